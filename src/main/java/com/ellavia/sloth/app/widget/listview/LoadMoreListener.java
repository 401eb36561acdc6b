/*
 * Callback that an AutoLoadMoreListView uses to ask its owner for the next page.
 */
package com.ellavia.sloth.app.widget.listview;

public interface LoadMoreListener {
    /**
     * Called once when the list reaches its last row; the next call waits for loadMoreComplete().
     */
    void onLoadMoreBegin(AutoLoadMoreListView listView);
}
