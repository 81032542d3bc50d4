/*
 * Renders a list of Province items as rows of the province_items layout and reports the tapped
 * row's Province to a single registered listener. onBindViewHolder stores each row's entity in the
 * item view's tag. The adapter itself is every row's click listener and casts that tag back in
 * onClick, which ProvinceActivity then returns to its caller.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Province;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    Context context;
    /**
     * Held by reference and read on every bind and count, so it must be non-null; ProvinceActivity
     * only passes a non-empty list.
     */
    List<Province> provincelist;
    LayoutInflater inflater;
    private ProvinceAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public ProvinceAdapter(Context context, List<Province> provincelist){
        this.context=context;
        this.provincelist=provincelist;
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
        // The tag set below is what onClick casts back to Province, so the tagged type and the
        // cast must stay in step.
        Province entity=provincelist.get(position);

                ((ContentViewHolder) holder).province.setText(provincelist.get(position).getProName());
        ((ContentViewHolder) holder).itemView.setTag(provincelist.get(position));
    }

    @Override
    public int getItemCount() {
        return provincelist.size();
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
            mOnItemClickListener.onItemClick(v, (Province) v.getTag());
        }
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Province data);
    }

    public void setOnItemClickListener( ProvinceAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
