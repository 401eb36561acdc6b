/*
 * Delays building a fragment's real view until the fragment is visible. onCreateView returns an
 * empty frame at once. The content is built either there or later in setUserVisibleHint, whichever
 * first sees the fragment visible with the frame in place. The lazyCreated flag ties the lazy
 * callbacks together: onResumeLazy and onDestroyViewLazy fire only after onCreateViewLazy has run
 * for the current view.
 */
package com.ellavia.sloth.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellavia.sloth.app.BaseFragment;

/**
 * Fragment that builds its view only once it is visible to the user, e.g. when its ViewPager page
 * is selected. Subclasses build it in onCreateViewLazy with setContentView and get onResumeLazy and
 * onDestroyViewLazy only while that view exists.
 */
public class LazyFragment extends BaseFragment {

    private FrameLayout rootView;
    private View contentView;
    private Bundle savedState;
    private boolean lazyCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(getActivity());
        // Kept so that a build deferred to setUserVisibleHint still receives the saved state.
        savedState = savedInstanceState;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before onCreateView; rootView is null then, and onCreateView does
        // the build instead.
        if (isVisibleToUser && rootView != null && !lazyCreated) {
            createLazy();
            // If the fragment is already resumed, its onResume ran while nothing was built, so the
            // lazy resume is delivered here.
            if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    private void createLazy() {
        lazyCreated = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        // Inflated against rootView to get its layout params but attached by hand, after removing
        // any previous content.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutResID, rootView, false);
        rootView.removeAllViews();
        rootView.addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyCreated) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            // Reset so that a recreated view is built again.
            lazyCreated = false;
            onDestroyViewLazy();
        }
        rootView = null;
        contentView = null;
        super.onDestroyView();
    }
}
