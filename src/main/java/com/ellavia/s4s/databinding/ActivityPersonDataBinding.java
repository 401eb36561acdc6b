/*
 * Binds the person-info screen to a User, showing the nick name and a gender string in two text
 * views. setUser() registers the user as observable local field 0. onChangeUser() turns that
 * user's field notifications into separate dirty bits, so each text redraws only for its own
 * field. executeBindings() reads the user field, recomputes only the texts whose mask matches, and
 * writes them to the views.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.PersonInfoActivity;

public class ActivityPersonDataBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Views that carry an id but take no part in the bindings
    static {
        sViewsWithIds = new SparseIntArray();
        // The head image is looked up by id only. executeBindings() never writes to it.
        sViewsWithIds.put(R.id.personal_info_head_image, 3);
    }

    public final TextView genderText;
    public final SimpleDraweeView headImage;
    public final TextView nickName;
    private final FrameLayout rootLayout;
    private PersonInfoActivity activity;
    private User user;
    /**
     * Bit 0x1 is the user as a whole, 0x4 its nick name field, 0x8 its gender field and 0x10 a
     * full invalidation.
     */
    private long dirtyFlags = -1;

    public ActivityPersonDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field, the user, matching localFieldId 0 in onFieldChange().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickName = (TextView) bindings[1];
        this.nickName.setTag(null);
        this.headImage = (SimpleDraweeView) bindings[3];
        this.genderText = (TextView) bindings[2];
        this.genderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the "everything" bit and is part of both masks in executeBindings().
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setActivity((PersonInfoActivity) variable);
                break;
            case 18:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void setUser(User user) {
        // Moves the change listener from any previous user onto this one before the field is
        // replaced.
        this.updateRegistration(0, user);
        this.user = user;
        synchronized (this) {
            // 0x1 is in both masks, so a new user redraws both texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User user, int fieldId) {
        switch (fieldId) {
            // Field 0 means the whole user changed, so both texts are redone.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            // Field 9 sets 0x4. Example: 0x4 & 0x15 = 0x4 but 0x4 & 0x19 = 0, so only the nick
            // name redraws.
            case 9:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            // Field 14 sets 0x8. Example: 0x8 & 0x15 = 0 and 0x8 & 0x19 = 0x8, so only the gender
            // text redraws.
            case 14:
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userGetGenderDispStringViewGetContextUserGender = null;
        User user = this.user;
        int userGender = 0;
        String userNickNameJavaLangString = null;

        // 0x15 covers the nick name, 0x19 the gender text
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                userNickNameJavaLangString = user == null ? null : user.getNickName();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // With no user, the sex falls back to 0 but the display string stays null, so
                // genderText is cleared.
                userGender = user == null ? 0 : user.getSex();
                // The display string needs a Context, taken from the root view's context via getRoot().
                userGetGenderDispStringViewGetContextUserGender = user == null ? null : user.getGenderDispString(getRoot().getContext(), userGender);
            }
        }

        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, userNickNameJavaLangString);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.genderText, userGetGenderDispStringViewGetContextUserGender);
        }
    }

    public static ActivityPersonDataBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_person_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonDataBinding(bindingComponent, view);
    }
}
