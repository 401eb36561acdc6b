/*
 * Binds a card screen layout to a Card. The constructor gathers the layout's views into fields.
 * setCard stores the card, marks it dirty and asks for a rebind. executeBindings then takes and
 * clears the dirty bits under the object's lock, reads the balance, level, point, title, coupon
 * count, card number, template and type from the card, and writes the derived text and visibility
 * into the views. A card of type 2 hides the balance, point, type and info sections along with
 * their dividers. bind builds the binding only for a root view that carries the expected layout
 * tag.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.entity.CardTpl;
import com.ellavia.s4s.fragment.CardFragment;
import com.ellavia.s4s.util.Utility;
import com.ellavia.sloth.util.CommonUtils;

public class FragCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that have ids but no binding expression are found by id into slots 15 to 21 of the
     * array that mapBindings fills. Slots 0 to 14 hold the views that carry expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_layout, 15);
        sViewsWithIds.put(R.id.card_bg, 16);
        sViewsWithIds.put(R.id.card_bg_cover, 17);
        sViewsWithIds.put(R.id.card_linear, 18);
        sViewsWithIds.put(R.id.pkg_layout, 19);
        sViewsWithIds.put(R.id.shopcard_detail, 20);
        sViewsWithIds.put(R.id.card_detail, 21);
    }
    // views
    private final TextView titleText;
    private final TextView couponText;
    private final View divider1;
    private final View divider2;
    private final TextView levelText;
    private final LinearLayout balanceLayout;
    private final TextView balanceText;
    private final View divider3;
    private final LinearLayout pointLayout;
    private final TextView pointText;
    private final View divider4;
    public final SimpleDraweeView cardBg;
    public final ImageView cardBgCover;
    public final LinearLayout cardDetail;
    public final FrameLayout cardLayout;
    public final TextView cardIdText;
    public final LinearLayout cardLinear;
    public final LinearLayout infoLayout;
    public final LinearLayout pkgLayout;
    public final LinearLayout shopcardDetail;
    public final ScrollView scrollView;
    public final LinearLayout typeLayout;
    // variables
    private ViewDataBinding mBindingComponent;
    private CardFragment mFragment;
    private Card mCard;
    /**
     * -1 sets every bit, so hasPendingBindings reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long dirtyFlags = -1L;

    public FragCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields. Slot 0 is the binding component handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Builds a 22-entry array from the view tree, placing each tagged view at its tag index
        // and each id listed above at its mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includes, sViewsWithIds);
        this.cardBg = (SimpleDraweeView) bindings[16];
        this.cardBgCover = (ImageView) bindings[17];
        this.cardDetail = (LinearLayout) bindings[21];
        this.cardLayout = (FrameLayout) bindings[15];
        this.cardIdText = (TextView) bindings[3];
        // Each view located through its binding tag has that tag cleared once it is stored. Views
        // located by id (slots 15 to 21) keep their tags.
        this.cardIdText.setTag(null);
        this.cardLinear = (LinearLayout) bindings[18];
        this.infoLayout = (LinearLayout) bindings[14];
        this.infoLayout.setTag(null);
        this.pkgLayout = (LinearLayout) bindings[19];
        this.shopcardDetail = (LinearLayout) bindings[20];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.couponText = (TextView) bindings[10];
        this.couponText.setTag(null);
        this.divider1 = (View) bindings[11];
        this.divider1.setTag(null);
        this.divider2 = (View) bindings[13];
        this.divider2.setTag(null);
        this.levelText = (TextView) bindings[2];
        this.levelText.setTag(null);
        this.balanceLayout = (LinearLayout) bindings[4];
        this.balanceLayout.setTag(null);
        this.balanceText = (TextView) bindings[5];
        this.balanceText.setTag(null);
        this.divider3 = (View) bindings[6];
        this.divider3.setTag(null);
        this.pointLayout = (LinearLayout) bindings[7];
        this.pointLayout.setTag(null);
        this.pointText = (TextView) bindings[8];
        this.pointText.setTag(null);
        this.divider4 = (View) bindings[9];
        this.divider4.setTag(null);
        this.typeLayout = (LinearLayout) bindings[12];
        this.typeLayout.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // Schedules the first executeBindings, so the views are filled even if setCard is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x8 on its own means refresh everything, and it is one
            // of the two bits that executeBindings tests.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 2, 3 and 7 are taken; any other id returns false, so the caller knows the
        // variable was not used. A value of the wrong type throws ClassCastException at the cast.
        switch (variableId) {
            case 2 :
                setBindingComponent((ViewDataBinding) variable);
                break;
            case 3 :
                setCard((Card) variable);
                break;
            case 7 :
                setFragment((CardFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBindingComponent(ViewDataBinding aBindingComponent) {
        mBindingComponent = aBindingComponent;
    }

    public void setFragment(CardFragment fragment) {
        // The fragment is only stored. No dirty bit or rebind request follows, so replacing it
        // leaves the views unchanged.
        this.mFragment = fragment;
    }

    public void setCard(Card card) {
        this.mCard = card;
        synchronized(this) {
            // 0x4 falls inside the 0xc mask, so the next pass rewrites every bound view from this
            // card. notifyPropertyChanged(3) then tells listeners that the card variable changed.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBindingComponent((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingComponent(ViewDataBinding bindingComponent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 means the observed object changed as a whole. Returning true
                        // makes the base class request a rebind.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock the setters use, so bits a
            // setter raises during this pass survive for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long balance = 0L;
        CardLevel level = null;
        long point = 0L;
        Card card = mCard;
        String titleString = null;
        String couponSize = null;
        String cardId = null;
        CardTpl cardTpl = null;
        int type = 0;
        String couponString;
        int typeVisibility;
        String pointString;
        int levelVisibility;
        String levelName;
        String cardIdString;
        String balanceString;

        // 0x4: card changed, 0x8: all dirty
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null card the defaults stay in place: balance, point and type are 0, and the
            // strings and objects are null.
            if (card != null) {
                balance = card.getBalance();
                level = card.getLevel();
                point = card.getPoint();
                titleString = card.getTitleString();
                couponSize = card.getCouponSize();
                cardId = card.getCardId();
                cardTpl = card.getCardTpl();
                type = card.getType();
            }

            balanceString = CommonUtils.formatFenToYuan(balance);
            // For example, point 120 gives "120", and a null card gives "0".
            pointString = "" + point;
            // String concatenation turns a null coupon size into the text null before the suffix
            // is added.
            couponString = couponSize + "张";
            cardIdString = Utility.formatCardNumber(cardId);
            boolean isTypeTwo = type == 2;
            if ((dirtyFlags & 0xcL) != 0) {
                if (isTypeTwo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            levelName = level != null ? level.getName() : null;
            String cardTplName = cardTpl != null ? cardTpl.getName() : null;
            // Type 2 gives GONE. Any other type gives VISIBLE, including the 0 that a null card
            // leaves.
            typeVisibility = isTypeTwo ? View.GONE : View.VISIBLE;
            boolean noCardTplName = cardTplName == null;
            // The level text shows only when the template or its name is missing. A named template
            // hides it.
            levelVisibility = noCardTplName ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0xcL) != 0) {
                if (noCardTplName) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            // These values are never applied, because the view block below is guarded by the same
            // 0xc mask.
            levelName = null;
            pointString = null;
            cardIdString = null;
            balanceString = null;
            couponString = null;
            levelVisibility = 0;
            typeVisibility = 0;
        }
        // All views are refreshed together, and the single typeVisibility value drives eight
        // layouts and dividers.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(cardIdText, cardIdString);
            typeLayout.setVisibility(typeVisibility);
            infoLayout.setVisibility(typeVisibility);
            TextViewBindingAdapter.setText(titleText, titleString);
            TextViewBindingAdapter.setText(couponText, couponString);
            divider1.setVisibility(typeVisibility);
            divider2.setVisibility(typeVisibility);
            levelText.setVisibility(levelVisibility);
            TextViewBindingAdapter.setText(levelText, levelName);
            balanceLayout.setVisibility(typeVisibility);
            TextViewBindingAdapter.setText(balanceText, balanceString);
            divider3.setVisibility(typeVisibility);
            pointLayout.setVisibility(typeVisibility);
            TextViewBindingAdapter.setText(pointText, pointString);
            divider4.setVisibility(typeVisibility);
        }
    }

    public static FragCardBinding bind(View root, DataBindingComponent bindingComponent) {
        // Fails fast when the root belongs to another layout, because the slot positions read in
        // the constructor would not match.
        if (!"layout/frag_card_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragCardBinding(bindingComponent, root);
    }
}
