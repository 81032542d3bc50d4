/*
 * Adapts the activity's list of Vote rows to a RecyclerView with four view types chosen from each
 * row's activity_type, vote_switch and judge_vote. getItemViewType picks the type,
 * onCreateViewHolder inflates one of four layouts for it, and onBindViewHolder fills either
 * VoteHolder1 (types 1, 3 and 4, which carry a vote button) or VoteHolder2 (type 2, which carries
 * a status text). The list reference is kept as given, so the activity's appends show after a
 * notify. Taps on the vote button reach the activity through the IVote callback.
 */
package com.zq.app.maker.ui.match.vote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Vote;
import com.zq.app.maker.ui.mine.mine_order.order_list.OrderAdapter;

import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The same list reference the constructor received; the adapter never copies it.
     */
    List<Vote> vote;
    /**
     * Stays null until setIVote is called; a vote tap before that has no callback to reach.
     */
    IVote iVote;

    public void setIVote(IVote iVote) {
        this.iVote = iVote;
    }

    public VoteAdapter(Context context, List<Vote> vote) {
        this.context = context;
        this.vote = vote;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Lets the RecyclerView itself take focus ahead of its rows' children.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // The view type is matched against OrderAdapter.Item_Type ordinals, while getItemViewType
        // returns ordinals of this class's Item_Type.
        if (viewType == OrderAdapter.Item_Type.RECYCLEVIEW_ITEM_TYPE_1.ordinal()) {
            return new VoteHolder1(LayoutInflater.from(context).inflate(R.layout.vote_item, parent, false));
        } else if (viewType == OrderAdapter.Item_Type.RECYCLEVIEW_ITEM_TYPE_2.ordinal()) {
            return new VoteHolder2(LayoutInflater.from(context).inflate(R.layout.vote_item2, parent, false));
        } else if (viewType == OrderAdapter.Item_Type.RECYCLEVIEW_ITEM_TYPE_3.ordinal()) {
            return new VoteHolder1(LayoutInflater.from(context).inflate(R.layout.vote_item3, parent, false));
        } else if (viewType == OrderAdapter.Item_Type.RECYCLEVIEW_ITEM_TYPE_4.ordinal()) {
            return new VoteHolder1(LayoutInflater.from(context).inflate(R.layout.vote_item4, parent, false));
        }
        // Any other type, including the -1 getItemViewType returns for unmatched rows, yields
        // null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The three layouts built on VoteHolder1 are all bound the same way, with a fixed state
        // text.
        if (holder instanceof VoteHolder1) {
            ImageLoaderUtil.load(context, vote.get(position).getContest_photo(), ((VoteHolder1) holder).iv_head);
            ((VoteHolder1) holder).tv_name.setText(vote.get(position).getContest_name());
            ((VoteHolder1) holder).tv_votestate.setText("投票中。。。");
            ((VoteHolder1) holder).tv_votenumber.setText(vote.get(position).getVotes_no() + "人已投票");
            // The vote button gets a listener only when judge_vote is 0. It then hands the tapped
            // Vote to the IVote callback, which must have been set through setIVote(). A voted row
            // drops the listener a recycled row may still carry.
            if (vote.get(position).getJudge_vote() == 0) {
                ((VoteHolder1) holder).tv_votecomfit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("dddddd", "onClick: 66" + vote.get(position));
                        iVote.onVote(vote.get(position));
                    }
                });
            } else {
                ((VoteHolder1) holder).tv_votecomfit.setOnClickListener(null);
            }
        } else if (holder instanceof VoteHolder2) {
            // getItemViewType assigns type 2 only for activity_type 0, 1 or 2, the three values
            // handled here.
            if (vote.get(position).getActivity_type() == 1) {
                ((VoteHolder2) holder).tv_votestate.setText("已结束");
            } else if (vote.get(position).getActivity_type() == 0) {
                ((VoteHolder2) holder).tv_votestate.setText("未开始");
            } else if (vote.get(position).getActivity_type() == 2) {
                ((VoteHolder2) holder).tv_votestate.setText("报名中");
            }

            ImageLoaderUtil.load(context, vote.get(position).getContest_photo(), ((VoteHolder2) holder).iv_head);
            ((VoteHolder2) holder).tv_votenumber.setText(vote.get(position).getVotes_no() + "人已投票");
            ((VoteHolder2) holder).tv_name.setText(vote.get(position).getContest_name());


        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemtype = -1;
        // Decision table: activity_type 3 with vote_switch 1 gives TYPE_1 if judge_vote is 0,
        // otherwise TYPE_3; activity_type 3 with vote_switch 0 gives TYPE_4; activity_type 0, 1 or
        // 2 gives TYPE_2; anything else keeps -1. Example: type 3, switch 1, judge_vote 1 returns
        // ordinal 2.
        if (vote.get(position).getActivity_type() == 3) {
            if (vote.get(position).getVote_switch() == 1) {
                if (vote.get(position).getJudge_vote() == 0) {
                    itemtype = Item_Type.RECYCLEVIEW_ITEM_TYPE_1.ordinal();
                } else {
                    itemtype = Item_Type.RECYCLEVIEW_ITEM_TYPE_3.ordinal();
                }
            } else if (vote.get(position).getVote_switch() == 0) {
                itemtype = Item_Type.RECYCLEVIEW_ITEM_TYPE_4.ordinal();
            }
        } else if (vote.get(position).getActivity_type() == 2 || vote.get(position).getActivity_type() == 0 || vote.get(position).getActivity_type() == 1) {
            itemtype = Item_Type.RECYCLEVIEW_ITEM_TYPE_2.ordinal();
        }

        return itemtype;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return vote == null ? 0 : vote.size();
    }

    /**
     * Used for view types 1, 3 and 4; only tv_votecomfit is specific to this holder.
     */
    public class VoteHolder1 extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_name;
        TextView tv_votestate;
        TextView tv_votenumber;
        Button tv_votecomfit;

        public VoteHolder1(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_votestate = (TextView) itemView.findViewById(R.id.tv_votestate);
            tv_votenumber = (TextView) itemView.findViewById(R.id.tv_votenumber);
            tv_votecomfit = (Button) itemView.findViewById(R.id.tv_votecomfit);
        }
    }

    /**
     * Used for view type 2, the rows without a vote button.
     */
    public class VoteHolder2 extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_name;
        TextView tv_votestate;
        TextView tv_votenumber;

        public VoteHolder2(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_votestate = (TextView) itemView.findViewById(R.id.tv_votestate);
            tv_votenumber = (TextView) itemView.findViewById(R.id.tv_votenumber);
        }
    }

    /**
     * Implemented by the activity to receive the row whose vote button was tapped.
     */
    public interface IVote {
        public void onVote(Vote vote);
    }

    /**
     * Only the ordinals 0 to 3 are used as view type numbers, so reordering the constants changes
     * which layout a row gets.
     */
    public enum Item_Type {
        //第一种
        RECYCLEVIEW_ITEM_TYPE_1,
        //第二种
        RECYCLEVIEW_ITEM_TYPE_2,
        //第三种
        RECYCLEVIEW_ITEM_TYPE_3,
        //第四种
        RECYCLEVIEW_ITEM_TYPE_4;
    }
}
