/*
 * Binds one recharge-record row: a ConsumeInfo fills a description, a time and a money-change
 * text, and a boolean from the same record picks the money text colour. Each setter stores its
 * value, sets a bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings
 * later takes and clears those bits and writes only the views whose inputs changed. The child
 * binding is observed, so a change inside it also marks the row dirty.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.s4s.entity.ConsumeInfo;
import com.ellavia.s4s.fragment.ChargeRecordsFragment;

import io.rong.imkit.R;

public class ItemRechargeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private android.databinding.ViewDataBinding mChildBinding;
    private ChargeRecordsFragment mFragment;
    private ConsumeInfo mConsumeInfo;
    private final LinearLayout mContainer;
    private final TextView mDescView;
    private final TextView mTimeView;
    private final TextView mMoneyView;
    /**
     * Dirty bits: 0x1 child binding, 0x4 consumeInfo, 0x8 everything. The bits 0x10 to 0x80 are
     * set only on the local copy inside executeBindings, to record which branch was taken. The -1
     * start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemRechargeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // The casts below depend on the layout's view order: index 0 is the container, then
        // description, time and money.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mDescView = (TextView) bindings[1];
        this.mDescView.setTag(null);
        this.mTimeView = (TextView) bindings[2];
        this.mTimeView.setTag(null);
        this.mMoneyView = (TextView) bindings[3];
        this.mMoneyView.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first pass fill all views, even before any variable
        // is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are 2 for the child binding, 7 for the fragment and 3 for consumeInfo. Any
        // other id returns false, which tells the caller the value was not taken.
        switch (variableId) {
            case 2: {
                setChildBinding((android.databinding.ViewDataBinding) variable);
                return true;
            }
            case 7: {
                setFragment((com.ellavia.s4s.fragment.ChargeRecordsFragment) variable);
                return true;
            }
            case 3: {
                setConsumeInfo((com.ellavia.s4s.entity.ConsumeInfo) variable);
                return true;
            }
        }
        return false;
    }

    public void setChildBinding(android.databinding.ViewDataBinding childBinding) {
        // Registering under local id 0 routes later change notices from the child to
        // onFieldChange.
        updateRegistration(0, childBinding);
        this.mChildBinding = childBinding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(ChargeRecordsFragment fragment) {
        // Only stores the fragment: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.mFragment = fragment;
    }

    public void setConsumeInfo(ConsumeInfo consumeInfo) {
        this.mConsumeInfo = consumeInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChildBinding((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChildBinding(android.databinding.ViewDataBinding childBinding, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during binding
        // leaves a fresh bit for the next pass, so that change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean consumeInfoMoneyChangeBoolean = null;
        android.databinding.ViewDataBinding childBinding = mChildBinding;
        int colorPrimaryColor = 0;
        java.lang.String consumeInfoMoneyChange = null;
        boolean moneyToBool = false;
        boolean descViewTextDescEmpty = false;
        java.lang.String descViewTextDesc = null;
        com.ellavia.s4s.entity.ConsumeInfo consumeInfo = mConsumeInfo;
        java.lang.String consumeInfoCreateTime = null;

        // 0xc means consumeInfo changed or everything was invalidated. For example, setConsumeInfo
        // alone gives 0x4, so this block runs while the 0x9 container block below is skipped.
        if ((dirtyFlags & 0xcL) != 0) {


            // With a null consumeInfo all four values stay null, so the row shows the fallback
            // description, no time or money text, and the colorPrimary colour.
            if (consumeInfo != null) {
                // read consumeInfo.moneyChange
                consumeInfoMoneyChange = consumeInfo.getMoneyChange();
                // read consumeInfo.moneyChangeBoolean
                consumeInfoMoneyChangeBoolean = consumeInfo.getMoneyChangeBoolean();
                // read consumeInfo.desc
                descViewTextDesc = consumeInfo.getDesc();
                // read consumeInfo.createTime
                consumeInfoCreateTime = consumeInfo.getCreateTime();
            }

            // safeUnbox turns a null Boolean into false, so a missing flag picks colorPrimary
            // rather than text_blue.
            moneyToBool = safeUnbox(consumeInfoMoneyChangeBoolean);
            // isEmpty is true for null as well as for "". Either way the description falls back to
            // the item_recharge_user string.
            descViewTextDescEmpty = android.text.TextUtils.isEmpty(descViewTextDesc);
            if ((dirtyFlags & 0xcL) != 0) {
                if (descViewTextDescEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (moneyToBool) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read descViewTextDescEmpty ? @string/item_recharge_user : consumeInfo.desc
            descViewTextDesc = descViewTextDescEmpty ? mDescView.getResources().getString(com.ellavia.S4SFinancialClient.R.string.item_recharge_user) : descViewTextDesc;
            // read moneyToBool ? @color/text_blue : @color/colorPrimary
            colorPrimaryColor = moneyToBool ? getColorFromResource(mMoneyView, R.color.text_blue) : getColorFromResource(mMoneyView, R.color.colorPrimary);
        }
        // Set only when the description was not empty; it reads desc again from the same record
        // and so keeps the value already chosen.
        if ((dirtyFlags & 0x10L) != 0) {

                if (consumeInfo != null) {
                    // read consumeInfo.desc
                    descViewTextDesc = consumeInfo.getDesc();
                }
        }

        // 0x9 means the child binding changed or everything was invalidated; the child binding is
        // stored as the container's tag.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mContainer.setTag(childBinding);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mDescView, descViewTextDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTimeView, consumeInfoCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mMoneyView, consumeInfoMoneyChange);
            this.mMoneyView.setTextColor(colorPrimaryColor);
        }
    }
    public static ItemRechargeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException that
        // quotes the tag it found.
        if (!"layout/item_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRechargeBinding(bindingComponent, view);
    }
}
