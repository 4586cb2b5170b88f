/*
 * Login screen that checks the account and password lengths and posts them to the login endpoint.
 * On success it stores the returned user, posts UPDATE_MY_FG and closes; otherwise it shows the
 * server message or the error code. A LOGIN event carrying a RegistEvent fills both fields and
 * logs in at once.
 */
package cc.fenvatec.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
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
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginAc extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected int intView() {
        return R.layout.ac_login;
    }

    @Override
    protected void initData() {
        initImmersionBar();

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginAc.this.GoIntentSerializable(LoginAc.this, RegistAc.class, null);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EditText.length() counts characters: the account needs at least 6, and the
                // password check rejects "12345" but accepts "123456".
                if (etPhone.length() < 6) {
                    LoginAc.this.toast("请输入6位数以上的账号或者11位的手机号码");

                    return;
                }

                if (etPassword.length() <= 5) {
                    LoginAc.this.toast("请输入大于6位数的密码");

                    return;
                }


                apiLogin(etPhone.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    @Override
    protected void initSubViews() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because the toolbar was set as the action bar on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void initEvent() {

    }

    public void apiLogin(String account, String passWord) {
        // Clears any earlier error text and shows the progress view; every callback path below
        // hides it again.
        tvMsg.setText("");
        progress("加载中...");
        HashMap<String, Object> params = new HashMap<>();

        params.put("account", account);
        params.put("passWord", passWord);
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v1/app/login");
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<LiveUserVO>>() {

            @Override
            public void onSuccess(IResponse<LiveUserVO> response) {

                hideProgress();
                // User info is saved before UPDATE_MY_FG is posted, so listeners reacting to the
                // event can read it; finish closes the screen afterwards.
                if (response.isSuccess()) {
                    toast("登录成功");
                    App.setUserInfo(response.data);
                    EventBus.getDefault().post(new MessageEvent(MessageStatus.UPDATE_MY_FG, null));
                    finish();
                } else {
                    BaseApplication.showToast(response.message);
                    tvMsg.setText(response.message);
                }

            }
        });
        // Error callbacks carry a code and a message and show the code under the form. The failure
        // callback has no details and leaves tvMsg empty.
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                BaseApplication.showToast("加载失败:code" + errorCode + "msg:" + errorMessage);
                tvMsg.setText("加载失败:" + errorCode);
                hideProgress();
            }
        });
        builder.setFailureListener(new FailureListener() {

            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
                hideProgress();
            }

        });
        builder.build().post();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home-as-up closes the screen; the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void getActivityMsgEvent(MessageEvent event) {
        switch (event.message) {
            // 注册完成后自动登录
            case MessageStatus.LOGIN:
                // Casts the payload to RegistEvent and shows the credentials in the fields before
                // sending them.
                RegistEvent registEvent = (RegistEvent) event.object;
                etPhone.setText(registEvent.account);
                etPassword.setText(registEvent.passWord);
                apiLogin(registEvent.account, registEvent.passWord);
                break;

        }
    }


}
