/*
 * Declares the shop app's HTTP endpoints as a Retrofit interface. Each method binds one POST path
 * to a request body and a response type, and Retrofit builds the implementation at runtime, so
 * nothing here runs by itself. Calls return RxJava 1 Observables: with Retrofit's RxJava adapter,
 * a request is sent only when the Observable is subscribed, and each new subscription sends it
 * again. Most methods take an OkHttp RequestBody that the caller has already encoded, while the
 * rest take typed request objects that the configured converter serializes. Responses arrive
 * either inside the HttpResult wrapper or as standalone response classes that the caller checks
 * directly.
 */
package com.ellavia.s4s.network.api;

import com.google.gson.JsonElement;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.BankAccountInfo;
import com.ellavia.s4s.entity.BillInfo;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.CardTplData;
import com.ellavia.s4s.entity.ChatInfoData;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.entity.FeeRecords;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PassCard;
import com.ellavia.s4s.entity.PersonCoupon;
import com.ellavia.s4s.entity.Question;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.entity.StaffCar;
import com.ellavia.s4s.entity.UnHandleOrders;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.JsonDataRsp;
import com.ellavia.s4s.model.SearchResponseData;
import com.ellavia.s4s.model.req.AddManHourRequest;
import com.ellavia.s4s.model.req.CarShopRequest;
import com.ellavia.s4s.model.req.EditEntryDeviceRequest;
import com.ellavia.s4s.model.req.EditManHourRequest;
import com.ellavia.s4s.model.req.EditShopRequest;
import com.ellavia.s4s.model.req.OnlineUserReq;
import com.ellavia.s4s.model.req.PayScanRequest;
import com.ellavia.s4s.model.req.PointDetailRequest;
import com.ellavia.s4s.model.req.SendCardRequest;
import com.ellavia.s4s.model.req.SubmitConditionReq;
import com.ellavia.s4s.model.rsp.AvatarResponse;
import com.ellavia.s4s.model.rsp.ConsumeRecordResponse;
import com.ellavia.s4s.model.rsp.GetPersonCouponResponse;
import com.ellavia.s4s.model.rsp.OrderResponse;
import com.ellavia.s4s.model.rsp.UseConditionsResponse;
import com.ellavia.s4s.network.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Paths with a leading slash are resolved by Retrofit from the host root, which drops any path
 * segment in the base URL. Paths without one are appended to the base URL's path. Both styles are
 * mixed below, so they reach the same prefix only when the base URL has no path of its own.
 */
public interface ShopApiService {

    /**
     * The parameter named map is already a finished RequestBody, not a Map. Retrofit sends it
     * unchanged, so the caller must choose its media type and encoding when building it.
     */
    @POST("v2/order/get_unhandle_list")
    Observable<HttpResult<UnHandleOrders>> getUnhandleOrders(@Body RequestBody map);

    @POST("v2/order/send")
    Observable<HttpResult<Object>> sendOrder(@Body RequestBody requestBody);

    @POST("v2/order/discount")
    Observable<HttpResult<List<Coupon>>> getOrderDiscounts(@Body RequestBody map);

    /**
     * The data part is deserialized into a map from string keys to order lists, so any grouping of
     * the week's orders comes from the keys the server sends.
     */
    @POST("v2/order/week")
    Observable<HttpResult<Map<String, List<MyOrder>>>> getWeekOrders(@Body RequestBody map);

    /**
     * HttpResult<Object> here and in the following order steps means the payload is not mapped to
     * any model. With a Gson converter, an object payload becomes a generic map, so callers rely
     * on the wrapper's status rather than the data.
     */
    @POST("v2/order/confirm")
    Observable<HttpResult<Object>> confirmOrder(@Body RequestBody map);

    @POST("v2/order/dispatch")
    Observable<HttpResult<Object>> dispatchOrder(@Body RequestBody map);

    @POST("v2/order/handle")
    Observable<HttpResult<Object>> handleOrder(@Body RequestBody map);

    @POST("v2/order/finish")
    Observable<HttpResult<Object>> finishOrder(@Body RequestBody map);

    @POST("v2/shop/account")
    Observable<HttpResult<List<BankAccountInfo>>> getShopAccounts(@Body RequestBody map);

    @POST("v2/bill/week")
    Observable<HttpResult<List<BillInfo>>> getWeekBills(@Body RequestBody map);

    @POST("v2/coupon/get_department_list")
    Observable<HttpResult<List<Department>>> getDepartmentList(@Body RequestBody map);

    @POST("v2/coupon/add_department")
    Observable<HttpResult<Object>> addDepartment(@Body RequestBody map);

    @POST("v2/coupon/delete_department")
    Observable<HttpResult<Object>> deleteDepartment(@Body RequestBody map);

    @POST("v2/coupon/get_user_list")
    Observable<HttpResult<List<User>>> getCouponUserList(@Body RequestBody map);

    @POST("v2/coupon/get_user_coupons")
    Observable<HttpResult<PersonCoupon>> getUserCoupons(@Body RequestBody map);

    @POST("v2/coupon/dispatch_coupon")
    Observable<HttpResult<Object>> dispatchCoupon(@Body RequestBody map);
    /**
     * Coupon packages use their own endpoint beside single coupons. The body built by the caller
     * must match whichever of the two endpoints is called.
     */
    @POST("v2/coupon/dispatch_coupon_pkg")
    Observable<HttpResult<Object>> dispatchCouponPkg(@Body RequestBody map);

    @POST("v2/coupon/send_coupon")
    Observable<HttpResult<Object>> sendCoupon(@Body RequestBody map);
    /**
     * Sending a package is a separate endpoint from sending a single coupon, just as dispatching
     * is. Picking the wrong one sends a body the server reads under the other endpoint's rules.
     */
    @POST("v2/coupon/send_coupon_pkg")
    Observable<HttpResult<Object>> sendCouponPkg(@Body RequestBody map);

    @POST("v2/passcard/send")
    Observable<HttpResult<Object>> sendPassCard(@Body RequestBody map);

    @POST("v2/passcard/shop_list")
    Observable<HttpResult<List<PassCard>>> getPassCardShopList(@Body RequestBody map);

    @POST("v2/passcard/verify")
    Observable<HttpResult<Object>> verifyPassCard(@Body RequestBody map);

    @POST("v2/coupon/get_pkg_template_list")
    Observable<HttpResult<List<CouponPkg>>> getCouponPkgTemplateList(@Body RequestBody map);

    @POST("v2/coupon/send_user_code")
    Observable<HttpResult<Object>> sendCouponUserCode(@Body RequestBody map);

    @POST("v2/membership/shop/templates")
    Observable<HttpResult<List<CardTplData>>> getShopCardTemplates(@Body RequestBody map);

    @POST("v2/user/my_order_list")
    Observable<HttpResult<List<MyOrder>>> getMyOrderList(@Body RequestBody map);

    /**
     * This returns JsonDataRsp (the new slot) rather than HttpResult, so any code that unwraps
     * HttpResult does not apply here. The caller checks the status itself.
     */
    @POST("v2/shop/manhour/add")
    Observable<JsonDataRsp> addManHour(@Body AddManHourRequest request);

    /**
     * Returns UseConditionsResponse directly rather than inside HttpResult. Any shared HttpResult
     * handling does not apply, and the caller reads the outcome from this class.
     */
    @POST("v2/coupon/get_desc_list")
    Observable<UseConditionsResponse> getUseConditions(@Body CarShopRequest request);

    /**
     * The typed request is serialized by the converter, so its field names decide the JSON keys
     * sent. Because of the leading slash, this path is resolved from the host root.
     */
    @POST("/v2/vehicle_entrance/update_device_config")
    Observable<BaseResponse> updateEntryDeviceConfig(@Body EditEntryDeviceRequest request);

    /**
     * Manhour editing takes a typed request and returns BaseResponse, while the list and delete
     * calls further down use a raw RequestBody and HttpResult. Each call therefore needs its own
     * response handling.
     */
    @POST("v2/shop/manhour/edit")
    Observable<BaseResponse> editManHour(@Body EditManHourRequest request);

    @POST("v2/shop/edit")
    Observable<BaseResponse> editShop(@Body EditShopRequest request);

    @POST("/v2/shop/user_detail")
    Observable<JsonDataRsp> getOnlineUserDetail(@Body OnlineUserReq request);

    @POST("v2/jdy/bar_pay")
    Observable<OrderResponse> barPay(@Body PayScanRequest request);

    @POST("v2/membership/get_card_consume_records")
    Observable<ConsumeRecordResponse> getCardConsumeRecords(@Body PointDetailRequest request);

    @POST("/v2/membership/create_user_card")
    Observable<BaseResponse> createUserCard(@Body SendCardRequest request);

    @POST("v2/coupon/add_desc")
    Observable<BaseResponse> addUseCondition(@Body SubmitConditionReq conditionReq);

    /**
     * Retrofit URL-encodes the permissions value before placing it in the path, so a slash inside
     * it becomes part of one segment and does not add a level. A value of edit yields the same URL
     * as editShopStaff.
     */
    @POST("v2/shop/staff/{permissions}")
    Observable<HttpResult<List<ShopUser>>> getShopStaffByPermissions(@Path("permissions") String permissions, @Body RequestBody map);

    @Multipart
    @POST("v2/pic/user")
    Observable<HttpResult<String>> uploadUserPic(@Part MultipartBody.Part file);

    /**
     * The whole startup payload is parsed into one MainInterfaceData. A field the server adds is
     * ignored unless that class declares it.
     */
    @POST("v2/app/init")
    Observable<HttpResult<MainInterfaceData>> initApp(@Body RequestBody requestBody);

    @POST("/v2/vehicle_entrance/update_car_in_shop_group")
    Observable<HttpResult<Object>> updateCarInShopGroup(@Body RequestBody body);

    @POST("/v2/membership/get_card")
    Observable<HttpResult<Card>> getCard(@Body RequestBody body);

    @POST("/v2/shop/user_order")
    Observable<HttpResult<DataTemplateList<MyOrder>>> getShopUserOrders(@Body RequestBody body);

    @POST("/v2/shop/user_edit")
    Observable<HttpResult<Object>> editShopUser(@Body RequestBody body);

    @POST("v2/order/cancel")
    Observable<HttpResult<Object>> cancelOrder(@Body RequestBody body);

    /**
     * Device lists come back as JsonDataRsp rather than HttpResult, so status checks and reading
     * the device data are left to the caller.
     */
    @POST("/v2/vehicle_entrance/get_device_list")
    Observable<JsonDataRsp> getDeviceList(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/get_my_device_list")
    Observable<JsonDataRsp> getMyDeviceList(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/unbind_device")
    Observable<HttpResult<Object>> unbindDevice(@Body RequestBody body);

    /**
     * JsonElement leaves the payload unparsed, so command and bind results can have any JSON
     * shape. The caller must inspect it by hand and handle absent fields itself.
     */
    @POST("/v2/vehicle_entrance/send_cmd")
    Observable<HttpResult<JsonElement>> sendDeviceCmd(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/bind_device")
    Observable<HttpResult<JsonElement>> bindDevice(@Body RequestBody body);

    /**
     * The declared type is ArrayList rather than List, so the converter builds that concrete class
     * and callers can pass it on where an ArrayList is needed.
     */
    @POST("/v2/vehicle_entrance/get_staff_list")
    Observable<HttpResult<ArrayList<StaffCar>>> getStaffCarList(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/delete_staff")
    Observable<HttpResult<Object>> deleteStaffCar(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/add_staff")
    Observable<HttpResult<Object>> addStaffCar(@Body RequestBody body);

    /**
     * Each car type arrives as a plain string. Any richer structure in the response would fail to
     * parse into this list.
     */
    @POST("/v2/vehicle_entrance/get_car_type_list")
    Observable<HttpResult<ArrayList<String>>> getCarTypeList(@Body RequestBody body);

    @POST("/v2/vehicle_entrance/remark_car_left")
    Observable<HttpResult<Object>> remarkCarLeft(@Body RequestBody body);
    @POST("/v2/passcard/send_by_car_no")
    Observable<HttpResult<PassCard>> sendPassCardByCarNo(@Body RequestBody body);

    @POST("/v2/passcard/cancel")
    Observable<HttpResult<Object>> cancelPassCard(@Body RequestBody body);

    @POST("/v2/jdy/switchshop")
    Observable<HttpResult<Object>> switchShop(@Body RequestBody body);
    /**
     * The cars are returned as raw JSON, so the caller decides how to read them, and a change in
     * shape shows up only where it is read.
     */
    @POST("/v2/car/shop_user_cars")
    Observable<HttpResult<JsonElement>> getShopUserCars(@Body RequestBody body);
    @POST("/v2/jdy/qrlogin")
    Observable<HttpResult<Object>> qrLogin(@Body RequestBody body);
    @POST("/v2/jdy/confirm_login_qr_code")
    Observable<HttpResult<Object>> confirmLoginQrCode(@Body RequestBody body);
    /**
     * Retrofit keeps the full generic return type, including the Question argument inside
     * DataTemplateList, so the converter knows which model to build for each element.
     */
    @POST("v2/ask/question/list")
    Observable<HttpResult<DataTemplateList<Question>>> getQuestionList(@Body RequestBody body);
    @POST("v2/ask/question/detail")
    Observable<HttpResult<Question>> getQuestionDetail(@Body RequestBody body);
    @POST("v2/ask/post/create")
    Observable<HttpResult<Object>> createAskPost(@Body RequestBody body);
    @POST("v2/vehicle_entrance/parking/records")
    Observable<HttpResult<FeeRecords>> getParkingRecords(@Body RequestBody body);
    @POST("v2/coupon/send_shop_coupon")
    Observable<HttpResult<Object>> sendShopCoupon(@Body RequestBody body);
    @POST("v2/coupon/send_shop_coupon_pkg")
    Observable<HttpResult<Object>> sendShopCouponPkg(@Body RequestBody body);
    @POST("v2/membership/user/cards")
    Observable<HttpResult<DataTemplateList<Card>>> getUserCards(@Body RequestBody body);
    @POST("/v2/jdy/search_ent_info")
    Observable<HttpResult<JsonElement>> searchEntInfo(@Body RequestBody body);
    /**
     * This call and searchNoLeftCar send the same CarShopRequest type to different paths, and both
     * return JsonDataRsp for the caller to check directly.
     */
    @POST("/v2/vehicle_entrance/get_not_left_car_list")
    Observable<JsonDataRsp> getNotLeftCarList(@Body CarShopRequest carShopRequest);
    @POST("/v2/shop/user_coupon")
    Observable<GetPersonCouponResponse> getShopUserCoupons(@Body OnlineUserReq request);
    /**
     * This targets the same upload path as uploadUserPic but maps the reply to AvatarResponse
     * instead of HttpResult<String>. The part it receives must be built the same way.
     */
    @Multipart
    @POST("v2/pic/user")
    Observable<AvatarResponse> uploadAvatar(@Part MultipartBody.Part file);
    @POST("v2/order/detail")
    Observable<HttpResult<MyOrder>> getOrderDetail(@Body RequestBody body);
    @POST("/v2/vehicle_entrance/search_no_left_car")
    Observable<JsonDataRsp> searchNoLeftCar(@Body CarShopRequest carShopRequest);
    @POST("v2/user/info")
    Observable<HttpResult<User>> getUserInfo(@Body RequestBody body);
    @POST("v2/user/chatinfo")
    Observable<HttpResult<ChatInfoData>> getChatInfo(@Body RequestBody body);
    @POST("v2/coupon/get_online_user_list")
    Observable<HttpResult<List<User>>> getOnlineUserList(@Body RequestBody body);
    /**
     * Scanned and manual verification are separate endpoints. Each takes a body built by the
     * caller and returns no model, only the wrapper status.
     */
    @POST("v2/coupon/verify_coupon")
    Observable<HttpResult<Object>> verifyCoupon(@Body RequestBody myCouponVerifyRequest);
    @POST("v2/coupon/verify_coupon_manual")
    Observable<HttpResult<Object>> verifyCouponManual(@Body RequestBody requestBody);
    @POST("v2/coupon/get_coupon_detail")
    Observable<HttpResult<Coupon>> getCouponDetail(@Body RequestBody requestBody);
    @POST("v2/coupon/search")
    Observable<HttpResult<SearchResponseData>> searchCoupons(@Body RequestBody requestBody);
    @POST("v2/coupon/get_template_detail")
    Observable<HttpResult<DiscountInfo>> getTemplateDetail(@Body RequestBody requestBody);
    /**
     * Statistics for single and package QR codes come back as raw JSON, so their fields are read
     * by the caller rather than by a model class.
     */
    @POST("v2/coupon/get_qrcode_statics")
    Observable<HttpResult<JsonElement>> getQrcodeStatics(@Body RequestBody requestBody);
    @POST("v2/coupon/get_qrcodepkg_statics")
    Observable<HttpResult<JsonElement>> getQrcodePkgStatics(@Body RequestBody requestBody);
    /**
     * Creating single and package QR codes also returns raw JSON. Unlike the statistics calls
     * above, these paths have a leading slash, so they resolve from the host root.
     */
    @POST("/v2/coupon/create_single_qrcode")
    Observable<HttpResult<JsonElement>> createSingleQrcode(@Body RequestBody requestBody);
    @POST("/v2/coupon/create_single_pkg_qrcode")
    Observable<HttpResult<JsonElement>> createSinglePkgQrcode(@Body RequestBody requestBody);
    @POST("v2/coupon/get_pkg_template_detail")
    Observable<HttpResult<CouponPkg>> getPkgTemplateDetail(@Body RequestBody requestBody);
    @POST("v2/coupon/get_template_list")
    Observable<HttpResult<List<DiscountInfo>>> getTemplateList(@Body RequestBody request);
    @POST("v2/coupon/create_template")
    Observable<HttpResult<Object>> createTemplate(@Body RequestBody request);
    @POST("v2/user/turnmsg")
    Observable<HttpResult<User>> turnMsg(@Body RequestBody requestBody);
    /**
     * Login is mapped to LoginExplicitData, while third-party login below leaves its payload as a
     * JsonElement for the caller to parse.
     */
    @POST("v2/user/login")
    Observable<HttpResult<LoginExplicitData>> login(@Body RequestBody requestBody);
    @POST("v2/user/login_third")
    Observable<HttpResult<JsonElement>> loginThird(@Body RequestBody requestBody);
    @POST("v2/user/code")
    Observable<HttpResult<Object>> sendVerifyCode(@Body RequestBody requestBody);
    /**
     * Without a path segment, this returns the full staff list. The variant with a permissions
     * segment filters it by that segment.
     */
    @POST("v2/shop/staff")
    Observable<HttpResult<List<ShopUser>>> getShopStaffList(@Body RequestBody requestBody);
    /**
     * Staff edits are posted to a fixed path segment, which shares its URL pattern with the
     * permissions lookup above.
     */
    @POST("v2/shop/staff/edit")
    Observable<HttpResult<Object>> editShopStaff(@Body RequestBody requestBody);
    @POST("v2/user/edit")
    Observable<HttpResult<User>> editUser(@Body RequestBody requestBody);
    /**
     * The manhour list and delete calls use raw bodies and HttpResult, unlike addManHour and
     * editManHour, which take typed requests.
     */
    @POST("v2/shop/manhour/list")
    Observable<HttpResult<List<Manhour>>> getManhourList(@Body RequestBody requestBody);
    @POST("v2/shop/manhour/delete")
    Observable<HttpResult<Object>> deleteManhour(@Body RequestBody requestBody);
}
