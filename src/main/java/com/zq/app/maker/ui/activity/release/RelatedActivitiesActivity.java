/*
 * Shows one released activity: the Release_list passed in the intent is read in onCreate and used
 * to ask the presenter for full details, and setfindActivity fills the header views from the first
 * returned detail. The presenter is created in initPresenter, hands itself back through
 * setPresenter, and is then used for both the detail lookup and sign-in. The click handler opens
 * the entry list, opens a sign-in dialog whose button calls getupdateActivity (answered in
 * setupdateActivity), or opens the editor with the loaded details. Sign-in and editing are refused
 * when activity_state is 1.
 */
package com.zq.app.maker.ui.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Realse_details;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.ui.activity.add.AddActivityActivity;
import com.zq.app.maker.ui.activity.entry_list.Entry_ListActivity;
import com.zq.app.maker.ui.activity.entry_list.Entry_ListContract;
import com.zq.app.maker.ui.activity.entry_list.Entry_ListPresenter;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 关联活动修改
 */

public class RelatedActivitiesActivity extends BaseActivity implements Entry_ListContract.RelateActivitiesview{
    /**
     * Null until setPresenter receives a non-null value, so initPresenter can only call it because
     * the presenter constructor has already called back.
     */
    private Entry_ListContract.RelatePresenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.Event_notification)
    TextView EventNotification;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.line_Entry_list)
    LinearLayout lineEntryList;
    @BindView(R.id.line_Event_notification)
    LinearLayout lineEventNotification;
    @BindView(R.id.line_Activity_signin)
    LinearLayout lineActivitySignin;
    @BindView(R.id.line_Activity_editor)
    LinearLayout lineActivityEditor;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.activity_related_activities)
    LinearLayout activityRelatedActivities;
    @BindView(R.id.imageView4)
    ImageView imageView4;

    /**
     * Null until setfindActivity receives a non-empty list; the editor hands it on, so it waits
     * for it. The entry list and sign-in take the id from user_release.
     */
    List<Realse_details> releaseDetails;
    /**
     * Read once from the "user_releases" extra in onCreate, before the presenter exists; name, id
     * and activity_state all come from here, and initPresenter reads it without a null check.
     */
    Release_list user_release;
    /**
     * Extra key under which the activity id is passed to Entry_ListActivity.
     */
    public static final String ACTIVITYID = "activityid";
    /**
     * Lives only as long as this activity instance, so the first successful sign-in after each
     * launch shows the success toast and any later one shows the already-signed-in toast.
     */
    private boolean firstSignIn=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_activities);
        ButterKnife.bind(this);

        // Must run before initPresenter, which reads user_release to build the lookup request.
        initgetIntent();
        initPresenter();
    }



    /**
     * Reached only from setfindActivity after its non-empty check, so element 0 exists; every
     * other element of the list is ignored.
     */
    private void initText() {

        tvTitle.setText(releaseDetails.get(0).getActivityname());

        // Only an exactly empty URL skips loading; a null URL still passes this test and is handed
        // to the image loader.
        if (!"".equals(releaseDetails.get(0).getActivityurl())) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    //图片大小
                    .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(80))
                 //圆角大小
                    .setRadius(DensityUtil.dip2px(5))
                   //ImageView缩放模式
                    .setCrop(true)
                    //缩放类型
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    //加载中默认显示图片
                    .setLoadingDrawableId(R.drawable.de_bar_logo)
                    //是否使用缓存
                    .setUseMemCache(true)
                    //加载失败默认显示图片
                    .setFailureDrawableId(R.drawable.de_bar_logo)
                    .build();

            x.image().bind(iv, releaseDetails.get(0).getActivityurl(), imageOptions);
        }
        tvAddress.setText(releaseDetails.get(0).getActivityaddress());
        tvDate.setText(releaseDetails.get(0).getBegintime());
        // Appends the enrolment count to the sign-up label, e.g. a count of 12 shows "12人已报名".
        tvSign.setText(releaseDetails.get(0).getEnterCount()+"人已报名");
        tvPrice.setText("￥"+releaseDetails.get(0).getActivityprice());
         // States 0 to 3 map to not started, ended, signing up and in progress; any other value
         // leaves the text the layout set.
         if(user_release.getActivity_state()==0){

            EventNotification.setText("未开始");
        }
        if(user_release.getActivity_state()==1){

            EventNotification.setText("已结束");
        }
        if(user_release.getActivity_state()==2){

            EventNotification.setText("报名中");
        }
        if(user_release.getActivity_state()==3){

            EventNotification.setText("活动中");
        }

    }

    private void initPresenter() {
        // 构造时通过 setPresenter 回传给 mPresenter
        new Entry_ListPresenter(this);
        // The id is turned into a string by appending "", e.g. 37 becomes "37".
        mPresenter.getfindActivity(user_release.getActivityname(), user_release.getActivityid() + "");
    }

    private void initgetIntent() {
        user_release = (Release_list) getIntent().getSerializableExtra("user_releases");
    }

    @OnClick({R.id.add_address_imageView, R.id.line_Entry_list, R.id.line_Event_notification, R.id.line_Activity_signin, R.id.line_Activity_editor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_imageView:
                finish();
                break;

            case R.id.line_Entry_list:
                Intent intent = new Intent(RelatedActivitiesActivity.this, Entry_ListActivity.class);
                Log.e("777777777", "onClick: "+user_release.getActivityid() );
                intent.putExtra(ACTIVITYID,user_release.getActivityid());
                startActivity(intent);

                break;
            case R.id.line_Activity_signin:
                // State 1 is the one initText shows as ended, so sign-in is refused with a toast
                // instead of opening the dialog.
                if(user_release.getActivity_state()==1){

                    Toast.makeText(this,"活动已结束了！", Toast.LENGTH_SHORT).show();
                }else {
                    LayoutInflater inflater = getLayoutInflater();
                    final View layout = inflater.inflate(R.layout.activity_sign_indialog,
                            (ViewGroup) findViewById(R.id.dialog));
                    Button button = (Button) layout.findViewById(R.id.sing_in);
                    AlertDialog.Builder builder = new AlertDialog.Builder(RelatedActivitiesActivity.this);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // The custom layout is set after show() because the dialog installs its own
                    // content when first shown, which would replace a view set earlier.
                    dialog.setContentView(layout);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Sends the activity id and the current user's id; the outcome arrives
                            // in setupdateActivity.
                            mPresenter.getupdateActivity(user_release.getActivityid()+ "", MakerApplication.getInstance().getCurrentUser().getId());
                            dialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.line_Activity_editor:
                if(user_release.getActivity_state()==1){
                    Toast.makeText(this,"活动已结束了！", Toast.LENGTH_SHORT).show();
                }else if (releaseDetails != null) {
                    Intent intent2 = new Intent(RelatedActivitiesActivity.this, AddActivityActivity.class);
                    // The list object from setfindActivity is cast to Serializable as is, so the
                    // extra works only if the presenter's list implementation is serializable.
                    intent2.putExtra("addactivity", (Serializable) releaseDetails);
                    intent2.putExtra("activity", "activity");
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void setupdateActivity(String result) {

        // Only a null result counts as a successful sign-in; any non-null string produces no
        // message at all.
        if(result==null){

            if(firstSignIn==true){
                Toast.makeText(this,"签到成功！", Toast.LENGTH_SHORT).show();
                firstSignIn=false;
            }else {
                Toast.makeText(this,"您已签到！", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void setfindActivity(List<Realse_details> details) {

        // A null or empty reply leaves releaseDetails null and the views showing their layout
        // defaults.
        if (details != null && details.size() > 0) {
            releaseDetails=details;
            initText();
        }

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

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
        // A null argument is ignored and any presenter already stored is kept.
        if (presenter!=null){
            mPresenter = (Entry_ListContract.RelatePresenter) presenter;
        }
    }

}
