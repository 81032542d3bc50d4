/*
 * Screen for changing the password: the user types the old and new passwords, and tapping the
 * submit button validates the new one. If it passes, the presenter is asked to change the password
 * for the user id taken from the launching Intent. onCreate binds the views, creates the presenter
 * (which registers itself back through setPresenter), reads the Intent and attaches text watchers
 * that recolour the button. Presenter callbacks drive the progress dialog, the warnings and the
 * success toast, while the email, phone, avatar and success callbacks are empty.
 */
package com.zq.app.maker.ui.mine.personalinformation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Mine_User;

public class UpdatepasswordActivity extends BaseActivity implements PersonalInformationContract.PersonInformation {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_oldpasswd)
    EditText etOldpasswd;
    @BindView(R.id.et_newpasswd)
    EditText etNewpasswd;
    @BindView(R.id.btn_forget)
    Button btnForget;
    @BindView(R.id.activity_updatepassword)
    RelativeLayout activityUpdatepassword;
    /**
     * Set only through setPresenter, so it stays null until initPresenter has run.
     */
    private PersonalInformationContract.Presenter mPresenter;

    /**
     * Read from the launching Intent; if the extra is absent it is null, and null is then sent as
     * the user id.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        ButterKnife.bind(this);
        // Runs before the watchers are attached, so mPresenter is already set when the button can
        // be tapped.
        initPresenter();
        initgetIntent();

        initText();


    }

    private void initText() {
        // Both watchers apply one rule from either side. The button takes the highlighted colours
        // only when the edited field has at least one character and the other field passes
        // StringUtil.isNotEmpty; otherwise it goes back to grey. Only the look changes, and the
        // button stays clickable either way.
        etOldpasswd.addTextChangedListener(new TextWatcher() {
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
                if (s.toString().length() > 0) {
                    // For example, typing one character here while the new-password field holds
                    // abcdef gives the highlighted pair; clearing this field back to zero length
                    // restores grey.
                    if (StringUtil.isNotEmpty(etNewpasswd.getText().toString(), true)) {
                        btnForget.setBackgroundColor(Color.parseColor("#1A87E6"));
                        btnForget.setTextColor(Color.parseColor("#FFFFFF"));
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

        etNewpasswd.addTextChangedListener(new TextWatcher() {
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
                if (s.toString().length() > 0) {
                    // Mirrors the old-password watcher but checks the old field instead.
                    if (StringUtil.isNotEmpty(etOldpasswd.getText().toString(), true)) {
                        btnForget.setBackgroundColor(Color.parseColor("#1A87E6"));
                        btnForget.setTextColor(Color.parseColor("#FFFFFF"));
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

    /**
     * 验证输入的密码是否符合规范
     */
    private boolean validPasswd() {

        // Rejects a new password that fails StringUtil.isNotEmpty before the length check runs.
        if (!StringUtil.isNotEmpty(etNewpasswd.getText().toString(), true)) {
            showWarning(R.string.regist_error_passwd_null);

            return false;
        }
        // Accepts 6 to 12 characters inclusive: 5 or 13 characters show the validity warning and
        // return false, while 6 and 12 pass.
        if (etNewpasswd.getText().toString().length() < 6 || etNewpasswd.getText().toString().length() > 12) {
            showWarning(R.string.regist_error_passwd_valid);
            return false;
        }

        return true;
    }

    private boolean validOldPasswd() {

        if (!StringUtil.isNotEmpty(etOldpasswd.getText().toString(), true)) {
            showWarning("请输入旧密码！");
        }
        return true;
    }

    private void initgetIntent() {
        Intent intent = getIntent();
        // The user id is read under the extra key password.
        userId = intent.getStringExtra("password");

        Log.e("11111", "initgetIntent: " + userId);
    }

    /**
     * 绑定Presenter
     */
    private void initPresenter() {

        // The new presenter calls setPresenter(this) in its constructor, which stores it in
        // mPresenter; no other reference to it is kept here.
        new PersonalInformationPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_forget:
                if (!StringUtil.isNotEmpty(etOldpasswd.getText().toString(), true)) {
                    showWarning("请输入旧密码！");
                }
                // The request is sent only when validPasswd passes, and both fields are read again
                // at click time rather than taken from the watchers.
                if (validPasswd()) {
                    mPresenter.getchangepwd(userId, etOldpasswd.getText().toString(), etNewpasswd.getText().toString());
                }
                break;
        }
    }

    @Override
    public void getPersonalInformation(Mine_User mine_user) {
        if (mine_user==null)
        Toast.makeText(UpdatepasswordActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {

    }

    @Override
    public void updateemailsuccess(String s) {
    }

    @Override
    public void updatephonesuccess(String s) {
    }

    @Override
    public void updatepwdsuccess(String s) {
        // The success toast appears only when the returned string is null; any other value shows
        // nothing.
        if (s==null)
        Toast.makeText(UpdatepasswordActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setimageURL(String s) {
    }

    @Override
    public void showLoading() {
        // Shown each time a request starts, and dismissed by hideLoading from the presenter's
        // loadOverUI.
        showProgressDialog("加载中");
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
        // A null presenter is ignored, which keeps any earlier one; a non-null value must be a
        // PersonalInformationContract.Presenter, or the cast throws ClassCastException.
        if (presenter != null)
            this.mPresenter = (PersonalInformationContract.Presenter) presenter;
    }


}
