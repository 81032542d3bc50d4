/*
 * Robolectric tests drive the home screen, the city chooser, goods lists, the category screen, the
 * nearby tabs and the chat icon against the stub server. Each test saves a city name and
 * coordinate strings, builds the activities with setup(), and polls with waitFor until the stub
 * server's replies have been applied. Intents started by taps are read from the shadow queue,
 * which clearStarted empties first so only the tap's own intent is seen. Chooser results are
 * passed back by hand with receiveResult. The helpers reach views by child index, so they depend
 * on the layouts keeping that nesting.
 */
package com.zq.app.maker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.TextView;

import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.list.ProductListActivity;
import com.zq.app.maker.ui.ProductList.list.ProductListAdapter;
import com.zq.app.maker.ui.ad.AdvActivity;
import com.zq.app.maker.ui.city.ChooseCityActivity;
import com.zq.app.maker.ui.classification.ClassificationActivity;
import com.zq.app.maker.ui.classification.ListFragment;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.index.NearbyFragment;
import com.zq.app.maker.ui.shopdetails.ShopDetailsActivity;
import com.zq.app.maker.widget.CityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.ConversationStandInActivity;
import stubserver.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: home page, choosing a city, goods by category, nearby goods, chat list. */
public class HomeJobsTest extends AppTestBase {

    /** Opens the main screen in 无锡 as the location fallback leaves it, with no city resolved yet. */
    private static IndexActivity openHome() {
        // The name and both coordinate strings are saved before the activity is built, so it
        // starts with them already in place.
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        // setup() takes the activity through create, start and resume, so its first requests go
        // out before this method returns.
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void homeShowsCityBannersNoticesShopsAndMenu() {
        IndexActivity index = openHome();
        // The hot shops list is polled rather than read at once, because its pages arrive from the
        // stub server after setup.
        final RecyclerView shops = index.findViewById(R.id.recycler_view);
        // Both pages of hot shops: 10, then the short page of 4 ends the paging.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 14);
        // The city bar shows the saved name straight away, before any city id is resolved.
        assertEquals("无锡", ((TextView) index.findViewById(R.id.tv_city)).getText().toString());
        // bannerPager takes the first child of the banner view, which is its ViewPager, so
        // getCount is the number of pictures.
        assertEquals(2, bannerPager(index, R.id.banner2).getAdapter().getCount());
        // First run: the city is resolved, its dialog pops up and the type "1" banners load.
        assertEquals("320200", MakerApplication.getInstance().getCity().getCityId());
        // shownCityDialog returns null when no CityDialog is showing, so this checks that the
        // first-run dialog popped up.
        assertTrue(shownCityDialog() != null);
        assertEquals(3, bannerPager(index, R.id.banner).getAdapter().getCount());

        // The first child of the notice scroller is a group of notice views, and child 1 of that
        // group is the notice tapped here.
        ViewGroup firstNotices = (ViewGroup) ((ViewGroup) index.findViewById(R.id.scrollview)).getChildAt(0);
        firstNotices.getChildAt(1).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform id for an alert dialog's message text, so the
        // notice opens as an alert.
        assertEquals("五一期间全场服务九折。",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        ViewPager menu = index.findViewById(R.id.vp_menu);
        // menuGrid reads the grid on the pager's first page, so 8 is the item count of that page.
        assertEquals(8, menuGrid(menu).getAdapter().getItemCount());
        assertEquals("保洁", menuName(menu, 0));

        // Emptying the queue first means the next read returns only what the row tap starts, and
        // the assertNull below proves it started exactly one activity.
        clearStarted(index);
        tapRow(shops, 0);
        Intent shop = shadowOf(index).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The read's default is 0, so a missing "tag" extra would fail the check against -1.
        assertEquals(-1, shop.getIntExtra("tag", 0));
        assertNull(shadowOf(index).getNextStartedActivity());

        bannerPager(index, R.id.banner2).getChildAt(0).performClick();
        Intent adv = shadowOf(index).getNextStartedActivity();
        // The banner travels as a serializable extra under "adv", and the same object supplies the
        // URL checked below.
        Banner banner = (Banner) adv.getSerializableExtra("adv");
        assertEquals("无锡市赛事报名", banner.getTitle());
        AdvActivity page = Robolectric.buildActivity(AdvActivity.class, adv).setup().get();
        // Feeding the intent to AdvActivity shows that its WebView, whose id is image, loads the
        // banner's URL.
        assertEquals(banner.getUrl(), shadowOf((WebView) page.findViewById(R.id.image)).getLastLoadedUrl());
    }

    @Test
    public void chooseCityFromTheHomeBar() {
        final IndexActivity index = openHome();
        // The intent returned is the one the dialog's city name started, which is later used to
        // build the chooser and to route its result.
        Intent intent = openCityChooser(index);
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.rc_city);
        // Idling the main looper runs the posted list updates, so the rows exist before
        // findViewByPosition is called.
        shadowOf(getMainLooper()).idle();
        // Row 2 of the first level is a province, and tapping it replaces the rows with that
        // province's cities.
        assertEquals("江苏", rowText(list, 2));
        tapRow(list, 2);
        assertEquals("苏州", rowText(list, 1));
        // Back on the city level goes back to the province list instead of finishing the activity,
        // as the repeated check below shows.
        choose.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("江苏", rowText(list, 2));
        tapRow(list, 2);
        tapRow(list, 1);
        // Picking a city finishes the chooser, leaving a result code and a result intent on its
        // shadow.
        assertTrue(choose.isFinishing());

        // receiveResult hands the chooser's result to the home screen's result handling, as the
        // system would when the chooser closes.
        shadowOf(index).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("苏州", ((TextView) index.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("苏州", MakerApplication.getInstance().getCityName());
        // The city id is resolved by a request, so it is polled; 320500 follows the new name,
        // replacing the first run's 320200.
        waitFor(() -> "320500".equals(MakerApplication.getInstance().getCity().getCityId()));
        // The home banners reload for the chosen city.
        waitFor(() -> "苏州市新用户专享".equals(firstBannerTitle(index)));
    }

    @Test
    public void messageIconOpensChatListOnlyWhenLoggedIn() {
        IndexActivity index = openHome();
        clearStarted(index);
        index.findViewById(R.id.message).performClick();
        // Without a login the icon starts the login screen. The class is named by string, so this
        // file does not import it.
        assertEquals("com.zq.app.maker.ui.user.longin2.LoginActivity",
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // logIn comes from the base class; after it, the same icon opens the chat list instead of
        // the login screen.
        logIn("13900000001", "123456");
        index.findViewById(R.id.message).performClick();
        Intent chats = shadowOf(index).getNextStartedActivity();
        assertEquals(ConversationStandInActivity.class.getName(), chats.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ConversationStandInActivity.class, chats).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("private: each conversation listed", ((TextView) root.getChildAt(1)).getText().toString());
    }

    @Test
    public void goodsOfACategoryFromTheHomeMenu() {
        IndexActivity index = openHome();
        final ViewPager menu = index.findViewById(R.id.vp_menu);
        // The pager has no child until its first page is built, so the child count is checked
        // before menuGrid reads child 0.
        waitFor(() -> menu.getChildCount() > 0 && menuGrid(menu).getAdapter().getItemCount() == 8);
        clearStarted(index);
        tapRow(menuGrid(menu), 0);
        Intent intent = shadowOf(index).getNextStartedActivity();
        // "gategoryid" is the extra key the app uses, spelled as it is; the first menu item
        // carries category 101.
        assertEquals("101", intent.getStringExtra("gategoryid"));
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        final RecyclerView list = products.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        // settle lets both page-1 replies land first, so this scroll to the end asks for page 2
        // once.
        list.scrollBy(0, 100000);
        // Page 2 of category 101 adds only 2 goods, giving 12 in total.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ViewGroup sortTabs = (ViewGroup) ((ViewGroup) products.findViewById(R.id.tabs)).getChildAt(0);
        // Child 1 of the tab strip is the price sort tab. The first tap sorts by rising price,
        // checked from the first and tenth items after a reload of 10.
        sortTabs.getChildAt(1).performClick();
        final ProductListAdapter goods = (ProductListAdapter) list.getAdapter();
        waitFor(() -> goods.getItemCount() == 10 && goods.getItem(0).getGoods_price() <= goods.getItem(9).getGoods_price());
        // A second tap on the same tab reverses the order, so the first item now costs more than
        // the tenth.
        sortTabs.getChildAt(1).performClick();
        waitFor(() -> goods.getItem(0).getGoods_price() > goods.getItem(9).getGoods_price());
        clearStarted(products);
        tapRow(list, 0);
        Intent details = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the tapped item's Goods_no and its shop phone, both read from
        // the adapter's item 0.
        assertEquals(goods.getItem(0).getGoods_no(), details.getStringExtra("Goods_no"));
        assertEquals(goods.getItem(0).getShop_phone(), details.getStringExtra("phone"));
        assertNull(shadowOf(products).getNextStartedActivity());

        // The last menu page ends with "分类", the way to every category.
        menu.setCurrentItem(2, true);
        // menuName is null until position 7 is laid out, and "分类".equals handles that null while
        // the pager moves.
        waitFor(() -> "分类".equals(menuName(menu, 7)));
        tapRow(menuGrid(menu), 7);
        intent = shadowOf(index).getNextStartedActivity();
        ClassificationActivity classes = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        final RecyclerView names = classes.findViewById(R.id.list_recyclerview);
        final RecyclerView cells = classes.findViewById(R.id.grid_recyclerview);
        // The category screen lists 4 names on the left, and the grid starts with the 7 categories
        // of the first name.
        waitFor(() -> names.getAdapter().getItemCount() == 4 && cells.getAdapter().getItemCount() == 7);
        tapRow(names, 1);
        // Tapping name 1 refills the grid with its 6 categories at once, so no wait is needed
        // here.
        assertEquals(6, cells.getAdapter().getItemCount());
        clearStarted(classes);
        tapRow(cells, 0);
        intent = shadowOf(classes).getNextStartedActivity();
        // Cell 0 under the second name opens the goods list with category 201.
        assertEquals("201", intent.getStringExtra("gategoryid"));
        assertNull(shadowOf(classes).getNextStartedActivity());
    }

    @Test
    public void nearbyGoodsByCategoryTabs() {
        IndexActivity index = openHome();
        TabLayout bar = tabBar(index);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        NearbyFragment nearby = null;
        // The loop keeps the last NearbyFragment it finds among the activity's fragments.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) {
                nearby = (NearbyFragment) f;
            }
        }
        final TabLayout tabs = nearby.getView().findViewById(R.id.tabs);
        // The nearby page's tabs come from a request, so their count is polled until all 5 are
        // there.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("美容健康", tabs.getTabAt(2).getText().toString());
        final NearbyFragment page = nearby;
        waitFor(() -> nearbyList(page, 0) != null);
        final RecyclerView all = nearbyList(page, 0);
        // "全部" holds the first page of each category: 10 + 10 + 7 + 5 goods.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 32);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The page for tab 2 is created only once it is selected, so the list and its adapter are
        // polled until they exist.
        waitFor(() -> nearbyList(page, 2) != null && nearbyList(page, 2).getAdapter() != null);
        final RecyclerView beauty = nearbyList(page, 2);
        clearStarted(index);
        tapRow(beauty, 0);
        Intent details = shadowOf(index).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's Goods_no is read from the adapter, so the check holds whatever goods
        // the stub returns.
        assertEquals(((ProductListAdapter) beauty.getAdapter()).getItem(0).getGoods_no(), details.getStringExtra("Goods_no"));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    /** The goods list of the nearby page's tab at the given index, once its page exists. */
    private static RecyclerView nearbyList(NearbyFragment nearby, int tab) {
        for (Fragment f : nearby.getChildFragmentManager().getFragments()) {
            // A page's position is read from its ARGS_PAGE argument, and a page whose view is not
            // yet made is passed over, so callers get null and keep polling.
            if (f.getArguments().getInt(ListFragment.ARGS_PAGE) == tab && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static RecyclerView menuGrid(ViewPager menu) {
        // Child 0 of the pager is the first page view it holds, and rc_menu is the grid inside it.
        return menu.getChildAt(0).findViewById(R.id.rc_menu);
    }

    private static String menuName(ViewPager menu, int position) {
        // findViewByPosition gives null for a row that is not laid out, and menuName then returns
        // null instead of text.
        View item = menuGrid(menu).getLayoutManager().findViewByPosition(position);
        return item == null ? null : ((TextView) item.findViewById(R.id.tv_menu)).getText().toString();
    }

    @Test
    public void pagingStopsOnAShortPageAndPullingRefreshesFromPageOne() throws Exception {
        IndexActivity index = openHome();
        final RecyclerView shops = index.findViewById(R.id.recycler_view);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 14);
        final SwipeRefreshLayout pull = index.findViewById(R.id.srl);
        // After the gesture, the listener call in pullToRefresh starts the reload from page 1.
        pullToRefresh(pull);
        waitFor(() -> !pull.isRefreshing());
        // Three seconds of looper time let any extra page arrive. The count stays 14, so the
        // reload replaced the list instead of adding to it.
        idle(3);
        assertEquals(14, shops.getAdapter().getItemCount());

        Intent intent = new Intent(index, ProductListActivity.class).putExtra("gategoryid", "101");
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        final RecyclerView list = products.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling up 50 and back down reaches the end again. Since page 2 was short, paging is
        // over and the count stays 12.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        idle(3);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyCategoryShowsItsMask() {
        // Only coordinates are saved here. The category screen is opened directly, without going
        // through the home screen.
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        ClassificationActivity classes = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        final RecyclerView cells = classes.findViewById(R.id.grid_recyclerview);
        waitFor(() -> cells.getAdapter().getItemCount() == 7);
        // Cell 4 of the first category list opens category 105, which has no goods on the stub
        // server.
        tapRow(cells, 4);
        Intent intent = shadowOf(classes).getNextStartedActivity();
        assertEquals("105", intent.getStringExtra("gategoryid"));
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        final ViewGroup line = products.findViewById(R.id.product_line);
        // When the list is empty, a TextView mask is added as the last child of product_line, so
        // the test polls for that child.
        waitFor(() -> line.getChildAt(line.getChildCount() - 1) instanceof TextView);
        assertEquals(" 哎呀~暂无商品，您可浏览其它页面",
                ((TextView) line.getChildAt(line.getChildCount() - 1)).getText().toString());
        assertEquals(0, ((RecyclerView) products.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void cityResultHandling() {
        IndexActivity index = openHome();
        Intent intent = openCityChooser(index);
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        // Leaving with back chooses nothing, so the result leaves the city name as 无锡.
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
        shadowOf(index).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("无锡", ((TextView) index.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("无锡", MakerApplication.getInstance().getCityName());

        // A city the server does not serve is shown and kept as the name, but not resolved.
        intent = openCityChooser(index);
        choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.rc_city);
        tapRow(list, 2);
        // Under the province in row 2, row 3 is 常州, a city the stub server does not serve.
        assertEquals("常州", rowText(list, 3));
        tapRow(list, 3);
        shadowOf(index).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("常州", ((TextView) index.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("常州", MakerApplication.getInstance().getCityName());
        waitFor(() -> "暂未开通该城市：常州".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup keeps the first run's city id, 320200, while the name changes to 常州.
        assertEquals("320200", MakerApplication.getInstance().getCity().getCityId());
    }

    @Test
    public void menuIsReadFromItsCacheOnceLoaded() {
        IndexActivity index = openHome();
        final ViewPager menu = index.findViewById(R.id.vp_menu);
        waitFor(() -> menu.getChildCount() > 0 && "保洁".equals(menuName(menu, 0)));
        // With the stub server stopped, the second activity can only get its menu from what the
        // first one stored.
        MakerServer.stop();
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final ViewPager cached = again.findViewById(R.id.vp_menu);
        // One second of looper time lets the posted menu work run before the grid is read.
        idle(1);
        assertEquals("保洁", menuName(cached, 0));
        assertEquals(8, menuGrid(cached).getAdapter().getItemCount());
    }

    /** Taps the city on the home bar, waits for its dialog, taps the city name there. */
    private static Intent openCityChooser(IndexActivity index) {
        // The first-run dialog has to be dismissed first, or shownCityDialog could return it
        // instead of the one the city bar opens.
        waitFor(() -> shownCityDialog() != null);
        shownCityDialog().dismiss();
        index.findViewById(R.id.ll_city).performClick();
        final CityDialog dialog = shownCityDialog();
        // The dialog's tv_city is filled in after it opens, so it is polled until it shows the
        // current city, 无锡.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_city)).getText().toString().equals("无锡"));
        // The ff container in the dialog holds 4 children.
        assertEquals(4, ((ViewGroup) dialog.findViewById(R.id.ff)).getChildCount());
        clearStarted(index);
        dialog.findViewById(R.id.tv_city).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    private static void clearStarted(Activity activity) {
        // The loop body is empty because each call removes one started intent, and the loop ends
        // when the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static CityDialog shownCityDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips CityDialogs that were shown earlier and later dismissed.
            if (d instanceof CityDialog && d.isShowing()) {
                return (CityDialog) d;
            }
        }
        return null;
    }

    /** Taps the first picture of the upper banner and tells the title of the banner it opens. */
    private static String firstBannerTitle(IndexActivity index) {
        clearStarted(index);
        bannerPager(index, R.id.banner).getChildAt(0).performClick();
        Intent adv = shadowOf(index).getNextStartedActivity();
        // It returns null when the tap starts nothing, so a waitFor on the title keeps polling
        // until the banners exist.
        return adv == null ? null : ((Banner) adv.getSerializableExtra("adv")).getTitle();
    }

    private static ViewPager bannerPager(Activity activity, int id) {
        return (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // A row is either a TextView itself or a group whose first child is the TextView, and both
        // shapes occur in the chooser.
        return row instanceof TextView ? ((TextView) row).getText().toString()
                : ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
    }

    /**
     * Waits a second. The goods list asks for page 1 twice as it opens (its own load and its first
     * tab's selection), so a scroll waits for both replies.
     */
    private static void settle() {
        // This uses wall-clock time, not the Robolectric clock, so replies from the stub server
        // have real time to arrive while waitFor polls.
        final long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, without
        // waiting in real time.
        shadowOf(getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Pulls the layout down by a finger's drag. Robolectric runs no view animations, so the
     * spinner's settling, which tells the layout's listener, is stood in for by telling it here.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the middle of the layout's width.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 pixels, 10 ms apart, take the finger from y 10 to y 610, far enough
            // past the refresh threshold.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        // The finger lifts at y 610, 120 ms after touching down, which ends the gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // This confirms the gesture itself switched the layout into refreshing before the listener
        // is called.
        assertTrue(layout.isRefreshing());
        // The listener is kept in the private field mListener, so reflection fetches it to call
        // onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void nearbyTabPagesOnceWhileItsNextPageIsPending() throws Exception {
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) tabBar(controller.get()).getChildAt(0)).getChildAt(1).performClick();
        // The nearby page and its tab-1 list must exist before the pause, so the resume acts on a
        // page that is already loaded.
        waitFor(() -> nearby(controller.get()) != null && nearbyList(nearby(controller.get()), 1) != null);
        // The user leaves the app and comes back; then 家政服务's 21 goods come 10, 10 and 1 a page.
        controller.pause().resume();
        final RecyclerView list = nearbyList(nearby(controller.get()), 1);
        // After the resume, the tab-1 list is polled until its first page of 10 is shown.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        // Two scrolls reach the end before page 2 arrives, so only one request for page 2 should
        // go out.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        // Half a second of real time plus one second of looper time would let a duplicate page
        // land, so 20 shows page 2 came once.
        Thread.sleep(500);
        idle(1);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        // A new scroll to the end fetches the last page of 1, bringing the list to 21.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    private static NearbyFragment nearby(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) {
                return (NearbyFragment) f;
            }
        }
        return null;
    }

    @Test
    public void allCategoriesBeforeTheyArriveLeavesTheGridEmpty() {
        // Offline: the categories never arrive.
        MakerServer.stop();
        ClassificationActivity classes = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        // The all-categories control is tapped before any categories have loaded, since the server
        // is stopped.
        classes.findViewById(R.id.classification_all).performClick();
        // An empty grid shows the tap on an empty category list adds no cells.
        assertEquals(0, ((RecyclerView) classes.findViewById(R.id.grid_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void goodsPageComesOnceWhenScrolledToTheEndAgainBeforeIt() {
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        // Category "1" is the family services category, whose 21 goods come 10, 10 and 1 a page.
        Intent intent = new Intent(MakerApplication.getInstance(), ProductListActivity.class).putExtra("gategoryid", "1");
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        final RecyclerView list = products.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        // The second scroll to the end comes before page 2's reply, so this checks that the list
        // does not fetch twice.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        // Waiting a real second lets any second request land before the count is read.
        settle();
        // The family services' 21 goods: the second page once, the third not yet.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
