/*
 * Registration screen: it checks the account and password fields locally, posts the form to the
 * server, and on success closes itself and broadcasts the new credentials. OnClick runs the checks
 * and calls apiRegister only when all of them pass; the callbacks of apiRegister close the
 * progress dialog it opens and report the outcome.
 */
package cc.fenvatec.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cc.fenvatec.R;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.event.RegistEvent;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RegistAc extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void getActivityMsgEvent(MessageEvent eventBusMsg) {

    }


    @OnClick({R.id.btn_regist})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                // length() counts the untrimmed text, so the account needs at least 7 characters;
                // 6 or fewer stop here and no request is sent.
                if (etAccount.length() <= 6) {
                    toast("请输入大于6位数的账号");
                    return;
                }
                // The password needs at least 6 characters; 5 or fewer stop here.
                if (etPassword.length() <= 5) {
                    toast("请输入大于6位数的密码");
                    return;
                }
                // Only the first password field is sent to the server, so this check is the only
                // thing that ties the second field to it.
                if (!etPassword.getText().toString().equals(etPassword2.getText().toString())) {
                    toast("两次密码不一样");
                    return;
                }
                apiRegister();
                break;

        }
    }


    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_password_2)
    EditText etPassword2;

    @BindView(R.id.btn_regist)
    TextView btnRegist;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initSubViews arrives as android.R.id.home and closes the screen;
        // the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void initData() {
        initImmersionBar();


    }

    public void apiRegister() {
        progress("加载中...");
        // Account and password are sent trimmed, while name, email and channel are fixed values
        // sent with every registration.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", etAccount.getText().toString().trim());
        params.put("name", "星云VIP用户3.0|永久使用");
        params.put("passWord", etPassword.getText().toString().trim());
        params.put("email", "888888");
        params.put("channel", 27);

        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v1/app/regist");
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<LiveUserVO>>() {
            @Override
            public void onSuccess(IResponse<LiveUserVO> response) {
                hideProgress();
                // Only a response whose isSuccess() is true counts as registered; otherwise the
                // server's message is shown and the screen stays open for another try.
                if (response.isSuccess()) {

                    toast("注册成功");

                    // Waiting one second lets the success toast show before the screen closes. The
                    // LOGIN event carries the account and password exactly as they read in the
                    // fields at that moment, untrimmed.
                    btnRegist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RegistAc.this.finish();
                            EventBus.getDefault().post(new MessageEvent(MessageStatus.LOGIN, new RegistEvent(etAccount.getText().toString(), etPassword.getText().toString())));
                        }
                    }, 1000);

                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
                // The progress dialog is closed on failure too, so the user can press register
                // again.
                hideProgress();
            }
        });
        builder.build().post();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initSubViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected int intView() {
        return R.layout.ac_regist;
    }
}
