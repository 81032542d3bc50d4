package com.zq.app.maker.ui.mine.mine_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zq.app.maker.R;

/**
 * Binds the fragment's recyclerciew and srl2 fields to their views and releases them on unbind.
 */
public class CollectionserviceFragment_ViewBinding<T extends CollectionserviceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionserviceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", SwipeMenuRecyclerView.class);
    target.srl2 = Utils.findRequiredViewAsType(source, R.id.srl2, "field 'srl2'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerciew = null;
    target.srl2 = null;

    this.target = null;
  }
}
