/*
 * Shows the signed-in user's profile page and routes its entries to other screens. On each resume
 * it posts INT1 to its Handler. If the user is logged in, the handler builds an IndexPresenter
 * with this fragment and asks for the collection total, the personal information and the business
 * audit status of the current user. The results come back through setMyCollectionTotal,
 * getPersonalInformation and setBusinessAuditStatus, which fill the bound views. Pull-to-refresh
 * posts INT after a delay, stops the spinner, and then reloads or opens the login screen.
 */
package com.zq.app.maker.ui.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.entitiy.To_examine;
import com.zq.app.maker.ui.mine.Mine_Set_up.SetupActivity;
import com.zq.app.maker.ui.mine.apply.ApplyActivity2;
import com.zq.app.maker.ui.mine.mine_collection.MineCollectionActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.OrderActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener, IndexContract.MineView {
    /**
     * INT and INT1 are message codes for the handler, which also handles a literal 3. INT2 to INT6
     * are FRAG extra values that choose what OrderActivity shows. INT1 and INT6 are both 2 but
     * serve these separate roles.
     */
    public static final int INT = 1;
    public static final int INT1 = 2;
    public static final int INT2 = 8;
    public static final int INT3 = 9;
    public static final int INT4 = 10;
    public static final int INT5 = 11;
    public static final int INT6 = 2;
    /**
     * Extra key read by OrderActivity for the order view to open.
     */
    public static final String FRAG = "frag";
    public static final String SERVICE = "service";
    private LinearLayout mine_Collection;
    private LinearLayout mine_AllOrder;
    private LinearLayout Apply_for_a_shop;
    private LinearLayout Set_up;
    private OnFragmentInteractionListener mListener;
    private LinearLayout mine_Signup;
    private LinearLayout mine_Wallet;
    private CircleImageView mine_portrait;
    private int CollectionSize = 0;
    private IndexContract.MinePresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mine_portrait)
    CircleImageView minePortrait;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_nopayment)
    LinearLayout mineNopayment;
    @BindView(R.id.tobeconsume)
    LinearLayout tobeconsume;
    @BindView(R.id.tobecomment)
    LinearLayout tobecomment;
    @BindView(R.id.mine_return)
    LinearLayout mineReturn;
    @BindView(R.id.mine_AllOrder)
    LinearLayout mineAllOrder;
    @BindView(R.id.mine_Collection)
    LinearLayout mineCollection;
    @BindView(R.id.Apply_for_a_shop)
    LinearLayout ApplyForAShop;
    @BindView(R.id.Set_up)
    LinearLayout SetUp;
    @BindView(R.id.collection_size)
    TextView collectionSize;
    @BindView(R.id.ll_index)
    LinearLayout llIndex;
    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.contact_us)
    TextView contactUs;
    @BindView(R.id.Contact_us)
    LinearLayout ContactUs;
    @BindView(R.id.I_am_a_businessman)
    LinearLayout IAmABusinessman;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Every case stops at its login check. Only INT clears the refresh spinner and forces the
     * login screen. INT1 reloads quietly. Case 3 opens login only when the fragment is still
     * attached to an activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INT:
                    srl.setRefreshing(false);
                    if (MakerApplication.getInstance().isLogin()) {
                        initPresenter();
                        initdata();
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class)) ;
                    }

                    break;
                case INT1:
                    if (MakerApplication.getInstance().isLogin()) {
                        initPresenter();
                        initdata();
                    }
                    break;
                case 3:
                    if (MakerApplication.getInstance().isLogin()) {
                        initPresenter();
                        initdata();
                    } else if(getActivity()!=null) {
                        toActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }
        }
    };

    To_examine to_examine;
    /**
     * The reload is delayed by 2000 ms, and the spinner keeps showing until the handler handles
     * INT.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            handler.sendEmptyMessageDelayed(INT, 2000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initRefresh, because srl is a bound field and stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        initRefresh();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    SelectPicPopupWindow menuWindow;

    public void initRefresh() {
        srl.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs mPresenter to be set and a current user to exist. The three requests share the same
     * user id, and each answer arrives through its own view callback rather than a return value.
     */
    private void initdata() {
        mPresenter.getMyCollectionTotal(MakerApplication.getInstance().getCurrentUser().getId());
        mPresenter.getpersonalinformationuserid(MakerApplication.getInstance().getCurrentUser().getId());
        mPresenter.getBusinessAuditStatus(MakerApplication.getInstance().getCurrentUser().getId());
    }

    /**
     * Only constructs the presenter with this fragment. mPresenter is assigned nowhere but in
     * setPresenter, and initdata uses it right after this call.
     */
    private void initPresenter() {
        new IndexPresenter(this);
    }


    /**
     * Any click on a popup button closes menuWindow. The empty switch adds no action for a single
     * button.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {

            }
        }

    };

    /**
     * Forwards the uri only when a listener has been set. Otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.mine_portrait, R.id.mine_nopayment, R.id.tobeconsume, R.id.tobecomment, R.id.mine_return,
            R.id.mine_AllOrder, R.id.mine_Collection, R.id.Apply_for_a_shop, R.id.I_am_a_businessman,
            R.id.mine_Signup, R.id.mine_Wallet, R.id.Set_up, R.id.Contact_us})
    public void onClick(View view) {
        // The order entries all open OrderActivity and differ only in the FRAG value: all orders
        // 2, unpaid 8, to be consumed 9, to be commented 10, returns 11. Ids in the OnClick list
        // with no case here, such as I_am_a_businessman, do nothing.
        switch (view.getId()) {
            case R.id.mine_Collection:
                Intent intent4 = new Intent(getActivity(), MineCollectionActivity.class);
                startActivity(intent4);
                break;
            case R.id.mine_portrait:
                Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_AllOrder:
                Intent intent2 = new Intent(getActivity(), OrderActivity.class);
                intent2.putExtra(FRAG, INT6);
                startActivity(intent2);
                break;
            case R.id.mine_nopayment:
                Intent intent8 = new Intent(getActivity(), OrderActivity.class);
                intent8.putExtra(FRAG, INT2);
                startActivity(intent8);
                break;
            case R.id.tobeconsume:
                Intent intent9 = new Intent(getActivity(), OrderActivity.class);
                intent9.putExtra(FRAG, INT3);
                startActivity(intent9);
                break;
            case R.id.tobecomment:
                Intent intent10 = new Intent(getActivity(), OrderActivity.class);
                intent10.putExtra(FRAG, INT4);
                startActivity(intent10);
                break;
            case R.id.mine_return:
                Intent intent11 = new Intent(getActivity(), OrderActivity.class);
                intent11.putExtra(FRAG, INT5);
                startActivity(intent11);
                break;
            case R.id.Apply_for_a_shop:
                Intent intent5 = new Intent(getActivity(), ApplyActivity2.class);
                startActivity(intent5);
                break;
            case R.id.Set_up:
                Intent intent7 = new Intent(getActivity(), SetupActivity.class);
                startActivity(intent7);
                break;
            case R.id.Contact_us:
                   initCall();
            break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user still has to confirm it.
     */
    public void initCall() {
        String number = "012345678901";

        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number));

        startActivity(dialIntent);

    }

    @Override
    public void getPersonalInformation(Mine_User user) {
        if (user != null) {
            if (!"{}".equals(user)) {
                // A portrait equal to this default path is replaced by a fixed remote image. In
                // both branches the name field shows the signature, and an empty signature clears
                // it.
                if(!"/mrmaker/1.jpg".equals(user.getPortrait())){
                    ImageLoaderUtil.load(getActivity(), user.getPortrait(), minePortrait);
                    if (!"".equals(user.getSignature())) {
                        mineName.setText(user.getSignature());
                    } else {
                        mineName.setText("");
                    }
                }else{
                    ImageLoaderUtil.load(getActivity(), "http://img3.imgtn.bdimg.com/it/u=3013049555,2643692546&fm=23&gp=0.jpg", minePortrait);
                    if (!"".equals(user.getSignature())) {
                        mineName.setText(user.getSignature());
                    } else {
                        mineName.setText("");
                    }
                }

            }
        }
    }

    @Override
    public void setMyCollectionTotal(String total) {
        // A null total leaves the previous text in place. A total of "3" shows 已收藏3件.
        if (total != null) {
            collectionSize.setText("已收藏" + total + "件");
        }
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
        showWarning(message);
    }

    /**
     * A null presenter is ignored and the previous one is kept. Any other object must be a
     * MinePresenter, or the cast throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (IndexContract.MinePresenter) presenter;
        }
    }

    /**
     * Any non-null status hides the apply-for-a-shop entry and shows the businessman entry.
     * Nothing here switches them back.
     */
    @Override
    public void setBusinessAuditStatus(To_examine to_examine) {
        if (to_examine != null) {
            if (!"{}".equals(to_examine)) {
                this.to_examine = to_examine;
                IAmABusinessman.setVisibility(View.VISIBLE);
                ApplyForAShop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posting instead of loading directly defers the reload until the handler runs, and this
     * happens on every return to the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("222222222", "setUserVisibleHint:5 ");
        handler.sendEmptyMessage(INT1);
    }

    /**
     * Clears queued messages, including a refresh still delayed by 2000 ms, so the handler does
     * not run them after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
