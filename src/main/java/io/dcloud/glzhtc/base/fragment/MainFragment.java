package io.dcloud.glzhtc.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Only a field type in MainActivity, CopyParksFragment and ParksFragment; never shown.
 */
public class MainFragment extends Fragment {
}
