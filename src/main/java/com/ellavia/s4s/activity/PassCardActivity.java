/*
 * Lists the current shop's pass cards ten at a time in a swipe-menu list with pull-to-refresh and
 * load-more. Each load appends a page to passCards, the list the adapter also reads, and advances
 * pageStart. A refresh clears that list, restarts at page zero and bumps loadGeneration so answers
 * to older loads are dropped. Tapping a row's button sends verifyPasscard with 1 and marks the
 * card passed; the swipe menu item sends it with 0 and then collapses and removes the row. Leaving
 * through the back button recounts unexpired, unpassed cards and posts an ItemState event when
 * none are left.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.PassCard;
import com.ellavia.s4s.listener.ItemState;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.view.SwipeMenuListView.MenuCreator;
import com.ellavia.s4s.view.SwipeMenuListView.SwipeMenu;
import com.ellavia.s4s.view.SwipeMenuListView.SwipeMenuItem;
import com.ellavia.s4s.view.SwipeMenuListView.SwipeMenuListView;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassCardActivity extends com.ellavia.s4s.BaseActivity {
  @Bind(com.ellavia.S4SFinancialClient.R.id.load_passcard_frame)
  com.ellavia.sloth.app.widget.LoadIndicatorFrame loadIndicatorFrame;
  @Bind(com.ellavia.S4SFinancialClient.R.id.passcard_list)
  com.ellavia.s4s.view.SwipeMenuListView.SwipeMenuListView mPassCardList;

  @Bind(com.ellavia.S4SFinancialClient.R.id.swipe)
  in.srain.cube.views.ptr.PtrFrameLayout mPtrFrame;
  @Bind(R.id.custom_actionbar_back)
  ImageView back;

  PassCardAdapter<PassCard, PassCardActivity> adapter;
  /**
   * Page number sent as "start". It goes up by one only for a non-empty page, so after two
   * non-empty loads the next request asks for start 2; a reload sets it back to 0.
   */
  int pageStart;
  /**
   * Goes up on each reload, so results of loads started before it are ignored.
   */
  int loadGeneration = 0;
  /**
   * This is recounted on exit as the loaded cards that are neither expired nor passed.
   */
  int pendingCount = 0;
  /**
   * Set once a load returns an empty page, and while it is true the load-more listener sends no
   * request; a non-empty page clears it again.
   */
  Boolean noMoreData = false;
  /**
   * The same list is handed to the adapter, so appending, clearing or removing here changes what
   * the rows show once the adapter is told.
   */
  List<PassCard> passCards = new ArrayList<PassCard>();
  /**
   * Filled from the logged-in user in setupViews and stays empty when no one is logged in.
   */
  String shopId="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug("PassCardActivity","onCreate");
    setContentView(com.ellavia.S4SFinancialClient.R.layout.activity_pass_card);
    ButterKnife.bind(this);
    setupViews();
  }

  /**
   * Init all views
   */
  public void setupViews() {
    setHeaderTitle(getString(com.ellavia.S4SFinancialClient.R.string.pass_card));
    mPtrFrame.autoRefresh(true);
    pageStart = 0;
    if (accountManager.isLoggedIn()) {
      shopId = accountManager.getUser().getShopId() + "";
    }
    // This initial load runs alongside the delayed refresh 100 ms later. The refresh clears the
    // list first and discards this load's result, so the list ends up showing the refresh result.
    loadPassCards(pageStart);
    MyPtrHeader header = new MyPtrHeader(this);
    mPtrFrame.setHeaderView(header);
    mPtrFrame.addPtrUIHandler(header);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        refreshPassCards();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Lets a pull start only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
      }
    });
    mPtrFrame.postDelayed(() -> refreshPassCards(), 100);
    mPassCardList.setShowLoadMore(true);
    adapter = new PassCardAdapter(passCards, this, com.ellavia.S4SFinancialClient.R.layout.item_pass_card);
    mPassCardList.setAdapter(adapter);
    mPassCardList.setLoadMoreListener(new com.ellavia.sloth.app.widget.listview.LoadMoreListener() {
      @Override
      public void onLoadMoreBegin(AutoLoadMoreListView listView) {
        if (!noMoreData)
          loadPassCards(pageStart);
      }
    });
    back.setOnClickListener(view -> exitPage(view));

    MenuCreator creator=new MenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        // Builds the single swipe action, an 80 dp wide item titled with the can-not-pass text.
        SwipeMenuItem openItem = new SwipeMenuItem(
            getApplicationContext());
        // set item background
        openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
            0x3F, 0x25)));
        // set item width

        openItem.setWidth(dpToPx(getBaseContext(),80));
        // set item title
        openItem.setTitle(getString(com.ellavia.S4SFinancialClient.R.string.can_not_pass));
        // set item title fontsize
        openItem.setTitleSize(16);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(openItem);
      }
    };
    mPassCardList.setMenuCreator(creator);
    mPassCardList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // Turns the adapter position into an index among the visible child views: position 7 with
        // the first visible row at 5 gives child 2.
        final View view = mPassCardList. getChildAt(position
            - mPassCardList.getFirstVisiblePosition());
          // The full height is read before the request, so the collapse animation can shrink from
          // it and the end listener can restore it.
          final int height=view.getMeasuredHeight();
        final PassCard item=passCards.get(position);
        // A false result from getDayBetweenOutDate is treated as expired. Expiry is checked before
        // the passed status, so an expired card only gets the expired toast.
        if (!item.getDayBetweenOutDate(getBaseContext())) {
            showToast(getString(com.ellavia.S4SFinancialClient.R.string.has_exipred));
        } else {
        if(item.getStatus()==1 ){
          showToast(getString(com.ellavia.S4SFinancialClient.R.string.passcard_has_pass));
        }else {
          // Sends the card with 0, unlike the row button in verifyPassCard, which sends 1. The row
          // is removed only after the server call succeeds.
          addSubscription(ApiImpl.instance().verifyPasscard(item.getId(),
              0, new ProgressSubscriber<Object>(PassCardActivity.this, true) {
                @Override
                protected void _onNext(Object o) {
                  // 执行删除的动画效果
                  Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                      // Height falls linearly with progress, so a 200 px row at 0.25 is set to 150
                      // px. The final frame is left alone because onAnimationEnd restores the
                      // height.
                      if (interpolatedTime == 1) {
                        // 动画执行完毕了
                    } else {
                        // 按动画进度缩小高度
                        view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                        view.requestLayout();
                      }
                    }

                    @Override
                    public boolean willChangeBounds() {
                      // Tells the animation system that the view's layout size changes on each
                      // frame.
                      return true;
                    }
                  };
                  animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                      // 执行恢复View原有的高度并移除
                      view.setVisibility(View.VISIBLE);
                      // The list reuses this row view for whichever item moves into this position,
                      // so its full height must be back before the item is removed.
                      view.getLayoutParams().height = height;
                      view.requestLayout();
                      // 执行列表数据删除
                      passCards.remove(position);
                      adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                  });
                  animation.setDuration(500);
                  view.startAnimation(animation);
                }

                @Override
                protected void _onError(int code, String msg) {
                  PassCardActivity.this.showToast(msg);
                }
              }));
        }
        }

          return false;
        }
    });
  }

  /**
   * Entry point for both the pull gesture and the delayed startup refresh; it restarts paging from
   * the first page.
   */
  final void refreshPassCards() {
    reloadPassCards();
  }

  /**
   * Exit from pass card page
   */
  void exitPage(View view) {
    // Example: three loaded cards, one expired and two with status 1, give 0, so the event is
    // posted. One unexpired card with any other status gives 1, and no event is posted.
    pendingCount = 0;
    for (PassCard card : passCards) {
      if (card != null && card.getStatus() != 1 && card.getDayBetweenOutDate(getBaseContext())) {
        pendingCount++;
      }
    }
    if(pendingCount==0){
      ItemState event = new ItemState();
      event.enabled = true;
      EventBus.post(event);
    }
    // The page closes whether or not the event was posted.
    finish();
  }

  private void loadPassCards(int start) {
    // Captured now so handleResult can tell whether a reload started while this request was in
    // flight.
    final int generation = loadGeneration;
    Map<String, Object> param = new HashMap<>();
    // This uses getShopId, not the shopId field set in setupViews.
    param.put("sid", "" + AccountManager.getInstance().getShopId());
    // Requests page pageStart of ten cards with status 0.
    param.put("start", start);
    param.put("num",  10);
    param.put("status", 0);
    // HttpManager turns the map into a JSON request body.
    okhttp3.RequestBody body = com.ellavia.s4s.HttpManager.getRequestParamJson(param);
    // The request runs on the IO scheduler and results arrive on the main thread, where the views
    // and passCards are touched.
    addSubscription(ApiClient.getApiService().getPassCardShopList(body)
            .compose(com.ellavia.s4s.HttpManager.observerTransform())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber(this, false) {
              @Override
              protected void _onNext(Object o) {
                handleResult((List<PassCard>) o);
              }

              @Override
              protected void _onError(int errorCode, String message) {
                // Errors still end the refresh and load-more spinners and are not filtered by
                // generation.
                mPtrFrame.refreshComplete();
                mPassCardList.loadMoreComplete();
                showToast(message);
              }

              protected void handleResult(List<PassCard> olist) {
                // Example: the startup load captures 0 and the delayed refresh raises
                // loadGeneration to 1, so that first load's later answer returns here without
                // touching the list.
                if (generation != loadGeneration) {
                  return;
                }
                mPtrFrame.refreshComplete();
                mPassCardList.loadMoreComplete();
                // A null list leaves the list and paging state unchanged; only the spinners are
                // stopped above.
                if (olist != null) {
                  if (olist.size() != 0) {
                    passCards.addAll(olist);
                    loadIndicatorFrame.showContent();
                    pageStart++;
                    noMoreData=false;
                  } else {
                    // The empty view appears only when nothing has been loaded at all; an empty
                    // later page just stops load-more.
                    if(passCards.size()==0){
                      loadIndicatorFrame.showEmpty();
                    }
                    noMoreData=true;
                  }
                  // Passes the shared list back to the adapter so it redraws with the appended
                  // cards.
                  adapter.setItems(passCards);
                }
              }
            })
    );
  }

  private void reloadPassCards(){
    // Order matters: bumping loadGeneration before clearing makes any load still running drop its
    // result instead of appending stale cards to the fresh list.
    pageStart=0;
    loadGeneration++;
    passCards.clear();
    loadPassCards(pageStart);
  }

  /**
   * Row adapter over the shared passCards list. After the base class binds the layout, it sets the
   * state text and the verify button for each card.
   */
  public class PassCardAdapter<T,E> extends com.ellavia.s4s.adapter.BindingListAdapter {
    public PassCardAdapter(List itemList, Object presenter, int layoutId) {
      super(itemList, presenter, layoutId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        View view=super.getView(position, convertView, parent);
        // Reads from the activity's passCards by position, which is the same list the adapter was
        // given.
        final PassCard mCard=passCards.get(position);
        TextView hasPass = (TextView) view.findViewById(com.ellavia.S4SFinancialClient.R.id.has_pass);
        Button cardPass = (Button) view.findViewById(com.ellavia.S4SFinancialClient.R.id.card_pass);
        if(mCard!=null){
          // Expiry wins over status, so an expired card shows the outdated text even if it was
          // passed. Only unexpired cards with a status other than 1 get the verify button.
          if(!passCards.get(position).getDayBetweenOutDate(getBaseContext())){
            cardPass.setVisibility(View.GONE);
            hasPass.setVisibility(View.VISIBLE);
            hasPass.setText(getString(com.ellavia.S4SFinancialClient.R.string.order_status_outdated));
          }else if(passCards.get(position).getStatus()==1){
            cardPass.setVisibility(View.GONE);
            hasPass.setVisibility(View.VISIBLE);
            hasPass.setText(getString(com.ellavia.S4SFinancialClient.R.string.has_pass));
          }else{
            // Counts each bind of a pending row, so this rises again whenever the row is redrawn;
            // exitPage recounts from the list before using the count.
            pendingCount++;
            hasPass.setVisibility(View.GONE);
            cardPass.setVisibility(View.VISIBLE);
          }
        }

        // The click handler captures this row's card and views, so a verify acts on the card bound
        // at that moment.
        cardPass.setOnClickListener(v -> verifyPassCard(mCard, cardPass, hasPass, v));
      return view;

    }
    // 核销一张卡
    final void verifyPassCard(final PassCard item, final Button button, final TextView textView,final View v) {
      // Sends 1 for the card id, and the row changes only after the server reports success.
      addSubscription(ApiImpl.instance().verifyPasscard(item.getId(),
          1, new ProgressSubscriber<Object>(PassCardActivity.this, true) {
            @Override
            protected void _onNext(Object o) {
              // Offsets the bind-time increment in getView for this card.
              pendingCount--;
              // The card is set to status 1 locally, so on rebind the row shows "has pass".
              item.setStatus(1);
              // Updates the captured row views right away, without waiting for a rebind.
              button.setVisibility(View.GONE);
              textView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void _onError(int code, String msg) {
              // On failure the row is left as it was and the server message is shown.
              PassCardActivity.this.showToast(msg);
            }
          }));
    }

  }
  public static int dpToPx(Context context, float dp)
  {
    // Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 1.35 is 13.5,
    // and adding 0.5 gives 14.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

}
