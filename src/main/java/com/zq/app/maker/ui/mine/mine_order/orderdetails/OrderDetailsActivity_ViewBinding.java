package com.zq.app.maker.ui.mine.mine_order.orderdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zq.app.maker.R;

/**
 * Binds the views of activity_order_details2 into the activity's fields and wires the click
 * handler. unbind reverses both.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View view2131689737;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The message names the field and the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
    target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
    view2131689737 = view;
    // The debouncing listener ignores repeat clicks that arrive before the next frame, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each lookup throws when the view is missing or is not of the given type.
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.OrderState = Utils.findRequiredViewAsType(source, R.id.Order_state, "field 'OrderState'", TextView.class);
    target.PaymentTime = Utils.findRequiredViewAsType(source, R.id.Payment_time, "field 'PaymentTime'", TextView.class);
    target.ServiceCode = Utils.findRequiredViewAsType(source, R.id.Service_code, "field 'ServiceCode'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
    target.starNumber = Utils.findRequiredViewAsType(source, R.id.star_number, "field 'starNumber'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.PaymentTime2 = Utils.findRequiredViewAsType(source, R.id.Payment_time2, "field 'PaymentTime2'", TextView.class);
    target.ContactNumber = Utils.findRequiredViewAsType(source, R.id.Contact_number, "field 'ContactNumber'", TextView.class);
    target.ReceiptAddress = Utils.findRequiredViewAsType(source, R.id.Receipt_address, "field 'ReceiptAddress'", TextView.class);
    target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_image, "field 'orderImage'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.activityOrderDetails2 = Utils.findRequiredViewAsType(source, R.id.activity_order_details2, "field 'activityOrderDetails2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addAddressImageView = null;
    target.rel = null;
    target.toolbar = null;
    target.orderId = null;
    target.OrderState = null;
    target.PaymentTime = null;
    target.ServiceCode = null;
    target.rbStar = null;
    target.starNumber = null;
    target.content = null;
    target.PaymentTime2 = null;
    target.ContactNumber = null;
    target.ReceiptAddress = null;
    target.orderImage = null;
    target.orderTitle = null;
    target.orderPrice = null;
    target.activityOrderDetails2 = null;

    // Detach the listener first so the view stops referencing the activity through it.
    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    // A null target is the marker that unbind already ran.
    this.target = null;
  }
}
