package com.zq.app.lib.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that asks for runtime permissions and reports the answer to a callback.
 */
public class PermissionActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSION = 0x0101;

    /**
     * The callback of the request that is waiting for the user's answer.
     */
    private PermissionCallBack mCallBack;

    /**
     * Told whether every permission asked for was granted.
     */
    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    /**
     * Calls onGranted at once when every permission is already held; otherwise asks the user for
     * the missing ones and answers in onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, PermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onGranted();
            return;
        }
        mCallBack = callBack;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSION);
    }

    /**
     * Reading pictures from the SD card.
     */
    public void requestReadSDPermission(PermissionCallBack callBack) {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, callBack);
    }

    /**
     * Taking a picture, which the camera writes to a file on the SD card.
     */
    public void requestCameraPermission(PermissionCallBack callBack) {
        requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, callBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || mCallBack == null) {
            return;
        }
        PermissionCallBack callBack = mCallBack;
        mCallBack = null;
        // An empty result means the request was cancelled, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }
}
