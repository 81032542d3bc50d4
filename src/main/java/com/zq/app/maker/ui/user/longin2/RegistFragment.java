/*
 * Registration screen hosted as a fragment. It validates phone, code, password and agreement
 * input, and hands the presenter the sendCode and regist requests. It reacts to the presenter's
 * callbacks: a countdown on the code button, a success alert followed by an automatic login, then
 * a RongIM connection and closing the host activity. The presenter is created in onCreateView, so
 * every validator, click handler and lifecycle hook runs after binding. Resuming and pausing
 * forward to the presenter's subscribe and unsubscribe.
 */
package com.zq.app.maker.ui.user.longin2;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.util.EditTextUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.user.regist.RegistContract;
import com.zq.app.maker.ui.user.regist.RegistPresenter;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Implements RegistContract.View, so RegistPresenter drives the dialogs, countdown and success
 * steps through the overridden callbacks below.
 */
public class RegistFragment extends BaseFragment implements RegistContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    /**
     * eye1 and eye2 are shown one at a time, and the visible one marks the current password
     * visibility state.
     */
    @BindView(R.id.eye1)
    ImageView eye1;
    @BindView(R.id.eye2)
    ImageView eye2;
    @BindView(R.id.registFragmnet)
    FrameLayout registFragmnet;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;


    /**
     * Set twice during creation: once by RegistPresenter's constructor through setPresenter, then
     * again by the assignment in onCreateView; both refer to the same object.
     */
    private RegistContract.Presenter mPresenter;

    public RegistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_regist, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because the presenter may call back into views such as
        // btnCode.
        mPresenter = new RegistPresenter(this);

        return view;
    }


    /**
     * Only gate that needs the agreement box ticked; it is checked last in the register flow, so
     * its warning appears only when all fields pass.
     */
    private boolean checked() {
        boolean res = true;

        if (!cbAgreement.isChecked()) {
            res = false;
            showWarning("请同意创客先生服务协议");
        }

        return res;
    }

    /**
     * Empty input gets the "null" warning and does not reach the format check, so each call shows
     * at most one warning.
     */
    private boolean validPhone() {
        boolean res = true;

        if (!StringUtil.isNotEmpty(etPhone.getText().toString(), true)) {
            res = false;
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(etPhone.getText().toString())) {
            res = false;
            Log.e("11111", "validPhone: "+etPhone.getText().toString() );
            showWarning(R.string.regist_error_phone_valid);
        }

        return res;
    }


    /**
     * Accepts lengths 6 to 12 inclusive: "12345" (5) and a 13-character password are both rejected
     * with the same valid-length warning.
     */
    private boolean validPasswd() {
        boolean res = true;

        if (!StringUtil.isNotEmpty(etPasswd.getText().toString(), true)) {
            res = false;
            showWarning(R.string.regist_error_passwd_null);
        } else if (etPasswd.getText().toString().length() < 6 || etPasswd.getText().toString().length() > 12) {
            res = false;
            showWarning(R.string.regist_error_passwd_valid);
        }

        return res;
    }

    /**
     * Checks only that the code is present; its correctness is left to the server in regist.
     */
    private boolean validCode() {
        boolean res = true;

        if (!StringUtil.isNotEmpty(etCode.getText().toString(), true)) {
            res = false;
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

    /**
     * Ignores null, so a null argument leaves the presenter created in onCreateView in place.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (RegistContract.Presenter) presenter;
        }
    }

    /**
     * Called by the presenter after a code is sent; it disables btnCode and shows the remaining
     * seconds until the count ends.
     */
    @Override
    public void btnCodeCountDown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // Tick n shows 60 - n, and interval starts at 0 with no delay: tick 0
                        // shows "60s" at once, and tick 60 shows "0s".
                        return 60 - increaseTime.intValue();
                    }
                })
                .take(61)
                .doOnSubscribe(new Action0() {
                    // Disables the button at subscription, before the first tick, so a second
                    // request cannot start while the count is running.
                    @Override
                    public void call() {
                        btnCode.setEnabled(false);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Restores the original label and re-enables the button, which allows a new
                    // sendCode.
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
     * Registration success in this screen also logs the user in with the just-entered phone and
     * password, instead of closing.
     */
    @Override
    public void showRegistSuccess() {

        showAlert("注册成功");



        // Re-runs the validators only as a guard; login is skipped, with a warning shown, if the
        // fields were changed to invalid values meanwhile.
        if (validPhone() && validPasswd()) {
            mPresenter.login(etPhone.getText().toString(), etPasswd.getText().toString());
        }

    }

    /**
     * Reached from the presenter's login success after it has saved the user and set the login
     * flag.
     */
    @Override
    public void showLoginSuccess() {
        // If the flag is false, the RongIM setup is skipped, but the activity is still finished
        // below.
        if(MakerApplication.getInstance().isLogin())
        {
            Log.i("currentThread",Thread.currentThread().getName());
            //连接融云服务器。
            String token= MakerApplication.getInstance().getCurrentUser().getToken();

            // The chat profile is built from the saved user's id, name and portrait URI so that
            // outgoing messages carry it (setMessageAttachedUserInfo).
            UserInfo mUserInfo = new UserInfo(MakerApplication.getInstance().getCurrentUser().getId(),
                    MakerApplication.getInstance().getCurrentUser().getUserName(),
                    Uri.parse(MakerApplication.getInstance().getCurrentUser().getPortrait()));
            RongIM.getInstance().setCurrentUserInfo(mUserInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            connect(token);
        }

        // Closes the hosting activity whether or not the RongIM connection was started.
        getActivity().finish();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, so the presenter is subscribed only while the fragment is in the
        // foreground.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // RegistPresenter.unsubscribe calls clear(), so its work is cleared each time the fragment
        // pauses.
        mPresenter.unsubscribe();
    }

    /**
     * One handler for all five bound views, dispatched on the view id.
     */
    @OnClick({R.id.btn_code, R.id.eye1, R.id.eye2, R.id.btn_regist, R.id.cb_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                EditTextUtil.hideKeyboard(view.getContext(), null);
                // Only the phone is required to request a code; the code and password fields are
                // not checked here.
                if (validPhone())
                {
                    Log.e("11111", "onClick: "+etPhone.getText().toString());
                    mPresenter.sendCode(etPhone.getText().toString());
                }
                break;
            // eye1 switches the field to masked password input and swaps in eye2; eye2 does the
            // reverse.
            case R.id.eye1:
                eye2.setVisibility(View.VISIBLE);
                eye1.setVisibility(View.GONE);
                etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                break;
            case R.id.eye2:
                eye1.setVisibility(View.VISIBLE);
                eye2.setVisibility(View.GONE);
                etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                break;
            case R.id.btn_regist:
                EditTextUtil.hideKeyboard(view.getContext(), null);
                // Short-circuit order means only the first failing check shows its warning; for
                // example, with an empty phone, the code, password and agreement are not examined.
                if (validPhone() && validCode() && validPasswd() && checked()) {
                    mPresenter.regist(etPhone.getText().toString(), etCode.getText().toString(), etPasswd.getText().toString());
                }
                break;
            case R.id.cb_agreement:
                // Ticking the box recolours the register button by its new state only when all
                // fields are valid; otherwise the box is unticked again and the failing
                // validator's warning is shown.
                if (validPhone() && validCode() && validPasswd()) {
                    if (cbAgreement.isChecked()) {
                        btnRegist.setBackgroundColor(Color.parseColor("#1A87E6"));
                        btnRegist.setTextColor(Color.WHITE);
                    } else {
                        btnRegist.setBackgroundColor(Color.parseColor("#DFDFDF"));
                        btnRegist.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    cbAgreement.setChecked(false);
                }
                break;
        }
    }


    /**
     * Connects to RongIM with the user's token, but only when running in the app's main process.
     */
    private void connect(String token) {
        Log.e("qqqq", "connect: "+getActivity().getApplicationInfo().packageName+"=="+SystemUtils.getCurProcessName(getActivity().getApplicationContext())  );

        // True only when the current process name equals the package name, which is the main
        // process; in any other process, connect does nothing.
        boolean result = getActivity().getApplicationInfo().packageName.equals(
                SystemUtils.getCurProcessName(getActivity().getApplicationContext()));
        Log.e("isequalto", "connect: "+ result);
        // The callbacks only log results, so a bad token or connection error does not change the
        // UI.
        if (result) {
            /**
             * 建立与服务器的连接
             */


            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:出错 ");
                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.e("LoginActivity", "--onSuccess" + userid);
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:成功 ");

                }

                /**
                 * 连接融云失败
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("xxxxxxxxxxx", "onTokenIncorrect:失败 ");

                }
            });

        }
    }


}
