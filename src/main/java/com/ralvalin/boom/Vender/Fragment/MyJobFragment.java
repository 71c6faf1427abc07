/*
 * Wraps the current jobs in a container of its own for the tab.
 */
package com.ralvalin.boom.Vender.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalin.boom.R;

/**
 * The "My Job" tab: the current jobs.
 */
public class MyJobFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_job, container, false);
        // replace runs on each view creation and drops any fragment already in the container, so
        // the tab never holds two lists.
        getChildFragmentManager().beginTransaction().replace(R.id.job_container, new CurrentJobFragment()).commit();
        return view;
    }
}
