/*
 * Binds a DiscountInfo coupon template to the views of a coupon detail screen: title, type brief
 * and background icon, validity, conditions, counts, shop name and an action button. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, adds further bits for the values it needs, and writes only the
 * view groups whose inputs changed. The discount is observed in registration slot 1 and its shop
 * in slot 2, so property changes on either come back through onFieldChange into the same flag
 * word, which is always accessed under the binding's own lock.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CouponTplDetailActivity;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.DiscountInfo;

public class CouponTplDetailBinding extends ViewDataBinding {
    
    /**
     * Null because the layout has no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that are found by id rather than by binding tag to their slots in the
     * bindings array, indexes 12 and 13.
     */
    private static final SparseIntArray sViewsWithIds;
    private ViewDataBinding mIncludedBinding;
    public final LinearLayout bottomLinear;
    private CouponTplDetailActivity mActivity;
    public final TextView actionButton;
    public final FrameLayout frameLayout;
    public final TextView briefText;
    private DiscountInfo mDiscount;
    public final TextView leaveNumText;
    private final LinearLayout contentLayout;
    private final TextView titleText;
    private final TextView canSendText;
    private final TextView validTimeText;
    private final TextView conditionText;
    private final TextView descText;
    public final TextView shopNameText;
    public final LinearLayout useTipsLayout;
    public final TextView totalNumText;
    /**
     * Low bits: 1 included binding, 2 discount, 4 shop, 16 discount field 17, 32 discount field
     * 15, 64 full invalidation; higher bits are only set inside executeBindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_use_tips, 12);
        sViewsWithIds.put(R.id.bottom_linear, 13);
    }

    public CouponTplDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable registration slots: 0, 1 and 2 in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        // Walks the view tree once and returns 14 views indexed by their binding position, so each
        // cast below relies on that fixed index layout.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomLinear = (LinearLayout) bindings[13];
        this.actionButton = (TextView) bindings[11];
        // Clears the binding tag left on each bound view after mapping; views 12 and 13 came from
        // sViewsWithIds and are not cleared.
        this.actionButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.briefText = (TextView) bindings[3];
        this.briefText.setTag(null);
        this.leaveNumText = (TextView) bindings[10];
        this.leaveNumText.setTag(null);
        this.useTipsLayout = (LinearLayout) bindings[12];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.canSendText = (TextView) bindings[5];
        this.canSendText.setTag(null);
        this.validTimeText = (TextView) bindings[6];
        this.validTimeText.setTag(null);
        this.conditionText = (TextView) bindings[7];
        this.conditionText.setTag(null);
        this.descText = (TextView) bindings[8];
        this.descText.setTag(null);
        this.shopNameText = (TextView) bindings[2];
        this.shopNameText.setTag(null);
        this.totalNumText = (TextView) bindings[9];
        this.totalNumText.setTag(null);
        setRootTag(root);
        // Sets bit 64 so the first executeBindings fills every view group.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 64 lies in every group mask (0x42, 0x46, 0x52, 0x62),
            // so every group is recomputed whatever other bits were pending.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including a single field bit such as 32, counts as a pending
            // change.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable id to its setter; any other id returns false so the caller knows this
        // binding does not declare it.
        switch (variableId) {
            case 2:
                setIncludedBinding((ViewDataBinding) variable);
                return true;
            case 3:
                setDiscount((DiscountInfo) variable);
                return true;
            case 7:
                setActivity((CouponTplDetailActivity) variable);
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setIncludedBinding(ViewDataBinding variable) {
        this.mIncludedBinding = variable;
    }

    /**
     * Only stores the activity; like the included binding it sets no dirty bit and executeBindings
     * never reads it.
     */
    public void setActivity(CouponTplDetailActivity Activity) {
        this.mActivity = Activity;
    }

    public void setDiscount(DiscountInfo Discount) {
        // Registers the discount in slot 1 so its property changes reach onChangeDiscount; it must
        // happen before the flag is set so the new object is the one observed.
        updateRegistration(1, Discount);
        this.mDiscount = Discount;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of this binding that variable 3 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; returning true tells the base class a flag was set and
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
            case 1:
                return onChangeDiscount((DiscountInfo) object, fieldId);
            case 2:
                return onChangeShop((CarShop) object, fieldId);
            default:
                return false;
        }
    }
    
    private boolean onChangeIncludedBinding(ViewDataBinding includedBinding, int fieldId) {
        switch (fieldId) {
            // Field 0 means all properties changed.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeDiscount(DiscountInfo discount, int fieldId) {
        switch (fieldId) {
            // Field 0 (all properties) marks the whole discount dirty, which recomputes every
            // group that reads it.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            // A change to field 15 sets bit 32, which only the title mask 0x62 includes, so only
            // titleText is rewritten.
            case 15:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            // A change to field 17 sets bit 16, which only the type mask 0x52 includes, so only
            // the brief text and background are rewritten.
            case 17:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeShop(CarShop shop, int fieldId) {
        switch (fieldId) {
            // Bit 4 falls only in mask 0x46, so a shop change rewrites just the shop name.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means changes arriving during this pass set fresh
        // bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DiscountInfo.Statistics statistics = null;
        boolean hasTotalNum = false;
        boolean discountNotNull = false;
        boolean isDiscountType = false;
        boolean descIsNull = false;
        String canSendNumTxt = null;
        boolean statisticsIsNull = false;
        String leaveNumStr = null;
        String title = null;
        String desc = null;
        boolean titleIsNull = false;
        boolean expired = false;
        String dispatchText = null;
        String actionText = null;
        boolean totalNumUnlimited = false;
        DiscountInfo discount = this.mDiscount;
        String validTime = null;
        boolean actionEnabled = false;
        int totalNum = 0;
        String leaveNumLabel = null;
        String descOrEmpty = null;
        String conditionStr = null;
        boolean hasStatistics = false;
        String typeBrief = null;
        int leaveNumVisibility = 0;
        Drawable typeIcon = null;
        int type = 0;
        // Bits above 0x7f are derived flags selecting which values get computed below
        if ((dirtyFlags & 0x76L) != 0) {
            if ((dirtyFlags & 0x42L) != 0) {
                boolean notExpired;
                // A null discount leaves every value null and notExpired false, so it is shown as
                // expired.
                if (discount != null) {
                    statistics = discount.getStatistics();
                    notExpired = discount.getExpire();
                    canSendNumTxt = discount.getCanSendNumTxt();
                    desc = discount.getDesc();
                    validTime = discount.getValidTime(getRoot().getContext());
                    conditionStr = discount.getConditionStr(getRoot().getContext());
                } else {
                    notExpired = false;
                }
                statisticsIsNull = statistics == null;
                hasStatistics = statistics != null;
                expired = !notExpired;
                descIsNull = desc == null;
                // Each derived bit pair records which branch was taken, so later blocks compute
                // only the value that branch will use; for example non-null statistics set 0x800
                // and 0x8000000 for the leave and total labels.
                if ((dirtyFlags & 0x42L) != 0) {
                    if (statisticsIsNull) {
                        dirtyFlags |= 0x1000L | 0x10000000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x42L) != 0) {
                    if (hasStatistics) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Not expired sets 0x2000000 for the dispatch text and 0x80000000 for the num
                // check; expired sets bits no later block reads.
                if ((dirtyFlags & 0x42L) != 0) {
                    if (expired) {
                        dirtyFlags |= 0x4000000L | 0x100000000L;
                    } else {
                        dirtyFlags |= 0x2000000L | 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x42L) != 0) {
                    if (descIsNull) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            }
            // Covers shop changes (bit 4) as well as discount changes, so bit 0x400000 later
            // fetches the shop only when a discount exists.
            if ((dirtyFlags & 0x46L) != 0) {
                discountNotNull = discount != null;
                if ((dirtyFlags & 0x46L) != 0) {
                    if (discountNotNull) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (discount != null) {
                    title = discount.getTitle();
                }
                titleIsNull = title == null;
                if ((dirtyFlags & 0x62L) != 0) {
                    if (titleIsNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (discount != null) {
                    type = discount.getType();
                }
                // Type 2 is handled directly when the brief and icon are chosen; every other type
                // sets 0x8000 and 0x800000 so the type 1 test below picks between the other two
                // looks.
                isDiscountType = type == 2;
                if ((dirtyFlags & 0x52L) != 0) {
                    if (isDiscountType) {
                        dirtyFlags |= 0x10000L | 0x1000000L;
                    } else {
                        dirtyFlags |= 0x8000L | 0x800000L;
                    }
                }
            }
        }
        // A null title falls back to the string resource named empty from another package's
        // resources.
        String titleStr = (dirtyFlags & 0x62L) != 0
                ? (titleIsNull ? this.titleText.getResources().getString(io.rong.imkit.R.string.empty) : title)
                : null;
        // Example: type 1 sets 0x8000 and 0x800000, isFullMinusType is true, and the fullminus
        // brief and coupon_detail_fullminus drawable are chosen; type 0 picks the voucher pair.
        if ((dirtyFlags & 0x808000L) != 0) {
            boolean isFullMinusType = type == 1;
            if ((dirtyFlags & 0x800000L) != 0) {
                if (isFullMinusType) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                if (isFullMinusType) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                if (isFullMinusType) {
                    typeBrief = this.briefText.getResources().getString(R.string.fullminus_brief);
                } else {
                    typeBrief = this.briefText.getResources().getString(R.string.voucher_brief);
                }
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                if (isFullMinusType) {
                    typeIcon = getDrawableFromResource(this.contentLayout, R.drawable.coupon_detail_fullminus);
                } else {
                    typeIcon = getDrawableFromResource(this.contentLayout, R.drawable.coupon_detail_voucher);
                }
            }
        }
        boolean hasNum = false;
        boolean shopNotNull = false;
        CarShop shop = null;
        // The mask is the OR of 0x80000000, 0x8000000, 0x2000000, 0x400000, 0x40000 and 0x800, so
        // this block runs only when one of the value bits set above asks for it.
        if ((dirtyFlags & 0x8a440800L) != 0) {
            if ((dirtyFlags & 0x800L) != 0) {
                int canSendNum = discount != null ? discount.getCanSendNum() : 0;
                // Appends the count to the label resource; with canSendNum 5 the text is the
                // leave_num string followed by 5.
                leaveNumLabel = this.leaveNumText.getResources().getString(R.string.leave_num) + canSendNum;
            }
            // Reads totalNum, which stays 0 when statistics is null; -1 marks an unlimited total.
            if ((dirtyFlags & 0x8040000L) != 0) {
                if (discount != null) {
                    statistics = discount.getStatistics();
                }
                if (statistics != null) {
                    totalNum = statistics.totalNum;
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    // Example: totalNum 100 gives true and the leave-count view is shown; -1 gives
                    // false and it is hidden.
                    hasTotalNum = totalNum != -1;
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                    totalNumUnlimited = totalNum == -1;
                    if ((dirtyFlags & 0x8000000L) != 0) {
                        if (totalNumUnlimited) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (discount != null) {
                    shop = discount.getShop();
                }
                // Slot 2 now observes this shop, so its changes reach onChangeShop.
                updateRegistration(2, shop);
                shopNotNull = shop != null;
            }
            if ((dirtyFlags & 0x82000000L) != 0) {
                // A null discount counts as num 0, the same as an exhausted one.
                boolean noNum = (discount != null ? discount.getNum() : 0) == 0;
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (noNum) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    if (noNum) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                // Only reached when not expired, so this text is the button label for a live
                // coupon.
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (noNum) {
                        dispatchText = this.actionButton.getResources().getString(R.string.no_number);
                    } else {
                        dispatchText = this.actionButton.getResources().getString(R.string.dispatch_now);
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    hasNum = !noNum;
                }
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The description view gets an empty string instead of null text.
            descOrEmpty = descIsNull ? "" : desc;
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Without statistics the leave and total views both show the empty resource instead of
            // a count.
            if (statisticsIsNull) {
                leaveNumStr = this.leaveNumText.getResources().getString(io.rong.imkit.R.string.empty);
            } else {
                leaveNumStr = leaveNumLabel;
            }
            if (!hasStatistics) {
                hasTotalNum = false;
            }
            // Expiry overrides the num-based text: an expired coupon with stock still reads as
            // expired.
            if (expired) {
                actionText = this.actionButton.getResources().getString(R.string.coupon_expired);
            } else {
                actionText = dispatchText;
            }
            // The button can be enabled only when the coupon has not expired and the
            // discount has a nonzero num. A null discount counts as num 0.
            actionEnabled = expired ? false : hasNum;
            if (hasTotalNum) {
                dirtyFlags |= 0x10000000000L;
            } else {
                dirtyFlags |= 0x8000000000L;
            }
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            leaveNumVisibility = hasTotalNum ? View.VISIBLE : View.INVISIBLE;
        }
        String brief;
        Drawable icon;
        // Type 2 gets the discount drawable and brief; other types use the pair chosen above from
        // the type 1 test.
        if ((dirtyFlags & 0x52L) != 0) {
            if (isDiscountType) {
                icon = getDrawableFromResource(this.contentLayout, R.drawable.coupon_detail_discount);
                brief = this.briefText.getResources().getString(R.string.discount_brief);
            } else {
                icon = typeIcon;
                brief = typeBrief;
            }
        } else {
            icon = null;
            brief = null;
        }
        // A null discount forces shopNotNull false, since the shop lookup above only ran for a
        // non-null discount.
        if ((dirtyFlags & 0x46L) != 0) {
            if (!discountNotNull) {
                shopNotNull = false;
            }
            if ((dirtyFlags & 0x46L) != 0) {
                if (shopNotNull) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        } else {
            shopNotNull = false;
        }
        String totalNumLabel;
        if ((dirtyFlags & 0x8000000L) != 0) {
            // An unlimited total shows a fixed literal after the label instead of -1.
            Object totalNumValue = totalNumUnlimited ? "不限张" : Integer.valueOf(totalNum);
            totalNumLabel = this.totalNumText.getResources().getString(R.string.coupon_total_num) + totalNumValue;
        } else {
            totalNumLabel = null;
        }
        boolean shopHasName;
        String shopName;
        // Set only when a shop exists, so the name is read from a non-null shop.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (discount != null) {
                shop = discount.getShop();
            }
            updateRegistration(2, shop);
            if (shop != null) {
                shopName = shop.getName();
            } else {
                shopName = null;
            }
            shopHasName = shopName != null;
        } else {
            shopName = null;
            shopHasName = false;
        }
        String totalNumStr;
        // Only computed when the discount group is dirty; statistics null again uses the empty
        // resource.
        if ((dirtyFlags & 0x42L) == 0) {
            totalNumStr = null;
        } else if (statisticsIsNull) {
            totalNumStr = this.totalNumText.getResources().getString(io.rong.imkit.R.string.empty);
        } else {
            totalNumStr = totalNumLabel;
        }
        // The name counts as present only when the discount, its shop and the name are all
        // non-null.
        if ((dirtyFlags & 0x46L) != 0) {
            if (!shopNotNull) {
                shopHasName = false;
            }
            if ((dirtyFlags & 0x46L) != 0) {
                if (shopHasName) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            shopHasName = false;
        }
        // Bit 0x100 means a name exists, so the shop is re-read and the name taken for display.
        if ((dirtyFlags & 0x100L) != 0) {
            if (discount != null) {
                shop = discount.getShop();
            }
            updateRegistration(2, shop);
            if (shop != null) {
                shopName = shop.getName();
            }
        }
        // A missing name writes an empty string so the view does not keep an earlier shop's name.
        if ((dirtyFlags & 0x46L) != 0) {
            if (!shopHasName) {
                shopName = "";
            }
        } else {
            shopName = null;
        }
        // Each view group is written only when its mask matched; for example a change to field 15
        // alone leaves only bit 32 set, so only the title is rewritten.
        if ((dirtyFlags & 0x42L) != 0) {
            this.actionButton.setEnabled(actionEnabled);
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.leaveNumText.setVisibility(leaveNumVisibility);
            TextViewBindingAdapter.setText(this.leaveNumText, leaveNumStr);
            TextViewBindingAdapter.setText(this.canSendText, canSendNumTxt);
            TextViewBindingAdapter.setText(this.validTimeText, validTime);
            TextViewBindingAdapter.setText(this.conditionText, conditionStr);
            TextViewBindingAdapter.setText(this.descText, descOrEmpty);
            TextViewBindingAdapter.setText(this.totalNumText, totalNumStr);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.briefText, brief);
            // Sets the type icon as the content layout's background, not as an image view.
            ViewBindingAdapter.setBackground(this.contentLayout, icon);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleStr);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // Runs on shop changes (bit 4) as well as discount changes, so renaming the shop
            // refreshes this text.
            TextViewBindingAdapter.setText(this.shopNameText, shopName);
        }
    }

    public static CouponTplDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag set at inflation; any other tag, including null, is
        // rejected.
        if ("layout/activity_coupon_template_detail_0".equals(view.getTag())) {
            return new CouponTplDetailBinding(bindingComponent, view);
        }
        // The message includes the actual tag so a wrong layout can be identified.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
