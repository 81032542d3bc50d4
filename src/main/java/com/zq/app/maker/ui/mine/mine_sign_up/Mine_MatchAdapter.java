package com.zq.app.maker.ui.mine.mine_sign_up;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.User_Match;

import java.util.List;

/**
 * Adapter for User_Match rows, using the same row layout as the activity list. Each row carries
 * its match as its tag, which the listener gets.
 */
public class Mine_MatchAdapter extends SwipeMenuAdapter implements View.OnClickListener{
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<User_Match> matches;
    LayoutInflater inflater;
    Context context;
    public Mine_MatchAdapter(Context context, List<User_Match> matches){
        this.context = context;
        this.matches=matches;
        inflater =LayoutInflater.from(context);
    }
    public void  setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener)
    {
        mOnItemClickListener=onItemClickListener;
    }
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, User_Match match);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null)
        {
            // The row's tag is the match it shows, set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (User_Match) v.getTag());
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.mine_sign_up_item,null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      User_Match match = matches.get(position);
        holder.itemView.findViewById(R.id.line).setTag(match);
        // An empty or missing photo clears the image, so a recycled row does not keep the image
        // of the item it showed before; the empty address drops a load still pending for it.
        ImageLoaderUtil.load(context, match.getContest_photo(), ((DefaultViewHolder)holder).iv);
        if (!StringUtil.isNotEmpty(match.getContest_photo(), true)) {
            ((DefaultViewHolder)holder).iv.setImageDrawable(null);
        }
        ((DefaultViewHolder)holder).tv_title.setText(match.getContest_name());
        ((DefaultViewHolder)holder).tv_address.setText(match.getPlace());
        ((DefaultViewHolder)holder).tv_date.setText(match.getClosing_date());
        ((DefaultViewHolder)holder).tv_sign.setText(match.getApply_no() + "人已报名");
        // Contest states 0 to 3 map to status labels. Any other value leaves tv_price with the
        // text from the row's previous binding.
        if (match.getContestType() == 0){
            ((DefaultViewHolder)holder).tv_price.setText("未开始");
        }
        if (match.getContestType() == 1){
            ((DefaultViewHolder)holder).tv_price.setText("已结束");
        }
        if (match.getContestType() == 2){
            ((DefaultViewHolder)holder).tv_price.setText("报名中");
        }
        if (match.getContestType() == 3){
            ((DefaultViewHolder)holder).tv_price.setText("比赛中");
        }
    }

    @Override
    public int getItemCount() {
        // matches must be non-null. Its size is read on every layout pass.
        return matches.size();
    }
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_title,tv_address,tv_date,tv_sign,tv_price;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            iv= (ImageView) itemView.findViewById(R.id.iv);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_address= (TextView) itemView.findViewById(R.id.tv_address);
            tv_date= (TextView) itemView.findViewById(R.id.tv_date);
            tv_sign=(TextView) itemView.findViewById(R.id.tv_sign);
            tv_price=(TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
