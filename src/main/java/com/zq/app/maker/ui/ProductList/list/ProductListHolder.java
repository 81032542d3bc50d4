/*
 * Holds the views of one product_item row that ProductListAdapter fills in.
 */
package com.zq.app.maker.ui.ProductList.list;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

public class ProductListHolder extends BaseHolder{
	/**
	 * Field initializers run after the BaseHolder constructor returns, so these lookups happen
	 * once the holder has been built with resId.
	 */
	ImageView image = getView(R.id.image);
	TextView title = getView(R.id.title);
	TextView Several_person_evaluation = getView(R.id.Several_person_evaluation);
	TextView farawayfrom = getView(R.id.farawayfrom);
	TextView price = getView(R.id.price);
	public ProductListHolder(ViewGroup parent, @LayoutRes int resId) {
		super(parent,resId);
	}
}
