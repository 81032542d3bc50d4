/*
 * Settings screen that shows the cache size and flips two on/off flags stored under the "switch"
 * and "shock" keys of the "user" preferences. It also opens the font and join-us screens, shares a
 * text, logs out and asks the presenter for the latest version. onCreate builds the presenter,
 * whose constructor hands itself back through setPresenter, so mPresenter is set before any click.
 * Version results arrive in setLastVersion. Delayed handler messages re-check the cache one second
 * after clearing and show the version dialog one second after a request. Message 1 recreates the
 * screen whenever it resumes a second time.
 */
package com.zq.app.maker.ui.mine.Mine_Set_up;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Edition;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.mine.join_us.JoinUsActivity;
import com.zq.app.maker.util.Cache;

public class SetupActivity extends BaseActivity implements SetupContract.SetupView{

    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line_Typeface)
    LinearLayout lineTypeface;
    @BindView(R.id.line_cache)
    LinearLayout lineCache;
    @BindView(R.id.line_shock)
    LinearLayout lineShock;
    @BindView(R.id.line_Sound)
    LinearLayout lineSound;
    @BindView(R.id.line_To_update)
    LinearLayout lineToUpdate;
    @BindView(R.id.line_Exit_login)
    LinearLayout lineExitLogin;
    @BindView(R.id.activity_setup)
    LinearLayout activitySetup;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.line_Version_information)
    LinearLayout lineVersionInformation;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.Join_us)
    LinearLayout JoinUs;
    @BindView(R.id.Share_record)
    LinearLayout ShareRecord;
    private SlipButton sb = null;
    /**
     * False only until the first onResume; after that, every resume posts message 1, which
     * replaces this instance with a fresh one.
     */
    private boolean select=false;
    /**
     * Read once in onCreate as "open", "close" or "" when never saved; for "" neither branch runs,
     * and the layout's default visibility is kept.
     */
    String soundSwitch;
    String shockSwitch;
    private SetupContract.Presenter mPresenter;
    /**
     * Created on the activity's thread, so its messages run there. What 1 does: restarts the
     * screen. What 2 does: re-checks the cache. What 3 does: shows the version dialog.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    select=false;
                    refresh();
                    break;
                case 2:
                    // The cache size string is compared with the text on screen; the toast and the
                    // new text appear only if the value changed, so a clear that frees nothing
                    // shows no message. Any exception from Cache is only printed.
                    try {
                        Cache.getTotalCacheSize(SetupActivity.this);
                        if(!Cache.getTotalCacheSize(SetupActivity.this).equals(cacheSize.getText().toString())){
                            Toast.makeText(SetupActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
                            cacheSize.setText(Cache.getTotalCacheSize(SetupActivity.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3 :
                    // the version request may not have returned yet
                    if (edition == null) {
                        break;
                    }
                    // Shows the app name of the stored edition in a dialog with one dismiss
                    // button; an edition kept from an earlier request is shown if no newer one has
                    // arrived.
                    AlertDialog.Builder builder=new AlertDialog.Builder(SetupActivity.this);
                    builder.setMessage(edition.getApp_name());
                    builder.setPositiveButton("了解", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
            }
        }
    };
    /**
     * Last non-null version result, kept for message 3.
     */
    private Edition edition;
    /**
     * "ss" makes setLastVersion act on the result as an update check, and "" makes it only store
     * it; it is null until one of the two version rows is tapped.
     */
    private String updateCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        // Must come before any click, because the SetupPresenter constructor calls setPresenter
        // and that is the only place mPresenter is assigned.
        initPresenter();
        try {
            // If reading the cache size throws, the label keeps its layout text.
            cacheSize.setText(Cache.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same "user" file is written by the toggle cases in onClick.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        soundSwitch = sharedPreferences.getString("switch", "");
        shockSwitch = sharedPreferences.getString("shock", "");
        if (soundSwitch.equals("open")) {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
        } else if(soundSwitch.equals("close")){
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
        }
        if (shockSwitch.equals("open")){
            image4.setVisibility(View.GONE);
            image3.setVisibility(View.VISIBLE);
        }else if (shockSwitch.equals("close")){
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
       new SetupPresenter(this);
    }

    /**
     * Finishes this instance and starts a new one, so views are rebuilt from the saved preferences
     * and the current cache size.
     */
    private void refresh() {
        finish();
        Intent intent = new Intent(this, SetupActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.add_address_imageView,R.id.Join_us,R.id.line_Typeface,R.id.line_cache,R.id.line_Exit_login,R.id.line_To_update,R.id.image1,R.id.Share_record,
             R.id.image2,R.id.image3,R.id.image4,R.id.line_Sound,R.id.line_shock,R.id.line_Version_information})
    public void onClick(View view) {
         // An editor is made on every click, but only the toggle cases write; commit saves
         // synchronously.
         SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPreferences.edit();
            switch (view.getId()){
                case R.id.add_address_imageView:
                    finish();
                    break;
                case R.id.line_To_update:
                    mPresenter.findLastVersion();
                    // setLastVersion reads this flag when the result is delivered, so the result
                    // is treated as an update check.
                    updateCheck="ss";
                    break;
                case R.id.Join_us:
                    Intent joinUsIntent=new Intent(this, JoinUsActivity.class);
                    startActivity(joinUsIntent);
                    break;
                case R.id.line_Version_information:
                    mPresenter.findLastVersion();
                    // The result is only stored; the dialog comes from message 3, one second
                    // later.
                    updateCheck="";
                    handler.sendEmptyMessageDelayed(3,1000);
                    break;
                case R.id.line_cache:
                    // The cache is cleared first, and message 2 compares sizes one second later.
                    Cache.cleanApplicationData(this);
                    handler.sendEmptyMessageDelayed(2,1000);
                    break;
                case R.id.line_Exit_login:
                    AlertDialog.Builder builder=new AlertDialog.Builder(SetupActivity.this);
                    builder.setIcon(R.drawable.icon_mine_p);
                    builder.setTitle("退出");
                    builder.setMessage("您确定退出吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks the user as logged out in the application object and then
                            // opens IndexActivity; this settings screen is not finished here.
                            MakerApplication.getInstance().setlogin(false);
                            MakerApplication.getInstance().falseLogin();
                            Intent intent = new Intent(SetupActivity.this, IndexActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case R.id.image1:
                   // image1 shown means "switch" is open and image2 means closed; each tap swaps
                   // the two views and saves the new value. image3 and image4 do the same for
                   // "shock".
                   image1.setVisibility(View.GONE);
                    image2.setVisibility(View.VISIBLE);
                    editor.putString("switch","close");
                    editor.commit();
                    break;
                case R.id.image2:
                    image2.setVisibility(View.GONE);
                    image1.setVisibility(View.VISIBLE);
                    editor.putString("switch","open");
                    editor.commit();
                    break;
                case R.id.line_Typeface:
                    Intent intent = new Intent(this, FontActivity.class);
                    startActivity(intent);
                    break;
                case R.id.image3:
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.VISIBLE);
                    editor.putString("shock","close");
                    editor.commit();
                    break;
                case R.id.image4:
                    image4.setVisibility(View.GONE);
                    image3.setVisibility(View.VISIBLE);
                    editor.putString("shock","open");
                    editor.commit();
                    break;
                case R.id.Share_record:
                    // Opens a share panel with two target platforms; the outcome is reported by
                    // umShareListener.
                    ShareAction shareAction=new ShareAction(this);
                    shareAction.withText("http://www.app.example/app/share/app.html").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();
                    break;
            }
    }

    @Override
    protected void onResume() {
        // Trace: onCreate, then the first onResume finds select false, posts nothing and sets it
        // true. Returning from FontActivity finds it true, so message 1 rebuilds the screen.
        if (select) {
            handler.sendEmptyMessage(1);
        }
        select = true;
        super.onResume();
    }
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
    /**
     * Looks up this app's own package info and returns null if the lookup throws.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void setLastVersion(Edition edition) {
       // A null result is ignored; a non-null one is stored whatever updateCheck holds, so message 3
       // can use it.
       if (edition != null) {
            this.edition = edition;
            // Only in the update-check case, a matching version number shows a warning; any other
            // value opens the edition's download path with ACTION_VIEW.
            if (updateCheck.equals("ss")){
                getVersionCode(SetupActivity.this);
                getVersionName(SetupActivity.this);
                if (edition.getVersion_number().equals(getVersionCode(SetupActivity.this))){
                    showWarning("当前已是最新版本");
                }else{
                    Uri uri = Uri.parse(edition.getDownload_path());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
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
    public void showError(String msg) {
        showWarning(msg);
    }
    /**
     * A null presenter is ignored, and the one set earlier is kept.
     */
    @Override
    public void setPresenter(SetupContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }
    /**
     * Each outcome shows a toast naming the platform; on error, the throwable's message is also
     * logged when one is given.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(SetupActivity.this,platform+" 分享成功啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SetupActivity.this,platform+" 分享失败啦",Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.e("throw", "throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SetupActivity.this,platform+" 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages, so a delayed message 2 or 3 cannot run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

}
