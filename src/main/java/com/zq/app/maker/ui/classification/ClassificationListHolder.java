/*
 * View holder for one classification row: the base holder inflates the given layout, and this
 * keeps the row's name TextView ready for binding.
 */
package com.zq.app.maker.ui.classification;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

public class ClassificationListHolder extends BaseHolder{

    TextView classification_name;

    public ClassificationListHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        classification_name = getView(R.id.classification_name);
    }
}
