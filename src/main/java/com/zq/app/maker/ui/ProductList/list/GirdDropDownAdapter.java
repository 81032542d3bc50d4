/*
 * Backs an AdapterView with a list of strings, one platform simple_list_item_1 row per entry,
 * showing each string in its text1 field.
 */
package com.zq.app.maker.ui.ProductList.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the grid of choices inside a drop-down filter menu: one text cell per entry of list.
 */
public class GirdDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        // Kept by reference; changes to the list need notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
