/*
 * Builds swipe-menu rows for a list of User_Activity, filling each row's image, name, address,
 * time, sign-up count and price. A single click handler, the adapter itself, serves every row, and
 * it forwards clicks to an optional listener together with the row's tagged activity. Rows are
 * created in onCreateContentView, wrapped by onCompatCreateViewHolder and filled in
 * onBindViewHolder.
 */
package com.zq.app.maker.ui.mine.mine_sign_up;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.User_Activity;

import java.util.List;

public class Mine_ActivityAdapter extends SwipeMenuAdapter implements View.OnClickListener{
    LayoutInflater inflater;
    Context context;
    /**
     * Read by position in onBindViewHolder, and its size is the row count, so it must not be null.
     */
    List<User_Activity> activities;

    public Mine_ActivityAdapter(Context context, List<User_Activity> activities){
        this.context=context;
        this.activities=activities;
        inflater= LayoutInflater.from(context);
    }

    /**
     * 设置ItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are silently ignored.
        if (mOnItemClickListener != null) {
            // The row's tag is the activity it shows, set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (User_Activity)v.getTag());
        }
    }

    /**
     * 自定义接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, User_Activity data);
    }

    /**
     * 声明监听
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.mine_sign_up_item, null);
        // Every new row shares this adapter as its click listener.
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder looks up its child views once, when the row is created, rather than on every
        // bind.
        return new DefaultViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions run from 0 to activities.size() - 1, matching getItemCount.
        User_Activity activity = activities.get(position);
        holder.itemView.findViewById(R.id.line).setTag(activity);
        // An empty or missing URL clears the image, so a recycled row does not keep the image of
        // the item it showed before; the empty URL drops a load still pending for it.
        ImageLoaderUtil.load(context,activity.getActivityurl(),((DefaultViewHolder)holder).iv);
        if (StringUtil.isNotEmpty(activity.getActivityurl(), true)){
            Log.e("2222222222", "onBindViewHolder: "+activity.getActivityurl() );
        } else {
            ((DefaultViewHolder)holder).iv.setImageDrawable(null);
        }
        ((DefaultViewHolder)holder).tv_title.setText(activity.getActivityname());
        ((DefaultViewHolder)holder).tv_address.setText(activity.getActivityaddress());
        ((DefaultViewHolder)holder).tv_date.setText(activity.getCreattime());
        ((DefaultViewHolder)holder).tv_sign.setText(activity.getEnterCount()+"人已报名");
        ((DefaultViewHolder)holder).tv_price.setText("￥"+activity.getActivityprice());
    }


    @Override
    public int getItemCount() {
        return activities.size();
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached child views of one row, filled in by the constructor below.
         */
        ImageView iv;TextView tv_title;TextView tv_address;TextView tv_date;TextView tv_sign;TextView tv_price;
        public DefaultViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }


    }
}
