/*
 * Login page inside the tabbed LoginActivity; like LoginActivity3, it acts as the login contract's
 * view. onCreateView inflates the layout, binds the views, creates a LoginPresenter that registers
 * itself through setPresenter, and attaches text watchers. The watchers recolor the login button
 * as the user types, and the eye icons switch the password between hidden and visible. A tap on
 * login validates both fields and then asks the presenter to log in. On success it sets RongIM's
 * current user info before connecting, then finishes the hosting activity.
 */
package com.zq.app.maker.ui.user.longin2;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.util.EditTextUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.user.forget.ForgetPasswdActivity;
import com.zq.app.maker.ui.user.login.LoginContract;
import com.zq.app.maker.ui.user.login.LoginPresenter;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class Loginfragment extends BaseFragment implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.eye1)
    ImageView eye1;
    @BindView(R.id.eye2)
    ImageView eye2;
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    private LoginContract.Presenter mPresenter;

    /**
     * Public no-argument constructor, which Android needs in order to recreate the fragment after
     * a configuration change.
     */
    public Loginfragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loginfragment, container, false);
        // Binding must come before initText, which adds listeners to etPhone and etPasswd.
        ButterKnife.bind(this, view);
        // As in LoginActivity3, the constructor calls setPresenter(this), which sets mPresenter
        // before onResume uses it.
        new LoginPresenter(this);
        initText();
        return view;
    }

    private void initText() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                android.util.Log.e("7777", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                android.util.Log.e("7777", "onTextChanged: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                android.util.Log.e("7777", "afterTextChanged: " + s.toString().length());
               if(s.toString().length()>0){
                   if (StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
                       //                    当两个EditText都有值是登陆背景变色
                       btnLogin.setBackgroundColor(Color.parseColor("#1A87E6"));
                       btnLogin.setTextColor(Color.WHITE);
                   }else {
                       btnLogin.setBackgroundColor(Color.parseColor("#DFDFDF"));
                       btnLogin.setTextColor(Color.parseColor("#999999"));
                   }
               }else {
                   btnLogin.setBackgroundColor(Color.parseColor("#DFDFDF"));
                   btnLogin.setTextColor(Color.parseColor("#999999"));
               }
            }
        });
        etPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                android.util.Log.e("7777", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                android.util.Log.e("7777", "onTextChanged: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                android.util.Log.e("7777", "afterTextChanged: " + s.toString().length()+"=="+(!StringUtil.isNotEmpty(etPhone.getText().toString(), true)));
                if(s.toString().length()>0){
                    if(StringUtil.isNotEmpty(etPhone.getText().toString(), true)){
                        //                    当两个EditText都有值是登陆背景变色
                        btnLogin.setBackgroundColor(Color.parseColor("#1A87E6"));
                        btnLogin.setTextColor(Color.WHITE);
                    }else {
                        btnLogin.setBackgroundColor(Color.parseColor("#DFDFDF"));
                        btnLogin.setTextColor(Color.parseColor("#999999"));
                    }
                }else {
                    btnLogin.setBackgroundColor(Color.parseColor("#DFDFDF"));
                    btnLogin.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }


    @OnClick({R.id.eye1, R.id.eye2, R.id.tv_forget, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only one eye icon is shown at a time. Tapping eye1 masks the password and shows
            // eye2; tapping eye2 reveals the password and shows eye1.
            case R.id.eye1:
                eye2.setVisibility(View.VISIBLE);
                eye1.setVisibility(View.GONE);
                // The class and the variation flags are set together, because setInputType
                // replaces the whole value and a variation without TYPE_CLASS_TEXT would not
                // describe a text field.
                etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;

            case R.id.eye2:
                eye1.setVisibility(View.VISIBLE);
                eye2.setVisibility(View.GONE);
                etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case R.id.tv_forget:
                toActivity(new Intent(getActivity(), ForgetPasswdActivity.class));
                break;
            // As in LoginActivity3, the keyboard is hidden first. Validation then stops at the
            // first field that fails, and the presenter is called only when both pass.
            case R.id.btn_login:
                EditTextUtil.hideKeyboard(getActivity(), null);
                if (validPhone() && validPasswd()) {
                    mPresenter.login(etPhone.getText().toString(), etPasswd.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns true only when the phone text passes StringUtil.isNotEmpty and then
     * StringUtil.isPhone. Otherwise it shows the empty-phone or the invalid-phone warning and
     * returns false.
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
     * Only requires a non-empty password; no length or format rule applies here.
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

    /**
     * Each view builds its own LoginPresenter, so pausing this fragment clears only the work of
     * this fragment's presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }


    @Override
    public void showLoginSuccess() {

        // The presenter saves the user and sets the flag right before this call, so the branch
        // reads the user it just stored.
        if (MakerApplication.getInstance().isLogin()) {
            Log.i("currentThread", Thread.currentThread().getName());
            String cacheToken = MakerApplication.getInstance().getCurrentUser().getToken();




            // The RongIM profile is built from the stored user's id, name and portrait URI. It is
            // marked to be attached to outgoing messages before the connection is opened.
            UserInfo userInfo = new UserInfo(MakerApplication.getInstance().getCurrentUser().getId(),
                    MakerApplication.getInstance().getCurrentUser().getUserName(),
                    Uri.parse(MakerApplication.getInstance().getCurrentUser().getPortrait()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            connect(cacheToken);
        }
        // Finishes the hosting LoginActivity, closing both tabs, whether or not the login flag is
        // set.
        getActivity().finish();

    }

    private void connect(String token) {
        Log.e("qqqq", "connect: " + getActivity().getApplicationInfo().packageName + "==" + SystemUtils.getCurProcessName(getActivity().getApplicationContext()));
        // Same main-process check as in LoginActivity3: RongIM.connect runs only when the current
        // process name equals the package name.
        boolean isMainProcess = getActivity().getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getActivity().getApplicationContext()));
        Log.e("isequalto", "connect: " + isMainProcess);
        if (isMainProcess) {
            // The callbacks only log, so a failed connection is not reported to the user.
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
