/*
 * Turns a list of notices into an endless scrolling list. The count is Integer.MAX_VALUE whenever
 * there are notices, and every position is folded back onto the list with modulo, so item lookup,
 * item id and row binding all land on the same notice. Each row shows its notice title, and
 * tapping the title opens a dialog with that notice's title and content. The colour of the row's
 * tag button alternates through one shared flag that flips on every bind.
 */
package com.zq.app.maker.ui.index;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Notice;

import java.util.List;

public class MessageApdater extends BaseAdapter {

    private LayoutInflater inflater;
    public List<Notice> notices;
    private Context context;
    public ViewHolder holder;
    /**
     * Flipped on each getView call, so a row's tag colour follows the order in which rows are
     * bound, not the row's position.
     */
    private boolean color = true;

    public MessageApdater(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Endless list: positions wrap around the notices
        return notices == null || notices.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With 3 notices, position 7 gives 7 % 3 = 1, so the second notice is returned.
        return notices.get(position % notices.size());
    }


    @Override
    public long getItemId(final int position) {
        // The id is the wrapped index, so with 3 notices positions 1, 4 and 7 all report id 1.
        return position % notices.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder as its tag, so the child views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tag = (Button) convertView.findViewById(R.id.tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(notices.get(position % notices.size()).getTitle());
        // A new listener is set on every bind and captures this call's position, so a recycled row
        // opens the dialog for the notice it now shows.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.icon_mine_p);
                builder.setTitle(notices.get(position % notices.size()).getTitle());
                builder.setMessage(notices.get(position % notices.size()).getContent());
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        if (color) {
            holder.tag.setBackgroundColor(Color.parseColor("#1A87E6"));
            color = false;
        } else {
            holder.tag.setBackgroundColor(Color.RED);
            color = true;
        }
        return convertView;
    }


    public class ViewHolder {
        TextView title;
        Button tag;
    }

}
