/*
 * Renders a list of CityAddress items as rows of the shared province_items layout and reports the
 * tapped row's CityAddress to a single registered listener. onBindViewHolder stores each row's
 * entity in the item view's tag. The adapter itself is every row's click listener and reads that
 * tag back in onClick.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.CityAddress;

import java.util.List;

public class AddressCityAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    Context context;
    /**
     * Held by reference and read on every bind and count, so it must be non-null.
     */
    List<CityAddress> cities;
    LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public AddressCityAdapter(Context context,  List<CityAddress> cities){
        this.context=context;
        this.cities=cities;
        inflater= LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, and every row shares this adapter as its click handler.
        View view = inflater.inflate(R.layout.province_items, null);
        view.setOnClickListener(this);
        return new ContentViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag set below is what onClick casts back to CityAddress, so the tagged type and the
        // cast must stay in step.
        CityAddress entity=cities.get(position);

        ((ContentViewHolder) holder).province.setText(cities.get(position).getCityName());
        ((ContentViewHolder) holder).itemView.setTag(cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView province;

        public ContentViewHolder(View itemView) {
            super(itemView);
            province=(TextView)itemView.findViewById(R.id.province);
        }
    }

    @Override
    public void onClick(View v) {
        // If no listener has been registered, taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (CityAddress) v.getTag());
        }
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CityAddress data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
