/*
 * Shows the logged-in user's profile, lets each field be edited through dialogs, and saves the
 * whole profile through the presenter. On create it asks the presenter to load the user by the
 * current id, and getPersonalInformation fills the text views from the reply. Most edits only
 * change the text views; email and phone are sent to the presenter at once, and everything else is
 * sent together by initUpdate when the update button is pressed. A new head image goes from camera
 * or gallery to a crop activity, is saved as a PNG in headImageFile, and is uploaded on a
 * background thread before initUpdate runs. The field URLimage is shared by all of these steps and
 * decides whether an upload is needed.
 */
package com.zq.app.maker.ui.mine.personalinformation;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.lib.util.TimeUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.FileUpdata;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;
import com.zq.app.maker.util.FileUploader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view side of the contract, taking presenter callbacks, and as the one click
 * listener for every profile row and the update button, which onClick tells apart by view id.
 */
public class PersonalInformationActivity extends BaseActivity implements PersonalInformationContract.PersonInformation, View.OnClickListener {
    /**
     * Assigned only in setPresenter, so it stays null until the presenter built in initPresenter
     * hands itself back through that callback.
     */
    private PersonalInformationContract.Presenter mPresenter;
    private LinearLayout personal_line_image, personal_line_nickname, personal_line_name, personal_line_sex, personal_line_birthday, personal_line_station,
            personal_line_Education, personal_line_major, personal_email, personal_phone, personal_password, personal_address;
    private CircleImageView personal_image;
    private Button personal_update;
    /**
     * Replaced by a fresh EditText on every row click, even for rows that never show it; the email
     * and phone success callbacks read it later, so they show the text of the most recently built
     * dialog.
     */
    private EditText et;
    @BindView(R.id.imageView)
    RelativeLayout imageView;
    /**
     * Message what 2 starts uploadHeadImage; the update button posts it instead of calling the
     * upload directly, and onDestroy clears any pending copy.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    uploadHeadImage();

                    break;
                default:
                    break;
            }
        }
    };
    private TextView personal_nickname, personal_name, personal_sex, personal_birthday, personal_station, personal_Education, personal_major, person_email2, personal_phone2;
    /**
     * Portrait reference sent on save: empty at start, the server portrait after loading, the
     * storage directory after a crop is saved, and the server file path after an upload. The
     * update button compares it with the loaded portrait to decide whether to upload.
     */
    String URLimage = "";
    /**
     * PNG written by saveBitmap from the cropped bitmap; uploadHeadImage sends this file.
     */
    File headImageFile;
    /**
     * Last profile received from the presenter; its id is used when saving and is passed to the
     * password screen.
     */
    Mine_User users;
    String imagepath;

    String ss;
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    /* 请求码 */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * With the gallery code above, these three codes let onActivityResult tell apart camera,
     * gallery and crop results.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    // 裁剪后图片的宽(X)和高(Y),480 X 480的正方形。
    private static int output_X = 480;
    /**
     * Together with output_X this asks the crop activity for a 480 by 480 square, matching the 1:1
     * aspect ratio set in cropRawPhoto.
     */
    private static int output_Y = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Binding comes first so the imageView field and the back-arrow click handler are wired
        // before anything else runs.
        ButterKnife.bind(this);
        initPresenter();
        // The load is requested before initView assigns the text views, so getPersonalInformation
        // relies on the reply arriving after onCreate has finished.
        mPresenter.getpersonalinformationuserid(MakerApplication.getInstance().getCurrentUser().getId());
        initView();
        // Must follow initView, because it registers listeners on the fields that initView
        // assigns.
        initlisten();
    }

    /**
     * Registers this activity on all thirteen clickable views, so every tap goes through the
     * single onClick switch.
     */
    private void initlisten() {
        personal_line_image.setOnClickListener(this);
        personal_line_nickname.setOnClickListener(this);
        personal_line_sex.setOnClickListener(this);
        personal_line_name.setOnClickListener(this);
        personal_line_birthday.setOnClickListener(this);
        personal_line_station.setOnClickListener(this);
        personal_line_Education.setOnClickListener(this);
        personal_line_major.setOnClickListener(this);
        personal_email.setOnClickListener(this);
        personal_phone.setOnClickListener(this);
        personal_password.setOnClickListener(this);
        personal_address.setOnClickListener(this);
        personal_update.setOnClickListener(this);
    }

    private void initView() {
        personal_line_image = (LinearLayout) findViewById(R.id.personal_line_image);
        personal_line_nickname = (LinearLayout) findViewById(R.id.personal_line_nickname);
        personal_line_name = (LinearLayout) findViewById(R.id.personal_line_name);
        personal_line_sex = (LinearLayout) findViewById(R.id.personal_line_sex);
        personal_line_birthday = (LinearLayout) findViewById(R.id.personal_line_birthday);
        personal_line_station = (LinearLayout) findViewById(R.id.personal_line_station);
        personal_line_Education = (LinearLayout) findViewById(R.id.personal_line_Education);
        personal_line_major = (LinearLayout) findViewById(R.id.personal_line_major);
        personal_email = (LinearLayout) findViewById(R.id.personal_email);
        personal_phone = (LinearLayout) findViewById(R.id.personal_phone);
        personal_password = (LinearLayout) findViewById(R.id.personal_password);
        personal_address = (LinearLayout) findViewById(R.id.personal_address);
        personal_image = (CircleImageView) findViewById(R.id.personal_image);
        personal_update = (Button) findViewById(R.id.personal_update);


        personal_nickname = (TextView) findViewById(R.id.personal_nickname);
        personal_name = (TextView) findViewById(R.id.personal_name);
        personal_sex = (TextView) findViewById(R.id.personal_sex);
        personal_birthday = (TextView) findViewById(R.id.personal_birthday);
        personal_station = (TextView) findViewById(R.id.personal_station);
        personal_Education = (TextView) findViewById(R.id.personal_Education);
        personal_major = (TextView) findViewById(R.id.personal_major);
        person_email2 = (TextView) findViewById(R.id.person_email2);
        personal_phone2 = (TextView) findViewById(R.id.personal_phone2);
    }

    private void initPresenter() {
        // The returned object is not kept here; mPresenter is filled only when the presenter calls
        // setPresenter.
        new PersonalInformationPresenter(this);
    }

    @Override
    public void getPersonalInformation(Mine_User user) {
        if (user != null) {
            this.users = user;
        }
        // A non-blank portrait is loaded into the round image, and URLimage is set to it, so
        // pressing update without picking a new image skips the upload.
        if (StringUtil.isNotEmpty(users.getPortrait(), true)) {
            ImageLoaderUtil.load(context, users.getPortrait(), personal_image);
            URLimage = users.getPortrait();
        }
        personal_nickname.setText(user.getSignature());
        personal_name.setText(user.getRealname());
        if (user.getGender() == 1) {
            personal_sex.setText("男");
        } else if (user.getGender() == 2) {
            personal_sex.setText("女");
        }
        personal_birthday.setText(user.getBirthdays());
        personal_station.setText(user.getSchool());
        if (user.getDegrees() == 1) {
            personal_Education.setText("小学");
        } else if (user.getDegrees() == 2) {
            personal_Education.setText("初中");
        } else if (user.getDegrees() == 3) {
            personal_Education.setText("高中");
        } else if (user.getDegrees() == 4) {
            personal_Education.setText("专科");
        } else if (user.getDegrees() == 5) {
            personal_Education.setText("本科");
        } else if (user.getDegrees() == 6) {
            personal_Education.setText("硕士");
        } else if (user.getDegrees() == 7) {
            personal_Education.setText("博士");
        } else if (user.getDegrees() == 8) {
            personal_Education.setText("其它");
        }
        personal_major.setText(user.getMajor());
        person_email2.setText(user.getEmail());
        personal_phone2.setText(user.getPhone());
    }

    @Override
    public void success() {
        Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void updateemailsuccess(String result) {
        // A null result is treated as success: the new email is shown from the dialog's edit text.
        // Any non-null result shows nothing.
        if (result == null) {
            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
            person_email2.setText(et.getText().toString());
        }
    }

    @Override
    public void updatephonesuccess(String result) {
        // Same rule as for email: only a null result updates the displayed phone.
        if (result == null) {
            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
            personal_phone2.setText(et.getText().toString());
        }
    }

    @Override
    public void updatepwdsuccess(String result) {
    }

    @Override
    public void setimageURL(String imageUrl) {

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
    public void setPresenter(PersonalInformationContract.Presenter presenter) {
        // A null presenter is ignored, so an earlier presenter stays in place.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onClick(View v) {
        // Each click inflates a new edit layout and creates a new builder; the text rows share
        // both through the captured et field.
        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.mine_personal_dialog,   (ViewGroup) findViewById(R.id.dialog));
        et = (EditText) layout.findViewById(R.id.mine_dialog_edittext);
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                PersonalInformationActivity.this);
        builder.setIcon(R.drawable.icon_mine_p);
        switch (v.getId()) {
            case R.id.personal_update:
                // No new image is picked when URLimage is empty, still equals the loaded portrait,
                // or equals the fixed default image URL. In that case the server portrait is
                // reused, or the default URL when the server holds the fixed placeholder path, and
                // initUpdate saves at once. Otherwise the upload runs first and saves from its
                // callback. After a crop, for example, URLimage is the storage directory, which
                // matches none of the three, so the upload branch is taken.
                if ("".equals(URLimage) || URLimage.equals(users.getPortrait()) || "http://img3.imgtn.bdimg.com/it/u=3013049555,2643692546&fm=23&gp=0.jpg".equals(URLimage)) {
                    if (!"/mrmaker/1.jpg".equals(users.getPortrait())) {
                        URLimage = users.getPortrait();
                    }else{
                        URLimage="http://img3.imgtn.bdimg.com/it/u=3013049555,2643692546&fm=23&gp=0.jpg";
                    }
                    initUpdate();
                } else {
                    handle.sendEmptyMessage(2);
                }
                break;
            case R.id.personal_line_nickname:
                builder.setTitle("请输入您的昵称！");
                // Text rows only change the displayed value; nothing reaches the server until the
                // update button runs initUpdate.
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                personal_nickname.setText(et.getText().toString());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消输入，返回框
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_name:
                builder.setTitle("请输入您的真实名字！");
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                personal_name.setText(et.getText().toString());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消输入，返回框
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_sex:
                builder.setTitle("请输入您的性别！");
                final String items[] = {"男", "女"};//setSingleChoiceItems需要一个数组
                // Starts with the first item checked; tapping an item sets the label and closes
                // the dialog, so there is no confirm button.
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()//第二个参数是默认选第几个
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        personal_sex.setText(items[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_birthday:
                // DatePickerDialog months are zero-based, so one is taken off times[1] here and
                // added back to the chosen month in onDateSet.
                int times[] = TimeUtil.getDateDetail(new Date(System.currentTimeMillis()));
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        month++;
                        // Pads month and day to two digits, e.g. picker month 2 and day 5 become
                        // 03 and 05, giving year-03-05.
                        String time = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                        personal_birthday.setText(time);
                    }
                }, times[0], times[1] - 1, times[2]).show();
                break;
            case R.id.personal_line_station:
                builder.setTitle("请输入您的单位/学校！");
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                personal_station.setText(et.getText().toString());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_Education:
                builder.setTitle("请输入您的学历！");
                // The order of these labels matches degree codes 1 to 8 in getPersonalInformation
                // and initUpdate; reordering them would change the saved code.
                final String items2[] = {"小学", "初中", "高中", "专科", "本科", "硕士", "博士", "其它"};//setSingleChoiceItems需要一个数组
                builder.setSingleChoiceItems(items2, 0, new DialogInterface.OnClickListener()//第二个参数是默认选第几个
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        personal_Education.setText(items2[which]);
                        dialog.dismiss();  //有了这句在选中数值后就不会一直alert
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_major:
                builder.setTitle("请输入您的专业！");
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                personal_major.setText(et.getText().toString());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_line_image:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The dialog is shown before setContentView, because AlertDialog installs its own
                // layout when first shown; setting the content afterwards replaces it with the
                // three-button chooser.
                dialog.show();
                final View layout2 = inflater.inflate(R.layout.headportrait_dialog,    (ViewGroup) findViewById(R.id.dialog));
                final Button head_portrait_Photograph = (Button) layout2.findViewById(R.id.head_portrait_Photograph);
                final Button head_portrait_Album = (Button) layout2.findViewById(R.id.head_portrait_Album);
                final Button head_portrait_EXIT = (Button) layout2.findViewById(R.id.head_portrait_EXIT);
                dialog.setTitle("请选择你要头像的方式！");
                dialog.setContentView(layout2);
                head_portrait_Photograph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Launches the camera and closes the chooser; the image comes back through
                        // onActivityResult.
                        choseHeadImageFromCameraCapture();
                        dialog.dismiss();
                    }
                });
                head_portrait_Album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choseHeadImageFromGallery();
                        dialog.dismiss();
                    }
                });
                head_portrait_EXIT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.personal_email:
                builder.setTitle("请输入修改后的邮箱！");
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Only a non-blank, email-shaped entry is sent to the presenter;
                                // the displayed email changes later in updateemailsuccess, not
                                // here.
                                if (!StringUtil.isNotEmpty(et.getText().toString(), true)) {
                                    showWarning("请填写邮箱");
                                } else if (!StringUtil.isEmail(et.getText().toString())) {
                                    showWarning("邮箱格式出错");
                                } else {
                                    mPresenter.getmodifyEmail(et.getText().toString(), MakerApplication.getInstance().getCurrentUser().getId());
                                    dialog.dismiss();
                                }
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_phone:
                builder.setTitle("请输入修改后的手机号码！");
                builder.setView(layout);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // validPhone shows its own warning on failure; the dialog is
                                // closed whether or not the request was sent.
                                if (validPhone()) {
                                    mPresenter.getmodifyPhone(et.getText().toString(), MakerApplication.getInstance().getCurrentUser().getId());
                                }
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.personal_password:
                Intent passwordIntent = new Intent(PersonalInformationActivity.this, UpdatepasswordActivity.class);
                // The current user's id travels under the extra key "password".
                passwordIntent.putExtra("password", users.getId());
                startActivity(passwordIntent);
                break;
            case R.id.personal_address:
                Intent intent = new Intent(PersonalInformationActivity.this, MineAddressActivity.class);
                intent.putExtra("address", "address");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the dialog's current text: blank and badly formed numbers each show their own
     * resource message, and true is returned only when isPhone accepts the text.
     */
    private boolean validPhone() {
        boolean valid = false;
        if (!StringUtil.isNotEmpty(et.getText().toString(), true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(et.getText().toString())) {
            showWarning(R.string.regist_error_phone_valid);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Sends headImageFile as a multipart upload with the current user id and an originate value of
     * "1". The network call runs on a new thread. On finish, the JSON reply is parsed into
     * FileUpdata, and its file path becomes URLimage before initUpdate saves the profile, so
     * saving happens only after a successful upload.
     */
    public void uploadHeadImage() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        map.put("originate", "1");
        new Thread() {
            @Override
            public void run() {
                try {
                    FileUploader.upload("http://203.0.113.10/MrMaker/picture/uploadPicture.do", headImageFile, map, new FileUploader.FileUploadListener() {
                        @Override
                        public void onProgress(long pro, double precent) {

                        }

                        @Override
                        public void onFinish(int code, String res, Map<String, List<String>> headers) {
                            Gson gson = new Gson();
                            FileUpdata line = gson.fromJson(res, new TypeToken<FileUpdata>() {
                            }.getType());
                            // A reply that does not parse, or has no data part, stops here with a
                            // warning and nothing is saved.
                            if (line == null || line.getData() == null) {
                                showWarning("头像上传失败");
                                return;
                            }
                            URLimage = line.getData().getFilepath();
                            initUpdate();
                            Log.e("UploadFileUtil", "onFinish: " + res);
                        }
                    });

                } catch (Exception e) {
                    // Errors thrown by the upload are only logged; no warning is shown and the
                    // profile is not saved.
                    Log.e("UploadFileUtil", "onFinish: “出错");
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Turns the displayed labels back into codes, with 0 meaning no match, then checks the fields
     * in a fixed order and warns about only the first problem. When every check passes, the
     * presenter receives the user id, the image reference, the text fields and both codes.
     */
    private void initUpdate() {
        int gender = 0, degree = 0;
        if ("男".equals(personal_sex.getText().toString())) {
            gender = 1;
        } else if ("女".equals(personal_sex.getText().toString())) {
            gender = 2;
        }
        if ("小学".equals(personal_Education.getText().toString())) {
            degree = 1;
        } else if ("初中".equals(personal_Education.getText().toString())) {
            degree = 2;
        } else if ("高中".equals(personal_Education.getText().toString())) {
            degree = 3;
        } else if ("专科".equals(personal_Education.getText().toString())) {
            degree = 4;
        } else if ("本科".equals(personal_Education.getText().toString())) {
            degree = 5;
        } else if ("硕士".equals(personal_Education.getText().toString())) {
            degree = 6;
        } else if ("博士".equals(personal_Education.getText().toString())) {
            degree = 7;
        } else if ("其它".equals(personal_Education.getText().toString())) {
            degree = 8;
        }
        // The email is checked here but is not part of the save call; it changes only through
        // getmodifyEmail.
        if (!StringUtil.isNotEmpty(URLimage, true)) {
            showWarning("请选择头像");
        } else if (!StringUtil.isNotEmpty(personal_name.getText().toString(), true)) {
            showWarning("请填写真实姓名");
        } else if (!StringUtil.isNotEmpty(personal_nickname.getText().toString(), true)) {
            showWarning("请填写昵称");
        } else if (gender == 0) {
            showWarning("请选择性别");
        } else if (!StringUtil.isNotEmpty(personal_birthday.getText().toString(), true)) {
            showWarning("请填写生日");
        } else if (!StringUtil.isNotEmpty(personal_station.getText().toString(), true)) {
            showWarning("请填写单位/学校");
        } else if (!StringUtil.isNotEmpty(personal_major.getText().toString(), true)) {
            showWarning("请填写专业");
        } else if (degree == 0) {
            showWarning("请选择学历");
        } else if (!StringUtil.isNotEmpty(person_email2.getText().toString(), true)) {
            showWarning("请填写邮箱");
        } else if (!StringUtil.isEmail(person_email2.getText().toString())) {
            showWarning("邮箱格式出错");
        } else {
            Log.e("ssssssssssss", "initUpdate: " + URLimage);
            mPresenter.updatePersonalInformation(users.getId(), URLimage, personal_name.getText().toString(),
                    personal_nickname.getText().toString(), gender, personal_birthday.getText().toString(), personal_station.getText().toString(),
                    personal_major.getText().toString(), degree);
        }
    }

    private boolean validEmail() {
        boolean valid = false;
        if (!StringUtil.isNotEmpty(person_email2.getText().toString(), true)) {
            showWarning(R.string.regist_error_phone_null);
        } else if (!StringUtil.isPhone(person_email2.getText().toString())) {
            showWarning(R.string.regist_error_phone_valid);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 从相册获取
     */
    private void choseHeadImageFromGallery() {
        // Asks any app that returns content of an image type; the picked item's Uri comes back in
        // the result intent.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机获取
     */
    private void choseHeadImageFromCameraCapture() {
        // When external storage is mounted, the camera is told to write the full photo to a fixed
        // file at the storage root, which onActivityResult reads back. Otherwise no output
        // location is given.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * 处理回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelling any of the three steps shows a toast and stops, so a cancelled capture never
        // reaches cropping.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        // 拍照
        if (requestCode == CODE_CAMERA_REQUEST) {
            if (hasSdcard()) {
                // The photo is read from the same fixed file given to the camera, not from the
                // returned intent.
                File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                //裁剪照片大小
                cropRawPhoto(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CODE_GALLERY_REQUEST) {// 从相册取图片
            // The gallery returns the picked image as the intent's data Uri, which is passed
            // straight to the crop step.
            cropRawPhoto(intent.getData());
        } else if (requestCode == CODE_RESULT_REQUEST) {//裁减
            // The crop result carries the bitmap in its extras, so a missing intent means there is
            // nothing to show or save.
            if (intent != null) {
                setImageToHeadView(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Opens a crop activity on the given image for a 1:1 region scaled to output_X by
        // output_Y; return-data asks for the bitmap itself in the result, read under the key
        // "data" in setImageToHeadView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    private void setImageToHeadView(Intent intent) {
        // Shows the cropped bitmap at once and saves it under a name with the current
        // milliseconds, so each crop writes a new file rather than overwriting the last one.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            personal_image.setImageBitmap(photo);
            String filename = "/crop_" + System.currentTimeMillis() + ".png";
            saveBitmap(filename, photo);
        }
    }

    //保存图片
    public void saveBitmap(String fileName, Bitmap mBitmap) {
        // Writes into a fixed directory that is created when missing; a file with the same name is
        // deleted first so createNewFile starts empty.
        String storagePath = "/sdcard/maker/headimage/";
        Environment.getExternalStorageState();
        File dir = new File(storagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        headImageFile = new File(storagePath, fileName);

        FileOutputStream fOut = null;
        try {
            if (headImageFile.exists()) {
                headImageFile.delete();
            }
            headImageFile.createNewFile();
            fOut = new FileOutputStream(headImageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            // URLimage is set to the directory, not the file; it now differs from the loaded
            // portrait, so the next update press takes the upload branch. If writing fails,
            // URLimage keeps its old value while headImageFile already names the new file.
            URLimage = storagePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {

        // Only the MEDIA_MOUNTED state counts; a read-only mount or removed media returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.imageView)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message, including a queued upload request, so handleMessage does
        // not run after the activity is gone.
        handle.removeCallbacksAndMessages(null);
        handle.removeMessages(2);
    }
}
