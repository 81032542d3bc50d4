/*
 * Lets the user pick a small, medium or large text size. Each button stores a level of 1, 2 or 3
 * through MakerApplication.setState and previews the size on the sample text view. The select flag
 * remembers that a choice was made. If it is set, leaving through the back control opens a dialog
 * offering to restart the app; otherwise the screen just closes.
 */
package com.zq.app.maker.ui.mine.Mine_Set_up;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;

public class FontActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.font_small)
    Button fontSmall;
    @BindView(R.id.font_midll)
    Button fontMidll;
    @BindView(R.id.font_big)
    Button fontBig;
    @BindView(R.id.activity_font)
    RelativeLayout activityFont;
    @BindView(R.id.font_text)
    TextView fontText;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    /**
     * Becomes true on the first size tap and is never reset here, so once any level is chosen,
     * back always goes through the restart dialog.
     */
    private boolean select=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Relaunches the package's launch activity with CLEAR_TOP, which removes activities above an
     * existing instance of it in the task; this screen is not finished explicitly first.
     */
    private void restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Confirming restarts the app; cancelling only finishes this screen, and the level already
     * passed to setState stays as it was.
     */
    public void showRestartDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(FontActivity.this);
        builder.setIcon(R.drawable.icon_mine_p);
        builder.setTitle("改变大小！");
        builder.setMessage("确认重启改变字体大小");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartApplication();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Bound to the four views through ButterKnife and dispatched by view id. Levels map to preview
     * sizes 1→12, 2→14 and 3→18 sp (setTextSize(float) uses sp), so tapping big stores 3 and shows
     * the sample at 18 sp.
     */
    @OnClick({R.id.font_small,R.id.font_midll,R.id.font_big,R.id.iv_back})
    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_back:
                    if(select){
                        showRestartDialog();
                    }else{
                        finish();
                    }
                    break;
                case R.id.font_small:
                    MakerApplication.getInstance().setState(1);
                    fontText.setTextSize(12);
                    select=true;
                    break;
                case R.id.font_midll:
                    MakerApplication.getInstance().setState(2);
                    fontText.setTextSize(14);
                    select=true;
                    break;
                case R.id.font_big:
                    MakerApplication.getInstance().setState(3);
                    fontText.setTextSize(18);
                    select=true;
                    break;
            }
    }
}
