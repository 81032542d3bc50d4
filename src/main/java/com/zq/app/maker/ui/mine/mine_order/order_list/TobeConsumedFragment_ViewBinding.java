package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zq.app.maker.R;

public class TobeConsumedFragment_ViewBinding<T extends TobeConsumedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TobeConsumedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", SwipeMenuRecyclerView.class);
    target.srl2 = Utils.findRequiredViewAsType(source, R.id.srl2, "field 'srl2'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerciew = null;
    target.srl2 = null;

    this.target = null;
  }
}
