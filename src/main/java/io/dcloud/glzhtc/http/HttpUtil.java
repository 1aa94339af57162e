/*
 * Turns the app's server calls into one-line Java calls. Each request method picks one of the
 * Retrofit proxies built in the private constructor and forwards its arguments, sometimes
 * reordered or with fixed values added, then hands the resulting Observable to the caller's
 * observer. The base URLs are worked out once, when the class initializes, by server(). The
 * Retrofit instances copy them when getInstance() first builds the singleton, so both the system
 * property and any reassignment of the public URL fields only count if they happen before that
 * point. All proxies share one OkHttpClient, and the class also holds public constants; several
 * groups reuse the same small integers, so a value only means something within its own group.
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
import io.dcloud.glzhtc.carportmarket.entity.MemberShipCardInfoBean;
import io.dcloud.glzhtc.carportmarket.entity.MsgDetBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardBean;
import io.dcloud.glzhtc.carportmarket.entity.NewUserCardGetBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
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
import io.dcloud.glzhtc.order.entity.ParkingOrderAlipayBean;
import io.dcloud.glzhtc.order.entity.ParkingOrderBean;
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
import io.dcloud.glzhtc.util.LogInterceptor;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Single entry point for the app's HTTP calls. It holds one OkHttpClient and six Retrofit proxies
 * of HttpService that differ only in base URL (and lockService in its converter). Every public
 * method runs the request on the io
 * scheduler and delivers to the observer on the Android main thread. The methods return void, so
 * the Subscription is discarded: a request started here can't be cancelled through this class, and
 * its observer still gets onNext or onError after the calling screen has gone. The observer is the
 * first parameter in some methods and the last in others.
 */
public class HttpUtil {
    /**
     * The one server setting: the system property "glzhtc.server" (scheme, host and port, e.g.
     * http://127.0.0.1:8080) takes the place of the scheme and host of each URL below. Unset, the
     * given URLs stand.
     */
    static String server(String url) {
        // Each field initializer below calls this once while the class is being initialized. A
        // property set after HttpUtil has been loaded therefore changes none of the URLs.
        String server = System.getProperty("glzhtc.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Used as a prefix: appending a file name such as "a.png" yields
     * ".../getPicture?fileName=a.png". Nothing in this class URL-encodes the appended part.
     * Although final, it still passes through server(), so its host follows the property like the
     * others.
     */
    public static final String BASE_IMG_PATH = server("http://203.0.113.10:8080/parking/picture/getPicture?fileName="); // 图片服务请求地址前缀
    /**
     * Only bluetoothCarportHttpService is built on this address. That proxy serves
     * getUserBluetoothCarport, bindBluetoothCarlock and unbindBluetoothCarport.
     */
    private static String BASE_URL_BLUE_TOOTH_SERVICE = server("https://api.parking.example/parking-bluetooth-app/"); // 蓝牙锁的服务地址
    /**
     * Besides cloudService, this value is the prefix of HELP_CENTER_PATH, RULE_URL, privacy_URL,
     * userRule_URL and the two instance picture prefixes. The static ones are concatenated at
     * class initialization, so reassigning this field later leaves them as they were.
     */
    public static String BASE_URL_CLOUD_SERVICE = server("https://api.parking.example/");
    /**
     * Three proxies are built on this address: parkingBenefitHttpService, hnService and
     * lockService. ImageUrl is also derived from it. With the defaults it is
     * BASE_URL_CLOUD_SERVICE followed by "ths_proxy/", and server() keeps that relation because it
     * rewrites both hosts the same way.
     */
    public static String BASE_HN_URL = server("https://api.parking.example/ths_proxy/");
    /**
     * Only hnChargeConfigService uses this address, and getChargeConfig is the only method that
     * calls that proxy.
     */
    public static String BASE_HN_CHARGE_URL = server("https://api.parking.example/test_proxy/"); // 充电桩服务地址
    public static String CHARGE_H5_URL = server("https://evcharging.example/hncharge/"); // 充电桩服务web地址
    public static boolean openCharge = true; // 是否开启充电操作
    public static String CHARGE_PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKoR8mX0rGKLqzcWmOzbfj64K8ZIgOdHnzkXSOVOZbFu/TJhZ7rFAN+eaGkl3C4buccQd/EjEsj9ir7ijT7h96MCAwEAAQ==";
    public static String H5_URL = server("https://api.parking.example/ths-h5/"); // h5地址
    /**
     * An instance field, so it is built when the singleton is constructed. Appending "b.jpg" gives
     * a URL ending in "path=/mnt/pic/mini/b.jpg". Callers pass only a file name, while
     * PIC_BASE_URL below needs the whole path.
     */
    public String BANNER_PIC_URL = BASE_URL_CLOUD_SERVICE + "ths_proxy/miniprogram-service/picture/photo?path=/mnt/pic/mini/";
    public String PIC_BASE_URL = BASE_URL_CLOUD_SERVICE + "ths_proxy/miniprogram-service/picture/photo?path="; // 图片完整地址前缀
    /**
     * With the default URLs this string is identical to PIC_BASE_URL. BASE_HN_URL already ends in
     * "ths_proxy/", and PIC_BASE_URL adds "ths_proxy/" to the cloud base, so both reach the same
     * photo endpoint with the same "path=" parameter.
     */
    public static String ImageUrl = BASE_HN_URL + "miniprogram-service/picture/photo?path=";

    /**
     * Both factories are stateless and shared by the Retrofit instances (lockService has its own
     * converter). Gson maps each JSON body onto the requested bean type. Fields absent from the
     * JSON keep their default values (null, 0, false), so a missing field is not an error.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    /**
     * RxJavaCallAdapterFactory.create() gives Observables that run the HTTP call synchronously on
     * the thread that subscribes. That is why every method adds subscribeOn(Schedulers.io());
     * without it the request would run on the calling thread, usually the main thread.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    /**
     * volatile lets getInstance read this field without taking the lock. A thread that sees a
     * non-null value also sees the proxies the constructor assigned. Without it, the double check
     * could hand out a reference whose service fields are still null.
     */
    private static volatile HttpUtil httpUtil;
    public static final int MINIPROGRAM_TYPE = 0; // 小程序使用标志
    /**
     * Sets the row count for getUserBillList, getUserPayRecord, getUserFavoritePark,
     * getUserBluetoothCarport, getCarportServeList, getNowLongRentCarportMarketList and
     * getRequireCarportRentList. getParkOrderListData and getOtherOrderList take pageSize from the
     * caller instead.
     */
    public static final int REQUEST_ROWS = 12; // 每页请求条数
    /**
     * Read only by getNearParkList, which sends it as the search radius. No method in this class
     * changes it after construction.
     */
    private int findParkNearMeters = 5000; // 附近停车场查找范围
    /**
     * MSG_PERSON and MSG_SYSTEM label the type of a message, while the two state constants below
     * label read or unread. Both pairs use 1, so a 1 only makes sense together with the field it
     * came from.
     */
    public static final int MSG_PERSON = 1; // 个人信息
    public static final int MSG_SYSTEM = 2; // 系统消息
    public static final int MSG_STATE_HAS_READ = 1; // 已读
    public static final int MSG_STATE_UNREAD = 0; // 未读
    /**
     * 0 for error and 1 for success. Other groups also use 0 and 1, so compare a response code
     * only against the group it belongs to.
     */
    public static final int REQUEST_ERROR = 0; // 请求错误
    public static final int REQUEST_SUCCESS = 1; // 请求成功
    /**
     * The rule type (1 or 2) and the day sub-rule (1 all day, 2 day/night) are separate scales
     * with overlapping numbers. DAY_RULE_TYPE and DAY_RULE_DAY_NIGHT are both 2 but mean different
     * things.
     */
    public static final int TIME_RULE_TYPE = 1; // 计时计费
    public static final int DAY_RULE_TYPE = 2; // 分时计费
    public static final int DAY_RULE_DAY_NIGHT = 2; // 分时-白天黑夜
    public static final int DAY_RULE_ALL_DAY = 1; // 分时-全天
    /**
     * getAliSign and getAlipayDepositOrder send 1, and getWeChatSign and getDepositOrderId send 2.
     * The caller never chooses this value.
     */
    public static final int PAY_TYPE_ALISIGN = 1; // 支付宝签名
    public static final int PAY_TYPE_WECHATSIGN = 2; // 微信支付签名
    public static final String HELP_CENTER_PATH = BASE_URL_CLOUD_SERVICE + "ths/aboutUs/companyIntroduce2"; // 帮助中心
    public static final String ALIPAY_APPID = "YOUR_ALIPAY_APP_ID"; // 支付宝APPID
    public static final String WECHAT_OPEN_APPID = "YOUR_WECHAT_OPEN_APP_ID"; // 微信开放平台APPID
    public static final String WECHAT_MINI_ID = "YOUR_WECHAT_MINI_PROGRAM_ID"; // 微信小程序ID
    /**
     * Order state codes 0, 1 and 2. A state outside these three matches none of the constants, so
     * code that switches on them needs a default branch.
     */
    public static final int ORDER_STATE_WAITING_PAY = 0; // 待停车支付
    public static final int ORDER_STATE_HAS_PAY = 1; // 已支付
    public static final int ORDER_STATE_CANCEL = 2; // 已取消
    /**
     * The carport rent types run 1 (day), 2 (night), 3 (all day). They are declared in reverse
     * order here, so rely on the values rather than on their position.
     */
    public static final int CARPORT_ALL_DAY_TYPE = 3; // 全天时-包长租
    public static final int CARPORT_NIGHT_TYPE = 2; // 夜间时-包长租
    public static final int CARPORT_DAY_TYPE = 1; // 白天时-包长租
    /**
     * Worked number: after one page of REQUEST_ROWS = 12 items, the list is 5 from its end at
     * index 7. That is where this distance is reached.
     */
    public static final int PRELOAD_POSITION = 5; // 提前预取的距离 距离最后一页还有5个的时候开始取下一页
    /**
     * BILL_NO_RECORD and PAY_RECORD_NO_DATA are both 1, while FAVORITE_NO_DATA is 2. Each is a
     * "nothing more" code for its own list endpoint, so they cannot be tested interchangeably.
     */
    public static final int BILL_NO_RECORD = 1; // 没有更多的账单记录了
    public static final int PAY_RECORD_NO_DATA = 1;  // 已无数据
    public static final int FAVORITE_NO_DATA = 2; // 没有收藏的停车场
    /**
     * Four booking failure codes, 1 to 4: points, bound lock, deposit, balance. A successful
     * booking or any other failure code matches none of them.
     */
    public static final int BOOK_FAILURE_NO_POINT = 1; // 预约失败 积分不足
    public static final int BOOK_FAILURE_NO_BIND_CARPORT = 2; // 预约失败 未绑定车位锁
    public static final int BOOK_FAILURE_NO_DEPOSIT = 3; // 预约失败 未交押金
    public static final int BOOK_FAILURE_NO_BALANCE = 4; // 预约失败 余额不足
    /**
     * Point record kinds 1 to 3. POINT_LIST_ROWS, though declared alongside them, is a row count
     * sent by getUserPointList and not a kind.
     */
    public static final int POINT_TIME_OUT_PARKING = 1; // 积分记录 超时停车
    public static final int POINT_BOOK_PARKING = 2; // 预约积分
    public static final int POINT_MONTH_ORDER = 3; // 包月积分
    public static final int POINT_LIST_ROWS = 20; // 积分返回的最大数量
    /**
     * Share type 1 is park-managed and 2 is personal. The two check types below use 0 and 1, a
     * different scale for a similar split.
     */
    public static final int CARPORT_SHARE_TYPE_PARK = 1; // 停车场出租
    public static final int CARPORT_SHARE_TYPE_PERSON = 2; // 个人出租
    /**
     * The int pair fits int parameters such as getCarportServeList's sortType, and the String pair
     * fits String ones such as getNowLongRentCarportMarketList's order. Passing one kind where the
     * other is declared is a compile error.
     */
    public static final int CARPORT_MARKET_SORT_PRICE = 1; // 车位市场按价格排序
    public static final int CARPORT_MARKET_SORT_DISTANCE = 2; // 车位市场按照距离排序
    public static final String LONG_CARPORT_MARKET_SORT_PRICE = "price"; //按照价格从低到高排序
    public static final String LONG_CARPORT_MARKET_SORT_DISTANCE = "distance"; //按照距离从近到远排序
    /**
     * Both codes describe a failed balance payment; 2 singles out insufficient balance from other
     * failures (1).
     */
    public static final int CARPORT_SERVE_ACCOUNT_PAY_ERROR = 1; // 余额支付失败
    public static final int CARPORT_SERVE_ACCOUNT_PAY_NO_MONEY = 2; // 余额不足
    /**
     * 0 means long-rent review and 1 means personal review. Unlike most groups here, this one
     * starts at 0.
     */
    public static final int CHECK_CARPORT_TYPE_RENT = 0; // 长租-审核类型
    public static final int CHECK_CARPORT_TYPE_PERSON = 1; // 个人-审核类型
    /**
     * The four sharing states of a network carport are 1, 2, 3 and 4; three of them are declared
     * further down. Lock position uses its own 1/2 scale, NET_CARPORT_DOWN_STATE and
     * NET_CARPORT_UP_STATE.
     */
    public static final int NET_CARPORT_SHARING_CAN_LOOK_CHECK_DETAIL = 3; // 网络车位已发布且可以查看审核详情
    /**
     * These rank strings are values the server receives. "price" and "distance" repeat the
     * LONG_CARPORT_MARKET_SORT strings exactly, so either constant sends the same value.
     */
    public static final String REQUIRE_CARPORT_RANK_DESC = "desc"; // 按照时间降序（最新--》旧）
    public static final String REQUIRE_CARPORT_RANK_ASC = "asc"; // 按照时间升序
    public static final String REQUIRE_CARPORT_RANK_PRICE = "price"; // 按照价格排序
    public static final String REQUIRE_CARPORT_RANK_DISTANCE = "distance"; // 按照距离排序
    public static final String REQUIRE_CARPORT_RANK_PUBLISH_TIME = "publishTime"; // 按照发布时间排序
    /**
     * 1 is the down position and 2 the up position. This scale overlaps the sharing states, where
     * 1 and 2 mean free-not-applied and under review.
     */
    public static final int NET_CARPORT_DOWN_STATE = 1; // 网络车锁下位状态
    public static final int NET_CARPORT_UP_STATE = 2; // 网络车锁上位状态

    public static final int NET_CARPORT_CAN_SHARE_NO_CHECK_TO_CHECK = 1; // 网络车位空闲，未申请发布，可发起申请
    public static final int NET_CARPORT_CAN_SHARE_CAN_CHECK_TO_RELEASE = 4; // 网络车位空闲，、已申请已发布
    public static final int NET_CARPORT_CHECING = 2; // 网络车位空闲，审核中
    /**
     * Period keys sent as String parameters. Only these three spellings are declared.
     */
    public static final String PARAMS_DATE_YEAR = "year"; // 按年分类
    public static final String PARAMS_DATE_MONTH = "month"; // 按月分类
    public static final String PARAMS_DATE_DAY = "day"; // 按日分类

    /**
     * Built once at class initialization from the cloud base. privacy_URL and userRule_URL point
     * under "test_proxy/", RULE_URL under "ths_proxy/".
     */
    public static String RULE_URL = BASE_URL_CLOUD_SERVICE + "ths_proxy/miniprogram-service/parkingPrivacy.html"; // 停车活动规则
    public static String privacy_URL = BASE_URL_CLOUD_SERVICE + "test_proxy/miniprogram-service/parkingPrivacy.html"; // 隐私政策
    public static String userRule_URL = BASE_URL_CLOUD_SERVICE + "test_proxy/miniprogram-service/parkingUser.html"; // 用户协议

    /**
     * The key "get_coupon" and five numbered String values. The numbers are Strings, so compare
     * them with equals, not ==, against values read at run time.
     */
    public static final String GET_COUPON_TYPR = "get_coupon";
    public static final String GET_COUPON_TYPR_1 = "1";
    public static final String GET_COUPON_TYPR_2 = "2";
    public static final String GET_COUPON_TYPR_3 = "3";
    public static final String GET_COUPON_TYPR_4 = "4";
    public static final String GET_COUPON_TYPR_5 = "5";

    //停车场类型 1.地上 2.地下 3.路边
    public static final int GROUND_PARK = 1; //地上
    public static final int UNDERGROUND_PARK = 2; //地下
    public static final int ROAD_SIDE_PARK = 3; //路边

    /**
     * The proxies are Retrofit implementations of the same HttpService interface, so any of them
     * can issue any endpoint. Which base URL a call uses depends only on which field the method
     * calls through.
     */
    private HttpService bluetoothCarportHttpService;// 蓝牙停车锁服务
    private HttpService parkingDepositHttpService;
    private HttpService parkingBenefitHttpService;
    private HttpService cloudService;
    /**
     * hnService is the proxy most of the methods below call through.
     */
    private HttpService hnService;
    private HttpService hnChargeConfigService;
    /**
     * Built on the same base URL as hnService. The only difference is its converter factory, so
     * its responses are parsed by MyGsonConverterFactory instead of the shared Gson factory.
     */
    private HttpService lockService; // hnService with MyGsonResponseBodyConverter, for downLockNomal

    final X509TrustManager trustAllCert =
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] x509Certificates, String s)
                        throws java.security.cert.CertificateException {}

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] x509Certificates, String s)
                        throws java.security.cert.CertificateException {}

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

    /**
     * All six proxies share this one client, so its settings and connection pool apply to every
     * request. retryOnConnectionFailure(false) makes a dropped or refused connection reach the
     * observer's onError instead of being retried by OkHttp. Each 60-second limit covers one
     * phase, such as connecting, writing or reading, not the whole call. Network interceptors run
     * in the order they are added, so the HEADERS-level logger sees the Connection header that
     * NetInterceptor adds. LogInterceptor is an application interceptor and runs once per call,
     * outside redirects.
     */
    private OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .addNetworkInterceptor(new NetInterceptor())
            .retryOnConnectionFailure(false)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .addInterceptor(new LogInterceptor())
            .build();

    /**
     * Java runs the field initializers, including okHttpClient, before this body, so the client
     * exists when each builder reads it. Retrofit's baseUrl requires a path that ends in '/'.
     * Every URL constant used here ends that way, and server() keeps the path, so the builds do
     * not throw.
     */
    private HttpUtil() {
        // Built exactly like hnService below, with the same base URL, converter and adapter. The
        // two fields are separate proxies that send requests to the same place.
        parkingBenefitHttpService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_HN_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);

        // The only proxy on the bluetooth base URL.
        bluetoothCarportHttpService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL_BLUE_TOOTH_SERVICE)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);

        // Only uploadCheckImg calls through this proxy.
        cloudService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL_CLOUD_SERVICE)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);

        hnService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_HN_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);

        // The charge base URL reaches requests only through this proxy.
        hnChargeConfigService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_HN_CHARGE_URL)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);

        // MyGsonConverterFactory is created here on each construction, unlike the shared static
        // factories, which is harmless because the singleton is built once.
        lockService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_HN_URL)
                .addConverterFactory(new MyGsonConverterFactory())
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(HttpService.class);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building an instance, which would mean two
     * clients and two sets of services. The first caller pays for building all six Retrofit
     * services.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    /**
     * Uses the charge proxy, so a server override moves this call together with the other URLs,
     * since the charge base also goes through server().
     */
    public void getChargeConfig(Observer<ChargeConfigBean> observer) {
        hnChargeConfigService.getChargeConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no user argument, so every caller gets the same banner request.
     */
    public void getBannerList(Observer<HNBannerBean> observer) {
        hnService.getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer is last here, while getCarNoList and getAuthenticationStatus below take it
     * first.
     */
    public void getParkingInfo(String userId, Observer<HNParkMessageBean> observer) {
        hnService.getParkingInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The caller builds the RequestBody, so its media type and JSON content are decided outside
     * this class and sent as they are.
     */
    public void findByUserAuthenticationStatus(RequestBody requestBody, Observer<FindByUserAuthenticationStatusBean> observer) {
        hnService.findByUserAuthenticationStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sorting is always "distance", the same string as LONG_CARPORT_MARKET_SORT_DISTANCE, and the
     * two numeric arguments are fixed at 0 and 0.0. Only latitude, longitude and parkNameOrAddress
     * come from the caller, and parkNameOrAddress is sent as a String unchanged.
     */
    public void getCarParkList(String latitude, String longitude, String parkNameOrAddress, Observer<ParkListBean> observer) {
        hnService.getCarParkList("distance", 0, latitude, longitude, parkNameOrAddress, 0.0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * userId is a String here, while methods such as getTransactionDetails take an int userId.
     * Callers convert as needed.
     */
    public void getCarNoList(Observer<HNCarNoListBean> observer, String userId){
        hnService.getCarNoList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns UserCarAuthenticationBean, a different bean from findByUserAuthenticationStatus's
     * FindByUserAuthenticationStatusBean, although both concern authentication.
     */
    public void getAuthenticationStatus(Observer<UserCarAuthenticationBean> observer, String userId){
        hnService.getAuthenticationStatus(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reuses SMSForOwnerCertificationBean as its response type, as sendSMSForOwnerCertification
     * and ownerCertification do, so one bean parses all three replies.
     */
    public void relieveBinding(RequestBody requestBody, Observer<SMSForOwnerCertificationBean> observer){
        hnService.relieveBinding(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends carNo, color and userId in that order. getUpaidOrderByCarNo below sends the same three
     * in the same order and yields the same bean, but calls a different endpoint and takes the
     * observer last.
     */
    public void getPrkingRecord(Observer<HNUpaidOrderBean> observer, String carNo, String color, String userId){
        hnService.getPrkingRecord(carNo, color, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUpaidOrderByCarNo(String plate, String color, String userId, Observer<HNUpaidOrderBean> observer){
        hnService.getUpaidOrderByCarNo(plate, color, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * money is an int and parkIds a single String, sent unchanged. Any list joining or unit
     * conversion happens in the caller.
     */
    public void getOrderCoupon(String userId, String parkIds, int money, Observer<HNorderCouponBean> observer){
        hnService.getOrderCoupon(userId, parkIds, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This getOrderList is hnService's RequestBody version. getUserOrderList further down calls
     * parkingBenefitHttpService.getOrderList with a mobile String and gets UserOrderListBean
     * instead.
     */
    public void getOrderList(RequestBody requestBody, Observer<OrderListBean> observer){
        hnService.getOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only carNo and color are sent; unlike getPrkingRecord, no user id goes with the request.
     */
    public void getFinishedRecord(Observer<HNFinishedRecordBean> observer, String carNo, String color){
        hnService.getFinishedRecord(carNo, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same arguments as getFinishedRecord but a different endpoint and response bean.
     */
    public void getRentRecord(Observer<HNRentRecordBean> observer, String carNo, String color){
        hnService.getRentRecord(carNo, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * orderId is sent unchanged and identifies the single rent record to fetch.
     */
    public void getRentDetails(String orderId, Observer<HNRentDetailsBean> observer){
        hnService.getRentDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The response type is WeChatSignLCBean, not PayAllBean as for PayLC, so the two
     * confirm-or-pay paths parse different shapes.
     */
    public void confirmPayOrder(RequestBody requestBody, Observer<WeChatSignLCBean> observer){
        hnService.confirmPayOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The plain, DZ and LC payments come in pairs. The variants without "Ali" in the name yield
     * PayAllBean and the Ali variants yield PayAllAliBean. All six take a caller-built RequestBody
     * and go to hnService.
     */
    public void PayAll(RequestBody requestBody, Observer<PayAllBean> observer){
        hnService.payAll(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This method and ownerCertification below share a response type, and both take a caller-built
     * body.
     */
    public void sendSMSForOwnerCertification(RequestBody requestBody, Observer<SMSForOwnerCertificationBean> observer){
        hnService.sendSMSForOwnerCertification(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void ownerCertification(RequestBody requestBody, Observer<SMSForOwnerCertificationBean> observer){
        hnService.ownerCertification(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Ali variant of PayAll; only the endpoint and the response bean differ.
     */
    public void PayAllALi(RequestBody requestBody, Observer<PayAllAliBean> observer){
        hnService.payAllAli(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same body-in pattern as PayAll; the response bean is PayAllBean here too.
     */
    public void PayDZ(RequestBody requestBody, Observer<PayAllBean> observer){
        hnService.payDZ(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Ali counterpart of PayDZ, returning PayAllAliBean.
     */
    public void PayDZAli(RequestBody requestBody, Observer<PayAllAliBean> observer){
        hnService.payDZAli(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The LC payment; the response is again PayAllBean.
     */
    public void PayLC(RequestBody requestBody, Observer<PayAllBean> observer){
        hnService.payLC(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Ali counterpart of PayLC.
     */
    public void PayLCAli(RequestBody requestBody, Observer<PayAllAliBean> observer){
        hnService.payLCAli(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer comes last and carNo and color are forwarded in order.
     */
    public void getPayFeesDZ(String carNo, String color, Observer<PayFeesDZBeans> observer){
        hnService.getPayFeesDZ(carNo, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * carNoRestrict returns CarNoRestrictBean from a caller-built body; nothing is added here.
     */
    public void carNoRestrict(RequestBody requestBody, Observer<CarNoRestrictBean> observer){
        hnService.carNoRestrict(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车用户信息
    public void getUserInfo(Observer<UserInfoBean> observer, String mobile) {
        // mobile is the user key for this and most parkingBenefitHttpService calls below, while
        // many hnService calls key on userId instead.
        parkingBenefitHttpService.getUserInfo(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车用户的定位信息 根据定位获取附近停车场列表
    public void getNearParkList(Observer<FindNearlyParkListBean> observer, double latitude, double longitude) {
        // The search radius is the field findParkNearMeters (5000) rather than a caller argument.
        // Latitude is passed before longitude, matching this method's order.
        parkingBenefitHttpService.getNearParkList(latitude, longitude, findParkNearMeters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获得用户是否有挂单
    public void getHasOrderPay(Observer<HasOrderBean> observer, String mobile) {
        // Same single mobile argument as getUserInfo, but a different endpoint.
        parkingBenefitHttpService.getHasOrderPay(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获得用户挂单的详细信息
    public void getParkingOrderInfo(Observer<ParkingOrderBean> observer, String mobile) {
        // The public name says Info but the service method is getParkingOrder.
        parkingBenefitHttpService.getParkingOrder(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取挂单的支付宝支付签名信息
    public void getParkingOrderAlipayInfo(Observer<ParkingOrderAlipayBean> observer, String orderId, String noPaymentId) {
        // orderId and noPaymentId are both Strings and are forwarded in the same order, so a
        // swapped call still compiles.
        parkingBenefitHttpService.getParkingOrderAlipay(orderId, noPaymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取挂单的微信支付签名信息
    public void getParkingOrderWeChat(Observer<WeChatPayBean> observer, String type, String mobile, String other) {
        // type, mobile and other are forwarded in the parameter order; all three are Strings.
        parkingBenefitHttpService.getParkingOrderWeChat(type, mobile, other)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户核算收入列表
    public void getUserIncomeList(Observer<UserIncomeListBean> observer, String mobile) {
        // Only mobile is sent; paging is not available for this list.
        parkingBenefitHttpService.getUserIncomeList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户充值支付宝签名
    public void getUserChargeAlipaySign(Observer<UserChargeAlipayBean> observer, String mobile, int rechargeAmount) {
        // rechargeAmount is forwarded as an int without conversion. Its unit is set by the caller
        // and the server.
        parkingBenefitHttpService.getUserChargeAlipaySign(mobile, rechargeAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户积分列表
    public void getUserPointList(Observer<UserPointListBean> observer, String mobile) {
        // SEARCH_ROWS fills the slot that getUserBillList fills from its caller's page. Here
        // it is pinned to 1, together with POINT_LIST_ROWS = 20, so callers can't ask for any
        // other value.
        final int SEARCH_ROWS = 1; // request normal
        parkingBenefitHttpService.getUserPointList(SEARCH_ROWS, POINT_LIST_ROWS, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户的账单列表
    public void getUserBillList(Observer<UserBillListBean> observer, String mobile, int page) {
        // Callers pass page, while the row count is fixed at REQUEST_ROWS = 12; the same
        // pattern holds for getUserPayRecord and getUserFavoritePark.
        parkingBenefitHttpService.getUserBillList(page, REQUEST_ROWS, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户的缴费记录列表
    public void getUserPayRecord(Observer<UserPayRecordBean> observer, String mobile, int page) {
        parkingBenefitHttpService.getUserPayRecord(page, REQUEST_ROWS, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户的收藏列表
    public void getUserFavoritePark(Observer<UserFavoriteParkBean> observer, String mobile, int page) {
        parkingBenefitHttpService.getUserFavoritePark(page, REQUEST_ROWS, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户的蓝牙车位锁列表
    public void getUserBluetoothCarport(Observer<UserBluetoothCarportBean> observer, String mobile) {
        // Pins the first slot to 1 as getUserPointList does, but pairs it with REQUEST_ROWS = 12
        // instead of POINT_LIST_ROWS = 20. Callers can't request any other page of bluetooth
        // locks.
        final int SEARCH_ROWS = 1; // default normal
        bluetoothCarportHttpService.getUserBluetoothCarport(SEARCH_ROWS, REQUEST_ROWS, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 绑定用户的蓝牙车位锁
    public void bindBluetoothCarlock(Observer<BindBluetoothCarlockBean> observer, String mobile, String bindNo, String slaveId) {
        // The service receives slaveId, bindNo and mobile, the reverse of this method's
        // parameter order. All three are Strings, so a swap at either end compiles and silently
        // sends the wrong values.
        bluetoothCarportHttpService.bindBluetoothCarlock(slaveId, bindNo, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户的网络车位锁列表
    public void getUserNetCarlock(Observer<UserNetCarlockBean> observer, String mobile) {
        // Goes to parkingBenefitHttpService, while the bluetooth list above uses the bluetooth
        // proxy, so the two lock lists come from different base URLs by default.
        parkingBenefitHttpService.getUserNetCarlock(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取网络车跳转过来的参数 优惠卷（车牌 长租车场名称）
    public void getNetCarCouponJump(Observer<NetCarCouponJumpBean> observer, String userId, String couponNumber, String carNo) {
        // Three Strings forwarded in order. This one goes to hnService, unlike its
        // parkingBenefitHttpService neighbours.
        hnService.getNetCarCouponJump(userId, couponNumber, carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取网络车位信息后，会获取优惠活动列表
    public void getCouponListByReceivable(Observer<UserCouponBean> observer, String mobile, String parkId, double receivable, int type, boolean hasUsedCoupon) {
        // receivable is a double and hasUsedCoupon a boolean. All five values are forwarded
        // unchanged in the parameter order.
        parkingBenefitHttpService.getCouponListByReceivable(mobile, parkId, receivable, type, hasUsedCoupon)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    // 绑定网络车位锁
    public void bindNetCarlock(Observer<BindNetCarlockBean> observer, String mobile, String bindNo, String equiId) {
        // equiId goes before bindNo in the service call, unlike in this method's
        // parameters. Both are Strings, so keep the two orders in step by hand.
        parkingBenefitHttpService.bindNetCarlock(mobile, equiId, bindNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 判断车锁类型
    public void queryLockType(Observer<LockType> observer, String lockId, String bindId) {
        // lockId before bindId in both places. Both are Strings.
        hnService.queryLockType(lockId, bindId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 绑定车锁
    public void bindNewCarlock(Observer<BindCarlockBean> observer, RequestBody requestBody) {
        // Named bindNewCarlock but calls bindCarlock on hnService. bindNetCarlock and
        // bindBluetoothCarlock, by contrast, use the other two proxies.
        hnService.bindCarlock(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 更新用户的头像
    public void uploadUserIcon(Observer<UserIconUpdateBean> observer, RequestBody requestBody) {
        // The upload path is a fixed string passed as the first argument, so the endpoint is
        // chosen here rather than by the caller.
        hnService.upLoadImg("ths-miniprogram/user/uploadPortrait",requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void uploadCheckImg(Observer<UserIconUpdateBean> observer, RequestBody requestBody){
        // The only method that calls through cloudService. It reuses UserIconUpdateBean as its
        // response type, the same bean as uploadUserIcon.
        cloudService.updateCheckInfo("android/newApi/carSpaceAudit/uploadAuditPhoto",requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void getNowLongLimitList(Observer<CarpontLimitBean> observer, float latitude, float longitude, String meter) {
        // Coordinates are floats and the radius a String here, while getCarportBookMarketList and
        // getParkListList take meter as an int.
        hnService.getNowLongLimitList(latitude, longitude, meter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获得车位可包租的具体天数以及价格
    public void getLongRentCarportDetail(Observer<LongRentCarportDetailBean> observer, int carportId) {
        // carportId is an int, forwarded unchanged.
        parkingBenefitHttpService.getLongRentCarportDetail(carportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 长租车位预支付信息
    public void getLongOrderRentCarportDetail(Observer<PostReturnValueBean> observer, String orderNo, String mobile){
        // orderNo and mobile are forwarded in order; the response is PostReturnValueBean.
        hnService.getLongOrderRentCarportDetail(orderNo, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取车位可包租的支付支付宝签名
    public void getLongRentCarportRepaySign(Observer<LongRentCarportRepaySignBean> observer, String mobile, String memberRelPark, String member) {
        // The service call puts mobile last, after memberRelPark and member. All three are Strings, so a
        // misordering compiles.
        parkingBenefitHttpService.getLongRentCarportRepaySign(memberRelPark, member, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取车位的店铺与收费列表
    public void getCarportPackageList(Observer<CarportPackageListBean> observer, String mobile) {
        // The public name says PackageList, but the service method is getCarportList.
        parkingBenefitHttpService.getCarportList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 上传用户注册信息
    public void uploadUserInfo(Observer<UserInfoUploadResultBean> observer, RequestBody requestBody) {
        // uploadUserInfo forwards the caller's body to hnService without adding anything.
        hnService.uploadUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取车位和洗车停车服务
    public void getCarportServeList(Observer<CarportServePackageListBean> observer, int page, int sortType, float latitude, float longitude) {
        // The row count is inserted as the third argument, between sortType and the coordinates.
        // Example: page 2 sorted by price sends (2, 1, 12, latitude, longitude).
        parkingBenefitHttpService.getCarportServeList(page, sortType, REQUEST_ROWS, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Forwards the same seven values in the same outgoing order as getCarportServeAliSign, so the
     * two differ only in endpoint and response bean.
     */
    public void getCarportServeAccountPay(Observer<CarportServeAccountPayBean> observer, String startDate, String endDate, String mobile, int id, String carNo, String value, int num) {
        // mobile moves from the fourth parameter here to the fifth argument, after carNo.
        // Those neighbours are all Strings, so a misordering compiles.
        parkingBenefitHttpService.getCarportServeAccountPay(startDate, endDate, id, carNo, mobile, value, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取支付宝支付签名
    public void getCarportServeAliSign(Observer<CarportServeAliSignBean> observer, String startDate, String endDate, String mobile, int id, String carNo, String value, int num) {
        // id and mobile change places relative to this method's parameters. Only id
        // is an int, which at least keeps it from landing in a String slot.
        parkingBenefitHttpService.getCarportServeAliSign(startDate, endDate, id, carNo, mobile, value, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 下次车位洗车停车订单
    public void bookCarportServeOnce(Observer<CarportServeOnceBookBean> observer, String carNo, int id, String mobile) {
        // carNo, id and mobile are forwarded in the parameter order.
        parkingBenefitHttpService.bookOnceCarport(carNo, id, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取长租车位的数据
    public void getNowLongRentCarportMarketList(Observer<LongRentMarketListBean> observer, String order, int pageNum, float latitude, float longitude) {
        // order is this method's first argument but goes third, after pageNum and REQUEST_ROWS.
        // Example: order "price" on page 1 sends (1, 12, "price", latitude, longitude).
        hnService.getNowLongRentCarportMarketList(pageNum, REQUEST_ROWS, order, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取长租车位列表
    public void getNowLongRentList(Observer<ParkListBean> observer, float latitude, float longitude, String meter) {
        // Returns ParkListBean, the same bean as getCarParkList and getParkListData, but from its
        // own endpoint with a String radius.
        hnService.getNowLongRentList(latitude, longitude, meter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 长租车位市场的详细数据
    public void getLongRentCarportMarketDetail(Observer<LongRentMarketDetailBean> observer, int bitId, String mobile) {
        // Calls getLongRentCarportMarketDetailBean on the service; bitId is an int.
        hnService.getLongRentCarportMarketDetailBean(bitId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 长租车位市场预支付订单
    public void getLongRentCarportMarketOrder(Observer<PayOrderBean> observer, String memberRelPark, String member, String mobile, int paymentType, int payType) {
        // The pre-order call sends paymentType before payType, in the same order as
        // getLongRentCarportMarketOrderAlipay. Both are ints, so the compiler won't catch a swap.
        hnService.getLongRentCarportMarketOrder(memberRelPark, member, mobile, paymentType, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取长租车位市场的支付宝支付信息
    public void getLongRentCarportMarketOrderAlipay(Observer<AliSignResult> observer, String memberRelPark, String member, String mobile, int paymentType, int payType) {
        // paymentType comes before payType here, the same order as
        // getLongRentCarportMarketOrder. Both are ints, so the compiler won't catch a swap.
        hnService.getLongRentCarportMarketOrderAlipay(memberRelPark, member, mobile, paymentType, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 发布车位时 选择停车场逻辑
    public void getMySpaceListDetailList(Observer<CarportBean> observer, String userId) {
        // A single userId String; the reply lists the parks offered when publishing a carport.
        hnService.getMySpaceListDetailList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 我的车位-长租车位详情数据
    public void getLongRentCarportMarketOrderDetail(Observer<PayOrderBean> observer, String orderNo, String mobile, int paymentType, int payType) {
        // This detail pair keys on orderNo instead of memberRelPark and member, with paymentType
        // before payType as in the market order pair.
        hnService.getLongRentCarportMarketOrderDetail(orderNo, mobile, paymentType, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 我的车位-长租车位详情支付宝支付签名
    public void getLongRentCarportMarketOrderDetailAlipay(Observer<AliSignResult> observer, String orderNo, String mobile, int paymentType, int payType) {
        // Alipay counterpart of the detail call above, with identical arguments.
        hnService.getLongRentCarportMarketOrderDetailAlipay(orderNo, mobile, paymentType, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取长租包月需求车位列表
    public void getRequireCarportRentList(Observer<RequireCarportRentListBean> observer, int searchPage, String sort, String order, float latitude, float longitude) {
        // Row count goes second, after searchPage. sort and order are both Strings forwarded in
        // that order.
        parkingBenefitHttpService.getRequireCarportRentList(searchPage, REQUEST_ROWS, sort, order, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取需求长租包月车位详情数据
    public void getRequireCarportRentDetail(Observer<RequireCarportRentDetailBean> observer, int requireCarportId) {
        // The service method name ends in Bean although this method's does not.
        parkingBenefitHttpService.getRequireCarportRentDetailBean(requireCarportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 停车场详情
    public void getParkDetail(Observer<ParkDetailBean> observer, int parkId, String mobile) {
        // parkId is an int and comes before mobile in both places.
        parkingBenefitHttpService.getParkDetail(parkId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 停车场是否被收藏
    public void favoriteParkDetail(Observer<FavoriteParkBean> observer, int parkId, String mobile) {
        // Same two arguments as getParkDetail, sent to a different endpoint.
        parkingBenefitHttpService.favoriteParkDetail(parkId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 添加我的车牌信息
    public void addCar(Observer<UserCarAddBean> observer, String mobile, String carUserRelCarNo) {
        // The service takes carUserRelCarNo before mobile, while this method takes mobile first. Both are
        // Strings.
        parkingBenefitHttpService.addCar(carUserRelCarNo, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取个人的订单列表
    public void getUserOrderList(Observer<UserOrderListBean> observer, String mobile) {
        // Calls the parkingBenefitHttpService getOrderList that takes a mobile String. See
        // getOrderList above for the hnService version.
        parkingBenefitHttpService.getOrderList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取包月出租车位列表
    public void getRentReleaseList(Observer<UserRentReleaseListBean> observer, String mobile) {
        // Only mobile is sent.
        parkingBenefitHttpService.getRentReleaseList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 解除网络车锁绑定
    public void unbindNetCarport(Observer<ResultBean> observer, String mobile, int carSpaceId) {
        // Keyed by mobile and returning ResultBean. myUnbindNetCarport below does the same job
        // keyed by userId and returns ParkingResultBean; both go to hnService.
        hnService.unbindNetCarport(mobile, carSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 解除网络车锁绑定错误信息
    public void myUnbindNetCarport(Observer<ParkingResultBean> observer, String userId, int carSpaceId) {
        // carSpaceId is an int here, while cancelShareCarport takes its carSpaceId as a String.
        hnService.myUnbindNetCarport(userId, carSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 解除蓝牙车锁绑定
    public void unbindBluetoothCarport(Observer<UnbindBluetoothCarportBean> observer, String slaveId) {
        // Only slaveId is sent, with no user key, through the bluetooth proxy.
        bluetoothCarportHttpService.unbindBluetoothCarport(slaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取首页信息
    public void getMainInfo(Observer<MainInfoBean> observer, String userId, float longitude, float latitude) {
        // longitude is this method's first coordinate parameter, but latitude is passed first to
        // the service. Both are floats, so swapping them at either call site compiles and sends
        // each value in the other's slot.
        hnService.getMainInfo(userId, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 取消预约
    public void cancelBook(Observer<CancelBookBean> observer, String mobile) {
        // Keyed by mobile through parkingBenefitHttpService. cancelNewBook below keys on an order
        // id through hnService and shares the same response bean.
        parkingBenefitHttpService.cancelBook(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void cancelNewBook(Observer<CancelBookBean> observer, Integer orderId) {
        // orderId is a boxed Integer, so a null from the caller is forwarded as it is rather than
        // failing here.
        hnService.cancelNewBook(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    // 获取用户停车场出租列表
    public void getUserShareReleaseList(Observer<UserShareReleaseListBean> observer, String mobile) {
        // Superseded in naming by getUserNewShareReleaseList, which returns a different bean; both
        // are still callable.
        parkingBenefitHttpService.getUserShareReleaseList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取支付宝app 支付签名
    public void getAliSign(Observer<AliSignResult> observer, String orderId) {
        // The pay type is fixed to PAY_TYPE_ALISIGN (1); only the order id varies.
        parkingBenefitHttpService.getAliSign(orderId, PAY_TYPE_ALISIGN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取微信app支付签名
    public void getWeChatSign(Observer<WeChatSignBean> observer, String orderId) {
        // The pay type is fixed to PAY_TYPE_WECHATSIGN (2); only the order id varies.
        parkingBenefitHttpService.getWeChatSign(orderId, PAY_TYPE_WECHATSIGN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户发布车位时选择的停车场
    public void getPublishParkList(Observer<SelectParkListBean> observer, String parkName) {
        // parkName is forwarded as typed by the caller.
        hnService.getPublishParkList(parkName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 检查车位信息
    public void checkShareCarportInfo(Observer<CheckCarportUploadBean> observer, String mobile, int parkId, String carspaceCode, int carspaceAscription, String carlockCode, String ascriptionEndDate, String carspacePhoto, String carspaceName, String carspaceMobile) {
        // All nine values are forwarded in the same order. The trailing carlockCode,
        // ascriptionEndDate, carspacePhoto, carspaceName and carspaceMobile are all Strings, so any
        // misordering by a caller compiles.
        parkingBenefitHttpService.checkShareCarportInfo(mobile, parkId, carspaceCode, carspaceAscription, carlockCode, ascriptionEndDate, carspacePhoto, carspaceName, carspaceMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 车位个人发布与停车场发布逻辑
    public void shareMyCarport(Observer<CheckCarportUploadBean> observer, RequestBody requestBody) {
        // Returns CheckCarportUploadBean, the same bean as checkShareCarportInfo and
        // shareNewCancelPublish.
        hnService.shareMyCarport(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void shareNewCancelPublish(Observer<CheckCarportUploadBean> observer, Integer userId, Integer spaceId){
        // Both ids are boxed Integers, so nulls pass through unchanged.
        hnService.shareNewCancelPublish(userId, spaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 取消发布车位
    public void cancelShareCarport(Observer<CancelShareCarportBean> observer, String carSpaceId) {
        // carSpaceId is a String here.
        hnService.cancelShareCarport(carSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 登录时发送短信
    public void sendMsg(Observer<SendMsgBean> observer, String phone) {
        // phone is the only argument; the reply uses SendMsgBean, as login does.
        parkingBenefitHttpService.sendMsg(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);}

    // 登录
    public void login(Observer<SendMsgBean> observer, String mobile, String validateCode) {
        // Returns SendMsgBean, the same bean as sendMsg, sendSmsMsg and appLogin, so one type
        // parses both the code request and the login reply.
        parkingBenefitHttpService.login(mobile, validateCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取个人用户审核详情
    public void getCheckDetail(Observer<CheckCarportDetailBean> observer, String slaveId) {
        // slaveId alone identifies the review record.
        parkingBenefitHttpService.getCheckDetail(slaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 预约车位
    public void bookCarport(Observer<CarportBookBean> observer, int parkId, String type, int carUserRelCarNoId, String mobile) {
        // One of two bookCarport overloads. This one takes (int, String, int, String) and goes to
        // parkingBenefitHttpService; the other takes an Integer carSpaceId and goes to hnService.
        // Java picks between them by argument types, so a call with four arguments reaches this
        // one.
        parkingBenefitHttpService.bookCarport(parkId, type, carUserRelCarNoId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 预约个人车位
    public void bookPersonalCarport(Observer<CarportBookBean> observer, int parkId, String type, int carUserRelCarNoId, String mobile, String carSpaceCode) {
        // Same leading four arguments as bookCarport above, plus carSpaceCode, forwarded in order.
        parkingBenefitHttpService.bookPersonalCarport(parkId, type, carUserRelCarNoId, mobile, carSpaceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * carSpaceId is boxed, so callers may pass null; it is forwarded unchanged.
     */
    public void bookCarport(Observer<CarportBookBean> observer, int parkId, int carUserId, int period, Integer carSpaceId, String carNo){
        hnService.bookCarport(parkId, carUserId, period, carSpaceId, carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取二维码扫码信息
    public void getScanCodeInfo(Observer<ScanParkBean> observer,String mobile, String spaceCode) {
        // mobile and spaceCode are forwarded in order.
        parkingBenefitHttpService.getScanCodeInfo(mobile, spaceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewScanCodeInfo(Observer<DownLockNewBean> observer, String bizCode, String code, String userId){
        // The hnService scan lookup, keyed by bizCode, code and userId. It returns
        // DownLockNewBean, not the ScanParkBean of getScanCodeInfo.
        hnService.getNewScanCodeInfo(bizCode, code, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 扫码降车位锁
    public void operateScanCarport(Observer<DropCarportBean>observer, String mobile, int blu, String spaceCode, int carUserRelCarNoId) {
        // blu is an int forwarded unchanged between mobile and spaceCode.
        parkingBenefitHttpService.operateScanCarport(mobile, blu, spaceCode, carUserRelCarNoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 网络车位降升锁
    public void operateNetCarport(Observer<ParkingResultBean> observer, String mobile, String slaveId, int status) {
        // The service takes slaveId before mobile, the reverse of this method. Both are Strings.
        parkingBenefitHttpService.operateNetCarport(slaveId, mobile, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车记录列表
    public void getParkingRecord(Observer<ParkingRecordBean> observer, String mobile) {
        // Only mobile is sent; the list isn't paged here.
        parkingBenefitHttpService.getParkingRecord(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 停好车存储逻辑
    public void toPayFragment(Observer<LeaveUpCarlockBean> observer, String mobile, int blu, String carCode) {
        // mobile, blu and carCode are forwarded in order.
        parkingBenefitHttpService.toPayFragment(mobile, blu, carCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取消息列表
    public void getMsg(Observer<UserMsgBean> observer, String mobile) {
        // Keyed by mobile through parkingBenefitHttpService. getNewMsg keys on userId through
        // hnService and yields the same UserMsgBean.
        parkingBenefitHttpService.getMsg(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 检查版本信息
    public void checkVersion(Observer<CheckVersionNewBean> observer) {
        // Takes no arguments. apkVersion is a second version call with its own bean, also on
        // hnService.
        hnService.checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 检查是否有挂单
    public void checkPayNum(Observer<ResultBean> observer, String mobile, String orderNo, Integer couponDetailId) {
        // couponDetailId is a boxed Integer, so null can be sent when no coupon applies.
        parkingBenefitHttpService.checkPayNum(mobile, orderNo, couponDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取微信支付结果
    public void getWechatPayResult(Observer<ShowBean> observer, String orderNo) {
        // orderNo is the only key; the result is a ShowBean.
        parkingBenefitHttpService.getWeChatPayResult(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCarportBookMarketList(Observer<CarportBookBeann> observer, float lat, float lon, int meter) {
        // meter is an int, while getNowLongLimitList and getNowLongRentList pass it as a String.
        hnService.getCarportBookMarketList(lat, lon, meter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkListList(Observer<ParkIntimeBean> observer, float lat, float lon, int meter) {
        // Same three arguments as getCarportBookMarketList, a different endpoint and bean.
        hnService.getParkListList(lat, lon, meter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCarportBookPersonalDetailList(Observer<PersonalCarportBookBean> observer, String mobile, String parkId) {
        // parkId is a String here, while getCarportBookDetail takes it as an int.
        parkingBenefitHttpService.getCarportBookPersonalDetailList(mobile, parkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void getNewCarportBookPersonalDetailList(Observer<PersonCarportBookBean> observer, String userId, String parkId, double latitude, double longitude){
        // The coordinates are doubles, latitude first, forwarded after userId and parkId.
        hnService.getNewCarportBookPersonalDetailList(userId, parkId, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取个人发布的所有的长租车位
    public void getMyCarportList(Observer<MyCarportListBean> observer, String mobile) {
        // Keyed by mobile; getNewMyCarportList keys on userId and returns the same
        // MyCarportListBean.
        hnService.getMyCarportList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 预约详情数据
    public void getCarportBookDetail(Observer<CarportBookDetailBean> observer, String mobile, int parkId) {
        // mobile before parkId in both places.
        parkingBenefitHttpService.getCarportBookDetail(mobile, parkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 修改车锁昵称
    public void updateLockNickName(Observer<ResultBean>observer, String userId, String slaveId, String nickName) {
        // userId, slaveId and nickName are all Strings, forwarded in order.
        hnService.updateLockNickName(userId, slaveId, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 绑定车位登记类型
    public void submitCarportRegisterInfo(Observer<ResultBea> observer, String userId, int parkId, String carspaceName, String carspaceMobile, int carspaceAscription) {
        // All five values are forwarded in order. carspaceAscription is an int, carspaceName and
        // carspaceMobile Strings.
        hnService.submitCarportRegisterInfo(userId, parkId, carspaceName, carspaceMobile, carspaceAscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 新增长租车位锁 没有在直选停车场
    public void submitNoneCarportRegisterInfo(Observer<ResultBea> observer, String city, String userId, int carspaceAscription, String parkName, String address, String registerMobile, String registerName) {
        // Seven values in parameter order. Only carspaceAscription is an int, so the six Strings
        // can be misplaced without a compile error.
        hnService.submitNoneCarportRegisterInfo(city, userId, carspaceAscription, parkName, address, registerMobile, registerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车场名称
    public void getCarportNameList(Observer<CarportNameBean> observer) {
        // No arguments; returns CarportNameBean.
        hnService.getCarportNameList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 申诉
    public void submitComplaint(Observer<SetUserBean> observer, int type, String mobile, String opinionContent) {
        // type is an int before mobile and the content String.
        parkingBenefitHttpService.submitComplaint(type, mobile, opinionContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取用户停车场出租列表（新）
    public void getUserNewShareReleaseList(Observer<UserShareNewReleaseListBean> observer, String mobile) {
        // Only mobile is sent.
        parkingBenefitHttpService.getUserNewShareReleaseList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkAuitList(Map<String, String> map, Observer<ParkAuitBean> observer) {
        // The map is passed through whole, so its keys and values are decided by the caller.
        hnService.getParkAuitList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkAuitDet(String id, Observer<ParkAuitDetBean> observer) {
        // id alone selects the review detail.
        hnService.getParkAuitDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void uploadFeedbackUpload(Observer<FeedbackBean> observer, List<MultipartBody.Part> parts) {
        // The list of parts is forwarded as built by the caller; each part carries its own name
        // and media type.
        hnService.upLoadFeedbackImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 提交投诉建议
    public void submitFeedback(Observer<FeedbackBean> observer, String mobile, String parkId, String bizCode, String carSpaceId, String feedbackType, String feedbackRemark, String phone, String photoUrl) {
        // Eight Strings forwarded in the same order, so any reordering by a caller compiles and
        // sends values to the wrong fields.
        parkingBenefitHttpService.submitFeedback(mobile, parkId, bizCode, carSpaceId, feedbackType, feedbackRemark, phone, photoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitNewFeedback(Observer<NewCustomerBean> observer, RequestBody requestBody){
        // The path is fixed here and passed ahead of the body.
        hnService.submitNewFeedback("ths_proxy/ths-miniprogram/customerFeedback/save", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The page name and platform are fixed; only parkId comes from the caller.
     */
    public void monitor(Observer<FeedbackBean> observer, String parkId){
        hnService.monitor("downLockPage", "android", parkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取计费说明
    public void getNewParkRules(Observer<ParkRulesBean> observer, int parkId, String carSpaceId) {
        // parkId is an int here, while getParkRules further down takes it as a String through the
        // other proxy.
        hnService.getNewParkRules(parkId, carSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取我的交易详情
    public void getTransactionDetails(Observer<TransactionDetails> observer, int userId) {
        // userId is an int here.
        hnService.getTransactionDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车场详情
    public void getNewParkInfo(String id, String userId, double latitude, double longitude, Observer<ParkDetLongBean> observer){
        // The service takes the coordinates first, then the user (userId) and the park (id).
        hnService.getNewParkInfo(latitude, longitude, userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 正常扫码降锁
    public void downLockNomal(String parkId, String carId, String carUserId, String blu, String carNo, String identification,Observer<DownLockBean> observer){
        // The only call through lockService, so only this reply is read with
        // MyGsonConverterFactory. All six values are Strings forwarded in order, and the observer
        // comes last.
        lockService.downLockNomal(parkId, carId, carUserId, blu, carNo, identification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取当前车牌的码值
    public void getCarCode(String id, Observer<CarCodeBean> observer){
        // id is the only argument.
        hnService.getCarCode(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAllCouponList(Observer<CardVoucherBean> observer, int userId){
        // userId is an int.
        hnService.getAllCouponList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取验证码
    public void sendSmsMsg(Observer<SendMsgBean> observer, RequestBody requestBody){
        // The caller's body goes straight to hnService.
        hnService.sendSmsMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void appLogin(Observer<SendMsgBean> observer, String mobile, String code){
        // Only mobile and code come from the caller; the four trailing values are fixed strings
        // sent with every login.
        hnService.appLogin(mobile, code, "password", "app", "app_ths", "YOUR_CLIENT_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void apkVersion(Observer<GetAPKVersionBean> observer){
        // No arguments; compare checkVersion, which returns CheckVersionNewBean.
        hnService.apkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void hasOrder(Observer<OrderingBean> observer, int useId){
        // The service method is getOrder.
        hnService.getOrder(useId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 获取停车计费规则
    public void getParkRules(Observer<ParkRulesBean> observer, String parkId, String spaceCode, String CarSpaceId) {
        // Three Strings forwarded in order.
        parkingBenefitHttpService.getParkRules(parkId, spaceCode, CarSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkListData(Observer<ParkListBean> observer, double latitude, double longitude, int merter,int sortFlag){
        // throttleFirst(2, SECONDS) works within this one Observable and keeps only the first item
        // emitted in each two-second window. Each call to this method builds a new Observable, so
        // two separate calls are not throttled against each other.
        hnService.getParkListData(latitude,longitude,merter,sortFlag)
                .subscribeOn(Schedulers.io())
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getReservationDet(Observer<ReservationDetBean> observer, String id){
        // The service method is spelled getReservitionDet.
        hnService.getReservitionDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDepositInfo(Observer<DepositInfoBean> observer, String id){
        // id is the only argument.
        hnService.getDepositInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 押金充值(支付宝)
    public void getAlipayDepositOrder(Observer<AliSignResult> observer, int userId){
        // Deposit top-up with the pay type pinned to PAY_TYPE_ALISIGN (1), as in getAliSign.
        hnService.getAlipayDepositOrder(userId, PAY_TYPE_ALISIGN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 押金充值(微信)
    public void getDepositOrderId(Observer<WeChatSignBean> observer, int userId){
        // Deposit top-up with the pay type pinned to PAY_TYPE_WECHATSIGN (2).
        hnService.getDepositOrderId(userId, PAY_TYPE_WECHATSIGN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 押金退还
    public void backDeposit(Observer<RebackMoneyBean> observer, int userId){
        // userId is an int.
        hnService.backDeposit(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkOrderListData(Observer<ParkRecordBean> observer, int userId, int page,int pageSize){
        // Unlike the list methods above that use REQUEST_ROWS, page and pageSize both come from
        // the caller and are forwarded unchanged.
        hnService.getParkOrderListData(userId,page,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void getOtherOrderList(Observer<OtherOrderBean> observer, int userId,int page,int pageSize){
        // Same paging arguments as getParkOrderListData.
        hnService.getOtherOrderList(userId,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getWaitPayDet(Observer<WaitPayDetBean> observer, String id){
        // id is the only argument.
        hnService.getWaitPayDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkingRecordDetail(Observer<ParkingRecordDetailsBean> observer, String type, String bizCode){
        // getParkingRecordDetailFk below takes the same two Strings and yields the Fk bean.
        hnService.getParkingRecordDetail(type, bizCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getParkingRecordDetailFk(Observer<ParkingRecordDetailsBeanFk> observer, String type, String bizCode){
        // Same arguments as getParkingRecordDetail, a different endpoint and bean.
        hnService.getParkingRecordDetailFk(type, bizCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMemberCardList(Observer<MemberShipCardBean> observer, int userId){
        // userId is an int.
        hnService.getMemberCardList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMemberShipCardInfo(Observer<MemberShipCardInfoBean> observer, String parkId, double latitude, double longitude, int userId, String cardNo, String plate){
        // latitude before longitude, both doubles, between parkId and userId.
        hnService.getMemberShipCardInfo(parkId, latitude, longitude, userId, cardNo, plate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMemberIfCarNo(Observer<EasyEntity> observer, String carNo, String parkId, String color){
        // carNo, parkId and color are forwarded in order.
        hnService.getMemberIfCarNo(carNo, parkId, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void purchaseMemberShipCard(Observer<MemberCardBean> observer, RequestBody requestBody){
        // The caller's body is forwarded to hnService.
        hnService.purchaseMemberShipCard(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMemberCardPayInfo(Observer<MemberCardPayInfoBean> observer, String orderNo, int userId,int paymentType){
        // getMemberCardWechatPayInfo below takes the same three arguments and returns the WeChat
        // bean.
        hnService.getMemberCardPayInfo(orderNo, userId, paymentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMemberCardWechatPayInfo(Observer<MemberCardWeChatPayInfoBean> observer, String orderNo, int userId,int paymentType){
        // Same arguments as getMemberCardPayInfo.
        hnService.getMemberCardWechatPayInfo(orderNo, userId, paymentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getOrderNum(Observer<EasyBean> observer, int openStatus, String slaveId,int payType){
        hnService.getOrderNum(openStatus, slaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDownLockOrder(Observer<XxBean> observer, int openStatus, String slaveId,int payType){
        hnService.getDownLockOrder(openStatus, slaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void upLock(Observer<LeaveUpCarlockBean> observer, Integer carUserId, Integer blu, Integer carRecordId){
        // All three ids are boxed Integers, so nulls are forwarded.
        hnService.upLock(carUserId, blu, carRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void nowUpLock(Observer<NowUpLockBean> observer, Integer userId){
        // userId is a boxed Integer. cancleUpLock and getUpLockTime below take the same argument.
        hnService.nowUpLock(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancleUpLock(Observer<NowUpLockBean> observer, Integer userId){
        // Same argument as nowUpLock, with the same response bean.
        hnService.cancleUpLock(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUpLockTime(Observer<UpLockTimeBean> observer, Integer userId){
        // Same argument, a different bean.
        hnService.getUpLockTime(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void upLockPerson(Observer<LeaveUpCarlockBean> observer, int parkId, String spaceName, Integer carUserId ,Integer blu){
        // parkId is a primitive int, while carUserId and blu are boxed.
        hnService.upLockPerson(parkId, spaceName, carUserId, blu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void changeState(Observer<EasyBean> observer, int userId, int spaceId,int action){
        // contorlLockStatus below takes the same three ints but returns LeaveUpCarlockBean.
        hnService.changeState(userId, spaceId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void contorlLockStatus(Observer<LeaveUpCarlockBean> observer, int userId, int spaceId,int action){
        // Same three ints as changeState.
        hnService.contorlLockStatus(userId, spaceId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void aliPay(Observer<AliPayOrderBean> observer, String orderNo, String payType, String payWay, String payScene, Integer couponDetailId){
        // One of two aliPay overloads on hnService; aliPayGate uses the RequestBody one. Here
        // payWay comes before payScene.
        hnService.aliPay(orderNo, payType, payWay, payScene, couponDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void preparePay(Observer<AliPayOrderBean> observer, RequestBody requestBody){
        // The caller's body is forwarded.
        hnService.preparePay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void weCatPay(Observer<WeChatPayOrderBean> observer, String orderNo, String payType, String payWay, String payScene, Integer couponDetailId){
        // The service method is spelled wecChatPay, with payWay before payScene as in aliPay.
        hnService.wecChatPay(orderNo, payType, payWay, payScene, couponDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getWechatPayInfo(Observer<WeChatSignBean> observer, String orderNo, String payType, String payScene, String payWay){
        // payScene comes before payWay here, the reverse of aliPay and weCatPay. All four are
        // Strings, so a misordering compiles.
        hnService.getWechatPayInfo(orderNo, payType, payScene, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAliPayInfo(Observer<AliPayOrderBean> observer, String orderNo, String payType, String payScene, String payWay){
        // Same order as getWechatPayInfo: payScene, then payWay.
        hnService.getAliPayInfo(orderNo, payType, payScene, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewWallatInfo(Observer<WalletInfoBean> observer, int userId , Integer isApp){
        // isApp is a boxed Integer, so null can be sent.
        hnService.getNewWallatInfo(userId, isApp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewInvoiceView(Observer<UserInvoiceViewBean> observer, int userId){
        // userId is an int.
        hnService.getNewInvoiceView(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewInvoiceRecord(Observer<UserInvoiceRecordBean> observer, int userId){
        // Same argument as getNewInvoiceView.
        hnService.getNewInvoiceRecord(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewUserCarInfoList(Observer<UserCarInfoListBean> observer, int userId){
        // userId is an int.
        hnService.getNewUserCarInfoList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewInvoiceAdd(Observer<UserInvoiceViewBean> observer, int userId, String money, String mobile, String address, String name){
        // money is a String; all five values are forwarded in order.
        hnService.getNewInvoiceAdd(userId, money, mobile, address, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addFeedback(Observer<SetUserBean> observer, RequestBody requestBody){
        // The caller's body is forwarded.
        hnService.addFeedback(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponActivityType(Observer<CouponActivityTypeBean> observer){
        // No arguments.
        hnService.getCouponActivityType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponActivityList(String mobile, Observer<CouponActivityListBean> observer){
        // mobile first, observer last.
        hnService.getCouponActivityList(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void sendCouponRecord(String mobile, String couponNumber, Observer<SetUserBean> observer){
        // mobile and couponNumber are forwarded in order.
        hnService.sendCouponRecord(mobile, couponNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void smallRedDot(Observer<SetUserBean> observer, String userId){
        // userId is a String here.
        hnService.smallRedDot(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void feedbackRemove(Observer<SetUserBean> observer, String userId){
        // Same single String as smallRedDot.
        hnService.feedbackRemove(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMyFeedback(Observer<MyFeedBackBean> observer, int userId){
        // userId is an int here.
        hnService.getMyFeedback(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void reply(Observer<SetUserBean> observer, RequestBody requestBody){
        // The caller's body is forwarded.
        hnService.reply(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addNewMyCar(Observer<UserCarAddNewBean> observer, int userId, String plateNo, int color){
        // color is an int here, while the lookup methods above take color as a String.
        hnService.addNewMyCar(userId, plateNo, color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteNewCar(Observer<UserCarDeleteBean> observer, int userId, String carNo){
        // userId is an int and carNo a String.
        hnService.deleteNewCar(userId, carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewMainInfo(Observer<MainInfoBean> observer, String userid){
        // Only the user id is sent, with no coordinates, unlike getMainInfo. Both return
        // MainInfoBean.
        hnService.getNewMainInfo(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCheapCardList(Observer<CheapBean> observer){
        // No arguments.
        hnService.getCheapCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewMsg(Observer<UserMsgBean> observer, String userId){
        // userId version of getMsg.
        hnService.getNewMsg(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNotice(Observer<NoticeBean> observer){
        // No arguments.
        hnService.getNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void collect(Observer<JSONObject> observer, String userId, String parkId){
        // The response type is org.json's JSONObject instead of a bean.
        hnService.collect(userId, parkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewMyCarportList(Observer<MyCarportListBean> observer, String userId){
        // Same bean as getMyCarportList.
        hnService.getNewMyCarportList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getWebContent(Observer<WebViewContent> observer){
        // getUseerServerContent below returns the same WebViewContent type.
        hnService.getWebContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUseerServerContent(Observer<WebViewContent> observer){
        // The service method is getUseServerContent.
        hnService.getUseServerContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDepositList(String useId, Observer<DeposiListBean> observer ){
        // The service method is queryDepositList.
        hnService.queryDepositList(useId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDepositDet(String id, Observer<DepositDetBean> observer ){
        // id is the only argument.
        hnService.getDepositDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getActiveDet(String userId, String activeId, float longitude, float latitude, String search, Observer<ActiveDetBean> observer){
        // longitude comes before latitude here, both floats, between activeId and search.
        hnService.getActiveDet(userId, activeId, longitude, latitude, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void buyCard(String userId, String activeId, String parkIds, String paySence, String payType, Observer<BuyCardBean> observer){
        // Five Strings forwarded in order. buyCardWeichart below sends the same five and returns
        // WeChatPayOrderBean.
        hnService.buyCard(userId, activeId, parkIds, paySence, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void buyCardWeichart(String userId, String activeId, String parkIds, String paySence, String payType, Observer<WeChatPayOrderBean> observer){
        // Same arguments as buyCard.
        hnService.buyCardWeichart(userId, activeId, parkIds, paySence, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelOr(String orderNo, Observer<EasyBean> observer){
        // The service method is cancel.
        hnService.cancel(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCardOrderDet(String userId, String orderNo, float longitude, float latitude, Observer<CardOrderDetBean> observer){
        // longitude before latitude, as in getActiveDet.
        hnService.getOrderCardDet(userId, orderNo, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkIngDet(String userId, float longitude, float latitude, String orderNo, String type, Observer<WeChatPayOrderBean> observer){
        // userId, then longitude and latitude as floats, then orderNo and type.
        hnService.checkIngDet(userId, longitude, latitude, orderNo, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkNew(String userId, Observer<CheckNewBean> observer){
        // userId is the only argument.
        hnService.checkNew(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkCard(String userId, Observer<CheckCardBean> observer){
        // userId is the only argument.
        hnService.checkCard(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void newUserCard(Observer<NewUserCardBean> observer){
        // No arguments.
        hnService.newUserCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewUsrCard(String userId, String couponNumber, Observer<NewUserCardGetBean> observer){
        // The service method is newUserGetCard.
        hnService.newUserGetCard(userId, couponNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMsgDet(String id, String biz, String bizcode, Observer<MsgDetBean> observer){
        // Three Strings forwarded in order.
        hnService.getMsgDet(id, biz, bizcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void readAll(String userId, Observer<EasyEntity> observer){
        // userId is the only argument.
        hnService.readAll(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGateOrder(String orderNo, String newCarNo, Observer<GateOrderBean> observer){
        // orderNo and newCarNo are forwarded in order.
        hnService.getGateOrder(orderNo, newCarNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelGateOrder(RequestBody requestBody, Observer<CancelGateBean> observer){
        // The caller's body is forwarded.
        hnService.cancelGateOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void aliPayGate(RequestBody requestBody, Observer<AliPayOrderBean> observer){
        // Uses the RequestBody overload of aliPay, not the parameter form used by aliPay above.
        hnService.aliPay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void aliPayGateFk(RequestBody requestBody, Observer<AliFkBean> observer){
        // The service method is aliFkPay and the bean is AliFkBean.
        hnService.aliFkPay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void weichatPayGate(RequestBody requestBody, Observer<WeChatPayOrderBean> observer){
        // The service method is weiChatPay.
        hnService.weiChatPay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGateOrderDet(String userId, String orderNo, Observer<GateOrderDetBean> observer){
        // userId and orderNo are forwarded in order.
        hnService.getGateOrderDet(userId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGateMoney(RequestBody requestBody, Observer<GateMoney> observer){
        // The caller's body is forwarded.
        hnService.getGateMoney(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGateOrderDert(String thsBizCode, String parkId, String carNo, Observer<DDbean> observer){
        // Three Strings forwarded in order.
        hnService.getGateOrderDert(thsBizCode, parkId, carNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void publishPark(RequestBody requestBody, Observer<NewEasyBean> observer){
        // go2WithDraw below returns the same NewEasyBean type.
        hnService.publishPark(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPublishDet(String id, Observer<PublishDetBean> observer){
        // id is the only argument.
        hnService.getPublishDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void go2WithDraw(RequestBody requestBody, Observer<NewEasyBean> observer){
        // The caller's body is forwarded.
        hnService.go2WithDraw(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getWithDrawProgess(String userId, Observer<WithDrawProgessBean> observer){
        // userId is the only argument.
        hnService.getWithDrawProgess(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getOrderDet(String id, Observer<OrderDetBean> observer){
        // id is the only argument.
        hnService.getOrderDet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void sendNewSmsMsg(Observer<EasyBean> observer, RequestBody requestBody){
        // sendSmsMsg above also posts a body but returns SendMsgBean instead of EasyBean.
        hnService.sendNewSmsMsg(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponList(Observer<CouponListBean> observer){
        // No arguments.
        hnService.getCouponList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponDet(Observer<CouponDetBean> observer, String userId, String id, String longitude, String latitude){
        // The coordinates are Strings here, longitude before latitude.
        hnService.getCouponDet(userId, id, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This takes longitude and latitude, then orderNo and payOrderType, while the Alipay and
     * WeChat coupon orders below take activeId, paySence and payType.
     */
    public void getCouponOrder(Observer<CouponOrderBean> observer, String userId, String longitude, String latitude, String orderNo, String payOrderType){
        hnService.getCouponOrder(userId, longitude, latitude, orderNo, payOrderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponAiliOrder(String userId, String activeId, String paySence, String payType, Observer<CouponAliBean> observer) {
        // Four Strings forwarded in order. getCouponWechatOrder below sends the same four.
        hnService.getCouponAiliOrder(userId, activeId, paySence, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponWechatOrder(String userId, String activeId, String paySence, String payType, Observer<CouponWechaBean> observer){
        // Same arguments as getCouponAiliOrder, with a different bean.
        hnService.getCouponWechatOrder(userId, activeId, paySence, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 为每个请求添加 Connection: close 头
    class NetInterceptor implements Interceptor {

        /**
         * As a network interceptor it runs for each request that actually goes to the network. The
         * request it builds replaces the original for the rest of the chain.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // newBuilder copies the original, so the caller's Request is not altered. addHeader
            // appends a value rather than replacing an existing Connection header.
            Request.Builder builder = originalRequest.newBuilder()
                    .addHeader("Connection", "close");
            Request request = builder.build();
            return chain.proceed(request);
        }
    }

}
