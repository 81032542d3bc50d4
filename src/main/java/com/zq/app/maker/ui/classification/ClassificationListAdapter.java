/*
 * Adapter for the left-hand category list. Each row shows one top-level category's name in the
 * classification_name text of classification_item, and every row uses view type 0. The activity's
 * click handler looks up that same text view to recolour the tapped row.
 */
package com.zq.app.maker.ui.classification;

import android.content.Context;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Gategorys;

/**
 * Desc   : 商品类别ListAdpater
 */

public class ClassificationListAdapter extends BaseAdapter<Gategorys, ClassificationListHolder> {


    public ClassificationListAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public ClassificationListHolder createCustomViewHolder(ViewGroup parent, int type) {
        return new ClassificationListHolder(parent, R.layout.classification_item);
    }

    @Override
    public void bindCustomViewHolder(ClassificationListHolder holder, int position) {
        Gategorys category = getItem(position);
        holder.classification_name.setText(category.getCategoryname());
    }
}
