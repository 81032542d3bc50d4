/*
 * Shows one level of a region picker, chosen by the "sign" intent extra, and returns the tapped
 * entry to the calling screen. initPresenter builds an AddAddressPresenter, which sets mPresenter
 * through setPresenter, and then starts a single load. The presenter answers through one of the
 * getaddress callbacks, which builds the matching adapter, installs it and wires its tap handler.
 * A tap stores the level number under "address" and the entity under "city", sets result code 1
 * and finishes.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.District;
import com.zq.app.maker.entitiy.Province;

import java.util.List;

public class ProvinceActivity extends BaseActivity implements AddAddressContract.ADDaddress{
    public static final int VALUE=3;
    public static final int VALUE1=2;
    public static final int VALUE2=1;
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    ProvinceAdapter provinceadapter;
    AddressCityAdapter addresscityadapter;
    DistractAdapter distractadapter;
    AddAddressContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        // initView runs first so pullLoadMoreRecyclerView is assigned before any load callback
        // installs an adapter on it.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        // The instance is not kept here; its constructor calls setPresenter, which is how
        // mPresenter is set before the branch below uses it.
        new AddAddressPresenter(this);
        // A sign of 1 loads provinces, 2 loads cities for the id in "city", and 3 loads districts
        // for the id in "district". A missing extra gives 0, so nothing is loaded.
        int sign=getIntent().getIntExtra("sign",0);
        if (sign==1){
            mPresenter.putProvince();
        }else if (sign==2){
            String proid=getIntent().getStringExtra("city");
            mPresenter.putCityAddress(proid);
        }else if (sign==3){
            String cityid=getIntent().getStringExtra("district");
            mPresenter.putDistrict(cityid);
        }

    }

    private void initView() {
        pullLoadMoreRecyclerView=(PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView2);
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setPushRefreshEnable(false);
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

    @Override
    public void setPresenter(Object presenter) {
        // A null argument keeps the current presenter; any other object must be an
        // AddAddressContract.Presenter, or the cast fails.
        if (presenter != null)
            this.mPresenter = (AddAddressContract.Presenter)presenter;
    }

    /**
     * The presenter only calls this with a non-empty list, so the adapter exists before it is
     * installed and given a listener.
     */
    @Override
    public void getaddressProvice(List<Province> list) {
        if (list!=null&&list.size()>0){
            provinceadapter=new ProvinceAdapter(this,list);
        }
        pullLoadMoreRecyclerView.setAdapter(provinceadapter);
        provinceadapter.setOnItemClickListener(new ProvinceAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Province data) {
                Intent intent=new Intent();
                intent.putExtra("address",1);
                intent.putExtra("city",data);
                // All three levels use result code 1; the caller tells them apart by the "address"
                // extra, which is 1 here, 2 for a city and 3 for a district.
                setResult(1,intent);
                finish();
            }
        });
    }

    @Override
    public void getaddressCityAddress(List<CityAddress> list) {
        if (list!=null&&list.size()>0){
            addresscityadapter=new AddressCityAdapter(this,list);
        }
        pullLoadMoreRecyclerView.setAdapter(addresscityadapter);
        addresscityadapter.setOnItemClickListener(new AddressCityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CityAddress data) {
                Intent intent=new Intent();
                intent.putExtra("address",2);
                intent.putExtra("city",data);
                setResult(1,intent);
                finish();
            }
        });
    }

    @Override
    public void getaddressDistrict(List<District> list) {
        if (list!=null&&list.size()>0){
            distractadapter=new DistractAdapter(this,list);
        }
        pullLoadMoreRecyclerView.setAdapter(distractadapter);
        distractadapter.setOnItemClickListener(new DistractAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, District data) {
                Intent intent=new Intent();
                intent.putExtra("address",3);
                intent.putExtra("city",data);
                setResult(1,intent);
                finish();
            }
        });
    }

    /**
     * Does nothing, because this screen only issues the three region loads and never an add or
     * update.
     */
    @Override
    public void getaddresssuccess() {

    }

    @Override
    public void getupdateaddresssuccess() {

    }
}
