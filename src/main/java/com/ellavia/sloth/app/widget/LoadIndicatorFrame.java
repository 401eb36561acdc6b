/*
 * Switches a container between its content and a status overlay. init inflates the overlay once
 * and adds it as a child. Every show method goes through showOverlay, which hides all other
 * children and sets the spinner, the message lines and the tap handler; showContent reverses this.
 * The current state is read back only from view visibility, as isLoading does.
 */
package com.ellavia.sloth.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavia.sloth.app.R;

/**
 * Frame around a content view that can show, instead of the content, a loading spinner, an empty
 * or other message, or an error that retries when tapped.
 */
public class LoadIndicatorFrame extends FrameLayout {

    private View overlay;
    private View progress;
    private TextView msgView;
    private TextView subView;

    public LoadIndicatorFrame(Context context) {
        super(context);
        init();
    }

    public LoadIndicatorFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        overlay = LayoutInflater.from(getContext()).inflate(R.layout.load_indicator_frame, this, false);
        progress = overlay.findViewById(R.id.load_indicator_progress);
        msgView = (TextView) overlay.findViewById(R.id.load_indicator_msg);
        subView = (TextView) overlay.findViewById(R.id.load_indicator_sub);
        addView(overlay);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML are added after the overlay; keep the overlay on top.
        bringChildToFront(overlay);
    }

    /**
     * Touches every child except the overlay, so any number of content views switch together.
     */
    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != overlay) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    private void showOverlay(boolean loading, String msg, String sub, OnClickListener onClick) {
        setContentVisibility(View.GONE);
        overlay.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        msgView.setText(msg);
        // An empty or null text hides its line so no blank row remains.
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        subView.setText(sub);
        subView.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        overlay.setOnClickListener(onClick);
        // setOnClickListener marks a view clickable even for a null listener, so this resets it;
        // with no listener, taps on the overlay are not handled as clicks.
        overlay.setClickable(onClick != null);
    }

    public void showContent() {
        overlay.setVisibility(View.GONE);
        setContentVisibility(View.VISIBLE);
    }

    public void showLoading() {
        showOverlay(true, null, null, null);
    }

    public boolean isLoading() {
        // True only while the spinner state is shown; the empty and error states also show the
        // overlay but hide the spinner.
        return overlay.getVisibility() == View.VISIBLE && progress.getVisibility() == View.VISIBLE;
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.load_indicator_empty), null);
    }

    public void showEmpty(String msg, String sub) {
        showOverlay(false, msg, sub, null);
    }

    public void showMessage(String msg, String sub) {
        // Shows the same overlay as showEmpty, with the caller's texts.
        showEmpty(msg, sub);
    }

    public void showError() {
        // No retry is given: the error shows, but tapping it does nothing.
        showError(null);
    }

    /**
     * Tapping the error message calls retry, if given.
     */
    public void showError(OnClickListener retry) {
        showOverlay(false, getContext().getString(R.string.load_indicator_error), null, retry);
    }
}
