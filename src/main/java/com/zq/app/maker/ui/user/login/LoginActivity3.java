/*
 * Phone-and-password login screen that acts as the view half of the login contract. onCreate
 * builds a LoginPresenter, whose constructor hands itself back through setPresenter, then init
 * looks up the widgets and wires the click listeners. Tapping login hides the keyboard and
 * validates the phone and then the password; only when both pass does it ask the presenter to log
 * in. The presenter answers through showLoading, hideLoading, showError and showLoginSuccess, and
 * on success the screen connects the cached user token to RongIM and closes. onResume and onPause
 * forward to the presenter's subscribe and unsubscribe.
 */
package com.zq.app.maker.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.util.EditTextUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.user.forget.ForgetPasswdActivity;
import com.zq.app.maker.ui.user.regist.RegistActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

public class LoginActivity3 extends BaseActivity implements LoginContract.View {

    private EditText etPasswd;
    private EditText etPhone;
    private Button btnLogin;
    /**
     * Back arrow handler; it only closes this screen.
     */
    private View.OnClickListener back = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }

    };
    private ImageView ivBack;
    private ImageView ivQQ;
    private ImageView ivWechat;
    private ImageView ivWeibo;
    private Button btnRegist;
    private TextView tvForget;
    private View.OnClickListener forgetClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toActivity(new Intent(LoginActivity3.this, ForgetPasswdActivity.class));
        }

    };
    private View.OnClickListener registClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toActivity(new Intent(LoginActivity3.this, RegistActivity.class));
        }
    };
    /**
     * The && short-circuits, so a failed phone check skips the password check and only one warning
     * shows per tap.
     */
    private View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden on every tap, before validation and whether or not the input
            // passes.
            EditTextUtil.hideKeyboard(LoginActivity3.this, rootView);
            if (validPhone() && validPasswd()) {
                mPresenter.login(etPhone.getText().toString(), etPasswd.getText().toString());
            }
        }
    };

    /**
     * Filled by LoginPresenter's constructor through setPresenter during onCreate; onPause,
     * onResume and the login click all dereference it, so they depend on onCreate having run.
     */
    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The new instance is not stored here: its constructor calls setPresenter(this), which is
        // how mPresenter gets set. This must happen before onResume calls subscribe.
        new LoginPresenter(this);
        init();
    }

    /**
     * Must run after setContentView in onCreate, because findViewById returns null until the
     * layout is set.
     */
    private void init() {
        etPasswd = (EditText) context.findViewById(R.id.et_passwd);
        etPhone = (EditText) context.findViewById(R.id.et_phone);
        btnLogin = (Button) context.findViewById(R.id.btn_login);
        btnRegist = (Button) context.findViewById(R.id.btn_regist);
        tvForget = (TextView) context.findViewById(R.id.tv_forget);
        ivQQ = (ImageView) context.findViewById(R.id.iv_qq);
        ivWechat = (ImageView) context.findViewById(R.id.iv_wechat);
        ivWeibo = (ImageView) context.findViewById(R.id.iv_weibo);
        ivBack = (ImageView) context.findViewById(R.id.iv_back);

        btnRegist.setOnClickListener(registClick);
        btnLogin.setOnClickListener(loginClick);
        tvForget.setOnClickListener(forgetClick);
        ivBack.setOnClickListener(back);
    }

    /**
     * Returns true only when the phone text passes StringUtil.isNotEmpty and then
     * StringUtil.isPhone. Otherwise it shows one warning and returns false: the empty-phone
     * warning if the first check fails, the invalid-phone warning if only the second fails.
     */
    private boolean validPhone() {
        if (!StringUtil.isNotEmpty(etPhone.getText().toString(), true)) {
            showWarning(R.string.regist_error_phone_null);
        } else {
            if (!StringUtil.isPhone(etPhone.getText().toString())) {
                showWarning(R.string.regist_error_phone_valid);
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * Only checks that some password was entered; its length and format are not checked here.
     */
    private boolean validPasswd() {
        if (!StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
            showWarning(R.string.regist_error_passwd_null);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在登录，请稍后");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        showWarning(message);
    }

    /**
     * A null argument is ignored and keeps any earlier presenter. The cast throws
     * ClassCastException for anything that is not a LoginContract.Presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (LoginContract.Presenter) presenter;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LoginPresenter answers unsubscribe with clear(), dropping its pending work while the
        // screen is paused.
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void showLoginSuccess() {

        // The presenter saves the user and sets the login flag just before calling this method, so
        // this branch reads back the user it just stored and connects with that user's token. The
        // screen closes whether or not the flag is set.
        if (MakerApplication.getInstance().isLogin()) {
            Log.i("currentThread", Thread.currentThread().getName());
            String cacheToken = MakerApplication.getInstance().getCurrentUser().getToken();
            connect(cacheToken);
        }
        finish();

    }

    private void connect(String token) {
        Log.e("qqqq", "connect: " + getApplicationInfo().packageName + "==" + SystemUtils.getCurProcessName(getApplicationContext()));
        // The main process of an Android app is named after its package by default. RongIM
        // therefore connects only when this code runs in the main process; in any other process
        // connect does nothing.
        boolean isMainProcess = getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()));
        Log.e("isequalto", "connect: " + isMainProcess);
        if (isMainProcess) {
            // All three callbacks only log, so nothing is shown to the user when the connection
            // fails.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:出错 ");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("LoginActivity", "--onSuccess" + userid);
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:成功 ");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:失败 ");
                }
            });
        }
    }


}
