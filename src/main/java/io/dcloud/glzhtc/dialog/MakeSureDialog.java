/*
 * Builds a confirm dialog from a layout id kept in its arguments. onCreateView inflates that
 * layout, drops the title bar and window background, then pushes the stored texts and colours into
 * it through setText. The sure and cancel views, when present, each close the dialog before
 * calling the listener. Texts, colours and the listener live only in fields, so a copy Android
 * recreates from its arguments keeps the layout but loses them.
 */
package io.dcloud.glzhtc.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

/**
 * A confirm dialog on a caller-chosen layout. The layout is expected to hold the TextViews
 * tv_title, tv_content, tv_sure and tv_cancel; any of them that is missing is skipped. Texts and
 * colours are set before show() and applied when the view is built.
 */
public class MakeSureDialog extends DialogFragment {
    private onDialogClickListener mListener;
    private String title;
    private String content;
    private String sureStr;
    private String cancelStr;
    // 0 keeps the layout's own colour.
    private int sureTextColor;
    private int cancelTextColor;

    public static MakeSureDialog newInstance(int layout) {
        MakeSureDialog dialog = new MakeSureDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layout);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is returned, so the dialog shows no built-in title bar and
        // tv_title is the only title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getArguments().getInt("layoutId"), container, false);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is drawn, not a
        // default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Colour 0 is passed, so title and content always keep the layout's colour.
        setText(view, R.id.tv_title, title, 0);
        setText(view, R.id.tv_content, content, 0);
        TextView sureTv = setText(view, R.id.tv_sure, sureStr, sureTextColor);
        TextView cancelTv = setText(view, R.id.tv_cancel, cancelStr, cancelTextColor);
        if (sureTv != null) {
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing comes first, and a null listener just closes; closing the dialog any
                    // other way, such as a back press, calls neither listener method.
                    dismiss();
                    if (mListener != null) {
                        mListener.onSureClick();
                    }
                }
            });
        }
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancelClick();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Returns null when the id is absent or is not a TextView, since instanceof is false for null;
     * a null text or colour 0 leaves the layout's value, so 0xFFFF0000 turns the text red but
     * transparent 0 can never be set.
     */
    private TextView setText(View root, int id, String text, int color) {
        View view = root.findViewById(id);
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) view;
        if (text != null) {
            textView.setText(text);
        }
        if (color != 0) {
            textView.setTextColor(color);
        }
        return textView;
    }

    /**
     * Fields are read once, in onCreateView, so calling a setter after the dialog is shown does
     * not change it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSureStr(String sureStr) {
        this.sureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setSureTextColor(int sureTextColor) {
        this.sureTextColor = sureTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setDialogClickListener(onDialogClickListener listener) {
        mListener = listener;
    }

    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }
}
