/*
 * Turns a pull-to-refresh container on or off while the user scrolls, combining the app bar's
 * collapse state with whether the RecyclerView can scroll further up or down. It listens to both
 * the app bar offset and the list's scrolling, records whether the app bar is at its top or
 * bottom, and recomputes the enabled state after each change.
 */
package com.ellavia.s4s.adapter;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ellavia.s4s.util.AppBarUtils;

public class SwipeRefreshController extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBar;
    private ViewGroup refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Starts true so refresh is allowed before the first offset callback arrives; bottomEnabled
     * starts false.
     */
    private boolean topEnabled = true;
    private boolean bottomEnabled;

    public SwipeRefreshController(AppBarLayout appBar, ViewGroup refreshLayout, RecyclerView recyclerView){

        this.appBar = appBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;

        attachListeners();

    }

    private void attachListeners(){

        // If any view is null no listener is registered, and the controller never changes
        // anything.
        if(appBar == null || recyclerView == null || refreshLayout == null)
            return;

        appBar.addOnOffsetChangedListener(this);
        recyclerView.addOnScrollListener(this);

    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateRefreshState();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        topEnabled = AppBarUtils.isAtTop(verticalOffset);
        bottomEnabled = AppBarUtils.isAtBottom(appBarLayout, verticalOffset);

        updateRefreshState();
    }

    private void updateRefreshState(){

        if(recyclerView == null || appBar == null || refreshLayout == null)
            return ;

        // A list that cannot scroll either way follows the app bar alone, enabling refresh only
        // when the app bar is at its top.
        if(!ViewCompat.canScrollVertically(recyclerView, -1) && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            refreshLayout.setEnabled(topEnabled);
        } else if ((!topEnabled && !bottomEnabled)) {
            refreshLayout.setEnabled(false);
        } else if(!ViewCompat.canScrollVertically(recyclerView, -1) && topEnabled){
            refreshLayout.setEnabled(true);
        } else if(bottomEnabled && !ViewCompat.canScrollVertically(recyclerView, 1)){
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }


    }


}
