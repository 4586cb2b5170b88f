/*
 * Subclasses supply the layout id, three init hooks and an event handler, and this class fixes
 * when each of them runs. onDestroy undoes three things: the event registration, the progress
 * dialog and the ButterKnife binding. The other methods are helpers for starting screens, showing
 * toasts and reusing a single progress dialog.
 */
package cc.fenvatec.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.fenvatec.R;
import cc.fenvatec.bean.MessageEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.lordavo.robot.core.view.ProgressDialog;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity: the layout from intView, views bound, on EventBus (MessageEvent reaches
 * getActivityMsgEvent on the main thread) from onCreate to onDestroy; then initSubViews, initData
 * and initEvent run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * Created on the first progress call and reused after that; it stays null until then, which
     * hideProgress checks.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intView());
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // layout just set.
        unbinder = ButterKnife.bind(this);
        // Like BaseFragment: a layout with a toolbar gets the status-bar room above it.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
        // The check keeps EventBus from throwing when the same object is registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The hooks run after registration, so events posted from within them reach this activity.
        initSubViews();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered first; after this, no MessageEvent reaches getActivityMsgEvent.
        EventBus.getDefault().unregister(this);
        hideProgress();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent message) {
        getActivityMsgEvent(message);
    }

    /**
     * 布局 id
     */
    protected abstract int intView();

    protected abstract void initSubViews();

    protected abstract void initData();

    protected abstract void initEvent();

    public abstract void getActivityMsgEvent(MessageEvent message);

    /**
     * 通过类名启动Activity，并关闭当前页（每个值作为 String extra）
     */
    public void GoIntent(Activity context, Class<?> cls, Map<String, String> mapValue) {
        Intent intent = new Intent(context, cls);
        if (mapValue != null) {
            for (Map.Entry<String, String> entry : mapValue.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
        context.finish();
    }

    /**
     * 通过类名启动Activity，不关闭当前页（每个值作为 Serializable extra）
     */
    public void GoIntentSerializable(Activity context, Class<?> cls, Map<String, Object> mapValue) {
        Intent intent = new Intent(context, cls);
        if (mapValue != null) {
            for (Map.Entry<String, Object> entry : mapValue.entrySet()) {
                // Each value is cast to Serializable, so a non-serializable value throws
                // ClassCastException, while null values pass.
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    public void initImmersionBar() {
        //设置共同沉浸式样式
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            // Dark status-bar icons are used only where the device supports them. Both branches
            // set a white navigation bar and turn keyboard handling off.
            ImmersionBar.with(this).statusBarColorTransformEnable(false)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        } else {
            ImmersionBar.with(this).statusBarColorTransformEnable(false)
                    .keyboardEnable(false).navigationBarColor(R.color.white).init();
        }
    }

    public void toast(String msg) {
        BaseApplication.showToast(msg);
    }

    /**
     * 显示带文字的进度条
     */
    public void progress(String msg) {
        // Lazy creation ties the dialog to this activity, and repeated calls reuse the same
        // dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.showWithMessage(msg);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
