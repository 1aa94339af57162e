/*
 * Shows a dialog anchored at the bottom of the screen with three pick grids: 31 Chinese province
 * characters, 24 Latin letters, and the digits 0 to 9. curPosition decides which grids are visible
 * when the dialog opens. onOneClick switches them later: 0 shows provinces only, 1 shows letters
 * only, and any other value shows letters and digits together. Tapping a grid cell passes that
 * cell's string to the select listener. The delete button calls the delete listener, and both the
 * OK button and a cancel call the cancel listener. One adapter class serves all three grids and
 * picks its array by a mark of 1, 2 or 3.
 */
package io.dcloud.glzhtc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

/**
 * Receives onOneClick from GridPasswordView's listener interface, so the caller can tell the
 * dialog which cell is active.
 */
public class CarNumberDialog implements GridPasswordView.OnOneEventListener {
    private Dialog mDialog;
    private Context mContext;
    private GridView gridview_province;
    private GridView gridview_code;
    private GridView gridview_number;
    /**
     * Picks the grids shown when the dialog opens, using the same mapping as onOneClick: 0, 1, or
     * any other value.
     */
    private int curPosition;

    /**
     * 31 characters followed by five empty strings, making 36 cells; getView hides cells 31 to 35.
     */
    String[] privs = {"京","沪","津","渝","黑","吉","辽","蒙","冀","新","甘","青","陕","宁","豫","鲁","晋","皖","鄂","湘",
            "苏","川","黔","滇","桂","藏","浙","赣","粤","闽","琼",
            "","","","",""};



    String[] codes = {"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","U","V","W","X","Y","Z"};

    String[] numbers = {"0","1","2","3","4","5","6","7","8","9"};

    public CarNumberDialog(Context mContext, int curPosition) {
        this.mContext = mContext;
        this.curPosition = curPosition;
    }
    /**
     * Must only run after showDialog, because the grid fields are assigned there and are null
     * before it.
     */
    @Override
    public void onOneClick(int listNum) {
        if (listNum == 0) {
            gridview_province.setVisibility(View.VISIBLE);
            gridview_code.setVisibility(View.GONE);
            gridview_number.setVisibility(View.GONE);
        }else if(listNum == 1){
            gridview_province.setVisibility(View.GONE);
            gridview_code.setVisibility(View.VISIBLE);
            gridview_number.setVisibility(View.GONE);
        }else {
            gridview_province.setVisibility(View.GONE);
            gridview_code.setVisibility(View.VISIBLE);
            gridview_number.setVisibility(View.VISIBLE);
        }
    }

    private MyAdapter provinceAdapter;
    private MyAdapter codeAdapter;
    private MyAdapter numberAdapter;

    /**
     * Builds and shows a new Dialog on each call, rebinding the grid fields, adapters and
     * listeners. The Context must be an Activity, because it is cast to one to read the display
     * height.
     */
    public Dialog showDialog() {
        mDialog = new Dialog(mContext, R.style.GridPasswordView_DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.widget_car_no_dialog, null);
        mDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.GridPasswordView_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Offsets the window by the full display height, pushing it toward the bottom of the
        // screen.
        lp.y = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        gridview_province = (GridView) inflate.findViewById(R.id.gridview_province);
        gridview_code = (GridView) inflate.findViewById(R.id.gridview_code);
        gridview_number = (GridView) inflate.findViewById(R.id.gridview_number);


        if (curPosition == 0) {
            gridview_province.setVisibility(View.VISIBLE);
            gridview_code.setVisibility(View.GONE);
            gridview_number.setVisibility(View.GONE);
        }else if(curPosition == 1){
            gridview_province.setVisibility(View.GONE);
            gridview_code.setVisibility(View.VISIBLE);
            gridview_number.setVisibility(View.GONE);
        }else {
            gridview_province.setVisibility(View.GONE);
            gridview_code.setVisibility(View.VISIBLE);
            gridview_number.setVisibility(View.VISIBLE);
        }

        LinearLayout overView = (LinearLayout) inflate.findViewById(R.id.delete);
        LinearLayout sureView = (LinearLayout) inflate.findViewById(R.id.ok);

        // The cancel listener is called with no null check, so it must be set before OK is tapped;
        // it runs before the dialog is dismissed.
        sureView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             cancelEventListener.onCancelClick();
                                             mDialog.dismiss();
                                         }
                                     });

        // Handles the back key. dismiss() from the OK button does not trigger this cancel
        // listener, so each close reports onCancelClick once.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelEventListener.onCancelClick();
            }
        });

        overView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delKeyEventListener != null)
                    delKeyEventListener.onDeleteClick();
            }
        });


        //设置适配器
        provinceAdapter = new MyAdapter(mContext, 1);
        codeAdapter = new MyAdapter(mContext, 2);
        numberAdapter = new MyAdapter(mContext, 3);

        gridview_province.setAdapter(provinceAdapter);
        gridview_code.setAdapter(codeAdapter);
        gridview_number.setAdapter(numberAdapter);

        // Records the tapped province in the adapter, redraws the grid and passes the character
        // on; the select listener must already be set.
        gridview_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                provinceAdapter.setSeclection(position);
                provinceAdapter.notifyDataSetChanged();
                selectEventListener.onSelectClick(privs[position]);

            }
        });

        // Letter and digit taps only refresh the grid and report the string; they keep no
        // selection state.
        gridview_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                codeAdapter.notifyDataSetChanged();
                selectEventListener.onSelectClick(codes[position]);
            }
        });

        gridview_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                numberAdapter.notifyDataSetChanged();

                selectEventListener.onSelectClick(numbers[position]);

            }
        });

        // Applies the edited layout params (full width, content height, bottom offset) to the
        // window before it is shown.
        mDialog.onWindowAttributesChanged(lp);
        // Touches outside the dialog do not close it; only OK, back, or dismissDialog do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }
    /**
     * Does nothing when showDialog has not built a dialog yet.
     */
    public void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * One adapter serves all three grids. For the count, mark 1 selects the province array, 2 the
     * letters, and any other value the digits, but getView writes text only for marks 1, 2 and 3.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private TextView tv;
        private int mark;
        MyAdapter(Context mContext,int mark){
            this.context = mContext;
            this.mark = mark;
        }

        /**
         * Index of the last province tapped, or -1 before any tap.
         */
        private int clickTemp = -1;

        //标识选择的Item
        public void setSeclection(int position) {
            clickTemp = position;
        }
        @Override
        public int getCount() {
            if(mark == 1){
                return privs.length;
            }else if(mark == 2){
                return codes.length;
            }else {
                return numbers.length;
            }

        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click listeners read cell text straight from the
            // arrays, not from getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so each branch below must reset anything an earlier position set
            // on the view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.widget_car_no_dialog_item, null);
            }
            tv = (TextView) convertView.findViewById(R.id.car_number_item_tv);
            if(mark == 1){
                // The five padding cells are hidden but still take up grid space. Other cells are
                // set visible again, because a recycled view may have been hidden earlier.
                if(position == 31 || position == 32 ||  position == 33 || position == 34 || position == 35){
                    convertView.setVisibility(View.INVISIBLE);
                }else {
                    convertView.setVisibility(View.VISIBLE);
                }
                tv.setText(privs[position]);
            }else if(mark == 2){
                tv.setText(codes[position]);
            }else if(mark == 3){
                tv.setText(numbers[position]);
            }
            return convertView;
        }
    }

    /**
     * The select and cancel listeners are called with no null checks, so both must be set before
     * the dialog is used; the delete listener may stay null.
     */
    private OnSelectEventListener selectEventListener;

    private OnCancelEventListener cancelEventListener;

    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public void setSelectEventListener(OnSelectEventListener sureEventListener) {
        this.selectEventListener = sureEventListener;
    }

    public void setCancelEventListener(OnCancelEventListener cancelEventListener) {
        this.cancelEventListener = cancelEventListener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    public interface OnSelectEventListener {
        void onSelectClick(String selectStr);
    }

    public interface OnCancelEventListener {
        void onCancelClick();
    }
}
