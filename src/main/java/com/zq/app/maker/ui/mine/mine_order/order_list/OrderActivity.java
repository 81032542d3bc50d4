/*
 * Hosts five order-list fragments in a ViewPager linked to a TabLayout, in the order all, unpaid,
 * to be consumed, to be reviewed, refund. onCreate binds views and builds the pages and tabs, and
 * only then reads the FRAG extra to choose the starting page. The value 2 selects page 0, 8 page
 * 1, 9 page 2, 10 page 3 and 11 page 4; any other value leaves the pager on its first page.
 * Clicking rl1 closes the screen.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    private TabLayout tab_FindFragment_title;
    private ViewPager vp_FindFragment_pager;
    private FragmentPagerAdapter fAdapter;

   private AllOrderFragment allOrderFragment;
    private NoPaymentFragment noPaymentFragment;
    private TobeConsumedFragment tobeConsumedFragment;
    private RuturnFragment ruturnFragment;
    private TobeCommentFragment tobeCommentFragment;





    // Pages of the view pager
    private List<Fragment> list_fragment;
    // Tab titles
    private List<String> list_title;
    /**
     * Intent extra key whose value picks the starting tab; INT2 to INT6 are the values it accepts.
     */
    public static final String FRAG = "frag";
    public static final int INT2 = 8;
    public static final int INT3 = 9;
    public static final int INT4 = 10;
    public static final int INT5 = 11;
    public static final int INT6 =2;
    public static final int MODE =2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initControls();
        // Runs after initControls because setCurrentItem needs the pager's adapter in place.
        initgetIntent();
    }

    private void initgetIntent() {
        int frag = getIntent().getIntExtra(FRAG, 0);
        if(frag == INT6){
            vp_FindFragment_pager.setCurrentItem(0);
        }
        else if(frag == INT2){
            vp_FindFragment_pager.setCurrentItem(1);
        }
        else if(frag == INT3){
            vp_FindFragment_pager.setCurrentItem(2);
        }
        else if(frag == INT4){
            vp_FindFragment_pager.setCurrentItem(3);
        }
        else if(frag == INT5){
            vp_FindFragment_pager.setCurrentItem(4);
        }
    }

    /**
     * Fragments and titles are added in matching order, so index i of list_fragment pairs with
     * index i of list_title, and the page indices in initgetIntent follow this order.
     */
    private void initControls() {
        tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        vp_FindFragment_pager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        allOrderFragment = new AllOrderFragment();
        noPaymentFragment = new NoPaymentFragment();
        tobeConsumedFragment = new TobeConsumedFragment();
        tobeCommentFragment = new TobeCommentFragment();
        ruturnFragment = new RuturnFragment();
        list_fragment = new ArrayList<>();
        list_fragment.add(allOrderFragment);
        list_fragment.add(noPaymentFragment);
        list_fragment.add(tobeConsumedFragment);
        list_fragment.add(tobeCommentFragment);
        list_fragment.add(ruturnFragment);
        list_title = new ArrayList<>();
        list_title.add("全部");
        list_title.add("未付款");
        list_title.add("待消费");
        list_title.add("待评价");
        list_title.add("退款");

        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);

        // These tabs are replaced when setupWithViewPager below rebuilds the tab list from the
        // pager's adapter.
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(0)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(1)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(2)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(3)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(4)));
        fAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);

        // The adapter is attached only if the pager has none yet.
        if(vp_FindFragment_pager.getAdapter()==null){
            vp_FindFragment_pager.setAdapter(fAdapter);
        }

        // Link the tabs with the view pager
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);

    }

    @OnClick({R.id.rl1})
    public void onClick() {
      finish();
    }
}
