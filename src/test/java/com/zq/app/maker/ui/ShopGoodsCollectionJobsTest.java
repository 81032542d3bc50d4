/*
 * Drives the shop page, goods page and my-collections screens under Robolectric against a live
 * test server, checking what each action starts or shows. Tests seed state by posting forms
 * straight to the server's collection endpoints through post, collect and judge, then read it back
 * the same way to confirm what the app did. UI steps go through helpers that tap views or rows,
 * open activities and idle the main looper, while next pulls the following started intent and
 * skips permission prompts. startIndex sets indexController, and a test reuses it when the home
 * screen has to pause and resume.
 */
package com.zq.app.maker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.list.ProductListActivity;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.mine.mine_collection.MineCollectionActivity;
import com.zq.app.maker.ui.shopdetails.ShopDetailsActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J06 shop page, J07 goods page, J32 my collections. */
public class ShopGoodsCollectionJobsTest extends AppTestBase {

    /**
     * Opens the first hot shop from the home screen, then uses the collect, share and contact menu
     * items and the goods link inside the shop page.
     */
    @Test
    public void shopPageFromHotShop() throws Exception {
        logIn("13900000003", "123456");
        ShopDetailsActivity shop = openHotShop(0);
        // The URL loaded into the WebView must carry the platform flag and the coordinates that
        // startIndex saved, 120.1551 and 31.15.
        String url = shadowOf((WebView) shop.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server + "app/gm-shopDetails.html?"));
        assertTrue(url, url.contains("plate=android") && url.contains("longitude=120.1551") && url.contains("latitude=31.15"));

        clickMenu(shop, R.id.action_collection);
        // The collect item reports its result only through a toast, so the test polls for the
        // text.
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));

        clickMenu(shop, R.id.action_share);
        // Share starts a chooser, and the real share intent carrying the text sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("gm-shopDetails.html?shop_no=" + shop.getIntent().getStringExtra("Shop_no")));

        clickMenu(shop, R.id.action_contact);
        Intent chat = shadowOf(shop).getNextStartedActivity();
        // Contact opens a chat whose target_id is the shop intent's token extra.
        assertEquals(shop.getIntent().getStringExtra("token"), chat.getStringExtra("target_id"));

        // The page's goods link calls the JS bridge with the parameter the page carries.
        Matcher m = Pattern.compile("HtmlcallJava2\\('([^']*)'\\)").matcher(fetch(url));
        // The page HTML is fetched separately because the shadowed WebView only records the URL,
        // and the first quoted argument of the bridge call is taken as written.
        assertTrue(m.find());
        Object bridge = shadowOf((WebView) shop.findViewById(R.id.wv)).getJavascriptInterface("jsObj");
        // The page source escapes & as &amp;, so it is turned back into & before the bridge method
        // is called by reflection, as the page's script would pass it.
        bridge.getClass().getMethod("HtmlcallJava2", String.class).invoke(bridge, m.group(1).replace("&amp;", "&"));
        Intent goods = next(shop, ProductDetailsActivity.class);
        // The raw match still holds &amp;, so the check expects "goods_no=...&amp;".
        assertTrue(m.group(1).startsWith("goods_no=" + goods.getStringExtra("Goods_no") + "&amp;"));
        assertEquals(shop.getIntent().getStringExtra("Shop_no"), goods.getStringExtra("Shop_no"));
        assertEquals(shop.getIntent().getStringExtra("token"), goods.getStringExtra("token"));
        // A goods page opened through the shop page's bridge gets tag -1 and an empty phone.
        assertEquals(-1, goods.getIntExtra("tag", 0));
        assertEquals("", goods.getStringExtra("phone"));
    }

    /**
     * Goes from a home menu entry to a product list and its first row, then collects, shares,
     * chats and dials from the goods page.
     */
    @Test
    public void goodsPageFromGoodsList() {
        logIn("13900000003", "123456");
        IndexActivity index = startIndex();
        // rc_menu may be missing or empty until the home data loads, so both conditions are
        // polled.
        waitFor(() -> index.findViewById(R.id.rc_menu) != null
                && ((RecyclerView) index.findViewById(R.id.rc_menu)).getChildCount() > 0);
        tap((RecyclerView) index.findViewById(R.id.rc_menu), 0);
        ProductListActivity list = open(ProductListActivity.class, next(index, ProductListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() > 0);
        tap(rows, 0);
        Intent intent = next(list, ProductDetailsActivity.class);
        ProductDetailsActivity goods = open(ProductDetailsActivity.class, intent);

        click(goods, R.id.iv_collection);
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));

        click(goods, R.id.ll_share);
        Intent chooser = shadowOf(goods).getNextStartedActivity();
        // The goods share text is a fixed server base followed by goods_no and shop_no from the
        // opening intent, and it is compared exactly.
        assertEquals("http://203.0.113.10/MrMaker/app/gm-goodDetails.html?goods_no=" + intent.getStringExtra("Goods_no")
                        + "&shop_no=" + intent.getStringExtra("Shop_no"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(goods, R.id.ll_link);
        assertEquals(intent.getStringExtra("token"), shadowOf(goods).getNextStartedActivity().getStringExtra("target_id"));

        click(goods, R.id.ll_phone);
        // The phone option first asks in an alert whose message is the phone extra. Confirming it
        // and then running the looper starts ACTION_CALL with a tel: URI.
        AlertDialog dialog = shownAlert();
        assertEquals(intent.getStringExtra("phone"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + intent.getStringExtra("phone"), call.getDataString());
    }

    /**
     * Seeds collections on the server for user 4, then checks the count on the mine tab, paging in
     * the shop list, and opening and swipe-deleting in both tabs. It ends with the count after
     * returning.
     */
    @Test
    public void myCollectionsListOpenAndRemove() throws Exception {
        // What the user collected before: eleven shops (one page and one more) and one service.
        for (int shop = 2001; shop <= 2011; shop++) {
            collect("4", "" + shop, "", "1");
        }
        // Style 2 with a goods number gives the service collection, and its id is kept to check
        // the tag extra later.
        String goodsCollection = collect("4", "2001", "10001", "2");
        logIn("13900000004", "123456");
        IndexActivity index = startIndex();
        mineTab(index).select();
        TextView count = index.findViewById(R.id.collection_size);
        // Eleven shops plus one service give the count of 12.
        waitFor(() -> "已收藏12件".equals(count.getText().toString()));

        click(index, R.id.mine_Collection);
        MineCollectionActivity mine = open(MineCollectionActivity.class, next(index, MineCollectionActivity.class));
        RecyclerView shops = listOf(mine, 0);
        // The first page holds 10 rows. Scrolling far down loads the next page, which brings the
        // 11th.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 10);
        shops.scrollBy(0, 100000);
        waitFor(() -> shops.getAdapter().getItemCount() == 11);
        // Scrolling back lays out row 0 again, because tap and swipeDelete look rows up through
        // the layout manager.
        shops.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        tap(shops, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = next(mine, ShopDetailsActivity.class);
        // Row 0 is 2011, the last shop collected, not the first.
        assertEquals("2011", shop.getStringExtra("Shop_no"));
        int firstId = shop.getIntExtra("tag", -1);
        // The tag extra carries the collection id, which matches the collection_id the server's
        // judge reports for that shop.
        assertEquals(firstId, Integer.parseInt(judge("4", "2011", "").get("collection_id").getAsString()));

        swipeDelete(shops, 0);
        waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Removing one row leaves 10, and the server then reports a count of 0 for shop 2011.
        assertEquals(10, shops.getAdapter().getItemCount());
        assertEquals("0", judge("4", "2011", "").get("count").getAsString());

        mine.<TabLayout>findViewById(R.id.collection_tabs).getTabAt(1).select();
        RecyclerView goods = listOf(mine, 1);
        // Tab 1 is the service list, which holds the single goods collection.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 1);
        tap(goods, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent item = next(mine, ProductDetailsActivity.class);
        assertEquals("10001", item.getStringExtra("Goods_no"));
        assertEquals(goodsCollection, "" + item.getIntExtra("tag", -1));
        assertEquals("", item.getStringExtra("phone"));
        swipeDelete(goods, 0);
        // The server is polled here because this tab's delete toast is not checked.
        waitFor(() -> "0".equals(judge("4", "2001", "10001").get("count").getAsString()));
        assertEquals(0, goods.getAdapter().getItemCount());

        click(mine, R.id.collection_back);
        assertTrue(mine.isFinishing());
        // Back on the mine tab, which reloads the count as it resumes.
        indexController.pause().resume();
        // Twelve minus the two removed gives 10.
        waitFor(() -> "已收藏10件".equals(count.getText().toString()));
    }

    /**
     * With the shop and goods already collected for user 3, both pages should show the collected
     * icon, and tapping it uncollects on the server.
     */
    @Test
    public void collectedShopAndGoodsShowItAndUncollect() throws Exception {
        collect("3", "2001", "", "1");
        collect("3", "2001", "10001", "2");
        logIn("13900000003", "123456");

        ShopDetailsActivity shop = open(ShopDetailsActivity.class, shopIntent());
        MenuItem item = shopMenu(shop).findItem(R.id.action_collection);
        // The page sets the icon only after its own check returns, so the test polls on the icon's
        // resource id.
        waitFor(() -> shadowOf(item.getIcon()).getCreatedFromResId() == R.drawable.collection5);
        clickMenu(shop, R.id.action_collection);
        waitFor(() -> "已取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", judge("3", "2001", "").get("count").getAsString());

        ProductDetailsActivity goods = open(ProductDetailsActivity.class, goodsIntent());
        ImageView icon = goods.findViewById(R.id.iv_collection);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.collection5);
        // The reset clears the shop page's matching toast, so the wait below can pass only on a
        // new one.
        ShadowToast.reset();
        click(goods, R.id.iv_collection);
        waitFor(() -> "已取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", judge("3", "2001", "10001").get("count").getAsString());
    }

    /**
     * Without a login, each of the three actions on either page must send the user to
     * LoginActivity.
     */
    @Test
    public void loggedOutCollectShareChatOpenLogin() throws Exception {
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, shopIntent());
        for (int id : new int[]{R.id.action_collection, R.id.action_share, R.id.action_contact}) {
            clickMenu(shop, id);
            next(shop, LoginActivity.class);
        }
        ProductDetailsActivity goods = open(ProductDetailsActivity.class, goodsIntent());
        for (int id : new int[]{R.id.iv_collection, R.id.ll_share, R.id.ll_link}) {
            click(goods, id);
            next(goods, LoginActivity.class);
        }
    }

    /**
     * goodsIntent has an empty phone, so the page shows a toast and starts nothing.
     */
    @Test
    public void goodsWithoutPhoneSaysSoInsteadOfDialling() {
        ProductDetailsActivity goods = open(ProductDetailsActivity.class, goodsIntent());
        click(goods, R.id.ll_phone);
        assertEquals("未取得联系电话！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    /**
     * Collections deleted directly on the server must drop out of both lists once each list is
     * pulled to refresh.
     */
    @Test
    public void collectionsRemovedElsewhereLeaveTheListsOnRefresh() throws Exception {
        String shop = collect("5", "2001", "", "1");
        String goods = collect("5", "2001", "10001", "2");
        logIn("13900000005", "123456");
        MineCollectionActivity mine = open(MineCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCollectionActivity.class));
        RecyclerView shops = listOf(mine, 0);
        RecyclerView services = listOf(mine, 1);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 1
                && services.getAdapter() != null && services.getAdapter().getItemCount() == 1);
        // Uncollected on the shop and goods pages meanwhile.
        post("mycollection/deleteMyCollection.do", "collection_id=" + shop);
        post("mycollection/deleteMyCollection.do", "collection_id=" + goods);
        for (RecyclerView list : new RecyclerView[]{shops, services}) {
            refresh(list);
            waitFor(() -> list.getAdapter().getItemCount() == 0);
        }
    }

    /**
     * Seeds 21 goods collections for user 5 and checks that the service tab loads them 10 at a
     * time, with one request per page.
     */
    @Test
    public void goodsPagingAsksOnceForTheNextPage() throws Exception {
        // Each pair is a goods number followed by its shop number, 21 pairs in all.
        String[] goods = ("10001 2001 10002 2012 10003 2013 10004 2001 10005 2012 10006 2013 10007 2001 10008 2012"
                + " 10009 2013 10010 2001 10011 2012 10012 2013 10013 2002 10014 2002 10015 2002 10016 2003"
                + " 10017 2014 10018 2003 10019 2014 10020 2001 10021 2012").split(" ");
        // i steps by two, so goods[i] is the goods number and goods[i + 1] is its shop.
        for (int i = 0; i < goods.length; i += 2) {
            collect("5", goods[i + 1], goods[i], "2");
        }
        logIn("13900000005", "123456");
        MineCollectionActivity mine = open(MineCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCollectionActivity.class));
        mine.<TabLayout>findViewById(R.id.collection_tabs).getTabAt(1).select();
        RecyclerView list = listOf(mine, 1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The bottom is reached twice before the next page has come.
        list.scrollBy(0, 100000);
        // Scrolling back 50 pixels and down again reaches the bottom a second time.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // After 20 rows arrive, the test waits one more second, so a duplicate page request would
        // have time to change the count from 20.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(20, list.getAdapter().getItemCount());
        // One more scroll to the bottom fetches the third page, which holds the last row.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    /** The shop page as the home page opens shop 2001 (owner 1). */
    private static Intent shopIntent() {
        // Saving the location first lets the page build its URL with coordinates;
        // shopPageWithNoKnownLocationSharesTheShop covers the page without this step.
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        return new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                .putExtra("Shop_no", "2001").putExtra("token", "1").putExtra("tag", -1);
    }

    /** Goods 10001 of shop 2001 as the shop page's link opens it (no phone). */
    private static Intent goodsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("Goods_no", "10001").putExtra("Shop_no", "2001").putExtra("token", "1")
                .putExtra("tag", -1).putExtra("phone", "");
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<IndexActivity> indexController;

    /**
     * Saves the city and coordinates before setup so the home screen loads with a known location.
     * The controller is kept for a later pause and resume.
     */
    private IndexActivity startIndex() {
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        indexController = Robolectric.buildActivity(IndexActivity.class).setup();
        return indexController.get();
    }

    /** IndexActivity's own tab bar is the second child of its root layout. */
    private static TabLayout.Tab mineTab(IndexActivity index) {
        // This goes by child position, so a change to IndexActivity's root layout breaks it. Tab 3
        // is the mine tab.
        ViewGroup root = (ViewGroup) ((ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0);
        return ((TabLayout) root.getChildAt(1)).getTabAt(3);
    }

    /** From the start: the home page's hot shop at position, opened by a tap. */
    private ShopDetailsActivity openHotShop(int position) {
        IndexActivity index = startIndex();
        final RecyclerView shops = index.findViewById(R.id.recycler_view);
        // Waits until the adapter has more items than position, so the row at position exists.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > position);
        tap(shops, position);
        return open(ShopDetailsActivity.class, next(index, ShopDetailsActivity.class));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, and idling afterwards lets posted work finish
        // before the test reads any views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap on the view; the looper then runs, as between two real taps. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started (the system's permission prompt aside). */
    private static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission requests arrive as intents with that action and no component, so they are
        // skipped to reach the app's own screen.
        while (intent != null && intent.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertNotNull(intent.toString(), intent.getComponent());
        // Fails unless the next screen is cls.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The alert dialog on screen (the loading dialogs aside). */
    private static AlertDialog shownAlert() {
        AlertDialog found = null;
        // If several matching dialogs are showing, the last one in the list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                found = (AlertDialog) d;
            }
        }
        assertNotNull("no dialog", found);
        return found;
    }

    /** A finger tap in the middle of the row at position. */
    private static void tap(RecyclerView list, int position) {
        // Only laid-out rows are found, so the row must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " not laid out", row);
        tap(list, row);
    }

    /** Opens the shop page's popup menu and taps the item with this id. */
    private static void clickMenu(ShopDetailsActivity shop, int id) throws Exception {
        // The menu belongs to a popup that the classification view opens, so that view is clicked
        // first. performIdentifierAction returns false if no item has the id.
        click(shop, R.id.classification);
        assertTrue(shopMenu(shop).performIdentifierAction(id, 0));
    }

    private static Menu shopMenu(ShopDetailsActivity shop) throws Exception {
        // Reads the activity's private popup field by reflection, so renaming that field breaks
        // this helper.
        Field field = ShopDetailsActivity.class.getDeclaredField("popup");
        field.setAccessible(true);
        return ((PopupMenu) field.get(shop)).getMenu();
    }

    /** The list of the collections page's tab (0 shops, 1 services). */
    private static RecyclerView listOf(MineCollectionActivity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.collection_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's view must already exist, or getView returns null.
        return page.getView().findViewById(R.id.recyclerciew);
    }

    /** Pulls the list's refresh layout; its listener is told directly (Robolectric runs no animations). */
    private static void refresh(RecyclerView list) throws Exception {
        // Reads SwipeRefreshLayout's private listener field. The list's direct parent must be the
        // refresh layout, or the cast fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** Swipes the row at position to the left and taps the delete button that comes out. */
    private static void swipeDelete(RecyclerView list, int position) {
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(position);
        // The touch events run along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A press at x 300, moves to 200 and 100, and a release at 100 over 60 ms make a 200-pixel
        // swipe to the left.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
        // The delete button's container is the row's last child, and it must be visible after the
        // swipe.
        ViewGroup rightMenu = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        assertEquals(View.VISIBLE, rightMenu.getVisibility());
        rightMenu.getChildAt(0).performClick();
    }

    /** Collects on the server directly (an earlier session's doing); returns the collection id. */
    private String collect(String userId, String shopNo, String goodsNo, String style) throws Exception {
        // The reply's data field holds the new collection id, returned as a string. An empty
        // goodsNo with style 1 makes a shop collection.
        return post("mycollection/addMyCollection.do", "user_id=" + userId + "&shop_no=" + shopNo
                + "&goods_no=" + goodsNo + "&style=" + style).get("data").getAsString();
    }

    /** The server's answer whether the user has collected the shop (or its goods). */
    private JsonObject judge(String userId, String shopNo, String goodsNo) {
        // Checked exceptions are wrapped in AssertionError so this can run inside lambdas that
        // cannot throw them.
        try {
            return post("mycollection/JudgeCollection.do", "user_id=" + userId + "&shop_no=" + shopNo
                    + "&goods_no=" + goodsNo).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        // Any reply whose code is not "0" fails the test, with the whole reply as the message.
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
        return reply;
    }

    private static String fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and with a 4096-byte buffer it does not
            // return 0, so the loop stops only at the end.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // All bytes are decoded together as UTF-8, so multi-byte characters split across reads
            // stay whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * With no saved location, the page loads a fixed URL instead of the shop page. Share still
     * builds the shop's link from Shop_no alone.
     */
    @Test
    public void shopPageWithNoKnownLocationSharesTheShop() throws Exception {
        logIn("13900000003", "123456");
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopDetailsActivity.class).putExtra("Shop_no", "2001").putExtra("token", "1").putExtra("tag", -1));
        assertEquals("https://www.baidu.com", shadowOf((WebView) shop.findViewById(R.id.wv)).getLastLoadedUrl());
        clickMenu(shop, R.id.action_share);
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals("http://203.0.113.10/MrMaker/app/gm-shopDetails.html?shop_no=2001",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
