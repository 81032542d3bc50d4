// Stand-in for com.yanzhenjie.recyclerview.swipe.Closeable (recyclerview-swipe, pre-1.1 API): closes an open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
