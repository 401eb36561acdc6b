/*
 * Stand-in: the load-more footer of ultra-ptr's load-more forks; the served ultra-ptr 1.0.11 has no
 * footer. MyPtrFrameLayout registers it as a UI handler; it is a text line that follows the frame's
 * refresh state.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrClassicDefaultFooter extends TextView implements PtrUIHandler {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText("松开加载");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText("加载中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText("加载完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
