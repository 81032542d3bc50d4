/*
 * Hosts login and registration as two swipeable tabs. After ButterKnife binds the views,
 * initControls builds the two fragments and their titles in matching order, adds two tabs and
 * hands both lists to a Find_tab_Adapter. It then ties the TabLayout to the ViewPager. The back
 * arrow closes the screen, and Loginfragment also finishes this activity after a successful login.
 */
package com.zq.app.maker.ui.user.longin2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.Find_tab_Adapter;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.activity_login2)
    RelativeLayout activityLogin2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private FragmentPagerAdapter fAdapter;
    private Loginfragment loginfragment;
    private RegistFragment registFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Binding must happen before initControls, which uses tabTitle and vpPager.
        ButterKnife.bind(this);
        initControls();
    }


    /**
     * Both lists hold login at index 0 and register at index 1, so the adapter pairs each page
     * with the title at the same index.
     */
    private void initControls() {
        loginfragment = new Loginfragment();
        registFragment = new RegistFragment();
        list_fragment = new ArrayList<>();
        list_fragment.add(loginfragment);
        list_fragment.add(registFragment);
        list_title = new ArrayList<>();
        list_title.add("登录");
        list_title.add("注册");
        // 为TabLayout添加tab名称
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        tabTitle.addTab(tabTitle.newTab().setText(list_title.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(list_title.get(1)));

        fAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);

        // viewpager加载adapter
        vpPager.setAdapter(fAdapter);
        // tab_title（TabLayout） 和vpPager（ViewPager）关联
        tabTitle.setupWithViewPager(vpPager);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


}
