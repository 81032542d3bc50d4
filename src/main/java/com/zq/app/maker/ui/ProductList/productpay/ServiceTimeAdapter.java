package com.zq.app.maker.ui.ProductList.productpay;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zq.app.maker.R;

import java.util.List;

/**
 * Grid of the service time slots of one day: one Button (R.id.time) per slot text. Every slot
 * starts unselected (regist_button4); ProductPayActivity highlights the tapped one.
 */
public class ServiceTimeAdapter extends RecyclerView.Adapter<ServiceTimeAdapter.TimeViewHolder> {
    private Context mContext;
    private List<String> times;

    public ServiceTimeAdapter(Context context, List<String> times) {
        mContext = context;
        this.times = times;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.service_time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        // A bound slot always starts unselected, also when its view is reused.
        holder.time.setBackgroundResource(R.drawable.regist_button4);
        holder.time.setTextColor(Color.BLACK);
        holder.time.setText(times.get(position));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        Button time;

        TimeViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
        }
    }
}
