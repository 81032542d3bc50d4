/*
 * Builds its whole content in code in onCreate: a white vertical LinearLayout holding a bold title
 * and a ListView backed by the items array. The click listener closes the dialog and then calls
 * back with the constructor's request code. One listener can therefore serve several dialogs and
 * tell them apart by that code.
 */
package com.zq.app.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A titled list of strings. Tapping one closes the dialog and reports the request code given to
 * the constructor, the item's position and its text.
 */
public class ItemDialog extends Dialog {

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int requestCode, int position, String item);
    }

    private final String[] items;
    private final String title;
    private final int requestCode;
    private final OnDialogItemClickListener listener;

    public ItemDialog(Context context, String[] items, String title, int requestCode,
                      OnDialogItemClickListener listener) {
        super(context);
        this.items = items;
        this.title = title;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because requesting a window feature
        // after content is added throws. Without it the platform's title bar would show above the
        // custom title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels with rounding: density 2 gives 32, and density 1.5 gives
        // (int)24.5 = 24.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so this cast holds. Only the
                // colour is changed, and ArrayAdapter's text binding and view recycling stay as
                // they are.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.DKGRAY);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    // position indexes the same array the adapter shows, so items[position] is the
                    // tapped text. The dialog is already dismissed when the listener runs.
                    listener.onDialogItemClick(requestCode, position, items[position]);
                }
            }
        });
        root.addView(listView);
        setContentView(root);
    }
}
