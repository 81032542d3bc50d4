/*
 * Lets a user reset a password by phone. They first request a verification code, then submit
 * phone, code and new password. onCreate creates a ForgetPasswdPresenter, whose constructor hands
 * itself back through setPresenter, so mPresenter is set before onResume calls subscribe and
 * before any click reaches it. The code button and the reset button each validate their fields
 * here, warn on the first failure, and only then call the presenter. The presenter answers through
 * showLoading, hideLoading, showError, btnCodeCountDown or showSuccess. Text watchers recolour the
 * reset button, and the two eye icons switch the password between masked and visible.
 */
package com.zq.app.maker.ui.user.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zq.app.lib.util.EditTextUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 *
 <b>功能描述：</b>忘记密码Activity <br>
 */

public class ForgetPasswdActivity extends BaseActivity implements ForgetPasswdContract.View {

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls during onCreate.
     */
    private ForgetPasswdContract.Presenter mPresenter;
    private EditText etPhone, etPasswd, etCode;
    private Button   btnCode, btnForget;
    private ImageView  ivBack;
    private ImageView eye1, eye2;

    /**
     * eye1 and eye2 take turns being visible; tapping eye1 masks the password and shows eye2 in
     * its place.
     */
    private View.OnClickListener eye1Click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            eye1.setVisibility(View.GONE);
            eye2.setVisibility(View.VISIBLE);
            etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    };


    /**
     * Reverses eye1Click: the password text becomes readable and eye1 returns.
     */
    private View.OnClickListener eye2Click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            eye2.setVisibility(View.GONE);
            eye1.setVisibility(View.VISIBLE);
            etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    };

    private View.OnClickListener backClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ForgetPasswdActivity.this.onBackPressed();
        }
    };
    private View.OnClickListener codeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the phone is checked, so a code can be requested while the code and password
            // fields are still empty; the button countdown begins only when the presenter reports
            // success.
            EditTextUtil.hideKeyboard(view.getContext(), rootView);
            if (validPhone()) {
                //只有手机号验证通过后才能请求后台接口
                mPresenter.sendCode(etPhone.getText().toString());
            }
        }
    };
    private View.OnClickListener resetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditTextUtil.hideKeyboard(view.getContext(), rootView);
            // The && chain stops at the first failing check, so only one warning shows at a time:
            // an empty phone reports the phone error and never the code or password ones.
            if (validPhone() && validCode() && validPasswd()) {
                //手机号、验证码、密码验证都通过，才能请求后台接口
                mPresenter.forgetPasswd(etPhone.getText().toString(),
                        etCode.getText().toString(),
                        etPasswd.getText().toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwd);
        // The instance is not kept here; it lives on through mPresenter, set by setPresenter, and
        // must exist before onResume calls mPresenter.subscribe().
        new ForgetPasswdPresenter(this);
        init();
    }

    private void init() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPasswd = (EditText) findViewById(R.id.et_passwd);
        btnCode = (Button) findViewById(R.id.btn_code);
        btnForget = (Button) findViewById(R.id.btn_forget);
        ivBack=(ImageView)findViewById(R.id.iv_back);
        eye1=(ImageView)findViewById(R.id.eye1);
        eye2=(ImageView)findViewById(R.id.eye2);
        btnCode.setOnClickListener(codeClick);
        btnForget.setOnClickListener(resetClick);
        this.ivBack.setOnClickListener(backClick);
        eye1.setOnClickListener(eye1Click);
        eye2.setOnClickListener(eye2Click);

        // All three watchers apply one rule: the reset button turns blue with white text only when
        // phone, code and password are all non-empty, and grey otherwise. This is only colour. The
        // button stays clickable, and resetClick still validates.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.e("7777", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("7777", "onTextChanged: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("7777", "afterTextChanged: " + s.toString().length());
                // The edited field is tested by its Editable's length, and the other two are read
                // from their EditTexts, so the colour is current after an edit in any field.
                if (s.toString().length() > 0) {

                    if (StringUtil.isNotEmpty(etCode.getText().toString(), true)) {
                        if (StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
                            btnForget.setBackgroundColor(Color.parseColor("#1A87E6"));
                            btnForget.setTextColor(Color.WHITE);
                        } else {
                            btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                            btnForget.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                        btnForget.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                    btnForget.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.e("7777", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("7777", "onTextChanged: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("7777", "afterTextChanged: " + s.toString().length());
                // Same rule as the phone watcher, with etCode as the edited field.
                if (s.toString().length() > 0) {

                    if (StringUtil.isNotEmpty(etPhone.getText().toString(), true)) {
                        if (StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
                            btnForget.setBackgroundColor(Color.parseColor("#1A87E6"));
                            btnForget.setTextColor(Color.WHITE);
                        } else {
                            btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                            btnForget.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                        btnForget.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                    btnForget.setTextColor(Color.parseColor("#999999"));
                }

            }
        });

        etPasswd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.e("7777", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("7777", "onTextChanged: " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("7777", "afterTextChanged: " + s.toString().length());
                // Same rule again, with etPasswd as the edited field.
                if (s.toString().length() > 0) {

                    if (StringUtil.isNotEmpty(etPhone.getText().toString(), true)) {
                        if (StringUtil.isNotEmpty(etCode.getText().toString(), true)) {
                            btnForget.setBackgroundColor(Color.parseColor("#1A87E6"));
                            btnForget.setTextColor(Color.WHITE);
                        } else {
                            btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                            btnForget.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                        btnForget.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    btnForget.setBackgroundColor(Color.parseColor("#DFDFDF"));
                    btnForget.setTextColor(Color.parseColor("#999999"));
                }

            }
        });
    }

    private boolean validPhone() {
        boolean result = false;
        // Emptiness is tested before format, so an empty field gets the null message rather than
        // the format one.
        if (!StringUtil.isNotEmpty(etPhone.getText().toString(), true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(etPhone.getText().toString())) {
            showWarning(R.string.regist_error_phone_valid);
        } else {
            result = true;
        }
        return result;
    }

    private boolean validPasswd() {
        boolean result = false;
        if (!StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
            showWarning(R.string.regist_error_passwd_null);
        } else if (etPasswd.getText().toString().length() < 6 || etPasswd.getText().toString().length() > 12) {
            showWarning(R.string.regist_error_passwd_valid);
        } else {
            result = true;
        }
        return result;
    }

    private boolean validCode() {
        // Only emptiness is checked here; any non-empty code is passed on.
        boolean result = true;
        if (!StringUtil.isNotEmpty(etCode.getText().toString(), true)) {
            showWarning(R.string.regist_error_code_null);
            result = false;
        }
        return result;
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
    public void showError(String message) {
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null argument is ignored and keeps any earlier presenter; a non-null object of another
        // type fails the cast with ClassCastException.
        if (null != presenter) {
            this.mPresenter = (ForgetPasswdContract.Presenter) presenter;
        }
    }

    /**
     * Called by the presenter after a code request succeeds. interval emits 0, 1, 2, … at once and
     * then every second, and map turns these into 60, 59, …. take(61) stops after the value 0, so
     * the button reads "60s后重新发送" first and "0s后重新发送" about 60 seconds later, and then onCompleted
     * restores the label and re-enables it. doOnSubscribe disables the button before the first
     * value, so it cannot be tapped during the countdown, and observeOn delivers every text update
     * on the main thread.
     */
    @Override
    public void btnCodeCountDown() {
        //RX实现倒计时60秒。
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return 60 - increaseTime.intValue();
                    }
                })
                .take(60 + 1)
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
                        btnCode.setText(integer + "s后重新发送");
                    }
                });
    }

    /**
     * Called by the presenter when the reset request succeeds; finishing closes this screen.
     */
    @Override
    public void showSuccess() {
        showAlert("修改成功");
        finish();
    }

    @Override
    public void onResume() {
        // mPresenter is non-null here because onCreate set it; subscribe here and unsubscribe in
        // onPause bracket the visible period.
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }
}
