package com.zq.app.maker.ui.ProductList.productpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zq.app.maker.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of ProductPayActivity, or of any subclass, into its fields and sends six views'
 * clicks to target.onClick. unbind undoes all of it.
 */
public class ProductPayActivity_ViewBinding<T extends ProductPayActivity> implements Unbinder {
    /**
     * Held only until unbind clears it. A null target means the bindings were already released.
     */
    protected T target;

    /**
     * These six fields keep the views that got click listeners, so unbind can remove those
     * listeners again.
     */
    private View view2131689737;

    private View view2131689967;

    private View view2131689969;

    private View view2131689971;

    private View view2131689973;

    private View view2131689976;

    /**
     * Must run on the main thread. Each lookup throws if the id is missing from source or the view
     * has a different type. The quoted text names the field in that error.
     */
    @UiThread
    public ProductPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_address_imageView, "field 'addAddressImageView' and method 'onClick'");
        target.addAddressImageView = Utils.castView(view, R.id.add_address_imageView, "field 'addAddressImageView'", RelativeLayout.class);
        view2131689737 = view;
        // The listener captures target, so the activity stays reachable from this view until
        // unbind removes the listener. Debouncing drops repeat clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.payShopPicture = Utils.findRequiredViewAsType(source, R.id.pay_shop_picture, "field 'payShopPicture'", CircleImageView.class);
        target.payShopName = Utils.findRequiredViewAsType(source, R.id.pay_shop_name, "field 'payShopName'", TextView.class);
        target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
        target.payGoodsName = Utils.findRequiredViewAsType(source, R.id.pay_goods_name, "field 'payGoodsName'", TextView.class);
        target.payGoodsPrice = Utils.findRequiredViewAsType(source, R.id.pay_goods_price, "field 'payGoodsPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_checkbox_alipay, "field 'payCheckboxAlipay' and method 'onClick'");
        target.payCheckboxAlipay = Utils.castView(view, R.id.pay_checkbox_alipay, "field 'payCheckboxAlipay'", CheckBox.class);
        view2131689967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payLeaveMessage = Utils.findRequiredViewAsType(source, R.id.pay_leave_message, "field 'payLeaveMessage'", EditText.class);
        target.personalLineNickname = Utils.findRequiredViewAsType(source, R.id.personal_line_nickname, "field 'personalLineNickname'", LinearLayout.class);
        target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_line_time, "field 'payLineTime' and method 'onClick'");
        target.payLineTime = Utils.castView(view, R.id.pay_line_time, "field 'payLineTime'", LinearLayout.class);
        view2131689969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payAddress = Utils.findRequiredViewAsType(source, R.id.pay_address, "field 'payAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_line_address, "field 'payLineAddress' and method 'onClick'");
        target.payLineAddress = Utils.castView(view, R.id.pay_line_address, "field 'payLineAddress'", LinearLayout.class);
        view2131689971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payPhone = Utils.findRequiredViewAsType(source, R.id.pay_phone, "field 'payPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_line_phone, "field 'payLinePhone' and method 'onClick'");
        target.payLinePhone = Utils.castView(view, R.id.pay_line_phone, "field 'payLinePhone'", LinearLayout.class);
        view2131689973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payNumber = Utils.findRequiredViewAsType(source, R.id.pay_number, "field 'payNumber'", TextView.class);
        target.llLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pay_sign, "field 'paySign' and method 'onClick'");
        target.paySign = Utils.castView(view, R.id.pay_sign, "field 'paySign'", LinearLayout.class);
        view2131689976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
        target.activityProductPay = Utils.findRequiredViewAsType(source, R.id.activity_product_pay, "field 'activityProductPay'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call it. A second call throws, because target was already
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every bound field so the activity holds no views after unbinding.
        target.addAddressImageView = null;
        target.rel = null;
        target.toolbar = null;
        target.payShopPicture = null;
        target.payShopName = null;
        target.payGoodsPicture = null;
        target.payGoodsName = null;
        target.payGoodsPrice = null;
        target.payCheckboxAlipay = null;
        target.payLeaveMessage = null;
        target.personalLineNickname = null;
        target.payTime = null;
        target.payLineTime = null;
        target.payAddress = null;
        target.payLineAddress = null;
        target.payPhone = null;
        target.payLinePhone = null;
        target.payNumber = null;
        target.llLink = null;
        target.paySign = null;
        target.line1 = null;
        target.activityProductPay = null;

        // Each listener is removed before its field is nulled. Nulling first would lose the only
        // handle to that view.
        view2131689737.setOnClickListener(null);
        view2131689737 = null;
        view2131689967.setOnClickListener(null);
        view2131689967 = null;
        view2131689969.setOnClickListener(null);
        view2131689969 = null;
        view2131689971.setOnClickListener(null);
        view2131689971 = null;
        view2131689973.setOnClickListener(null);
        view2131689973 = null;
        view2131689976.setOnClickListener(null);
        view2131689976 = null;

        // Cleared last, so the check at the top rejects any later call.
        this.target = null;
    }
}
