/*
 * Binds a ShopPost to a post row: the shop name, a relative time text and the content go into
 * three text views, while the icon and title layout are only located by ID. The post is also
 * registered as an observed object in local slot 1, so a change reported by the post itself sets
 * bit 0x2 and triggers a rebind just as setPost does. executeBindings reads the post once per pass
 * and writes all three texts when the post bit or the all bit 0x8 is set.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.s4s.activity.QuestionDetailActivity;
import com.ellavia.s4s.entity.ShopPost;

import io.rong.imkit.R;

public class ItemShopPostBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the icon and title layout IDs to slots 4 and 5, the two views located by ID rather than
     * by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView icon;
    private final RelativeLayout root;
    private final TextView shopNameText;
    private final TextView timeText;
    private final TextView contentText;
    public final LinearLayout titleLayout;

    private ViewDataBinding			mContainingBinding;
    private long					mDirtyFlags = -1;
    private QuestionDetailActivity				mActivity;
    private ShopPost					mPost;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(com.ellavia.S4SFinancialClient.R.id.title_linear, 5);
    }
    public ItemShopPostBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local slots: slot 0 is handled by onChangeContainingBinding and slot 1
        // holds the post.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (SimpleDraweeView) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.shopNameText = (TextView) bindings[1];
        this.shopNameText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        // titleLayout and icon keep their tags, since they are found by ID and carry no binding
        // expression.
        this.titleLayout = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the all bit and lies inside the 0xa mask, so the first pass writes all three
            // texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // IDs 2, 7 and 3 are accepted; any other returns false.
        switch (variableId) {
            case 2:
                setContainingBinding((ViewDataBinding) variable);
                break;
            case 7:
                setActivity((QuestionDetailActivity) variable);
                break;
            case 3:
                setPost((ShopPost) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.mContainingBinding = containingBinding;

    }
    public void setActivity(QuestionDetailActivity activity) {
        this.mActivity = activity;

    }
    public void setPost(ShopPost post) {
        // Registering first moves the observer from any previous post to this one, so
        // notifications from the old post no longer reach this binding; a null post only drops the
        // old registration.
        updateRegistration(1, post);
        this.mPost = post;
        synchronized (this) {
            // 0x2 is the post bit, the same bit onChangePost sets.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 routes to onChangeContainingBinding and slot 1 to onChangePost; unknown slots
        // return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeContainingBinding((ViewDataBinding) object, fieldId);
            case 1:
                return onChangePost((ShopPost) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding,
            int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePost(ShopPost Post, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a whole-object change, triggers a rebind; a change reported for one
            // specific property returns false and leaves the row as it is.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a post change reported mid-pass is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postShusName = null;
        java.lang.String postDayBetweenDCom = null;
        java.lang.String postContent = null;
        ShopPost post = mPost;

        if ((dirtyFlags & 0xaL) != 0) {

            // A null post leaves all three texts null, which clears the row's text.
            if (post != null) {
                // read post.shusName
                postShusName = post.getShusName();
                // read post.content
                postContent = post.getContent();
                // read post.getDayBetween(getRoot().getContext())
                postDayBetweenDCom = post.getDayBetween(getRoot().getContext());
            }
        }
        // batch finished

        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.shopNameText, postShusName);
            // The time text is computed by the post from the root view's context at bind time, so
            // it is only refreshed when a pass runs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, postDayBetweenDCom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, postContent);
        }
    }

    public static ItemShopPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not name this layout, so the casts in the constructor only
        // run on the expected view tree.
        if (!"layout/item_shop_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopPostBinding(bindingComponent, view);
    }
}
