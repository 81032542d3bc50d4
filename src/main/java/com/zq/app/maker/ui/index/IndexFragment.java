/*
 * Home-screen fragment. It shows a city label, two banner carousels, a three-page category menu
 * with dot indicators, rolling notice titles and a paged list of hot shops near a stored position.
 * onCreateView finds the views, creates the presenter and requests data. Results come back through
 * the IndexView methods it implements, such as showBanners, setfindCategory and showHotShops. A
 * Handler runs deferred work: message 3 loads the first shop page, WHAT reloads everything after a
 * pull-to-refresh, and 2 rebuilds the menu pager. pageNo, loading and shops2 drive paging, while
 * showLocatedCity and pickedCity decide the city label.
 */
package com.zq.app.maker.ui.index;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.lib.widget.BannerLayout;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.scrollview.FullyLinearLayoutManager;
import com.zq.app.maker.scrollview.MyScrollView;
import com.zq.app.maker.scrollview.RollingView;
import com.zq.app.maker.scrollview.VerticalSwipeRefreshLayout;
import com.zq.app.maker.store.BufferStore;
import com.zq.app.maker.ui.ProductList.list.ProductListActivity;
import com.zq.app.maker.ui.ad.AdvActivity;
import com.zq.app.maker.ui.city.ChooseCityActivity;
import com.zq.app.maker.ui.classification.ClassificationActivity;
import com.zq.app.maker.ui.shopdetails.ShopDetailsActivity;
import com.zq.app.maker.ui.user.login.LoginActivity3;
import com.zq.app.maker.ui.user.longin2.LoginActivity;
import com.zq.app.maker.widget.CityDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseFragment implements IndexContract.IndexView {

    /**
     * Intent extra key that carries a shop number to ShopDetailsActivity when a hot shop row is
     * tapped.
     */
    public final static String SHOP_NO = "Shop_no";
    public final static String GOODS_NO = "Goods_no";
    public final static String PHONE = "phone";
    public static final String INTENT_CITY = "city";
    /**
     * Request code for ChooseCityActivity; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int RESULT_CITY = 20;
    /**
     * Handler message code for the reload after pull-to-refresh; the other handler codes, 2 and 3,
     * are written as bare literals.
     */
    public static final int WHAT = 1;
    public static final int DELAY_MILLIS = 3000;
    View view;
    /**
     * 轮播
     */
    private BannerLayout banner;
    private BannerLayout banner2;
    /**
     * 头部菜单
     */
    private ViewPager vpMenu;
    private TabLayout tlMenu;
    /**
     * menus holds every flattened category item; menus2 holds only the slice shown on the current
     * pager page.
     */
    private MenuItem[] menus;
    private MenuItem[] menus2;
    MenuPagerAdapter menuPagerAdapter;
    private TextView tvCity;

    private RecyclerView recyclerView;
    private RollingView rollingView;

    private MyScrollView scroll;
    private RelativeLayout relative;
    private LinearLayout llCity;
    private ImageView ivSearch;
    private PermissionsChecker mPermissionsChecker;
    private CityDialog cityDialog;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Request code passed with PERMISSIONS when PermissionsActivity is started.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private OnFragmentInteractionListener mListener;
    private LayoutInflater inflater;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView ivAdv;
    private String pickedCity;
    /**
     * When true, the city label follows the application's stored city name. When false, it shows
     * pickedCity, the city picked by the user.
     */
    private boolean showLocatedCity=true;
    /**
     * Index of the menu page last selected; setViewEvent moves the pager back to it after the
     * adapter is rebuilt.
     */
    private int number=0;
    private List<View> shopViews = new ArrayList<>();
    LinearLayout mNumLayout;
    /**
     * One indicator dot per menu page; the dot of the selected page uses dot2 and all others use
     * dot1.
     */
    private List<ImageView> mDots;
    private IndexContract.IndexPresenter mPresenter;
    private ImageView[] imageViews;
    private ListView listview;
    private ImageView message;
    /**
     * 缓存类中保存的对象
     */
    private BufferStore bufferStore;

    /**
     * Created once in init and reused across pages, so appendList keeps the rows of earlier pages.
     */
    private IndexShopAdapter indexShopAdapter;

    /**
     * The setup order matters: presenter first, then views, dots, menu and listeners, because
     * later steps use fields that earlier steps assign.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, container, false);
        mPermissionsChecker = new PermissionsChecker(getActivity());
        // Must run before initmenu and the getIndexcity call below, because both dereference
        // mPresenter.
        initPresenter();
        init(view);
        // Needs mNumLayout, which init looks up, so it cannot run before init.
        initpagerDot();
        mPresenter.getIndexcity(MakerApplication.getInstance().getCityName());
        mPresenter.subscribe();
        initmenu();   //初始化菜单
        // Kept for addShopView, which inflates shop rows outside onCreateView.
        this.inflater=inflater;
        initPageselect();

        // The first page of hot shops is requested one second later through message 3, not
        // directly here.
        handler.sendEmptyMessageDelayed(3,1000);

        // Each successful location report refreshes the city label under the same showLocatedCity
        // rule used elsewhere, then re-requests city data and the subscription.
        MyLocationListener2.myListener.setLocation(new MyLocationListener2.Location() {
            @Override
            public void success() {
                if (showLocatedCity){
                    tvCity.setText(MakerApplication.getInstance().getCityName());
                }else {
                    if (pickedCity!=null){
                        tvCity.setText(pickedCity);
                    }
                }
                mPresenter.getIndexcity(MakerApplication.getInstance().getCityName());
                mPresenter.subscribe();
            }
        });
        // Runs last because it attaches a scroll listener to recyclerView, which init assigns.
        initRefresh();
        return view;
    }

    /**菜单样式 获取类型id
     *
     */
    private List<SecondCategory> gategory2 ;
    /**
     * Builds the category menu from the on-disk cache when possible; otherwise it asks the
     * presenter, and setfindCategory finishes the job.
     */
    private void initmenu(){
        bufferStore = new BufferStore<SecondCategory>("/sdcard/maker/menu2/");
        // One-shot flag: when set, it is cleared and the cache is wiped, so categories are fetched
        // again.
        if (MakerApplication.getInstance().getinfomation()){
            MakerApplication.getInstance().setinfomation(false);
            bufferStore.clear();
        }
        number=0;
        int maxSize =100;
        if (bufferStore.read().size()==maxSize&&bufferStore.read().size()==12){
            mPresenter.getfindCategory("2", "1",2);
        } else {
            // A cached list with at least one entry is used as is, with no network request.
            if (bufferStore.read()!=null&&bufferStore.read().size()>0){
                gategory2= bufferStore.read();
                // Every second-level category of every first-level entry becomes one MenuItem, in
                // list order.
                List<MenuItem> allmenus = new ArrayList<>();
                for (int j=0;j<gategory2.size();j++){
                    SecondCategory secondcs = gategory2.get(j);
                    List<SecondCategory.SecondCategoryBean> scbeans = secondcs.getSecondCategory();
                    for (int i=0;i<scbeans.size();i++){
                        SecondCategory.SecondCategoryBean scbean =scbeans.get(i);
                        allmenus.add(new MenuItem(scbean.getCategoryname(), scbean.getPictureurl(),
                                scbean.getCategoryid(), LoginActivity3.class));
                    }
                }
                Map<Integer, List<MenuItem>> map = new HashMap<>();
                map.put(0, allmenus);
                Menu.instance.setAllmenus(map);
                // Menu.instance stores the flattened list under key 0, and the items are read back
                // from the same key.
                menus=Menu.instance.getItems(0);
                // The first page starts with items 0 to 7.
                menus2= Arrays.copyOfRange(menus,0,8);
                setViewEvent();
            }else {
                mPresenter.getfindCategory("2", "1",2);
            }
        }
    }
    /**
     * Rounds dp times the display density to the nearest pixel: at density 2.75, 10 dp gives 27.5
     * + 0.5 = 28.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Adds three 10 dp dots with 10 dp margins to the indicator row and marks the first one
     * selected.
     */
    private void initpagerDot() {
        mDots = new ArrayList<ImageView>();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getActivity());
            int w = Dp2Px(getActivity(), 10);
            int h = Dp2Px(getActivity(), 10);
            int margin = Dp2Px(getActivity(),10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            params.setMargins(margin,margin,margin,margin);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.dot1);
            mNumLayout.addView(imageView);
            mDots.add(imageView);
        }
        mDots.get(0).setImageResource(R.drawable.dot2);

    }
    /**
     * Keeps the menu slice, the stored page number and the indicator dots in step with the pager.
     */
    private void initPageselect() {
        vpMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("IndexFragment", "onPageSelected:2255 "+position);
                number=position;
                // Slices of eight per page: page 0 takes items 0-7, page 1 takes items 8-15 and
                // page 2 takes only seven items, 16-22.
                if (position==0){
                    menus2= Arrays.copyOfRange(menus,position*8,position*8+8);
                }else if (position==2){
                    menus2= Arrays.copyOfRange(menus,position*8,position*8+7);
                }else if (position==1){
                    menus2= Arrays.copyOfRange(menus,position*8,position*8+8);
                }
               vpMenu.setCurrentItem(position);
                // Resets every dot before the selected one is marked, so only one dot shows as
                // selected.
                for (ImageView view: mDots ) {
                    view.setImageResource(R.drawable.dot1);
                }
                mDots.get(position).setImageResource(R.drawable.dot2);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe starts settling, message 2 rebuilds the adapter from the current
                // menus2 slice.
                if (state==ViewPager.SCROLL_STATE_SETTLING){
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * mPresenter is assigned only in setPresenter, so the getfindMessage call relies on that
     * having happened by the time it runs.
     */
    private void initPresenter() {
        new IndexPresenter(this);
        mPresenter.getfindMessage("1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Opens PermissionsActivity for every entry in PERMISSIONS, under REQUEST_CODE.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the notice rolling while the fragment is paused; only setfindMessage calls resume
        // on it.
        rollingView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds a new adapter from menus2 on each call instead of updating the old one, then restores
     * the page stored in number.
     */
    private void setViewEvent() {
        menuPagerAdapter = new MenuPagerAdapter(getContext(), menus2, new MenuPagerAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuItem menu) {
                // The item whose name equals this literal opens the classification screen; every
                // other item opens the product list for its category.
                if("分类".equals(menu.getResName())){
                    Intent intent = new Intent(getActivity(), ClassificationActivity.class);
                    toActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    // The category id is passed as a String extra, under the key gategoryid.
                    intent.putExtra("gategoryid",String.valueOf(menu.getId()));
                    Log.e("6666", "onMenuClick: "+menu.getId() );
                    toActivity(intent);

                }

            }
        });
        vpMenu.setAdapter(menuPagerAdapter);
        vpMenu.setCurrentItem(number);
    }

    List<HotShop> shops2;
    /**
     * Looks up the views, sets the initial city label and attaches the click, refresh and scroll
     * listeners.
     */
    private void init(View view) {
        indexShopAdapter = new IndexShopAdapter(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        vpMenu = (ViewPager) view.findViewById(R.id.vp_menu);
        rollingView = (RollingView) view.findViewById(R.id.scrollview);
        scroll = (MyScrollView) view.findViewById(R.id.scroll);
        relative = (RelativeLayout) view.findViewById(R.id.relative);
        mNumLayout = (LinearLayout) view.findViewById(R.id.ll_pager_num);
        llIndex = (LinearLayout) view.findViewById(R.id.ll_index);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        llCity = (LinearLayout) view.findViewById(R.id.ll_city);
        ivAdv = (ImageView) view.findViewById(R.id.iv_adv);
        banner = (BannerLayout) view.findViewById(R.id.banner);
        banner2 = (BannerLayout) view.findViewById(R.id.banner2);
        message = (ImageView) view.findViewById(R.id.message);
        message.setOnClickListener(messageClick);
        // The label shows the application's stored city name unless the user has picked one, in
        // which case it shows pickedCity when that is not null.
        if (showLocatedCity){
            tvCity.setText(MakerApplication.getInstance().getCityName());
        }else {
            if (pickedCity!=null){
                tvCity.setText(pickedCity);
            }
        }
        mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.srl);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        llCity.setOnClickListener(cityClick);

        // The dialog gets the application's city; choosing the city entry opens the city picker,
        // and its result returns under RESULT_CITY.
        cityDialog = new CityDialog(context, MakerApplication.getInstance().getCity(),
                new CityDialog.OnDialogClickListener() {
                    @Override
                    public void onCityClick() {
                        toActivity(new Intent(getActivity(), ChooseCityActivity.class), RESULT_CITY);
                    }

                    @Override
                    public void onCountyClick() {

                    }
                });
        scroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Log.e("IndexFragment", "onScroll: 3ss34rr" + scrollY);
                // Past 500 px of scroll, the top bar gets a solid blue background; at 500 or less
                // it goes back to transparent.
                if (scrollY > 500) {
                    relative.setBackgroundColor(Color.parseColor("#2889e3"));
                } else {
                    relative.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * Logged-in users get their name and portrait pushed into the RongIM user cache before the
     * conversation list opens; anyone else is sent to login.
     */
    private View.OnClickListener messageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (MakerApplication.getInstance().isLogin()){
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo
                        (MakerApplication.getInstance().getCurrentUser().getId(),
                                MakerApplication.getInstance().getCurrentUser().getUserName(),
                                Uri.parse(MakerApplication.getInstance().getCurrentUser().getPortrait())));
                startConversationList();
            }else {
                toActivity(new Intent(getActivity(), LoginActivity.class));

            }
        }
    };

    /**
     * Requests getCountry data for the city shown on the label and opens the city dialog.
     */
    private View.OnClickListener cityClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.getCountry(tvCity.getText().toString());
            // With null, a closed dialog simply opens; a later call with a City while the dialog
            // is open refreshes it instead.
            showCityDialog(null);
        }
    };
    /** 启动会话列表 */
    private void startConversationList() {
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), true); //设置私聊会话非聚合显示
        map.put(Conversation.ConversationType.GROUP.getName(), false);
        RongIM.getInstance().startConversationList(getActivity(), map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked city is saved and showLocatedCity is set to false, so later location callbacks keep
        // showing the picked city instead of the located one.
        if (requestCode == RESULT_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                showInfo(data.getStringExtra("city"));
                pickedCity=data.getStringExtra("city");
                tvCity.setText(data.getStringExtra("city"));
                MakerApplication.getInstance().saveCityName(data.getStringExtra("city"));
                showLocatedCity=false;
                // Requests getCountry data for the picked city, as a tap on the city label does
                // for the shown one.
                mPresenter.getCountry(data.getStringExtra("city"));
            }
        }

    }

    /**
     * Does nothing when no listener is set, which includes any time after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Refreshes the dialog's content if it is already open; otherwise it shows the dialog.
     */
    @Override
    public void showCityDialog(City city) {
        if (cityDialog.isShowing()) {
            cityDialog.refresh(city);
        } else {
            cityDialog.show();
        }
    }
    /**
     * Keeps the spinner up for two seconds, then the WHAT message stops it and reloads all data.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            handler.sendEmptyMessageDelayed(WHAT, 2000);
        }
    };
    private LinearLayout llIndex;
    @Override
    public void setfindMessage(final List<Notice> notices) {
        if (notices!=null&&notices.size()>0){
            List<String> stringList=new ArrayList<>();
            for (int i=0;i<notices.size();i++){
                stringList.add(notices.get(i).getTitle());
            }
            // Three titles are shown per page.
            rollingView.setPageSize(3);
            rollingView.setClickColor(Color.GRAY);
            rollingView.setRollingText(stringList);
            rollingView.resume();
            rollingView.setOnItemClickListener(new RollingView.onItemClickListener() {
                @Override
                public void onItemClick(TextView v) {
                    // Tapped text is matched against titles, so notices that share a title each
                    // open their own dialog.
                    for (int i=0;i<notices.size();i++){
                        if (notices.get(i).getTitle().equals(v.getText().toString())){
                            Log.e("IndexFragment", "onItemClick: "+v.getText().toString()+"==="+notices.get(i));
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setIcon(R.drawable.icon_mine_p);
                            builder.setTitle(notices.get(i).getTitle());
                            builder.setMessage(notices.get(i).getContent());
                            builder.setPositiveButton("知道了" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                }
            });
        }

    }

    @Override
    public void showBanners(final List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            final List<String> urls = new ArrayList<>();
            for (Banner bannerEntity : banners) {
                urls.add(bannerEntity.getPicture());
            }
            banner.setViewUrls(urls);
            banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(),AdvActivity.class);
                    // Passes the tapped Banner itself to AdvActivity under the key adv.
                    intent.putExtra("adv",banners.get(position));
                    toActivity(intent);
                }
            });
        }
    }
    @Override
    public void setIndexAdv(final List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            final List<String> urls = new ArrayList<>();
            for (Banner bannerEntity : banners) {
                urls.add(bannerEntity.getPicture());
            }
            banner2.setViewUrls(urls);
            banner2.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(),AdvActivity.class);
                    intent.putExtra("adv",banners.get(position));
                    toActivity(intent);
                }
            });
        }
    }
    @Override
    public void showHotShops(final List<HotShop> shops) {
        // Cleared on every response, so a later bottom scroll can request the next page.
        loading = false;
        if (shops != null && shops.size() > 0) {
            shops2=shops;
            // Page 1 replaces the list, as after a refresh; any later page is appended.
            if (pageNo==1){
                indexShopAdapter.fillList(shops2);
            }else {
                indexShopAdapter.appendList(shops2);
            }
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Checked before setAdapter so that the click listener is added only once, on the
            // first delivery.
            boolean firstPage = recyclerView.getAdapter() == null;
            recyclerView.setAdapter(indexShopAdapter);

            if (firstPage) recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("IndexFragment", "onItemClick: ssssssss"+indexShopAdapter.getItem(position).getShop_no()+"=="+indexShopAdapter.getItem(position).getShop_user_id());
                    Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                    intent.putExtra(SHOP_NO, indexShopAdapter.getItem(position).getShop_no());
                    // The extra named token carries the shop's user id, and tag is fixed at -1.
                    intent.putExtra("token",indexShopAdapter.getItem(position).getUser_id());
                    intent.putExtra("tag",-1);
                    toActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * 显示城市名称
     *
     * @param cityName
     */
    @Override
    public void showCityName(String cityName) {
        // Overwrites the label regardless of showLocatedCity.
        tvCity.setText(cityName);
    }

    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {

    }

    @Override
    public void setfindCategory(List<SecondCategory> gategory) {
        if (gategory!=null&&gategory.size()>0){
            bufferStore.write(gategory,gategory.size());
            List<MenuItem> allmenus = new ArrayList<>();
            for (int j=0;j<gategory.size();j++){
                for (int i=0;i<gategory.get(j).getSecondCategory().size();i++){
                    allmenus.add(new MenuItem(gategory.get(j).getSecondCategory().get(i).getCategoryname(),
                            gategory.get(j).getSecondCategory().get(i).getPictureurl(),gategory.get(j).getSecondCategory().get(i).getCategoryid(), LoginActivity3.class));
                }
            }
            Map<Integer,List<MenuItem> > map=new HashMap<>();
            map.put(0,allmenus);
            Menu.instance.setAllmenus(map);
            menus=Menu.instance.getItems(0);
             menus2= Arrays.copyOfRange(menus,0,8);
            setViewEvent();
        }
    }

    /**
     * Inflates one shop row and fills the review count and star rating.
     */
    private View addShopView(HotShop shop) {
        View view = inflater.inflate(R.layout.index_shop_item, null);
        TextView tvRange = (TextView) view.findViewById(R.id.tv_range);
        TextView tvPingjia = (TextView) view.findViewById(R.id.tv_pingjia);
        TextView tvConsumption = (TextView) view.findViewById(R.id.tv_consumption);
        RatingBar rbStar = (RatingBar) view.findViewById(R.id.rb_star);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        CircleImageView ivHead = (CircleImageView) view.findViewById(R.id.iv_head);

        tvPingjia.setText(shop.getPeople()+"人已评价");


        // A blank star value shows as 0 stars instead of being parsed.
        rbStar.setRating(StringUtil.isNotEmpty(shop.getStar(), true)
                ? Float.parseFloat(shop.getStar()) : 0);

        return view;
    }

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        // Clears loading so that a failed page request does not block later page loads.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (IndexContract.IndexPresenter) presenter;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending handler messages, such as the delayed 3 or WHAT, so they don't touch
        // views after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        vpMenu = null;
        tlMenu = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * One-based page number for hot shops: reset to 1 on the first load and on refresh, and raised
     * by one on each bottom scroll.
     */
    private int pageNo = 1;
    /**
     * True while a further page request is outstanding; it blocks duplicate requests from repeated
     * scroll events.
     */
    private boolean loading;
    private double longitude;
    private double latitude;
    /**
     * Runs deferred work on the main thread, chosen by message code.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reloads city data, the subscription and page 1 of hot shops, and applies the
                // same city label rule as init.
                case WHAT:
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (showLocatedCity){
                        tvCity.setText(MakerApplication.getInstance().getCityName());
                    }else {
                        if (pickedCity!=null){
                            tvCity.setText(pickedCity);
                        }
                    }

                    mPresenter.getIndexcity(MakerApplication.getInstance().getCityName());
                    mPresenter.subscribe();
                    pageNo = 1;
                    // The stored position is longitude and latitude joined by &; for example,
                    // 120.5&31.2 gives longitude 120.5 and latitude 31.2. A lone & counts as no
                    // position.
                    if (!"&".equals(MakerApplication.getInstance().getJWD()) && MakerApplication.getInstance().getJWD() != null) {
                        longitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]);
                        latitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
                    } else {
                        // Fixed coordinates used when no position is stored.
                        longitude = 120.1551;
                        latitude = 31.15;
                    }
                    mPresenter.getHotShops(longitude, latitude, "1");
                    break;
                case 2:
                    // Replaces the pager adapter with one built from the current slice and
                    // notifies it.
                    setViewEvent();
                    menuPagerAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Loads the first page of hot shops using the stored or fixed coordinates.
                    pageNo = 1;
                    if (!"&".equals(MakerApplication.getInstance().getJWD()) && MakerApplication.getInstance().getJWD() != null) {
                        longitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]);
                        latitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
                    } else {
                        longitude = 120.1551;
                        latitude = 31.15;
                    }
                    mPresenter.getHotShops(longitude, latitude, pageNo + "");
                    break;
            }

        }
    };

    /**
     * Loads the next page of hot shops when the list reaches its bottom.
     */
    public void initRefresh() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView
             * @param newState
             * SCROLL_STATE_IDLE = 0; 滚动停止时
             * SCROLL_STATE_DRAGGING = 1; 正在被外部拖拽,一般为用户正在用手指滚动
             * SCROLL_STATE_SETTLING = 2; 自动滚动开始
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView)) {
                    Log.e("IndexFragment", "onScrolled: "+shops2.size());
                    // A further page is requested only if the last page delivered exactly 10 shops
                    // and no request is pending. If page 2 returns 4 shops, no page 3 is
                    // requested.
                    if (shops2.size() == 10 && shops2.size() != 0 && !loading) {
                        pageNo++;
                        if (!"&".equals(MakerApplication.getInstance().getJWD()) && MakerApplication.getInstance().getJWD() != null) {
                            longitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]);
                            latitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
                        } else {
                            longitude = 120.1551;
                            latitude = 31.15;
                        }
                        Log.e("IndexFragment", "onScrolled: sdfsf");
                        // Set before the request is sent so that scroll events arriving in the
                        // meantime are ignored.
                        loading = true;
                        mPresenter.getHotShops(longitude, latitude, pageNo + "");
                    }

                }
            }
        });
    }

    /**
     * 用来获取判断是否滚动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when the visible extent plus the scroll offset reaches the total range:
        // 800 + 1200 >= 2000 counts as the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        /**
         * Receives the Uri that onButtonPressed passes on.
         */
        void onFragmentInteraction(Uri uri);
    }
}
