package io.dcloud.glzhtc.carport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;

/**
 * 无车位页面
 * <p>
 * Shown in the "my carport" screens when the user has no carport (or is not logged in).
 */
public class NoCarportFragment extends Fragment {

    public NoCarportFragment() {
    }

    public static NoCarportFragment newInstance() {
        return new NoCarportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_carport, container, false);
    }
}
