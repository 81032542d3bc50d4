package com.zq.app.maker.ui.mine.mine_address.all_address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zq.app.maker.R;

/**
 * Every view is required, so a missing id in the layout throws when binding.
 */
public class MineAddressActivity_ViewBinding<T extends MineAddressActivity> implements Unbinder {
  protected T target;

  private View addAddressImageViewClick;

  private View addressAddClick;

  @UiThread
  public MineAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
    target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
    // The clicked views are kept so that unbind can remove their listeners.
    addAddressImageViewClick = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", RelativeLayout.class);
    target.pullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", SwipeMenuRecyclerView.class);
    target.srl2 = Utils.findRequiredViewAsType(source, R.id.srl2, "field 'srl2'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = Utils.castView(view, R.id.address_add, "field 'addressAdd'", LinearLayout.class);
    addressAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityMineAddress = Utils.findRequiredViewAsType(source, R.id.activity_mine_address, "field 'activityMineAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.addAddressImageView = null;
    target.dialog = null;
    target.pullLoadMoreRecyclerView = null;
    target.srl2 = null;
    target.addressAdd = null;
    target.activityMineAddress = null;

    // Removing the listeners stops the views from holding the activity through target.
    addAddressImageViewClick.setOnClickListener(null);
    addAddressImageViewClick = null;
    addressAddClick.setOnClickListener(null);
    addressAddClick = null;

    this.target = null;
  }
}
