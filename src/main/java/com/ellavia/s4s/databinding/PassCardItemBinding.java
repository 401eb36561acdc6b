/*
 * Binds one pass card item view: the constructor maps five views and schedules a full refresh,
 * setPassCard stores a card and marks it dirty, and executeBindings later copies the card's day
 * text and info into two TextViews. A long bit mask records what changed and is guarded by
 * synchronized blocks. Setters and invalidateAll set bits, executeBindings snapshots and clears
 * them, and hasPendingBindings reports whether any remain. The parent binding and activity are
 * only stored, and the button and has-pass text are exposed to callers without being bound to any
 * value here.
 */
package com.ellavia.s4s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.PassCardActivity;
import com.ellavia.s4s.entity.PassCard;

public class PassCardItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private PassCardActivity activity;
    private android.databinding.ViewDataBinding parentBinding;
    public final TextView dayText;
    public final TextView infoText;
    public final Button passButton;
    public final TextView hasPassText;
    private PassCard passCard;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 straight
     * away.
     */
    private long dirtyFlags = -1L;

    public PassCardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which onFieldChange handles as local
        // field 0.
        super(bindingComponent, root, 1);
        // Maps the root's five views into an array; indexes 3 and 4 are found through the id table
        // filled in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.passButton = (Button) bindings[3];
        this.dayText = (TextView) bindings[2];
        this.dayText.setTag(null);
        this.hasPassText = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText = (TextView) bindings[1];
        this.infoText.setTag(null);
        setRootTag(root);
        // Sets bit 8 and asks for a rebind, so the views are filled on the first pass even before
        // a card is set.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String newInfoText = null;
        String newDayText = null;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter that runs during the
            // rebind leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PassCard passCard = this.passCard;
        // Bit 4 comes from setPassCard and bit 8 from invalidateAll, so mask 12 means either one
        // triggers a refresh.
        if ((dirtyFlags & 12L) != 0L) {
            // With a null card both texts stay null, so the views are cleared rather than keeping
            // an earlier item's text.
            if (passCard != null) {
                // read passCard.getDayBetween(context)
                newDayText = passCard.getDayBetween(this.getRoot().getContext());
                // read passCard.getInfo()
                newInfoText = passCard.getInfo();
            }
        }
        if ((dirtyFlags & 12L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayText, newDayText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, newInfoText);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single full-refresh
            // bit.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit counts, including bit 1 from a parent change, until the next
            // executeBindings clears it.
            return this.dirtyFlags != 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the button and the has-pass text are looked up by id; nothing in executeBindings
        // writes to them.
        sViewsWithIds.put(R.id.card_pass, 3);
        sViewsWithIds.put(R.id.has_pass, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variable ids: 2 = parent binding, 7 = activity, 3 = pass card
        switch (variableId) {
            case 2:
                this.setParentBinding((android.databinding.ViewDataBinding) variable);
                return true;
            case 7:
                this.setActivity((PassCardActivity) variable);
                return true;
            case 3:
                this.setPassCard((PassCard) variable);
                return true;
            default:
                // Returning false for other ids tells the caller this layout has no such variable.
                return false;
        }
    }

    public void setParentBinding(android.databinding.ViewDataBinding parentBinding) {
        // Only stores the value: no flag is set and no rebind is requested, and executeBindings
        // never reads this field.
        this.parentBinding = parentBinding;
    }

    public void setActivity(PassCardActivity activity) {
        // Stored without marking anything dirty; executeBindings does not read the activity.
        this.activity = activity;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
        synchronized (this) {
            // Bit 4 makes the next pass meet the mask-12 test; for example flags 0 become 4, and 4
            // & 12 = 4, so both texts are refreshed.
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onParentBindingChanged((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onParentBindingChanged(android.databinding.ViewDataBinding ParentBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 is set, but executeBindings() never tests it, so a parent change has no visible
                    // effect here.
                    this.dirtyFlags |= 1;
                }
                // Returning true tells the base class the change was handled; any other field id
                // returns false.
                return true;
            }
        }
        return false;
    }

    public static PassCardItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view whose tag is not this layout's marker, so a view from another layout
        // fails at once with a RuntimeException.
        if (!"layout/item_pass_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassCardItemBinding(bindingComponent, view);
    }
}
