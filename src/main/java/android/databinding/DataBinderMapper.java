/*
 * Translates between the data-binding runtime's two names for a binding layout and the generated
 * class that binds it. getLayoutId turns a root view's tag into its R.layout id, and
 * getDataBinder(View, int) turns that id into a binding by calling the class's static bind(view,
 * component). The two switches are parallel tables, so a layout listed in one but not the other
 * resolves to 0 or null. The class holds no state: every call is a pure lookup, and unknown input
 * yields 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.databinding.*;

/**
 * What the data-binding compiler generates beside the binding classes: maps each binding layout
 * (its id and its root tag "layout/<name>_0") to the binding class that binds it.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Binds an already inflated view tree to the class generated for layoutId, passing
     * bindingComponent through unchanged to each bind call. For example, R.layout.frag_card gives
     * FragCardBinding.bind(view, bindingComponent). A layout id not in the table falls out of the
     * switch and gets null, and so does a layout with no data-binding markup, so callers must be
     * ready for a null binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The case labels compile only because the R.layout fields are constant expressions. Each
        // case returns directly, so no case falls through into the next.
        switch (layoutId) {
            case R.layout.activity_add_coupon: return ActivityAddCouponBinding.bind(view, bindingComponent);
            // Here the class name does not follow the layout name: activity_card_level_detail maps
            // to CardLevelDetailBinding. This case is the only link between the two, so renaming
            // either side means editing this line to match.
            case R.layout.activity_card_level_detail: return CardLevelDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_coupon_detail: return ActivityCouponDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_coupon_template_detail: return CouponTplDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_coupon_verify: return ActivityCouponVerifyBinding.bind(view, bindingComponent);
            case R.layout.activity_customer: return ActivityCustomerBinding.bind(view, bindingComponent);
            case R.layout.activity_dispatch_customer: return ActivityDispatchCustomerBinding.bind(view, bindingComponent);
            case R.layout.activity_forward_pay: return ActivityForwardPayBinding.bind(view, bindingComponent);
            case R.layout.activity_person_data: return ActivityPersonDataBinding.bind(view, bindingComponent);
            case R.layout.frag_card: return FragCardBinding.bind(view, bindingComponent);
            case R.layout.frag_cash_done: return FragCashDoneBinding.bind(view, bindingComponent);
            case R.layout.frag_coupon_fetch: return FragCouponFetchBinding.bind(view, bindingComponent);
            case R.layout.frag_coupon_pkg_fetch: return CouponPkgFetchBinding.bind(view, bindingComponent);
            case R.layout.frag_coupon_tpl_qrcode_draw: return CouponQrcodeDrawBinding.bind(view, bindingComponent);
            case R.layout.frag_pkg_tpl_qrcode_draw: return FragPkgTplQrcodeDrawBinding.bind(view, bindingComponent);
            case R.layout.frag_shop_qrcode: return FragShopQrcodeBinding.bind(view, bindingComponent);
            case R.layout.item_account_manage: return ItemAccountManageBinding.bind(view, bindingComponent);
            case R.layout.item_card_level: return ItemCardLevelBinding.bind(view, bindingComponent);
            case R.layout.item_cards: return ItemCardsBinding.bind(view, bindingComponent);
            case R.layout.item_choose_car_type: return ItemChooseCarTypeBinding.bind(view, bindingComponent);
            case R.layout.item_choose_service: return ItemChooseServiceBinding.bind(view, bindingComponent);
            case R.layout.item_consultant: return ItemConsultantBinding.bind(view, bindingComponent);
            case R.layout.item_consume: return ItemConsumeBinding.bind(view, bindingComponent);
            // item_coupon, item_coupon_customer and item_coupon_for_bill map to CouponItemBinding,
            // CustomerItemBinding and BillCouponItemBinding. These names cannot be derived from
            // the layout names, so look them up here to find which class a list row uses.
            case R.layout.item_coupon: return CouponItemBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_customer: return CustomerItemBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_for_bill: return BillCouponItemBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_in_order: return ItemCouponInOrderBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_pkg: return ItemCouponPkgBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_qrcode: return ItemCouponQrcodeBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_today: return ItemCouponTodayBinding.bind(view, bindingComponent);
            case R.layout.item_customer_car: return ItemCustomerCarBinding.bind(view, bindingComponent);
            case R.layout.item_department: return ItemDepartmentBinding.bind(view, bindingComponent);
            case R.layout.item_department_staff: return DepartmentStaffItemBinding.bind(view, bindingComponent);
            case R.layout.item_discount: return DiscountItemBinding.bind(view, bindingComponent);
            case R.layout.item_discount_info: return DiscountInfoItemBinding.bind(view, bindingComponent);
            case R.layout.item_dispatch_customer: return DispatchCustomerItemBinding.bind(view, bindingComponent);
            case R.layout.item_dispatch_department: return ItemDispatchDepartmentBinding.bind(view, bindingComponent);
            case R.layout.item_district_select: return ItemDistrictSelectBinding.bind(view, bindingComponent);
            // item_entry binds through CarViewHolder, whose name has no Binding suffix. It is
            // still called through the same static bind(View, DataBindingComponent) as every other
            // entry.
            case R.layout.item_entry: return CarViewHolder.bind(view, bindingComponent);
            case R.layout.item_entry_device: return ItemEntryDeviceBinding.bind(view, bindingComponent);
            case R.layout.item_entry_door: return ItemEntryDoorBinding.bind(view, bindingComponent);
            case R.layout.item_fee: return FeeItemBinding.bind(view, bindingComponent);
            case R.layout.item_finace_detail: return FinanceDetailItemBinding.bind(view, bindingComponent);
            case R.layout.item_my_order: return ItemMyOrderBinding.bind(view, bindingComponent);
            case R.layout.item_order_maintain: return OrderMaintainBinding.bind(view, bindingComponent);
            case R.layout.item_order_week_master: return OrderWeekMasterBinding.bind(view, bindingComponent);
            case R.layout.item_pass_card: return PassCardItemBinding.bind(view, bindingComponent);
            case R.layout.item_printer: return PrinterItemBinding.bind(view, bindingComponent);
            case R.layout.item_question: return QuestionItemBinding.bind(view, bindingComponent);
            case R.layout.item_recharge: return ItemRechargeBinding.bind(view, bindingComponent);
            case R.layout.item_recommend_model: return ItemRecommendModelBinding.bind(view, bindingComponent);
            // item_recommend_model2 is a separate layout with its own class, not a variant of
            // item_recommend_model.
            case R.layout.item_recommend_model2: return ItemRecommendModel2Binding.bind(view, bindingComponent);
            case R.layout.item_recommend_sort: return ItemRecommendSortBinding.bind(view, bindingComponent);
            case R.layout.item_search_model: return ItemSearchModelBinding.bind(view, bindingComponent);
            case R.layout.item_shop_appointment_master: return ItemShopAppointmentMasterBinding.bind(view, bindingComponent);
            case R.layout.item_shop_post: return ItemShopPostBinding.bind(view, bindingComponent);
            case R.layout.item_shop_simple: return ItemShopSimpleBinding.bind(view, bindingComponent);
            case R.layout.item_shop_staff_master: return ItemShopStaffMasterBinding.bind(view, bindingComponent);
            case R.layout.item_staff_car: return ItemStaffCarBinding.bind(view, bindingComponent);
            case R.layout.item_switch_shop: return ItemSwitchShopBinding.bind(view, bindingComponent);
            case R.layout.item_tax_shop: return ItemTaxShopBinding.bind(view, bindingComponent);
            case R.layout.item_today_pay_detail: return ItemTodayPayDetailBinding.bind(view, bindingComponent);
            case R.layout.item_user_online: return ItemUserOnlineBinding.bind(view, bindingComponent);
            case R.layout.item_vertify_staff: return ItemVertifyStaffBinding.bind(view, bindingComponent);
        }
        // Reached for every layout id not listed above.
        return null;
    }

    // no binding layout has a merge root
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every id, listed or not, gets null here, so a layout whose root is a merge tag cannot be
        // bound through this mapper.
        return null;
    }

    /**
     * Resolves the tag the runtime finds on a binding layout's root view to that layout's id. The
     * tag is compared in full: "layout/item_coupon_0" gives R.layout.item_coupon, while
     * "layout/item_coupon_1", or "item_coupon_0" without the prefix, match no case and give 0. No
     * Android resource id is 0, so callers can treat 0 as "not a binding layout".
     */
    int getLayoutId(String tag) {
        // This check comes first because a switch on a null String throws NullPointerException. An
        // untagged root view therefore gets 0, like any unknown tag.
        if (tag == null) {
            return 0;
        }
        // A String switch compares hash codes and then equals, so every label must be the exact
        // tag. A tag that differs only in letter case falls through.
        switch (tag) {
            // Each label here pairs with a case in getDataBinder, and both lists run in the same
            // order. Keep them in step so a missing entry is easy to spot.
            case "layout/activity_add_coupon_0": return R.layout.activity_add_coupon;
            case "layout/activity_card_level_detail_0": return R.layout.activity_card_level_detail;
            case "layout/activity_coupon_detail_0": return R.layout.activity_coupon_detail;
            case "layout/activity_coupon_template_detail_0": return R.layout.activity_coupon_template_detail;
            case "layout/activity_coupon_verify_0": return R.layout.activity_coupon_verify;
            case "layout/activity_customer_0": return R.layout.activity_customer;
            case "layout/activity_dispatch_customer_0": return R.layout.activity_dispatch_customer;
            case "layout/activity_forward_pay_0": return R.layout.activity_forward_pay;
            case "layout/activity_person_data_0": return R.layout.activity_person_data;
            case "layout/frag_card_0": return R.layout.frag_card;
            case "layout/frag_cash_done_0": return R.layout.frag_cash_done;
            case "layout/frag_coupon_fetch_0": return R.layout.frag_coupon_fetch;
            case "layout/frag_coupon_pkg_fetch_0": return R.layout.frag_coupon_pkg_fetch;
            case "layout/frag_coupon_tpl_qrcode_draw_0": return R.layout.frag_coupon_tpl_qrcode_draw;
            case "layout/frag_pkg_tpl_qrcode_draw_0": return R.layout.frag_pkg_tpl_qrcode_draw;
            case "layout/frag_shop_qrcode_0": return R.layout.frag_shop_qrcode;
            case "layout/item_account_manage_0": return R.layout.item_account_manage;
            case "layout/item_card_level_0": return R.layout.item_card_level;
            case "layout/item_cards_0": return R.layout.item_cards;
            case "layout/item_choose_car_type_0": return R.layout.item_choose_car_type;
            case "layout/item_choose_service_0": return R.layout.item_choose_service;
            case "layout/item_consultant_0": return R.layout.item_consultant;
            case "layout/item_consume_0": return R.layout.item_consume;
            case "layout/item_coupon_0": return R.layout.item_coupon;
            case "layout/item_coupon_customer_0": return R.layout.item_coupon_customer;
            case "layout/item_coupon_for_bill_0": return R.layout.item_coupon_for_bill;
            case "layout/item_coupon_in_order_0": return R.layout.item_coupon_in_order;
            case "layout/item_coupon_pkg_0": return R.layout.item_coupon_pkg;
            case "layout/item_coupon_qrcode_0": return R.layout.item_coupon_qrcode;
            case "layout/item_coupon_today_0": return R.layout.item_coupon_today;
            case "layout/item_customer_car_0": return R.layout.item_customer_car;
            case "layout/item_department_0": return R.layout.item_department;
            case "layout/item_department_staff_0": return R.layout.item_department_staff;
            case "layout/item_discount_0": return R.layout.item_discount;
            case "layout/item_discount_info_0": return R.layout.item_discount_info;
            case "layout/item_dispatch_customer_0": return R.layout.item_dispatch_customer;
            case "layout/item_dispatch_department_0": return R.layout.item_dispatch_department;
            case "layout/item_district_select_0": return R.layout.item_district_select;
            case "layout/item_entry_0": return R.layout.item_entry;
            case "layout/item_entry_device_0": return R.layout.item_entry_device;
            case "layout/item_entry_door_0": return R.layout.item_entry_door;
            case "layout/item_fee_0": return R.layout.item_fee;
            // The tag spells item_finace_detail exactly as the layout is named. Correcting the
            // spelling in only one place would break the match.
            case "layout/item_finace_detail_0": return R.layout.item_finace_detail;
            case "layout/item_my_order_0": return R.layout.item_my_order;
            case "layout/item_order_maintain_0": return R.layout.item_order_maintain;
            case "layout/item_order_week_master_0": return R.layout.item_order_week_master;
            case "layout/item_pass_card_0": return R.layout.item_pass_card;
            case "layout/item_printer_0": return R.layout.item_printer;
            case "layout/item_question_0": return R.layout.item_question;
            case "layout/item_recharge_0": return R.layout.item_recharge;
            case "layout/item_recommend_model_0": return R.layout.item_recommend_model;
            // Matching is on the whole string, so this label and the item_recommend_model label
            // above never shadow each other despite their shared prefix.
            case "layout/item_recommend_model2_0": return R.layout.item_recommend_model2;
            case "layout/item_recommend_sort_0": return R.layout.item_recommend_sort;
            case "layout/item_search_model_0": return R.layout.item_search_model;
            case "layout/item_shop_appointment_master_0": return R.layout.item_shop_appointment_master;
            case "layout/item_shop_post_0": return R.layout.item_shop_post;
            case "layout/item_shop_simple_0": return R.layout.item_shop_simple;
            case "layout/item_shop_staff_master_0": return R.layout.item_shop_staff_master;
            case "layout/item_staff_car_0": return R.layout.item_staff_car;
            case "layout/item_switch_shop_0": return R.layout.item_switch_shop;
            case "layout/item_tax_shop_0": return R.layout.item_tax_shop;
            case "layout/item_today_pay_detail_0": return R.layout.item_today_pay_detail;
            case "layout/item_user_online_0": return R.layout.item_user_online;
            case "layout/item_vertify_staff_0": return R.layout.item_vertify_staff;
        }
        // Unknown tags land here, including tags from layouts added without updating this table.
        // The matching getDataBinder case must be added at the same time.
        return 0;
    }

    // the bindings agree only on BR._all (0); their other variable ids are each class's own
    String convertBrIdToString(int id) {
        // For example, 0 gives "_all"; any other id, such as one class's own variable id, gives
        // null.
        return id == 0 ? "_all" : null;
    }
}
