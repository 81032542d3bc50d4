/*
 * Collects a sign-up form for one match and hands it to a SignUpContract presenter, which it
 * creates itself in onCreate and which registers back through setPresenter. Each resume asks the
 * presenter for the current user's profile. When the profile arrives, getPersonalInformation
 * stores it and pre-fills name, age, sex, job, company and phone. On submit it first requires a
 * complete profile, then validates the form and sends the sign-up. The reply in setcontestSignup
 * either keeps the screen with a toast, opens payment, or returns result code 2. The address row
 * round-trips through MineAddressActivity with request code 1.
 */
package com.zq.app.maker.ui.match.sign;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;

public class SignUpActivity extends BaseActivity implements SignUpContract.View {

    public static final String INTENT_MATCH_DETAIL="matchDetail";
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ID)
    EditText etID;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_sex)
    TextView etSex;
    @BindView(R.id.line_sex)
    LinearLayout lineSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.line_address)
    LinearLayout lineAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * Set only through setPresenter, which the presenter's constructor calls, so it is non-null
     * once initPresenter has run; onResume depends on that order.
     */
    private SignUpContract.Presenter mPresenter;

    private int match_id;
    private String name,ID,phone,age,sex,job,company,address3;
    Mine_Address address;
    private int address2;
    private double match_price;
    /**
     * Latest profile from the presenter; stays null until the first response arrives.
     */
    private Mine_User user;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // Both extras default to 0 when absent, and a price of 0 selects the no-payment branch in
        // setcontestSignup.
        match_id = getIntent().getIntExtra("match_id", 0);
        match_price = getIntent().getDoubleExtra("match_price", 0);
        // Must run before onResume, which calls mPresenter without a null check.
        initPresenter();
        initText();
    }
    private void initPresenter() {
        new SignUpPresenter(this);
    }
    private void initText(){
    }

    @Override
    public void showLoading() {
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
        // A null presenter is ignored, leaving any earlier one in place.
        if (presenter != null) {
            mPresenter = (SignUpContract.Presenter) presenter;
        }
    }

    /**
     * The profile is fetched on every resume, so returning from PersonalInformationActivity
     * refreshes both the user object that submit checks and the pre-filled fields. fillFromProfile
     * overwrites fields that have a profile value, replacing anything typed before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getpersonalinformationuserid(MakerApplication.getInstance().getCurrentUser().getId());
    }

    @OnClick({R.id.line_sex, R.id.line_address,R.id.btn_submit,R.id.add_address_imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_sex:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.icon_mine_p);
                builder.setTitle("请输入申请人性别！");
                final String[] items = {"男", "女"};
                // Item 0 is shown pre-checked, but the field is written only when an item is
                // tapped; dismissing the dialog leaves the previous text.
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){
                        etSex.setText(items[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.line_address:
                // Request code 1 is what onActivityResult matches; the payaddress extra is passed
                // for the address screen to read.
                Intent intent = new Intent(this, MineAddressActivity.class);
                intent.putExtra("address", "payaddress");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.add_address_imageView:
                // Tapping this view closes the screen without setting a result.
                finish();
                break;
        }
    }

    private void submit() {
        // Before the profile has come there is nothing to check, so the tap does nothing.
        if (user == null) {
            return;
        }
        // An incomplete profile sends the user to the personal information page first
        if(!StringUtil.isNotEmpty(user.getBirthdays(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }
        else if(user.getDegrees() == 0){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(user.getGender() == 0){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }
        else if(!StringUtil.isNotEmpty(user.getEmail(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getPortrait(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getRealname(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getSignature(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getSchool(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getMajor(), true)){
            toActivity(new Intent(this,PersonalInformationActivity.class));
        } else{
            // Form fields are read only after the profile passes; the ID field is not validated,
            // so whatever it holds, empty included, is sent.
            name = etName.getText().toString();
            ID = etID.getText().toString();
            phone = etMobile.getText().toString();
            sex = etSex.getText().toString();
            age = etAge.getText().toString();
            job = etJob.getText().toString();
            company = etCompany.getText().toString();
            address3 = etAddress.getText().toString();
                // Validation stops at the first failure and shows one warning; the phone must be
                // non-empty and then pass StringUtil.isPhone.
                if (!StringUtil.isNotEmpty(name, true)) {
                    showWarning("请输入姓名");
                } else if (!StringUtil.isNotEmpty(phone, true)) {
                    showWarning(R.string.regist_error_phone_null);
                } else if (!StringUtil.isPhone(phone)){
                    Log.e("11111", "validPhone: "+phone);

                    showWarning(R.string.regist_error_phone_valid);
                } else if (!StringUtil.isNotEmpty(sex, true)) {
                    showWarning("请选择性别");
                } else if (!StringUtil.isNotEmpty(age, true)) {
                    showWarning("请输入年龄");
                } else if (!StringUtil.isNotEmpty(job, true)) {
                    showWarning("请输入职位");
                } else if (!StringUtil.isNotEmpty(company, true)) {
                    showWarning("请输入单位/学校");
                } else {
                    // Match id and price are sent as strings, age as an int parsed from the age
                    // field, and the literal order type 4 matches the order_type that
                    // setcontestSignup later passes to PayActivity.
                    mPresenter.getcontestSignup(match_id+"", MakerApplication.getInstance().getCurrentUser().getId(),
                            name, ID, phone, company, job, sex, Integer.parseInt(age), match_price+"",
                            "4",1);
                }

            }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the address label unchanged.
        if (requestCode == 1 && resultCode == 8) {
            address = ((Mine_Address) data.getSerializableExtra("mineaddress"));
            // The three region getters and the street address are joined with no separator; the
            // leading empty string makes the whole expression string concatenation.
            etAddress.setText(""+address.getPpcity() +address.getPcity()+ address.getCity()+
                    address.getAddress());
        }
    }

    @Override
    public void setcontestSignup(String orderId) {
        // A null order id is taken to mean the user is already signed up.
        if(orderId!=null){
            // A free match only shows a toast and keeps the screen open; a paid one opens
            // PayActivity with the order id and type 4, then finishes.
            if(match_price==0){
                Toast.makeText(this,"报名成功！",Toast.LENGTH_SHORT).show();

            }else {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_type", "4");
                toActivity(intent);
                Toast.makeText(this,"报名成功！",Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            Toast.makeText(this,"您已报名！",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent();
            intent.putExtra("details","您已报名");
            // Result code 2 with the details extra goes back to the screen that started this one.
            setResult(2,intent);
            finish();
        }
    }

    @Override
    public void getPersonalInformation(Mine_User user) {
        if (user != null){
            // Null responses are ignored, so a failed refresh keeps the previous profile and field
            // values.
            this.user=user;
            fillFromProfile();


        }

    }
    private boolean validPhone() {
        if (!StringUtil.isNotEmpty(etMobile.getText().toString(), true)) {

            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(etMobile.getText().toString())){
            Log.e("11111", "validPhone: "+etMobile.getText().toString());

            showWarning(R.string.regist_error_phone_valid);
        } else {
            return true;
        }
        return false;
    }

    public void fillFromProfile(){
        Log.e("ssss", "fillFromProfile: "+user.toString() );

        if(StringUtil.isNotEmpty(user.getBirthdays(), true)){
            // Age is the current year minus the birthday's part before the first dash. For a first
            // part X and current year Y this gives Y minus X, ignoring month and day, so it can be
            // one more than the exact age.
            int oldyear= Integer.parseInt(user.getBirthdays().replace("-", "&").split("&")[0]);
            int newyear=Integer.parseInt(DateUtils.StringDatayear());
            int age=newyear-oldyear;
            etAge.setText(""+age);
        }
        // Gender 1 and 2 map to the first and second choices of the sex dialog; any other nonzero
        // value leaves the field as it was.
        if(user.getGender() != 0){
            if(user.getGender() == 1){
                etSex.setText("男");
            }else if(user.getGender() == 2){
                etSex.setText("女");
            }

        }
        if(StringUtil.isNotEmpty(user.getRealname(), true)){
            etName.setText(user.getRealname());

        }
        if(StringUtil.isNotEmpty(user.getSchool(), true)){
            etCompany.setText(user.getSchool());

        }
        // Degree codes 1 to 7 are written into the job field as education-level labels in
        // ascending order; an unknown code leaves the field unchanged.
        if(user.getDegrees() != 0){
            if(user.getDegrees() == 1){
                etJob.setText("小学");
            }else if(user.getDegrees() == 2){
                etJob.setText("初中");
            }else if(user.getDegrees() == 3){
                etJob.setText("高中");
            }else if(user.getDegrees() == 4){
                etJob.setText("专科");
            }else if(user.getDegrees() == 5){
                etJob.setText("本科");
            }else if(user.getDegrees() == 6){
                etJob.setText("硕士");
            }else if(user.getDegrees() == 7){
                etJob.setText("博士");
            }

        }
       // Only non-empty profile values overwrite a field, so a field with no profile value keeps
       // whatever was typed.
       if(StringUtil.isNotEmpty(user.getPhone(), true)){
            etMobile.setText(user.getPhone());

        }}
    }
