/*
 * Shows a one-button dialog whose layout is chosen by resource id. newInstance stores the id in
 * the fragment arguments, and onCreateView inflates it into a title-less window with a transparent
 * background. The view with id tv_sure notifies an optional listener and then closes the dialog.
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

public class AuthenticationDialog extends DialogFragment {
    private View mView;
    private onDialogClickListener mListener;
    private int layout;
    public  static final AuthenticationDialog newInstance(int layout) {
        AuthenticationDialog dialog = new AuthenticationDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle rather than in a field because the framework restores
        // arguments when it recreates the fragment.
        bundle.putInt("layoutId", layout);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = getArguments().getInt("layoutId");
        mView = inflater.inflate(layout, container);
        // Color 0 is fully transparent, so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
        return mView;
    }
    private void initView() {
        TextView sureTv = (TextView) mView.findViewById(R.id.tv_sure);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSureClick();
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
    }
}
