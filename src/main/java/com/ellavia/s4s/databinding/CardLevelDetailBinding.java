/*
 * Binds a CardLevel to the card level detail layout: setLevel stores the level, sets dirty bit 0x4
 * and requests a rebind, and the framework later calls executeBindings, which reads the level
 * once, derives the display strings and visibilities and writes them into the views. Pending work
 * is kept in mDirtyFlags under the object lock, where 0x8 means everything, 0x4 the level and 0x1
 * a change in observed slot 0. Bits from 0x10 upward are only ever set on the local copy inside
 * executeBindings, to record which branch of each conditional was taken. The template type decides
 * the layout: type 2 shows the limit section and a fixed title, any other type shows the price,
 * rewards and initial point sections and the level name.
 */
package com.ellavia.s4s.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CardDetailActivity;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.sloth.util.CommonUtils;

public class CardLevelDetailBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps the IDs of the six views that carry no binding expression to their slots in the array
	 * mapBindings fills, so slots 17 to 22 are found by ID instead of by binding tag.
	 */
	private static final SparseIntArray sViewsWithIds;
	public final ImageView			cardBg;
	public final ImageView			cardBgCover;
	public final SimpleDraweeView	icCardBg;
	public final TextView			tplNameBottom;
	public final TextView			sendCard;
	public final TextView			memberNumBottom;
	public final TextView			coupons;
	private final LinearLayout		priceLayout;
	public final LinearLayout		linearUseTips;
	private final TextView			tplNameTop;
	private final TextView			rewardsDesc;
	private final TextView			memberNumTop;
	private final TextView			priceText;
	private final TextView			expireText;
	private final LinearLayout		rewardsLayout;
	private final TextView			initPointText;
	private final LinearLayout		initPointLayout;
	private final LinearLayout		limitLayout;
	private final TextView			upgradeText;
	private final TextView			titleText;

	private final TextView preferenceText;
	private final TextView useDescText;
	public final FrameLayout root;

	private ViewDataBinding			mContainingBinding;
	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
	 * any bind pass can run.
	 */
	private long					mDirtyFlags = -1;
	private CardLevel				mLevel;
	private CardDetailActivity		mActivity;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.card_bg, 17);
		sViewsWithIds.put(R.id.card_bg_cover, 18);
		sViewsWithIds.put(R.id.ic_card_bg, 19);
		sViewsWithIds.put(R.id.coupons, 20);
		sViewsWithIds.put(R.id.send_card, 21);
		sViewsWithIds.put(R.id.linear_use_tips, 22);
	}
	public CardLevelDetailBinding(DataBindingComponent bindingComponent, View root) {
		// The final 1 reserves one observable local slot, slot 0, the only one onFieldChange
		// handles.
		super(bindingComponent, root, 1);
		// 23 is the number of view slots: tagged views with expressions fill 0 to 16 and the
		// ID-mapped views fill 17 to 22.
		Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.cardBg = (ImageView) bindings[17];
		this.cardBgCover = (ImageView) bindings[18];
		this.root = (FrameLayout) bindings[0];
		// Clearing the tag on each expression-bound view removes the marker mapBindings used to
		// find it; the ID-mapped views are left as they are.
		this.root.setTag(null);
		this.coupons = (TextView) bindings[20];
		this.icCardBg = (SimpleDraweeView) bindings[19];
		this.linearUseTips = (LinearLayout) bindings[22];
		this.tplNameTop = (TextView) bindings[1];
		this.tplNameTop.setTag(null);
		this.rewardsDesc = (TextView) bindings[10];
		this.rewardsDesc.setTag(null);
		this.rewardsLayout = (LinearLayout) bindings[11];
		this.rewardsLayout.setTag(null);
		this.initPointText = (TextView) bindings[12];
		this.initPointText.setTag(null);
		this.initPointLayout = (LinearLayout) bindings[13];
		this.initPointLayout.setTag(null);
		this.upgradeText = (TextView) bindings[14];
		this.upgradeText.setTag(null);
		this.preferenceText = (TextView) bindings[15];
		this.preferenceText.setTag(null);
		this.useDescText = (TextView) bindings[16];
		this.useDescText.setTag(null);
		this.memberNumTop = (TextView) bindings[2];
		this.memberNumTop.setTag(null);
		this.titleText = (TextView) bindings[3];
		this.titleText.setTag(null);
		this.limitLayout = (LinearLayout) bindings[6];
		this.limitLayout.setTag(null);
		this.priceText = (TextView) bindings[7];
		this.priceText.setTag(null);
		this.expireText = (TextView) bindings[8];
		this.expireText.setTag(null);
		this.priceLayout = (LinearLayout) bindings[9];
		this.priceLayout.setTag(null);
		this.sendCard = (TextView) bindings[21];
		this.tplNameBottom = (TextView) bindings[4];
		this.tplNameBottom.setTag(null);
		this.memberNumBottom = (TextView) bindings[5];
		this.memberNumBottom.setTag(null);
		setRootTag(root);
		// Schedules the first pass, so every view is written once even if setLevel is never
		// called.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 0x8 is the all bit; it lies inside the 0xc mask executeBindings tests, so a full
			// invalidation rewrites every view.
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit, including 0x1, counts as pending until executeBindings clears the
			// flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// IDs 2, 3 and 7 are the only accepted variables; any other returns false so the caller
		// can tell this layout has no such variable, and a value of the wrong type fails the cast.
		switch (variableId) {
			case 2:
				setContainingBinding((ViewDataBinding) variable);
				break;
			case 3:
				setLevel((CardLevel) variable);
				break;
			case 7:
				setActivity((CardDetailActivity) variable);
				break;
			default:
				variableSet = false;
		}
		return variableSet;
	}

	public void setContainingBinding(ViewDataBinding containingBinding) {
		this.mContainingBinding = containingBinding;

	}
	public void setActivity(CardDetailActivity activity) {
		this.mActivity = activity;

	}
	public void setLevel(CardLevel level) {
		this.mLevel = level;
		synchronized (this) {
			// 0x4 is the level bit; notifyPropertyChanged(3) tells observers of this binding that
			// the level variable changed, then requestRebind schedules executeBindings.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The base class calls this when an object registered in a local slot reports a change;
		// returning true makes it schedule a rebind.
		switch (localFieldId) {
			case 0:
				return onChangeContainingBinding((ViewDataBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeContainingBinding(ViewDataBinding ContainingBinding,
			int fieldId) {
		// Only fieldId 0, a whole-object change, is counted, and it only sets bit 0x1.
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
		synchronized (this) {
			// Snapshot and clear under the lock, so a setter running during this pass sets fresh
			// bits for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int level_moneyPerRewardPoint = 0;
		java.lang.String levelTplName = null;
		boolean levelTplType2 = false;
		boolean levelTplType2JavaLangObjectNull = false;
		java.lang.String levelUpgradeString = null;
		java.lang.String levelCardInitPointMoney = null;
		java.lang.String titleTextLevelCardString = null;
		int levelTplType = 0;
		int levelNum = 0;
		long longLevelPrice = 0;
		java.lang.String levelMoneyPerRewardPointJavaLangObject = null;
		java.lang.String titleTextLevelNameString = null;
		long levelPrice = 0;
		java.lang.String levelUseDesc = null;
		int level_expireDuration = 0;
		boolean excitingLevel = false;
		int levelTplType2AndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;
		int limitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
		boolean levelTplType2JavaLangObjectNotNull = false;
		java.lang.String preferenceText = null;
		java.lang.String levelMoneyPerRewardPointCon123 = null;
		java.lang.String levelPriceText = null;
		java.lang.String levelRewardsText = null;
		java.lang.String levelNumCon = null;
		java.lang.String levelExpireDuration86400 = null;
		java.lang.String expiredAt = null;
		CardLevel level = mLevel;

		// 0xc covers the level bit and the all bit. With a null level every read keeps its
		// default: null strings and 0 for number, price, type and duration, which gives the member
		// prefix followed by 0, '0元', the permanent validity text and the non-type-2 layout.
		if ((dirtyFlags & 0xcL) != 0) {

			if (level != null) {
				// read level.useDesc
				levelUseDesc = level.getUseDesc();
				// read level.moneyPerRewardPoint
				level_moneyPerRewardPoint = level.getMoneyPerRewardPoint();
				// read level.perferenceDesc
				preferenceText = level.getPerferenceDesc();
				// read level.upgradeString
				levelUpgradeString = level.getUpgradeString();
				// read level.tplName
				levelTplName = level.getTplName();
				// read level.cardInitPointMoney
				levelCardInitPointMoney = level.getCardInitPointMoney();
				// read level.num
				levelNum = level.getNum();
				// read level.price
				levelPrice = level.getPrice();
				// read level.tplType
				levelTplType = level.getTplType();
				// read level.expireDuration
				level_expireDuration = level.getExpireDuration();
			}

			// read CommonUtils.formatMoney(level.moneyPerRewardPoint)
			levelMoneyPerRewardPointCon123 = CommonUtils.formatFenCompact(level_moneyPerRewardPoint);
			// read @string/card_member_num_prefix + level.num
			levelMoneyPerRewardPointJavaLangObject = memberNumTop.getResources().getString(
					R.string.card_member_num_prefix)
					+ levelNum;
			// read @string/card_member_num_prefix + level.num
			levelNumCon
			= memberNumBottom.getResources().getString(R.string.card_member_num_prefix)
					+ levelNum;

			// read level.price / 100
			longLevelPrice = levelPrice / 100;
			// read tpl==2
			levelTplType2 = levelTplType == 2;
			// read tpl!=2
			levelTplType2JavaLangObjectNotNull = levelTplType != 2;
			// read level.expireDuration == 0
			excitingLevel = level_expireDuration == 0;
			// Type 2 sets 0x200 and 0x2000, any other type sets 0x100 and 0x1000; of these only
			// 0x1000 gates later work, the level name lookup.
			if ((dirtyFlags & 0xcL) != 0) {
				if (levelTplType2) {
					dirtyFlags |= 0x200L;
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x100L;
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0xcL) != 0) {
				if (levelTplType2JavaLangObjectNotNull) {
					dirtyFlags |= 0x800L;
				} else {
					dirtyFlags |= 0x400L;
				}
			}
			// A duration of 0 sets 0x80 and means permanent validity; any other value sets 0x40,
			// which gates building the day-count text.
			if ((dirtyFlags & 0xcL) != 0) {
				if (excitingLevel) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}
			// read "每消费" + CommonUtils.formatMoney(level.moneyPerRewardPoint)
			levelMoneyPerRewardPointCon123 = "每消费" + levelMoneyPerRewardPointCon123;
			// read level.price / 100 + "元"
			levelPriceText = longLevelPrice + "元";
			// read tpl==2 ? View.VISIBLE : View.GONE
			limitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((levelTplType2) ? (View.VISIBLE) : (View.GONE));
			// read tpl!=2 ? View.VISIBLE : View.GONE
			levelTplType2AndroidVisibilityGONEAndroidVisibilityVISIBLE =
					((levelTplType2JavaLangObjectNotNull) ? (View.VISIBLE)
							: (View.GONE));
			// read "每消费" + CommonUtils.formatMoney(level.moneyPerRewardPoint) + "元，赠送1积分"
			levelRewardsText = levelMoneyPerRewardPointCon123 + "元，赠送1积分";

		}
		// Runs only for a template type other than 2, since a type 2 card gets a fixed title and
		// never needs the name; a null name is replaced by the @string/empty resource rather than
		// left null.
		if ((dirtyFlags & 0x1000L) != 0) {

			if (level != null) {
				// read level.name
				titleTextLevelNameString = level.getName();
			}

			// read level.name == null
			levelTplType2JavaLangObjectNull = titleTextLevelNameString == null;
			if ((dirtyFlags & 0x1000L) != 0) {
				if (levelTplType2JavaLangObjectNull) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			// read level.name == null ? @string/empty : level.name
			titleTextLevelCardString = levelTplType2JavaLangObjectNull ?
					titleText.getResources().getString(io.rong.imkit.R.string.empty) : titleTextLevelNameString;
		}
		// Whole days by integer division: 259200 seconds gives 3, while 100000 gives 1 because the
		// remainder is dropped.
		if ((dirtyFlags & 0x40L) != 0) {

			// read "领取后" + (level.expireDuration / 86400) + "天内有效"
			levelExpireDuration86400 = "领取后" + (level_expireDuration / 86400) + "天内有效";
		}
		// Picks the permanent text when the duration is 0 and the day-count text otherwise, so a
		// zero duration never needs the 0x40 branch.
		if ((dirtyFlags & 0xcL) != 0) {

			// read level.expireDuration == 0 ? "永久有效" : "领取后" + (level.expireDuration / 86400) + "天内有效"
			expiredAt = excitingLevel ? "永久有效"
					: levelExpireDuration86400;
		}
		// read tpl==2 ? "权益卡" : (level.name == null ? @string/empty : level.name)
		if ((dirtyFlags & 0xcL) != 0) {
			// Type 2 overrides the name-based title with a fixed card label. Without a level or
			// full change the title becomes null, but the setText calls below are skipped in that
			// case anyway.
			if (levelTplType2) {
				titleTextLevelCardString = "权益卡";
			}
		} else {
			titleTextLevelCardString = null;
		}
		// batch finished

		if ((dirtyFlags & 0xcL) != 0) {

			// Every view write sits behind the same 0xc test, so a pass triggered only by bit 0x1
			// leaves the screen unchanged.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tplNameTop, levelTplName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.rewardsDesc, levelRewardsText);
			// rewardsLayout, initPointLayout and priceLayout share one visibility, shown for any
			// type other than 2, while limitLayout below takes the opposite value; exactly one of
			// the two groups is visible.
			this.rewardsLayout.setVisibility(levelTplType2AndroidVisibilityGONEAndroidVisibilityVISIBLE);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.initPointText, levelCardInitPointMoney);
			this.initPointLayout.setVisibility(levelTplType2AndroidVisibilityGONEAndroidVisibilityVISIBLE);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.upgradeText, levelUpgradeString);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.preferenceText, preferenceText);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.useDescText, levelUseDesc);
			// Top and bottom member-number views get the same prefix plus level number, each
			// prefix read through its own view's resources.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.memberNumTop, levelMoneyPerRewardPointJavaLangObject);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextLevelCardString);

			this.limitLayout.setVisibility(limitLayoutAndroidVisibilityVISIBLEAndroidVisibilityGONE);
			// The price is divided by 100 with integer division before the unit is appended: 1999
			// becomes '19元' and 99 becomes '0元'.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, levelPriceText);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.expireText, expiredAt);
			this.priceLayout.setVisibility(levelTplType2AndroidVisibilityGONEAndroidVisibilityVISIBLE);
			// The bottom name shows the same template name as tplNameTop.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tplNameBottom, levelTplName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.memberNumBottom, levelNumCon);
		}
	}
	public static CardLevelDetailBinding bind(View view, DataBindingComponent bindingComponent) {
		// Rejects a root whose tag does not name this layout, so a binding is never built over
		// views of a different layout.
		if (!"layout/activity_card_level_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new CardLevelDetailBinding(bindingComponent, view);
	}
}
