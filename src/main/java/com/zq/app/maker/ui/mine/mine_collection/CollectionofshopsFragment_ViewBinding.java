package com.zq.app.maker.ui.mine.mine_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zq.app.maker.R;

public class CollectionofshopsFragment_ViewBinding<T extends CollectionofshopsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionofshopsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks either view, so R.layout.fragment_all_order must contain
    // recyclerciew and srl2.
    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", SwipeMenuRecyclerView.class);
    target.srl2 = Utils.findRequiredViewAsType(source, R.id.srl2, "field 'srl2'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerciew = null;
    target.srl2 = null;

    this.target = null;
  }
}
