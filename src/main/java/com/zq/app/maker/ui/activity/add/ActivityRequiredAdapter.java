/*
 * Shows each ActivityRequired as a tag in a FlowLayout. It inflates one TextView per item from a
 * shared layout and labels it with the item's required name.
 */
package com.zq.app.maker.ui.activity.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zq.app.lib.widget.flowlayout.FlowLayout;
import com.zq.app.lib.widget.flowlayout.TagAdapter;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.ActivityRequired;

import java.util.List;

public class ActivityRequiredAdapter extends TagAdapter<ActivityRequired> {
    private FlowLayout mFlowLayout;
    /**
     * Only the three-argument constructor sets this field, and getView dereferences it, so that
     * constructor is the one to use whenever views will be requested.
     */
    private LayoutInflater mInflater;

    private Context mContext;

    public ActivityRequiredAdapter(List<ActivityRequired> datas) {
        super(datas);
    }

    public ActivityRequiredAdapter(List<ActivityRequired> datas, Context context, FlowLayout fl) {
        super(datas);
        this.mFlowLayout = fl;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(FlowLayout parent, int position, ActivityRequired activityRequired) {
        // Passing false for attachToRoot means mFlowLayout only supplies layout parameters, and
        // the returned view is not yet added to it.
        TextView tv = (TextView) mInflater.inflate(R.layout.widget_dialog_city_district,
                mFlowLayout, false);
        tv.setText(activityRequired.getRequiredname());
        return tv;
    }
}
