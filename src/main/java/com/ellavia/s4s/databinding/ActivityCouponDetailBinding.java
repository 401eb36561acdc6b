/*
 * Binds a Coupon and its DiscountInfo to the coupon detail screen: status button, car number,
 * validity, coupon id, discount background and brief, title, condition, description and shop name.
 * Setters and change callbacks only OR bits into dirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, computes each display value only when a bit in its mask
 * is set, then writes the views. The DiscountInfo and its CarShop are registered as observed
 * objects under local ids 0 and 2, so their property changes come back through onFieldChange as
 * further dirty bits.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.DiscountInfo;

public class ActivityCouponDetailBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Views found by id rather than by tag; each id maps to its slot in the array that mapBindings
	 * fills.
	 */
	private static final SparseIntArray sViewsWithIds;
	public final TextView briefText;
	private CouponDetailActivity activity;
	private Coupon coupon;
	private final LinearLayout discountLayout;
	/**
	 * Pending work as bits, guarded by this: 0x1 whole DiscountInfo, 0x2 subBinding, 0x4 shop,
	 * 0x10 coupon, 0x20 and 0x40 DiscountInfo fields 17 and 15, 0x80 everything. Higher bits are
	 * only set on the local copy inside executeBindings to route branches.
	 */
	private long dirtyFlags;
	public final ImageView progressImage;
	public final ScrollView scrollView;
	private ViewDataBinding subBinding;
	private final TextView conditionText;
	private final TextView couponIdText;
	private final TextView descText;
	public final TextView statusButton;
	public final TextView sendVerifyCodeButton;
	public final TextView shopText;
	private final TextView titleText;
	public final LinearLayout useTipsLayout;
	private final TextView validTimeText;
	private final TextView carNoText;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.linear_use_tips, 11);
		sViewsWithIds.put(io.rong.imkit.R.id.dialog_progress_img, 12);
		sViewsWithIds.put(R.id.send_verify_code, 13);
	}

	public ActivityCouponDetailBinding(DataBindingComponent bindingComponent, View root) {
		// 3 is the number of local field ids that onFieldChange dispatches on.
		super(bindingComponent, root, 3);
		this.dirtyFlags = -1;
		// Fills a 14-slot array with one view per slot, indices 0 to 13.
		Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes,
				sViewsWithIds);
		this.statusButton = (TextView) bindings[10];
		// Clears the tag that mapBindings used to find this view. Slots 11 to 13 were found by id,
		// so their tags are left alone.
		this.statusButton.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.progressImage = (ImageView) bindings[12];
		this.briefText = (TextView) bindings[3];
		this.briefText.setTag(null);
		this.useTipsLayout = (LinearLayout) bindings[11];
		this.discountLayout = (LinearLayout) bindings[1];
		this.discountLayout.setTag(null);
		this.titleText = (TextView) bindings[4];
		this.titleText.setTag(null);
		this.carNoText = (TextView) bindings[5];
		this.carNoText.setTag(null);
		this.validTimeText = (TextView) bindings[6];
		this.validTimeText.setTag(null);
		this.couponIdText = (TextView) bindings[7];
		this.couponIdText.setTag(null);
		this.conditionText = (TextView) bindings[8];
		this.conditionText.setTag(null);
		this.descText = (TextView) bindings[9];
		this.descText.setTag(null);
		this.sendVerifyCodeButton = (TextView) bindings[13];
		this.shopText = (TextView) bindings[2];
		this.shopText.setTag(null);
		setRootTag(root);
		// Marks everything dirty so the first executeBindings computes every view.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// This assigns instead of ORing. 0x80 is in every mask executeBindings tests, so every
			// output is recomputed.
			this.dirtyFlags = 128;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Ids 2, 3 and 7 are this layout's variables. Any other id returns false, so the caller
		// knows the value was not taken.
		switch (variableId) {
		case 2:
			setSubBinding((ViewDataBinding) variable);
			return true;
		case 3:
			setCoupon((Coupon) variable);
			return true;
		case 7:
			setActivity((CouponDetailActivity) variable);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Stores the reference only. No dirty bit is set, so no rebind follows.
	 */
	public void setSubBinding(ViewDataBinding subBinding) {
		this.subBinding = subBinding;
	}

	/**
	 * Stores the reference only. No dirty bit is set, so no rebind follows.
	 */
	public void setActivity(CouponDetailActivity Activity) {
		this.activity = Activity;
	}

	/**
	 * 0x10 is in every mask executeBindings tests, so a new coupon refreshes every bound view.
	 */
	public void setCoupon(Coupon Coupon) {
		this.coupon = Coupon;
		synchronized (this) {
			this.dirtyFlags |= 16;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object,
			int fieldId) {
		// Local id 0 is the registered DiscountInfo and 2 the registered CarShop. A true return
		// asks for a rebind.
		switch (localFieldId) {
		case 0:
			return onChangeDiscountInfo((DiscountInfo) object, fieldId);
		case 1:
			return onChangeSubBinding((ViewDataBinding) object, fieldId);
		case 2:
			return onChangeShop((CarShop) object, fieldId);
		default:
			return false;
		}
	}

	/**
	 * Field 0 means the whole object changed (0x1, every DiscountInfo-driven view). Field 17 sets
	 * 0x20, which of the view masks only 0xb1 includes, so only the brief and background refresh.
	 * Field 15 sets 0x40, only in 0xd1, so only the title refreshes. Other fields are ignored.
	 */
	private boolean onChangeDiscountInfo(DiscountInfo discountInfo, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		case 15:
			synchronized (this) {
				this.dirtyFlags |= 64;
			}
			return true;
		case 17:
			synchronized (this) {
				this.dirtyFlags |= 32;
			}
			return true;
		default:
			return false;
		}
	}

	private boolean onChangeSubBinding(ViewDataBinding subBinding,
			int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				this.dirtyFlags |= 2;
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * 0x4 appears only in 0xf5 and 0x95, so a shop change recomputes just the shop name.
	 */
	private boolean onChangeShop(CarShop shop, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				this.dirtyFlags |= 4;
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The bits are read and cleared under the lock. A change arriving mid-pass then sets
			// fresh bits and schedules another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		int discountType = 0;
		String conditionStr = null;
		DiscountInfo discountInfo = null;
		boolean isDiscountType = false;
		String desc = null;
		Drawable fullMinusOrVoucherDrawable = null;
		String usedOrExpiredText = null;
		boolean hasDiscountInfo = false;
		boolean descIsNull = false;
		String couponIdDisplay = null;
		boolean titleIsNull = false;
		Drawable discountDrawable = null;
		boolean verifyEnabled = false;
		Coupon coupon = this.coupon;
		String carNo = null;
		String validTime = null;
		boolean infoHasShop = false;
		String conditionDisplay = null;
		String descDisplay = null;
		String title = null;
		String couponId = null;
		int status = 0;
		boolean conditionIsNull = false;
		String titleDisplay = null;
		String briefDisplay = null;
		// When the coupon changed (0x10) or everything is dirty (0x80), records the permission
		// result as 0x80000000 or 0x40000000. Only the first later lets status 0 enable the
		// button.
		if ((dirtyFlags & 0x90L) != 0L && (dirtyFlags & 0x90L) != 0L) {
			if (AccountManager.getInstance().hasPermission20()) {
				dirtyFlags |= 0x80000000L;
			} else {
				dirtyFlags |= 0x40000000L;
			}
		}
		String validTimeDisplay;
		boolean statusUnused;
		boolean couponIdIsNull;
		String carNoDisplay;
		// 0xf5 is the union of every DiscountInfo-dependent mask. The current DiscountInfo is
		// registered as local id 0 so its changes reach onFieldChange.
		if ((dirtyFlags & 0xf5L) != 0L) {
			if (coupon != null) {
				discountInfo = coupon.getDiscountInfo();
			}
			updateRegistration(0, discountInfo);
			if ((dirtyFlags & 0xb1L) != 0L) {
				if (discountInfo != null) {
					discountType = discountInfo.getType();
				}
				// Type 2 takes the discount background and brief. Other types set 0x40000 and
				// 0x1000000000, which route them through the full-minus/voucher branch below.
				isDiscountType = discountType == 2;
				if ((dirtyFlags & 0xb1L) != 0L) {
					if (isDiscountType) {
						dirtyFlags = dirtyFlags | 0x80000L | 0x2000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x40000L | 0x1000000000L;
					}
				}
			}
			if ((dirtyFlags & 0x91L) != 0L) {
				if (discountInfo != null) {
					conditionStr = discountInfo.getConditionStr(getRoot().getContext());
					desc = discountInfo.getDesc();
				}
				// Null results set bits here. They later become the have_no string for the
				// condition and an empty string for the description.
				conditionIsNull = conditionStr == null;
				descIsNull = desc == null;
				if ((dirtyFlags & 0x91L) != 0L) {
					if (conditionIsNull) {
						dirtyFlags |= 0x2000000L;
					} else {
						dirtyFlags |= 0x1000000L;
					}
				}
				if ((dirtyFlags & 0x91L) != 0L) {
					if (descIsNull) {
						dirtyFlags |= 0x8000000L;
					} else {
						dirtyFlags |= 0x4000000L;
					}
				}
			}
			if ((dirtyFlags & 0x95L) != 0L) {
				// First link of the shop chain: 0x800000 (DiscountInfo exists) leads to fetching
				// the shop, a shop leads to 0x8000 and reading its name, and a name leads to
				// 0x200.
				hasDiscountInfo = discountInfo != null;
				if ((dirtyFlags & 0x95L) != 0L) {
					if (hasDiscountInfo) {
						dirtyFlags |= 0x800000L;
					} else {
						dirtyFlags |= 0x400000L;
					}
				}
			}
			if ((dirtyFlags & 0xd1L) != 0L) {
				if (discountInfo != null) {
					title = discountInfo.getTitle();
				}
				titleIsNull = title == null;
				if ((dirtyFlags & 0xd1L) != 0L) {
					if (titleIsNull) {
						dirtyFlags |= 0x800000000L;
					} else {
						dirtyFlags |= 0x400000000L;
					}
				}
			}
			if ((dirtyFlags & 0x90L) != 0L) {
				if (coupon != null) {
					carNo = coupon.getUserCarNo(getRoot().getContext());
					validTime = coupon.getValidTime(getRoot().getContext());
					couponId = coupon.getCouponId();
					status = coupon.getStatus();
				}
				carNoDisplay = new StringBuilder()
						.append(this.carNoText.getResources().getString(R.string.coupon_detail_CarNo))
						.append(carNo).toString();
				validTimeDisplay = this.validTimeText.getResources().getString(R.string.coupon_detail_validtime)
						+ validTime;
				couponIdIsNull = couponId == null;
				// Status 0 is the verifiable state. Any nonzero status sets 0x100000000 and gets
				// used or expired text.
				statusUnused = status == 0;
				if ((dirtyFlags & 0x90L) != 0L) {
					if (couponIdIsNull) {
						dirtyFlags |= 0x20000L;
					} else {
						dirtyFlags |= 0x10000L;
					}
				}
				if ((dirtyFlags & 0x80000000L) != 0L) {
					if (statusUnused) {
						dirtyFlags |= 0x200000L;
					} else {
						dirtyFlags |= 0x100000L;
					}
				}
				if ((dirtyFlags & 0x90L) != 0L) {
					if (statusUnused) {
						dirtyFlags |= 0x200000000L;
					} else {
						dirtyFlags |= 0x100000000L;
					}
				}
			} else {
				// Only DiscountInfo bits are dirty here. The coupon-level values stay null or
				// false, and the 0x90 guard keeps them from being written.
				validTimeDisplay = null;
				status = 0;
				statusUnused = false;
				couponId = null;
				couponIdIsNull = false;
				carNoDisplay = null;
			}
		} else {
			// Nothing DiscountInfo-related is dirty, for example only 0x2. Every output keeps its
			// default, and no view is written below.
			title = null;
			validTimeDisplay = null;
			discountType = 0;
			isDiscountType = false;
			discountInfo = null;
			hasDiscountInfo = false;
			status = 0;
			statusUnused = false;
			couponId = null;
			desc = null;
			descIsNull = false;
			couponIdIsNull = false;
			conditionStr = null;
			carNoDisplay = null;
			titleIsNull = false;
			conditionIsNull = false;
		}
		if ((dirtyFlags & 0x100000000L) != 0L) {
			// Example: status 1 gives the used string and status 2 the expired string. Status 0
			// never gets here, because 0x100000000 is only set for nonzero status.
			boolean isUsed = status == 1;
			if ((dirtyFlags & 0x100000000L) != 0L) {
				if (isUsed) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			usedOrExpiredText = isUsed ? this.statusButton.getResources().getString(R.string.used)
					: this.statusButton.getResources().getString(R.string.expired);
		}
		String fullMinusOrVoucherBrief;
		if ((dirtyFlags & 0x1000040000L) != 0L) {
			// Type 1 selects the full-minus drawable and brief. Any other type that isn't 2, such
			// as 3, falls to voucher.
			boolean isFullMinus = discountType == 1;
			if ((dirtyFlags & 0x40000L) != 0L) {
				if (isFullMinus) {
					dirtyFlags |= 0x800L;
				} else {
					dirtyFlags |= 0x400L;
				}
			}
			if ((dirtyFlags & 0x1000000000L) != 0L) {
				if (isFullMinus) {
					dirtyFlags |= 0x20000000L;
				} else {
					dirtyFlags |= 0x10000000L;
				}
			}
			if ((dirtyFlags & 0x40000L) != 0L) {
				fullMinusOrVoucherDrawable = isFullMinus
						? getDrawableFromResource(this.discountLayout, R.drawable.coupon_detail_fullminus)
						: getDrawableFromResource(this.discountLayout, R.drawable.coupon_detail_voucher);
			}
			if ((dirtyFlags & 0x1000000000L) != 0L) {
				fullMinusOrVoucherBrief = isFullMinus
						? this.briefText.getResources().getString(R.string.fullminus_brief)
						: this.briefText.getResources().getString(R.string.voucher_brief);
			} else {
				fullMinusOrVoucherBrief = null;
			}
		} else {
			fullMinusOrVoucherBrief = null;
		}
		if ((dirtyFlags & 0x90L) != 0L) {
			// A null coupon id shows the have_no string rather than a blank.
			couponIdDisplay = couponIdIsNull
					? this.couponIdText.getResources().getString(io.rong.imkit.R.string.have_no)
					: couponId;
		}
		if ((dirtyFlags & 0x80000000L) != 0L) {
			verifyEnabled = statusUnused;
		}
		boolean hasShop;
		CarShop shop;
		// The shop is fetched and registered under local id 2 only when DiscountInfo exists.
		// Otherwise hasShop stays false.
		if ((dirtyFlags & 0x800000L) != 0L) {
			if (discountInfo != null) {
				shop = discountInfo.getShop();
			} else {
				shop = null;
			}
			updateRegistration(2, shop);
			hasShop = shop != null;
		} else {
			shop = null;
			hasShop = false;
		}
		if ((dirtyFlags & 0x91L) != 0L) {
			conditionDisplay = conditionIsNull
					? this.conditionText.getResources().getString(io.rong.imkit.R.string.have_no)
					: conditionStr;
			descDisplay = descIsNull ? "" : desc;
		}
		if ((dirtyFlags & 0xd1L) != 0L) {
			titleDisplay = titleIsNull ? "" : title;
		}
		if ((dirtyFlags & 0xb1L) != 0L) {
			// For type 2 the full-minus/voucher values are null, because their bits were never
			// set, so the discount resources are the only source.
			discountDrawable = isDiscountType
					? getDrawableFromResource(this.discountLayout, R.drawable.coupon_detail_discount)
					: fullMinusOrVoucherDrawable;
			briefDisplay = isDiscountType
					? this.briefText.getResources().getString(R.string.discount_brief)
					: fullMinusOrVoucherBrief;
		}
		if ((dirtyFlags & 0x95L) != 0L) {
			// A shop only counts when DiscountInfo exists. infoHasShop carries the combined result
			// into the name step.
			if (!hasDiscountInfo) {
				hasShop = false;
			}
			if ((dirtyFlags & 0x95L) != 0L) {
				if (hasShop) {
					dirtyFlags |= 0x8000L;
					infoHasShop = hasShop;
				} else {
					dirtyFlags |= 0x4000L;
					infoHasShop = hasShop;
				}
			} else {
				infoHasShop = hasShop;
			}
		}
		String statusButtonText;
		boolean statusButtonEnabled;
		if ((dirtyFlags & 0x90L) != 0L) {
			// Verifying an unused coupon needs the account permission
			statusButtonEnabled = AccountManager.getInstance().hasPermission20() ? verifyEnabled : false;
			statusButtonText = statusUnused
					? this.statusButton.getResources().getString(R.string.coupon_verify)
					: usedOrExpiredText;
		} else {
			statusButtonText = null;
			statusButtonEnabled = false;
		}
		boolean showShopName;
		String shopName;
		if ((dirtyFlags & 0x8000L) != 0L) {
			// The shop is read again from DiscountInfo and re-registered, so the name comes from
			// the currently observed shop.
			if (discountInfo != null) {
				shop = discountInfo.getShop();
			}
			updateRegistration(2, shop);
			if (shop != null) {
				shopName = shop.getName();
			} else {
				shopName = null;
			}
			showShopName = shopName != null;
		} else {
			showShopName = false;
			shopName = null;
		}
		if ((dirtyFlags & 0x95L) != 0L) {
			// Example: DiscountInfo present, shop present, name null gives showShopName false, so
			// shopText becomes an empty string. Any missing link in the chain ends the same way.
			if (!infoHasShop) {
				showShopName = false;
			}
			if ((dirtyFlags & 0x95L) != 0L) {
				if (showShopName) {
					dirtyFlags |= 0x200L;
				} else {
					dirtyFlags |= 0x100L;
				}
			}
		} else {
			showShopName = false;
		}
		if ((dirtyFlags & 0x200L) != 0L) {
			if (discountInfo != null) {
				shop = discountInfo.getShop();
			}
			updateRegistration(2, shop);
			if (shop != null) {
				shopName = shop.getName();
			}
		}
		if ((dirtyFlags & 0x95L) != 0L) {
			// Within a shop-related pass, a hidden name is written as an empty string rather than
			// null.
			if (!showShopName) {
				shopName = "";
			}
		} else {
			shopName = null;
		}
		// Each view is written only when a bit in its own mask survived. A title-only change
		// (0x40) therefore touches titleText alone.
		if ((dirtyFlags & 0x90L) != 0L) {
			this.statusButton.setEnabled(statusButtonEnabled);
			TextViewBindingAdapter.setText(this.statusButton, statusButtonText);
			TextViewBindingAdapter.setText(this.carNoText, carNoDisplay);
			TextViewBindingAdapter.setText(this.validTimeText, validTimeDisplay);
			TextViewBindingAdapter.setText(this.couponIdText, couponIdDisplay);
		}
		if ((dirtyFlags & 0xb1L) != 0L) {
			TextViewBindingAdapter.setText(this.briefText, briefDisplay);
			ViewBindingAdapter.setBackground(this.discountLayout, discountDrawable);
		}
		if ((dirtyFlags & 0xd1L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, titleDisplay);
		}
		if ((dirtyFlags & 0x91L) != 0L) {
			TextViewBindingAdapter.setText(this.conditionText, conditionDisplay);
			TextViewBindingAdapter.setText(this.descText, descDisplay);
		}
		if ((dirtyFlags & 0x95L) != 0L) {
			TextViewBindingAdapter.setText(this.shopText, shopName);
		}
	}

	public static ActivityCouponDetailBinding bind(View view,
			DataBindingComponent bindingComponent) {
		// A null or different tag makes equals return false and throws, so a view tree not built
		// from this layout is never cast into the fields.
		if (!"layout/activity_coupon_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCouponDetailBinding(bindingComponent, view);
	}

}
