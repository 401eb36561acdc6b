/*
 * Base activity that wraps each screen's content in a shared layout with a custom toolbar, records
 * itself in ActivityStack, keeps Rx subscriptions until it is destroyed, and offers title,
 * right-button and loading hooks. onCreate installs activity_base and the toolbar unless the theme
 * is one of the two no-title styles. Later setContentView calls then add the screen's layout into
 * root_layout and rebuild the toolbar. For no-title themes, setContentView falls back to normal
 * behaviour, and the toolbar helpers find no views and do nothing.
 */
package com.ellavia.sloth.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Method;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SlothBaseActivity extends AppCompatActivity
{

    /**
     * Four names for the same simple name of the runtime subclass.
     */
    public final String logTag = getClass().getSimpleName();
    public final String TAG = logTag;
    public final String tag = logTag;
    protected final String LOG_TAG = logTag;

    private ImageView backButton;

    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    public TextView leftTextView;

    /**
     * Unsubscribed in onDestroy and not replaced afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(logTag, "---------onCreate");
        super.onCreate(savedInstanceState);
        // From KitKat on, the status bar is made translucent so content can draw beneath it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        int themeResId = readThemeResId();
        if (themeResId == R.style.AppCompat_NoTitle
                || themeResId == R.style.AppCompat_FullScreen) {
            // Returning here also skips the ActivityStack push, so activities with these themes
            // are never tracked, and their remove in onDestroy does nothing.
            return;
        }
        // Calls super directly to install activity_base as the window content. activity_base
        // provides the root_layout and toolbar that the overridden setContentView looks for.
        super.setContentView(R.layout.activity_base);
        setupActionBar();

        ActivityStack.getInstance().push(this);
    }

    /**
     * Looks up getThemeResId on Context by reflection. Any failure is printed and gives 0, which
     * matches neither no-title style, so the base layout is used.
     */
    int readThemeResId(){
        int themeResId = 0;
        try {
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            themeResId = (int)method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return themeResId;
    }

    /**
     * Runs from onCreate and again after every wrapped setContentView. Each run inflates a new
     * custom action bar, so the view fields point at the newest toolbar contents. The title starts
     * as getTitle(), the activity label, until setTitleText changes it.
     */
    private void setupActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        int themeResId = readThemeResId();
        if (themeResId == R.style.AppCompat_NoTitle
                || themeResId == R.style.AppCompat_FullScreen) {
            mToolbar.setVisibility(View.GONE);
            return;
        }
        View actionbarView = getLayoutInflater().inflate(R.layout.custom_actionbar_layout, null);
        titleView = (TextView) actionbarView.findViewById(R.id.custom_actionbar_title);
        backButton = (ImageView) actionbarView.findViewById(R.id.custom_actionbar_back);
        rightImageView = (ImageView) actionbarView.findViewById(R.id.custom_actionbar_right);
        rightTextView = (TextView) actionbarView.findViewById(R.id.custom_actionbar_right_txt);
        leftTextView = (TextView) actionbarView.findViewById(R.id.custom_actionbar_left_txt);
        titleView.setText(getTitle());
        setCustomToolbar(actionbarView);
    }

    /**
     * Replaces everything in the toolbar with v, then makes the toolbar the support action bar
     * with the custom view shown and the home icon hidden. A view with id custom_actionbar_back
     * inside v is wired to onBackClicked. The title and button fields are not updated here; a
     * layout set through setCustomToolbarLayout leaves them pointing at the previous views.
     */
    public void setCustomToolbar(View v) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.removeAllViews();
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mToolbar.addView(v);
        setSupportActionBar(mToolbar);

        mToolbar.setBackground(getResources().getDrawable(R.drawable.actionbar_bg));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View v2 = mToolbar.findViewById(R.id.custom_actionbar_back);
        if (v2 != null) {
            v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        }
    }
    public void setCustomToolbarLayout(int layoutId) {
        View v = getLayoutInflater().inflate(layoutId, null);
        setCustomToolbar(v);
    }

    /**
     * Inflates with a null parent and hands the view to the View overload, so both paths share the
     * root_layout logic.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    /**
     * When root_layout exists, the content is added full size under the toolbar with the activity
     * background colour, and the toolbar is rebuilt. Otherwise the view becomes the window content
     * directly. A second call adds a second view rather than replacing the first.
     */
    @Override
    public void setContentView(View plainContentView) {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout == null) {
            super.setContentView(plainContentView);
        } else {
            plainContentView.setBackgroundColor(getResources().getColor(R.color.activity_bg_color));
            rootLayout.addView(plainContentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setupActionBar();
        }
    }

    /**
     * Skips the root_layout wrapping and replaces the whole window content, toolbar included.
     */
    public void setPlainContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(logTag, "---------onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(logTag, "---------onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(logTag, "---------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(logTag, "---------onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info(logTag, "---------onRestart");
    }

    @Override
    protected void onDestroy() {

        // After super.onDestroy, every added subscription is unsubscribed and the activity is
        // dropped from ActivityStack.
        Logger.info(logTag, "---------onDestroy "); super.onDestroy();
        subscriptions.unsubscribe();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Like the other toolbar helpers below, this does nothing when the toolbar was never built and
     * rightTextView is null.
     */
    public void setRightButton(String title,
                               View.OnClickListener listener) {
        if (rightTextView != null) {
            rightTextView.setText(title);
            rightTextView.setOnClickListener(listener);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns an empty string when the toolbar has not been built.
     */
    public String getRightText(){
        return rightTextView!=null ? rightTextView.getText().toString(): "";
    }
    public void setRightText(String str) {
        if (rightTextView != null) {
            rightTextView.setText(str);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void showRightButton(boolean show) {
        if (rightTextView != null) {
            rightTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the onBackClicked listener that setCustomToolbar attached to this button.
     */
    public void setBackClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setRightEnabled(boolean isEnabled) {
        if (rightTextView != null) {
            rightTextView.setEnabled(isEnabled);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setActionBarTitle(String title) {
        setTitleText(title);
    }

    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    /**
     * Default back-arrow action. Subclasses such as ShowWebActivity override it.
     */
    public void onBackClicked() {
        finish();
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Same as addSubscription; null is ignored and the rest are unsubscribed in onDestroy.
     */
    public void add(Subscription subscription) {
        addSubscription(subscription);
    }

    /**
     * The progress-dialog hooks are empty here. BaseFragment calls showProgressDlgWithText,
     * dismissProgressDlg and dismissProgressDlgDirect, so a dialog only appears if a subclass
     * overrides them.
     */
    protected void showProgressDlg() {
        showProgressDlgWithText(null);
    }
    protected void showProgressDlgWithText(String progressTxt) {
    }
    protected  void dismissProgressDlg(){
    }
    /**
     * showLoading and hideLoading lead to the same empty hooks.
     */
    public void showLoading() {
        showProgressDlg();
    }
    public void hideLoading() {
        dismissProgressDlg();
    }
    protected  void dismissProgressDlgDirect(){

    }
}
