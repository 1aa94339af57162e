/*
 * Shows the user's wallet: a combined balance loaded from the server, plus entry points to
 * charging, bills, payment records, invoices, transaction details and withdrawal. onCreate builds
 * the views through initView, and onResume calls loadData, so the balance is fetched each time the
 * screen comes back to the front, for example after returning from a charge or a withdrawal.
 * loadData stores balance plus income in freeMoney, which onClick later passes to the withdraw
 * screen. The IWXAPI handle created in initView is released in onDestroy.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.WalletInfoBean;
import io.dcloud.glzhtc.util.DecimalFormatUtils;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.CircleImageView;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class UserWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the charge screen, which onClick starts with startActivityForResult.
     */
    private static final int REQUEST_ACTIVITY_CHARGE = 1;
    private CircleImageView ivIcon;
    private TextView tvMobile;
    private TextView tvDepositState;
    private TextView tvBalance;
    private TextView tvPoint;
    private TextView tvMyIncome;
    private TextView tvCharge;
    private TextView tvBill;
    private TextView tvPayRecord;
    private TextView tvMyInvoice;
    private TextView tvMyCoupon;
    private MyDialog loadingDialog;
    private IWXAPI iwxapi;
    private SwipeRefreshLayout srlShow;
    private Button button;
    private WalletInfoBean.DataBean moneyInfo;
    private TextView mTransactionDetails;
    private TextView mReturnDeposit;
    /**
     * Balance plus income from the last successful load; it stays 0.0 until then, so opening
     * withdrawal before the first load finishes sends 0.0.
     */
    private double freeMoney;
    private float price;
    //押金情况
    private static final int HAS_PAY_DEPOSITE = 1;//已支付押金
    private static final int DEPOSITE_RETURNING = 2;//退押金中
    private static final int NO_PAY_DEPOSITE = 3;//没有交过押金或押金已退完
    private int depositState;
    private boolean drawing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initView() {
        setActionBar();
        srlShow = (SwipeRefreshLayout)findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // A swipe calls loadData again; loadData disables the swipe after a success, so pulling
        // works only until the first successful load.
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        ivIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvDepositState = (TextView) findViewById(R.id.tv_deposit_state);
        tvBalance = (TextView) findViewById(R.id.tv_balance);

        tvPoint = (TextView) findViewById(R.id.tv_point);
        // Starts at "0.00"; loadData fills only the balance view.
        tvPoint.setText("0.00");

        tvCharge = (TextView) findViewById(R.id.tv_charge);
        tvCharge.setOnClickListener(this);
        tvBill = (TextView) findViewById(R.id.tv_nearly_bill);
        tvBill.setOnClickListener(this);

        tvPayRecord = (TextView) findViewById(R.id.tv_pay_record);
        tvPayRecord.setOnClickListener(this);
        tvMyInvoice = (TextView) findViewById(R.id.tv_my_invoice);
        tvMyInvoice.setOnClickListener(this);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        button = findViewById(R.id.btn_button);
        mTransactionDetails = findViewById(R.id.tv_transaction_details);
        mTransactionDetails.setOnClickListener(this);
        button.setOnClickListener(this);
        mReturnDeposit = findViewById(R.id.tv_return_deposit);
        mReturnDeposit.setOnClickListener(this);
        // The withdraw view is wired without a field; onClick identifies it by its id alone.
        findViewById(R.id.withdraw).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this covers the first load as well as every return
        // to this screen.
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id; the charge screen is the only one started for a result, with
        // REQUEST_ACTIVITY_CHARGE.
        int id = v.getId();
        if (id == R.id.tv_charge) {
            Intent intent = new Intent(this, UserChargeActivity.class);
            startActivityForResult(intent, REQUEST_ACTIVITY_CHARGE);
        } else if (id == R.id.tv_nearly_bill) {
            Intent messageIntent = new Intent(this, UserBillActivity.class);
            startActivity(messageIntent);
        } else if (id == R.id.tv_pay_record) {
            Intent userPayRecordIntent = new Intent(this, UserPayRecordActivity.class);
            startActivity(userPayRecordIntent);
        } else if (id == R.id.tv_my_invoice) {
            Intent invoiceIntent = new Intent(this, InvoiceActivity.class);
            startActivity(invoiceIntent);
        } else if (id == R.id.tv_return_deposit) {//申请退押金
            if (depositState != NO_PAY_DEPOSITE) {
            }
        } else if (id == R.id.tv_transaction_details) {
            startActivity(new Intent(this, TransactionDetailsActivity.class));
        } else if (id == R.id.withdraw) {
            Intent intent1 = new Intent(this, WithDrawActivity.class);
            // freeMoney goes out as a double extra under "money", e.g. a balance of 12.5 plus an
            // income of 3.2 sends about 15.7.
            intent1.putExtra("money",freeMoney);
            startActivity(intent1);
        }
    }

    /**
     * 展示确认或取消的界面
     */
    private void showMakeSureDialog() {
        // Builds a confirmation dialog for paying the deposit; confirming hands the request to
        // PublicRequestInterface, and the cancel callback does nothing here.
        String title = getString(R.string.desport_hint);
        MakeSureDialog dialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        dialog.setTitle(title);
        dialog.setContent("使用智能车位需要交押金20\n押金随时可退，急速到账");
        dialog.setSureStr("交押金");
        dialog.setCancelStr("取消");
        dialog.setCancelTextColor(getResources().getColor(R.color.material_text_long_car));
        dialog.setSureTextColor(getResources().getColor(R.color.deposit_bg));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                PublicRequestInterface publicRequestInterface = new PublicRequestInterface(UserWalletActivity.this);
                publicRequestInterface.userDepositRequestInterface();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    private void setActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setText(getString(R.string.title_activity_user_wallet));
        // The toolbar is not set as the support action bar; its navigation click is wired straight
        // to finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // The spinner is shown here, and both onError and onNext clear it, so it does not stay on
        // after a response.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getNewWallatInfo(new Observer<WalletInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(UserWalletActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                srlShow.setRefreshing(false);
            }

            @Override
            public void onNext(WalletInfoBean bean) {
                srlShow.setRefreshing(false);
                // Only completeCode 1 counts as success and disables the swipe; any other code
                // shows the server's reason and leaves the swipe enabled.
                if (bean.getCompleteCode() == 1) {
                    srlShow.setEnabled(false);
                    moneyInfo = bean.getData();
                    // Kept as the raw unrounded double, e.g. 12.5 + 3.2, for the withdraw extra,
                    // while the view below shows it rounded to two decimals.
                    freeMoney =  moneyInfo.getCarUserAccount().getBalance()+moneyInfo.getCarUserAccount().getIncome();
                    // The same sum is shown formatted by DecimalFormatUtils.formatTwoDecimals, so the displayed
                    // figure matches the amount sent to withdraw.
                    tvBalance.setText(new DecimalFormatUtils().formatTwoDecimals(moneyInfo.getCarUserAccount().getBalance()+ moneyInfo.getCarUserAccount().getIncome()));//余额+收益
                } else {
                    Toast.makeText(UserWalletActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this), 1);
    }

    //弹窗
    public void setDialog(String title, String message, String yes) {
        // Builds a yes/no dialog from the given title, message and yes label; both callbacks are
        // empty, so neither choice triggers further action here.
        new MyDialog.Builder(this)
                .createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseNo() {

                    }

                    @Override
                    public void chooseYes() {
                    }
                }, title, message, yes).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the IWXAPI handle created in initView; the null check covers a destroy that
        // happens before initView assigned it.
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
