// Stand-in for the image picker library io.github.lijunguan.imgselector.ImageSelector (not served
// by any registry). startSelect opens the stand-in picker AlbumActivity, which lists the pictures
// folder and returns the chosen paths to the caller's onActivityResult under REQUEST_SELECT_IMAGE
// (0x1024) with the ArrayList<String> extra SELECTED_RESULT ("selected_result").
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import io.github.lijunguan.imgselector.album.AlbumActivity;

public class ImageSelector {
    public static final int SINGLE_MODE = 0;
    public static final int MULTI_MODE = 1;
    public static final int REQUEST_SELECT_IMAGE = 0x1024;
    public static final String SELECTED_RESULT = "selected_result";

    private static final ImageSelector INSTANCE = new ImageSelector();

    private int selectModel = MULTI_MODE;
    private int maxCount = 9;
    private int gridColumns = 3;
    private boolean showCamera;
    private int toolbarColor = Color.DKGRAY;

    private ImageSelector() {
    }

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    public ImageSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelector setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    public void startSelect(Activity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_SELECT_MODEL, selectModel);
        intent.putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(AlbumActivity.EXTRA_GRID_COLUMNS, gridColumns);
        intent.putExtra(AlbumActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(AlbumActivity.EXTRA_TOOLBAR_COLOR, toolbarColor);
        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
