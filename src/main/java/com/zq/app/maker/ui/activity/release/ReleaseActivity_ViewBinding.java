package com.zq.app.maker.ui.activity.release;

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
 * Binds ReleaseActivity's views and click handler, so the bound fields cannot be private.
 */
public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  protected T target;

  private View addAddressView;

  @UiThread
  public ReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the description names the field in the
    // error message.
    view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
    target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
    // Kept so unbind can detach the click listener.
    addAddressView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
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
    target.activityRelease = Utils.findRequiredViewAsType(source, R.id.activity_release, "field 'activityRelease'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addAddressImageView = null;
    target.rel = null;
    target.toolbar = null;
    target.recyclerciew = null;
    target.srl2 = null;
    target.activityRelease = null;

    // Clearing the listener stops the view from keeping the activity reachable.
    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.target = null;
  }
}
