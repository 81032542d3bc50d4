/*
 * Adapter that binds Release_list entries into rows of the mine_sign_up_item layout inside a
 * swipe-menu list. Each row's text comes straight from the entry. Its status label is chosen from
 * activity_state, and its picture is loaded only for http or https addresses. Every row view
 * shares this adapter as its click listener, which hands the clicked row and its tag to the
 * registered OnRecyclerViewItemClickListener.
 */
package com.zq.app.maker.ui.mine.mine_sign_up;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.zq.app.maker.bitmap.UrlBitmap;
import com.zq.app.maker.entitiy.Release_list;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Mine_ReleaseAdapter extends SwipeMenuAdapter implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<Release_list> releases;
    LayoutInflater inflater;
    Context context;
    Bitmap bitmap;

    /**
     * Keeps the caller's list rather than a copy, so changes to it show once the adapter is
     * notified. The list must not be null, because getItemCount reads its size.
     */
    public Mine_ReleaseAdapter(Context context, List<Release_list> releases){
        this.context = context;
        this.releases=releases;
        inflater =LayoutInflater.from(context);

    }
    public void  setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener)
    {
        mOnItemClickListener=onItemClickListener;
    }
    /**
     * Implemented by the screen that owns the list to react when a row is tapped.
     */
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, Release_list release);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null)
        {
            // The row's tag is the activity it shows, set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Release_list) v.getTag());
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row layout params from the list
        // without adding it. RecyclerView attaches the row itself.
        View view=inflater.inflate(R.layout.mine_sign_up_item, parent, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }
    /**
     * One field shared by all rows. Each bind overwrites it with that row's address, so it only
     * holds the most recent row's address.
     */
    String imagepath;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Release_list activity = releases.get(position);
        DefaultViewHolder vi = (DefaultViewHolder) holder;
        // The tag lets a click handler recover the entry without knowing its position.
        holder.itemView.findViewById(R.id.line).setTag(activity);

        imagepath = activity.getActivityurl();

            if (StringUtil.isNotEmpty(imagepath, true) && (imagepath.toLowerCase().startsWith("http://")
                    || imagepath.toLowerCase().startsWith("https://"))) {

                ImageLoaderUtil.load(context, imagepath, vi.iv);
                // The image is decoded at 100 by 80 dp with 5 dp rounded corners, cropped and
                // stretched to fit. The cache drawable shows while loading and the bedamaged
                // drawable shows if the address fails.
                ImageOptions imageOptions = new ImageOptions
                        .Builder()
                        .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(80))
                        .setRadius(DensityUtil.dip2px(5))
                        .setCrop(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setLoadingDrawableId(R.drawable.cache)//设置图片加载过程中的过渡图片
                        .setUseMemCache(true)
                        .setFailureDrawableId(R.drawable.bedamaged)//设置图片地址不存在或丢失时显示的图片
                        .build();
                x.image().bind(vi.iv, imagepath, imageOptions);
            } else {
                // No web address: a recycled row does not keep the image of the item it showed
                // before, and a load still pending for that item is dropped.
                ImageLoaderUtil.load(context, (String) null, vi.iv);
                // Clearing after the null load leaves the row blank rather than showing an earlier
                // picture.
                vi.iv.setImageDrawable(null);
            }




        Log.e("22222", "onBindViewHolder: "+activity.toString() );

        vi.tv_title.setText(activity.getActivityname());
        vi.tv_address.setText(activity.getActivityaddress());
        vi.tv_date.setText(activity.getBegintime());
        vi.tv_sign.setText(activity.getEnterCount() + "人已报名");
        // activity_state 0 to 3 maps to not started, ended, open for sign-up and in progress. Any
        // other value leaves the label's text untouched.
        if (activity.getActivity_state() == 0){
            vi.tv_price.setText("未开始");
        }
        if (activity.getActivity_state() == 1){
            vi.tv_price.setText("已结束");
        }
        if (activity.getActivity_state() == 2){
            vi.tv_price.setText("报名中");
        }
        if (activity.getActivity_state() == 3){
            vi.tv_price.setText("活动中");
        }

    }

    @Override
    public int getItemCount() {
        return releases.size();
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            imagepath = (String) msg.obj;
            switch (msg.what){
                case 1:
                    handler.post(r);
                    break;
            }
        };
    };
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            int result = UrlBitmap.synImageToLocal(imageview, imagepath);
            if (result == 1){
                handler.removeCallbacks(r);
            }
        }
    };
    private ImageView imageview;
    /**
     * Looks each child view up once per row, so binding only sets values on cached references.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_title,tv_address,tv_date,tv_sign,tv_price;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            iv= (ImageView) itemView.findViewById(R.id.iv);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_address= (TextView) itemView.findViewById(R.id.tv_address);
            tv_date= (TextView) itemView.findViewById(R.id.tv_date);
            tv_sign=(TextView) itemView.findViewById(R.id.tv_sign);
            tv_price=(TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
