/*
 * Shows a user's orders for one car in three swipeable tabs, along with a pay-fees button and a
 * link to contact customer service. The launching intent supplies type, carNumber and color. Color
 * picks one of two colour schemes, and all three extras are forwarded, together with the
 * authentication flag, to PayFeesActivity. At the end of onCreate a request asks the server
 * whether the user is authenticated for that car, and its later reply updates the flag that the
 * pay button reads.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.fragment.OrderFinishFragment;
import io.dcloud.glzhtc.user.fragment.OrderOngoingFragment;
import io.dcloud.glzhtc.user.fragment.OrderVipFragment;
import io.dcloud.glzhtc.util.ShareUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HNUserOrderActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView orderPay;
    private TextView orderCarNum, orderCallPhone;
    /**
     * Holds 1 once the server reports the user as authenticated and 0 otherwise; it stays 0 until
     * that reply arrives.
     */
    private int UserAuthenticationStatus=0;

    /**
     * These instances are created once with the activity and handed out by the pager adapter by
     * index. The order here must match titles, so index 2 pairs the third fragment with the third
     * title.
     */
    final Fragment[] fragments = new Fragment[]{new OrderOngoingFragment(), new OrderFinishFragment()
            ,new OrderVipFragment()};
    final String[] titles = new String[]{"订单", "已完成","会员订单"};
    RelativeLayout re;
    private int initialTab = 0;
   public String  carNumber,color;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_n_user_order);
        // getIntExtra falls back to 0 when no type was passed, while the two string extras come
        // back null when missing.
        type = getIntent().getIntExtra("type", 0);
        carNumber = getIntent().getStringExtra("carNumber");
        color = getIntent().getStringExtra("color");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.my_tv);
        tvTitle.setText("订单列表");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orderCarNum=findViewById(R.id.order_car_num);
        orderCallPhone=findViewById(R.id.order_call_phone);
        orderPay=findViewById(R.id.order_going_pay_history);

        orderCarNum.setText(carNumber);
        orderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HNUserOrderActivity.this,ContactCustomerActivity.class);
                startActivity(intent);
            }
        });
        // The authentication flag is read when the button is tapped, not when the listener is set,
        // so a tap made before the status reply arrives forwards 0.
        orderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HNUserOrderActivity.this,PayFeesActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("carNumber",carNumber);
                intent.putExtra("UserAuthenticationStatus",UserAuthenticationStatus);
                intent.putExtra("color",color);
                startActivity(intent);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        re = (RelativeLayout) findViewById(R.id.rela_1);

        // Only the exact string "3" selects the scheme with black labels and the dark arrow; any
        // other value uses the second scheme with white labels. The color extra must be non-null
        // here, since equals is called on it.
        if (color.equals("3")){
            re.setBackgroundResource(R.color.user_order_title);
            tabLayout.setBackgroundResource(R.drawable.back_user_order);
            toolbar.setBackgroundResource(R.color.white);
            toolbar.setNavigationIcon(R.drawable.ic_wallet_return);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_select1), getResources().getColor(R.color.tab_unSelect1));
            tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.order_tab_blank));
            orderCarNum.setTextColor(getResources().getColor(R.color.black));
            orderCallPhone.setTextColor(getResources().getColor(R.color.black));
            Drawable drawable= getResources().getDrawable(R.drawable.right);
            // Keeps the existing left, top and bottom drawables and replaces only the right one
            // with the arrow icon, placed 5 px from the text.
            orderCallPhone.setCompoundDrawablesWithIntrinsicBounds(orderCallPhone.getCompoundDrawables()[0], orderCallPhone.getCompoundDrawables()[1],
                    drawable, orderCallPhone.getCompoundDrawables()[3]);
            orderCallPhone.setCompoundDrawablePadding(5);
        }else {
            re.setBackgroundResource(R.color.user_order_title2);
            toolbar.setBackgroundResource(R.color.white);
            toolbar.setNavigationIcon(R.drawable.ic_wallet_return);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            tabLayout.setBackgroundResource(R.drawable.back_user_order2);
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_select2), getResources().getColor(R.color.tab_unSelect2));
            tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.order_tab_white));
            orderCarNum.setTextColor(getResources().getColor(R.color.white));
            orderCallPhone.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable= getResources().getDrawable(R.drawable.right2);
            orderCallPhone.setCompoundDrawablesWithIntrinsicBounds(orderCallPhone.getCompoundDrawables()[0], orderCallPhone.getCompoundDrawables()[1],
                    drawable, orderCallPhone.getCompoundDrawables()[3]);
            orderCallPhone.setCompoundDrawablePadding(5);
        }

        // getItem returns the prebuilt instances rather than creating new ones. getCount is 3, and
        // getPageTitle supplies the matching titles that setupWithViewPager uses to build the
        // tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle( int position) {
                return titles[position];
            } });
        tabLayout.setupWithViewPager(viewPager);
        // initialTab is 0, so the first tab is selected. This runs before the listener below is
        // added, so it never reaches that listener.
        tabLayout.getTabAt(initialTab).select();
        // ViewPager raises any limit below 1 to its default of 1, so the pages next to the current
        // one are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        // The pay button's first visibility comes from the layout. After that, switching to tab 0
        // shows it, and switching to tab 1 or 2 hides it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab){
                viewPager.setCurrentItem(tab.getPosition());

                if (tab.getPosition()==0){
                    orderPay.setVisibility(View.VISIBLE);
                }else {
                    orderPay.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { } } );
        // Runs last, after every view is set up; the reply arrives asynchronously and only changes
        // UserAuthenticationStatus.
        findByUserAuthenticationStatus(carNumber);
    }

    private void findByUserAuthenticationStatus(String carNo){
        HttpUtil.getInstance().findByUserAuthenticationStatus(payAllParams(carNo), new Subscriber<FindByUserAuthenticationStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FindByUserAuthenticationStatusBean findByUserAuthenticationStatusBean) {
                // Only a completeCode of 1 updates the flag; any other code, or an error, leaves
                // the previous value, which starts at 0.
                if (findByUserAuthenticationStatusBean.getCompleteCode()==1){
                    if (findByUserAuthenticationStatusBean.getData().getAuthenticationStatus()==1){//认证过
                        UserAuthenticationStatus=1;
                    }else {
                        UserAuthenticationStatus=0;
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON body from the stored user id (0 if none is saved) and the car number. For
     * userId 12 and carNo "X123" the body is {"userId":12,"carNo":"X123"}. Android's JSONObject
     * drops a key whose value is null, so a missing car number leaves only userId.
     */
    private RequestBody payAllParams(String carNo) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID,0,this));
            jsonObject.put("carNo",carNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON,String.valueOf(jsonObject));
    }
}
