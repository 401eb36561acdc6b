/*
 * Watches key events before the input method sees them, so that a Back press while the keyboard
 * flag is set is reported to a registered listener as a keyboard hide. dispatchKeyEventPreIme
 * clears the flag, then calls notifyKeyboardHide, which forwards to the listener if one is set.
 */
package com.ellavia.s4s.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ellavia.sloth.util.Logger;

public class KeyboardToggleAnimLayout extends FrameLayout {

    /**
     * Checked only on Back; cleared before notifying, so a second Back press does not notify again
     * unless the flag is set again.
     */
    private boolean keyboardShowing;

    private boolean reserved1 = false;
    private boolean reserved2 = false;
    /**
     * Four ints, zero until written.
     */
    private int[] insets = new int[4];

    /* state listener */
    private KeyboardStateListener keyboardStateListener;

    public KeyboardToggleAnimLayout(final Context context) {
        super(context);
        init();
    }

    public KeyboardToggleAnimLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardToggleAnimLayout(final Context context, final AttributeSet attrs,
                                    final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public KeyboardToggleAnimLayout(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Replaces any earlier listener; passing null makes notifyKeyboardHide do nothing beyond
     * logging.
     */
    public void setKeyboardStateListener(final KeyboardStateListener listener) {
        keyboardStateListener = listener;
    }

    private void init() {
        Logger.debug("[KeyboardToggleAnimLayout]init");
    }

    /**
     * Returns the field itself, not a copy, so a caller writing into it changes the layout's
     * array.
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    public boolean dispatchKeyEventPreIme(@NonNull final KeyEvent event) {
        Logger.debug("[KeyboardToggleAnimLayout]dispatchKeyEventPreIme code:" + event.getKeyCode());

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && keyboardShowing) {

            // 它比 onBackPressed 执行更早
            keyboardShowing = false;

            notifyKeyboardHide(true);

        }

        // Runs for every key, including the handled Back press, so this method never consumes the
        // event itself.
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Tells the listener, if any, that the keyboard was hidden.
     */
    public void notifyKeyboardHide(boolean forBack) {
        Logger.debug("[KeyboardToggleAnimLayout]onKeyboardHide");

        if (keyboardStateListener != null) {
            keyboardStateListener.onKeyboardStateChanged(forBack);
        }
    }

    /**
     * The value given as isHide is the caller's forBack argument, which is true on the Back path.
     */
    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean isHide);
    }
}
