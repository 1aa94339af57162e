/*
 * Lets the user publish one or more of their parking spaces for sharing: they pick a date range,
 * weekdays, one or two daily time periods and a charge mode, and the spaces are sent to the
 * server. onCreate reads the spaces from the intent, builds a comma-joined id, wires the views and
 * fills in defaults. Pressing the publish button runs a chain of checks in onClick, and the first
 * check that fails shows a Snackbar and stops. Only when every check passes does releaseCarport
 * post the JSON from getParams. On success it stores the id in the static TYPE and finishes with
 * RESULT_OK.
 */
package io.dcloud.glzhtc.carport.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.CheckCarportUploadBean;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetCarportNewFragmeng;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.widget.PickWeekView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class ShareMyNetCarportActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private PickWeekView mPickWeekView;
    private TextView tvChooseStartTime, tvChooseStartDate, tvChooseEndTime, tvChooseEndDate, mCarportName;
    private EditText etPrice;
    private LinearLayout contentLl;
    private Switch partTimeSwitch;
    private ScrollView rootLl;
    private TextView actionTitle, mIssueBtn;
    private TextView tvAddStartTime;
    private TextView tvAddEndTime;
    private LinearLayout mAddTimeLl;
    private ImageView mDeleteIv, mDeleteIvAdd;
    private RadioGroup mRadioGroup;
    /**
     * Set by onCheckedChanged: 1 when the user chooses a custom price, 0 for the same charge as
     * the car park. It starts at 0 through Java's field default, so a form left untouched sends 0.
     */
    private int chargeType;
    /**
     * Holds the last value parsed from etPrice. It is left unchanged when the field is empty, so
     * it keeps 0 or whatever a previous attempt stored.
     */
    private float price;
    private LinearLayout mChargeLl;
    /**
     * The spaces handed to UserParkingListActivity as "selectedListID" when the name is tapped.
     * They are cleared after a successful publish.
     */
    private List<CarportBean.DataBean.AllSpaces> mSelectedListID;
    public static final String ID = "id";

    public List<CarportBean.DataBean.AllSpaces> personList;
    /**
     * Comma-joined space ids sent to the server as carlockCode. It is built once in onCreate.
     */
    public String id = "";
    private CarportBean.DataBean.AllSpaces allSpaces;
    private MyCarportListBean.DataBean data;
    /**
     * Static, so it outlives this activity. It is set to id on a successful publish and reset to
     * "" when back is pressed.
     */
    public static String TYPE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_my_net_carport);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_title);
        actionTitle.setText("发布车位");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSelectedListID = new ArrayList<>();
        // Two entry paths exist. A "personList" extra carries several spaces from a list, and
        // otherwise a single "data" extra carries one space. The else branch needs "data" to be
        // present.
        personList = (List<CarportBean.DataBean.AllSpaces>) getIntent().getExtras().getSerializable("personList");
        if (personList != null) {
            for (int a = 0; a < personList.size(); a++) {
                // Appends each id followed by a comma. For example, ids 3 and 7 give "3,7," here
                // and "3,7" once the substring call below drops the final comma.
                id = id + personList.get(a).getId() + ",";
                mSelectedListID.add(personList.get(a));
            }
            id = id.substring(0, id.length() - 1).trim();
        } else {
            data = (MyCarportListBean.DataBean) getIntent().getSerializableExtra("data");
            id = data.getId() + "";
        }
        Log.i("jam", "onCreate: " + id);
        initViews();
        initDate();
        setSwitch();
    }

    private void initDate() {
        // The range defaults to today through DateUtil.getMonthLate of today. Both are written as
        // strings, and the publish handler later parses them back with DateUtil.stringToDate.
        tvChooseStartDate.setText(DateUtil.getTime(new Date()));
        tvChooseEndDate.setText(DateUtil.getMonthLate(new Date()));
    }

    private void initViews() {
        tvChooseEndDate = ((TextView) findViewById(R.id.tv_choose_end_date));
        tvChooseEndDate.setOnClickListener(this);
        tvChooseEndTime = ((TextView) findViewById(R.id.tv_choose_end_time));
        tvChooseEndTime.setOnClickListener(this);
        tvChooseStartDate = ((TextView) findViewById(R.id.tv_choose_start_date));
        tvChooseStartDate.setOnClickListener(this);
        tvChooseStartTime = ((TextView) findViewById(R.id.tv_choose_start_time));
        tvChooseStartTime.setOnClickListener(this);
        etPrice = (EditText) findViewById(R.id.et_price);
        mPickWeekView = ((PickWeekView) findViewById(R.id.pwv));
        partTimeSwitch = ((Switch) findViewById(R.id.switch_part_time));
        //设置可点击的规则分享
        TextView tv = (TextView) this.findViewById(R.id.tv_rules);
        tv.setHighlightColor(getResources().getColor(android.R.color
                .transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        SpannableString spanString = new SpannableString("分享规则");
        Clickable c = new Clickable(clickListener);
        spanString.setSpan(c, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        mIssueBtn = (TextView) findViewById(R.id.tv_issue);
        mIssueBtn.setOnClickListener(this);
        mAddTimeLl = (LinearLayout) findViewById(R.id.ll_add_time);
        mAddTimeLl.setOnClickListener(this);
        tvAddStartTime = ((TextView) findViewById(R.id.tv_choose_start_time_1));
        tvAddStartTime.setOnClickListener(this);
        tvAddEndTime = ((TextView) findViewById(R.id.tv_choose_end_time_1));
        tvAddEndTime.setOnClickListener(this);
        mDeleteIv = (ImageView) findViewById(R.id.iv_delete_time);
        mDeleteIvAdd = (ImageView) findViewById(R.id.iv_delete_time_1);
        mDeleteIv.setOnClickListener(this);
        mDeleteIvAdd.setOnClickListener(this);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        mCarportName = findViewById(R.id.tv_carport_name);
        // The label shows the spaces that were passed in. With more than one space it shows one
        // entry and appends "...". When the name or code is missing it falls back to the stored
        // "defitname" value, or to "停车场".
        if (personList != null) {
            if (personList.size() > 1) {
                mCarportName.setText(personList.get(1).getName() + personList.get(1).getSpaceCode() + "...");
            } else if (personList.get(0).getName() == null || personList.get(0).getSpaceCode() == null) {
                mCarportName.setText(ShareUtil.getString("defitname", "停车场", this));
            } else {
                mCarportName.setText(personList.get(0).getName() + personList.get(0).getSpaceCode());
            }
            for (int a = 0; a < personList.size(); a++) {
                Log.i("name" + a, personList.get(a).getName() + " ID:" + personList.get(a).getSpaceCode());
            }
        } else {
            if (data != null) {
                // In the single-space path the name is saved under "defitname" first, so the read
                // just below shows this space. That same saved text is also the fallback used by
                // the multi-space path.
                ShareUtil.putString("defitname", data.getName() + data.getSpaceCode(), this);
            }
            mCarportName.setText(ShareUtil.getString("defitname", "停车场", this));
        }
        mCarportName.setOnClickListener(this);

        // 费用设置（默认或自定义）
        mChargeLl = (LinearLayout) findViewById(R.id.ll_charge);

    }

    /**
     * Sets the first period to the full day, 00:00–23:59. Turning the switch on or off resets it
     * to the full day again, because the listener ignores isChecked.
     */
    public void setSwitch() {
        //默认是00:00到23:59
        tvChooseStartTime.setText("00:00");
        tvChooseEndTime.setText("23:59");
        partTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvChooseStartTime.setText("00:00");
                tvChooseEndTime.setText("23:59");
            }
        });
    }


    /**
     * Wraps a plain click listener so that a span of text can trigger it. updateDrawState sets
     * only the colour and does not call super, so the link is drawn without the default underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(getResources().getColor(R.color.input_has_content));
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(ShareMyNetCarportActivity.this, ShareRuleActivity.class));
        }
    };

    @Override
    public void onClick(View v) {
        // Each picker opens at the current date or time. Its callback writes the formatted result
        // back into the matching TextView, and those texts are what the publish handler reads
        // later.
        switch (v.getId()) {
            case R.id.tv_choose_start_date:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(ShareMyNetCarportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Pads the month and day to two digits, so month index 2 and day 5 become
                        // "03" and "05". This keeps the text in the same yyyy-MM-dd shape as the
                        // defaults from initDate.
                        String month = (monthOfYear + 1) + "";
                        if (monthOfYear + 1 < 10) {
                            month = "0" + month;
                        }
                        String day = dayOfMonth + "";
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        tvChooseStartDate.setText(year + "-" + month + "-" + day);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_choose_end_date:
                Calendar c1 = Calendar.getInstance();
                new DatePickerDialog(ShareMyNetCarportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month = (monthOfYear + 1) + "";
                        if (monthOfYear + 1 < 10) {
                            month = "0" + month;
                        }
                        String day = dayOfMonth + "";
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        tvChooseEndDate.setText(year + "-" + month + "-" + day);
                    }
                }, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_choose_start_time:
                final Calendar c2 = Calendar.getInstance();
                new TimePickerDialog(ShareMyNetCarportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the minute is padded, so 9:05 is shown as "9:05" rather than
                        // "09:05". DateUtil.isBefore therefore has to accept both one-digit and
                        // two-digit hours.
                        String minute2 = minute + "";
                        if (minute < 10) {
                            minute2 = "0" + minute2;
                        }
                        tvChooseStartTime.setText(hourOfDay + ":" + minute2);
                    }
                }, c2.get(Calendar.HOUR_OF_DAY), c2.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_choose_end_time:
                final Calendar c3 = Calendar.getInstance();
                new TimePickerDialog(ShareMyNetCarportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String minute2 = minute + "";
                        if (minute < 10) {
                            minute2 = "0" + minute2;
                        }
                        tvChooseEndTime.setText(hourOfDay + ":" + minute2);
                    }
                }, c3.get(Calendar.HOUR_OF_DAY), c3.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_choose_start_time_1:
                final Calendar c4 = Calendar.getInstance();
                new TimePickerDialog(ShareMyNetCarportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String minute2 = minute + "";
                        if (minute < 10) {
                            minute2 = "0" + minute2;
                        }
                        tvAddStartTime.setText(hourOfDay + ":" + minute2);
                    }
                }, c4.get(Calendar.HOUR_OF_DAY), c4.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_choose_end_time_1:
                final Calendar c5 = Calendar.getInstance();
                new TimePickerDialog(ShareMyNetCarportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String minute2 = minute + "";
                        if (minute < 10) {
                            minute2 = "0" + minute2;
                        }
                        tvAddEndTime.setText(hourOfDay + ":" + minute2);
                    }
                }, c5.get(Calendar.HOUR_OF_DAY), c5.get(Calendar.MINUTE), true).show();
                break;
            case R.id.tv_issue:
                Log.i("chargeType", chargeType + "");
                // Reads every field from the on-screen text. An empty second period means the user
                // has no second period.
                Date startDate = DateUtil.stringToDate(tvChooseStartDate.getText().toString(), 0);
                Date endDate = DateUtil.stringToDate(tvChooseEndDate.getText().toString(), 0);
                Date date = new Date();
                String startTime = tvChooseStartTime.getText().toString();
                String endTime = tvChooseEndTime.getText().toString();
                String secondStart = tvAddStartTime.getText().toString().trim();
                String secondEnd = tvAddEndTime.getText().toString().trim();
                // A price that is present but not a number stops the publish at once. An empty
                // price passes here and is checked later, and only when chargeType is 1.
                if (!etPrice.getText().toString().equals("")) {
                    try {
                        price = Float.parseFloat(etPrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Snackbar.make(tvChooseEndDate, R.string.input_price, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (startDate == null) {
                    Snackbar.make(tvChooseEndDate, R.string.input_start_date, Snackbar.LENGTH_SHORT).show();
                } else if (endDate == null) {
                    Snackbar.make(tvChooseEndDate, R.string.input_end_date, Snackbar.LENGTH_SHORT).show();
                } else if (startDate.after(endDate)) {
                    Snackbar.make(tvChooseEndDate, R.string.start_date_after_end_date, Snackbar.LENGTH_SHORT).show();
                } else if (!DateUtil.getTime(startDate).equals(DateUtil.getTime((date))) && startDate.before(date)) {
                    // 起始日期早于当前时间 提示用户
                    Snackbar.make(tvChooseEndDate, R.string.start_date_before_now_date, Snackbar.LENGTH_SHORT).show();
                } else if (!mPickWeekView.checked()) {
                    Snackbar.make(tvChooseEndDate, R.string.check_week, Snackbar.LENGTH_SHORT).show();
                } else if (!DateUtil.isBefore(startTime, endTime)) {
                    Snackbar.make(tvChooseEndDate, R.string.start_time_after_end_time, Snackbar.LENGTH_SHORT).show();
                } else if (!DateUtil.isMore3Hour(startTime, endTime)) {
                    Snackbar.make(tvChooseEndDate, R.string.share_time_hint, Snackbar.LENGTH_SHORT).show();
                } else if (secondStart.equals("") || secondEnd.equals("")) {
                    if (chargeType == 1 && etPrice.getText().toString().equals("")) {
                        Snackbar.make(tvChooseEndDate, R.string.input_price, Snackbar.LENGTH_SHORT).show();
                    } else {
                        releaseCarport(startTime, endTime, secondStart, secondEnd);
                    }
                } else if (!DateUtil.isBefore(secondStart, secondEnd)) {
                    Snackbar.make(tvChooseEndDate, R.string.start_time_after_end_time, Snackbar.LENGTH_SHORT).show();
                } else if (!DateUtil.isMore3Hour(secondStart, secondEnd)) {
                    Snackbar.make(tvChooseEndDate, R.string.share_time_hint, Snackbar.LENGTH_SHORT).show();
                } else if (DateUtil.isBefore(secondStart, endTime)) {
                    // 两个时间段重叠
                    if (DateUtil.isBefore(startTime, secondEnd)) {
                        Snackbar.make(tvChooseEndDate, R.string.repeate_time_hint, Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (chargeType == 1 && etPrice.getText().toString().equals("")) {
                            Snackbar.make(tvChooseEndDate, R.string.input_price, Snackbar.LENGTH_SHORT).show();
                        } else {
                            releaseCarport(startTime, endTime, secondStart, secondEnd);
                        }
                    }
                } else {
                    if (chargeType == 1 && etPrice.getText().toString().equals("")) {
                        Snackbar.make(tvChooseEndDate, R.string.input_price, Snackbar.LENGTH_SHORT).show();
                    } else {
                        releaseCarport(startTime, endTime, secondStart, secondEnd);
                    }
                }
                break;
            case R.id.ll_add_time:
                // Shows the second period row in place of the add button and sets it to the full
                // day. Deleting the row below empties both times again, which is what tells the
                // publish handler that no second period exists.
                findViewById(R.id.ll_add_time_1).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_add_time).setVisibility(View.GONE);
                tvAddStartTime.setText("00:00");
                tvAddEndTime.setText("23:59");
                break;
            case R.id.iv_delete_time:
                // The first period cannot be removed. Its delete icon only resets it to the full
                // day.
                tvChooseStartTime.setText("00:00");
                tvChooseEndTime.setText("23:59");
                break;
            case R.id.iv_delete_time_1:
                findViewById(R.id.ll_add_time_1).setVisibility(View.GONE);
                findViewById(R.id.ll_add_time).setVisibility(View.VISIBLE);
                tvAddStartTime.setText("");
                tvAddEndTime.setText("");
                break;
            case R.id.tv_carport_name:
                // Opens the space picker with request code 1 and passes the current selection, so
                // that the picker can mark those spaces. onActivityResult handles the reply.
                Intent intent = new Intent(this, UserParkingListActivity.class);
                intent.setAction("chooseCarport");
                if (personList == null) {
                    allSpaces = new CarportBean.DataBean.AllSpaces();
                    allSpaces.setId(data.getId());
                    if (mSelectedListID.size() > 0) {
                        for (int a = 0; a < mSelectedListID.size(); a++) {
                            if (mSelectedListID.get(a).getId() != allSpaces.getId()) {
                                mSelectedListID.add(allSpaces);
                            }
                        }
                    } else {
                        mSelectedListID.add(allSpaces);
                    }
                } else {
                    // In the multi-space path the selection is rebuilt from personList each time.
                    // Repeated taps therefore do not pile up entries.
                    mSelectedListID.clear();
                    for (int a = 0; a < personList.size(); a++) {
                        mSelectedListID.add(personList.get(a));
                    }
                }
                intent.putExtra("selectedListID", (Serializable) mSelectedListID);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void releaseCarport(String startTime, String endTime, String secondStart, String secondEnd) {
        // The loading dialog is dismissed in onError and in onNext, so it closes whether the
        // request succeeds or fails.
        final MyDialog dialog = new MyDialog.Builder(this).createLoadingDialog();
        dialog.show();
        Log.e("222", "chargeType  " + chargeType);
        Log.e("222", "price  " + price);
        HttpUtil.getInstance().shareMyCarport(new Observer<CheckCarportUploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                Toast.makeText(ShareMyNetCarportActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                Log.i("jam", "onError: " + e);
            }

            @Override
            public void onNext(CheckCarportUploadBean checkCarportUploadBean) {
                dialog.dismiss();
                // A completeCode of 1 means the server accepted the request. Any other code shows
                // the server's reasonMessage and keeps the form open, so the user can adjust it
                // and try again.
                if (checkCarportUploadBean.getCompleteCode() == 1) {
                    Toast.makeText(ShareMyNetCarportActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    // Stores the published id in the static TYPE before the activity finishes, so
                    // that it is still readable afterwards.
                    TYPE = id;
                    Intent intent = new Intent(ShareMyNetCarportActivity.this, UserNetCarportNewFragmeng.class);
                    setResult(RESULT_OK, intent);
                    if (mSelectedListID.size() > 0) {
                        mSelectedListID.clear();
                    }
                    finish();
                } else {
                    Toast.makeText(ShareMyNetCarportActivity.this, checkCarportUploadBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getParams(startTime, endTime, secondStart, secondEnd));
    }

    private RequestBody getParams(String startTime, String endTime, String secondStart, String secondEnd) {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // userId comes from shared preferences and falls back to 0 when it is not stored. If
            // put throws a JSONException, the keys after that point are left out, but the body is
            // still built and sent.
            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, this));
            jsonObject.put("carlockCode", id);
            // dayStatus holds the weekday selection as PickWeekView.getPickWeek returns it. The
            // date strings are sent exactly as they are shown on screen.
            jsonObject.put("dayStatus", mPickWeekView.getPickWeek());
            jsonObject.put("shareStartDate", tvChooseStartDate.getText().toString());
            jsonObject.put("shareEndDate", tvChooseEndDate.getText().toString());
            // price is the last parsed value. With chargeType 0, sharePrice still carries whatever
            // that value was.
            jsonObject.put("sharePrice", price);
            jsonObject.put("firstStart", startTime);
            jsonObject.put("firstEnd", endTime);
            jsonObject.put("secondStart", secondStart);
            jsonObject.put("secondEnd", secondEnd);
            jsonObject.put("chargeType", chargeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        RequestBody jsonBody = RequestBody.create(type, json);
        return jsonBody;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears TYPE so that a cancelled screen leaves no id behind. The activity then
            // finishes itself, and false is returned instead of passing the key to super.
            TYPE = "";
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches the charge mode and shows the price input only for the custom option. Any other
        // id leaves both unchanged.
        switch (checkedId) {
            case R.id.rb_self_setting:
                chargeType = 1;
                mChargeLl.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_same_carport:
                chargeType = 0;
                mChargeLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only a RESULT_OK reply to request code 1 is handled. The label is updated from the
            // new list, and the activity finishes whether or not a bundle came back.
            Bundle bundle = data != null ? data.getExtras() : null;
            if (bundle != null) {
                personList = (List<CarportBean.DataBean.AllSpaces>) bundle.getSerializable("personList");
                if (personList.size() > 1) {
                    mCarportName.setText(personList.get(0).getNickName() + ",...");
                } else {
                    mCarportName.setText(personList.get(0).getNickName());
                }

            }
            finish();
        }
    }
}
