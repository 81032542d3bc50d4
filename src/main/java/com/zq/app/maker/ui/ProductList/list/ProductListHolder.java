package com.zq.app.maker.ui.ProductList.list;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

/**
 * Field initializers run after super(parent, resId) returns, so each getView lookup happens once
 * per holder, after the base constructor has finished.
 */
public class ProductListHolder extends BaseHolder{
	ImageView image = (ImageView) getView(R.id.image);
	TextView title = (TextView) getView(R.id.title);
	TextView Several_person_evaluation = (TextView) getView(R.id.Several_person_evaluation);
	TextView farawayfrom = (TextView) getView(R.id.farawayfrom);
	TextView price = (TextView) getView(R.id.price);
	public ProductListHolder(ViewGroup parent, @LayoutRes int resId) {
		super(parent,resId);
	}
}
