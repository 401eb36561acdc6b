/*
 * Binds one payment detail row from a PayInfo. The user it carries supplies the avatar, name and
 * phone, and its order supplies the type, pay type, discount, paid price and plate, with fallback
 * strings where a value is null. setPayInfo() sets a dirty bit and requests a rebind;
 * executeBindings() takes and clears the bits under the object lock, derives the texts and writes
 * only the view groups whose mask matches. The user is observed through local field 0 and
 * re-registered on each pass that reads it, so its changes come back through onFieldChange and
 * rebind the user views.
 */
package com.ellavia.s4s.databinding;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.ellavia.S4SFinancialClient.R;

public class FinanceDetailItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView discountView;
    public final android.widget.TextView paidPriceView;
    public final android.widget.TextView plateView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView typeView;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Filled with the user's avatar URL through ImageViewBindingAdapter.setImageUri.
     */
    private final com.facebook.drawee.view.SimpleDraweeView avatarView;
    private final android.widget.TextView nameView;
    private final android.widget.TextView payTypeView;
    public final android.widget.TextView phoneView;
    private android.databinding.ViewDataBinding presenter;
    private com.ellavia.s4s.activity.PayInfoDetailActivity activity;
    /**
     * Source of every shown value; both the user and the order are taken from it on each pass that
     * needs them.
     */
    private com.ellavia.s4s.entity.PayInfo payInfo;
    /**
     * Bit flags: 0x1 user, 0x2 presenter, 0x8 payInfo, 0x10 user field 1, 0x20 full rebind.
     * Starting at -1 makes the first executeBindings() write everything.
     */
    private long dirtyFlags = -1;

    public FinanceDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: local field 0 for the user and 1 for the presenter.
        super(bindingComponent, root, 2);
        // Looks up 10 bound views; each array index fixes which field a view lands in, so the
        // casts below must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.avatarView = ((com.facebook.drawee.view.SimpleDraweeView) bindings[1]);
        this.avatarView.setTag(null);
        this.discountView = ((android.widget.TextView) bindings[8]);
        this.discountView.setTag(null);
        this.nameView = ((android.widget.TextView) bindings[2]);
        this.nameView.setTag(null);
        this.paidPriceView = ((android.widget.TextView) bindings[9]);
        this.paidPriceView.setTag(null);
        this.payTypeView = ((android.widget.TextView) bindings[5]);
        this.payTypeView.setTag(null);
        this.phoneView = ((android.widget.TextView) bindings[3]);
        this.phoneView.setTag(null);
        this.plateView = ((android.widget.TextView) bindings[6]);
        this.plateView.setTag(null);
        this.timeView = ((android.widget.TextView) bindings[7]);
        this.timeView.setTag(null);
        this.typeView = ((android.widget.TextView) bindings[4]);
        this.typeView.setTag(null);
        setRootTag(root);
        // Schedules the first pass with every view marked dirty, so all of them are written even
        // before setPayInfo() runs.
        invalidateAll();
    }

    /**
     * 0x20 is part of every mask tested in executeBindings(), so this rewrites every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 2, 3 and 7 return false, telling the caller this binding has no such
        // variable.
        switch (variableId) {
            case 2:
                setPresenter((android.databinding.ViewDataBinding) variable);
                return true;
            case 7:
                setActivity((com.ellavia.s4s.activity.PayInfoDetailActivity) variable);
                return true;
            case 3:
                setPayInfo((com.ellavia.s4s.entity.PayInfo) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(android.databinding.ViewDataBinding Presenter) {
        this.presenter = Presenter;
    }

    /**
     * Stored only. No bit is set, and executeBindings() never reads the activity.
     */
    public void setActivity(com.ellavia.s4s.activity.PayInfoDetailActivity Activity) {
        this.activity = Activity;
    }

    public void setPayInfo(com.ellavia.s4s.entity.PayInfo PayInfo) {
        // Bit 0x8 is part of masks 0x28, 0x29 and 0x39, so a new PayInfo rewrites every view, the
        // user views included, since the user is read from it.
        this.payInfo = PayInfo;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The user is registered at local field 0 in executeBindings(), so changes to it route here.
                return onChangeUser((com.ellavia.s4s.account.User) object, fieldId);
            case 1:
                return onChangePresenter((android.databinding.ViewDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(com.ellavia.s4s.account.User User, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1, which is in masks 0x29 and 0x39, so the name, phone and avatar
            // are rewritten.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 1 sets 0x10, which is only in mask 0x39: for example 0x10 & 0x29 is 0 and
            // 0x10 & 0x28 is 0, so such a change rewrites the avatar alone.
            case 1: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Any other field id returns false and requests no rebind.
        return false;
    }

    private boolean onChangePresenter(android.databinding.ViewDataBinding Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock leaves changes made during this pass for
        // the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String userPhone = null;
        com.ellavia.s4s.account.User user = null;
        java.lang.String userName = null;
        java.lang.String orderCarPlateNo = null;
        java.lang.String userPhonePhone2 = null;
        com.ellavia.s4s.entity.PayInfo payInfo = this.payInfo;
        java.lang.String userAvatarUrl = null;
        java.lang.String stringFormatParkingPaymentOrderDiscountPriceDiscountPrice = null;
        java.lang.String orderTypeName = null;
        java.lang.String payInfoTimeTimeTIMEEmpty = null;
        com.ellavia.s4s.entity.Car orderCar = null;
        java.lang.String orderOrderPayType = null;
        SpannableStringBuilder orderPaidPriceText = null;
        java.lang.String stringFormatPaymentOrderPaidPriceTextPaidPriceText = null;
        java.lang.String payInfoTime = null;
        com.ellavia.s4s.entity.MyOrder order = null;
        java.lang.String userAvatar2 = null;
        java.lang.String orderCarPlateNoText = null;
        boolean payInfoTimeNotNull = false;
        boolean orderCarPlateNoNotNull = false;
        boolean userAvatarUrlNotNull = false;
        boolean userNameNotNull = false;
        boolean userPhoneNotNull = false;

        // Mask 0x39 joins the user, payInfo, user field 1 and full-rebind bits, so it covers every
        // value derived below.
        if ((dirtyFlags & 0x39L) != 0) {
            // The order, time and plate depend only on payInfo or a full rebind, so a user-only
            // change such as 0x1 skips this block.
            if ((dirtyFlags & 0x28L) != 0) {
                if (payInfo != null) {
                    // read payInfo.time
                    payInfoTime = payInfo.getTime();
                    // read payInfo.order
                    order = payInfo.getOrder();
                }


                // read payInfo.time != null
                payInfoTimeNotNull = (payInfoTime) != (null);

                if ((dirtyFlags & 0x28L) != 0) {
                    if (payInfoTimeNotNull) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // With no order these values stay null, and the views bound to them are given null
                // text.
                if (order != null) {
                    // read order.typeName(context)
                    orderTypeName = order.getTypeName(getRoot().getContext());
                    // read order.discountPrice(context)
                    stringFormatParkingPaymentOrderDiscountPriceDiscountPrice = order.getDiscountPrice(getRoot().getContext());
                    // read order.paidPriceText(context)
                    orderPaidPriceText = order.getPaidPriceText(getRoot().getContext());
                    // read order.getOrderPayType(context)
                    orderOrderPayType = order.getOrderPayType(getRoot().getContext());
                    // read order.car
                    orderCar = order.getCar();
                }


                // read @string/item_finace_padiprice + order.paidPriceText(context)
                stringFormatPaymentOrderPaidPriceTextPaidPriceText = paidPriceView.getResources().getString(R.string.item_finace_padiprice) + orderPaidPriceText;
                // The plate is reached only through the order's car; a missing order or car leaves
                // it null, and the fallback below applies.
                if (orderCar != null) {
                    // read order.car.plateNo
                    orderCarPlateNo = orderCar.getPlateNo();
                }
                // read order.car.plateNo != null
                orderCarPlateNoNotNull = (orderCarPlateNo) != (null);
                if ((dirtyFlags & 0x28L) != 0) {
                    if (orderCarPlateNoNotNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            // The user is read from payInfo even on passes that skip the payInfo block, because
            // every user-driven pass still reaches here through mask 0x39.
            if (payInfo != null) {
                // read payInfo.user
                user = payInfo.getUser();
            }
            // Re-points local field 0 at the current user on each pass, so after a new PayInfo the
            // row follows that PayInfo's user.
            updateRegistration(0, user);
            if (user != null) {
                // read user.avatarUrl
                userAvatarUrl = user.getAvatarUrl();
            }
            // read user.avatarUrl != null
            userAvatarUrlNotNull = (userAvatarUrl) != (null);
            if ((dirtyFlags & 0x39L) != 0) {
                if (userAvatarUrlNotNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Name and phone are skipped on passes where only bit 0x10 is set.
            if ((dirtyFlags & 0x29L) != 0) {
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.phone
                    userPhonePhone2 = user.getPhone();
                }


                // read user.name != null
                userNameNotNull = (userName) != (null);
                // read user.phone != null
                userPhoneNotNull = (userPhonePhone2) != (null);
                if ((dirtyFlags & 0x29L) != 0) {
                    if (userNameNotNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (userPhoneNotNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
        }
        // A null time or plate falls back to the string resource named empty from io.rong.imkit's
        // R.
        if ((dirtyFlags & 0x28L) != 0) {
            // read payInfo.time != null ? payInfo.time : @string/empty
            payInfoTimeTimeTIMEEmpty = payInfoTimeNotNull ? payInfoTime : timeView.getResources().getString(io.rong.imkit.R.string.empty);
            // read order.car.plateNo != null ? order.car.plateNo : @string/empty
            orderCarPlateNoText = orderCarPlateNoNotNull ? orderCarPlateNo : plateView.getResources().getString(io.rong.imkit.R.string.empty);
        }
        // A null phone uses the same empty resource, while a null name uses the app's
        // user_name_default string instead.
        if ((dirtyFlags & 0x29L) != 0) {
            // read user.phone != null ? user.phone : @string/empty
            userPhone = userPhoneNotNull ? userPhonePhone2 : phoneView.getResources().getString(io.rong.imkit.R.string.empty);
            // read user.name != null ? user.name : @string/user_name_default
            java.lang.String userNameUserNameNameDefault = userNameNotNull ? userName : nameView.getResources().getString(R.string.user_name_default);
            // userName is reused so the name write below picks up the resolved text.
            userName = userNameUserNameNameDefault;
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // read user.avatarUrl != null ? user.avatarUrl : null
            userAvatar2 = userAvatarUrlNotNull ? userAvatarUrl : null;
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountView, stringFormatParkingPaymentOrderDiscountPriceDiscountPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paidPriceView, stringFormatPaymentOrderPaidPriceTextPaidPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payTypeView, orderOrderPayType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.plateView, orderCarPlateNoText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, orderTypeName);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, userPhone);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // Runs on any of the four bits, so each user change and each new PayInfo sets the
            // avatar URI again.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.avatarView, userAvatar2);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, payInfoTimeTimeTIMEEmpty);
        }
    }

    public static FinanceDetailItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag, so a binding is never built over the
        // wrong layout.
        if (!"layout/item_finace_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FinanceDetailItemBinding(bindingComponent, view);
    }
}
