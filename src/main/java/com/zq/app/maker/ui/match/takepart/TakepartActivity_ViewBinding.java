package com.zq.app.maker.ui.match.takepart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zq.app.maker.R;

public class TakepartActivity_ViewBinding<T extends TakepartActivity> implements Unbinder {
  protected T target;

  private View addAddressView;

  @UiThread
  public TakepartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
    target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerciew = Utils.findRequiredViewAsType(source, R.id.recyclerciew, "field 'recyclerciew'", SwipeMenuRecyclerView.class);
    target.srl2 = Utils.findRequiredViewAsType(source, R.id.srl2, "field 'srl2'", SwipeRefreshLayout.class);
    target.activityTakepart = Utils.findRequiredViewAsType(source, R.id.activity_takepart, "field 'activityTakepart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addAddressImageView = null;
    target.rel = null;
    target.toolbar = null;
    target.recyclerciew = null;
    target.srl2 = null;
    target.activityTakepart = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.target = null;
  }
}
