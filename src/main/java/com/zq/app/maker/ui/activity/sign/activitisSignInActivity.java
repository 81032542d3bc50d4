/*
 * Runs the event signup form: it reads the event id and price from the launching intent, creates
 * the presenter and asks it for the current user's profile. The form is first filled from the
 * cached current user, then overwritten field by field when the profile arrives in
 * getPersonalInformation. Sex and education come from single-choice dialogs, and the address comes
 * from MineAddressActivity through onActivityResult. submit validates the fields, maps labels to
 * numeric codes and sends the signup. The presenter then calls setaddSignup, which either confirms
 * a free signup, opens payment, or reports an existing signup back to the caller.
 */
package com.zq.app.maker.ui.activity.sign;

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
import com.zq.app.maker.entitiy.Match;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;

/**
 * The screen is the View half of activitisSignUpContract, so every network result reaches it
 * through the callbacks below rather than return values.
 */
public class activitisSignInActivity extends BaseActivity implements activitisSignUpContract.View{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.line_sex)
    LinearLayout lineSex;
    @BindView(R.id.et_sex)
    TextView etSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_major)
    EditText etMajor;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.line_Education)
    LinearLayout lineEducation;
    @BindView(R.id.et_Education)
    TextView etEducation;
    @BindView(R.id.line_birthday)
    LinearLayout lineBirthday;
    @BindView(R.id.line_address)
    LinearLayout lineAddress;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.activity_activitis_sign_in)
    RelativeLayout activityActivitisSignIn;
    /**
     * These copies of the form fields are refreshed from the widgets at the start of each submit
     * call.
     */
    private String name;
    private String sex;
    private String age;
    private String school;
    private String major;
    private String education;
    private String phone;
    private String address3;
    /**
     * A code of 0 means no choice was recognised, and that 0 is what gets sent if a label never
     * matched.
     */
    int sexCode = 0;
    int educationCode = 0;
    private activitisSignUpContract.Presenter mPresenter;
    private Match match;
    /**
     * It defaults to 0 when the launching intent carries no "activity" extra, and submit sends it
     * as a decimal string.
     */
    private int activity;//  活动id
    private int address2;
    /**
     * A price of exactly 0 marks a free event, and setaddSignup uses it to decide whether to open
     * PayActivity.
     */
    private double price;
    /**
     * This holds the last non-null profile delivered by the presenter, and fillFromProfile reads
     * it without a null check.
     */
    private Mine_User user;

    @Override
    protected boolean hasBackButton() {
        return true;
    }
    public static final String INTENT_MATCH_DETAIL = "matchDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitis_sign_in);
        // Binding must come before initText and the presenter call, because both write into the
        // bound views.
        ButterKnife.bind(this);
        initgetIntent();
        // The profile request is asynchronous, so the values set by initText show first and are
        // replaced later only by non-empty profile values.
        initPresenter();
        initText();
    }

    private void initgetIntent() {
        activity = getIntent().getIntExtra("activity", 0);
        Log.e("sssssssssssss", "initgetIntent: " + activity);
        price = getIntent().getDoubleExtra("price", 0);
    }

    private void initPresenter() {
        // the presenter registers itself through setPresenter
        new activitisSignUpPresenter(this);
        mPresenter.getpersonalinformationuserid(MakerApplication.getInstance().getCurrentUser().getId());
    }

    private void initText() {
        etName.setText(MakerApplication.getInstance().getCurrentUser().getRealname());
        etMobile.setText(MakerApplication.getInstance().getCurrentUser().getPhone());
        // Gender codes other than 1 or 2 leave the sex label as the layout defines it.
        if (MakerApplication.getInstance().getCurrentUser().getGender() == 1) {
            etSex.setText("男");
        } else if (MakerApplication.getInstance().getCurrentUser().getGender() == 2) {
            etSex.setText("女");
        }
        etCompany.setText(MakerApplication.getInstance().getCurrentUser().getSchool());
    }

    @Override
    public void showLoading() {
        // The presenter calls this when each request subscribes, and calls hideLoading when it
        // finishes.
        showProgressDialog("加载中");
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
        // A null presenter is ignored, so any earlier presenter stays in place.
        if (presenter != null) {
            mPresenter = (activitisSignUpContract.Presenter) presenter;
        }
    }
    private void submit() {
        name = etName.getText().toString();
        phone = etMobile.getText().toString();
        sex = etSex.getText().toString();
        age = etAge.getText().toString();
        school = etCompany.getText().toString();//学校
        major = etMajor.getText().toString();
        education = etEducation.getText().toString();

        address3 = etAddress.getText().toString();

        // A label that matches neither option leaves sexCode at its previous value, which may come
        // from an earlier submit.
        if ("男".equals(sex)) {
            sexCode = 1;
        } else if ("女".equals(sex)) {
            sexCode = 2;
        }

        // This mapping must stay the inverse of the one in fillFromProfile and match the order of
        // educationItems.
        if ("小学".equals(education)) {
            educationCode = 1;
        } else if ("初中".equals(education)) {
            educationCode = 2;
        } else if ("高中".equals(education)) {
            educationCode = 3;
        } else if ("专科".equals(education)) {
            educationCode = 4;
        } else if ("本科".equals(education)) {
            educationCode = 5;
        } else if ("硕士".equals(education)) {
            educationCode = 6;
        } else if ("博士".equals(education)) {
            educationCode = 7;
        }
        // The checks run in order and only the first failure is shown, so an empty name hides
        // every later problem.
        if (!StringUtil.isNotEmpty(name, true)) {
            showWarning("请输入姓名");
        } else if (!StringUtil.isNotEmpty(school, true)) {
            showWarning("请输入学校");
        } else if (!StringUtil.isNotEmpty(phone, true)) {
            showWarning("请输入电话");
        } else if (!StringUtil.isNotEmpty(phone, true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(phone)) {
            Log.e("11111", "validPhone: " + phone);
            showWarning(R.string.regist_error_phone_valid);
        } else if (!StringUtil.isNotEmpty(age, true)) {
            showWarning("请输入年龄");
        } else if (!StringUtil.isNotEmpty(major, true)) {
            showWarning("请输入专业");
        } else if (!StringUtil.isNotEmpty(education, true)) {
            showWarning("请选择学历");
        } else {
            Log.e("sssssssssssss", "submit: " + activity);
            // The age number goes into the parameter named birthdays. order_num "1", order_type
            // "2" and ispingpp 1 are fixed, and order type "2" is the same value later passed to
            // PayActivity for an event order.
            if (address != null) {
                mPresenter.getaddSignup(activity + "", MakerApplication.getInstance().getCurrentUser().getId(), name, sexCode, phone, Integer.parseInt(age), school, major, educationCode, "1", address.getId() + "", "2", 1);
            } else {
                // When no address was picked, an empty string is sent as the address id.
                mPresenter.getaddSignup(activity + "", MakerApplication.getInstance().getCurrentUser().getId(), name, sexCode, phone, Integer.parseInt(age), school, major, educationCode, "1", "", "2", 1);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening the address list, and result code 8 means an
        // address was chosen. The label is the four address parts joined with no separators.
        if (requestCode == 1) {
            if (resultCode == 8) {//选择地址
                address = (Mine_Address) data.getSerializableExtra("mineaddress");

                etAddress.setText(address.getPpcity()+address.getPcity()+address.getCity()+address.getAddress());
            }
        }
    }
    /**
     * The address stays null until one is picked, and submit uses that null to choose between the
     * two signup calls.
     */
    Mine_Address address;
    @OnClick({R.id.line_sex, R.id.line_Education, R.id.btn_submit, R.id.add_address_imageView, R.id.line_address})
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activitisSignInActivity.this);
        switch (view.getId()) {
            case R.id.line_sex:
                builder.setIcon(R.drawable.icon_mine_p);
                builder.setTitle("请输入申请人性别！");
                // The first option is always pre-checked whatever the label currently shows, and
                // tapping an item only changes the label text that submit later maps to a code.
                final String[] items = {"男", "女"};
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etSex.setText(items[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.line_Education:
                builder.setTitle("请输入您的学历！");
                // The order of these items must match the codes 1 to 7 used when mapping
                // education.
                final String[] educationItems = {"小学", "初中", "高中", "专科", "本科", "硕士", "博士"};
                builder.setSingleChoiceItems(educationItems, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etEducation.setText(educationItems[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.line_address:
                Intent intent=new Intent(activitisSignInActivity.this, MineAddressActivity.class);
                intent.putExtra("address","payaddress");
                // Request code 1 ties the result back to the branch in onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.add_address_imageView:
                // Tapping this view closes the screen without submitting.
                finish();
                break;
        }
    }

    @Override
    public void setaddSignup(String orderId) {
        if (orderId!=null){
            if (price == 0){
                Toast.makeText(this, "报名成功！", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activitisSignInActivity.this, PayActivity.class);
                intent.putExtra("order_id",orderId);
                intent.putExtra("order_type","2");//活动
                toActivity(intent);

                Toast.makeText(this, "报名成功！", Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            Toast.makeText(this,"您已报名！",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("details", "您已报名");
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void getPersonalInformation(Mine_User user) {
        // A null profile is dropped, so the form keeps the values set by initText.
        if (user!=null){
            this.user = user;
            fillFromProfile();
        }
    }
    /**
     * The caller must have stored user first. Age is computed from years only: the text before the
     * first "-" in the birthday is subtracted from the integer parsed from
     * DateUtils.StringDatayear(). For example, if that returns 2020 and the birthday starts with
     * 1990, the age field shows 30, whatever the month and day.
     */
    public  void fillFromProfile(){
        if (StringUtil.isNotEmpty(user.getBirthdays(),true)){
            String yeardate=user.getBirthdays();
            String year= yeardate.replace("-","&");
            String[] strdate= year.split("&");
            int oldyear=Integer.parseInt(strdate[0]);
            String newdate=  DateUtils.StringDatayear();
            int newyear=Integer.parseInt(newdate);
            int age=newyear-oldyear;
            etAge.setText(age+"");
        }
        // A degree of 0 or outside 1 to 7 leaves the education label unchanged. Codes 1 to 7 are
        // the inverse of the mapping in submit.
        if (user.getDegrees()!=0){
            if (user.getDegrees()==1){
                etEducation.setText("小学");
            }else if (user.getDegrees()==2){
                etEducation.setText("初中");
            }else if (user.getDegrees()==3){
                etEducation.setText("高中");
            }else if (user.getDegrees()==4){
                etEducation.setText("专科");
            }else if (user.getDegrees()==5){
                etEducation.setText("本科");
            }else if (user.getDegrees()==6){
                etEducation.setText("硕士");
            }else if (user.getDegrees()==7){
                etEducation.setText("博士");
            }
        }
        // Only gender codes 1 and 2 change the label, matching the codes submit sends.
        if (user.getGender()!=0){
            if (user.getGender()==1){
                etSex.setText("男");
            }else if (user.getGender()==2){
                etSex.setText("女");
            }
        }
        // Each text field is overwritten only when the profile value is non-empty, so blank
        // profile entries keep what initText wrote.
        if (StringUtil.isNotEmpty(user.getRealname(),true)){
            etName.setText(user.getRealname());
        }
        if (StringUtil.isNotEmpty(user.getSchool(),true)){
            etCompany.setText(user.getSchool());
        }
        if (StringUtil.isNotEmpty(user.getMajor(),true)){
            etMajor.setText(user.getMajor());
        }
        if (StringUtil.isNotEmpty(user.getPhone(),true)){
            etMobile.setText(user.getPhone());
        }
    }
}
