/*
 * Binds entry-list rows: each ActivityBean supplies a portrait, a real name and a sign-in label.
 * Every row uses the single view type 0 and the entry_list_item layout.
 */
package com.zq.app.maker.ui.activity.entry_list;

import android.content.Context;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Entry_list;

public class Entry_ListAdapter extends BaseAdapter<Entry_list.ActivityBean, Entry_listHolder> {
    public Entry_ListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public Entry_listHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new Entry_listHolder(parent, R.layout.entry_list_item);
    }

    @Override
    public void bindCustomViewHolder(Entry_listHolder holder, int position) {
        Entry_list.ActivityBean entry_list=getItem(position);
        // The portrait is loaded only when a URL is set.
        if (entry_list.getPortrait() != null) {
            ImageLoaderUtil.load(context, entry_list.getPortrait(), holder.apply_headimage);
        }
        holder.entry_name.setText(entry_list.getRealname());
        // Sign-in status is compared as text. "1" shows 未签到, "2" shows 已签到 and "0" shows 未知. Any
        // other value, including null, leaves the button's text as it was.
        if("1".equals(entry_list.getSign_in_status())) {
            holder.entry_state.setText("未签到");
        }else if("2".equals(entry_list.getSign_in_status())) {
            holder.entry_state.setText("已签到");
        }else if("0".equals(entry_list.getSign_in_status())) {
            holder.entry_state.setText("未知");
        }
    }
}
