/*
 * Shows a parking record list in which plain rows and section header rows share one list of string
 * maps. A row counts as a header when the separate header list contains an equal map. For a
 * header, getView inflates the title layout and shows its itemTitle, and isEnabled makes the row
 * unclickable. Other rows show the park name, entry time and space name. setType turns the parkPay
 * code into a status word or a price, and hands code 2 to setOderType, which shows either the
 * price or a card kind.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 用户停车记录列表
 */
public class UserParkingNewRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Map<String, String>> list;
    /**
     * Header rows, matched against list entries with List.contains, which compares maps by
     * content; any entry equal to one of these is drawn as a title.
     */
    private List<Map<String, String>> type;

    /**
     * Each getView call sets this to 1 for a header or 0 for a plain row and then reads it in the
     * same call, so the starting -1 is never read.
     */
    private int titleOrItem = -1;
    private int ODER_TYPE_1 = 1;
    private int ODER_TYPE_2 = 2;
    private int ODER_TYPE_3 = 3;
    private int ODER_TYPE_4 = 4;

    /**
     * parkPay codes tested in setType; setOderType also reuses these constants as cardType codes 0
     * to 5.
     */
    private int PARK_PAY_0 = 0;
    private int PARK_PAY_1 = 1;
    private int PARK_PAY_2 = 2;
    private int PARK_PAY_3 = 3;
    private int PARK_PAY_4 = 4;
    private int PARK_PAY_5 = 5;

    private int PARK_STATUS_0 = 0;
    private int PARK_STATUS_1 = 1;
    private int PARK_STATUS_3 = 2;
    private int PARK_STATUS_4 = 3;

    /**
     * Card names shown by setOderType for cardType 0 through 5, in this order.
     */
    private String CARD_TYPE_0 = "月度卡";
    private String CARD_TYPE_1 = "季度卡";
    private String CARD_TYPE_2 = "半年卡";
    private String CARD_TYPE_3 = "年度卡";
    private String CARD_TYPE_4 = "双月卡";
    private String CARD_TYPE_5 = "免费卡";

    /**
     * Stores both lists without copying them, so getCount and getView see whatever the caller's
     * lists hold at the time.
     */
    public UserParkingNewRecordAdapter(Context context, List<Map<String, String>> list, List<Map<String, String>> type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Headers are counted as rows too, since they live in the same list.
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The size check keeps an empty list from being indexed; the position is still expected to
        // be below the size.
        if (list.size() > 0) {
            if (type.contains(list.get(position))) {

                return false;
            }
        }

        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        // A fresh view is inflated on every call and convertView is not reused, so text colours
        // set by setType never carry over from another row.
        if (type.contains(list.get(position))) {
            this.titleOrItem = 1;
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            view = mInflater.inflate(R.layout.items_list_record_title, null);
        } else {
            this.titleOrItem = 0;
            view = mInflater.inflate(R.layout.item_parking_record, null);
        }

        if (titleOrItem == 1) {
            TextView Title = (TextView) view.findViewById(R.id.item_title);
            Title.setText(list.get(position).get("itemTitle"));

        } else if (titleOrItem == 0) {
            TextView parkingTextview = (TextView) view.findViewById(R.id.record_tv_parking);
            TextView timeTextview = (TextView) view.findViewById(R.id.record_tv_time);
            TextView typeTextview = (TextView) view.findViewById(R.id.record_tv_type);
            TextView numberTextview = (TextView) view.findViewById(R.id.record_tv_number);

            parkingTextview.setText(list.get(position).get("parkName"));
            timeTextview.setText(list.get(position).get("parkIn"));
            numberTextview.setText(list.get(position).get("carSpaceName"));

            // The type label is filled separately because it depends on codes rather than on a
            // single field.
            setType(typeTextview, list.get(position));
        }


        return view;
    }

    public void setType(TextView view, Map<String, String> data) {
        // parkPay must hold a decimal integer; a missing or non-numeric value makes parseInt throw
        // NumberFormatException and the row fails to draw.
        int parkPay = Integer.parseInt(data.get("parkPay"));

        // Code 0 gives 待驶离, 1 gives 待支付, 2 defers to setOderType, 3 gives the price, 4 gives 已取消
        // and 5 gives 预约中; any other code leaves the label as the layout defines it.
        if (parkPay != PARK_PAY_0) {
            if (parkPay == PARK_PAY_1) {
                view.setText("待支付");
                view.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                if (parkPay == PARK_PAY_2) {
                    setOderType(view, data);
                } else {
                    if (parkPay == PARK_PAY_3) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Formats the price to two decimals, e.g. parkPrice "3.5" becomes 3.50元; a
                        // non-numeric price throws.
                        view.setText(df.format(Double.parseDouble(data.get("parkPrice"))) + "元");
                    } else {
                        if (parkPay == PARK_PAY_4) {
                            view.setText("已取消");
                            view.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        } else {
                            if (parkPay == PARK_PAY_5) {
                                view.setText("预约中");
                                view.setTextColor(mContext.getResources().getColor(R.color.back_num));
                            }
                        }
                    }
                }
            }
        } else {
            view.setText("待驶离");
            view.setTextColor(mContext.getResources().getColor(R.color.back_num));
        }
    }

    public void setOderType(TextView view, Map<String, String> data) {
        // orderType 4 shows a card name, and any other order type shows the price formatted as in
        // setType. Only the branch taken parses its field, so cardType may be absent when
        // orderType is not 4.
        int orderType = Integer.parseInt(data.get("orderType"));

        if (orderType != ODER_TYPE_4) {
            DecimalFormat df = new DecimalFormat("0.00");
            view.setText(df.format(Double.parseDouble(data.get("parkPrice"))) + "元");
        } else {
            int cardType = Integer.parseInt(data.get("cardType"));

            // The PARK_PAY constants hold 0 to 5 and serve here as card codes. For example,
            // cardType 2 passes the first two tests and shows 半年卡; a code outside 0 to 5 sets no
            // text.
            if (cardType != PARK_PAY_0) {
                if (cardType != PARK_PAY_1) {
                    if (cardType != PARK_PAY_2) {
                        if (cardType != PARK_PAY_3) {
                            if (cardType != PARK_PAY_4) {
                                if (cardType == PARK_PAY_5) {
                                    view.setText(CARD_TYPE_5);
                                }
                            } else {
                                view.setText(CARD_TYPE_4);
                            }
                        } else {
                            view.setText(CARD_TYPE_3);
                        }
                    } else {
                        view.setText(CARD_TYPE_2);
                    }
                } else {
                    view.setText(CARD_TYPE_1);
                }
            } else {
                view.setText(CARD_TYPE_0);
            }

        }
    }
}
