/*
 * Robolectric tests drive the app's order screens against a local test server. Each test logs in,
 * creates orders by posting forms straight to the server, then opens screens and checks rows,
 * toasts, dialogs and the pages the server renders. Setup helpers build on each other: paidOrder
 * starts from newOrder, and consumedOrder and refundedOrder start from paidOrder. Screen helpers
 * take each started activity's intent from Robolectric's queue in order, build that activity and
 * wait for its lists to load. logIn must run before any helper that calls uid(), because uid()
 * reads the current user.
 */
package com.zq.app.maker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.list.ProductListActivity;
import com.zq.app.maker.ui.ProductList.payment_success.PaymentSuccessActivity;
import com.zq.app.maker.ui.ProductList.productpay.ProductPayActivity;
import com.zq.app.maker.ui.activity.sign.activitisSignInActivity;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.match.sign.SignUpActivity;
import com.zq.app.maker.ui.match.success.ActivitiesSuccessActivity;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;
import com.zq.app.maker.ui.mine.mine_order.comment.CommentActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.AllOrderFragment;
import com.zq.app.maker.ui.mine.mine_order.order_list.NoPaymentFragment;
import com.zq.app.maker.ui.mine.mine_order.order_list.OrderActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.RuturnFragment;
import com.zq.app.maker.ui.mine.mine_order.order_list.TobeCommentFragment;
import com.zq.app.maker.ui.mine.mine_order.order_list.TobeConsumedFragment;
import com.zq.app.maker.ui.mine.mine_order.ordercasume.OrderConsumeActivity;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;
import com.zq.app.maker.ui.mine.mine_order.returnorder.OrderReturnActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.github.lijunguan.imgselector.album.AlbumActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: placing and paying (J08), the order lists (J26) and what their rows lead to (J27–J31). */
public class OrderJobsTest extends AppTestBase {

    /** Lets pending UI work run (ButterKnife re-enables clicks through a posted task). */
    @After
    public void settle() {
        // Runs whatever is still queued on the main looper before the test ends, so posted tasks
        // such as the click re-enabling named above get to run.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Walks from the home menu through the product list, the details and the pay screen, picks a
     * time, an address and a message, pays once cancelled and once successfully, then checks how a
     * second order takes its service time.
     */
    @Test
    public void j08OrderGoodsAndPay() throws IOException {
        // Logging in comes first, since uid() and the app's requests depend on the current user.
        logIn("13900000001", "123456");
        // The coordinate pair is saved before IndexActivity is built, so the screen's setup
        // already finds it.
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final RecyclerView menu = index.findViewById(R.id.rc_menu);
        // Tapping before the adapter is set and a row is laid out would find no view at position
        // 0.
        waitFor(() -> menu.getAdapter() != null && menu.getChildCount() > 0);
        tap(menu, 0);
        // next() checks that ProductListActivity was the activity started and builds it from that
        // same intent.
        ProductListActivity list = next(index, ProductListActivity.class);
        tap((RecyclerView) list.findViewById(R.id.recycler_view), 0);
        ProductDetailsActivity details = next(list, ProductDetailsActivity.class);
        details.findViewById(R.id.ll_sign).performClick();
        // The "goodsByCategory" extra carries the new order number, which the server pages below
        // are queried with.
        Intent order = started(details, ProductPayActivity.class);
        String orderNo = order.getStringExtra("goodsByCategory");
        // Robolectric only records a started activity, so the test builds it from the recorded
        // intent.
        final ProductPayActivity pay = Robolectric.buildActivity(ProductPayActivity.class, order).setup().get();
        // A non-empty shop name means the order lookup reply has arrived and been bound.
        waitFor(() -> text(pay, R.id.pay_shop_name).length() > 0);
        assertEquals("邻里保洁", text(pay, R.id.pay_shop_name));
        assertEquals("日常保洁3小时", text(pay, R.id.pay_goods_name));
        assertEquals("￥99.0", text(pay, R.id.pay_goods_price));

        // Service time: the third day, its second slot.
        pay.findViewById(R.id.pay_line_time).performClick();
        // The dialog is found by its owner and by holding a service_comfit view, so another open
        // dialog is not taken by mistake.
        Dialog times = dialog(pay, R.id.service_comfit);
        ((TabLayout) times.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView slots = times.findViewById(R.id.recycler_view);
        tap(slots, 1);
        // The slot text is read from the same row that was tapped, so pay_time can be compared
        // against it.
        String slot = ((Button) slots.getLayoutManager().findViewByPosition(1).findViewById(R.id.time)).getText().toString();
        times.findViewById(R.id.service_comfit).performClick();
        String day = DateUtils.get7date().get(2);
        // pay_time holds the day first and the slot last.
        assertTrue(text(pay, R.id.pay_time).startsWith(day));
        assertTrue(text(pay, R.id.pay_time).endsWith(slot));

        // The address is created on the server first, then chosen through the address screen's
        // result.
        addAddressAndPick(pay);
        assertEquals("江苏省苏州市姑苏区人民路1号", text(pay, R.id.pay_address));
        assertEquals("13911112222", text(pay, R.id.pay_phone));
        ((EditText) pay.findViewById(R.id.pay_leave_message)).setText("请带工具");
        pay.findViewById(R.id.pay_sign).performClick();
        // With address, time and message set, pay_sign starts the payment activity. The charge
        // intent is kept so results can be sent back against it.
        Intent charge = started(pay, PaymentActivity.class);
        PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        // Finishing the payment screen unpaid leaves its own result code and intent, which are
        // then handed back to pay as its answer.
        gateway.finish();
        shadowOf(pay).receiveResult(charge, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("取消支付\nuser_cancelled", dialogText(pay));
        // The server's success page for the order still reports it unpaid after the cancel.
        assertTrue(page("app/gm-paySuccess.html?orderNo=" + orderNo).contains("订单未付款"));

        // Paid: test code stands in for the gateway's answer and its payment notice.
        MakerServer.confirmPayment(orderNo);
        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", dialogText(pay));
        PaymentSuccessActivity success = next(pay, PaymentSuccessActivity.class);
        // The page is fetched from the URL the web view last loaded, so the check covers what the
        // screen points at.
        String shown = page(shadowOf((WebView) success.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(shown, shown.contains("支付成功") && shown.contains("服务时间：" + day + " " + slot));
        success.findViewById(R.id.complete).performClick();
        // The complete button must lead back to IndexActivity.
        started(success, IndexActivity.class);

        // A second order takes no time from the first, and the dialog confirmed untouched on a day
        // whose slots differ from today's takes that day's first slot.
        String second = newOrder("10002", "2012");
        final ProductPayActivity again = Robolectric.buildActivity(ProductPayActivity.class, new Intent(pay,
                ProductPayActivity.class).putExtra("goodsByCategory", second).putExtra("ordertype", "1")).setup().get();
        waitFor(() -> text(again, R.id.pay_goods_name).length() > 0);
        addAddressAndPick(again);
        // Paying before any time is chosen; the server page then has no service-time line, so
        // nothing from the first order's time was carried over.
        again.findViewById(R.id.pay_sign).performClick();
        started(again, PaymentActivity.class);
        assertFalse(page("app/gm-paySuccess.html?orderNo=" + second).contains("服务时间"));
        again.findViewById(R.id.pay_line_time).performClick();
        times = dialog(again, R.id.service_comfit);
        RecyclerView daySlots = times.findViewById(R.id.recycler_view);
        // Records tab 0's first slot, then selects tabs 1, 2, ... until a day's first slot
        // differs. For example, if tabs 0 and 1 share their first slot and tab 2's differs, other
        // ends at 2.
        String today = firstSlot(daySlots);
        int other = 0;
        while (firstSlot(daySlots).equals(today)) {
            ((TabLayout) times.findViewById(R.id.tabs)).getTabAt(++other).select();
        }
        slot = firstSlot(daySlots);
        // Confirming without tapping a slot takes the shown day's first slot.
        times.findViewById(R.id.service_comfit).performClick();
        assertTrue(text(again, R.id.pay_time).endsWith(slot));
        again.findViewById(R.id.pay_sign).performClick();
        started(again, PaymentActivity.class);
        // The server records the day at index other together with that first slot.
        assertTrue(page("app/gm-paySuccess.html?orderNo=" + second).contains("服务时间：" + DateUtils.get7date().get(other) + " " + slot));
    }

    /**
     * Four orders in four states are checked across the five order tabs. The all tab's buttons,
     * its details link and the swipe-to-delete menu are checked too.
     */
    @Test
    public void j26MyOrders() throws IOException {
        logIn("13900000001", "123456");
        // Orders are made in the order unpaid, paid, consumed, refunded. Lists show newest first,
        // so the all tab reads in reverse.
        newOrder("10001", "2001");
        String toConsume = paidOrder("10002", "2012");
        consumedOrder("10003", "2013");
        refundedOrder("10004", "2001");

        IndexActivity index = mineTab();
        int[] entries = {R.id.mine_AllOrder, R.id.mine_nopayment, R.id.tobeconsume, R.id.tobecomment, R.id.mine_return};
        // Entry i opens tab i; each inner array is that tab's expected states. The consumed order
        // reads 待评价 in the all tab but 待评论 in its own tab.
        String[][] shown = {{"退款审核中", "待评价", "待消费", "未付款"}, {"未付款"}, {"待消费"}, {"待评论"}, {"退款审核中"}};
        // Each pass opens a fresh OrderActivity through orders(), with the tabs visited from last
        // to first.
        for (int tab = entries.length - 1; tab >= 0; tab--) {
            RecyclerView list = orders(index, entries[tab], tab);
            // The pager's current page must equal the tab the entry stands for.
            assertEquals(tab, ((ViewPager) screen(list).findViewById(R.id.vp_FindFragment_pager)).getCurrentItem());
            assertEquals(Arrays.asList(shown[tab]), states(list));
        }

        // The all tab is open now: each row's button names its action, and a row opens the order's details.
        RecyclerView list = orders(index, R.id.mine_AllOrder, 0);
        // Rows 1 to 3 hold the consumed, paid and unpaid orders; their buttons read comment,
        // consume and pay.
        assertEquals(Arrays.asList("评论", "消费", "付款"), Arrays.asList(button(list, 1), button(list, 2), button(list, 3)));
        // In the all tab the unpaid row has no order_return view.
        assertNull(row(list, 3).findViewById(R.id.order_return));
        // Row 2 is the paid order, so its details show the to-consume state and an eight-character
        // service code.
        row(list, 2).findViewById(R.id.line2).performClick();
        OrderDetailsActivity details = next(screen(list), OrderDetailsActivity.class);
        assertEquals(toConsume, text(details, R.id.order_id));
        assertEquals("待消费", text(details, R.id.Order_state));
        assertEquals(8, text(details, R.id.Service_code).length());

        // A swipe and its menu delete the order: the row goes, and the server no longer lists it.
        swipeLeft(list, 3);
        // The swipe reveals the row's third child, the menu; its first child is the delete action.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, 3)).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        // The toast confirms the server's delete reply has arrived before the list is read.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("退款审核中", "待评价", "待消费"), states(list));
        // A freshly loaded all tab shows the same three states, so the delete reached the server
        // and not only the adapter.
        assertEquals(Arrays.asList("退款审核中", "待评价", "待消费"), states(orders(index, R.id.mine_AllOrder, 0)));
    }

    /**
     * Pays two unpaid orders from the lists: a goods order that opens the goods pay screen, and a
     * match order that opens the match pay screen.
     */
    @Test
    public void j27PayAnUnpaidOrderFromTheList() throws IOException {
        logIn("13900000001", "123456");
        String goods = newOrder("10002", "2012");
        String match = matchOrder();
        IndexActivity index = mineTab();

        // A goods order, from the unpaid tab: the goods pay screen, answered unpaid.
        RecyclerView unpaid = orders(index, R.id.mine_nopayment, 1);
        // On an unpaid-tab row, order_return is the view that opens the pay screen.
        row(unpaid, 1).findViewById(R.id.order_return).performClick();
        Intent order = started(screen(unpaid), ProductPayActivity.class);
        assertEquals(goods, order.getStringExtra("goodsByCategory"));
        final ProductPayActivity pay = Robolectric.buildActivity(ProductPayActivity.class, order).setup().get();
        waitFor(() -> text(pay, R.id.pay_goods_name).length() > 0);
        assertEquals("日常保洁3小时", text(pay, R.id.pay_goods_name));
        addAddressAndPick(pay);
        pay.findViewById(R.id.pay_sign).performClick();
        Intent charge = started(pay, PaymentActivity.class);
        PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        // The payment activity is built but not paid in, and its result is handed back as it
        // stands. The answer is the same cancel dialog as in j08.
        shadowOf(pay).receiveResult(charge, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("取消支付\nuser_cancelled", dialogText(pay));

        // A match order, from the all tab: the activity and match pay screen, answered paid.
        RecyclerView all = orders(index, R.id.mine_AllOrder, 0);
        // In the all tab the match order is row 0, and its order_play button opens PayActivity.
        row(all, 0).findViewById(R.id.order_play).performClick();
        final PayActivity matchPay = next(screen(all), PayActivity.class);
        waitFor(() -> text(matchPay, R.id.activity_name).length() > 0);
        assertEquals("环湖自行车赛", text(matchPay, R.id.activity_name));
        assertEquals("￥30.0", text(matchPay, R.id.activity_price));
        matchPay.findViewById(R.id.ll_sign).performClick();
        Intent matchCharge = started(matchPay, PaymentActivity.class);
        // The server marks the match order paid before the success result arrives.
        MakerServer.confirmPayment(match);
        shadowOf(matchPay).receiveResult(matchCharge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", dialogText(matchPay));
        // The match success screen is started with the order number under "order_no".
        assertEquals(match, started(matchPay, ActivitiesSuccessActivity.class).getStringExtra("order_no"));
        assertTrue(page("app/bm-paySuccess.html?order_no=" + match).contains("支付成功"));
    }

    /**
     * Opens the to-consume tab and follows a paid order's button to the consume screen, checking
     * the URL its web view loads and the page behind it.
     */
    @Test
    public void j28Consume() throws IOException {
        logIn("13900000001", "123456");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        String paid = paidOrder("10002", "2012");
        RecyclerView list = orders(mineTab(), R.id.tobeconsume, 2);
        row(list, 0).findViewById(R.id.order_play).performClick();
        OrderConsumeActivity consume = next(screen(list), OrderConsumeActivity.class);
        String url = shadowOf((WebView) consume.findViewById(R.id.web_View)).getLastLoadedUrl();
        // The URL starts with the order number and user_id 1; the parameters after that are not
        // checked.
        assertTrue(url, url.startsWith(server + "app/gr-details.html?order_no=" + paid + "&user_id=1&"));
        String shown = page(url);
        assertTrue(shown, shown.contains("消费详情") && shown.contains("状态：待消费") && shown.contains("消费码：<b>"));
    }

    /**
     * Files a refund with a reason and an uploaded voucher picture. The submit is refused until
     * the upload's server path is known.
     */
    @Test
    public void j29Refund() throws IOException {
        logIn("13900000001", "123456");
        paidOrder("10002", "2012");
        // The picture must exist before the picker opens, so the album has a cell to tick.
        photo("voucher.png");
        IndexActivity index = mineTab();
        RecyclerView list = orders(index, R.id.tobeconsume, 2);
        row(list, 0).findViewById(R.id.order_return).performClick();
        final OrderReturnActivity refund = next(screen(list), OrderReturnActivity.class);
        ((EditText) refund.findViewById(R.id.ruturn_Edittext)).setText("临时有事");
        refund.findViewById(R.id.return_image).performClick();
        pickPhotos(refund, 1);
        // Until the upload has finished there is no voucher to send; then it is the server's path.
        refund.findViewById(R.id.Apply_for_refund).performClick();
        assertEquals("请上传图片凭证", ShadowToast.getTextOfLatestToast());
        // imagepath is read by reflection. String.valueOf turns a null into "null", so the wait
        // continues until the server path is there.
        waitFor(() -> String.valueOf(field(refund, "imagepath")).startsWith(server + "picture/file/"));
        refund.findViewById(R.id.Apply_for_refund).performClick();
        // A successful refund closes the screen; the toast and the refund tab then confirm it.
        waitFor(refund::isFinishing);
        assertEquals("申请退款成功！请注意查看订单！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("退款审核中"), states(orders(index, R.id.mine_return, 4)));
    }

    /**
     * Comments on a consumed order with text, three ratings and two pictures, then checks the
     * comment on the goods page and the order's new state.
     */
    @Test
    public void j30Comment() throws IOException {
        logIn("13900000001", "123456");
        consumedOrder("10003", "2013");
        photo("a.png");
        photo("b.png");
        IndexActivity index = mineTab();
        RecyclerView list = orders(index, R.id.tobecomment, 3);
        row(list, 0).findViewById(R.id.order_return).performClick();
        CommentActivity comment = next(screen(list), CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_content)).setText("服务很好");
        ((RatingBar) comment.findViewById(R.id.comment_star_Similarity)).setRating(5);
        ((RatingBar) comment.findViewById(R.id.comment_star_attitude)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.comment_star_efficiency)).setRating(3);
        comment.findViewById(R.id.comment_photo).performClick();
        // Two photos are ticked, and the comment grid must show two children before the submit.
        pickPhotos(comment, 2);
        final ViewGroup grid = comment.findViewById(R.id.comment_image);
        waitFor(() -> grid.getChildCount() == 2);
        comment.findViewById(R.id.wallet_add_image).performClick();
        waitFor(() -> "添加评论成功".equals(ShadowToast.getTextOfLatestToast()));

        String goodsPage = page("app/gm-goodDetails.html?goods_no=10003&shop_no=2013");
        // From ratings of 5, 4 and 3, the page must show 4 stars ahead of the entered text.
        assertTrue(goodsPage, goodsPage.contains("4 星：服务很好"));
        // With limit -1, split keeps trailing empty pieces, so pieces minus one is the exact
        // count. Text holding picture/file/ twice splits into 3 pieces, giving 2.
        assertEquals(2, goodsPage.split("picture/file/", -1).length - 1);
        // No image may have been written with a literal null source.
        assertFalse(goodsPage, goodsPage.contains("src=\"null\""));
        // After the comment, the order's state reads 交易已完成.
        assertEquals(Arrays.asList("交易已完成"), states(orders(index, R.id.mine_AllOrder, 0)));
    }

    /**
     * The all tab's order_play button also opens the comment screen. Text alone, without ratings
     * or pictures, is enough to submit.
     */
    @Test
    public void j30CommentFromTheAllTab() throws IOException {
        logIn("13900000001", "123456");
        consumedOrder("10003", "2013");
        RecyclerView list = orders(mineTab(), R.id.mine_AllOrder, 0);
        row(list, 0).findViewById(R.id.order_play).performClick();
        CommentActivity comment = next(screen(list), CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_content)).setText("准时");
        comment.findViewById(R.id.wallet_add_image).performClick();
        waitFor(() -> "添加评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Expires a goods order, an activity order and a match order. Each row's button then reorders
     * through that kind's own screen, with the original ids and prices.
     */
    @Test
    public void j31ReorderFromAnInvalidOrder() throws IOException {
        logIn("13900000001", "123456");
        // Newest first, the list ends as match, activity, goods at rows 0, 1 and 2.
        for (String no : new String[]{newOrder("10002", "2012"), activityOrder(), matchOrder()}) {
            MakerServer.expireOrder(no);
        }
        RecyclerView list = orders(mineTab(), R.id.mine_AllOrder, 0);
        assertEquals(Arrays.asList("失效", "失效", "失效"), states(list));
        assertEquals("重新下单", button(list, 0));

        row(list, 0).findViewById(R.id.order_play).performClick();
        Intent signUp = started(screen(list), SignUpActivity.class);
        // The match order reorders with match id 2 and price 30.0, the values matchOrder signed up
        // with.
        assertEquals(2, signUp.getIntExtra("match_id", 0));
        assertEquals(30.0, signUp.getDoubleExtra("match_price", 0), 0);
        // The sign-up screen built from this intent stays open, so it accepts these extras.
        assertFalse(Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get().isFinishing());

        row(list, 1).findViewById(R.id.order_play).performClick();
        Intent signIn = started(screen(list), activitisSignInActivity.class);
        // The activity order reorders with activity id 2 and price 50.0.
        assertEquals(2, signIn.getIntExtra("activity", 0));
        assertEquals(50.0, signIn.getDoubleExtra("price", 0), 0);
        assertFalse(Robolectric.buildActivity(activitisSignInActivity.class, signIn).setup().get().isFinishing());

        row(list, 2).findViewById(R.id.order_play).performClick();
        ProductDetailsActivity details = next(screen(list), ProductDetailsActivity.class);
        String url = shadowOf((WebView) details.findViewById(R.id.wv)).getLastLoadedUrl();
        // The goods order opens the details page of goods 10002 in shop 2012.
        assertTrue(url, url.endsWith("gm-goodDetails.html?goods_no=10002&shop_no=2012"));
        details.findViewById(R.id.ll_sign).performClick();
        assertNotNull(started(details, ProductPayActivity.class).getStringExtra("goodsByCategory"));
    }

    /**
     * Runs each refusal on the pay screen in turn: no address, pay box unticked, order expired
     * after fifteen minutes, no order number, and an order number the server doesn't know.
     */
    @Test
    public void payChecksShowTheirMessages() throws IOException {
        logIn("13900000001", "123456");
        String no = newOrder("10002", "2012");
        Intent order = new Intent(RuntimeEnvironment.getApplication(), ProductPayActivity.class)
                .putExtra("goodsByCategory", no).putExtra("ordertype", "1");
        final ProductPayActivity pay = Robolectric.buildActivity(ProductPayActivity.class, order).setup().get();
        waitFor(() -> text(pay, R.id.pay_goods_name).length() > 0);

        // No address on the order.
        pay.findViewById(R.id.pay_sign).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

        // An address, but the pay box unticked: the order is updated, no payment starts.
        addAddressAndPick(pay);
        // Clicking the checkbox unticks it; idling lets its change listener run before pay_sign is
        // clicked.
        pay.findViewById(R.id.pay_checkbox_alipay).performClick();
        shadowOf(getMainLooper()).idle();
        pay.findViewById(R.id.pay_sign).performClick();
        waitFor(() -> "请选择支付方式！".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so no payment began.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // Fifteen minutes later the order is looked up again; an invalid one closes the screen.
        MakerServer.expireOrder(no);
        // Moves the looper clock ahead fifteen minutes, so the delayed recheck of the order runs
        // and finds it expired.
        shadowOf(getMainLooper()).idleFor(15, TimeUnit.MINUTES);
        waitFor(pay::isFinishing);
        assertEquals("订单失效请重新下单！", ShadowToast.getTextOfLatestToast());

        // No order number: the screen loads nothing and refuses to pay.
        ProductPayActivity none = Robolectric.buildActivity(ProductPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductPayActivity.class)).setup().get();
        // With no extra, the load toast begins with the not-found text.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("没有这个订单"));
        addAddressAndPick(none);
        none.findViewById(R.id.pay_sign).performClick();
        // A missing order number is refused with its own message, even once an address is picked.
        assertEquals("订单号为空，请重新下单", ShadowToast.getTextOfLatestToast());

        // An order number the server doesn't know: nothing loads, and paying is refused.
        ProductPayActivity unknown = Robolectric.buildActivity(ProductPayActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ProductPayActivity.class).putExtra("goodsByCategory", "1")).setup().get();
        // The server doesn't know order "1", so the toast names that number.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("没有这个订单：1"));
        addAddressAndPick(unknown);
        unknown.findViewById(R.id.pay_sign).performClick();
        // Here the refusal concerns the missing order type, since nothing about the order was
        // loaded.
        assertEquals("订单类型为空，需重新下单", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates six orders, one in each state, and checks which view-holder class the all tab's
     * adapter picks for each.
     */
    @Test
    public void orderStateGivesTheRowType() throws IOException {
        logIn("13900000001", "123456");
        newOrder("10001", "2001");
        paidOrder("10002", "2012");
        consumedOrder("10003", "2013");
        refundedOrder("10004", "2001");
        // 10005 is created and expired at once, giving the invalid state.
        MakerServer.expireOrder(newOrder("10005", "2012"));
        consumedOrder("10006", "2013");
        // The comment is posted straight to the server with user_id 1, which moves order 10006 to
        // the finished state.
        post("comment/addComment.do", "goods_no", "10006", "content", "好", "similarscore", "5.0",
                "attitudescore", "5.0", "speedscore", "5.0", "type", "2", "picture", "", "user_id", "1");

        RecyclerView list = orders(mineTab(), R.id.mine_AllOrder, 0);
        // Newest first: 10006, 10005, 10004, 10003, 10002, 10001.
        assertEquals(Arrays.asList("交易已完成", "失效", "退款审核中", "待评价", "待消费", "未付款"), states(list));
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            holders.add(list.getChildViewHolder(row(list, i)).getClass().getSimpleName());
        }
        // The refunded row and the finished row share ViewHolderD; every other state has its own
        // class.
        assertEquals(Arrays.asList("ViewHolderD", "ViewHolderE", "ViewHolderD", "ViewHolderC", "ViewHolderB",
                "ViewHolderA"), holders);
    }

    /**
     * With twelve paid orders, the all tab and the to-consume tab each load ten rows, then two
     * more at the end, and stop there.
     */
    @Test
    public void listsLoadTheNextPageAtTheEnd() throws IOException {
        logIn("13900000001", "123456");
        for (int i = 0; i < 12; i++) {
            paidOrder("10002", "2012");
        }
        IndexActivity index = mineTab();
        int[][] entries = {{R.id.mine_AllOrder, 0}, {R.id.tobeconsume, 2}};
        for (int[] entry : entries) {
            final RecyclerView list = orders(index, entry[0], entry[1]);
            assertEquals(10, list.getAdapter().getItemCount());
            // Scrolling far past the end reaches the last row, which triggers the next page.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            // A page shorter than ten is the last one.
            list.scrollBy(0, 100000);
            // Looper time passes so any further load would have run; the count must stay twelve.
            shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            assertEquals(12, list.getAdapter().getItemCount());
        }
    }

    /**
     * Makes twenty-one orders in each of four states, so every tab has more than two pages. Checks
     * that two end-of-list hits before a reply still load only page two, and that pull-down
     * reloads page one.
     */
    @Test
    public void listsLoadEachPageOnceAndRefreshFromTheFirst() throws Exception {
        logIn("13900000001", "123456");
        for (int i = 0; i < 21; i++) {
            newOrder("10002", "2012");
            paidOrder("10002", "2012");
            consumedOrder("10002", "2012");
            refundedOrder("10002", "2012");
        }
        IndexActivity index = mineTab();
        int[][] entries = {{R.id.mine_AllOrder, 0}, {R.id.mine_nopayment, 1}, {R.id.tobeconsume, 2},
                {R.id.tobecomment, 3}, {R.id.mine_return, 4}};
        for (int[] entry : entries) {
            final RecyclerView list = orders(index, entry[0], entry[1]);
            // At the end twice before the next page has come: that page comes once, and the one
            // after it doesn't come yet.
            list.scrollBy(0, 100000);
            // Backing off 50 px and scrolling to the end again fires a second end-of-list event
            // while page two is still on its way.
            list.scrollBy(0, -50);
            list.scrollBy(0, 100000);
            replies();
            // Twenty rows means page two was added exactly once, and page three was not requested.
            assertEquals(20, list.getAdapter().getItemCount());
            // Pulling down loads the first page again, in place of the list.
            pullDown(list);
            // After the refresh only the first ten rows remain; the list was replaced, not
            // appended to.
            assertEquals(10, list.getAdapter().getItemCount());
        }
    }

    /**
     * An unpaid order paid on the server leaves the unpaid tab once the list is pulled down.
     */
    @Test
    public void refreshDropsAnOrderThatLeftTheTab() throws Exception {
        logIn("13900000001", "123456");
        String no = newOrder("10002", "2012");
        RecyclerView unpaid = orders(mineTab(), R.id.mine_nopayment, 1);
        assertEquals(1, unpaid.getAdapter().getItemCount());
        // Paid on its pay screen; back on the list, pulling down shows no unpaid order.
        MakerServer.confirmPayment(no);
        pullDown(unpaid);
        assertEquals(0, unpaid.getAdapter().getItemCount());
    }

    /**
     * Checks the refund screen's refusals: no reason, no voucher, and a failed upload that leaves
     * no voucher to send.
     */
    @Test
    public void refundChecksShowTheirMessages() throws IOException {
        logIn("13900000001", "123456");
        paidOrder("10002", "2012");
        RecyclerView list = orders(mineTab(), R.id.tobeconsume, 2);
        row(list, 0).findViewById(R.id.order_return).performClick();
        OrderReturnActivity refund = next(screen(list), OrderReturnActivity.class);
        refund.findViewById(R.id.Apply_for_refund).performClick();
        assertEquals("退款理由不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.ruturn_Edittext)).setText("临时有事");
        refund.findViewById(R.id.Apply_for_refund).performClick();
        assertEquals("请上传图片凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());

        // The server can't be reached: the upload fails and says so, and no local path is sent.
        photo("voucher.png");
        // The server is stopped before the picker returns, so the upload fails.
        MakerServer.stop();
        refund.findViewById(R.id.return_image).performClick();
        pickPhotos(refund, 1);
        // showedToast checks every toast shown, not only the latest.
        waitFor(() -> ShadowToast.showedToast("图片上传失败，请重新选择"));
        refund.findViewById(R.id.Apply_for_refund).performClick();
        assertEquals("请上传图片凭证", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- orders set up on the server
    // (as other jobs' screens would have made them)

    /** A goods order, as the goods page places it; answers its number. */
    private String newOrder(String goodsNo, String shopNo) throws IOException {
        // Posts a one-item goods order with order_type 1 and ispingpp 1. The number is read from
        // data.orderpo.order_no in the JSON reply.
        String reply = post("order/addOrder.do", "goods_no", goodsNo, "shop_no", shopNo, "order_num", "1",
                "user_id", uid(), "order_type", "1", "ispingpp", "1");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("orderpo").get("order_no").getAsString();
    }

    private String paidOrder(String goodsNo, String shopNo) throws IOException {
        String no = newOrder(goodsNo, shopNo);
        // The server marks the order paid directly, without a pay screen.
        MakerServer.confirmPayment(no);
        return no;
    }

    private String consumedOrder(String goodsNo, String shopNo) throws IOException {
        String no = paidOrder(goodsNo, shopNo);
        // Starts from a paid order, since consumption is applied to a paid one.
        MakerServer.consumeOrder(no);
        return no;
    }

    private String refundedOrder(String goodsNo, String shopNo) throws IOException {
        String no = paidOrder(goodsNo, shopNo);
        // Asks the server for a refund with a fixed reason and voucher name, leaving the order
        // awaiting refund review.
        post("order/consumerRefund.do", "order_no", no, "refund_reason", "时间不合适", "refund_voucher", "x.jpg");
        return no;
    }

    /** An unpaid sign-up for match 2 (30 yuan); answers the order number. */
    private String matchOrder() throws IOException {
        // The reply's "data" member is the order number itself, read as a string by data().
        return data(post("contest/contestSignup.do", "contest_id", "2", "userid", uid(), "realname", "王建国",
                "identity_card", "320501198001100011", "telephone", "13900000001", "company", "", "job", "",
                "sex", "1", "age", "40", "contestPic", "", "order_type", "4", "ispingpp", "1"));
    }

    /** An unpaid sign-up for activity 2 (50 yuan); answers the order number. */
    private String activityOrder() throws IOException {
        return data(post("activity/addSignup.do", "activityid", "2", "userId", uid(), "userName", "王建国",
                "gender", "1", "phone", "13900000001", "age", "40", "school", "苏州大学", "major", "管理",
                "degrees", "3", "order_num", "1", "address", "", "order_type", "2", "ispingpp", "1"));
    }

    private static String uid() {
        // Needs a logged-in user; before logIn, getCurrentUser() has no one to return.
        return MakerApplication.getInstance().getCurrentUser().getId();
    }

    private static String data(String reply) {
        // Takes the reply's top-level "data" member as a string, which works only when it is a
        // plain value and not an object.
        return JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
    }

    /** Posts a form to the stand-in server. */
    private String post(String path, String... fields) throws IOException {
        // Arguments come in name/value pairs; with an odd count, the last name has no value and
        // fields[i + 1] throws.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server + path).post(form.build()).build();
        // try-with-resources closes the response once its body is read. Each call makes its own
        // OkHttpClient and runs synchronously.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The stand-in server's page at url or path (what a web view would show). */
    private String page(String url) throws IOException {
        // A full URL, such as a web view's, is used as it is; a path is put after the server base.
        Request request = new Request.Builder().url(url.startsWith("http") ? url : server + url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    // ---------------------------------------------------------------- screens

    /** Opens the main screen on the mine tab (logged in). */
    private static IndexActivity mineTab() {
        // The city name is saved before IndexActivity is built, so its setup already finds one.
        MakerApplication.getInstance().saveCityName("无锡");
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = tabBar(index);
        // Tab index 3 is the mine tab; its order entries appear only after its fragment has a
        // view.
        tabs.getTabAt(3).select();
        waitFor(() -> index.findViewById(R.id.mine_AllOrder) != null);
        return index;
    }

    /** Taps a mine-tab order entry and answers the list of the order screen's tab, once loaded. */
    private static RecyclerView orders(IndexActivity index, int entry, int tab) {
        // Idling first lets tasks posted by earlier clicks run, so this entry's click is taken.
        shadowOf(getMainLooper()).idle();
        index.findViewById(entry).performClick();
        final OrderActivity orders = next(index, OrderActivity.class);
        // The classes are listed in tab order, so pages[tab] is the fragment expected on tab tab.
        final Class<?>[] pages = {AllOrderFragment.class, NoPaymentFragment.class, TobeConsumedFragment.class,
                TobeCommentFragment.class, RuturnFragment.class};
        // The one-element array lets the lambda hand the list back.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // Only a fragment of the wanted class whose view exists is searched for the list.
                if (f.getClass() == pages[tab] && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerciew);
                }
            }
            // The list counts as loaded once an adapter is set, not when it has rows; an empty tab
            // passes too.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static Activity screen(View view) {
        // The view's context is cast to Activity; for an order-list row this is the OrderActivity
        // that shows it.
        return (Activity) view.getContext();
    }

    /** The state shown on each row of an order list. */
    private static List<String> states(RecyclerView list) {
        List<String> states = new ArrayList<>();
        // Reads every item in the adapter, scrolling each one into view through row(), so
        // off-screen rows count too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            states.add(((TextView) row(list, i).findViewById(R.id.Order_state)).getText().toString());
        }
        return states;
    }

    private static String button(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.order_play)).getText().toString();
    }

    /** The row at position of a list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that isn't laid out, so the list scrolls and
        // the looper idles first.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the row at position of a list, as a finger would (down and up at its centre). */
    private static void tap(final RecyclerView list, final int position) {
        // Waits until the row exists, then hands its view to the inherited tap.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        tap(list, list.getLayoutManager().findViewByPosition(position));
    }

    /** The text of the first time slot a service-time dialog shows. */
    private static String firstSlot(final RecyclerView slots) {
        waitFor(() -> slots.getLayoutManager().findViewByPosition(0) != null);
        // The slot label is read from the first row's time button.
        return ((Button) slots.getLayoutManager().findViewByPosition(0).findViewById(R.id.time)).getText().toString();
    }

    /** Lets a second of server replies come in. */
    private static void replies() {
        // Measured on the wall clock, not the looper's, so replies over real sockets have real
        // time to arrive.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Pulls an order list down; the spinner's settling, which Robolectric doesn't run, is told directly. */
    private static void pullDown(RecyclerView list) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field. The list's
        // parent must be the SwipeRefreshLayout for the cast to hold.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // Looper time passes first so posted work runs; then wall-clock time lets the reload reply
        // arrive.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        replies();
    }

    /** Swipes the row at position to the left, as a finger would. */
    private static void swipeLeft(RecyclerView list, int position) {
        View row = row(list, position);
        // The touch starts 20 px inside the row's right edge, at half its height.
        float x = row.getRight() - 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 40 px every 20 ms carry the finger 200 px left, where the up event lands
        // at 120 ms.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Adds an address for the logged-in user and picks it on the pay screen, from the address list. */
    private void addAddressAndPick(Activity pay) throws IOException {
        post("ConsigneeAddress/addConsigneeAddress.do", "userId", uid(), "proId", "320000", "proName", "江苏省",
                "cityId", "320500", "cityName", "苏州市", "disId", "320508", "disName", "姑苏区", "address", "人民路1号",
                "person", "王建国", "phone", "13911112222", "areaCode", "320508", "defaultAddress", "0",
                "postcode", "215000");
        shadowOf(getMainLooper()).idle();
        pay.findViewById(R.id.pay_line_address).performClick();
        Intent pick = started(pay, MineAddressActivity.class);
        MineAddressActivity picker = Robolectric.buildActivity(MineAddressActivity.class, pick).setup().get();
        RecyclerView addresses = picker.findViewById(R.id.pullLoadMoreRecyclerView);
        tap(addresses, 0);
        addresses.getLayoutManager().findViewByPosition(0).findViewById(R.id.personal_line_image).performClick();
        // The address screen must finish with result code 8. That code and its intent are then
        // handed to the pay screen as its answer.
        assertEquals(8, shadowOf(picker).getResultCode());
        shadowOf(pay).receiveResult(pick, 8, shadowOf(picker).getResultIntent());
    }

    /** Puts a small picture in the device's pictures folder (a photo the user has taken). */
    private static void photo(String name) throws IOException {
        // Makes the public pictures folder if needed, then writes an 8 by 8 PNG into it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** In the picture picker the screen opened, ticks the first count pictures and confirms. */
    private static void pickPhotos(Activity screen, int count) {
        Intent pick = started(screen, AlbumActivity.class);
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        // Takes the first GridView and the first Button in the album window as the grid and the
        // confirm button.
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        Button done = find(album.getWindow().getDecorView(), Button.class);
        // Cell 0 is the camera.
        for (int i = 1; i <= count; i++) {
            grid.performItemClick(null, i, i);
        }
        done.performClick();
        // The album's own result code and intent go back to the screen that opened it.
        shadowOf(screen).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The last shown dialog of the activity that holds a view of the given id (waiting for it). */
    private static Dialog dialog(final Activity owner, final int id) {
        // The loop keeps the last matching dialog in the shown list, so the newest matching one
        // wins.
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (ownedBy(d, owner) && d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean ownedBy(Dialog d, Activity owner) {
        Context c = d.getContext();
        // A dialog's context may wrap its activity several times, so wrappers are peeled off until
        // the owner or a non-wrapper is reached.
        while (c != owner && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == owner;
    }

    /** The message of the activity's message dialog, which is then closed. */
    private static String dialogText(Activity owner) {
        Dialog d = dialog(owner, android.R.id.message);
        // The dialog is dismissed before it is read; the dismissed dialog still holds its message
        // view.
        d.dismiss();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static Object field(Object of, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not inherited ones.
        java.lang.reflect.Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** Builds the activity the given one started, from the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // started() checks the class; the activity is then built from the very intent that was
        // started.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /**
     * The intent of the next activity started (waiting for it), past the platform's permission
     * requests.
     */
    private static Intent started(final Activity from, Class<?> cls) {
        // Intents without a component are skipped off the queue until an explicit one appears. The
        // doc comment above names these as the platform's permission requests.
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                skip(from);
                i = shadowOf(from).peekNextStartedActivity();
            }
            return i != null;
        });
        // The intent is taken off the queue before its class is compared, so a mismatch still
        // consumes it.
        Intent intent = skip(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Takes the next started activity off both of Robolectric's queues (they run in step). */
    private static Intent skip(Activity from) {
        // Both queues are popped together so the next peek sees the same activity in each.
        shadowOf(from).getNextStartedActivityForResult();
        return shadowOf(from).getNextStartedActivity();
    }
}
