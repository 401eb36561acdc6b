/*
 * Shows one service order in detail and lets the user move it to its next state. The fragment
 * reads a serialized order from its arguments and draws it through updateView. It then fetches the
 * order from the server shortly after setup and on each pull-to-refresh, replaces mOrder with the
 * result and redraws. The action button opens a confirmation dialog chosen by the order's status;
 * yes calls the matching server action, or opens the dispatch or billing screen. A successful
 * server action reloads the order and posts an OrderInfo event. Views are bound in
 * onCreateViewLazy and unbound in onDestroyViewLazy.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.MasterShopStaffsActivity;
import com.ellavia.s4s.activity.OrderBillActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.OrderStatusItem;
import com.ellavia.s4s.listener.OrderInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.fragment.LazyFragment;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailFragment extends LazyFragment {

    @Bind(R.id.Orderconfirm)
    TextView confirm;

    @Bind(R.id.cancel_order)
    TextView cancel;

    /**
     * Single handler for every clickable view, reached through the binder's listeners. It branches
     * on the view id, so a new clickable view needs both its id in the annotation and a case here.
     */
    @OnClick({R.id.order_status_section, R.id.shop_section, R.id.consultant_contact, R.id.user_message, R.id.Orderconfirm, R.id.cancel_order})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.order_status_section:
                // Sends the order to a wrapper screen that hosts the named fragment class under
                // the given title. The request is started on the activity, so any result arrives
                // in the activity's onActivityResult, not this fragment's.
                Intent intent = new Intent(getActivity(), WrapActivity.class);
                Bundle b = new Bundle();
                b.putString("class", OrderStateFragment.class.getCanonicalName());
                b.putString("title", "订单状态");
                b.putSerializable("order", mOrder);

                intent.putExtras(b);
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.shop_section:

                break;
            case R.id.user_message:
                // Prefers the customer's phone, but a phone equal to the literal compared here
                // counts as absent. Next it tries the order's own contact, and it shows a toast
                // when neither exists.
                if (mCustomer != null && mCustomer.getPhone() != null && !mCustomer.getPhone().equals("无")) {
                    showCallConfirmDlg(mCustomer.getPhone());
                } else if (!TextUtils.isEmpty(mOrder.getUserContact())) {
                    showCallConfirmDlg(mOrder.getUserContact());
                } else {
                    ((BaseActivity) getActivity()).showToast("暂无用户联系方式");
                }
                break;
            case R.id.consultant_contact:
                // Dials the phone of the user attached to the order; if that phone is empty,
                // showCallConfirmDlg shows nothing.
                showCallConfirmDlg(mOrder.getS4sUser().getPhone());
                break;
            case R.id.Orderconfirm:
                if (CommonUtils.isSlowCall()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", mOrder);
                    orderDialog(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", mOrder);
                    orderDialog(bundle);
                }
                break;
            case R.id.cancel_order:
                // cancelOrderDialog takes the order from this bundle, not from the field.
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", mOrder);
                cancelOrderDialog(bundle);
                break;
        }
    }

    /**
     * Asks before dialing. The dialog shows the number with cancel and call buttons whose text
     * comes from the imkit string resources, and only the yes button starts the call. A null or
     * empty phone shows no dialog. ACTION_CALL places the call directly and needs the CALL_PHONE
     * permission.
     */
    private void showCallConfirmDlg(final String phone) {
        final String cancelBtn = getString(io.rong.imkit.R.string.cancel);
        final String sendBtn = getString(io.rong.imkit.R.string.phone_call);
        if (!TextUtils.isEmpty(phone)) {
            YesNoDialog dlg = YesNoDialog.newInstance(getActivity(), null, phone,
                    cancelBtn, sendBtn, new YesNoDialog.OnYesNoListener() {
                        @Override
                        public boolean onYes(YesNoDialog d) {
                            // Builds the tel URI from the raw string; for example, phone 12345
                            // gives tel:12345.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            startActivityForResult(intent, 0);
                            return true;
                        }

                        @Override
                        public boolean onNo(YesNoDialog d) {
                            return true;
                        }
                    });
            if (dlg != null) {
                dlg.show(getFragmentManager(), "Phone Call Dialog");
            }
        }
    }

    /**
     * The bundle becomes the fragment's arguments; init expects a serializable MyOrder in it under
     * the key order.
     */
    public static OrderDetailFragment newInstance(Bundle order) {
        OrderDetailFragment f = new OrderDetailFragment();
        f.setArguments(order);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(LOG_TAG, "onCreate");
    }

    /**
     * The order of steps matters. The layout must exist before binding, and binding must come
     * before init, because init uses mPtrFrame and updateView writes to the bound views.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.frag_order_detail);
        ButterKnife.bind(this, getContentView());

        init();
    }

    /**
     * Draws the order passed in the arguments right away, then refreshes it from the server. With
     * no order in the arguments, updateView is skipped here. mCustomer is set only here, from the
     * argument order.
     */
    private void init() {
        mOrderBundle = getArguments();
        if (mOrderBundle != null) {
            mOrder = (MyOrder) mOrderBundle.getSerializable("order");
        }

        if (mOrder != null) {
            mCustomer = mOrder.getUser();
            updateView();
        }

        // Pull-to-refresh reloads the order. A refresh may start only when the default check finds
        // the content can be pulled down, which is when it is scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });

        // Posted with a 100 ms delay, so the first fetch runs after init returns and after the
        // argument order has been drawn.
        mPtrFrame.postDelayed(() -> loadData(), 100);
    }

    /**
     * Writes mOrder into the views. It runs from init and again after every successful load, so
     * each text it sets shows the latest order. Whether a section is shown or hidden depends on
     * the order's fields.
     */
    private void updateView() {
        TextView cancle = (TextView) findViewById(R.id.cancel_order);
        // The cancel and action buttons follow the order's own flags, and the action button's text
        // comes from the order for its current status.
        if (mOrder.showCancelButton()) {
            cancle.setVisibility(View.VISIBLE);
            cancle.setText(getString(R.string.cancel_dialog_title));
        } else {
            cancle.setVisibility(View.GONE);
        }

        if (mOrder.showHandleBtn()) {
            confirm.setVisibility(View.VISIBLE);
            confirm.setText(mOrder.getButtonStatusText(getContext()));
        } else {
            confirm.setVisibility(View.GONE);
        }
        mOrderStatusTxt.setText(getString(R.string.order_status) + ": " + mOrder.getOrderStatusDisplay(getContext()));
        if (mOrder.getStatusItems() != null && !mOrder.getStatusItems().isEmpty()) {
            // The last status item is taken as the current one; with no items, the description
            // keeps whatever text it had.
            OrderStatusItem statusItem = mOrder.getStatusItems().get(mOrder.getStatusItems().size() - 1);
            mOrderStatusDescTxt.setText(statusItem.getLocalDesc());
        }
        mOrderTypeTxt.setText(mOrder.getTypeName(getContext()));

        if (mOrder.getShop() != null) {
            mTitleTxt.setText(mOrder.getShop().getName());
            mAddressTxt.setText(mOrder.getShop().getAddress());
        }
        Logger.debug(LOG_TAG, "updateView orderTYpe:" + mOrder.getOrderType());
        // Order type 4 skips the car, booking, contact, coupon and rescue details. Instead it
        // hides the car and date sections and relabels the type row.
        if (mOrder.getOrderType() != 4) {
            // Each later setText overwrites the earlier one, so the text is chosen by priority:
            // car with plate first, then car model, then remark. Example: a car with model M and
            // plate P gives the text M P, whatever the remark says.
            mBookcarTxt.setText(mOrder.getRemark());
            if (mOrder.getCarModel() != null) {
                mBookcarTxt.setText(mOrder.getCarModel().getModel());
            }
            if (mOrder.getCar() != null) {
                Logger.debug(LOG_TAG, "updateView model:" + mOrder.getCar().getModel());
                mBookcarTxt.setText(mOrder.getCar().getModel() + " " + mOrder.getCar().getPlateNo());
            }
            // Without a booking time, the whole date group is hidden.
            if (!TextUtils.isEmpty(mOrder.getBookTime())) {
                mBookServerDateTxt.setText(mOrder.getBookTime());
            } else {
                mMainTaindateGroup.setVisibility(View.GONE);
            }

            // With a customer phone, the row shows name/contact. The name is the real name, else
            // the nickname, else a fixed default label. The contact part is the order's user
            // contact, not the customer's phone. Example: an empty name and the nickname Li give
            // Li/ followed by the contact. Without a customer phone, only the order contact is
            // shown, and only if it is present.
            if (mCustomer != null && mCustomer.getPhone() != null) {
                String userBody = "";
                String name = "";
                if (TextUtils.isEmpty(mCustomer.getName())) {
                    if (mCustomer.getNickName() != null) {
                        name = mCustomer.getNickName();
                    } else {
                        name = "大圣用户";
                    }
                } else {
                    name = mCustomer.getName();
                }
                userBody = name + "/" + mOrder.getUserContact();
                mUserContactTxt.setText(userBody);
                mUserContactSection.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mOrder.getUserContact())) {
                mUserContactTxt.setText(mOrder.getUserContact());
                mUserContactSection.setVisibility(View.VISIBLE);
            }


            // Coupons are listed only when there is at least one; each row uses the coupon item
            // layout, and this fragment is passed to the adapter.
            if (mOrder.getCoupons() != null && !mOrder.getCoupons().isEmpty()) {
                mCouponList.setVisibility(View.VISIBLE);
                BindingListAdapter mCouponAdapter = new BindingListAdapter<>(mOrder.getCoupons(), this, R.layout.item_coupon_in_order);
                mCouponList.setAdapter(mCouponAdapter);
            }

            // Type 8 with rescue data hides the pay, contact, date and car sections and shows the
            // rescue rows instead. It also puts the rescue description in the comment field, but a
            // non-null order description set further down overwrites that text.
            if (mOrder.getOrderType() == 8 && mOrder.getRescue() != null) {
                mPayInfoSection.setVisibility(View.GONE);
                findViewById(R.id.user_contact_section).setVisibility(View.GONE);
                findViewById(R.id.maintain_date_group).setVisibility(View.GONE);

                findViewById(R.id.rescue_user_linear).setVisibility(View.VISIBLE);
                TextView rescueUser = (TextView) findViewById(R.id.rescue_user);
                rescueUser.setText(mOrder.getRescue().getName());

                findViewById(R.id.rescue_contact_linear).setVisibility(View.VISIBLE);
                TextView rescueContact = (TextView) findViewById(R.id.rescue_contact);
                rescueContact.setText(mOrder.getRescue().getTel());

                findViewById(R.id.rescue_address_linear).setVisibility(View.VISIBLE);
                TextView rescueAddress = (TextView) findViewById(R.id.rescue_address);
                rescueAddress.setText(mOrder.getRescue().getAddress());

                findViewById(R.id.rescue_tarlier_linear).setVisibility(View.VISIBLE);
                TextView rescueTarlier = (TextView) findViewById(R.id.rescue_tarlier);
                rescueTarlier.setText(mOrder.getRescue().getNeedTrailerStr());

                findViewById(R.id.rescue_insurance_linear).setVisibility(View.VISIBLE);
                TextView rescueInsurance = (TextView) findViewById(R.id.rescue_insurance);
                rescueInsurance.setText(mOrder.getRescue().getInsurance());

                mOrderCommentTxt.setText(mOrder.getRescue().getDesc());

                mBookcarSection.setVisibility(View.GONE);
            }
        } else {
            mBookcarSection.setVisibility(View.GONE);
            mMainTaindateGroup.setVisibility(View.GONE);
            mOrderTypeNameTxt.setText(getString(R.string.type));
        }

        // A null value leaves the earlier text in place.
        if (mOrder.getOrderId() != null) {
            mOrderIdTxt.setText(mOrder.getOrderId());
        }
        if (mOrder.getTime() != null) {
            mOrderTimeTxt.setText(mOrder.getTime());
        }
        if (mOrder.getDesc() != null) {
            mOrderCommentTxt.setText(mOrder.getDesc());
        }
        // Type 3 orders hide the payment section. For other types, amounts are held in fen and
        // shown in yuan: the original price when it is positive, else the price. Example: origin
        // price 0 and price 12345 show 12345 fen formatted as yuan, that is 123.45.
        if (mOrder.getOrderType() == 3) {
            mPayInfoSection.setVisibility(View.GONE);
        } else {
            if (mOrder.getOriginPrice() > 0) {
                mOrderPriceTxt.setText(CommonUtils.formatFenToYuan(mOrder.getOriginPrice()));
            } else {
                mOrderPriceTxt.setText(CommonUtils.formatFenToYuan(mOrder.getPrice()));
            }

            mOrderPayPriceTxt.setText(CommonUtils.formatFenToYuan(mOrder.getPayPrice()));
            // Statuses below 7 show the waiting-for-payment text instead of a payment type.
            if (mOrder.getStatus() < 7) {
                mOrderPayTypeTxt.setText(getString(R.string.order_status_wait_pay));
            } else {
                mOrderPayTypeTxt.setText(mOrder.getOrderPayType(getContext()));
            }
        }
    }

    /**
     * The current order. Each successful loadData replaces it, and the click handlers and dialogs
     * read it.
     */
    private MyOrder mOrder;
    private Bundle mOrderBundle;
    /**
     * Customer of the order from the arguments; set once in init and not updated by loadData.
     */
    private User mCustomer;
    /**
     * These bound views are set by ButterKnife in onCreateViewLazy and nulled in
     * onDestroyViewLazy, so they are null outside that span.
     */
    @Bind(R.id.root)
    MyPtrFrameLayout mPtrFrame;

    @Bind(R.id.order_status)
    TextView mOrderStatusTxt;

    @Bind(R.id.order_status_desc)
    TextView mOrderStatusDescTxt;

    @Bind(R.id.order_type_name)
    TextView mOrderTypeNameTxt;

    @Bind(R.id.order_type)
    TextView mOrderTypeTxt;

    @Bind(R.id.shop_title)
    TextView mTitleTxt;

    @Bind(R.id.shop_address)
    TextView mAddressTxt;

    @Bind(R.id.book_car_section)
    View mBookcarSection;

    @Bind(R.id.book_car_txt)
    TextView mBookcarTxt;

    @Bind(R.id.maintain_date_group)
    View mMainTaindateGroup;

    @Bind(R.id.order_book_date)
    TextView mBookServerDateTxt;

    @Bind(R.id.user_contact)
    TextView mUserContactTxt;

    @Bind(R.id.user_contact_section)
    View mUserContactSection;

    @Bind(R.id.order_id)
    TextView mOrderIdTxt;

    @Bind(R.id.order_time)
    TextView mOrderTimeTxt;

    @Bind(R.id.order_comment)
    TextView mOrderCommentTxt;

    @Bind(R.id.coupon_list)
    ShowTotalListView mCouponList;

    @Bind(R.id.common_order)
    View mCommonOrderPanel;

    @Bind(R.id.consultant_section)
    View mConsultantSection;

    @Bind(R.id.consultant_name)
    TextView mConsulantName;

    @Bind(R.id.consultant_img)
    SimpleDraweeView mConsulantImg;

    @Bind(R.id.pay_info_section)
    View mPayInfoSection;

    @Bind(R.id.order_price)
    TextView mOrderPriceTxt;

    @Bind(R.id.order_pay_price)
    TextView mOrderPayPriceTxt;

    @Bind(R.id.order_pay_type)
    TextView mOrderPayTypeTxt;

    public void onCouponSelected(View v) {
        Logger.debug(LOG_TAG, "onCouponSelected");
    }

    /**
     * The chosen reason text is sent to the server as is.
     */
    public void cancelOrderDialog(final Bundle order) {
        final MyOrder validateOrder = (MyOrder) order.getSerializable("order");

        // Fixed list of reasons. The chosen entry is passed on as the reason text, and dismissing
        // the sheet does nothing.
        final String[] str = {"车主不想预约了", "预约信息填写有误，重新预约", "日程有变，改日重新预约", "其他原因"};

        // Capacity is the array length, 4; the list is then filled in array order.
        ArrayList<String> titles = new ArrayList<>(Array.getLength(str));
        Collections.addAll(titles, str);
        new ActionSheet(getContentView(), getActivity(), "选择取消订单理由", titles, new ActionSheet.ActionSheetListener(){
            @Override
            public void onItemSelected(int index, String reason) {
                // Uses the order id from the bundle, not from mOrder.
                cancelOrder(validateOrder.getId(), reason);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The order's status picks the dialog text and, on yes, the action, so both switches must
     * handle the same statuses. A status with no case, such as 2, leaves the title and content
     * empty, and yes does nothing. Example: status 5 with an origin price above zero shows the
     * resend text, and yes opens the billing screen with the same bundle.
     */
    public void orderDialog(final Bundle order) {
        final MyOrder validateOrder = (MyOrder) order.getSerializable("order");
        String title = "";
        String content = "";

        switch (validateOrder.getStatus()) {
            case 0:
                title = getString(R.string.confrim_dialog_title);
                content = getString(R.string.confrim_dialog_note);
                break;
            case 1:
                title = getString(R.string.dispatch_dialog_title);
                content = getString(R.string.dispatch_dialog_note);
                break;
            case 3:
                title = getString(R.string.wait_dialog_title);
                content = getString(R.string.wait_dialog_note);
                break;
            case 4:
                title = getString(R.string.service_dialog_title);
                content = getString(R.string.service_dialog_note);
                break;
            case 5:
            case 6:
                if (validateOrder.getOriginPrice() > 0) {
                    title = getString(R.string.resend_dialog_title);
                    content = getString(R.string.resend_dialog_note);
                } else {
                    title = getString(R.string.send_dialog_title);
                    content = getString(R.string.send_dialog_note);
                }
                break;
            // Status 7 acts only for order type 2, reusing the confirm text and the confirm call.
            case 7:
                if (validateOrder.getOrderType() == 2) {
                    title = getString(R.string.confrim_dialog_title);
                    content = getString(R.string.confrim_dialog_note);
                }
                break;
        }

        YesNoDialog.newInstance(getActivity(), title, content, new YesNoDialog.OnYesNoListener() {
            @Override
            public boolean onYes(YesNoDialog dialog) {
                // Statuses 1, 5 and 6 open another screen with this bundle; the other statuses
                // call the server directly and reload on success.
                switch (validateOrder.getStatus()) {
                    case 0:
                        confrimOrder(validateOrder.getId());
                        break;
                    case 1:
                        dipatchOrder(order);
                        break;
                    case 3:
                        handleOrder(validateOrder.getId());
                        break;
                    case 4:
                        serviceFinish(validateOrder.getId());
                        break;
                    case 5:
                    case 6:
                        Intent i = new Intent(getActivity(), OrderBillActivity.class);
                        i.putExtras(order);
                        startActivityForResult(i, 0);
                        break;
                    case 7:
                        if (validateOrder.getOrderType() == 2) {
                            confrimOrder(validateOrder.getId());
                        }
                        break;
                }
                return true;
            }
            @Override
            public boolean onNo(YesNoDialog dialog) {
                return true;
            }
        }).show(getFragmentManager(), "OrderDailog");
    }

    //确认
    public void confrimOrder(long id) {
        // Logs an analytics event with the order id, plus the shop id when a user is logged in
        // with a current shop, then asks the server to confirm. On success it shows a toast,
        // reloads the order and posts OrderInfo on the event bus so other listeners can refresh.
        // On failure it shows the server's message as a toast.
        Map<String, String> label = new HashMap<String, String>();
        label.put("oid", "" + id);
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && accountManager.getCurrentShop() != null)
            label.put("sid", accountManager.getCurrentShop().getId() + "");
        MobclickAgent.onEvent(getActivity(), "order_confirm", label);

        addRxSubscription(ApiImpl.instance().confirmOrder(id, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object mainOrder) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                loadData();
                EventBus.post(new OrderInfo());
            }

            @Override
            protected void _onError(int code, String info) {
                ((BaseActivity) getActivity()).showToast(info);
            }
        }));
    }

    //取消
    public void cancelOrder(long id, String reason){
        // The cancel event carries an empty label map; the server call's success and error
        // handling match confrimOrder.
        HashMap<String, String> label = new HashMap<>();
        MobclickAgent.onEvent(getActivity(), "order_cancel", label);

        addRxSubscription(ApiImpl.instance().cancelOrder(id, reason, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object mainOrder) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                loadData();
                EventBus.post(new OrderInfo());
            }

            @Override
            protected void _onError(int code, String info) {
                ((BaseActivity) getActivity()).showToast(info);
            }
        }));
    }

    public void handleOrder(long id) {
        // Same request and result handling as confrimOrder, with an empty analytics label.
        HashMap<String, String> label = new HashMap<String, String>();
        MobclickAgent.onEvent(getActivity(), "order_handle", label);
        addRxSubscription(ApiImpl.instance().handleOrder(id, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object mainOrder) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                loadData();
                EventBus.post(new OrderInfo());
            }

            @Override
            protected void _onError(int code, String info) {
                ((BaseActivity) getActivity()).showToast(info);
            }
        }));
    }

    public void serviceFinish(long id) {
        // Same label as confrimOrder: the order id, plus the shop id when available. Only the
        // event name and the server call differ.
        Map<String, String> label = new HashMap<String, String>();
        label.put("oid", "" + id);
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && accountManager.getCurrentShop() != null)
            label.put("sid", accountManager.getCurrentShop().getId() + "");
        MobclickAgent.onEvent(getActivity(), "order_finish", label);
        addRxSubscription(ApiImpl.instance().orderServiceFinish(id, new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object mainOrder) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.order_success));
                loadData();
                EventBus.post(new OrderInfo());
            }

            @Override
            protected void _onError(int code, String info) {
                ((BaseActivity) getActivity()).showToast(info);
            }
        }));
    }

    public void dipatchOrder(Bundle order) {
        // Records the event with the shop id only, then opens the staff screen with the order
        // bundle. No server call is made here, and the result comes back to this fragment under
        // request code 0.
        Map<String, String> label = new HashMap<String, String>();
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && accountManager.getCurrentShop() != null)
            label.put("sid", accountManager.getCurrentShop().getId() + "");
        MobclickAgent.onEvent(getActivity(), "order_dispatch", label);

        Intent intent = new Intent(getActivity(), MasterShopStaffsActivity.class);
        intent.putExtras(order);
        startActivityForResult(intent, 0);
    }

    private void loadData() {
        // Sends the order id as a JSON body under the key oid, as a string; for example, id 42
        // gives oid 42. The call runs on the io scheduler and delivers its result on the main
        // thread, where the views may be touched.
        Map<String, String> params = new HashMap<>();
        params.put("oid", mOrder.getId() + "");

        RequestBody body = HttpManager.getRequestParamJson(params);
        Subscription subscription = ApiClient.getApiService().getOrderDetail(body)
                .compose(HttpManager.<MyOrder> observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MyOrder>(getContext(),false) {
                    @Override
                    protected void _onNext(MyOrder result) {
                        // Success and error both end the pull-to-refresh animation, so a failed
                        // load does not leave the header spinning.
                        mPtrFrame.refreshComplete();
                        updateOrder(result);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        mPtrFrame.refreshComplete();
                    }

                    // Replaces the shared order before redrawing, so later clicks act on the
                    // fetched state.
                    protected void updateOrder(MyOrder order) {
                        mOrder = order;
                        updateView();
                    }
                });
        addRxSubscription(subscription);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
