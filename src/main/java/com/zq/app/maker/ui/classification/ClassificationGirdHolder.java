/*
 * Holder for a grid cell: the name text view tv_menu and the image view iv_menu are found once
 * when it is built, so ClassificationGirdAdapter binds straight into them.
 */
package com.zq.app.maker.ui.classification;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

/**
 * Desc   : 商品类别gridHolder
 */

public class ClassificationGirdHolder extends BaseHolder {
    TextView tv;
    ImageView iv;
    public ClassificationGirdHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        tv = getView(R.id.tv_menu);
        iv = getView(R.id.iv_menu);
    }
}
