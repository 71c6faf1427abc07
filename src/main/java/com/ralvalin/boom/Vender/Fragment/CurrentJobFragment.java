package com.ralvalin.boom.Vender.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Adapter.CurrentJobListAdapter;
import com.ralvalin.boom.Vender.Result.CurrentJobResult;

import java.util.ArrayList;

/**
 * The employer's current jobs; CurrentJobListAdapter fills the list through the static views.
 */
public class CurrentJobFragment extends Fragment {
    public static RecyclerView RVmyjob;
    public static TextView lay_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_job, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each return, as another screen's CurrentJobFragment may have taken the statics.
        RVmyjob = getView().findViewById(R.id.RVmyjob);
        lay_data = getView().findViewById(R.id.lay_data);
        // Loaded on each return, so an edited or added job shows.
        new CurrentJobListAdapter(getActivity(), new ArrayList<CurrentJobResult>()).getJobCall();
    }
}
