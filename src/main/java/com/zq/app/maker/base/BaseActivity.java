package com.zq.app.maker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zq.app.lib.activity.PermissionActivity;
import com.zq.app.maker.MakerApplication;

/**
 * Base of the app's screens: toasts and dialogs, starting other screens, the optional action-bar
 * back button and the font size chosen in the settings. Runtime permissions come from
 * PermissionActivity.
 */
public class BaseActivity extends PermissionActivity {

    /**
     * Font scale per size code of MakerApplication.getState(): 1 small, 2 middle, 3 big.
     */
    private static final float[] FONT_SCALES = {1f, 12f / 14f, 1f, 18f / 14f};

    /**
     * This screen.
     */
    protected Activity context = this;
    /**
     * The root of the content view, set by setContentView.
     */
    protected View rootView;
    /**
     * Same as rootView.
     */
    protected View view;
    /**
     * Scratch Intent for subclasses.
     */
    protected Intent intent;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyFontState();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (hasBackButton() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Whether the action bar shows a back button that closes the screen.
     */
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && hasBackButton()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findRootView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findRootView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        findRootView();
    }

    private void findRootView() {
        ViewGroup content = findViewById(android.R.id.content);
        rootView = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        view = rootView;
    }

    /**
     * Applies the font size code saved by the font screen; nothing changes while none was chosen.
     */
    private void applyFontState() {
        MakerApplication application = MakerApplication.getInstance();
        int state = application == null ? 0 : application.getState();
        if (state <= 0 || state >= FONT_SCALES.length) {
            return;
        }
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = FONT_SCALES[state];
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    public void toActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showWarning(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showWarning(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast, so it stays visible when the screen closes right after.
     */
    public void showAlert(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a payment result: the title, then each non-empty detail line.
     */
    public void showMsg(String title, String errorMsg, String extraMsg) {
        StringBuilder message = new StringBuilder(title);
        if (errorMsg != null && errorMsg.length() > 0) {
            message.append("\n").append(errorMsg);
        }
        if (extraMsg != null && extraMsg.length() > 0) {
            message.append("\n").append(extraMsg);
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message.toString())
                .setPositiveButton("确定", null)
                .show();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
