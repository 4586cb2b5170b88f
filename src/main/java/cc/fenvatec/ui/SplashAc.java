/*
 * Runs the launch screen. It shows branding that depends on the app type and asks for location and
 * storage permissions on every resume. After the first grant it resolves the API host and loads
 * the notice list. Control flows from onResume to apiGetHost to getApiNotice, and then to a
 * delayed jump to the welcome or main screen. The host goes into the shared config before the
 * notice request relies on it. If a fetch fails, tvLoading can become a tappable link to a
 * download page.
 */
package cc.fenvatec.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.fenvatec.MainActivity;
import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.app.NoticetList;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;

import org.jsoup.Jsoup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SplashAc extends BaseActivity {
    String TAG = "SplashAc";
    @BindView(R.id.im_app)
    ImageView im_app;
    @BindView(R.id.im_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * Text put on tvLoading whenever a fetch fails.
     */
    String msg = "加载服务器失败, 点击下载最新版本";
    private String[] premissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected int intView() {
        return R.layout.ac_splash;
    }

    @Override
    protected void initSubViews() {

    }

    @Override
    protected void initData() {
        // Any app type other than APP_TYPE_XX gets the second branding set.
        if (App.getInstance().getAppType().equals(App.APP_TYPE_XX)) {
            im_app.setImageResource(R.drawable.icon_xx_1);
            tv_app_name.setText("小熊影视全新版本");
        } else {
            im_app.setImageResource(R.drawable.ic_dm);
            tv_app_name.setText("端木影视3.0全新版本 永久免费");
        }
    }

    @Override
    protected void initEvent() {
        // Kept disabled during normal loading, so taps do nothing until a failure path enables it.
        tvLoading.setEnabled(false);
        tvLoading.setOnClickListener(new View.OnClickListener() { // 点击更新
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://downloads.example/u/example-user");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getActivityMsgEvent(MessageEvent messageEvent) {

    }

    /**
     * Set after the first grant, so later onResume calls, which request permissions again, do not
     * restart the host lookup and notice chain.
     */
    boolean hostRequested;

    @Override
    protected void onResume() {
        super.onResume();
        // request emits one combined result, which is true only when every listed permission is
        // granted.
        rxPermissions.request(premissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (!hostRequested) {
                                apiGetHost();
                                hostRequested = true;
                            }
                        } else {
                            // On denial the chain stops here; returning to the activity runs
                            // onResume again and asks again.
                            String msg = "权限被禁止了，请到设置开启“定位”和“读写手机内存”权限";
                            Toast.makeText(SplashAc.this, msg, Toast.LENGTH_LONG).show();
                            tvLoading.setText("权限被禁止了，\n请到手机设置找到\n端木视频3.0 应用\n开启“定位”和“读写手机内存”权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void apiGetHost() {
        // enqueue runs the call on the HTTP client's own worker threads, so the callbacks below do
        // not arrive on the main thread.
        OkHttpClient client = new OkHttpClient.Builder().build();//创建okhttp
        Request.Builder requestBuilder = new Request.Builder();
        // The fenvatec.hostPage system property can override the page address; otherwise the
        // built-in one is used.
        String url = System.getProperty("fenvatec.hostPage", "https://gitee.com/example-user/post/blob/master/host");
        requestBuilder.url(url);
        requestBuilder.get();
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // View updates must happen on the main thread. The fallback host is stored so
                // getApiNotice still has a base address to post to.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLoading.setText(msg);
                        ConfigHelper.getConfig().setApiHost(System.getProperty("fenvatec.host", "http://203.0.113.10:8899/"));
                        getApiNotice();
                        tvLoading.setEnabled(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any failure while reading the body or parsing it goes to the fallback host. One
                // such failure is a page without an LC1 element: getElementById then returns null
                // and text() throws.
                try {
                    // the host is the text of the first line ("LC1") of the fetched page
                    String url = Jsoup.parse(response.body().string()).getElementById("LC1").text();
                    ConfigHelper.getConfig().setApiHost(url);
                } catch (Exception e) {
                    ConfigHelper.getConfig().setApiHost(System.getProperty("fenvatec.host", "http://203.0.113.10:8899/"));
                }
                getApiNotice();
            }
        });

    }

    /**
     * Posts with empty params to a relative path, so it depends on the API host already stored in
     * the shared config. On success it stores the notices app-wide and opens the next screen after
     * 2000 ms.
     */
    public void getApiNotice() {
        HashMap<String, Object> params = new HashMap<>();
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        String url = "/webvip/v1/app/getNotice";
        builder.setUrl(url);
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<NoticeBean>>>() {
            @Override
            public void onSuccess(IResponse<List<NoticeBean>> response) {
                Log.i(TAG, response.isSuccess() + "--" + response.code);
                if (response.isSuccess()) {
                    BaseApplication.showMessage("加载服务器成功...");
                    NoticetList noticetList = new NoticetList();
                    // Stored in App so WelcomeAc reads this same list instead of fetching it
                    // again.
                    noticetList.noticeBeans = response.data;
                    App.setNoticeList(noticetList);
                    tvLoading.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user left the splash screen meanwhile: nothing opens.
                            if (isFinishing()) {
                                return;
                            }
                            Intent newIntent = new Intent(SplashAc.this, WelcomeAc.class);
                            Intent intent = null;
                            // The notice at index 31 is read, so the list must hold at least 32
                            // entries or get throws IndexOutOfBoundsException. Content "1" leads
                            // to WelcomeAc; anything else, including null, leads straight to
                            // MainActivity.
                            if ("1".equals(noticetList.noticeBeans.get(31).content)) {
                                intent = new Intent(SplashAc.this, WelcomeAc.class);
                            } else {
                                intent = new Intent(SplashAc.this, MainActivity.class);
                            }
                            startActivity(intent);
                            // finish takes the splash off the back stack, so Back from the next
                            // screen does not return here.
                            finish();
                        }
                    }, 2000);


                } else {
                    // A response that reports failure shows the server's message and makes the
                    // download link tappable.
                    BaseApplication.showMessage(response.msg);
                    tvLoading.setEnabled(true);
                }
            }
        });

        // A transport-level failure shows the same fallback text, and the label becomes tappable.
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showMessage("加载失败 ");
                tvLoading.setText(msg);
                tvLoading.setEnabled(true);
            }
        });
        builder.build().post();

    }

}
