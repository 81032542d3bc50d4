package com.zq.app.maker.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of one nine-grid cell (griditem_addpic's imageView1 and NineGridTestLayout's cells).
 */
public class ImageControl extends ImageView {

    public ImageControl(Context context) {
        super(context);
    }

    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
