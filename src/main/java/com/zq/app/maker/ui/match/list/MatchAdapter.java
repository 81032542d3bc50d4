/*
 * Shows each Match as one row built from the match_item layout, writing contest name, place, start
 * time, expense with a yuan sign, sign-up count and photo into the views that MatchHolder looked
 * up. Every position reports view type 0, so all rows share this single holder type.
 */
package com.zq.app.maker.ui.match.list;

import android.content.Context;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Match;

public class MatchAdapter extends BaseAdapter<Match,MatchHolder> {

    public MatchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public MatchHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new MatchHolder(parent, R.layout.match_item);
    }

    @Override
    public void bindCustomViewHolder(MatchHolder holder, int position) {
        Match match = getItem(position);
        holder.tvTitle.setText(match.getContest_name());
        holder.tvAddress.setText(match.getPlace());
        holder.tvDate.setText(match.getStart_time());
        holder.tvPrice.setText(match.getExpense()+"￥");
        // The count is joined with a suffix meaning "people have signed up", so the row reads as a
        // count followed by that phrase.
        holder.tvSign.setText(match.getCounts()+"人已报名");

        // The photo goes through ImageLoaderUtil with the adapter's context rather than being set
        // directly on the ImageView.
        ImageLoaderUtil.load(context,match.getContest_photo(),holder.iv);
    }
}
