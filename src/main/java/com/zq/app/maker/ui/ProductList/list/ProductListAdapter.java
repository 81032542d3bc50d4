/*
 * Binds each Goods item to a ProductListHolder row inflated from product_item, with one view type
 * for all rows. Binding loads the image through xUtils at 100 by 80 dp and writes the name, review
 * count, a rounded distance and the price.
 */
package com.zq.app.maker.ui.ProductList.list;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Goods;

import java.math.BigDecimal;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProductListAdapter extends BaseAdapter<Goods,ProductListHolder> {

	public ProductListAdapter(Context context){
		super(context);
	}
	@Override
	public int getCustomViewType(int position) {
		return 0;
	}

	@Override
	public ProductListHolder createCustomViewHolder(ViewGroup parent, int viewType) {
		return new ProductListHolder(parent,R.layout.product_item);
	}

	@Override
	public void bindCustomViewHolder(ProductListHolder holder, int position) {

		Goods goodsByCategory = getItem(position);
		if (goodsByCategory!=null) {
			if(goodsByCategory.getGoods_url()!= null){
				Log.e("333333", "bindCustomViewHolder: "+goodsByCategory.getGoods_url() );
				ImageOptions imageOptions = new ImageOptions.Builder()
						.setSize(DensityUtil.dip2px(100), DensityUtil
								.dip2px(80))
						.setImageScaleType(ImageView.ScaleType.FIT_XY)
						.setLoadingDrawableId(R.drawable.cache)
						//设置是否使用缓存
						.setUseMemCache(true)
						.setFailureDrawableId(R.drawable.bedamaged)
						.build();
				// A null or empty URL skips the image load.
				if(!"".equals(goodsByCategory.getGoods_url())){
					x.image().bind(holder.image,goodsByCategory.getGoods_url(),imageOptions);
				}
			}

			holder.title.setText(goodsByCategory.getGoods_name());
			holder.Several_person_evaluation.setText(goodsByCategory.getEvaluation_no()+"人已评价");
			// Distances under 1000 are shown in metres, others divided by 1000 and shown in
			// kilometres, each rounded half-up to two decimals. 850 gives "<850.0m"; 1234 becomes
			// 1.234, shown as "<1.23km".
			if(goodsByCategory.getDistance() / 1000.0<1.0){
				double distance = new BigDecimal(goodsByCategory.getDistance()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				holder.farawayfrom.setText("<"+distance+"m");
			}else {
				double distance = new BigDecimal(goodsByCategory.getDistance() / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				holder.farawayfrom.setText("<"+distance+"km");
			}
			holder.price.setText(goodsByCategory.getGoods_price()+"￥");

		}

	}
}
