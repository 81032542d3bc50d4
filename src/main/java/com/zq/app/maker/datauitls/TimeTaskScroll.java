/*
 * Timer task that fills a ListView with notices and, on each run, asks the list to scroll further,
 * which gives an automatic scroll when the task is scheduled repeatedly. run() only sends a
 * message, and the handler does the scroll.
 */
package com.zq.app.maker.datauitls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.ui.index.MessageApdater;

import java.util.List;
import java.util.TimerTask;

/**
 * 
 * 类说明:自动滚刚
 */
public class TimeTaskScroll extends TimerTask {
    private ListView listView;
    /**
     * The handler is bound to the looper of the thread that builds the task, so the scroll runs
     * there rather than on the timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Scrolls 10 pixels with a duration of 0 for each timer tick.
            listView.smoothScrollBy(10, 0);
        }
    };

    public TimeTaskScroll(Context mContext, ListView listView, List<Notice> list) {
        this.listView = listView;
        MessageApdater apdater = new MessageApdater(mContext, list);
        listView.setAdapter(apdater);
    }

    public void run() {
        final Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
