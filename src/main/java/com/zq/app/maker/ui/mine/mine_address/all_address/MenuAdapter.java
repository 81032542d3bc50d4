/*
 * Binds the address list to swipe-menu rows. Each row's content view is inflated from
 * mine_address_item and held by a DefaultViewHolder. onBindViewHolder fills the person, phone,
 * default marker and joined address from the entry at the same position in the list passed to the
 * constructor. getItemCount reads that list's size. The adapter stays in step with the list only
 * when the list's owner calls notify after changing it.
 */
package com.zq.app.maker.ui.mine.mine_address.all_address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Mine_Address;

import java.util.List;

/**
 * 这个类将侧滑菜单和内容放在一个ViewType中。
 */
public class MenuAdapter extends SwipeMenuAdapter {
Context context;
    List<Mine_Address> addresseslist;
    LayoutInflater inflater;
    SwipeMenuCreator mSwipeMenuCreator;
    /**
     * Keeps the caller's list itself, not a copy, so items the caller adds, removes or swaps
     * appear after a notify call.
     */
    public MenuAdapter(Context context,List<Mine_Address> addresseslist) {
        this.context=context;
        this.addresseslist=addresseslist;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.mine_address_item, null);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position indexes addresseslist directly, so the list must not be shorter than the
        // count last reported by getItemCount.
        Mine_Address mine_address=addresseslist.get(position);
        ((DefaultViewHolder) holder).address_name.setText(mine_address.getPerson());
        ((DefaultViewHolder) holder).address_phone.setText(mine_address.getPhone());
        // Only a value of 1 marks the default address; a reused row loses the mark of its last one.
        if(mine_address.getDefaultAddress()==1){
            ((DefaultViewHolder) holder).address_default.setText("[默认]");
        }else{
            ((DefaultViewHolder) holder).address_default.setText("");
        }
        ((DefaultViewHolder) holder).address_address.setText(mine_address.getPpcity()+mine_address.getPcity()+mine_address.getCity()+mine_address.getAddress());


    }

    @Override
    public int getItemCount() {

        // An empty list yields zero rows.
        return addresseslist.size();
    }

    /**
     * Looks up the four TextViews once per created row, so binding only sets text.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView  address_name;
        TextView address_phone;
        TextView  address_default;
        TextView address_address;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            address_name=(TextView) itemView.findViewById(R.id.address_name);
            address_phone=(TextView) itemView.findViewById(R.id.address_phone);
            address_default=(TextView) itemView.findViewById(R.id.address_default);
            address_address=(TextView) itemView.findViewById(R.id.address_address);

        }
    }
}
