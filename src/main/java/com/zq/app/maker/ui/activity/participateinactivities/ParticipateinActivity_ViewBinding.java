package com.zq.app.maker.ui.activity.participateinactivities;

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

/**
 * Binds ParticipateinActivity's views from source and wires the back view's click. unbind()
 * reverses both.
 */
public class ParticipateinActivity_ViewBinding<T extends ParticipateinActivity> implements Unbinder {
  protected T target;

  private View view2131689737;

  @UiThread
  public ParticipateinActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
    target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
    // The clicked view is kept so unbind can detach its listener.
    view2131689737 = view;
    // Rapid repeat taps are collapsed, so onClick, and with it finish(), runs once per burst.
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
    target.activityParticipatein = Utils.findRequiredViewAsType(source, R.id.activity_participatein, "field 'activityParticipatein'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addAddressImageView = null;
    target.rel = null;
    target.toolbar = null;
    target.recyclerciew = null;
    target.srl2 = null;
    target.activityParticipatein = null;

    // Removing the listener drops the callback's hold on the activity.
    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    this.target = null;
  }
}
