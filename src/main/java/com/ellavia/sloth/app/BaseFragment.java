/*
 * Base fragment that logs lifecycle callbacks, holds Rx subscriptions for the lifetime of its
 * view, and passes progress-dialog requests to a hosting SlothBaseActivity. onViewCreated records
 * the view. onDestroyView unbinds ButterKnife, unsubscribes everything added through
 * addRxSubscription and installs a fresh CompositeSubscription, so a recreated view starts with an
 * empty set. The enter, leave, refresh and updateData hooks are empty here, and subclasses may
 * override them.
 */
package com.ellavia.sloth.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.ToastUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment
{
    /**
     * Uses the runtime subclass name, so the logs name the concrete fragment.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    /* 该界面将要显示时回调这个函数 */
    public  void willBeDisplayed(){
        if (mView != null) {
        }
    }

    public  void willBeHidden(){
        if (mView != null) {
        }
    }


    public  void refresh(){
    }

    /* 该界面进入此刻调用 */
    public void enter(Activity fromActivity){
    }

    /* 该界面离开此刻调用 */
    public void leave(Activity sourceActivity){
    }


    public  void updateData(){
    }

    /**
     * Returns without showing anything when the fragment has no context, for example when it is
     * detached. A null message is sent to ToastUtil as an empty string.
     */
    public void showToast(String msgStr) {
        if (getContext()==null){
            return;
        }
        if (msgStr == null) {
            msgStr = "";
        }
        ToastUtil.showToast(getContext(), msgStr);
    }

    /**
     * Set in onViewCreated and not cleared in onDestroyView.
     */
    private View mView;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mView = view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.info(LOG_TAG, "---------onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(LOG_TAG, "---------onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(LOG_TAG, "---------onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(LOG_TAG, "---------onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(LOG_TAG, "---------onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // In RxJava, a CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added to it later. A new one is therefore created for the subscriptions of the
        // next view.
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription = new CompositeSubscription();
        Logger.info(LOG_TAG, "---------onDestroyView");
    }

    /**
     * Null subscriptions are ignored. Non-null ones live until the next onDestroyView.
     */
    public void addRxSubscription(Subscription subscription) {
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    public void showProgressDlg() {
        Logger.debug("showProgressDlg");
        showProgressDlg(null);
    }
    public void showProgressDlg(String progressTxt) {
        Logger.debug("showProgressDlg progressTxt:"+progressTxt);
        // The request only takes effect when the host is a SlothBaseActivity; otherwise it is
        // dropped. Null text is passed on as an empty string.
        if (getActivity()!=null && getActivity() instanceof SlothBaseActivity ){
            ((SlothBaseActivity)getActivity()).showProgressDlgWithText(progressTxt == null ? "" : progressTxt);
        }
    }
    protected  void dismissProgressDlg(){
        if (getActivity()!=null && getActivity() instanceof SlothBaseActivity ){
            ((SlothBaseActivity)getActivity()).dismissProgressDlg();
        }
    }
    protected  void dismissProgressDlgDirect(){
        if (getActivity()!=null && getActivity() instanceof SlothBaseActivity ){
            ((SlothBaseActivity)getActivity()).dismissProgressDlgDirect();
        }
    }

}
