/*
 * Base class for pages that are not fragments: each builds its own root view and can show a
 * progress dialog. The constructor registers with the default EventBus, stores the context, calls
 * initView, and then creates the dialog. Because of that order, a subclass's initView runs before
 * the subclass's own field initialisers and constructor body. Fields assigned in initView must
 * therefore have no initialiser, or the initialiser would reset them.
 */
package cc.fenvatec.base;

import android.content.Context;
import android.view.View;

import cc.fenvatec.bean.MessageEvent;

import com.lzy.okgo.utils.HttpUtils;
import com.lordavo.robot.core.view.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseProgressView {

    private ProgressDialog progressDialog;
    public final Context context;
    public View rootView;

    public BaseProgressView(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        // initView runs here, before progressDialog exists, so it must not show or hide progress.
        rootView = initView();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
    }

    /**
     * 初始化 view
     */
    public abstract View initView();

    /**
     * 初始化 数据
     */
    public void initData() {
    }

    /**
     * Takes this page off the EventBus it joined in the constructor. The screen holding the page
     * calls this when it is destroyed.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * 判断progress是否显示
     */
    public boolean isProgressShow() {
        return progressDialog.isProgressShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent message) {
        getActivityMsgEvent(message);

    }

    protected abstract void getActivityMsgEvent(MessageEvent
                                                        message);

    public void postProgress(final String msg) {
        // Lets callers off the main thread show the dialog. progress() itself touches the dialog
        // directly.
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress(msg);
            }
        });
    }

    /**
     * 显示带文字的进度条
     */
    public void progress(String msg) {
        progressDialog.showWithMessage(msg);
    }

    /**
     * 加载进度条
     */
    public void progress() {
        progress("加载中...");
    }


}
