/*
 * Declares the client's HTTP API as a Retrofit service interface. Each abstract method maps one
 * server endpoint, and Retrofit generates the implementation at runtime from the annotations: it
 * turns path, query, form and body arguments into a request and decodes the JSON reply into the
 * declared bean type. Every method returns an RxJava 1 Observable, so a request only goes out when
 * a caller subscribes, and threading and error handling belong to the subscriber. Many features
 * appear twice, once as an older endpoint keyed by mobile number and once as a newer one keyed by
 * a user id. Several pairs share one URL and differ only in the bean the reply is decoded into,
 * chosen by payment channel. Paths are relative, so the base URL of the Retrofit instance that
 * creates the proxy decides the host.
 */
package io.dcloud.glzhtc.http;

import io.dcloud.glzhtc.base.entity.ActiveDetBean;
import io.dcloud.glzhtc.base.entity.AliSignResult;
import io.dcloud.glzhtc.base.entity.BuyCardBean;
import io.dcloud.glzhtc.base.entity.CarpontLimitBean;
import io.dcloud.glzhtc.base.entity.ChargeConfigBean;
import io.dcloud.glzhtc.base.entity.CheapBean;
import io.dcloud.glzhtc.base.entity.CouponActivityListBean;
import io.dcloud.glzhtc.base.entity.CouponActivityTypeBean;
import io.dcloud.glzhtc.base.entity.CouponAliBean;
import io.dcloud.glzhtc.base.entity.CouponDetBean;
import io.dcloud.glzhtc.base.entity.CouponListBean;
import io.dcloud.glzhtc.base.entity.CouponOrderBean;
import io.dcloud.glzhtc.base.entity.CouponWechaBean;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.base.entity.GetAPKVersionBean;
import io.dcloud.glzhtc.base.entity.HNBannerBean;
import io.dcloud.glzhtc.base.entity.HNCarNoListBean;
import io.dcloud.glzhtc.base.entity.HNFinishedRecordBean;
import io.dcloud.glzhtc.base.entity.HNParkMessageBean;
import io.dcloud.glzhtc.base.entity.HNRentRecordBean;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.base.entity.HNorderCouponBean;
import io.dcloud.glzhtc.base.entity.HasOrderBean;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.base.entity.MyFeedBackBean;
import io.dcloud.glzhtc.base.entity.NoticeBean;
import io.dcloud.glzhtc.base.entity.NowUpLockBean;
import io.dcloud.glzhtc.base.entity.OrderDetBean;
import io.dcloud.glzhtc.base.entity.OrderListBean;
import io.dcloud.glzhtc.base.entity.OrderingBean;
import io.dcloud.glzhtc.base.entity.ResultBea;
import io.dcloud.glzhtc.base.entity.ResultBean;
import io.dcloud.glzhtc.base.entity.SetUserBean;
import io.dcloud.glzhtc.base.entity.ShowBean;
import io.dcloud.glzhtc.base.entity.UpLockTimeBean;
import io.dcloud.glzhtc.base.entity.UserInfoBean;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.base.entity.WeChatSignLCBean;
import io.dcloud.glzhtc.carport.entity.BindBluetoothCarlockBean;
import io.dcloud.glzhtc.carport.entity.BindCarlockBean;
import io.dcloud.glzhtc.carport.entity.BindNetCarlockBean;
import io.dcloud.glzhtc.carport.entity.CancelShareCarportBean;
import io.dcloud.glzhtc.carport.entity.CarportPackageListBean;
import io.dcloud.glzhtc.carport.entity.CheckCarportDetailBean;
import io.dcloud.glzhtc.carport.entity.CheckCarportUploadBean;
import io.dcloud.glzhtc.carport.entity.DeposiListBean;
import io.dcloud.glzhtc.carport.entity.DepositDetBean;
import io.dcloud.glzhtc.carport.entity.LockType;
import io.dcloud.glzhtc.carport.entity.LongRentCarportBean;
import io.dcloud.glzhtc.carport.entity.LongRentCarportDetailBean;
import io.dcloud.glzhtc.carport.entity.LongRentCarportRepaySignBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.entity.NetCarCouponJumpBean;
import io.dcloud.glzhtc.carport.entity.ParkAuitBean;
import io.dcloud.glzhtc.carport.entity.ParkAuitDetBean;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carport.entity.PublishDetBean;
import io.dcloud.glzhtc.carport.entity.RequireCarportRentDetailBean;
import io.dcloud.glzhtc.carport.entity.RequireCarportRentListBean;
import io.dcloud.glzhtc.carport.entity.SMSForOwnerCertificationBean;
import io.dcloud.glzhtc.carport.entity.SelectParkListBean;
import io.dcloud.glzhtc.carport.entity.UnbindBluetoothCarportBean;
import io.dcloud.glzhtc.carport.entity.UserBluetoothCarportBean;
import io.dcloud.glzhtc.carport.entity.UserCarAuthenticationBean;
import io.dcloud.glzhtc.carport.entity.UserNetCarlockBean;
import io.dcloud.glzhtc.carport.entity.WebViewContent;
import io.dcloud.glzhtc.carport.entity.WithDrawProgessBean;
import io.dcloud.glzhtc.carportmarket.entity.CancelGateBean;
import io.dcloud.glzhtc.carportmarket.entity.CarCodeBean;
import io.dcloud.glzhtc.carportmarket.entity.CarNoRestrictBean;
import io.dcloud.glzhtc.carportmarket.entity.CardOrderDetBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookBeann;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportBookMarketBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeAccountPayBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeAliSignBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServeOnceBookBean;
import io.dcloud.glzhtc.carportmarket.entity.CarportServePackageListBean;
import io.dcloud.glzhtc.carportmarket.entity.CheckCardBean;
import io.dcloud.glzhtc.carportmarket.entity.CheckNewBean;
import io.dcloud.glzhtc.carportmarket.entity.DDbean;
import io.dcloud.glzhtc.carportmarket.entity.DropCarportBean;
import io.dcloud.glzhtc.carportmarket.entity.EasyBean;
import io.dcloud.glzhtc.carportmarket.entity.EasyEntity;
import io.dcloud.glzhtc.carportmarket.entity.GateMoney;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderBean;
import io.dcloud.glzhtc.carportmarket.entity.GateOrderDetBean;
import io.dcloud.glzhtc.carportmarket.entity.LeaveUpCarlockBean;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketDetailBean;
import io.dcloud.glzhtc.carportmarket.entity.LongRentMarketListBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberCardWeChatPayInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberDoLockBean;
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MsgDetBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardGetBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingOrderNewBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkingResultBean;
import io.dcloud.glzhtc.carportmarket.entity.PayOrderBean;
import io.dcloud.glzhtc.carportmarket.entity.PostReturnValueBean;
import io.dcloud.glzhtc.carportmarket.entity.RebackMoneyBean;
import io.dcloud.glzhtc.carportmarket.entity.XxBean;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.feedback.entity.FeedbackBean;
import io.dcloud.glzhtc.feedback.entity.NewCustomerBean;
import io.dcloud.glzhtc.findcarport.entity.CancelBookBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.DownLockNewBean;
import io.dcloud.glzhtc.findcarport.entity.DropCarlockBean;
import io.dcloud.glzhtc.findcarport.entity.FavoriteParkBean;
import io.dcloud.glzhtc.findcarport.entity.FindNearlyParkListBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.findcarport.entity.ParkDetailBean;
import io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.PersonalCarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.ReservationDetBean;
import io.dcloud.glzhtc.findcarport.entity.ScanParkBean;
import io.dcloud.glzhtc.order.entity.AliFkBean;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.order.entity.DownLockBean;
import io.dcloud.glzhtc.order.entity.EnsurePayShareBean;
import io.dcloud.glzhtc.order.entity.ParkingOrderAlipayBean;
import io.dcloud.glzhtc.order.entity.ParkingOrderBean;
import io.dcloud.glzhtc.order.entity.PayBookInfoBean;
import io.dcloud.glzhtc.order.entity.WeChatPayBean;
import io.dcloud.glzhtc.order.entity.WeChatPayOrderBean;
import io.dcloud.glzhtc.share.enity.CarportNameBean;
import io.dcloud.glzhtc.update.CheckVersionNewBean;
import io.dcloud.glzhtc.user.entity.CardVoucherBean;
import io.dcloud.glzhtc.user.entity.DepositInfoBean;
import io.dcloud.glzhtc.user.entity.HNRentDetailsBean;
import io.dcloud.glzhtc.user.entity.MemberShipCardBean;
import io.dcloud.glzhtc.user.entity.OtherOrderBean;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.user.entity.ParkingRecordBean;
import io.dcloud.glzhtc.user.entity.ParkingRecordDetailsBean;
import io.dcloud.glzhtc.user.entity.ParkingRecordDetailsBeanFk;
import io.dcloud.glzhtc.user.entity.PayAllAliBean;
import io.dcloud.glzhtc.user.entity.PayAllBean;
import io.dcloud.glzhtc.user.entity.PayFeesDZBeans;
import io.dcloud.glzhtc.user.entity.SendMsgBean;
import io.dcloud.glzhtc.user.entity.TransactionDetails;
import io.dcloud.glzhtc.user.entity.UserBillListBean;
import io.dcloud.glzhtc.user.entity.UserCarAddBean;
import io.dcloud.glzhtc.user.entity.UserCarAddNewBean;
import io.dcloud.glzhtc.user.entity.UserCarDeleteBean;
import io.dcloud.glzhtc.user.entity.UserCarInfoListBean;
import io.dcloud.glzhtc.user.entity.UserChargeAlipayBean;
import io.dcloud.glzhtc.user.entity.UserCouponBean;
import io.dcloud.glzhtc.user.entity.UserFavoriteParkBean;
import io.dcloud.glzhtc.user.entity.UserIconUpdateBean;
import io.dcloud.glzhtc.user.entity.UserIncomeListBean;
import io.dcloud.glzhtc.user.entity.UserInfoUploadResultBean;
import io.dcloud.glzhtc.user.entity.UserInvoiceRecordBean;
import io.dcloud.glzhtc.user.entity.UserInvoiceViewBean;
import io.dcloud.glzhtc.user.entity.UserMsgBean;
import io.dcloud.glzhtc.user.entity.UserOrderListBean;
import io.dcloud.glzhtc.user.entity.UserPayRecordBean;
import io.dcloud.glzhtc.user.entity.UserPointListBean;
import io.dcloud.glzhtc.user.entity.UserRentReleaseListBean;
import io.dcloud.glzhtc.user.entity.UserShareNewReleaseListBean;
import io.dcloud.glzhtc.user.entity.UserShareReleaseListBean;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.user.entity.WalletInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Instances come from Retrofit.create. That needs an RxJava 1 call adapter registered to accept
 * the Observable return types, and a converter able to build each bean from the response body.
 * Methods that share a name, such as bookCarport, aliPay and getOrderList, are ordinary Java
 * overloads. The compiler tells them apart only by parameter types, so the types of the arguments
 * alone decide which endpoint is hit.
 */
public interface HttpService {

    /**
     * Sends the mobile number and the validateCode together as query parameters of a GET, so both
     * appear in the request URL and in any log of it. The reply reuses SendMsgBean, the same type
     * sendMsg and appLogin return, so all three replies are read through one set of fields.
     */
    @GET("android/newApi/carUserApi/validate")
    Observable<SendMsgBean> login(@Query("mobile") String mobile, @Query("validateCode") String validateCode);


    /**
     * Takes only the mobile number, passed in the query string. Its reply type matches login, so
     * code that handles one reply can handle the other.
     */
    @GET("android/newApi/carUserApi/sendMsg")
    Observable<SendMsgBean> sendMsg(@Query("mobile") String mobile);

    //账号密码登录
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<SendMsgBean> appLogin(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grantType, @Field("scope") String scope, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("android/newApi/carUserApi/findByMobile")
    Observable<WalletInfoBean> getWallatInfo(@Field("mobile")String mobile);

    //获取钱包和优惠券信息  new
    @GET("ths-miniprogram/user/walletBalance")
    Observable<WalletInfoBean>  getNewWallatInfo(@Query("userId") int userId,@Query("isApp")Integer isApp);

    //获取用户进行中的业务
    @GET("miniprogram-service/index/getUserBiz/{id}")
    Observable<OrderingBean>getOrder(@Path("id")int userId);

    //获取用户信息
    @GET("android/newApi/carUserApi/findByMobile")
    Observable<UserInfoBean> getUserInfo(@Query("mobile")String phone);

    //获取用户车辆信息列表
    @GET("myCar/v2.1/all")
    Observable<UserCarInfoListBean> getUserCarInfoList(@Query("mobile")String mobile);

    //获取用户车辆信息列表,new
    @GET("ths-miniprogram/user/showPlateList")
    Observable<UserCarInfoListBean> getNewUserCarInfoList(@Query("userId") int userId);



    //删除车辆
    @FormUrlEncoded
    @POST("myCar/v2.1/delete")
    Observable<UserCarDeleteBean> deleteCar(@Field("carUserRelCarNoId") int carUserRelCarNoId, @Field("mobile") String mobile);


    //删除车辆,new
    @FormUrlEncoded
    @POST("ths-miniprogram/user/unbind")
    Observable<UserCarDeleteBean> deleteNewCar(@Field("userId") int userId,@Field("carNo")String carNo);


    //添加车辆
    @FormUrlEncoded
    @POST("myCar/v2.1/add")
    Observable<UserCarAddNewBean> addMyCar(@Field("mobile") String mobile, @Field("carNo") String carNo);

     //添加车辆
    @FormUrlEncoded
    @POST("ths-miniprogram/user/bindingPlate")
    Observable<UserCarAddNewBean> addNewMyCar(@Field("userId")int userId,@Field("carNo") String carNo,@Field("color")int color);


    //添加车辆,老接口
    @FormUrlEncoded
    @POST("android/newApi/myCar/add")
    Observable<UserCarAddBean> addCar(@Field("carUserRelCarNo") String carUserRelCarNo, @Field("mobile") String mobile);

    //登录时的检测用户版本是否需要升级
    @GET("ths-api/apkVersion/1")
    Observable<GetAPKVersionBean> apkVersion();


    //版本检测,new
    @GET("api-service/apkVersion/1")
    Observable<CheckVersionNewBean> checkVersion();

    //反馈消息
    @POST("ths-miniprogram/feedback/getMyFeedback")
    Observable<MyFeedBackBean> getMyFeedback(@Query("userId") int userId);


    //支付宝预支付
    @FormUrlEncoded
    @POST("park-service/park/order/{orderNo}/preparePay")
    Observable<AliPayOrderBean> aliPay(@Path("orderNo") String orderNo, @Field("payType") String payType, @Field("payWay") String payWay, @Field("payScene") String payScene, @Field("couponDetailId")Integer couponDetailId);

    //获取预约支付宝支付信息,new
    @FormUrlEncoded
    @POST("park-service/park/reservation/payInfo")
    Observable<AliPayOrderBean> getAliPayInfo(@Field("orderNo") String orderNo, @Field("payType") String payType, @Field("payScene") String payScene, @Field("payWay") String payWay);

    //押金充值(微信)
    @FormUrlEncoded
    @POST("ths-account/account/deposit/user/recharge/v2")
    Observable<WeChatSignBean> getDepositOrderId(@Field("userId")int userId,@Field("payType")int type);

    //押金充值(支付宝)
    @FormUrlEncoded
    @POST("ths-account/account/deposit/user/recharge/v2")
    Observable<AliSignResult> getAlipayDepositOrder(@Field("userId")int userId,@Field("payType")int type);

    //押金退还
    @FormUrlEncoded
    @POST("ths-account/account/deposit/user/refund")
    Observable<RebackMoneyBean> backDeposit(@Field("userId")int userId);

    //获取微信支付签名,老接口
    @GET("android/newApi/payApi/payInfo")
    Observable<WeChatSignBean> getWeChatSign(@Query("orderNo") String orderNo, @Query("type") int type);
    //查询订单支付状态
    @GET("android/newApi/orderApi/getOrderStatus")
    Observable<ShowBean> getWeChatPayResult(@Query("orderNo") String orderNo);


    //开锁
    @FormUrlEncoded
    @POST("park-service/park/{parkId}/space/{carId}/open")
    Observable<DownLockBean> downLockNomal(@Path("parkId") String parkId, @Path("carId") String carId, @Field("carUserId") String userId, @Field("blu") String blu, @Field("carNo") String carNo, @Field("identification") String identification);

    //获取租车
    @GET("miniprogram-service/rent/getAll/{latitude}/{longitude}/{meter}/0")
    Observable<ParkListBean>getNowLongRentList(@Path("latitude")float lat, @Path("longitude")float lon, @Path("meter")String meter);

    //获取限量租车车位
    @GET("miniprogram-service/rent/getAll/{latitude}/{longitude}/{meter}/1")
    Observable<CarpontLimitBean>getNowLongLimitList(@Path("latitude")float lat, @Path("longitude")float lon, @Path("meter")String meter);


    //提交车位登记信息
    @FormUrlEncoded
    @POST("ths-miniprogram/carSpaceApi/addCarSpaceAudit")
    Observable<ResultBea>submitCarportRegisterInfo(@Field("userId") String userId, @Field("parkId") int parkId, @Field("carspaceName") String carspaceName, @Field("carspaceMobile") String carspaceMobile, @Field("carspaceAscription") int carspaceAscription);

    //提交无车位登记信息
    @FormUrlEncoded
    @POST("ths-miniprogram/carSpaceApi/add")
    Observable<ResultBea>submitNoneCarportRegisterInfo(@Field("city") String city, @Field("userId") String userId, @Field("carspaceAscription") int carspaceAscription, @Field("parkName") String parkName, @Field("parkAddress") String parkAddress, @Field("registerMobile") String registerMobile, @Field("registerName") String registerName);

    //投诉,老接口
    @FormUrlEncoded
    @POST("android/newApi/adviseApi/complaint")
    Observable<SetUserBean>submitComplaint(@Field("type") int type, @Field("mobile") String mobile, @Field("content") String content);
    //投诉,new
    @FormUrlEncoded
    @POST("ths-miniprogram/user/complaint")
    Observable<SetUserBean>submitNewComplaint(@Field("type") int type, @Field("mobile") String mobile, @Field("content") String content);


    //提现
    @GET("android/newApi/orderApi/withdrawMoney")
    Observable<ResultBean>drawMoney(@Query("mobile") String mobile, @Query("account")String account, @Query("payType")int payType, @Query("name")String name);

    //周边找停车位
    @GET("map/v2.0/allPeriphery")
    Observable<FindNearlyParkListBean> getNearParkList(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("meter") int meter);

    //获取可发布车位的停车场
    @GET("ths-miniprogram/park/queryParkPublish")
    Observable<CarportNameBean>getCarportNameList();

    //周边找停车位 获取车位详情
    @GET("ths-miniprogram/park/parkDetail/{lat}/{lon}/{userId}/{parkId}")
    Observable<ParkDetLongBean> getNewParkInfo(@Path("lat") double latitude, @Path("lon") double longitude, @Path("userId") String userId, @Path("parkId") String parkId);
    /**
     * Identifies the park by a numeric id and the user by mobile, both in the query string.
     * getNewParkInfo above instead puts the caller's coordinates, a string user id and a string
     * park id into path segments. A null mobile is simply left out of the query, while a null path
     * value there throws before any request is sent.
     */
    @GET("android/newApi/share/park/getParkData")
    Observable<ParkDetailBean> getParkDetail(@Query("parkId") int parkId, @Query("mobile")String mobile);//获取车位详情,其他接口
    //收藏车位,new
    @POST("miniprogram-service/user/park/collect/add")
    Observable<JSONObject> collect(@Query("userId")String userId,@Query("parkId") String parkId);

    //收藏车位
    @GET("android/newApi/favorite/favorite")
    Observable<FavoriteParkBean> favoriteParkDetail(@Query("parkId") int parkId, @Query("mobile")String mobile);


    //首页获取订单
    @GET("android/newApi/homePageApi/getPay")
    Observable<HasOrderBean> getHasOrderPay(@Query("mobile") String mobile);

    //获取首页滚动信息
    @GET("miniprogram-service/announcement/latest")
    Observable<NoticeBean> getNotice();


    //提交保存反馈（意见反馈）,老接口
    @FormUrlEncoded
    @POST("feedback/save")
    Observable<FeedbackBean>submitFeedback(@Field("mobile") String mobile,
                                           @Field("parkId") String parkId,
                                           @Field("bizCode") String bizCode,
                                           @Field("carSpaceId") String carSpaceId,
                                           @Field("feedbackType") String feedbackType,
                                           @Field("feedbackRemark") String feedbackRemark,
                                           @Field("phone") String phone,
                                           @Field("photoUrl") String photoUrl);
    //上传反馈图片文件
    @Multipart
    @POST("ths-miniprogram/customerFeedback/uploadPicture")
    Observable<FeedbackBean> upLoadFeedbackImg(@Part List<MultipartBody.Part> parts);
    //提交保存反馈,new
    @POST
    Observable<NewCustomerBean>submitNewFeedback(@Url String url, @Body RequestBody body);

    //获取停车记录
    @GET("carRecord/v2.0/list")
    Observable<ParkingRecordBean>getParkingRecord(@Query("mobile") String mobile);

    //获取首页轮播图,new
    @GET("miniprogram-service/index/newPage/getBanner")
    Observable<HNBannerBean>getBanner();

     //获取我的正在停车信息,new
    @GET("ths-miniprogram/park/orderPayDetail")
    Observable<ParkingRecordDetailsBean>getParkingRecordDetail(@Query("type") String type,@Query("bizCode") String bizCode);

    //获取费用明细,new
    @GET("ths-miniprogram/park/orderPayDetail")
    Observable<ParkingRecordDetailsBeanFk>getParkingRecordDetailFk(@Query("type") String type,@Query("bizCode") String bizCode);



    //预定车位,老接口
    @GET("android/newApi/share/reservation/reserve")
    Observable<CarportBookBean>bookCarport(@Query("parkId") int parkId, @Query("type") String type, @Query("carUserRelCarNoId") int carUserRelCarNoId, @Query("mobile") String mobile);

    //预定车位,new
    @FormUrlEncoded
    @POST("ths-park/park/reservation/reserve")
    Observable<CarportBookBean>bookCarport(@Field("parkId") int parkId, @Field("carUserId") int carUserId, @Field("period") int period, @Field("carSpaceId") Integer carSpaceId, @Field("carNo") String carNo);

    //个人车位预定
    @GET("android/newApi/share/reservation/reserve")
    Observable<CarportBookBean>bookPersonalCarport(@Query("parkId") int parkId, @Query("type") String type, @Query("carUserRelCarNoId") int carUserRelCarNoId, @Query("mobile") String mobile, @Query("carSpaceCode") String carSpaceCode);
    //预定停车市场临时车位
    @GET("android/newApi/market/bookTempSpaces")
    Observable<CarportServeOnceBookBean>bookOnceCarport(@Query("carNo") String carNo,@Query("id") int id,@Query("mobile") String mobile);

    //用户取消预定车位,老接口
    @GET("android/newApi/share/reservation/cancel")
    Observable<CancelBookBean>cancelBook(@Query("mobile") String mobile);
    //用户取消预定车位,new
    @FormUrlEncoded
    @POST("ths-park/park/reservation/reserve/cancel")
    Observable<CancelBookBean>cancelNewBook(@Field("recid") Integer recid);


    //获取预定详情[待支付界面显示详情]
    @GET("miniprogram-service/parking/reservationDetailView/{id}")
    Observable<ReservationDetBean>getReservitionDet(@Path("id") String id);

    //获取已预定能去的车位[可预定车位市场]
    @GET("ths-miniprogram/mapReservationList/getReservationParks/{lat}/{lon}/{meter}")
    Observable<CarportBookBeann>getCarportBookMarketList(@Path("lat") float lat, @Path("lon") float lon, @Path("meter") int meter);

    //获取预定车位市场的数据具体数据
    @GET("android/newApi/share/park/v1.0/getReservationParks")
    Observable<CarportBookMarketBean>getBookMarketList(@Query("mobile") String mobile, @Query("lat") double lat, @Query("lon") double lon, @Query("page") int page, @Query("rows") int rows, @Query("meter") int meter, @Query("sortType") String sortType);
    
    
    //预定车位市场的详情,老接口
    @GET("android/newApi/share/park/v1.0/reservationParkDetail")
    Observable<CarportBookDetailBean>getCarportBookDetail(@Query("mobile") String mobile, @Query("parkId") int parkId);
    
    //获取个人车位发布详情,new
    @GET("ths-miniprogram/personallyCarSpace/getCarSpacePublishDetail/{id}")
    Observable<PublishDetBean>getPublishDet(@Path("id") String id);
    
    
    

    //个人预定车位详情,老接口
    @GET("android/newApi/share/park/v2.0/personal/detail")
    Observable<PersonalCarportBookBean>getCarportBookPersonalDetailList(@Query("mobile") String mobile, @Query("parkId") String parkId);

    //个人预定车位详情,new
    @GET("miniprogram-service/mapReservationList/personalReservationPark")
    Observable<PersonCarportBookBean>getNewCarportBookPersonalDetailList(@Query("userId") String userId, @Query("parkId") String parkId, @Query("latitude") double lat, @Query("longitude") double lon);




    //获取分享租车列表,老接口
    @GET("android/newApi/publishSpaceApi/myNeedList")
    Observable<UserRentReleaseListBean>getRentReleaseList(@Query("mobile") String mobile);


    //获取分享租车市场数据,new
    @GET("android/newApi/publishSpaceApi/needList")
    Observable<RequireCarportRentListBean>getRequireCarportRentList(@Query("page") int page, @Query("rows") int rows, @Query("sort") String sort, @Query("order") String order, @Query("latitude") float latitude, @Query("longitude") float longitude);



    //获取分享租车市场数据的详情,new
    @GET("android/newApi/publishSpaceApi/needDetail")
    Observable<RequireCarportRentDetailBean>getRequireCarportRentDetailBean(@Query("id") int id);


    //获取周边停车场列表
    @GET("miniprogram-service/park/getParks/{latitude}/{longitude}/{merter}")
    Observable<ParkListBean> getParkListData(@Path("latitude") double latitude, @Path("longitude") double longitude, @Path("merter") int meter, @Query("sortFlag") int sortFlag);


    //通过或集中停车场查询信息,new
    @GET("miniprogram-service/rent/getAll/parkNameOrAddress")
    Observable<ParkListBean> getCarParkList(@Query("order") String order, @Query("position") int position, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("parkNameOrAddress") String parkNameOrAddress, @Query("distance") double distance);


    //首页数据
    @GET("ths-miniprogram/carSpaceApi/firstPage")
    Observable<MainInfoBean> getMainInfo(@Query("userId") String userId, @Query("latitude") float latitude, @Query("longitude") float longitude);


    //获取用户个人信息,new
    @GET("ths-miniprogram/user/getUserInfoByMobile")
    Observable<MainInfoBean> getNewMainInfo(@Query("userid") String userId);


    //扫码解锁
    @GET("android/newApi/carSpaceApi/operateForQuick")
    Observable<MemberDoLockBean> getMemberDownLock(@Query("mobile") String mobile, @Query("blu") String blu, @Query("parkId") String parkId, @Query("spaceCode") String spaceCode, @Query("carUserRelCarNoId") int carUserRelCarNoId);

    //扫码上锁
    @GET("android/newApi/shareSpaceApi/leaveForQuick")
    Observable<LeaveUpCarlockBean> getMemberUp(@Query("userId") String userId, @Query("blu") String blu, @Query("spaceCode") String spaceCode, @Query("parkId") String parkId);

     //获取会员卡办理情况（可否办理）
    @GET("web-api/thsBlacklist/getMemberIfCarNo")
    Observable<EasyEntity>getMemberIfCarNo(@Query("carNo")String carNo,@Query("parkId")String parkId,@Query("color")String color);

    //获取上锁页面信息
    @GET("ths-miniprogram/parking/upLockView/{id}")
    Observable<CarCodeBean>getCarCode(@Path("id")String id);


    //获取停车服务套餐列表,老接口
    @GET("android/newApi/market/getList")
    Observable<CarportServePackageListBean> getCarportServeList(@Query("page") int page, @Query("sortType") int sortType, @Query("rows") int rows, @Query("latitude") float latitude, @Query("longitude") float longitude);


    //获取我的停车服务列表,老接口
    @GET("android/newApis/myMarket/getAll")
    Observable<CarportPackageListBean> getCarportList(@Query("mobile") String mobile);


    //支付停车服务费――获取订单,老接口
    @GET("android/newApi/market/buy")
    Observable<CarportServeAccountPayBean> getCarportServeAccountPay(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("id") int id, @Query("carNo") String carNo, @Query("mobile") String mobile, @Query("value") String value, @Query("num") int num);



    //支付停车服务费――获取阿里支付签名,老接口
    @GET("android/newApi/alipay/getMarketPayInfo")
    Observable<CarportServeAliSignBean> getCarportServeAliSign(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("id") int id, @Query("carNo") String carNo, @Query("mobile") String mobile, @Query("value") String value, @Query("num") int num);

    //获取支付宝签名,老接口
    @GET("android/newApi/payApi/payInfo")
    Observable<AliSignResult> getAliSign(@Query("orderNo") String orderNo, @Query("type") int type);

    //通过车牌、车牌颜色获取停车记录
    @GET("miniprogram-service/parking/getPrkingRecord")
    Observable<HNUpaidOrderBean> getPrkingRecord(@Query("carNo") String carNo, @Query("color") String color, @Query("userId") String userId);

    //通过车牌、车牌颜色获取未支付订单
    @GET("miniprogram-service/roadside/getUpaidOrderByCarNo")
    Observable<HNUpaidOrderBean> getUpaidOrderByCarNo(@Query("carNo") String carNo, @Query("color") String color, @Query("userId") String userId);


    //获取用户车牌列表
    @GET("miniprogram-service/parking/getCarNoList/{userId}")
    Observable<HNCarNoListBean> getCarNoList(@Path("userId") String userId);


    //    以车牌、车牌颜色得到已完成的停车记录
    @GET("miniprogram-service/parking/getFinishedRecord")
    Observable<HNFinishedRecordBean> getFinishedRecord(@Query("carNo") String carNo, @Query("color") String color);


    //    以车牌、车牌颜色得到全部的租赁记录
    @GET("miniprogram-service/parking/getRentRecord")
    Observable<HNRentRecordBean> getRentRecord(@Query("carNo") String carNo, @Query("color") String color);

    //    得到租车订单详情
    @GET("miniprogram-service/parking/getRentDetail")
    Observable<HNRentDetailsBean> getRentDetails(@Query("bizcode") String bizcode);

    //获取订单列表
    @POST("miniprogram-service/parking/getOrderList")
    Observable<OrderListBean> getOrderList(@Body RequestBody body);


    //开锁结果回调
    @FormUrlEncoded
    @POST("park-service/park/operateResultCallback")
    Observable<XxBean> getDownLockOrder(@Field("openStatus") int openStatus, @Field("slaveId") String slaveId);

    //开锁结果回调
    @FormUrlEncoded
    @POST("park-service/park/operateResultCallback")
    Observable<EasyBean> getOrderNum(@Field("openStatus") int openStatus, @Field("slaveId") String slaveId);


    /**
     * Overload of getOrderList. This GET form takes only the mobile number and returns
     * UserOrderListBean. The other overload posts a RequestBody to a different path and returns
     * OrderListBean. The compiler picks by argument type, String versus RequestBody. A bare null
     * argument does not compile, because both overloads accept it and neither is more specific.
     */
    @GET("android/newApi/orderApi/getOrderList")
    Observable<UserOrderListBean>getOrderList(@Query("mobile") String mobile);

    //获取积分列表
    @GET("android/newApi/pointsLogApi/list")
    Observable<UserPointListBean>getUserPointList(@Query("page") int page,@Query("rows") int rows,@Query("mobile") String mobile);

    //获取收藏车位列表
    @GET("android/newApi/favorite/getFavoriteByMobile")
    Observable<UserFavoriteParkBean>getUserFavoritePark(@Query("page") int page,@Query("rows") int rows,@Query("mobile") String mobile);

    //获取充值支付宝签名
    @GET("android/newApi/alipay/getAccountPayInfo")
    Observable<UserChargeAlipayBean>getUserChargeAlipaySign(@Query("mobile") String mobile,@Query("rechargeAmount") int rechargeAmount);

    //获取充值记录列表
    @GET("android/newApi/payment/getPaymentRecordList")
    Observable<UserPayRecordBean>getUserPayRecord(@Query("page") int page,@Query("rows") int rows,@Query("mobile") String mobile);

    //获取账户流水
    @GET("android/newApi/carUserAccount/billingDetails")
    Observable<UserBillListBean>getUserBillList(@Query("page") int page,@Query("rows") int rows,@Query("mobile") String mobile);


    //获取共享车位收益明细
    @GET("android/newApi/orderApi/detailList")
    Observable<UserIncomeListBean>getUserIncomeList(@Query("mobile") String mobile);

    //获取蓝牙车锁列表
    @GET("carLock/getList")
    Observable<UserBluetoothCarportBean>getUserBluetoothCarport(@Query("page") int page, @Query("rows") int rows, @Query("mobile") String mobile);


    //全部消息已读
    @GET("ths-miniprogram/myUserMessage/allMessageRead")
    Observable<EasyEntity> readAll(@Query("userId")String userId);

    //删除反馈,new
    @POST("ths-miniprogram/feedback/remove")
    Observable<SetUserBean>feedbackRemove(@Query("userId")String userId);

    //回复消息,new
    @POST("ths-miniprogram/feedback/reply")
    Observable<SetUserBean>reply(@Body RequestBody jsonString);


    //添加反馈,new
    @POST("ths-miniprogram/feedback/addFeedback")
    Observable<SetUserBean>addFeedback(@Body RequestBody jsonString);

    //获取小红点,new
    @POST("ths-miniprogram/feedback/smallRedDot")
    Observable<SetUserBean>smallRedDot(@Query("userId")String userId);

    //获取微信签名,new
    @FormUrlEncoded
    @POST("park-service/park/reservation/payInfo")
    Observable<WeChatSignBean>getWechatPayInfo(@Field("orderNo") String orderNo, @Field("payType") String payType, @Field("payScene") String payScene, @Field("payWay") String payWay);


    //获取未支付订单
    @GET("android/newApi/payment/getNoPaymentRecord")
    Observable<ParkingOrderBean> getParkingOrder(@Query("mobile") String mobile);

    //获取未支付订单支付宝签名
    @GET("android/newApi/alipay/getNoPaymentPayInfo")
    Observable<ParkingOrderAlipayBean> getParkingOrderAlipay(@Query("orderNo") String orderNo, @Query("noPaymentId") String noPaymentId);

    //获取押金订单详情
    @POST("ths-miniprogram/user/depositOrderRecordDetail/{id}")
    Observable<DepositDetBean>getDepositDet(@Path("id") String id);
    //获取提现进度
    @GET("ths-miniprogram/personallyCarSpace/getPersonallyWithdrawRecordByUserId")
    Observable<WithDrawProgessBean>getWithDrawProgess(@Query("userId") String userId);

    //提现
    @POST("ths-miniprogram/personallyCarSpace/withdraw")
    Observable<NewEasyBean>go2WithDraw(@Body RequestBody jsonString);

    //获取我的共享发布列表
    @GET("android/newApi/carSpacePublish/queryCarSpacePublish")
    Observable<UserShareReleaseListBean>getUserShareReleaseList(@Query("mobile") String mobile);

    //获取我的共享发布列表,新接口
    @GET("personalSpace/v2.0/myPublish")
    Observable<UserShareNewReleaseListBean>getUserNewShareReleaseList(@Query("mobile") String mobile);


    //道闸订单支付(微信)
    @POST("report-data-service/dataServer/order/callPay")
    Observable<PayAllBean> payDZ(@Body RequestBody jsonString);

    //道闸订单支付(支付宝)
    @POST("report-data-service/dataServer/order/callPay")
    Observable<PayAllAliBean> payDZAli(@Body RequestBody jsonString);


    //个人车位关锁
    @FormUrlEncoded
    @POST("park-service/park/{parkId}/space/{spaceName}/close")
    Observable<LeaveUpCarlockBean> upLockPerson(@Path("parkId") int parkId, @Path("spaceName") String spaceName, @Field("carUserId") Integer userId, @Field("blu") Integer blu);

    //扫码获取车位信息,老接口
    @GET("android/newApi/scanCarSpace/getCarSpaceView")
    Observable<ScanParkBean> getScanCodeInfo(@Query("mobile") String mobile, @Query("spaceCode") String spaceCode);

    //扫码获取开锁信息,new
    @GET("miniprogram-service/parking/downLockView/{bizCode}/{code}/{userId}")
    Observable<DownLockNewBean> getNewScanCodeInfo(@Path("bizCode") String bizCode, @Path("code") String code, @Path("userId") String userId);

    //预定或者购买确认与停车订单详情
    @GET("ths-miniprogram/parking/orderPayView/{id}")
    Observable<WaitPayDetBean> getWaitPayDet(@Path("id") String id);

    //道闸订单详情
    @GET("miniprogram-service/parking/orderPayView/{orderNo}")
    Observable<GateOrderBean> getGateOrder(@Path("orderNo") String orderNo, @Query("newCarNo") String newCarNo);

    //获取消息,new
    @GET("ths-miniprogram/myUserMessage/queryMessage")
    Observable<UserMsgBean> getNewMsg(@Query("userId") String userId);

    //获取消息,老接口
    @GET("android/newApi/myUserMessage/queryMessage")
    Observable<UserMsgBean> getMsg(@Query("mobile") String mobile);

    //获取消息详情
    @GET("ths-miniprogram/templeteMsg/getBizDetailInfo")
    Observable<MsgDetBean> getMsgDet(@Query("messageId") String messageId, @Query("biz") String biz, @Query("bizcode") String bizcode);

    //离开前查询订单,老接口
    @GET("android/newApi/shareSpaceApi/toleave")
    Observable<ParkingOrderNewBean>getParkingOrderNewBean(@Query("carCode") String carCode);

    //查询是否新用户
    @GET("ths-miniprogram/user/queryIsNewUser")
    Observable<CheckNewBean> checkNew(@Query("userId")String userId);


    //道闸订单支付同步
    @POST("park-service/park/paySync")
    Observable<CancelGateBean> cancelGateOrder(@Body RequestBody jsonString);

    //个人车位开关锁
    @POST("park-service/park/owner/operate/{userId}/{spaceId}/{action}")
    Observable<EasyBean> changeState(@Path("userId") int userId, @Path("spaceId") int spaceId, @Path("action") int action);


    //关锁
    @FormUrlEncoded
    @POST("park-service/park/carRecord/{carRecordId}/close")
    Observable<LeaveUpCarlockBean> upLock(@Field("carUserId") Integer carUserId, @Field("blu") Integer blu, @Path("carRecordId") int carRecordId);



    //上锁,老接口
    @GET("android/newApi/shareSpaceApi/leave")
    Observable<LeaveUpCarlockBean> toPayFragment(@Query("mobile") String mobile, @Query("blu") int blu, @Query("carCode") String carCode);

    //使用优惠券支付共享车位订单
    @GET("android/newApi/shareSpaceApi/couponPay")
    Observable<EnsurePayShareBean> toPayShare(@Query("orderNo") String orderNo, @Query("mobile") String mobile, @Query("couponDetailId") int couponDetailId);

    //校验支付金额
    @GET("android/newApi/shareSpaceApi/v1.0/checkPay")
    Observable<ResultBean> checkPayNum(@Query("mobile") String mobile, @Query("orderNo") String orderNo, @Query("couponDetailId") Integer couponDetailId);

    //scan开锁,老接口
    @GET("android/newApi/carSpaceApi/operate")
    Observable<DropCarportBean>operateScanCarport(@Query("mobile") String mobile, @Query("blu") int blu, @Query("spaceCode") String spaceCode, @Query("carUserRelCarNoId") int carUserRelCarNoId);

    //我的车位,new
    @GET("ths-miniprogram/carSpaceApi/mySpaceList")
    Observable<MyCarportListBean>getNewMyCarportList(@Query("userId") String userId);
    //我的车位,老接口
    @GET("parking-app-client/android/newApi/SpaceApi/v2.0/mySpaceList")
    Observable<MyCarportListBean>getMyCarportList(@Query("mobile") String mobile);

    //我的车位详情,new
    @GET("ths-miniprogram/carSpaceApi/mySpaceListDetail")
    Observable<CarportBean>getMySpaceListDetailList(@Query("userId") String userId);

    //网络车位操作
    @GET("android/newApi/myCarSpace/v2.1/operateNew")
    Observable<ParkingResultBean>operateNetCarport(@Query("slaveId") String slaveId, @Query("mobile") String mobile, @Query("status") int status);

    //获取网络车锁
    @GET("android/newApi/myCarSpace/getSpaceDataNew")
    Observable<UserNetCarlockBean>getUserNetCarlock(@Query("mobile") String mobile);

    //绑定网络车锁
    @GET("android/newApi/publishSpaceApi/bindSpaceNewShare")
    Observable<BindNetCarlockBean>bindNetCarlock(@Query("mobile") String mobile, @Query("equiId") String equiId, @Query("bindNo") String bindNo);

    //绑定车锁
    @POST("ths-api/myCarSpace/bind")
    Observable<BindCarlockBean>bindCarlock(@Body RequestBody jsonString);

    //查询车锁类型
    @GET("ths-api/myCarSpace/bind/{lockId}/{bindId}")
    Observable<LockType>queryLockType(@Path("lockId") String lockId, @Path("bindId") String bindId);

    //网络车位解绑,老接口
    @GET("android/newApi/publishSpaceApi/cancelBindNew")
    Observable<ResultBean>unbindNetCarport(@Query("mobile") String mobile, @Query("carSpaceId") int carSpaceId);

    //修改车锁昵称
    @POST("ths-miniprogram/carSpaceApi/lockNickName")
    Observable<ResultBean>updateLockNickName(@Query("userId") String userId, @Query("slaveId") String slaveId, @Query("nickName") String nickName);

    //微信预支付
    @FormUrlEncoded
    @POST("park-service/park/order/{orderNo}/preparePay")
    Observable<WeChatPayOrderBean> wecChatPay(@Path("orderNo") String orderNo, @Field("payType") String payType, @Field("payWay") String payWay, @Field("payScene") String payScene, @Field("couponDetailId")Integer couponDetailId);

    //预约和续费、购买
    @POST("pay-bak/pay/preparePay")
    Observable<AliPayOrderBean> preparePay(@Body RequestBody jsonString);


    //绑定蓝牙车锁
    @GET("carLock/bind")
    Observable<BindBluetoothCarlockBean>bindBluetoothCarlock(@Query("slaveId") String slaveId,@Query("bindNo")String bindNo,@Query("mobile")String mobile);

    //解绑蓝牙车锁
    @GET("carLock/unbind")
    Observable<UnbindBluetoothCarportBean>unbindBluetoothCarport(@Query("slaveId") String slaveId);

    //控制车锁
    @GET("android/newApi/shareSpaceApi/controlCarLock")
    Observable<DropCarlockBean>dropCarlock(@Query("slaveId") String slaveId, @Query("action") int action);

    //个人分享车位点击发布
    @POST("park-service/park/owner/first/{userId}/{spaceId}/{action}")
    Observable<LeaveUpCarlockBean> contorlLockStatus(@Path("userId") int userId, @Path("spaceId") int spaceId, @Path("action") int action);

    //个人车位立即关锁
    @POST("park-service/park/immediatelyClosedLock/{userId}")
    Observable<NowUpLockBean> nowUpLock(@Path("userId") int userId);


    //开关锁监控上报
    @FormUrlEncoded
    @POST("park-service/park/monitor")
    Observable<FeedbackBean> monitor(@Field("api") String api, @Field("source") String source, @Field("parkId") String parkId);
    //个人车位取消关锁
    @POST("park-service/park/cancelClosedLock/{userId}")
    Observable<NowUpLockBean> cancleUpLock(@Path("userId") int userId);
    //个人分享车位关锁时间倒计时
    @GET("park-service/park/checkOperateCarLockTmp/{userId}")
    Observable<UpLockTimeBean> getUpLockTime(@Path("userId") int userId);

    //获取领券,直接免费领取,new
    @GET("ths-miniprogram/couponActivity/sendCouponRecord")
    Observable<SetUserBean>sendCouponRecord(@Query("mobile")String mobile,@Query("couponNumber")String couponNumber);


    //上传用户头像
    @POST("miniprogram-service/picture/upload?type=1")
    Observable<UserIconUpdateBean> uploadPicture(@Body RequestBody jsonString);

    //个人发布
    @POST("ths-miniprogram/personallyCarSpace/carSpacePublish")
    Observable<NewEasyBean>publishPark(@Body RequestBody jsonString);


    //上传图片
    @POST
    Observable<UserIconUpdateBean> upLoadImg(@Url String url, @Body RequestBody requestBody);

    //更新照片
    @POST
    Observable<UserIconUpdateBean> updateCheckInfo(@Url String url, @Body RequestBody requestBody);


    //上传用户名和头像
    @POST("ths-miniprogram/user/updateUser")
    Observable<UserInfoUploadResultBean> uploadUserInfo(@Body RequestBody jsonString);


    //微信下单
    @POST("report-data-service/dataServer/order/callPay")
    Observable<WeChatPayOrderBean> weiChatPay(@Body RequestBody jsonString);

    //支付宝下单
    @POST("report-data-service/dataServer/order/callPay")
    Observable<AliPayOrderBean> aliPay(@Body RequestBody jsonString);

    //费用明细支付宝下单
    @POST("report-data-service/dataServer/order/callPay")
    Observable<AliFkBean> aliFkPay(@Body RequestBody jsonString);

    //道闸订单确认金额
    @POST("report-data-service/dataServer/order/confirmOrder")
    Observable<GateMoney> getGateMoney(@Body RequestBody jsonString);


    //获取优惠券列表,new直接获取
    @GET("ths-miniprogram/cardVoucher/getCoupons")
    Observable<NewUserCardBean> newUserCard();

    //领取优惠券
    @FormUrlEncoded
    @POST("ths-miniprogram/cardVoucher/scan")
    Observable<NewUserCardGetBean> newUserGetCard(@Field("userId") String userId,@Field("couponNumber")  String couponNumber);

    //查看卡券
    @GET("ths-miniprogram/cardVoucher/view/{userId}")
    Observable<CheckCardBean> checkCard(@Path("userId") String userId);

    //获取全部卡券
    @GET("ths-miniprogram/cardVoucher/view/{userId}")
    Observable<CardVoucherBean> getAllCouponList(@Path("userId") int userId);

    //获取订单可用卡券
    @GET("ths-miniprogram/parking/couponList/{userId}/{parkId}")
    Observable<CardVoucherBean> getOrderCouponList(@Path("userId") int userId, @Path("parkId") int parkId);

    //获取订单可用优惠券
    @GET("miniprogram-service/DzCarRecord/orderCoupon")
    Observable<HNorderCouponBean> getOrderCoupon(@Query("userId") String userId, @Query("parkIds") String parkIds, @Query("money") int money);

    //按应收金额获取优惠券
    @GET("coupon/v1.0/couponListByReceivable")
    Observable<UserCouponBean> getCouponListByReceivable(@Query("mobile") String mobile, @Query("parkId") String parkId, @Query("receivable") double receivable, @Query("type") int type, @Query("hasUsedCoupon") boolean hasUsedCoupon);

    //扫码领取网约车优惠券
    @POST("miniprogram-service/cardVoucher/coupon/scan")
    Observable<NetCarCouponJumpBean> getNetCarCouponJump(@Query("userId") String userId, @Query("couponNumber") String couponNumber, @Query("carNo") String carNo);

    //获取优惠券活动列表
    @GET("ths-miniprogram/couponActivity/getCouponActivityList")
    Observable<CouponActivityListBean> getCouponActivityList(@Query("mobile") String mobile);

    //获取优惠券活动类型
    @GET("ths-miniprogram/couponActivity/getCouponActivityType")
    Observable<CouponActivityTypeBean> getCouponActivityType();


    //获取周边停车场
    @GET("ths-miniprogram/index/getParks/{lat}/{lon}/{meter}")
    Observable<ParkIntimeBean> getParkListList(@Path("lat") float latitude, @Path("lon") float longitude,@Path("meter") int meter);

    //上报业务日志
    @POST("api-service/collect/bizLog")
    Observable<NewEasyBean>getCollect(@Body RequestBody jsonString);

    //个人车位解绑
    @POST("ths-miniprogram/carSpaceApi/cancelBindNew")
    Observable<ParkingResultBean>myUnbindNetCarport(@Query("userId") String userId, @Query("carSpaceId") int carSpaceId);


    //微信签名,老接口
    @GET("android/newApi/wechatpay/wechatPayInfo")
    Observable<WeChatPayBean> getParkingOrderWeChat(@Query("type") String type, @Query("mobile") String mobile, @Query("other") String other);


    //获取收费规则
    @GET("android/newApi/share/park/v1.0/charingRule/view")
    Observable<ParkRulesBean> getParkRules(@Query("parkId") String parkId, @Query("spaceCode") String spaceCode, @Query("CarSpaceId") String carSpaceId);

    //获取停车场收费规则,new
    @GET("ths-miniprogram/chargeRules/getChargeView")
    Observable<ParkRulesBean> getNewParkRules(@Query("parkId") int parkId, @Query("carSpaceId") String carSpaceId);

    //获取车位收费规则,new
    @GET("ths-miniprogram/chargeRules/getChargeView")
    Observable<ParkRulesBean> getNewCarSpaceRules(@Query("carSpaceId") String carSpaceId);

    //获取充值配置
    @GET("miniprogram-service/chargeRules/showChargeWallet")
    Observable<ChargeConfigBean> getChargeConfig();


    //获取停车场停车信息
    @GET("miniprogram-service/index/newPage/getParkingInfo")
    Observable<HNParkMessageBean> getParkingInfo(@Query("userId") String userId);

    //获取道闸停车记录
    @GET("miniprogram-service/parking/getZhPrkingRecord")
    Observable<PayFeesDZBeans> getPayFeesDZ(@Query("carNo") String carNo, @Query("color") String color);

    //道闸订单详情
    @GET("ths-miniprogram/DzCarRecord/detail")
    Observable<DDbean> getGateOrderDert(@Query("thsBizCode") String thsBizCode, @Query("parkId") String parkId, @Query("carNo") String carNo);

    //道闸订单详情
    @GET("ths-miniprogram/DzCarRecord/orderDetail")
    Observable<GateOrderDetBean> getGateOrderDet(@Query("userId") String userId, @Query("bizCode") String bizCode);

    //停车订单列表
    @GET("ths-miniprogram/parking/orderListView/{userId}/{page}/{pageSize}")
    Observable<ParkRecordBean> getParkOrderListData(@Path("userId") int userId, @Path("page") int page, @Path("pageSize") int pageSize);

    //其他订单列表
    @GET("api-service/thsOrderRecord/getOtherOrder/{userId}/{page}/{pageSize}")
    Observable<OtherOrderBean> getOtherOrderList(@Path("userId") int userId, @Path("page") int page, @Path("pageSize") int pageSize);

    //租车订单详情
    @GET("miniprogram-service/rent/rentOrder/{id}")
    Observable<OrderDetBean> getOrderDet(@Path("id") String id);

    //预约订单支付详情
    @GET("order/pay/detail")
    Observable<PayBookInfoBean> getPayOrderInfoDetail(@Query("orderNo") String orderNo, @Query("mobile") String mobile, @Query("orderType") String orderType);

    //交易明细
    @GET("ths-miniprogram/user/tradeDetails/{userId}")
    Observable<TransactionDetails> getTransactionDetails(@Path("userId") int userId);


    //确认订单(微信)
    @POST("miniprogram-service/parking/confirmOrder")
    Observable<PayAllBean> payAll(@Body RequestBody jsonString);

    //确认订单(支付宝)
    @POST("miniprogram-service/parking/confirmOrder")
    Observable<PayAllAliBean> payAllAli(@Body RequestBody jsonString);

    //路侧订单支付(微信)
    @POST("ths-roadside/parking/confirmPayOrder")
    Observable<PayAllBean> payLC(@Body RequestBody jsonString);

    //路侧订单支付(支付宝)
    @POST("ths-roadside/parking/confirmPayOrder")
    Observable<PayAllAliBean> payLCAli(@Body RequestBody jsonString);

    //路侧订单确认支付
    @POST("ths-roadside/parking/confirmPayOrder")
    Observable<WeChatSignLCBean> confirmPayOrder(@Body RequestBody jsonString);

    //车牌限行校验
    @POST("miniprogram-service/arrearsPark/carNoRestrict")
    Observable<CarNoRestrictBean> carNoRestrict(@Body RequestBody jsonString);


    //发票:老接口
    @FormUrlEncoded
    @POST("invoice/add")
    Observable<UserInvoiceViewBean> getInvoiceAdd(@Field("mobile") String mobile, @Field("money") String money, @Field("ivmobile") String ivmobile, @Field("ivaddress") String ivaddress, @Field("ivname") String ivname);

    /**
     * Reads the invoice history keyed by mobile. It belongs to the older invoice trio with
     * getInvoiceAdd, which posts a new request as form fields, and getInvoiceView. The newer trio
     * below does the same with an int userId.
     */
    @GET("invoice/record")
    Observable<UserInvoiceRecordBean> getInvoiceRecord(@Query("mobile") String mobile);

    /**
     * Returns the same bean type as getInvoiceAdd, so the invoice page data and the result of
     * submitting an invoice are read through one model. The mobile is the only input, sent as a
     * query parameter.
     */
    @GET("invoice/view")
    Observable<UserInvoiceViewBean> getInvoiceView(@Query("mobile") String mobile);

    //发票:new
    @FormUrlEncoded
    @POST("ths-miniprogram/user/saveInvoiceInfo")
    Observable<UserInvoiceViewBean> getNewInvoiceAdd(@Field("userId") int userId, @Field("money") String money, @Field("mobile") String mobile, @Field("address") String address, @Field("name") String name);

    /**
     * Identifies the user by a primitive int, which can never be null. Retrofit therefore always
     * writes the userId parameter, and an id of 0 is sent as userId=0 rather than being left out.
     */
    @GET("ths-miniprogram/user/invoiceRecord")
    Observable<UserInvoiceRecordBean> getNewInvoiceRecord(@Query("userId") int userId);

    /**
     * Newer counterpart of getInvoiceView. It returns the same UserInvoiceViewBean, so screens
     * built on the older call can read this reply unchanged; only the key differs, an int id
     * instead of a mobile.
     */
    @GET("ths-miniprogram/user/toInvoice")
    Observable<UserInvoiceViewBean> getNewInvoiceView(@Query("userId") int userId);


    //长租:老接口
    @FormUrlEncoded
    @POST("rent/api/orderDetail/cancel")
    Observable<PostReturnValueBean> getLongOrderRentCarportDetail(@Field("orderNo") String orderNo, @Field("mobile") String mobile);

    /**
     * Fetches one long-term rent record by its int id, passed as a query parameter that is always
     * present. Most of the older long-rent calls around it key on the mobile number instead and
     * page with page and rows.
     */
    @GET("android/newApi/member/detail")
    Observable<LongRentCarportDetailBean> getLongRentCarportDetail(@Query("id") int id);

    /**
     * Passes page and rows straight into the query string with no paging logic of its own. The
     * caller must track the current page and stop requesting once a reply comes back short or
     * empty.
     */
    @GET("android/newApi/member/getMyList")
    Observable<LongRentCarportBean> getLongRentCarportList(@Query("mobile") String mobile, @Query("page") int page, @Query("rows") int rows);

    /**
     * Lives under the ths-rent prefix and mixes a numeric bitId with the mobile, both as query
     * parameters. A null mobile drops that parameter, while bitId, as a primitive int, is always
     * sent.
     */
    @GET("ths-rent/rent/api/rentParkDetail")
    Observable<LongRentMarketDetailBean> getLongRentCarportMarketDetailBean(@Query("bitId") int bitId, @Query("mobile") String mobile);

    /**
     * Sends coordinates as floats, which Retrofit writes through Float.toString. Near 113 degrees,
     * adjacent float values are 2^-17, about 0.0000076 degrees, apart. That still keeps sub-metre
     * precision, but the decimal text in the URL may differ from the double the caller started
     * with.
     */
    @GET("android/newApi/member/getList")
    Observable<LongRentMarketListBean> getLongRentCarportMarketList(@Query("page") int page, @Query("rows") int rows, @Query("sort") String sort, @Query("latitude") float latitude, @Query("longitude") float longitude);

    /**
     * Returns the same LongRentMarketListBean as getLongRentCarportMarketList but hits a different
     * path, and it names its ordering parameter order instead of sort. Callers switching between
     * the two must rename that key as well as change the method.
     */
    @GET("rent/api/rentParkList/all")
    Observable<LongRentMarketListBean> getNowLongRentCarportMarketList(@Query("page") int page, @Query("rows") int rows, @Query("order") String order, @Query("latitude") float latitude, @Query("longitude") float longitude);

    /**
     * Posts the same five form fields to the same path as getLongRentCarportMarketOrderAlipay and
     * differs only in reply type: PayOrderBean here, AliSignResult there. Retrofit decodes by the
     * declared type, not by what the server sends, so the method chosen has to match the payType
     * and paymentType values passed in.
     */
    @FormUrlEncoded
    @POST("rent/api/pay")
    Observable<PayOrderBean> getLongRentCarportMarketOrder(@Field("memberRelPark") String memberRelPark, @Field("member") String member, @Field("mobile") String mobile, @Field("paymentType") int paymentType, @Field("payType") int payType);

    /**
     * Alipay twin of the call above. Identical request, reply decoded as AliSignResult. Calling
     * this with a payType meant for the other channel still sends the request, but the converter
     * then maps the reply onto the wrong bean.
     */
    @FormUrlEncoded
    @POST("rent/api/pay")
    Observable<AliSignResult> getLongRentCarportMarketOrderAlipay(@Field("memberRelPark") String memberRelPark, @Field("member") String member, @Field("mobile") String mobile, @Field("paymentType") int paymentType, @Field("payType") int payType);

    /**
     * Pays an existing long-rent order named by orderNo, instead of building one from
     * memberRelPark and member. It pairs with getLongRentCarportMarketOrderDetailAlipay the same
     * way the two rent/api/pay calls pair: one path, one field set, two reply types.
     */
    @FormUrlEncoded
    @POST("rent/api/detailPay")
    Observable<PayOrderBean> getLongRentCarportMarketOrderDetail(@Field("orderNo") String orderNo, @Field("mobile") String mobile, @Field("paymentType") int paymentType, @Field("payType") int payType);

    /**
     * Alipay twin of the detailPay call above. Same path and fields, reply read as AliSignResult,
     * the type also used by the Alipay deposit and sign calls.
     */
    @FormUrlEncoded
    @POST("rent/api/detailPay")
    Observable<AliSignResult> getLongRentCarportMarketOrderDetailAlipay(@Field("orderNo") String orderNo, @Field("mobile") String mobile, @Field("paymentType") int paymentType, @Field("payType") int payType);

    /**
     * Requests a renewal for a long-term rent with a GET, putting memberRelPark, member and mobile
     * in the query string. Any of them passed as null is left out of the URL rather than sent
     * empty.
     */
    @GET("android/newApi/member/renewal")
    Observable<LongRentCarportRepaySignBean> getLongRentCarportRepaySign(@Query("memberRelPark") String memberRelPark, @Query("member") String member, @Query("mobile") String mobile);


    //会员卡
    @GET("ths-miniprogram/rent/getAllMember/{userId}")
    Observable<MemberShipCardBean> getMemberCardList(@Path("userId") int userId);

    /**
     * Mixes path and query parameters. parkId, the two coordinates and userId fill the path, while
     * cardNo and carNo are query parameters that Retrofit omits when null. A null parkId throws
     * IllegalArgumentException before sending. Doubles are written through Double.toString, so
     * 22.5 becomes 22.5 but a tiny value like 0.00001 becomes 1.0E-5 in the path.
     */
    @GET("ths-miniprogram/rent/detail/{parkId}/{latitude}/{longitude}/{userId}")
    Observable<MemberShipCardInfoBean> getMemberShipCardInfo(@Path("parkId") String parkId, @Path("latitude") double latitude, @Path("longitude") double longitude, @Path("userId") int userId, @Query("cardNo") String cardNo, @Query("carNo") String carNo);

    /**
     * The two detailPay calls send identical form fields to one path and differ only in reply
     * type. paymentType is the only input that can make the server answer differently, so its
     * value has to agree with the method the caller picks.
     */
    @FormUrlEncoded
    @POST("account-service/card/api/v1.0/detailPay")
    Observable<MemberCardPayInfoBean> getMemberCardPayInfo(@Field("orderNo") String orderNo, @Field("userId") int userId, @Field("paymentType") int paymentType);

    /**
     * WeChat twin of getMemberCardPayInfo. Same orderNo, userId and paymentType fields, reply read
     * as MemberCardWeChatPayInfoBean.
     */
    @FormUrlEncoded
    @POST("account-service/card/api/v1.0/detailPay")
    Observable<MemberCardWeChatPayInfoBean> getMemberCardWechatPayInfo(@Field("orderNo") String orderNo, @Field("userId") int userId, @Field("paymentType") int paymentType);

    /**
     * Takes a prebuilt RequestBody, so the caller fixes the media type and serialisation when
     * creating it and Retrofit sends the bytes as they are. Unlike the form calls in this group,
     * no converter runs on the request side.
     */
    @POST("account-service/card/api/v1.0/payCard")
    Observable<MemberCardBean> purchaseMemberShipCard(@Body RequestBody jsonString);


    //营销活动
    @GET("api-service/marketActive/getActiveList")
    Observable<CouponListBean> getCouponList();

    /**
     * Parameterless GET like getCouponList just above. Both read activity lists from the
     * marketActive service, one returning coupon activities and this one card activities as
     * CheapBean.
     */
    @GET("api-service/marketActive/getActiveMemberList")
    Observable<CheapBean> getCheapCardList();

    /**
     * POST that carries every input in the path and sends no body. Values bind to placeholders by
     * the annotation name, not by parameter position, and the template puts longitude before
     * latitude. Each string is percent-encoded as a path segment, so a space becomes %20. The
     * trailing 0 is a fixed part of the URL.
     */
    @POST("api-service/marketActive/{userId}/info/{id}/{longitude}/{latitude}/0")
    Observable<CouponDetBean> getCouponDet(@Path("userId") String userId, @Path("id") String id, @Path("longitude") String longitude, @Path("latitude") String latitude);

    /**
     * Same shape as getCouponDet, but the coordinates are floats formatted by Float.toString, and
     * search also travels as a path segment. Characters such as spaces, ? or # in the search text
     * are percent-encoded by Retrofit rather than splitting the URL.
     */
    @POST("api-service/marketActive/{userId}/memberInfo/{activeId}/{longitude}/{latitude}/{search}")
    Observable<ActiveDetBean> getActiveDet(@Path("userId") String userId, @Path("activeId") String activeId, @Path("longitude") float longitude, @Path("latitude") float latitude, @Path("search") String search);

    /**
     * Creates a paid order for a marketing activity. It shares its path and form fields with
     * getCouponWechatOrder and differs only in reply type, so payType must name the channel whose
     * bean is expected. The form key paySence is sent exactly as written and must match what the
     * server reads.
     */
    @FormUrlEncoded
    @POST("api-service/marketActive/createBizItem/{userId}/{activeId}")
    Observable<CouponAliBean> getCouponAiliOrder(@Path("userId") String userId, @Path("activeId") String activeId, @Field("paySence") String paySence, @Field("payType") String payType);

    /**
     * WeChat twin of getCouponAiliOrder. Same path and fields, reply decoded as CouponWechaBean.
     */
    @FormUrlEncoded
    @POST("api-service/marketActive/createBizItem/{userId}/{activeId}")
    Observable<CouponWechaBean> getCouponWechatOrder(@Path("userId") String userId, @Path("activeId") String activeId, @Field("paySence") String paySence, @Field("payType") String payType);

    /**
     * Like getCouponAiliOrder but posts to createBizMember and adds parkIds as a form field.
     * parkIds is one string, so any list of parks has to be joined by the caller before the call.
     */
    @FormUrlEncoded
    @POST("api-service/marketActive/createBizMember/{userId}/{activeId}")
    Observable<BuyCardBean> buyCard(@Path("userId") String userId, @Path("activeId") String activeId, @Field("parkIds") String parkIds, @Field("paySence") String paySence, @Field("payType") String payType);

    /**
     * WeChat twin of buyCard. It reuses WeChatPayOrderBean, the reply type of wecChatPay and
     * weiChatPay, so one payment launcher can consume all three.
     */
    @FormUrlEncoded
    @POST("api-service/marketActive/createBizMember/{userId}/{activeId}")
    Observable<WeChatPayOrderBean> buyCardWeichart(@Path("userId") String userId, @Path("activeId") String activeId, @Field("parkIds") String parkIds, @Field("paySence") String paySence, @Field("payType") String payType);

    /**
     * POST with the order number in the path and no declared body. Retrofit sends an empty body
     * for a POST that declares none, so the server sees a zero-length request.
     */
    @POST("api-service/marketActive/cancelBiz/{orderNo}")
    Observable<EasyBean> cancel(@Path("orderNo") String orderNo);

    /**
     * Shares its path and query names with checkIngDet below. Here the coordinates are strings
     * taken as given by the caller, and the reply is read as CouponOrderBean.
     */
    @GET("api-service/thsOrderRecord/marketActive/{userId}/{longitude}/{latitude}")
    Observable<CouponOrderBean> getCouponOrder(@Path("userId") String userId, @Path("longitude") String longitude, @Path("latitude") String latitude, @Query("orderNo") String orderNo, @Query("type") String type);

    /**
     * Same endpoint as getCouponOrder, but with float coordinates formatted by Float.toString and
     * a reply decoded as WeChatPayOrderBean. For the same place the two methods can produce
     * different URL text, for example 22.50 from a String caller versus 22.5 here.
     */
    @GET("api-service/thsOrderRecord/marketActive/{userId}/{longitude}/{latitude}")
    Observable<WeChatPayOrderBean> checkIngDet(@Path("userId") String userId, @Path("longitude") float longitude, @Path("latitude") float latitude, @Query("orderNo") String orderNo, @Query("type") String type);

    /**
     * Puts userId, orderNo and both float coordinates into the path. Each is required: a null
     * userId or orderNo throws before the request is built, and the floats can never be null.
     */
    @GET("api-service/thsOrderRecord/orderMemberDetail/{userId}/{orderNo}/{longitude}/{latitude}")
    Observable<CardOrderDetBean> getOrderCardDet(@Path("userId") String userId, @Path("orderNo") String orderNo, @Path("longitude") float longitude, @Path("latitude") float latitude);


    //押金
    @GET("account-service/account/deposit/carUser/{id}/depositInfo")
    Observable<DepositInfoBean> getDepositInfo(@Path("id") String id);

    /**
     * The placeholder is named useId, and the annotation value matches it while the Java parameter
     * is userId. Retrofit binds by the annotation value, so changing the template or the
     * annotation without the other fails when the method is first parsed.
     */
    @GET("account-service/account/deposit/user/{useId}/detail")
    Observable<DeposiListBean> queryDepositList(@Path("useId") String userId);


    //车位共享发布与审核
    @GET("android/newApi/carSpaceAudit/addCarSpaceAudit")
    Observable<CheckCarportUploadBean> checkShareCarportInfo(@Query("mobile") String mobile, @Query("parkId") int parkId, @Query("carspaceCode") String carspaceCode, @Query("carspaceAscription") int carspaceAscription, @Query("carlockCode") String carlockCode, @Query("ascriptionEndDate") String ascriptionEndDate, @Query("carspacePhoto") String carspacePhoto, @Query("carspaceName") String carspaceName, @Query("carspaceMobile") String carspaceMobile);

    /**
     * Looks up a publish detail by slaveId in the query string. Some other carport calls in this
     * interface identify a lock or space the same way.
     */
    @GET("android/newApi/carSpacePublish/queryPublishdetail")
    Observable<CheckCarportDetailBean> getCheckDetail(@Query("slaveId") String slaveId);

    /**
     * Filters publishable parks by parkName. A null name leaves the parameter out entirely, which
     * is different from sending an empty value.
     */
    @GET("android/newApi/carSpaceAudit/queryParkPublish")
    Observable<SelectParkListBean> getPublishParkList(@Query("parkName") String parkName);

    /**
     * Reads one share-carport audit record, with its id as a single required path segment that
     * Retrofit percent-encodes.
     */
    @GET("ths-miniprogram/carSpaceApi/detail/{shareCarSpaceId}")
    Observable<ParkAuitDetBean> getParkAuitDet(@Path("shareCarSpaceId") String shareCarSpaceId);

    /**
     * Turns each map entry into one query parameter. Retrofit throws IllegalArgumentException when
     * the map itself, any key or any value is null, so an absent filter has to be left out of the
     * map rather than mapped to null.
     */
    @GET("ths-miniprogram/carSpaceApi/query")
    Observable<ParkAuitBean> getParkAuitList(@QueryMap Map<String, String> map);

    /**
     * Posts a caller-built JSON body to publishBat and reuses CheckCarportUploadBean, the reply
     * type of checkShareCarportInfo and of both cancel-publish calls below.
     */
    @POST("ths-miniprogram/carSpaceApi/publishBat")
    Observable<CheckCarportUploadBean> shareMyCarport(@Body RequestBody jsonString);

    /**
     * Older cancel: sends mobile and carlockCode as form fields. The newer form below keys on user
     * and space ids in the path and returns the same bean type.
     */
    @FormUrlEncoded
    @POST("personalSpace/v2.1/cancelPublish")
    Observable<CheckCarportUploadBean> shareCancelPublish(@Field("mobile") String mobile, @Field("carlockCode") String carlockCode);

    /**
     * Takes boxed Integer path values, so a null from the caller is not unboxed but makes Retrofit
     * throw IllegalArgumentException before sending. The POST carries no declared body and goes
     * out with an empty one.
     */
    @POST("ths-park/park/owner/carSpace/{userId}/{spaceId}")
    Observable<CheckCarportUploadBean> shareNewCancelPublish(@Path("userId") Integer userId, @Path("spaceId") Integer spaceId);

    /**
     * Cancels a share publication by carSpaceId sent as the only form field. Unlike the two calls
     * above, the reply is read as CancelShareCarportBean.
     */
    @FormUrlEncoded
    @POST("ths-miniprogram/personallyCarSpace/cancelCarSpacePublish")
    Observable<CancelShareCarportBean> cancelShareCarport(@Field("carSpaceId") String carSpaceId);


    //协议内容
    @GET("ths-miniprogram/protocolApi/share")
    Observable<WebViewContent> getWebContent();

    /**
     * Parameterless GET, like getWebContent above. Both return WebViewContent, so one web page
     * screen can show either protocol text.
     */
    @GET("ths-miniprogram/protocolApi/queryprotocol")
    Observable<WebViewContent> getUseServerContent();


    //车主认证
    @GET("miniprogram-service/user/getAuthenticationStatus")
    Observable<UserCarAuthenticationBean> getAuthenticationStatus(@Query("userId") String userId);

    /**
     * Posts a caller-built JSON body and reads the result as FindByUserAuthenticationStatusBean.
     * getAuthenticationStatus above asks a related question with a plain userId query parameter
     * instead.
     */
    @POST("miniprogram-service/user/findByUserAuthenticationStatus")
    Observable<FindByUserAuthenticationStatusBean> findByUserAuthenticationStatus(@Body RequestBody jsonString);

    /**
     * Submits owner certification as a JSON body. Its reply type is shared with relieveBinding and
     * sendSMSForOwnerCertification, so all three are parsed through the same fields.
     */
    @POST("miniprogram-service/user/ownerCertification")
    Observable<SMSForOwnerCertificationBean> ownerCertification(@Body RequestBody jsonString);

    /**
     * Same request style and reply type as ownerCertification, but posts to relieveBinding under
     * the same user service.
     */
    @POST("miniprogram-service/user/relieveBinding")
    Observable<SMSForOwnerCertificationBean> relieveBinding(@Body RequestBody jsonString);

    /**
     * Sits on the api-service prefix, while the other certification calls use miniprogram-service.
     * It still returns SMSForOwnerCertificationBean, like them.
     */
    @POST("api-service/mobileSMSController/sendSMSForOwnerCertification")
    Observable<SMSForOwnerCertificationBean> sendSMSForOwnerCertification(@Body RequestBody jsonString);


    //短信验证码
    @POST("miniprogram-service/user/sendSignMsg")
    Observable<EasyBean> sendNewSmsMsg(@Body RequestBody jsonString);

    /**
     * Posts a JSON body like sendNewSmsMsg, but reads the reply as SendMsgBean, the type used by
     * sendMsg and login, rather than EasyBean. Callers have to match the parsing code to whichever
     * of these message calls they use.
     */
    @POST("ths-api/common/sendSmsMsgA")
    Observable<SendMsgBean> sendSmsMsg(@Body RequestBody jsonString);


}
