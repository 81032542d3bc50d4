/*
 * Binds User_Activity rows into the mine_sign_up_item layout, using one view type. Each bind sets
 * the name, address, creation time, price with a ￥ suffix and the sign-up count. It then loads the
 * row image through xUtils at 100×80 dp, center-cropped, with loading and failure drawables.
 * fillList, appendList and getItem, which ActivityListActivity uses, come from BaseAdapter.
 */
package com.zq.app.maker.ui.activity.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.User_Activity;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivityListAdapter extends BaseAdapter<User_Activity, ActivityListHolder> {

    public ActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public ActivityListHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ActivityListHolder(parent, R.layout.mine_sign_up_item);
    }

    @Override
    public void bindCustomViewHolder(ActivityListHolder holder, int position) {
        User_Activity match = getItem(position);
        holder.tvTitle.setText(match.getActivityname());
        holder.tvAddress.setText(match.getActivityaddress());
        holder.tvDate.setText(match.getCreattime());
        holder.tvPrice.setText(match.getActivityprice() + "￥");
        holder.tvSign.setText(match.getEnterCount() + "人已报名");

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(80))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.cache)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.bedamaged).build();
        // Only an empty string skips the image load; a null URL still reaches x.image().bind.
        if (!"".equals(match.getActivityurl())) {
            x.image().bind(holder.iv, match.getActivityurl(), imageOptions);
        }
    }
}
