/*
 * Supplies a fragment whose whole view is the fragment_empty layout, inflated against the host
 * activity with no parent container.
 */
package com.mireren.daxing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mireren.daxing.R;

public class EmptyFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_empty,null);
    }
}
