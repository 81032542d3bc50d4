/*
 * Activity version of the registration screen. It finds its views by id in init, wires anonymous
 * click listeners, and delegates code sending and registration to RegistPresenter. The presenter's
 * callbacks show the progress dialog, errors and the code-button countdown, and a successful
 * registration closes the screen. It also offers a path to LoginActivity3 and a back button.
 */
package com.zq.app.maker.ui.user.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zq.app.lib.util.EditTextUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.user.login.LoginActivity3;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Unlike RegistFragment, it does not log in after registering; showLoginSuccess is empty here.
 */
public class RegistActivity extends BaseActivity implements RegistContract.View {

    /**
     * Assigned by RegistPresenter's constructor through setPresenter and again by onCreate, both
     * to the same instance.
     */
    private RegistContract.Presenter mPresenter;

    private EditText etPhone;
    private EditText etCode;
    private EditText etPasswd;
    private Button btnCode;
    private Button btnLogin;
    private Button btnRegist;
    private CheckBox cbAgreement;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        mPresenter = new RegistPresenter(this);
        init();
    }

    /**
     * Must run after setContentView, because findViewById returns views only from the inflated
     * layout.
     */
    public void init() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPasswd = (EditText) findViewById(R.id.et_passwd);
        btnCode = (Button) findViewById(R.id.btn_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btnCode.setOnClickListener(codeClick);
        btnRegist.setOnClickListener(registClick);
        btnLogin.setOnClickListener(loginClick);
        ivBack.setOnClickListener(backClick);
    }


    /**
     * Validators follow the same rules as RegistFragment's: only the first failure in a chain
     * shows its warning.
     */
    private boolean checked(){
        boolean res = true;

        if(!cbAgreement.isChecked()){
            res = false;
            showWarning("请同意创客先生服务协议");
        }

        return res;
    }

    private boolean validPhone(){
        boolean res = true;

        if(!StringUtil.isNotEmpty(etPhone.getText().toString(), true)){
            res=false;
            showWarning(R.string.regist_error_phone_null);
        }else if(!StringUtil.isPhone(etPhone.getText().toString())){
            res = false;
            showWarning(R.string.regist_error_phone_valid);
        }

        return res;
    }


    private boolean validPasswd(){
        boolean res = true;

        if(!StringUtil.isNotEmpty(etPasswd.getText().toString(), true)){
            res=false;
            showWarning(R.string.regist_error_passwd_null);
        }else if(etPasswd.getText().toString().length()<6||etPasswd.getText().toString().length()>12){
            res = false;
            showWarning(R.string.regist_error_passwd_valid);
        }

        return res;
    }

    private boolean validCode(){
        boolean res = true;

        if(!StringUtil.isNotEmpty(etCode.getText().toString(), true)){
            res=false;
            showWarning(R.string.regist_error_code_null);
        }

        return res;
    }


    @Override
    public void showLoading() {
        showProgressDialog("正在注册，请稍后");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String msg) {
        showWarning(msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        if(presenter!=null){
            mPresenter = (RegistContract.Presenter)presenter;
        }
    }

    /**
     * Same countdown as the fragment: 61 ticks show 60 down to 0, the button is disabled at
     * subscription, and it is re-enabled with its original label on completion.
     */
    @Override
    public void btnCodeCountDown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return 60-increaseTime.intValue();
                    }
                })
                .take(61)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        btnCode.setEnabled(false);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        btnCode.setText("发送验证码");
                        btnCode.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        btnCode.setText(integer+"s后重新发送");
                    }
                });
    }

    /**
     * Closes right after the alert; whether the alert stays visible depends on how BaseActivity
     * shows it.
     */
    @Override
    public void showRegistSuccess() {

        showAlert("注册成功");
        finish();

    }

    /**
     * Left empty because this screen never calls presenter.login.
     */
    @Override
    public void showLoginSuccess() {

    }

    /**
     * Requests a code once the phone passes validation; the countdown starts only after the
     * presenter reports that sending succeeded.
     */
    private View.OnClickListener codeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditTextUtil.hideKeyboard(view.getContext(), rootView);
            if(validPhone()) {
                mPresenter.sendCode(etPhone.getText().toString());
            }
        }
    };

    /**
     * Opens LoginActivity3 and finishes this activity, so back does not return to registration.
     */
    private View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditTextUtil.hideKeyboard(view.getContext(), rootView);
            toActivity(new Intent(RegistActivity.this, LoginActivity3.class));
           finish();
        }
    };


    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };



    /**
     * Runs the same four-step validation chain as the fragment, phone then code then password then
     * agreement, before calling regist.
     */
    private View.OnClickListener registClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditTextUtil.hideKeyboard(view.getContext(), rootView);
            if(validPhone() && validCode() && validPasswd() && checked()){
                mPresenter.regist(etPhone.getText().toString(), etCode.getText().toString(), etPasswd.getText().toString());
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on resume and clearing on pause ties the presenter's work to the visible
        // lifecycle.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }
}
