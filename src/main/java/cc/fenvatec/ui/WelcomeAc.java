/*
 * Shows a welcome screen between the launch screen and the main screen. initData reads the notice
 * list the launch screen stored. If the notice at index 31 has content "1", it shows a splash ad
 * in flLayout alongside a 12-second countdown; otherwise it moves on at once. The ad callbacks and
 * the countdown share countdownDisposable, and an ad error, ad end or ad display cancels the
 * countdown. Back presses are swallowed, so the screen cannot be left early.
 */
package cc.fenvatec.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenvatec.MainActivity;
import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.NoticeBean;

import com.bridelix.ddsdk.ad.DdSdkSplashAd;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WelcomeAc extends BaseActivity {
    String TAG = "hhd:";
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.im_app)
    ImageView im_app;

    @Override
    protected int intView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initSubViews() {

    }

    @Override
    public void getActivityMsgEvent(MessageEvent messageEvent) {

    }


    /**
     * Null until showSplashAd runs, which is why onDestroy checks it before disposing.
     */
    Disposable countdownDisposable;//用于开启倒计时的disposable

    @Override
    protected void initData() {
        if (App.getInstance().getAppType().equals(App.APP_TYPE_XX)) {
            im_app.setImageResource(R.drawable.ic_xx_3);
        } else {
            im_app.setImageResource(R.drawable.ic_dm);
        }
        // Requires App's notice list to be set and to hold at least 32 entries; otherwise this
        // line throws.
        NoticeBean noticeBean = App.getNoticeList().noticeBeans.get(31);
        Log.i(TAG, noticeBean.toString());
        if ("1".equals(noticeBean.content)) {
            showSplashAd();
        } else {
            goNext();
        }
    }

    private void showSplashAd() {
        //实例化DdSdkSplashAd并调用其show()方法,传入计时器结束之后的回调
        new DdSdkSplashAd().show(flLayout, this, new DdSdkSplashAd.CountdownCallback() {
            @Override
            public void click() {
                Log.i(TAG, "click");
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "error" + countdownDisposable.isDisposed());
                //因为开屏广告返回了错误,所以需要托管倒计时
                countdownDisposable.dispose();
                //关闭启动页面
                goNext();
            }

            @Override
            public void finishCountdown() {
                //当广告结束时会执行此处
                //因为开屏广告返回了结束事件,所以需要托管倒计时
                countdownDisposable.dispose();
                Log.i(TAG, "finishCountdown" + countdownDisposable.isDisposed());
                goNext();
            }

            @Override
            public void show() {
                //因为开屏广告返回了显示广告的事件
                //所以需要托管倒计时
                countdownDisposable.dispose();
                Log.i(TAG, "show");

            }
        });

        //此处启动程序countdown
        //因为没有将disposable托管到CompositeDisposable
        //所以，关闭程序内存泄露需要自己托管该disposable
        final long duration = 12;//持续时间
        // intervalRange(0, 12, 0, 1 s) emits 0 through 11, one per second starting at once, so the
        // label reads 12, 11, and so on down to 1. After the last value, doOnComplete calls
        // goNext.
        countdownDisposable = Flowable.intervalRange(0, duration + 0, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long elapsed) throws Exception {
                        tvMsg.setText(duration - elapsed + "秒后结束");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goNext();
                    }
                })
                .subscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen is destroyed, so it no longer updates
        // tvMsg or calls goNext.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed, and only on key-down; all other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //不执行父类点击事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goNext() {
        // The single exit shared by the no-ad branch, ad errors, ad end and countdown completion.
        GoIntent(this, MainActivity.class, null);
    }
}
