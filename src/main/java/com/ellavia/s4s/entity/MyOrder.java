/*
 * Holds one order deserialized by Gson from server JSON, with money fields kept as long integers
 * in fen, and turns its raw codes into text, icons and view visibility for display. The status
 * integer drives the status, description, note and button-label helpers. The orderType integer
 * drives the type-name, icon, car-model and permission checks, sometimes together with status.
 * Price helpers pass fen amounts through CommonUtils.formatFenToYuan, and two of them build spans
 * that enlarge the amount inside a formatted resource string. The button-visibility helpers ask
 * AccountManager for permissions, so their result depends on that account state when they are
 * called.
 */
package com.ellavia.s4s.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.model.BrandInfoModel;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MyOrder implements Serializable {
    @SerializedName("Id")
    private long id;
    //订单号 服务器返回
    @SerializedName("OrderId")
    private String orderId;

    //车主
    @SerializedName("User")
    private User user;
    //下单时间
    @SerializedName("Time")
    private String time;
    //预约时间
    @SerializedName("BookTime")
    private String bookTime;
    //订单状态
    @SerializedName("Status")
    private int status;
    /**
     * 订单状态描述
     */
    @SerializedName("OrderStates")
    private String statusStr;

    /**
     * When non-empty, getTypeName returns this text instead of a label derived from orderType.
     */
    @SerializedName("OrderTag")
    private String orderTag;
    @SerializedName("Remark")
    private String remark;

    @SerializedName("S4SDesc")
    String s4sDesc;
    public String getS4sDesc() {
        return s4sDesc;
    }
    public void setS4sDesc(String s4sDesc) {
        this.s4sDesc = s4sDesc;
    }

    //消费金额

    @SerializedName("Price")
    private long price;
    /**
     * Price and PayPrice are in fen, like WithdrawFee, since every helper formats them with
     * formatFenToYuan; getDiscountPrice subtracts PayPrice from OriginPrice.
     */
    @SerializedName("PayPrice")
    private long payPrice;


    @SerializedName("")
    //s4s补贴
    private long payS4Price;
    //手续费，单位：分
    @SerializedName("WithdrawFee")
    private long withdrawFee;

    public long getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(long withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    /**
     * When the JSON omits PaidType and Gson builds the object through the no-arg constructor, this
     * stays -1, which matches no case in getOrderPayType and yields an empty string.
     */
    @SerializedName("PaidType")
    private int paidType = -1;
    /**
     * Type codes pick labels, icons, permission numbers and button rules throughout the class;
     * type 8 is the one whose rescue phone is read, and type 3 reads carModel instead of car.
     */
    @SerializedName("OrderType")
    private int orderType;
    @SerializedName("Shop")
    private CarShop shop;
    @SerializedName("Car")
    private Car car;
    @SerializedName("BrandT")
    private CarBrandModel carModel;
    @SerializedName("DiscountItems")
    private List<Coupon> coupons;
    @SerializedName("S4SUser")
    private User s4sUser;
    @SerializedName("Comment")
    private Comments comment;
    @SerializedName("Report")
    private Worksheet report;
    @SerializedName("Desc")
    private String desc;
    @SerializedName("Contact")
    private String contact;
    /**
     * Compared with zero by getStatusNoteText and getButtonStatusText to choose between two
     * finished-service labels.
     */
    @SerializedName("OriginPrice")
    private long originPrice;


    @SerializedName("OrderStatus")
    private List<OrderStatusItem> statusItems;
    @SerializedName("PayOrderId")
    private String payOrderId;

    @SerializedName("PassCard")
    private PassCard passCard;

    /**
     * Read only by getUserContact, and only for type 8 orders.
     */
    @SerializedName("Rescue")
    private Rescue rescue;


    /**
     * Type 1 splits on bookTime: a null or empty booking time gives the pay-online label,
     * otherwise the maintenance label. Types 2 to 5 map to fixed strings, and 6, 7, 8 and every
     * other value give an empty string. Unlike getTypeName, this ignores orderTag and gives no
     * rescue label for type 8.
     */
    public String getOrderTypeName(Context context){
        int ordertype = orderType;
        if(1 == ordertype){
            return TextUtils.isEmpty(bookTime) ? context.getString(R.string.pay_online) : context.getString(R.string.maintain);
        }else if(3 == ordertype){
            return context.getString(R.string.book_watch_car);
        }else if(2 == ordertype){
            return context.getString(R.string.shop_tab_secondhand_detect);
        }else if(4 == ordertype){
            return context.getString(R.string.coupons);
        }else if(5 == ordertype){
            return context.getString(R.string.order_type_join_activity);
        }else if(6 == ordertype){
            return "";
        }else if(8 == ordertype){
            return "";
        }else if(7 == ordertype){
            return "";
        }
        return "";
    }

    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Formats price from fen to yuan, places it in the dialprice resource string, and enlarges
     * that amount 1.5 times. For example, if the text is "Total 12.50", the span covers indices 6
     * to 11. The resource must contain the amount verbatim for indexOf to find it.
     */
    public SpannableStringBuilder getPriceText(Context context) {
        String priceStr = CommonUtils.formatFenToYuan(this.price);
        String text = context.getString(R.string.dialprice, priceStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // indexOf takes the first occurrence, so if the same digits appear earlier in the resource
        // text, the enlarged span lands there.
        int start = text.indexOf(priceStr);
        int end = start + priceStr.length();
        builder.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds the same enlarged-amount span as getPriceText, but from payPrice instead of price.
     */
    public SpannableStringBuilder getPaidPriceText(Context context) {
        String priceStr = CommonUtils.formatFenToYuan(this.payPrice);
        String text = context.getString(R.string.dialprice, priceStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(priceStr);
        int end = start + priceStr.length();
        builder.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public String getPriceNumber() {
        return CommonUtils.formatFenToYuan(this.price) + "";
    }

    public String getPayNumber() {
        return CommonUtils.formatFenToYuan(this.payPrice) + "";
    }

    /**
     * Formats payS4Price, the subsidy field, not price or payPrice.
     */
    public String getRealPrice() {
        return CommonUtils.formatFenToYuan(this.payS4Price) + "";
    }

    public String getWithdrawFeeStr() {
        return CommonUtils.formatFenToYuan(this.withdrawFee) + "";
    }

    /**
     * Prefers the car's own icon. Otherwise it looks up the car's brand in BrandInfoModel and uses
     * that brand's icon. It returns an empty string when there is no car, no brand, no matching
     * brand entry or no icon.
     */
    public String getShopBrandIcon(Context context) {
        if(car != null && car.getIcon() != null){
            return car.getIcon();
        }
        String url = "";
        if (car != null && car.getBrand() != null) {
            CarBrand brand = BrandInfoModel.getInstance(context).getBrand(car.getBrand());
            if (brand != null && brand.getIcon() != null) {
                return brand.getIcon();
            }
        }
        return url;
    }

    /**
     * The discount is originPrice minus payPrice in fen, for example 10000 - 8500 = 1500,
     * formatted as yuan and followed by the discount_price label. No clamp is applied, so a pay
     * price above the origin price gives a negative amount.
     */
    public String getDiscountPrice(Context context) {
        long discount = getOriginPrice() - getPayPrice();
        return CommonUtils.formatFenToYuan(discount) + context.getString(R.string.discount_price);
    }


    public String getOrderStatusDisplay(Context context) {
        return getOrderStatusDisplay(context, status);
    }

    /**
     * Codes 8 and 9 share the refund label, 6 and 10 share the wait-pay label, 2 is the cancel
     * label, and any code outside 0 to 10 gives an empty string.
     */
    public String getOrderStatusDisplay(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.order_status_wait_receive);
            case 1:
                return context.getString(R.string.order_status_wait_dispatch);
            case 3:
                return context.getString(R.string.order_status_wait_service);
            case 4:
                return context.getString(R.string.order_status_service);
            case 5:
                return context.getString(R.string.order_status_finish);
            case 6:
                return context.getString(R.string.order_status_wait_pay);
            //已支付
            case 7:
                return context.getString(R.string.order_status_pay_finish);
            case 8:
                return context.getString(R.string.order_status_refund);
            case 9:
                return context.getString(R.string.order_status_refund);
            case 10:
                return context.getString(R.string.order_status_wait_pay);
            case 2:
                return context.getString(R.string.order_status_cancel);
        }
        return "";
    }

    public String getOrderStatusDescDisplay(Context context) {
        return getOrderStatusDescDisplay(context, status);
    }

    /**
     * Mirrors getOrderStatusDisplay with description strings, except code 10, which returns the
     * short wait-pay label rather than a description.
     */
    public String getOrderStatusDescDisplay(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.order_status_wait_receive_desc);
            case 1:
                return context.getString(R.string.order_status_wait_dispatch_desc);
            case 3:
                return context.getString(R.string.order_status_wait_service_desc);
            case 4:
                return context.getString(R.string.order_status_service_desc);
            case 5:
                return context.getString(R.string.order_status_finish_desc);
            case 6:
                return context.getString(R.string.order_status_wait_pay_desc);
            //已支付
            case 7:
                return context.getString(R.string.order_status_pay_finish_desc);
            case 8:
                return context.getString(R.string.order_status_refund_desc);
            case 9:
                return context.getString(R.string.order_status_refund_desc);
            case 10:
                return context.getString(R.string.order_status_wait_pay);
            case 2:
                return context.getString(R.string.order_status_cancel_desc);
        }
        return "";
    }

    /**
     * A non-empty orderTag overrides the type mapping entirely. Otherwise type 1 always gives the
     * maintenance label regardless of bookTime, type 8 gives the rescue label, and types 2 to 5
     * match getOrderTypeName. All other types give an empty string.
     */
    public String getTypeName(Context context) {
        if(TextUtils.isEmpty(orderTag)) {
            int ordertype = orderType;
            if (1 == ordertype) {
                return context.getString(R.string.maintain);
            } else if (3 == ordertype) {
                return context.getString(R.string.book_watch_car);
            } else if (2 == ordertype) {
                return context.getString(R.string.shop_tab_secondhand_detect);
            } else if (4 == ordertype) {
                return context.getString(R.string.coupons);
            } else if (5 == ordertype) {
                return context.getString(R.string.order_type_join_activity);
            } else if (6 == ordertype) {
                return "";
            } else if (8 == ordertype) {
                return context.getString(R.string.order_rescue);
            } else if (7 == ordertype) {
                return "";
            } else if(100 == ordertype){
                return "";
            } else if(101 == ordertype){
                return "";
            } else if(110 == ordertype){
                return "";
            }
            return "";
        }
        return orderTag;
    }

    /**
     * Allows cancellation only for status 0 or 1, or for any negative code, which is a narrower
     * window than showCancelButton uses.
     */
    public boolean canOrderCancel() {
        return status <= 1;
    }

    /**
     * Only types 1 and 2 have their own icons; every other type, including 0 and unknown values,
     * uses the watch-car icon.
     */
    public int getOrderTypeIcon() {
        if (1 == orderType) {
            return R.drawable.icon_order_type_maintain;
        } else if (2 == orderType) {
            return R.drawable.icon_order_type_detect;
        } else {
            return R.drawable.icon_order_type_watchcar;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }


    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(long payPrice) {
        this.payPrice = payPrice;
    }

    public int getPaidType() {
        return paidType;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Codes 100 and 101 map to the card label, 1 to offline payment, and 2, 6, 8, 10 and 11 to
     * credit. The other listed codes, unlisted codes and the default -1 give an empty string.
     */
    public String getOrderPayType(Context context) {
        switch (paidType) {
            case 100:
            case 101:
                return context.getString(R.string.pay_vipcard);
            case 1:
                return context.getString(R.string.pay_offline);
            case 2:
            case 6:
            case 8:
            case 10:
            case 11:
                return context.getString(R.string.pay_credit);
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 12:
            case 13:
                return "";
        }

        return "";
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public CarShop getShop() {
        return shop;
    }

    public void setShop(CarShop shop) {
        this.shop = shop;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Date getBookDate() {
        return bookDate;
    }

    public void setBookDate(Date bookDate) {
        this.bookDate = bookDate;
    }

    public CarBrandModel getCarModel() {
        return carModel;
    }

    public void setCarModel(CarBrandModel carModel) {
        this.carModel = carModel;
    }

    /**
     * Not annotated, so Gson maps it only from a JSON key named bookDate; no method here derives
     * it from bookTime.
     */
    private Date bookDate;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public List<OrderStatusItem> getStatusItems() {
        return statusItems;
    }

    public void setStatusItems(List<OrderStatusItem> statusItems) {
        this.statusItems = statusItems;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public User getS4sUser() {
        return s4sUser;
    }

    public void setS4sUser(User s4sUser) {
        this.s4sUser = s4sUser;
    }

    public Worksheet getReport() {
        return report;
    }

    public void setReport(Worksheet report) {
        this.report = report;
    }

    public Comments getComment() {
        return comment;
    }

    public void setComment(Comments comment) {
        this.comment = comment;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public PassCard getPassCard() {
        return passCard;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
    }

    public Rescue getRescue() {
        return rescue;
    }

    public void setRescue(Rescue rescue) {
        this.rescue = rescue;
    }

    /**
     * Returns bookTime as it is, with null mapped to an empty string.
     */
    public String getChineseTime(Context context) {
        return TextUtils.isEmpty(bookTime) ? "" : bookTime;
    }

    /**
     * Parses the order time and the current time in DATE_TIME_FORMAT, takes the millisecond
     * difference from DateUtils.getTimeDifference, and truncates it to whole days, so 36 hours
     * gives 1. A null or empty time, or a parse failure, leaves 0.
     */
    public int getDayBetweenNumber(Context context) {
        int day = 0;
        if (!TextUtils.isEmpty(time)) {
            String time2 = DateUtils.formatNow(DateFormats.DATE_TIME_FORMAT);
            try {
                long between = DateUtils.getTimeDifference(time, time2, DateFormats.DATE_TIME_FORMAT);
                // 24 * 60 * 60 * 1000 is 86,400,000 ms per day, and the int cast truncates toward
                // zero.
                day = (int) (between / (24 * 60 * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * Picks a unit from the same millisecond difference. At least one day gives whole days, under
     * 60 seconds gives the fixed "just now" text, under an hour gives minutes, and anything else
     * gives hours. For example, 5,400,000 ms is 5400 seconds, so it returns "1" as hours. The
     * returned number carries no unit. A difference under one second or negative, a missing time
     * and a parse failure all return an empty string.
     */
    public String getDayBetween(Context context) {
        String between_date = "";
        if (!TextUtils.isEmpty(time)) {
            String time2 = DateUtils.formatNow(DateFormats.DATE_TIME_FORMAT);
            try {
                long between = DateUtils.getTimeDifference(time, time2, DateFormats.DATE_TIME_FORMAT);
                if (between / (24 * 60 * 60 * 1000) > 0) {
                    between_date = "" + (int) (between / (24 * 60 * 60 * 1000));
                } else if (between / 1000 > 0) {
                    if (between / 1000 < 60) {
                        between_date = "刚刚";
                    } else if (between / 1000 < 3600) {
                        between_date = "" + (int) (between / 1000 / 60);
                    } else {
                        between_date = "" + (int) (between / 1000 / 3600);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return between_date;
    }


    /**
     * For status 5 the result depends on order type: types 3 and 8 get the service_finish label,
     * and other types choose by whether originPrice is positive. Unlisted statuses fall back to
     * the service_dialog_title string instead of an empty one.
     */
    public String getStatusNoteText(Context context) {

        switch (getStatus()) {
            case 7:
                return context.getString(R.string.order_status_pay_finish);
            case 0:
                return context.getString(R.string.wait_confrim);
            case 1:
                return context.getString(R.string.wait_dispatch);
            case 3:
                return context.getString(R.string.wait_service);
            case 4:
                return context.getString(R.string.service);
            case 5:
                if (8 == orderType || 3 == orderType) {
                    return context.getString(R.string.service_finish);
                } else if (getOriginPrice() > 0) {
                    return context.getString(R.string.service_has_finish2);
                } else {
                    return context.getString(R.string.service_has_finish1);
                }
            case 6:
                return context.getString(R.string.order_status_wait_pay);
            case 8:
                return context.getString(R.string.order_status_refund);
            case 9:
                return context.getString(R.string.order_status_refund);
            case 10:
                return context.getString(R.string.order_status_wait_pay);
            case 2:
                return context.getString(R.string.order_status_cancel);
            default:
                break;
        }

        return context.getString(R.string.service_dialog_title);

    }


    /**
     * Status 7 has a label only for type 2 orders, and status 6 shares the finished-service labels
     * with status 5. Statuses 2, 8, 9 and 10 and unknown codes return an empty string.
     */
    public String getButtonStatusText(Context context) {
        String title = "";
        switch (getStatus()) {
            case 0:
                title = context.getString(R.string.confirm_receive_order);
                break;
            case 1:
                title = context.getString(R.string.dispatch_order);

                break;
            case 3:
                title = context.getString(R.string.handle_order);

                break;
            case 4:
                title = context.getString(R.string.handle_finish);

                break;
            //已支付
            case 7:
                if (orderType == 2)
                    title = context.getString(R.string.confirm_receive_order);
                break;
            case 5:
            case 6:
                if (getOriginPrice() > 0) {
                    title = context.getString(R.string.service_has_finish2);
                } else {
                    title = context.getString(R.string.service_has_finish1);
                }
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Requires a car for every type. Type 3 then reads the type name from carModel, so carModel
     * must be non-null whenever a type 3 order has a car. Types outside 0 to 5 give an empty
     * string.
     */
    public String getCarMode() {
        String title_car = "";
        if (getCar() == null) {
            title_car = "";
        } else {
            switch (getOrderType()) {
                case 0:
                    title_car = getCar().getModel();
                    break;
                case 1:
                    title_car = getCar().getModel();
                    break;
                case 2:
                    title_car = getCar().getModel();
                    break;
                case 3:
                    title_car = getCarModel().getTypeName();
                    break;
                case 4:
                    title_car = getCar().getModel();
                    break;
                case 5:
                    title_car = getCar().getModel();
                    break;
            }

        }
        return title_car;
    }

    public String getOrderTypeforPermission() {
        String permission = "";
        switch (getOrderType()) {
            case 1:
                permission = "";
                break;
            case 2:
                permission = "";
                break;
            case 3:
                permission = "";
                break;
        }
        return permission;
    }

    /**
     * Falls back from contact to remark. When both are empty it returns contact itself, which may
     * be null or empty.
     */
    public String getContact() {
        String constac = "";
        if (!TextUtils.isEmpty(contact)) {
            constac = contact;
        } else if (!TextUtils.isEmpty(remark)) {
            constac = remark;
        } else {
            constac = contact;
        }
        return constac;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * For type 8 orders, a non-empty rescue phone comes first. Otherwise, when contact is empty,
     * the owner's phone is used if present; user must be non-null on that path because getPhone is
     * called on it. Remaining cases go to getContact, so remark can still be returned.
     */
    public String getUserContact() {
        String cons = "";
        if (8 == orderType && rescue != null && !TextUtils.isEmpty(rescue.getTel())) {
            cons = rescue.getTel();
        } else if (TextUtils.isEmpty(contact) && !TextUtils.isEmpty(user.getPhone()) && !"".equals(user.getPhone())) {
            cons = user.getPhone();
        } else {
            cons = getContact();
        }
        return cons;
    }

    public String getFriendlytime(Context context) {
        return DateUtils.friendlyDate(context, time);
    }

    /**
     * Visible only for statuses 6, 7 and 10.
     */
    public int showPayLayout() {
        int flag = View.GONE;
        if (getStatus() == 6 || getStatus() == 10 || getStatus() == 7) {
            flag = View.VISIBLE;
        }
        return flag;
    }

    //========隐藏按钮布局===start=====
    public int showButtonLayout() {
        // Hidden for statuses 7 and 2. Otherwise the row shows when the pay button would show, or,
        // failing that, when the cancel button is allowed. The pay button is hidden only for
        // status 0 and for types 3 and 8, so the cancel check decides only those cases.
        int button_visily = View.GONE;
        if (getStatus() == 7 || getStatus() == 2) {
            //已支付，已取消
            button_visily = View.GONE;
        } else if (showPayButton() == View.GONE) {
            button_visily = View.GONE;
            if (showCancelButton()) {
                button_visily = View.VISIBLE;
            }
        } else {
            button_visily = View.VISIBLE;
        }
        return button_visily;
    }

    /**
     * Types 1, 2, 3 and 8 each check their own AccountManager permission number, and other types
     * need none. The status must also be below 7 and not 2, so codes 2 and 7 and above never show
     * it.
     */
    public boolean showCancelButton() {
        int permission = -1;
        boolean canshow = true;
        if (orderType == 1) {
            permission = 9;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 3) {
            permission = 7;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 8) {
            permission = 23;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 2) {
            permission = 11;
            canshow = AccountManager.getInstance().hasPermission(permission);
        }
        return canshow && (getStatus() < 7 && getStatus() != 2);
    }


    /**
     * Visible for any status except 0, but never for order types 3 or 8.
     */
    public int showPayButton() {
        int show = View.GONE;
        if (getStatus() != 0 && getOrderType() != 3 && getOrderType() != 8) {
            show = View.VISIBLE;
        }
        return show;
    }


    /**
     * Uses different permission numbers from showCancelButton, except type 8, which shares 23 with
     * it.
     */
    public boolean showHandleBtn() {
        int permission = -1;
        boolean canshow = true;
        if (orderType == 1) {
            permission = 10;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 3) {
            permission = 8;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 8) {
            permission = 23;
            canshow = AccountManager.getInstance().hasPermission(permission);
        } else if (orderType == 2) {
            permission = 12;
            canshow = AccountManager.getInstance().hasPermission(permission);
        }
        // Types 3 and 8 allow handling only while status is below 1. Other types use the same
        // window as the cancel button: below 7 and not 2.
        return canshow && ((orderType == 3 || orderType == 8) ? getStatus() < 1 : getStatus() < 7 && getStatus() != 2);
    }
    //========隐藏按钮布局===end=====
}
