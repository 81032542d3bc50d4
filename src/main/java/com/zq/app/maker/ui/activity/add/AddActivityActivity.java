/*
 * Runs a form for publishing a new activity or editing an existing one, posting the result through
 * an AddActivityContract presenter. onCreate binds the views and builds the presenter; when the
 * "activity" extra equals "activity", the form is filled from the first Realse_details entry and
 * the add button is replaced by the update button. Times come from chained date and time dialogs,
 * and the category comes from a dialog fed by the presenter. The cover comes from the camera or
 * the gallery, and up to five extra images come from ImageSelector; those images are uploaded one
 * by one through the Handler and shown in the nine-grid. Publishing needs a complete profile,
 * which is reloaded on every resume; after that the cover is uploaded on a worker thread and
 * addActivity or updateActivityInfo is sent with the server path, and the success callbacks open
 * ReleaseActivity and finish.
 */
package com.zq.app.maker.ui.activity.add;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.app.lib.activity.PermissionActivity;
import com.zq.app.lib.util.CommonUtil;
import com.zq.app.lib.util.FileUtil;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.lib.util.TimeUtil;
import com.zq.app.lib.widget.ItemDialog;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.bitmap.BitmapHelper;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.ActivityRequired;
import com.zq.app.maker.entitiy.FileUpdata;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.entitiy.Realse_details;
import com.zq.app.maker.entitiy.User;
import com.zq.app.maker.picture.Image;
import com.zq.app.maker.picture.ImageControl;
import com.zq.app.maker.picture.NineGridAdapter;
import com.zq.app.maker.picture.NineGridTestLayout;
import com.zq.app.maker.ui.activity.release.ReleaseActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;
import com.zq.app.maker.util.FileUploader;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter reports back through the View methods implemented here: showActivityCategory,
 * addactivitySuccess, setupdateActivityInfo, getPersonalInformation, showError and the loading
 * pair.
 */
public class AddActivityActivity extends BaseActivity implements AddActivityContract.View {
    private static final String TAG = "AddActivityActivity";

    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    private TextView tvBeginTime,tvEndTime,tvLastTime,tvType,tvPai,tvPic;
    private ImageView moreimage,addimage;
    private ImageView iv;
    private EditText etTitle,etAddress,etPrice,etDescription;
    private Button btnAdd,btnUpdate;
    /**
     * Form values are read from the widgets when publish is tapped. begintime, endtime and
     * lasttime are set only by the time dialogs, in an unpadded format. activitytypeid is set only
     * by the category dialog, so in edit mode a category must be picked again before the update
     * checks pass.
     */
    private String activityname,activityprice,activitycontent,activityaddress,activitytitle,activitytypeid,begintime,endtime,lasttime;
    /**
     * picturePath is a local file path after a pick or a capture, but in edit mode it starts as
     * the record's remote activityurl. updateClick compares it with that url to tell whether the
     * cover changed.
     */
    private String picturePath,coverUrl;
    /**
     * Holds the "activity" intent extra; edit mode is entered only when it equals "activity".
     */
    private String activity,addactivity;
    private AddActivityContract.Presenter mPresenter;
    /**
     * The record being edited, taken from the "addactivity" extra; only index 0 is ever read.
     */
    private List<Realse_details> user_release;
    /**
     * Profile used by the completeness checks; it stays null until getPersonalInformation delivers
     * a non-null one, and until then both publish buttons do nothing.
     */
    private Mine_User user;
    /**
     * Target file passed to the camera through EXTRA_OUTPUT; onActivityResult takes the photo from
     * it.
     */
    private File cameraFile;
    /**
     * Server paths of the extra images, which are written into the content HTML. It is null in add
     * mode until the selector returns; in edit mode it starts as the URLs parsed out of the stored
     * content.
     */
    List<String> galleryUrls = null;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * init must run before initgetIntent, because initgetIntent writes into the views that init
     * looks up; subscribe runs once both are done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        ButterKnife.bind(this);
        mPresenter = new AddActivityPresenter(this);
        init();
        initgetIntent();
        mPresenter.subscribe();
    }

    private void initgetIntent() {
        activity = getIntent().getStringExtra("activity");
        Log.e("77777777", "initgetIntent: "+activity.toString() );
        // Any other extra value leaves the form empty in add mode, with the add button as laid
        // out.
        if ("activity".equals(activity)){
            user_release = (List<Realse_details>) getIntent().getSerializableExtra("addactivity");
            // An empty stored url leaves picturePath null, so the picture check in updateClick
            // asks for a new cover.
            if (!user_release.get(0).getActivityurl().equals("")){
                picturePath = user_release.get(0).getActivityurl();
                ImageLoaderUtil.load(context,user_release.get(0).getActivityurl(), iv);
            }
            tvBeginTime.setText(user_release.get(0).getBegintime());
            tvEndTime.setText(user_release.get(0).getEndtime());
            tvLastTime.setText(user_release.get(0).getLasttime());
            etTitle.setText(user_release.get(0).getActivityname());
            etAddress.setText(user_release.get(0).getActivityaddress());
            etPrice.setText(""+user_release.get(0).getActivityprice());
            Log.e(TAG, "initgetIntent: "+user_release.get(0).getActivitycontent() );
            if (!"".equals(user_release.get(0).getActivitycontent())){
                String content = user_release.get(0).getActivitycontent();
                // Reverses the format built in addClick and updateClick: "<div>desc<p><img
                // src=U></p>...</div>" becomes "desc&U1&U2".
                String content1 = content.replace("<div>","").replace("<p><img src=","&").replace("></p>","").replace("</div>","");
                // Merges a doubled separator so that split does not put an empty element between
                // two entries.
                String content2 = content1.replace("&&","&");
                List<String> imageurllist = new ArrayList<>();
                // Starts at 1 because element 0 is the description. For "Hike&a.jpg&b.jpg" the
                // list becomes [a.jpg, b.jpg] and the description is "Hike".
                for (int i = 1; i <content2.split("&").length ; i++) {
                    imageurllist.add(content2.split("&")[i]);
                    Log.e(TAG, "initgetIntent: qqqq"+content2.split("&")[i]);
                }
                galleryUrls = imageurllist;
                comment_image.setIsShowAll(false);
                comment_image.setSpacing(5);
                comment_image.setUrlList(imageurllist);
                comment_image.notifyDataSetChanged();
                Log.e(TAG, "initgetIntent:232 "+content2 );
                // For "<div></div>" the reduced string is empty, and "".split("&") gives [""], so
                // the description is empty and no image URLs are added.
                etDescription.setText(content2.split("&")[0]);
            }
            // In edit mode only the update button is shown, so addClick cannot be reached from
            // this screen.
            btnAdd.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, so edits made in PersonalInformationActivity
        // count toward the completeness checks in addClick and updateClick.
        User user = MakerApplication.getInstance().getCurrentUser();
        // A missing user or an empty id skips the request, and user keeps whatever profile it held
        // before.
        if (user!=null && !"".equals(user.getId())){
            mPresenter.getpersonalinformationuserid(MakerApplication.getInstance().getCurrentUser().getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    /**
     * Looks up every widget and attaches the listeners. The grid must be found here, because
     * initgetIntent and ninegrid both write into comment_image.
     */
    private void init() {
        tvBeginTime = (TextView) context.findViewById(R.id.tv_begintime);
        tvEndTime = (TextView) context.findViewById(R.id.tv_endtime);
        tvLastTime = (TextView) context.findViewById(R.id.tv_lasttime);
        tvType = (TextView)context.findViewById(R.id.tv_type);
        tvPai = (TextView) context.findViewById(R.id.tv_pai);
        tvPic = (TextView) context.findViewById(R.id.tv_pic);
        iv = (ImageView) findViewById(R.id.iv);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        etTitle = (EditText) findViewById(R.id.et_title);
        etAddress = (EditText) findViewById(R.id.et_address);
        etPrice = (EditText) findViewById(R.id.et_price);
        etDescription = (EditText) findViewById(R.id.et_description);
        comment_image = (NineGridTestLayout) findViewById(R.id.comment_image);
        moreimage = (ImageView) findViewById(R.id.moreimage);
        addimage = (ImageView) findViewById(R.id.addimage);
        moreimage.setOnClickListener(imageClick);
        tvBeginTime.setOnClickListener(beginTimeClick);
        tvEndTime.setOnClickListener(endTimeClick);
        tvLastTime.setOnClickListener(lastTimeClick);
        tvType.setOnClickListener(typeClick);
        tvPai.setOnClickListener(paiClick);
        tvPic.setOnClickListener(picClick);
        btnAdd.setOnClickListener(addClick);
        btnUpdate.setOnClickListener(updateClick);
    }
    /**
     * Separate request codes let onActivityResult tell a camera capture from a gallery pick; the
     * multi-image selector returns under its own ImageSelector.REQUEST_SELECT_IMAGE code.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    /**
     * True while a publish tap should validate and upload. It becomes false once an upload starts
     * or succeeds, and showError sets it back to true.
     */
    private boolean add = true;
    private NineGridAdapter nineGridAdapter;
    private NineGridTestLayout comment_image;
    private ImageControl imageControl;
    /**
     * File handed to the cover upload threads. uploadCoverAndAdd, uploadCoverAndUpdate and
     * saveBitmap all overwrite it.
     */
    private File f;

    @Override
    public void showActivityRequired(List<ActivityRequired> activityRequiredList) {
    }

    /**
     * A null or empty list shows no dialog. The names array runs parallel to the list, so the
     * picked position maps straight back: if the list holds ids 4 and 7, picking the second row
     * sets activitytypeid to "7".
     */
    @Override
    public void showActivityCategory(final List<ActivityCategory> activityCategoryList) {
        if (activityCategoryList == null || activityCategoryList.size() == 0) return;
        String []categorys = new String[activityCategoryList.size()];
        for (int i = 0;i< activityCategoryList.size();i++){
            ActivityCategory activityCategory = activityCategoryList.get(i);
            categorys [i] = activityCategory.getAcName();
        }
        new ItemDialog(AddActivityActivity.this, categorys, "活动分类", 0, new ItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int requestCode, int position, String item) {
                activitytypeid = ""+activityCategoryList.get(position).getAcId();
                tvType.setText(activityCategoryList.get(position).getAcName());
            }
        }).show();

    }

    private View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selection comes back in onActivityResult, where each chosen path is queued for
            // upload.
            ImageSelector.getInstance()
                    .setSelectModel(ImageSelector.MULTI_MODE)
                    .setMaxCount(5)
                    .setGridColumns(3)
                    .setShowCamera(true)
                    .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                    .startSelect(AddActivityActivity.this);
        }
    };


    private View.OnClickListener beginTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBeginTimeDialog();
        }
    };

    private View.OnClickListener endTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEndTimeDialog();
        }
    };

    private View.OnClickListener lastTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLastTimeDialog();
        }
    };

    private View.OnClickListener typeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter loads the categories and answers through showActivityCategory, which
            // opens the picker.
            mPresenter.showTypeDialog();
        }
    };

    //点击上传图片按钮
    private View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A refused permission does nothing; the gallery opens only from onGranted.
            requestReadSDPermission(new PermissionActivity.PermissionCallBack() {
                @Override
                public void onGranted() {
                    selectPicFromLocal();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    };

    //点击拍照按钮
    private View.OnClickListener paiClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestCameraPermission(new PermissionActivity.PermissionCallBack() {
                @Override
                public void onGranted() {
                    selectPicFromCamera();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    };
    private View.OnClickListener addClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the profile has come there is nothing to check, so the tap does nothing.
            if (user == null) {
                return;
            }
            // After a submission has been started, add is false (until an error comes back) and a
            // second tap only opens ReleaseActivity, so the cover is not uploaded twice.
            if (add) {
                // The profile fields are checked in a fixed order, and the first missing one opens
                // PersonalInformationActivity with no warning. A degree or gender of 0 counts as
                // missing.
                if(!StringUtil.isNotEmpty(user.getBirthdays(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(user.getDegrees()==0){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(user.getGender()==0){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getEmail(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getPortrait(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getRealname(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getSignature(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getSchool(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getMajor(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else {
                    activityname = etTitle.getText().toString().trim();
                    activitytitle = activityname;
                    activityaddress = etAddress.getText().toString().trim();
                    // Builds the content HTML that initgetIntent later parses back. Description
                    // "Hike" with images a and b gives "<div>Hike<p><img src=a></p><p><img
                    // src=b></p></div>".
                    activitycontent = "<div>"+etDescription.getText().toString().trim();
                    if (galleryUrls!=null && galleryUrls.size()>0 ){
                        for (int i = 0; i <galleryUrls.size() ; i++) {
                            String imagec =  "<p><img src="+galleryUrls.get(i)+"></p>";
                            activitycontent = activitycontent + imagec;
                        }
                    }
                    activitycontent = activitycontent+"</div>";
                    activityprice = etPrice.getText().toString().trim();
                    // The form checks run in order, the first failure shows a warning and stops,
                    // and nothing is sent until all of them pass.
                    if (!StringUtil.isNotEmpty(picturePath, true)) {
                        showWarning("请添加活动照片");
                    } else if (!StringUtil.isNotEmpty(activityname, true)) {
                        showWarning("请输入活动名称");
                        etTitle.requestFocus();
                    } else if (!StringUtil.isNotEmpty(begintime, true)) {
                        showWarning("请选择活动开始时间");
                    } else if (!StringUtil.isNotEmpty(endtime, true)) {
                        showWarning("请选择活动结束时间");
                    } else if (!StringUtil.isNotEmpty(lasttime, true)) {
                        showWarning("请选择报名截止时间");
                    } else if (!StringUtil.isNotEmpty(activitytypeid, true)) {
                        showWarning("请选择活动分类");
                    } else if (!StringUtil.isNotEmpty(activityaddress, true)) {
                        showWarning("请输入活动地点");
                        etAddress.requestFocus();
                    }  else if (!StringUtil.isNotEmpty(activityprice, true)) {
                        showWarning("请输入活动经费");
                        etPrice.requestFocus();
                    }  else {
                        // add is cleared before the upload is queued, so a second tap while the
                        // upload runs goes to the else branch instead of starting another upload.
                        // Message 1 reaches uploadCoverAndAdd on the Handler's thread.
                        add = false;
                        handler.sendEmptyMessage(1);
                    }
                }
            }else {
                toActivity(new Intent(AddActivityActivity.this,ReleaseActivity.class));
                finish();
            }
        }
    };
    /**
     * Uploads the local cover on a background thread. The returned server path goes into coverUrl,
     * and addActivity is sent with it. picturePath keeps the local path.
     */
    public void uploadCoverAndAdd(){
        // The cover upload sends originate "3", while uploadGalleryImage sends "1"; both send the
        // current user's id.
        Map<String , String> map = new HashMap<>();
        map.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        map.put("originate","3");
        // In add mode picturePath is the local file chosen by the camera or the gallery.
        f = new File(picturePath);
        BitmapHelper.getSmallBitmap(picturePath);
        new Thread() {
            public void run() {
                try {
                    FileUploader.upload("http://203.0.113.10/MrMaker/picture/uploadPicture.do", f   //api
                            , map, new FileUploader.FileUploadListener() {
                                @Override
                                public void onProgress(long pro, double precent) {

                                }

                                @Override
                                public void onFinish(int code, String res, Map<String, List<String>> headers) {
                                    Gson gson=new Gson();
                                    // A reply without data.filepath is a failed upload: addActivity
                                    // is not sent, and publish may be tapped again.
                                    try {
                                        FileUpdata line = gson.fromJson(res, new TypeToken<FileUpdata>() {}.getType());
                                        // A null data object throws a NullPointerException inside
                                        // the try, so it takes the same error path as malformed
                                        // JSON.
                                        coverUrl = line.getData().getFilepath();
                                    } catch (RuntimeException e) {
                                        showError("数据解析错误");
                                        return;
                                    }
                                    Log.e(TAG, "onFinish: "+coverUrl );
                                    // addActivity receives coverUrl, the server path, while
                                    // picturePath still names the local file.
                                    sendAddActivity();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("网络连接失败，请检查网络");
                        }
                    });
                }
            }
        }.start();

    }
    /**
     * Same upload as uploadCoverAndAdd(), except that picturePath is replaced by the server path
     * before updateActivityInfo is sent.
     */
    public void uploadCoverAndUpdate(){
        Map<String , String> map = new HashMap<>();
        map.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        map.put("originate","3");
        // Reached only when picturePath differs from the record's url, so it names a newly picked
        // local file.
        f = new File(picturePath);
        BitmapHelper.getSmallBitmap(picturePath);
        new Thread() {
            public void run() {
                try {
                    FileUploader.upload("http://203.0.113.10/MrMaker/picture/uploadPicture.do", f   //api
                            , map, new FileUploader.FileUploadListener() {
                                @Override
                                public void onProgress(long pro, double precent) {

                                }

                                @Override
                                public void onFinish(int code, String res, Map<String, List<String>> headers) {
                                    Gson gson=new Gson();
                                    try {
                                        FileUpdata line = gson.fromJson(res, new TypeToken<FileUpdata>() {}.getType());
                                        // After this picturePath holds the server path, which
                                        // sendUpdateActivity passes as the cover.
                                        picturePath = line.getData().getFilepath();
                                    } catch (RuntimeException e) {
                                        showError("数据解析错误");
                                        return;
                                    }
                                    sendUpdateActivity();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("网络连接失败，请检查网络");
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Reads the url field, which Handler case 3 sets just before the call.
     */
    public  void uploadGalleryImage(){
        Map<String , String> map = new HashMap<>();
        map.put("user_id", MakerApplication.getInstance().getCurrentUser().getId());
        map.put("originate","1");
        // Each upload keeps its own file: the next image's message may come before this thread
        // reads it.
        final File f = new File(url);

        // This stream is opened only to log the file length; the upload happens on the thread
        // below.
        try {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            int fileLen = fis.available();
            Log.e("sssssssssssssssdd", "run: 3355fff"+fileLen );
        } catch (Exception e){
            e.printStackTrace();
        }

        BitmapHelper.getSmallBitmap(url);
        new Thread() {
            public void run() {
                try {
                    FileInputStream fis = null;
                    fis = new FileInputStream(f);
                    int fileLen = fis.available();
                    Log.e("sssssssssssssssdd", "run: "+fileLen );
                    FileUploader.upload("http://203.0.113.10/MrMaker/picture/uploadPicture.do", f   //api
                            , map, new FileUploader.FileUploadListener() {
                                @Override
                                public void onProgress(long pro, double precent) {

                                }

                                @Override
                                public void onFinish(int code, String res, Map<String, List<String>> headers) {
                                    Gson gson=new Gson();
                                    FileUpdata line = gson.fromJson(res, new TypeToken<FileUpdata>() {}.getType());
                                    Log.e("2222", "onFinish: "+line.getData().getFilepath() );
                                    // Each image uploads on its own thread and is appended as its
                                    // upload finishes, so the list follows completion order, not
                                    // selection order.
                                    galleryUrls.add(line.getData().getFilepath());
                                    // Message 4 redraws the grid on the Handler's thread.
                                    handler.sendEmptyMessage(4);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private View.OnClickListener updateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Unlike addClick there is no add flag here, so each tap that passes the checks
                // sends an update or starts an upload.
                if (user == null) {
                    return;
                }
                if(!StringUtil.isNotEmpty(user.getBirthdays(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(user.getDegrees()==0){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(user.getGender()==0){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getEmail(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getPortrait(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getRealname(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getSignature(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getSchool(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else if(!StringUtil.isNotEmpty(user.getMajor(),true)){
                    toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
                }else {
                    activityname = etTitle.getText().toString().trim();
                    activitytitle = activityname;
                    activityaddress = etAddress.getText().toString().trim();
                    activitycontent = "<div>"+etDescription.getText().toString().trim();
                    if (galleryUrls!=null && galleryUrls.size()>0 ){
                        for (int i = 0; i <galleryUrls.size() ; i++) {
                            String imagec =  "<p><img src="+galleryUrls.get(i)+"></p>";
                            activitycontent = activitycontent + imagec;
                        }
                    }
                    activitycontent =  activitycontent + "</div>";
                    Log.e("vvvvv", "onClick: "+activitycontent );
                    activityprice = etPrice.getText().toString().trim();
                    if (!StringUtil.isNotEmpty(picturePath, true)) {
                        showWarning("请添加活动照片");
                    } else if (!StringUtil.isNotEmpty(activityname, true)) {
                        showWarning("请输入活动名称");
                        etTitle.requestFocus();
                    } else if (!StringUtil.isNotEmpty(tvBeginTime.getText().toString(), true)) {
                        showWarning("请选择活动开始时间");
                    } else if (!StringUtil.isNotEmpty(tvEndTime.getText().toString(), true)) {
                        showWarning("请选择活动结束时间");
                    } else if (!StringUtil.isNotEmpty(tvLastTime.getText().toString(), true)) {
                        showWarning("请选择报名截止时间");
                    } else if (!StringUtil.isNotEmpty(activitytypeid, true)) {
                        showWarning("请选择活动分类");
                    } else if (!StringUtil.isNotEmpty(activityaddress, true)) {
                        showWarning("请输入活动地点");
                        etAddress.requestFocus();
                    } else if (!StringUtil.isNotEmpty(activityprice, true)) {
                        showWarning("请输入活动经费");
                        etPrice.requestFocus();
                    }else {
                        // An unchanged cover skips the upload and sends the existing url; a newly
                        // picked file goes through message 2 and uploadCoverAndUpdate.
                        if (picturePath.equals(user_release.get(0).getActivityurl())){
                            Log.e(TAG, "onClick: "+tvBeginTime.getText().toString()+tvEndTime.getText().toString()+tvLastTime.getText().toString());
                            // The times sent here are the padded strings shown on screen, not the
                            // unpadded fields that addActivity receives.
                            mPresenter.updateActivityInfo(""+user_release.get(0).getActivityid(),activityname,activitytypeid,picturePath,activityaddress,activitycontent,tvBeginTime.getText().toString(),tvEndTime.getText().toString(),tvLastTime.getText().toString(),activityprice);
                        }else{
                            handler.sendEmptyMessage(2);
                        }

                    }
                }
        }
    };
    /**
     * Must run after uploadCoverAndUpdate has put the server path into picturePath.
     */
    private void sendUpdateActivity(){
        mPresenter.updateActivityInfo(""+user_release.get(0).getActivityid(),activityname,activitytypeid,picturePath,activityaddress,activitycontent,tvBeginTime.getText().toString(),tvEndTime.getText().toString(),tvLastTime.getText().toString(),activityprice);
    }
    /**
     * Sends coverUrl, which uploadCoverAndAdd has just filled from the upload response.
     */
    private void sendAddActivity() {
        mPresenter.addActivity(coverUrl,activityname, activitytypeid, activitytitle, activityaddress, activitycontent, begintime, endtime, lasttime, activityprice);
    }

    /**
     * Decodes the image at path, then deletes and rewrites that same file as a PNG; f points to
     * the file afterward.
     */
    public void saveBitmap(String path) {


        Bitmap bitmap = BitmapFactory.decodeFile(path);

        Environment.getExternalStorageState();
        f = new File(path);
        FileOutputStream fOut = null;
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //显示开始时间选择框
    @Override
    public void showBeginTimeDialog() {
        int[] times = TimeUtil.getDateDetail(new Date(System.currentTimeMillis()));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                //调用TimePickerDialog来更新分钟
                TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Fields are zero-padded for display. With month index 2, day 5, hour 9
                        // and minute 3, the label reads "-03-05 09:03:00" after the year, while
                        // begintime gets "-3-5 9:3:00".
                        String time = "" + year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" +
                                (day < 10 ? "0" + day : day) + " " +
                                (hour < 10 ? "0" + hour : hour) + ":" +
                                (minute < 10 ? "0" + minute : minute) + ":00";
                        tvBeginTime.setText(time);
                        begintime = "" + year + "-" + (month + 1) + "-" +day+ " " +hour+ ":" +minute+ ":00";
                    }
                }, 0, 0, true);
                timePickerDialog.show();
            }
        }, times[0], times[1] - 1, times[2]);
        datePickerDialog.show();
    }
    //显示结束时间选择框
    @Override
    public void showEndTimeDialog() {
        int[] times = TimeUtil.getDateDetail(new Date(System.currentTimeMillis()));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                //调用TimePickerDialog来更新分钟
                TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        String time = "" + year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" +
                                (day < 10 ? "0" + day : day) + " " +
                                (hour < 10 ? "0" + hour : hour) + ":" +
                                (minute < 10 ? "0" + minute : minute) + ":00";
                        tvEndTime.setText(time);
                        endtime = "" + year + "-" + (month + 1) + "-" +day+ " " +hour+ ":" +minute+ ":00";
                    }
                }, 0, 0, true);
                timePickerDialog.show();
            }
        }, times[0], times[1] - 1, times[2]);
        datePickerDialog.show();
    }
    //显示报名截止时间选择框
    @Override
    public void showLastTimeDialog() {
        int[] times = TimeUtil.getDateDetail(new Date(System.currentTimeMillis()));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                //调用TimePickerDialog来更新分钟
                TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        String time = "" + year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" +
                                (day < 10 ? "0" + day : day) + " " +
                                (hour < 10 ? "0" + hour : hour) + ":" +
                                (minute < 10 ? "0" + minute : minute) + ":00";
                        tvLastTime.setText(time);
                        lasttime = "" + year + "-" + (month + 1) + "-" +day+ " " +hour+ ":" +minute+ ":00";
                    }
                }, 0, 0, true);
                timePickerDialog.show();
            }
        }, times[0], times[1] - 1, times[2]);
        datePickerDialog.show();
    }

    /**
     * Created on the main thread during construction, so every case below runs there. 1 starts the
     * add upload, 2 the update upload, 3 carries one gallery path to upload, and 4 redraws the
     * grid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    uploadCoverAndAdd();
                    break;
                case 2:
                    uploadCoverAndUpdate();
                    break;

                case 3:
                    // url must be set before uploadGalleryImage() reads it.
                    url = (String) msg.obj;
                    uploadGalleryImage();
                    break;
                case 4:
                    ninegrid();
            }
        }
    };

    /**
     * Redraws the grid from galleryUrls, which at this point holds every upload finished so far.
     */
    public void ninegrid(){
        List<Image> urlList = new ArrayList<>();
        for (int i = 0; i < galleryUrls.size(); i++) {
            Log.e("2222", "ninegrid: "+galleryUrls.size()+"==="+galleryUrls.get(i));
            urlList.add(new Image(galleryUrls.get(i), 1, 1));
        }
        comment_image.setIsShowAll(false);       //传入false，表示不需要全部显示，表示要进行收缩；
        comment_image.setSpacing(5);              //表示每张图的间隔
        comment_image.setUrlList(galleryUrls);
        comment_image.notifyDataSetChanged();
    }

    @Override
    public void selectPicFromCamera() {
        // Without external storage no capture is started, and only a warning is shown.
        if (!CommonUtil.isExistsSdcard()) {
            showWarning("SD卡不存在，不能拍照");
            return;
        }
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try{
            cameraFile = FileUtil.createTmpFile(this);
        }catch (IOException e){
            e.printStackTrace();
        }
        // Creates the parent directory so the camera app can write the full-size image to
        // cameraFile.
        cameraFile.getParentFile().mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        toActivity(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        toActivity(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void addactivitySuccess(String string) {
        if (string == null){
            Toast.makeText(this,"发布活动成功！",Toast.LENGTH_SHORT).show();
            add = false;
            toActivity(new Intent(this,ReleaseActivity.class));
            finish();
        }
    }

    @Override
    public void setupdateActivityInfo(String s) {
        // As with adding, null means success, after which the list screen opens and this screen
        // closes.
        if (s==null){
            add = false;
            Toast.makeText(this,"修改成功！",Toast.LENGTH_SHORT).show();
            toActivity(new Intent(this,ReleaseActivity.class));
            finish();
        }
    }

    @Override
    public void getPersonalInformation(Mine_User user){
        // A null profile keeps the one already loaded, so the checks do not lose data because of
        // one empty reply.
        if (user !=null){
            this.user =user;
        }
    }

    /**
     * Same ordered checks as in the click handlers, but with no null check, so user must already
     * be loaded before it is called.
     */
    public void openProfileIfIncomplete(){
        if(!StringUtil.isNotEmpty(user.getBirthdays(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(user.getDegrees()==0){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(user.getGender()==0){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getEmail(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getPortrait(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getRealname(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getSignature(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getSchool(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }else if(!StringUtil.isNotEmpty(user.getMajor(),true)){
            toActivity(new Intent(AddActivityActivity.this, PersonalInformationActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The capture is used only if the temp file exists, and cancelling leaves the
                    // previous cover in place.
                    if (cameraFile != null && cameraFile.exists()) {
                        picturePath = cameraFile.getAbsolutePath();
                        setPicture(picturePath);
                    }
                    break;
                case REQUEST_CODE_LOCAL:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        // picturePath is set before setPicture checks the path, so a path rejected
                        // by setPicture stays in picturePath.
                        picturePath = FileUtil.getRealFilePath(this, selectedImage);
                        if (selectedImage != null) {
                            setPicture(picturePath);
                        }
                    }
                    break;
            }
        }
        // result of the multi-image selector
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            // A new selection replaces the earlier list, including the URLs parsed in edit mode,
            // and the uploads refill it.
            galleryUrls = new ArrayList<>();

            ArrayList<String> result = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            for (int i = 0; i < result.size() ; i++) {
                // Each selected path goes out as its own message 3, so each image gets its own
                // upload thread.
                Message msg = handler.obtainMessage();
                msg.obj = result.get(i);
                msg.what = 3;
                handler.sendMessage(msg);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Path of the gallery image being uploaded now; it is written by Handler case 3 and read at
     * once by uploadGalleryImage.
     */
    String url;
    private void setPicture(String path) {
        // A path that StringUtil.isFilePath rejects shows a warning and leaves the preview
        // unchanged.
        if (StringUtil.isFilePath(path) == false) {
            Log.e(TAG, "setPicture  StringUtil.isFilePath(path) == false >> showShortToast(找不到图片);return;");
            showWarning("找不到图片");
            return;
        }
        picturePath = path;
        ImageLoaderUtil.load(this, new File(picturePath), iv);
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
        // An error means nothing was published, so the next tap on publish sends it again.
        add = true;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, so the one built in onCreate stays.
        if (presenter != null)
        mPresenter = (AddActivityContract.Presenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        // Clearing the queue stops cover or gallery uploads that were queued but not started from
        // running after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    @OnClick(R.id.tb_back)
    public void onClick() {
        finish();
    }

}
