/*
 * Inflates more_fragment as this fragment's view and holds no fields or listeners of its own.
 */
package com.velderia.mostwanted.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velderia.mostwanted.R;

public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here, since the fragment manager places the view in container.
        return inflater.inflate(R.layout.more_fragment, container, false);
    }
}
