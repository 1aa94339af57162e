/*
 * Shows a two-choice dialog built from a layout id that newInstance stores in the fragment
 * arguments. onCreateView removes the title, inflates the layout over a transparent window
 * background and wires a TextView with id tv_sure and an ImageView with id tv_cancel. Each control
 * first calls its matching listener method, if a listener was set, and then dismisses the dialog.
 */
package io.dcloud.glzhtc.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

public class HomeAuthenticationDialog extends DialogFragment {
    private View mView;
    private onDialogClickListener mListener;
    private int layout;
    public  static final HomeAuthenticationDialog newInstance(int layout) {
        HomeAuthenticationDialog dialog = new HomeAuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layout);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and
        // onCreateView runs before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = getArguments().getInt("layoutId");
        mView = inflater.inflate(layout, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
        return mView;
    }

    private void initView() {
        TextView sureTv = (TextView) mView.findViewById(R.id.tv_sure);
        // The layout must hold an ImageView with this id; a view of another type makes the cast
        // throw, and a missing id gives null, which fails at setOnClickListener.
        ImageView cancelTv = (ImageView) mView.findViewById(R.id.tv_cancel);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSureClick();
                }
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancelClick();
                }
                dismiss();
            }
        });

    }

    public void setDialogClickListener(onDialogClickListener listener) {
        mListener = listener;
    }

    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }
}
