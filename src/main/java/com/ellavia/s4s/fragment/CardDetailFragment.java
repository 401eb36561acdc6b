/*
 * Shows one membership card's level, benefit, condition and usage texts, and can also show a
 * consumption count. As a LazyFragment it builds its views in onCreateViewLazy, where init reads
 * the card from the arguments under card and calls update to fill the text views. onViewCreated
 * starts getCustomerCardDetail, and its success callback replaces mCard with the loaded card and
 * runs update again. getConsumeTimes requests records and writes the returned total into
 * resumeTimes. Both requests read mCard, and update writes the looked-up views, so both requests
 * depend on onCreateViewLazy having run.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.model.req.PointDetailRequest;
import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.app.fragment.LazyFragment;
import com.ellavia.sloth.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardDetailFragment extends LazyFragment {
    private Card mCard;
    private boolean mLoading;
    TextView cardLevel;
    TextView resumeTimes;
    TextView powerText;
    TextView rewardDetail;
    TextView userKnow;

    public static CardDetailFragment newInstance(Bundle bundle){
        CardDetailFragment fragment =new CardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(LOG_TAG, "onViewCreated");
        // Reads mCard.getId(), so mCard must already have been set by init at this point.
        getCustomerCardDetail();
    }

    private void init(){
        mCard =(Card) getArguments().getSerializable("card");
        update();
    }

    /**
     * With a level attached, the level supplies the name and all three texts; without one, the
     * card's own texts are used and cardLevel keeps its previous text. Null texts show as empty
     * strings, and a null card changes nothing.
     */
    private void update(){
        if(null != mCard){
            if(null != mCard.getLevel()){
                cardLevel.setText(mCard.getLevel().getName());
                rewardDetail.setText(mCard.getLevel().getPerferenceDesc()==null?"":mCard.getLevel().getPerferenceDesc());
                powerText.setText(mCard.getLevel().getConDesc()==null?"":mCard.getLevel().getConDesc());
                userKnow.setText(mCard.getLevel().getUseDesc()==null?"":mCard.getLevel().getUseDesc());
            }else{
                rewardDetail.setText(mCard.getPerferenceDesc()==null?"":mCard.getPerferenceDesc());
                powerText.setText(mCard.getConDesc()==null?"":mCard.getConDesc());
                userKnow.setText(mCard.getUseDesc()==null?"":mCard.getUseDesc());
            }
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        Logger.debug(LOG_TAG, "onCreateViewLazy");
        // Views exist only after this call, so the lookups and init must follow it.
        setContentView(R.layout.activity_card_detail);
        cardLevel = (TextView) findViewById(R.id.card_level_txt);
        resumeTimes = (TextView) findViewById(R.id.consume_times);
        powerText = (TextView) findViewById(R.id.power_txt);
        rewardDetail = (TextView) findViewById(R.id.reward_detail);
        userKnow = (TextView) findViewById(R.id.user_know);
        init();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }
    public void getCustomerCardDetail(){
        // The request goes through addRxSubscription with a ProgressSubscriber built with false as
        // its second argument, and each success result is cast to Card.
        addRxSubscription(ApiImpl.instance().getUserCardDetail(mCard.getId(), new ProgressSubscriber(getContext(),false) {
            @Override
            protected void _onNext(Object o) {
                onCardLoaded((Card)o);
            }

            // Errors are ignored, so the texts taken from the arguments stay on screen.
            @Override
            protected void _onError(int errorCode, String message) {
            }

            protected void onCardLoaded(Card card){
                mCard =card;
                update();
            }
        }));
    }
    public void getConsumeTimes(){
        PointDetailRequest request = new PointDetailRequest();
        // Ids are sent as text, so a shop id of 12 becomes "12"; num 10, an empty start and type
        // 30 are sent as given.
        request.setSid(""+ mCard.getShopId());
        request.setCid(""+ mCard.getId());
        request.setNum("10");
        request.setStart("");
        request.setType("30");
        // Runs the call on the io scheduler and delivers the result on the main thread, where the
        // text view can be updated.
        addRxSubscription(ApiClient.getApiService().getCardConsumeRecords(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>(this::onConsumeRecordsLoaded,ConsumeRecordResponse.class)));
    }

    final void onConsumeRecordsLoaded(ConsumeRecordResponse rsp) {
        Logger.debug(LOG_TAG, " support city rsp:" + rsp.toString());
        // The total is shown only for a success code with a non-empty record list; otherwise
        // resumeTimes keeps its current text.
        if (ErrorCodeChecker.isSuccess(rsp.error_code) &&
                null != rsp &&null != rsp.data.list && rsp.data.list.size()>0) {
            resumeTimes.setText(""+rsp.data.total);
        }
    }
}
