/*
 * Shows the details of one shared parking space, passed in as a serialized bean under the DATA
 * key. inView reads that bean once and fills seven text views; nothing is loaded from the network,
 * and the screen changes only when the activity is opened again with a different bean.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.user.entity.UserShareNewReleaseListBean;

public class UserNewReleaseDetailsActivity extends BaseActivity {

    /**
     * Intent extra key; the caller must put a UserShareNewReleaseListBean.DataBean under "data",
     * since inView casts it straight to that type.
     */
    public static String DATA="data";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_user_new_release_details );
        inView();

    }

    public void inView () {
        Toolbar toolbar = findViewById( R.id.toolbar );
        TextView title = findViewById( R.id.toolbar_title );
        title.setText( getString( R.string.title_activity_user_release_details ) );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        } );
        UserShareNewReleaseListBean.DataBean data = (UserShareNewReleaseListBean.DataBean) getIntent().getSerializableExtra(DATA);
        TextView tvType=findViewById( R.id.tv_type );
        TextView tvName=findViewById( R.id.tv_name );
        TextView tvNum=findViewById( R.id.tv_num );
        TextView tvTime=findViewById( R.id.tv_time );
        TextView tvInterval=findViewById( R.id.tv_interval );
        TextView tvCycle=findViewById( R.id.tv_cycle );
        TextView tvPrice=findViewById( R.id.tv_price );

        // Every field is copied as is apart from the date range and the price.
        tvType.setText(data.getShareStatus());
        tvName.setText(data.getParkName());
        tvNum.setText(data.getCarSpaceCode()+"");
        // The date range is joined with "至" ("to"), e.g. a start of 2020-01-01 and an end of
        // 2020-02-01 show as "2020-01-01至2020-02-01".
        tvTime.setText(data.getShareStartDate()+"至"+data.getShareEndDate());
        tvInterval.setText(data.getSharetime());
        tvCycle.setText(data.getShareday());
        // A charge type of 0 means the space follows the car park's own pricing; any other value
        // shows the share price per hour, e.g. 5 becomes "5元/小时".
        if(data.getChargeType()==0){
            tvPrice.setText("收费规则：同车场收费规则");
        }else{
            tvPrice.setText(data.getSharePrice()+"元/小时");
        }
    }
}
