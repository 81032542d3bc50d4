/*
 * Feeds a RecyclerView one cell per string in the given list, inflating the same item layout each
 * time. For each position it passes that string, with fixed display options, to x.image().bind for
 * the cell's ImageControl.
 */
package com.zq.app.maker.picture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.app.maker.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.MenuViewHolder> {
    private Context mContext;
    private List<String> list;

    public NineGridAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuViewHolder menuViewHolder = new MenuViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.griditem_addpic, parent,
                        false));
        return menuViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
		Log.e("2222", "onBindViewHolder: "+list.get(position) );
        // A new options object is built on every bind. The 100 by 80 dp size and the 5 dp radius
        // are converted to pixels for the screen density: at density 2 that gives 200 by 160 px
        // and a 10 px radius.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.de_bar_logo)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.de_bar_logo)
                .build();
        // Empty strings are skipped, so no image is requested for them.
        if (!"".equals(list.get(position))) {
            x.image().bind(holder.iv,list.get(position),imageOptions);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageControl iv;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the layout's imageView1 is not an
            // ImageControl.
            iv = (ImageControl) itemView.findViewById(R.id.imageView1);
        }
    }
}
