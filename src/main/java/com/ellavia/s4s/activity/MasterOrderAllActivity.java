/*
 * Shows a master's orders one week at a time. A week picker decides which week is fetched and
 * which day's orders fill the list, and row buttons open dialogs that confirm, handle, finish,
 * bill or cancel an order, or open the staff screen. Each fetch merges the server's date-keyed map
 * into ordersByDate, marks per-day counts on the picker, and refills the list from the entry for
 * selectedDate. selectedDate picks the day shown, while currentDate is the date a week reload is
 * requested with. Every successful order action reloads that week, so the list and the counts
 * reflect the change.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.OrderMaintainBinding;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.fragment.OrderDetailFragment;
import com.ellavia.s4s.listener.OrderClickListener;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.view.WeekDatePicker;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class MasterOrderAllActivity extends BaseActivity implements AdapterView.OnItemClickListener, OrderClickListener,
        LoadMoreListener {
    WeekDatePicker datePicker;
    AutoLoadMoreListView orderListView;
    LoadIndicatorFrame loadIndicator;
    BindingListAdapter<MyOrder, OrderClickListener> orderAdapter;
    /**
     * Day lists cached across all weeks fetched so far, keyed by formatted date string. Fetches
     * merge into it and never remove keys, so a day absent from a later response keeps its earlier
     * list.
     */
    public Map<String, List<MyOrder>> ordersByDate = new HashMap<>();
    /**
     * Key of the day whose orders are listed. Item clicks and each fetch read it, and lookups are
     * exact string matches, so while it is empty no entry matches and the empty view is shown.
     */
    String selectedDate = "";
    String dateKey = "";
    /**
     * Date passed to loadWeekOrders, kept so the order actions can reload the week on screen
     * rather than only the selected day.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MasterOrderAllActivity", "onCreate");
        setTitle("所有订单");
        showRightButton(true);
        setRightText("已取消订单");
        setContentView(R.layout.activity_order_all);
        datePicker = (WeekDatePicker) findViewById(R.id.date_picker);

        orderListView = (AutoLoadMoreListView) findViewById(R.id.week_order_lv);
        loadIndicator = (LoadIndicatorFrame) findViewById(R.id.load_ind_frame);
        orderListView.setVerticalScrollBarEnabled(false);
        // The adapter starts with no items. Rows are bound with item_order_maintain and report
        // button taps back to this activity as the OrderClickListener.
        orderAdapter = new BindingListAdapter<>(null, this, R.layout.item_order_maintain);
        orderListView.setAdapter(orderAdapter);
        // This anonymous listener is the one attached to the list, so the class's own onItemClick
        // is not called from here.
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks are ignored while the selected day has no entry. Otherwise position
                // indexes the same list that was handed to the adapter, so the row and the order
                // line up.
                if (ordersByDate.get(selectedDate) != null) {

                    // WrapActivity is told by class name which fragment to host and gets the order
                    // as a serializable extra; request code 0 is shared by every screen this
                    // activity starts.
                    Intent it = new Intent(MasterOrderAllActivity.this, WrapActivity.class);
                    Bundle b = new Bundle();
                    b.putString("class", OrderDetailFragment.class.getCanonicalName());
                    b.putString("title", "订单详情");
                    b.putSerializable("order", ordersByDate.get(selectedDate).get(position));
                    it.putExtras(b);
                    startActivityForResult(it, 0);
                }
            }
        });
        datePicker.setOnDateSelectedListener(this::onDateSelected);
        datePicker.setOnWeekChangedListener(this::onWeekChanged);
        // initToday must run before the first fetch so that the fetch callback finds today's key
        // in selectedDate and lists today's orders when the response contains them.
        initToday();
        // The picker's date at index 0 sets both the header and currentDate, and the first fetch
        // is made with that date.
        LocalDate selectDate = datePicker.getDate(0);
        setHeaderTitle(selectDate.format(DateTimeFormatter.ofPattern(DateFormats.TITLE_PATTERN)));
        currentDate = selectDate.format(DateTimeFormatter.ofPattern(DateFormats.DATE_PATTERN));
        Logger.log(tag, "oncreate load date:" + currentDate);
        loadWeekOrders(currentDate);
    }

    /**
     * Switches the list to a cached day without a network call. A day with no key shows the empty
     * message, while a day whose key holds an empty list is shown as content with no rows.
     */
    void onDateSelected(LocalDate date) {
        dateKey = date.format(DateTimeFormatter.ofPattern(DateFormats.DATE_PATTERN));
        selectedDate = dateKey;
        if (ordersByDate != null) {
            if (ordersByDate.containsKey(dateKey)) {
                loadIndicator.showContent();
                orderAdapter.setItems(ordersByDate.get(dateKey));
                orderAdapter.notifyDataSetChanged();
            } else {
                // Items are cleared so rows from the previously selected day do not remain in the
                // adapter.
                orderAdapter.setItems(null);
                orderAdapter.notifyDataSetChanged();
                loadIndicator.showEmpty(getString(R.string.no_order_day), null);
                Log.v("devlog", dateKey + "  没有订单");
            }
        }
    }

    /**
     * Runs when the picker moves to another week. A null date is ignored; otherwise the header and
     * currentDate follow the new date and that week is fetched. selectedDate is left unchanged.
     */
    void onWeekChanged(LocalDate date) {
        Logger.log(tag, "week changed");
        if (date != null) {
            setHeaderTitle(date.format(DateTimeFormatter.ofPattern(DateFormats.TITLE_PATTERN)));
            currentDate = date.format(DateTimeFormatter.ofPattern(DateFormats.DATE_PATTERN));
            Logger.log(tag, "week changed first:" + currentDate);
            loadWeekOrders(currentDate);
        }

    }

    /**
     * Fetches one week as a map from date string to order list. The callback merges the results,
     * recomputes the picker marks, and refills the list for selectedDate.
     */
    private void loadWeekOrders(String date) {
        addSubscription(ApiImpl.instance().getWeekOrders(date, new ProgressSubscriber<Map<String, List<MyOrder>>>(this, true) {
            @Override
            protected void _onNext(Map<String, List<MyOrder>> weekOrders) {
                if (weekOrders != null) {
                    ordersByDate.putAll(weekOrders);
                }
                // number of orders per day, used to mark days in the picker
                HashMap<String, Integer> havedatas = new HashMap<>();
                // Only non-empty days are marked. For example, a response with three days holding
                // 2, 0 and 1 orders yields two entries with counts 2 and 1; the empty day's key is
                // still merged into the cache.
                if (weekOrders != null && !weekOrders.isEmpty()) {
                    for (String key : weekOrders.keySet()) {
                        List<MyOrder> list = weekOrders.get(key);
                        if (list.size() > 0) {
                            havedatas.put(key, list.size());
                        }
                        Logger.log(MasterOrderAllActivity.this.tag, "week order s:" + key + ",list:" + list.size());
                    }
                }
                // Counts come from this response only, not from the whole cache, so the marks
                // describe the week just fetched.
                datePicker.setDayCounts(havedatas);
                if (ordersByDate != null) {
                    if (ordersByDate.containsKey(selectedDate)) {
                        loadIndicator.showContent();
                        orderAdapter.setItems(ordersByDate.get(selectedDate));
                    } else {
                        orderAdapter.setItems(null);
                        loadIndicator.showEmpty(getString(R.string.no_order_day), null);
                    }
                }
            }

            @Override
            protected void _onError(int code, String msg) {
                showMessage(msg);
            }
        }));
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView listView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void initToday() {
        // Uses a fixed yyyy-MM-dd form in the device's default time zone, so today's orders appear
        // only if the server's keys are written the same way.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * @param id 确认服务
     */
    public void confirmOrder(final long id) {
        // Every order action follows this pattern: on success it shows the shared success message
        // and reloads the week for currentDate; on failure it only shows the message.
        addSubscription(ApiImpl.instance().confirmOrder(id, new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object obj) {
                showMessage(getString(R.string.order_success));
                loadWeekOrders(currentDate);
            }

            @Override
            protected void _onError(int code, String msg) {
                showMessage(msg);
            }
        }));
    }

    /**
     * @param id 取消
     */
    public void cancelOrder(long id, String reason) {
        // reason is the text the user picked in showCancelDialog and is sent as is.
        addSubscription(ApiImpl.instance().cancelOrder(id, reason, new ProgressSubscriber<Object>(this, true) {

            @Override
            protected void _onNext(Object obj) {
                showMessage(getString(R.string.order_success));
                loadWeekOrders(currentDate);

            }

            @Override
            protected void _onError(int code, String msg) {
                showMessage(msg);
            }
        }));
    }

    public void handleOrder(long id) {
        addSubscription(ApiImpl.instance().handleOrder(id, new ProgressSubscriber<Object>(this, true) {

            @Override
            protected void _onNext(Object obj) {
                showMessage(getString(R.string.order_success));
                loadWeekOrders(currentDate);

            }

            @Override
            protected void _onError(int code, String msg) {
                showMessage(msg);
            }
        }));
    }

    /**
     * @param id 完成服务
     */
    public void finishService(long id) {
        addSubscription(ApiImpl.instance().orderServiceFinish(id, new ProgressSubscriber<Object>(this, true) {

            @Override
            protected void _onNext(Object obj) {
                showMessage(getString(R.string.order_success));
                loadWeekOrders(currentDate);

            }

            @Override
            protected void _onError(int code, String msg) {
                showMessage(msg);
            }
        }));
    }

    public void openShopStaffs(Bundle b) {
        // The given bundle, which holds the order under "order", is forwarded unchanged to the
        // staff screen.
        Intent shopStaffsIntent = new Intent(MasterOrderAllActivity.this, MasterShopStaffsActivity.class);
        shopStaffsIntent.putExtras(b);
        startActivityForResult(shopStaffsIntent, 0);
    }

    public void showCancelDialog(Bundle b) {
        // The bundle must carry the order under "order", as the one built by onOrderCancelClick
        // does.
        final MyOrder order = (MyOrder) b.getSerializable("order");

        // Four fixed reasons. The chosen string itself, not its index, becomes the cancel reason.
        final String[] items = {"车主不想预约了", "预约信息填写有误，重新预约", "日程有变，改日重新预约", "其他原因"};
        // Capacity is the array length, four; Collections.addAll then copies each reason in order.
        List<String> lst = new ArrayList<String>(Array.getLength(items));
        Collections.addAll(lst, items);

        // Choosing a row cancels the order with that row's text. The cancel callback sends
        // nothing.
        new ActionSheet(datePicker, MasterOrderAllActivity.this, "选择取消订单理由", lst, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int index, String s) {
                cancelOrder(order.getId(), s);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Picks the dialog text from the order's status, then on Yes runs the matching action from a
     * second switch on the same status, so the two switches must stay in step. Status 0 confirms,
     * 1 opens the staff screen, 3 calls handleOrder, 4 calls finishService, 5 and 6 open the bill
     * screen, and 7 confirms only when the order type is 2.
     */
    public void showOrderActionDialog(final Bundle b) {

        final MyOrder order = (MyOrder) b.getSerializable("order");
        Logger.log(tag, "orderDialog " + order.getStatus());
        String title2 = "";
        String message = "";
        // dialog text depends on the order status
        switch (order.getStatus()) {
            case 0:
                title2 = getString(R.string.confrim_dialog_title);
                message = getString(R.string.confrim_dialog_note);
                break;
            case 1:
                title2 = getString(R.string.dispatch_dialog_title);
                message = getString(R.string.dispatch_dialog_note);
                break;
            case 3:
                title2 = getString(R.string.wait_dialog_title);
                message = getString(R.string.wait_dialog_note);
                break;
            case 4:
                title2 = getString(R.string.service_dialog_title);
                message = getString(R.string.service_dialog_note);
                break;
            case 5:
            // Statuses 5 and 6 share one action, with the text chosen by price: an origin price of
            // 120 gives the resend text, and 0 gives the send text.
            case 6:
                if (order.getOriginPrice() > 0) {
                    title2 = getString(R.string.resend_dialog_title);
                    message = getString(R.string.resend_dialog_note);
                } else {
                    title2 = getString(R.string.send_dialog_title);
                    message = getString(R.string.send_dialog_note);
                }
                break;
            case 7:
                // With status 7 and any other order type, as with status 2 or any unlisted status,
                // both strings stay empty and Yes does nothing.
                if(order.getOrderType() == 2){
                    title2 = getString(R.string.confrim_dialog_title);
                    message = getString(R.string.confrim_dialog_note);
                }
                break;
            default:
                break;
        }
        YesNoDialog.newInstance(MasterOrderAllActivity.this, title2, message, new YesNoDialog.OnYesNoListener() {
            @Override
            public boolean onYes(YesNoDialog dialog) {
                switch (order.getStatus()) {
                    case 0:
                        confirmOrder(order.getId());
                        break;
                    case 1:
                        openShopStaffs(b);
                        break;
                    case 3:
                        handleOrder(order.getId());
                        break;
                    case 4:
                        finishService(order.getId());
                        break;
                    case 5:
                    case 6:
                        // The bill screen gets the same bundle, so it receives the order under
                        // "order".
                        Intent billIntent = new Intent(MasterOrderAllActivity.this, OrderBillActivity.class);
                        billIntent.putExtras(b);
                        startActivityForResult(billIntent, 0);
                        break;
                    case 7:
                        if(order.getOrderType() == 2){
                            confirmOrder(order.getId());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public boolean onNo(YesNoDialog dialog) {
                return true;
            }
        }).show(getSupportFragmentManager(), "OrderDailog");
    }

    @Override
    public void onOrderClick(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            // Opens OrderDetailActivity directly, unlike the list click, which shows
            // OrderDetailFragment inside WrapActivity.
            Intent i = new Intent(MasterOrderAllActivity.this, OrderDetailActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("order", binding.getOrder());
            i.putExtras(b);
            startActivityForResult(i, 0);
        }
    }

    @Override
    public void onPhoneCall(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            // Calls the order's user contact through the base class's callPhone.
            callPhone(binding.getOrder().getUserContact());
        }
    }

    @Override
    public void onOrderCancelClick(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            Bundle b = new Bundle();
            b.putSerializable("order", binding.getOrder());
            showCancelDialog(b);
        }
    }

    @Override
    public void onOrderHandleClick(View v) {
        OrderMaintainBinding binding = (OrderMaintainBinding) v.getTag();
        if (binding.getOrder() != null) {
            Bundle b = new Bundle();
            b.putSerializable("order", binding.getOrder());
            showOrderActionDialog(b);
        }
    }
}
