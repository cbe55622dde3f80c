/*
 * Shows one feed as a list. newInstance stores a MyListType in the fragment's arguments, and
 * onCreateView reads it back and installs an FBIRowAdapter built from that type's feed URL.
 */
package com.velderia.mostwanted.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velderia.mostwanted.R;
import com.velderia.mostwanted.enums.MyListType;
import com.velderia.mostwanted.utils.FBIRowAdapter;

public class SubjectListFragment extends ListFragment {

    private static final String TAG = "SubjectListFragment";

    public MyListType mMyListType;

    static SubjectListFragment newInstance(MyListType ml) {
        SubjectListFragment f = new SubjectListFragment();
        Bundle args = new Bundle();
        // The framework keeps fragment arguments across recreation, so the list type survives a
        // rotation. Enums are Serializable, as putSerializable requires.
        args.putSerializable("mListType", ml);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no adapter. The real one is set in onCreateView once the view exists.
        setListAdapter(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.subject_list_fragment, container, false);

        // Get MyListType Passed List Type
        mMyListType = (MyListType) getArguments().getSerializable("mListType");

        // If the argument is missing, the list gets no adapter and only an error is logged.
        if (mMyListType != null) {
            FBIRowAdapter fbiRowAdapter = new FBIRowAdapter(this.getActivity().getApplicationContext(), mMyListType.url());

            setListAdapter(fbiRowAdapter);
        }
        else {
            Log.e(TAG, " - Error setting List Type");
        }

        return v;
    }


}
