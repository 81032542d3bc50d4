/*
 * Feeds a ViewPager with menu pages. Each page is a four-column RecyclerView grid listing every
 * item in menus, and a tap reports the tapped MenuItem to OnMenuClickListener. The three-argument
 * constructor prepares the item array and pads a seven-item menu to eight. The one-argument
 * constructor sets only the context and leaves menus null. Pages are created in instantiateItem,
 * added to the container, and matched back by identity in isViewFromObject.
 */
package com.zq.app.maker.ui.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.user.login.LoginActivity3;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MenuPagerAdapter extends PagerAdapter {

    private Context mContext;
    private MenuItem[] menus;
    private MenuItem[] menus2;
    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public MenuPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes the item array the grid will show, and fills menus2 from page 0 of the shared Menu
     * instance.
     */
    public MenuPagerAdapter(Context context, MenuItem[] menus, OnMenuClickListener onMenuClickListener) {
        mContext = context;
        menus2= Menu.instance.getItems(0);
        // A seven-item menu gets an eighth entry labelled 分类 that points at LoginActivity3, so the
        // four-column grid shows two full rows of four.
        if(menus.length==7) {
            MenuItem[] _menus = new MenuItem[8];
            for(int i=0; i<menus.length; i++)
                _menus[i] = menus[i];
            _menus[7] = new MenuItem("分类", "", 3, LoginActivity3.class);
            menus=_menus;
        }
        this.menus = menus;


        this.onMenuClickListener = onMenuClickListener;


    }

    public void mneu() {



    }

    /**
     * Inflates a fresh page each time without a parent, then adds it to the container itself. The
     * returned view is the key that isViewFromObject and destroyItem later work with.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_index_menu,null);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rc_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new MenuAdapter());
        //设置recyleritem的点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到其模块
                if (onMenuClickListener != null) onMenuClickListener.onMenuClick(menus[position]);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        container.addView(v);
        return v;
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The pager always has three pages, and each one binds the same full menus array.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuItem menuItem);
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.index_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            if (position == 7&&menus.length==7) {
                holder.tv.setText("分类");
            } else {
                // Icons load only for non-empty paths, as centre-cropped 32dp squares, with a
                // placeholder while loading and a fallback image on failure. The label is set
                // either way.
                if (!"".equals(menus[position].getResIcon())) {
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setSize(DensityUtil.dip2px(32), DensityUtil.dip2px(32))
                            .setCrop(true)
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            //设置加载过程中的图片
                            .setLoadingDrawableId(R.drawable.cache)
                            //设置使用缓存
                            .setUseMemCache(true)
                            .setFailureDrawableId(R.drawable.bedamaged)
                            .build();
                    //加载图片
                    if (!"".equals(menus[position].getResIcon()))
                        x.image().bind(holder.iv, menus[position].getResIcon(), imageOptions);
                }
               holder.tv.setText(menus[position].getResName());
            }
        }

        @Override
        public int getItemCount() {
            // One grid cell per entry in menus, for example eight cells after the constructor's
            // padding.
            return menus.length;
        }

        /**
         * Caches the label and icon views, found once for each inflated cell.
         */
        class MenuViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            public MenuViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_menu);
                iv = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }
    }
}
