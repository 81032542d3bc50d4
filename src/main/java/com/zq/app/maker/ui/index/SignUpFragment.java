/*
 * Drives the index tab: an ad banner, match tiles, activity category tiles and login-gated
 * shortcuts to the vote, publish, join and add screens. onCreateView binds the views, registers
 * the presenter and asks it for the current city by name. The presenter answers through setCityId,
 * which asks for banner ads, and those arrive in setMatchAdv to fill the banner and its click
 * handling. Pull-to-refresh reloads nothing: it only schedules a handler message that stops the
 * spinner. The shortcut tiles check MakerApplication's login state and open LoginActivity instead
 * when no user is signed in.
 */
package com.zq.app.maker.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.widget.BannerLayout;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.ui.activity.add.AddActivityActivity;
import com.zq.app.maker.ui.activity.list.ActivityListActivity;
import com.zq.app.maker.ui.activity.participateinactivities.ParticipateinActivity;
import com.zq.app.maker.ui.activity.release.ReleaseActivity;
import com.zq.app.maker.ui.ad.AdvActivity;
import com.zq.app.maker.ui.match.list.MatchListActivity;
import com.zq.app.maker.ui.match.takepart.TakepartActivity;
import com.zq.app.maker.ui.match.vote.VoteActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link SignUpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignUpFragment extends BaseFragment implements IndexContract.SignUpView {
    /**
     * TAG is both the log tag and the intent extra key. The match tiles write the literal "tag",
     * which is the same key, and PayActivity uses "tag" too, so every list screen receives its
     * selector under one key.
     */
    public static final String TAG = "tag";

    /**
     * VALUE, VALUE1 and VALUE2 (79, 80, 81) are the "tag" extras for the three match tiles.
     * PayActivity reuses VALUE when it returns to the match list.
     */
    public static final int VALUE=79;
    public static final int VALUE1=80;
    public static final int VALUE2=81;
    /**
     * VALUE8 down to VALUE3 are the "tag" extras for the category tiles. The suffixes do not
     * follow the numbers: VALUE8 is 1 (Bodybuilding) and VALUE3 is 6 (Purchasing). PayActivity
     * reuses VALUE8.
     */
    public static final int VALUE8=1;
    public static final int VALUE7=2;
    public static final int VALUE6=3;
    public static final int VALUE5=4;
    public static final int VALUE4=5;
    public static final int VALUE3=6;
    /**
     * This stays null until setPresenter assigns it, and setCityId and initData both dereference
     * it.
     */
    private IndexContract.SignUpPresenter mPresenter;
    @BindView(R.id.ll_match3)
    LinearLayout llMatch3;
    @BindView(R.id.ll_match2)
    LinearLayout llMatch2;
    @BindView(R.id.ll_match1)
    LinearLayout llMatch1;
    @BindView(R.id.Purchasing)
    LinearLayout Purchasing;
    @BindView(R.id.activity)
    LinearLayout activity;
    @BindView(R.id.Train)
    LinearLayout Train;
    @BindView(R.id.salon)
    LinearLayout salon;
    @BindView(R.id.travel)
    LinearLayout travel;
    @BindView(R.id.Bodybuilding)
    LinearLayout Bodybuilding;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.relate_activity)
    LinearLayout relateActivity;
    @BindView(R.id.sign_up_match)
    LinearLayout signUpMatch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sign_up_activity)
    LinearLayout signUpActivity;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_add)
    LinearLayout tvAdd;
    @BindView(R.id.tv_vote2)
    ImageView tvVote2;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.ll_index)
    LinearLayout llIndex;
    @BindView(R.id.imageView3)
    ImageView imageView3;

    public SignUpFragment() {

        // Required empty public constructor
    }

    /**
     * The arguments bundle is always empty, and onCreate checks for it but reads nothing from it.
     */
    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Views must be bound before the presenter is created and data is requested, because
        // callbacks such as setMatchAdv write to banner.
        ButterKnife.bind(this, view);
        // initData dereferences mPresenter, which is assigned only in setPresenter, so the
        // presenter has to be registered before that call.
        initPresenter();
        initData();
        initRefresh();
        return view;
    }

    /**
     * onRefreshListener is a field initializer, so it is already built by the time onCreateView
     * reaches this method.
     */
    public void initRefresh() {
        srl.setOnRefreshListener(onRefreshListener);

    }

    /**
     * Starts the chain getcity -> setCityId -> getMatchAdv that fills the banner. The logged city
     * and the requested city name come from different getters.
     */
    private void initData() {
        // Only logs the city object; the request on the next line uses the separate city-name
        // getter.
        Log.e(TAG, "initData: "+ MakerApplication.getInstance().getCity());
        mPresenter.getcity(MakerApplication.getInstance().getCityName());
    }

    private void initPresenter() {
        new IndexPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.Bodybuilding, R.id.travel, R.id.salon, R.id.Train, R.id.tv_vote2,R.id.tv_vote, R.id.ll_match1, R.id.ll_match2, R.id.ll_match3, R.id.activity, R.id.Purchasing, R.id.relate_activity, R.id.sign_up_match, R.id.sign_up_activity,R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {

            // Both vote views lead to VoteActivity. When no user is signed in, only LoginActivity
            // is started and nothing else is queued behind it.
            case R.id.tv_vote2:
                if (MakerApplication.getInstance().isLogin()){
                    Intent vote2=new Intent(getActivity(), VoteActivity.class);
                    toActivity(vote2);
                }else{
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    toActivity(intent);
                }


                break;
            case R.id.tv_vote:

                if (MakerApplication.getInstance().isLogin()){
                    Intent vote=new Intent(getActivity(), VoteActivity.class);
                    toActivity(vote);
                }else{
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    toActivity(intent);
                }


                break;
            // The match tiles need no login. They all open MatchListActivity and differ only in
            // the "tag" extra: 79, 80 or 81.
            case R.id.ll_match1:
                Intent intent39 = new Intent(getActivity(),MatchListActivity.class);
                intent39.putExtra("tag",VALUE);
                toActivity(intent39);
                break;
            case R.id.ll_match2:
                Intent intent40 = new Intent(getActivity(),MatchListActivity.class);
                intent40.putExtra("tag",VALUE1);
                toActivity(intent40);
                break;
            case R.id.ll_match3:
                Intent intent41 = new Intent(getActivity(),MatchListActivity.class);
                intent41.putExtra("tag",VALUE2);
                toActivity(intent41);
                break;
            case R.id.relate_activity://发布活动
                if (MakerApplication.getInstance().isLogin()){
                    toActivity(new Intent(getActivity(), ReleaseActivity.class));
                }else{
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    toActivity(intent);
                }


                break;
            case R.id.sign_up_match://参加比赛
                if (MakerApplication.getInstance().isLogin()){
                    Intent singinmatch=new Intent(getActivity(), TakepartActivity.class);
                    toActivity(singinmatch);
                }else{
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    toActivity(intent);
                }

                break;
            case R.id.sign_up_activity://参加活动

                if (MakerApplication.getInstance().isLogin()){
                    Intent singinactivities=new Intent(getActivity(), ParticipateinActivity.class);
                    toActivity(singinactivities);
                }else{
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    toActivity(intent);
                }

                break;
            // The category tiles need no login. Each opens ActivityListActivity with a TAG number,
            // for example 1 for Bodybuilding, 2 for travel, 4 for salon, 5 for Train and 6 for
            // Purchasing.
            case R.id.Bodybuilding:
                Intent intent1 = new Intent(getActivity(), ActivityListActivity.class);
                intent1.putExtra(TAG, VALUE8);

                toActivity(intent1);
                break;
            case R.id.travel:
                Intent intent2 = new Intent(getActivity(), ActivityListActivity.class);
                intent2.putExtra(TAG, VALUE7);
                toActivity(intent2);

                break;
            case R.id.salon:
                Intent intent4 = new Intent(getActivity(), ActivityListActivity.class);
                intent4.putExtra(TAG, VALUE5);
                toActivity(intent4);
                break;
            case R.id.Train:
                Intent intent5 = new Intent(getActivity(), ActivityListActivity.class);

                intent5.putExtra(TAG, VALUE4);
                toActivity(intent5);
                break;
            // The activity tile sends VALUE6, which is 3, the value between travel's 2 and salon's
            // 4.
            case R.id.activity:
                Intent intent3 = new Intent(getActivity(), ActivityListActivity.class);

                intent3.putExtra(TAG, VALUE6);
                toActivity(intent3);
                break;
            case R.id.Purchasing:
                Intent intent6 = new Intent(getActivity(), ActivityListActivity.class);
                intent6.putExtra(TAG, VALUE3);
                toActivity(intent6);

                break;
            // The add screen receives "activity" = "addactivity" as an extra and uses the same
            // login gate as the publish and join tiles.
            case R.id.tv_add:
                if (MakerApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), AddActivityActivity.class);

                    intent.putExtra("activity", "addactivity");
                    toActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    toActivity(intent);
                }
                    break;
            default:
                break;
        }

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. Only
     * message 1 does anything, which is to stop the spinner; any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    srl.setRefreshing(false);
            }
        }
    };
    /**
     * Each pull posts its own message 2000 ms later. If there are two pulls one second apart, the
     * first message stops the spinner about 2 s after the first pull, and the second arrives when
     * it is already stopped.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //因为请求数据跟swipe的刷新没关系，因此必须使用hanlder来终结刷新事件
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    @Override
    public void setCityId(City city) {
        // This is the second link of the chain. It sends "3" together with the city's id, so city
        // must be non-null. The ads come back through setMatchAdv.
        mPresenter.getMatchAdv("3",city.getCityId());
    }

    @Override
    public void setMatchAdv(final List<Banner> banners) {
        // A null or empty list returns without touching the banner, so any earlier images and
        // click listener stay in place.
        if (banners != null && banners.size() > 0) {
            // The URLs are built in the same order as banners, so a click position indexes banners
            // directly: position 2 opens the third Banner.
            final List<String> urls = new ArrayList<>();
            for (Banner bannerEntity : banners) {
                urls.add(bannerEntity.getPicture());
            }
            banner.setViewUrls(urls);
            banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), AdvActivity.class);
                    // AdvActivity receives the whole clicked Banner object under the "adv" key,
                    // not just its picture URL.
                    intent.putExtra("adv",(Serializable) banners.get(position));
                    toActivity(intent);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog and the warning come from BaseFragment helpers, so the presenter's
        // loading and error callbacks map straight onto them.
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null argument is ignored and keeps any presenter already set.
        if (presenter!=null){
            mPresenter = (IndexContract.SignUpPresenter) presenter;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs each time the fragment resumes; no data is reloaded here.
        Log.e(TAG, "onResume: 33333333333" );
    }

}
