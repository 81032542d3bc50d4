/*
 * Collects a shop application, checks each field in a fixed order and passes the values to the
 * presenter's addShopWithFile. init finds the views and sets the click handlers; the
 * ApplyPresenter created afterwards attaches itself through setPresenter. Each image view opens
 * the image selector for its own slot, and onActivityResult stores the picked path at the
 * remembered slot and shows it. The presenter's callbacks show and hide the progress dialog and
 * show errors; on success the screen shows a notice and closes. onDestroy unsubscribes the
 * presenter.
 */
package com.zq.app.maker.ui.mine.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.ApplyForShop;

import java.io.File;
import java.util.ArrayList;

import io.github.lijunguan.imgselector.ImageSelector;

/**
 * Apply to open a shop: the shop and applicant details, the shop's login account and three
 * pictures (front and back of the applicant's ID card, the business licence or shop picture), sent
 * through ApiServer.addShopWithFile.
 */
public class ApplyActivity2 extends BaseActivity implements ApplyContract.View, View.OnClickListener {
    /**
     * type sent for a company and for a person.
     */
    private static final int TYPE_COMPANY = 1;
    private static final int TYPE_PERSON = 2;

    /**
     * Set only through setPresenter, which ApplyPresenter's constructor calls; submit and
     * onDestroy both depend on it being set.
     */
    private ApplyContract.Presenter mPresenter;

    private RadioGroup typeGroup, genderGroup;
    private EditText etShopName, etShopIntroduce, etName, etPhone, etCompanyCode, etAddress,
            etLoginName, etLoginPasswd;
    /**
     * Index i is the same slot in images and imagePaths; slots 0, 1 and 2 belong to the
     * apply_image0, apply_image1 and apply_image2 views.
     */
    private ImageView[] images = new ImageView[3];
    /**
     * The picked file of each image slot, null until one is picked.
     */
    private String[] imagePaths = new String[3];
    /**
     * The slot the image selector was opened for.
     */
    private int imageSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply2);
        init();
        // The instance is not kept here: its constructor calls setPresenter, and that is what
        // stores it in mPresenter.
        new ApplyPresenter(this);
    }

    private void init() {
        typeGroup = (RadioGroup) findViewById(R.id.apply_type_group);
        genderGroup = (RadioGroup) findViewById(R.id.apply_gender_group);
        etShopName = (EditText) findViewById(R.id.apply_shop_name);
        etShopIntroduce = (EditText) findViewById(R.id.apply_shop_introduce);
        etName = (EditText) findViewById(R.id.apply_name);
        etPhone = (EditText) findViewById(R.id.apply_phone);
        etCompanyCode = (EditText) findViewById(R.id.apply_company_code);
        etAddress = (EditText) findViewById(R.id.apply_address);
        etLoginName = (EditText) findViewById(R.id.apply_login_name);
        etLoginPasswd = (EditText) findViewById(R.id.apply_login_passwd);
        images[0] = (ImageView) findViewById(R.id.apply_image0);
        images[1] = (ImageView) findViewById(R.id.apply_image1);
        images[2] = (ImageView) findViewById(R.id.apply_image2);
        // All three slot views share one click handler, and onClick tells them apart by view id.
        for (ImageView image : images) {
            image.setOnClickListener(this);
        }
        Button submit = (Button) findViewById(R.id.apply_submit);
        submit.setOnClickListener(this);
        findViewById(R.id.apply_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_back:
                finish();
                break;
            case R.id.apply_image0:
                selectImage(0);
                break;
            case R.id.apply_image1:
                selectImage(1);
                break;
            case R.id.apply_image2:
                selectImage(2);
                break;
            case R.id.apply_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void selectImage(int slot) {
        // Remembered so that onActivityResult knows which slot the returned picture belongs to.
        imageSlot = slot;
        // Multi-select mode with a max count of 1 returns at most one path; the result comes back
        // through onActivityResult under ImageSelector.REQUEST_SELECT_IMAGE.
        ImageSelector.getInstance()
                .setSelectModel(ImageSelector.MULTI_MODE)
                .setMaxCount(1)
                .setGridColumns(3)
                .setShowCamera(true)
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .startSelect(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or null data leaves the slot unchanged.
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            if (result != null && result.size() > 0) {
                // Only the first returned path is used, and with a max count of 1 it is the only
                // one.
                imagePaths[imageSlot] = result.get(0);
                ImageLoaderUtil.load(this, new File(result.get(0)), images[imageSlot]);
            }
        }
    }

    /**
     * The first missing or wrong entry shows its warning and stops the submission.
     */
    private void submit() {
        String shopName = etShopName.getText().toString().trim();
        String shopIntroduce = etShopIntroduce.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String companyCode = etCompanyCode.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String loginName = etLoginName.getText().toString().trim();
        // Unlike the other fields, the password is not trimmed, so leading or trailing spaces are
        // sent as typed.
        String loginPasswd = etLoginPasswd.getText().toString();
        int checkedType = typeGroup.getCheckedRadioButtonId();
        int checkedGender = genderGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (checkedType == -1) {
            showWarning("请选择申请类型");
        } else if (!StringUtil.isNotEmpty(shopName, true)) {
            showWarning("请输入店铺名称");
        } else if (!StringUtil.isNotEmpty(shopIntroduce, true)) {
            showWarning("请输入店铺介绍");
        } else if (!StringUtil.isNotEmpty(name, true)) {
            showWarning("请输入姓名");
        } else if (checkedGender == -1) {
            showWarning("请选择性别");
        } else if (!StringUtil.isNotEmpty(phone, true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(phone)) {
            showWarning(R.string.regist_error_phone_valid);
        } else if (!StringUtil.isNotEmpty(companyCode, true)) {
            // The same field asks for a business licence number when the company type is checked
            // and for an ID card number otherwise.
            showWarning(checkedType == R.id.apply_type_company ? "请输入营业执照号" : "请输入身份证号");
        } else if (!StringUtil.isNotEmpty(address, true)) {
            showWarning("请输入店铺地址");
        } else if (!StringUtil.isNotEmpty(loginName, true)) {
            showWarning("请输入登录账号");
        } else if (!StringUtil.isNotEmpty(loginPasswd, true)) {
            showWarning(R.string.regist_error_passwd_null);
        } else if (imagePaths[0] == null || imagePaths[1] == null || imagePaths[2] == null) {
            showWarning("请上传三张图片");
        } else {
            // Any checked type other than apply_type_company is sent as a person.
            int type = checkedType == R.id.apply_type_company ? TYPE_COMPANY : TYPE_PERSON;
            // Gender goes out as the app's codes: 1 男, 2 女.
            String gender = checkedGender == R.id.apply_gender_male ? "1" : "2";
            // The argument order follows the contract: slots 0 and 1 come before type, and slot 2
            // comes after shop_name.
            mPresenter.addShopWithFile(loginName, loginPasswd, imagePaths[0], imagePaths[1], type,
                    shopName, imagePaths[2], shopIntroduce, phone, companyCode, address, name, gender);
        }
    }

    @Override
    public void setApplyForShop(ApplyForShop applyForShop) {
        // The returned ApplyForShop is not read; success only shows the notice and closes the
        // screen.
        showWarning("申请已提交，请等待审核");
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog("提交中");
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
        // A null argument leaves the current presenter in place.
        if (presenter != null) {
            mPresenter = (ApplyContract.Presenter) presenter;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ApplyPresenter's unsubscribe calls clear(); mPresenter must already be set by this
        // point.
        mPresenter.unsubscribe();
    }
}
