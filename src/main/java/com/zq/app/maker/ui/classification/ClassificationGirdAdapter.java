/*
 * Adapter for the category grid. Each cell shows one second-level category's name and, when it has
 * one, its photo. Every cell uses view type 0 and the index_menu_item2 layout, whose views
 * ClassificationGirdHolder looks up.
 */
package com.zq.app.maker.ui.classification;

import android.content.Context;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Gategorys;

/**
 * Desc   : 商品类别qridAdpater
 */

public class ClassificationGirdAdapter extends BaseAdapter<Gategorys.SecondCategoryBean, ClassificationGirdHolder> {

    public ClassificationGirdAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public ClassificationGirdHolder createCustomViewHolder(ViewGroup parent, int type) {
        return new ClassificationGirdHolder(parent, R.layout.index_menu_item2);
    }

    @Override
    public void bindCustomViewHolder(ClassificationGirdHolder holder, int position) {
        Gategorys.SecondCategoryBean category = getItem(position);
        holder.tv.setText(category.getCategoryname());
        // The photo is loaded through ImageLoaderUtil only when the URL is not ""; otherwise the
        // image view is left as it was.
        if (!"".equals(category.getPhotourl())) {
            ImageLoaderUtil.load(context, category.getPhotourl(), holder.iv);
        }
    }
}
