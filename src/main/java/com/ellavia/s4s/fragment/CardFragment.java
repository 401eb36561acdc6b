/*
 * Shows one member card and leads to its related screens. The card arrives as the serializable
 * "card" argument and is pushed into the data-binding layout. getCustomerCardDetail then fetches
 * it from the server, and the response replaces mCard and rebinds it. click dispatches on view id.
 * Each target screen is opened as WrapActivity with a "class" extra naming a fragment, a "title"
 * and either the card or its coupon package. Coming back from the coupon screen, opened for a
 * result, triggers another refresh through onActivityResult.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.databinding.FragCardBinding;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.Utility;
import com.ellavia.sloth.app.BaseFragment;

public class CardFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView and set in onViewCreated from the card level's image
     * or a bundled fallback.
     */
    @Bind(R.id.card_bg)
    SimpleDraweeView mCardBgImg;

    /**
     * Card currently shown: taken from the arguments, then replaced by each server response, so
     * later navigation passes the server's version.
     */
    private Card mCard;

    /**
     * Bound in onViewCreated to the view the host activity finds by frag_root, not to the view
     * returned from onCreateView.
     */
    FragCardBinding mBinding;

    public static CardFragment newInstance(Bundle argument) {
        CardFragment fragment = new CardFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @OnClick({R.id.pkg_layout, R.id.charge_record, R.id.consume_record, R.id.card_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.pkg_layout:
                // A card without a coupon package makes this tap do nothing. The title falls back
                // to a fixed label when the template is missing or its name is empty.
                if (mCard.getCouponPkg() != null) {
                    Intent jumpIntent = new Intent(getActivity(), WrapActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("couponpkg", mCard.getCouponPkg());
                    bd.putString("class", CardCouponsFragment.class.getCanonicalName());
                    if (mCard.getCardTpl() != null && !TextUtils.isEmpty(mCard.getCardTpl().getName())) {
                        bd.putString("title", mCard.getCardTpl().getName());
                    } else {
                        bd.putString("title", "会员卡优惠券");
                    }
                    jumpIntent.putExtras(bd);
                    // Request code 0. onActivityResult refreshes the card whatever result comes
                    // back.
                    startActivityForResult(jumpIntent, 0);
                }
                break;
            case R.id.charge_record:
                goChargeRecord(view);
                break;
            case R.id.consume_record:
                goConsumeRecord(view);
                break;
            case R.id.card_detail:
                goCardDetail(view);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = (FragCardBinding) android.databinding.DataBindingUtil.bind(getActivity().findViewById(R.id.frag_root));

        // mCard is assigned only when the argument is present.
        if (getArguments().getSerializable("card") != null) {
            mCard = (Card) getArguments().getSerializable("card");
            mBinding.setCard(mCard);
        }

        // The refresh is asynchronous, so the background chosen below comes from the argument
        // card, not from the server response.
        getCustomerCardDetail();

        // A level with a non-empty image URL loads it through SimpleDraweeView. With no level, or
        // an empty URL, the bundled ic_card_bg is passed through Utility.toRoundedBitmap and set
        // directly.
        if (mCard.getLevel() != null) {
            if (!TextUtils.isEmpty(mCard.getLevel().getImage())) {
                mCardBgImg.setImageURI(Uri.parse(mCard.getLevel().getImage()));
            } else {
                Bitmap bitmap = Utility.toRoundedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_card_bg)).getBitmap(), 20.0F);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                mCardBgImg.setImageDrawable(drawable);
            }
        } else {
            Bitmap bitmap = Utility.toRoundedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_card_bg)).getBitmap(), 20.0F);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            mCardBgImg.setImageDrawable(drawable);
        }
    }

    /**
     * The detail, consume and charge methods build the same extras, differing only in the fragment
     * class and title, and start WrapActivity without expecting a result.
     */
    public void goCardDetail(View v) {

        Intent jumpIntent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", CardDetailFragment.class.getCanonicalName());
        bundle.putSerializable("card", mCard);
        bundle.putString("title", "会员卡详情");
        jumpIntent.putExtras(bundle);
        startActivity(jumpIntent);
    }

    public void goConsumeRecord(View v) {

        Intent jumpIntent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", ConsumeRecordsFragment.class.getCanonicalName());
        bundle.putSerializable("card", mCard);
        bundle.putString("title", "消费记录");
        jumpIntent.putExtras(bundle);
        startActivity(jumpIntent);
    }

    public void goChargeRecord(View v) {

        Intent jumpIntent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", ChargeRecordsFragment.class.getCanonicalName());
        bundle.putSerializable("card", mCard);
        bundle.putString("title", "充值记录");
        jumpIntent.putExtras(bundle);
        startActivity(jumpIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes before passing to super, for any request code.
        getCustomerCardDetail();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the card by mCard.getId() and registers the subscription through addRxSubscription.
     * Errors are swallowed, so mCard and the bound layout keep their last values.
     */
    public void getCustomerCardDetail() {
        addRxSubscription(ApiImpl.instance().getUserCardDetail(mCard.getId(), new ProgressSubscriber(getContext(), false) {
            @Override
            protected void _onError(int code, String error) {
                // errors are ignored here
            }

            // Swaps in the whole response object and rebinds it, so every field shown comes from
            // the server's card.
            protected void updateCard(Card card) {
                mCard = card;
                mBinding.setCard(mCard);
            }

            @Override
            protected void _onNext(Object o) {
                updateCard((Card) o);
            }
        }));
    }
}
