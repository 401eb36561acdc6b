/*
 * Lists the coupons of one coupon package handed in through the arguments and opens a detail
 * screen for a tapped coupon. newInstance stores the Bundle, onCreateView inflates and binds the
 * views, and onViewCreated calls init. init reads the package under couponpkg and fills the list.
 * The fragment itself is passed to the adapter as the CarCouponClickListener, and onCarCouponClick
 * is the method of that interface.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.CouponDetailActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.CouponItemBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.CouponPkgEntity;
import com.ellavia.s4s.listener.CarCouponClickListener;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CardCouponsFragment extends BaseFragment implements CarCouponClickListener {
    public static CardCouponsFragment newInstance(Bundle bundle){
        CardCouponsFragment fragment =new CardCouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.card_list)
    AutoLoadMoreListView mCardCouponsList;
    CouponPkgEntity mCouponPkg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_card_all, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init(){
        mCouponPkg =(CouponPkgEntity) getArguments().getSerializable("couponpkg");
        // An adapter is attached only when the package and its coupon list exist and hold at least
        // one coupon; otherwise the list is left without an adapter.
        if(null != mCouponPkg && null != mCouponPkg.getCoupons() && mCouponPkg.getCoupons().size()>0){
            mCardCouponsList.setAdapter(new BindingListAdapter<>(mCouponPkg.getCoupons(),this,R.layout.item_coupon));
        }
    }

    @Override
    public void onCarCouponClick(View view) {
        // Relies on the tapped row's tag holding its CouponItemBinding; a null coupon opens
        // nothing.
        Coupon item =  ((CouponItemBinding)view.getTag()).getCoupon();
        if(null != item){
            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail activity receives the coupon as a Serializable extra under the key
            // coupon.
            bundle.putSerializable("coupon", item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
