/*
 * Holds one entry row's views: a circular portrait, a name text and a button used as the sign-in
 * status label. Java runs the field initializers after the BaseHolder constructor returns, so each
 * getView call searches the layout inflated from resId.
 */
package com.zq.app.maker.ui.activity.entry_list;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Entry_listHolder extends BaseHolder {
    CircleImageView apply_headimage=getView(R.id.apply_headimage);
    TextView entry_name=getView(R.id.entry_name);
    Button entry_state=getView(R.id.entry_state);
    public Entry_listHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
    }
}
