package io.dcloud.glzhtc.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.just.agentweb.AgentWeb;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ChargeEvent;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ProcessLifecycleObserver;
import io.dcloud.glzhtc.util.RSAEncrypt;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProcessLifecycleObserver.Callback so the observer held in processLifecycleObserver
 * can report background and foreground changes for the whole app, not just for this activity.
 */
public class ChargeWebViewActivity extends BaseActivity implements ProcessLifecycleObserver.Callback {

    /**
     * Created and registered in onCreate before the login check. The JS bridge uses it to launch
     * the mini program, and the refresh receiver registers it again.
     */
    private IWXAPI api;
    /**
     * Registered in onCreate on every path, including the one that finishes at once for lack of
     * login, so the unconditional unregister in onDestroy always has a matching registration.
     */
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Stays null when the user is not logged in, which is why back handling and every lifecycle
     * forward check it first.
     */
    private AgentWeb mAgentWeb;
    private boolean inalipay = false;

    /**
     * Built with this activity as its callback. It is added to the process lifecycle only on the
     * logged-in path and removed in onDestroy.
     */
    private final ProcessLifecycleObserver processLifecycleObserver = new ProcessLifecycleObserver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_h5);

        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registers the app again each time this refresh broadcast arrives; onDestroy
                // unregisters it.
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Both the stored user id (default 0) and the stored mobile (default empty) must be
        // present; if either is missing, the user counts as not logged in.
        int MBId = ShareUtil.getInt(ShareUtil.USERID, 0, this);
        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", ChargeWebViewActivity.this);
        if (MBId != 0 && !mobile.isEmpty()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The toolbar's up arrow goes through onBackPressed, so it steps back through the web
            // history before it leaves the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            LinearLayout lin_webview = findViewById(R.id.ll_webview);
            String newmobile = mobile;
            Log.d("chargewebview", "加密前：" + newmobile);
            // The ciphertext is URL-encoded because it goes into a query string. Each charging URL
            // below receives it as the mobile parameter together with atype=3.
            newmobile = RSAEncrypt.encrypt(newmobile, HttpUtil.CHARGE_PUBLIC_KEY);
            Log.d("chargewebview", "加密后：" + newmobile);
            newmobile = URLEncoder.encode(newmobile);
            Log.d("chargewebview", "encode后：" + newmobile);

            // The "from" extra picks the start page. A value matching no branch leaves H5url
            // empty, and that empty string is still passed to go().
            String from = getIntent().getStringExtra("from");
            String H5url = "";
            if (from.equals("mycar")) {
                H5url = HttpUtil.CHARGE_H5_URL + "pages/orderHt/index?mobile=" + newmobile + "&atype=3";
            } else if (from.equals("parkList")) {
                String latitude = getIntent().getStringExtra("latitude");
                String longitude = getIntent().getStringExtra("longitude");
                H5url = HttpUtil.CHARGE_H5_URL + "pages/stationQuery/index?mobile=" + newmobile + "&atype=3&latitude=" + latitude + "&longitude=" + longitude;
            } else if (from.equals("parkDetail")) {
                String latitude = getIntent().getStringExtra("latitude");
                String longitude = getIntent().getStringExtra("longitude");
                String stationId = getIntent().getStringExtra("stationId");
                String distanceClick = getIntent().getStringExtra("distanceClick");
                H5url = HttpUtil.CHARGE_H5_URL + "pages/stationHt/index?mobile=" + newmobile + "&atype=3&latitude=" + latitude + "&longitude=" + longitude + "&stationId=" + stationId + "&distanceClick=" + distanceClick;
            } else if (from.equals("collect")) {
                String latitude = getIntent().getStringExtra("latitude");
                String longitude = getIntent().getStringExtra("longitude");
                H5url = HttpUtil.CHARGE_H5_URL + "pages/myCollect/index?mobile=" + newmobile + "&atype=3&latitude=" + latitude + "&longitude=" + longitude;
            } else if (from.equals("notice")) {
                // The notice page uses the general H5 base with a hash route and carries no mobile
                // number.
                String id = getIntent().getStringExtra("id");
                H5url = HttpUtil.H5_URL + "#/notice/" + id;
            } else if (from.equals("membercard")) {
                H5url = HttpUtil.CHARGE_H5_URL + "pages/memberHt/index?mobile=" + newmobile + "&atype=3";
            } else if (from.equals("card")) {
                H5url = HttpUtil.CHARGE_H5_URL + "pages/couponHt/index?mobile=" + newmobile + "&atype=3";
            } else if (from.equals("chargemoney")) {
                H5url = HttpUtil.CHARGE_H5_URL + "pages/walletHt/index?mobile=" + newmobile + "&atype=3";
            } else if (from.equals("h5test")) {
                H5url = HttpUtil.H5_URL + "#/charge?mobile=" + newmobile + "&atype=3";
            } else if (from.equals("chargepaySucess")) {
                //支付完成
                String chargeFrom = getIntent().getStringExtra("chargeFrom");
                String chargeQrCode = getIntent().getStringExtra("chargeQrCode");
                // Missing chargeFrom or chargeQrCode extras become empty strings so the
                // comparisons below never meet null. A value of "01" opens the wallet page, "02"
                // opens the place-order page with the QR code, and anything else leaves H5url
                // empty.
                if (chargeFrom == null) {
                    chargeFrom = "";
                }
                if (chargeQrCode == null) {
                    chargeQrCode = "";
                }
                if (chargeFrom.equals("01")) {
                    H5url = HttpUtil.CHARGE_H5_URL + "pages/walletHt/index?mobile=" + newmobile + "&atype=3";
                } else if (chargeFrom.equals("02")) {
                    H5url = HttpUtil.CHARGE_H5_URL + "pages/placeorderHt/index?mobile=" + newmobile + "&atype=3&qrCode=" + chargeQrCode;
                }
            }

            Log.d("ChargeWebViewActivity", H5url);
            // Builds the WebView inside ll_webview at match-parent size (-1, -1) with AgentWeb's
            // default progress indicator, and loads H5url at once.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(lin_webview, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(H5url);


            // This chrome client copies non-empty page titles to the toolbar. It also passes each
            // progress value to AgentWeb's indicator controller, so the default indicator keeps
            // moving.
            mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (!title.isEmpty()) {
                        toolbar.setTitle(title);
                    }
                    super.onReceivedTitle(view, title);
                }

                //设置加载进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    mAgentWeb.getIndicatorController().setProgress(newProgress);
                }
            });
            // Exposes AndroidInterfaceWeb to page scripts under the name "android", so pages call
            // android.callback(...).
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterfaceWeb(mAgentWeb, this));

            // Guarded because EventBus throws if the same subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Observes the process lifecycle, so the callbacks fire when the app as a whole
            // changes foreground state.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(processLifecycleObserver);
        } else {
            //未曾登录，到登录页
            activity.startActivity(new Intent(ChargeWebViewActivity.this, UserLoginActivity.class));
            // On this path mAgentWeb stays null, and neither EventBus nor the process observer is
            // registered.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // back() returns true when the WebView could go back a page; the activity itself closes
        // only when it cannot.
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and destroy are forwarded to AgentWeb so the WebView follows the activity.
        // The null checks cover the not-logged-in path.
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null)
            mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null)
            mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered without a check because onCreate registers the receiver on every path.
        unregisterReceiver(wxRefreshReceiver);
        if (mAgentWeb != null && mAgentWeb.getWebLifeCycle() != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the observer is harmless on the not-logged-in path, where it was never added.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processLifecycleObserver);
    }

    //监听充电支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChargeEvent chargeEvent) {
        Log.d(this.getClass().getName(), "onMessageEvent: ==================================" + chargeEvent.toString());
        // When from is "01", the page only closes. When from is "02", the activity reopens itself
        // with from=chargepaySucess, chargeFrom "02" and the event's QR code, so the new onCreate
        // builds the place-order URL; then this instance closes. Any other value is ignored.
        if (chargeEvent.getFrom().equals("01")) {
            finish();
        } else if (chargeEvent.getFrom().equals("02")) {
            Intent provsionIntent = new Intent(activity, ChargeWebViewActivity.class);
            provsionIntent.putExtra("from", "chargepaySucess");
            provsionIntent.putExtra("chargeFrom", chargeEvent.getFrom());
            provsionIntent.putExtra("chargeQrCode", chargeEvent.getQrCode());
            activity.startActivity(provsionIntent);
            finish();
        }
    }

    /**
     * Bridge object whose callback receives either a plain page name or a JSON order string from
     * page scripts.
     */
    class AndroidInterfaceWeb {
        private AgentWeb agent;
        private Activity activity;

        public AndroidInterfaceWeb(AgentWeb agent, Activity activity) {
            super();
            this.agent = agent;
            this.activity = activity;
        }

        /**
         * WebView invokes this on its JavaScript bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void callback(String params) {
            // Exact names open native screens, and the invoice and member-card names are left to
            // the web pages. Any other string containing "chargepay" is parsed as JSON.
            if (params.equals("home")) {
                Intent intent = new Intent(activity, HNMainActivity.class);
                activity.startActivity(intent);
            } else if (params.equals("mycar")) {
                Intent intent = new Intent(activity, UserCarInfoActivity.class);
                activity.startActivity(intent);
            } else if (params.equals("parklist")) {
                Intent intent = new Intent(activity, NewParkListActivity.class);
                // The stored coordinates are floats that default to 0, and they are widened to
                // double for the lat and lon extras.
                intent.putExtra("lat", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, ChargeWebViewActivity.this));
                intent.putExtra("lon", (double) ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, ChargeWebViewActivity.this));
                activity.startActivity(intent);
            } else if (params.equals("invoice") || params.equals("invoice-member") || params.equals("invoice-history") || params.equals("memberCards") || params.equals("explain")) {
                //这些页面不做原生处理
            } else if (params.equals("cards")) {
                Intent intent = new Intent(activity, UserCouponActivity.class);
                activity.startActivity(intent);
            } else if (params.contains("chargepay")) {//充电支付
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    JSONObject paramobj = jsonObject.getJSONObject("params");
                    String transactionChannel = paramobj.getString("transactionChannel");

                    // For channel 1303, the whole params object is serialized and URL-encoded as
                    // orderinfo on the mini program path, and the release build is launched
                    // through the WeChat API. Any channel other than 1303 or 1302 does nothing.
                    if (transactionChannel.equals("1303")) {
                        String paramobject = paramobj.toString();

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                        Log.d("chargewebview", "/pages/chargepay/chargepay?orderinfo=" + URLEncoder.encode(paramobject));
                        req.path = "/pages/chargepay/chargepay?orderinfo=" + URLEncoder.encode(paramobject);//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else if (transactionChannel.equals("1302")) {
                        String str = "";
                        Iterator<String> iterator = paramobj.keys();//jsonObject的所有键值
                        while (iterator.hasNext()) {//遍历参数，拼接为查询串
                            String key = iterator.next();
                            str = str + "&" + key + "=" + paramobj.getString(key);
                        }
                        String alipayUrl = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=/pages/chargepay/chargepay&query=" + URLEncoder.encode(str);
                        Log.d("chargewebview", alipayUrl);
                        Intent intentalipay = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
                        startActivity(intentalipay);
                        // Marks the jump so that the next return of the app to the foreground
                        // finishes this activity.
                        inalipay = true;
                    }
                } catch (JSONException e) {
                    Log.d("chargewebview", "支付参数异常：" + e.getMessage());
                    ToastUtil.showShort(getApplicationContext(), "支付参数异常：" + e.getMessage());
                } catch (Exception e) {
                    ToastUtil.showShort(getApplicationContext(), "进入小程序异常：" + e.getMessage());
                }
            }
        }


    }

    @Override
    public void onAppBackground() {
        // Only logs; going to the background changes no state.
        Log.d("chargewebview", "App 不见啦（后台）");
    }

    @Override
    public void onAppForeground() {
        Log.d("chargewebview", "App 回来啦（前台）");
        // Finishes only after the alipays link was opened. Because inalipay is never cleared,
        // every later foreground return also finishes the activity if it is still open.
        if (inalipay) {
            finish();
        }
    }
}
