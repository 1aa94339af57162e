/*
 * Shows the current user's parking spaces by putting one of two fragments into fl_content: an
 * empty-state fragment or a list fragment built from the server response. loadData is the single
 * refresh path. It is called from onResume unless UserParkingListActivity.REFRESH_FLAG is set, and
 * also from swipe-to-refresh, the list fragment's callback and a "refreshCarportFragment"
 * broadcast. Without a stored mobile number, no request is sent. The first time, loadData opens
 * the login screen. Once that screen returns type "no", isShow turns false and the empty-state
 * fragment is shown instead.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.NoCarportFragment;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import rx.Observer;

/**
 * 我的车位
 */

public class MyCarActivity extends BaseActivity {
@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.fragment_my_carport);
 //toolbar
 Toolbar toolbar = findViewById(R.id.toolbar);
 TextView title = findViewById(R.id.tv_title_bar_title);
 title.setText("我的车位");
 //为左侧图标设置点击事件
 toolbar.setNavigationOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {
    finish();
  }
 });

 //下拉刷新
 srlShow = findViewById(R.id.srl_show);
 srlShow.setColorSchemeResources(R.color.swipe_color);
 srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
  @Override
  public void onRefresh() {
   loadData();
  }
 });
 
 flContent = findViewById(R.id.fl_content);
 // The refresh callback is set on this instance here. Instances made by newInstance in loadData
 // get it there.
 userNetCarportNewFragment = new UserNetCarportNewFragment();
 //刷新回调接口
 userNetCarportNewFragment.setFragmentRefresh(new UserNetCarportNewFragment.SetFragmentRefresh() {
  @Override
  public void onClick() {
   loadData();
  }
 });
 
 // The receiver is registered here and unregistered in onDestroy, so it lives as long as this
 // activity. Any "refreshCarportFragment" broadcast reloads the list.
 receiver= new RefreshBroadCastReceiver();
 //动态注册广播接收者
 IntentFilter intentFilter=new IntentFilter();
 //action与接收器中的action要一致
 intentFilter.addAction("refreshCarportFragment");
 registerReceiver(receiver,intentFilter);
}

 private static final String NO_CARPORT_FRAGMENT_TAG = "no";
 private static final String NET_CARPORT_FRAGMENT_TAG = "net";
 private static final String MAIN_INFO_BEAN = "mib";
 /**
  * Assigned in onCreate.
  */
 private SwipeRefreshLayout srlShow;
 private NoCarportFragment noCarportFragment;
 private UserNetCarportNewFragment userNetCarportNewFragment;
 private FragmentTransaction ft;
 private FrameLayout flContent;
 private Context mContext;
 private MainInfoBean mainInfoBean;
 private RefreshBroadCastReceiver receiver;
 /**
  * isShow starts true, so the first load without a login opens UserLoginActivity. It turns false
  * only when a result carries type "no".
  */
 private boolean isShow=true;

 @Override
 public void onDestroy() {
  //解绑广播接收者
  unregisterReceiver(receiver);
  super.onDestroy();
 }
 
 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  // onActivityResult runs before onResume. A login screen returning type "no" therefore makes the
  // following onResume show the empty-state fragment instead of reopening login.
  if (data != null) {
   String type = data.getStringExtra("type");
   if (type != null) {
    if (type.equals("no")) {
     isShow=false;
    }
   }
  }
 }

 public  void loadData() {
  // A stored mobile number, read with "" as default, counts as being logged in.
  if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))){
   if (isShow){
    Intent intent=new Intent(this, UserLoginActivity.class);
    startActivityForResult(intent,0);
   }else {
    if (noCarportFragment==null){
     noCarportFragment= NoCarportFragment.newInstance();
    }
    ft=getSupportFragmentManager().beginTransaction();
    // This path uses commitAllowingStateLoss, while the server path below checks isStateSaved and
    // then uses commit.
    ft.replace(R.id.fl_content,noCarportFragment,NO_CARPORT_FRAGMENT_TAG).commitAllowingStateLoss();
   }
   return;
  }
  // The spinner is cleared on error and on every response.
  srlShow.setRefreshing(true);
  // The user id, read with 0 as default, is passed after the observer.
  HttpUtil.getInstance().getNewMyCarportList(new Observer<MyCarportListBean>() {
   @Override
   public void onCompleted() {

   }

   @Override
   public void onError(Throwable e) {
    srlShow.setRefreshing(false);
    Log.e("我的车位","我的车位错误信息   "+e.toString());

    Toast.makeText(MyCarActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

   }

   @Override
   public void onNext(MyCarportListBean myCarportListBean) {
    if (myCarportListBean.getCompleteCode()==1){
     srlShow.setRefreshing(false);

     // After a successful load, swipe refresh is turned off. Later reloads then come only from
     // onResume, the broadcast or the fragment callback.
     srlShow.setEnabled(false);

     // Calling commit after the state is saved would throw, so the response is dropped here. The
     // next onResume reloads it unless REFRESH_FLAG is set.
     if (getSupportFragmentManager().isStateSaved()) {
      return;
     }
     FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

     // An empty list shows a new NoCarportFragment. Otherwise a new list fragment gets the whole
     // response and its own refresh callback.
     if (myCarportListBean.getData().size()==0) {

      //跳转无车位Fragment

      noCarportFragment = NoCarportFragment.newInstance();

      fragmentTransaction.replace(R.id.fl_content, noCarportFragment, NO_CARPORT_FRAGMENT_TAG).commit();
     }
     else {
      //跳转有车位Fragment
      userNetCarportNewFragment = UserNetCarportNewFragment.newInstance(myCarportListBean);
      userNetCarportNewFragment.setFragmentRefresh(new UserNetCarportNewFragment.SetFragmentRefresh() {
       @Override
       public void onClick() {
        loadData();
       }
      });
      fragmentTransaction.replace(R.id.fl_content,userNetCarportNewFragment,NET_CARPORT_FRAGMENT_TAG).commit();

     }
    }else {
     srlShow.setRefreshing(false);
     Toast.makeText(MyCarActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();

    }


   }
  },String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
 }

 @Override
 public void onResume() {
  super.onResume();
  // While UserParkingListActivity.REFRESH_FLAG is true, coming back to this screen does not
  // reload.
  if (!UserParkingListActivity.REFRESH_FLAG) {
   loadData();
  }

 }
 
 class RefreshBroadCastReceiver extends BroadcastReceiver {
  
  @Override
  public void onReceive(Context context, Intent intent) {
   //定义接收广播后的处理逻辑(刷新界面)
   if (intent.getAction().equals("refreshCarportFragment")){
    loadData();//刷新
   }
   
  }
 }
 

}
