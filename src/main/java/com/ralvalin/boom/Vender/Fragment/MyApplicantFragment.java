/*
 * Lists the workers who applied to the employer's jobs, fetched with the stored user id each time
 * the fragment resumes. Gson parses a success answer whole into MyApplicantResponse, and its
 * result list goes to MyApplicantListAdapter. A failure answer swaps the list for the empty-data
 * view.
 */
package com.ralvalin.boom.Vender.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Adapter.MyApplicantListAdapter;
import com.ralvalin.boom.Vender.Response.MyApplicantResponse;

import org.json.JSONObject;

/**
 * The workers who applied to the employer's jobs, by category.
 */
public class MyApplicantFragment extends Fragment {
    private RecyclerView RVapplicant;
    private TextView lay_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_applicant, container, false);
        RVapplicant = view.findViewById(R.id.RVapplicant);
        lay_data = view.findViewById(R.id.lay_data);
        // Set once here, because a RecyclerView without a layout manager shows no rows.
        RVapplicant.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on each return, so an accepted or rejected worker shows as such.
        getApplicantCall();
    }

    private void getApplicantCall() {
        // This is empty when nobody is logged in, and the request is still sent.
        String user_id = MySharedPref.getData(getActivity(), "user_id", "");
        AppConfig.loadInterface().get_user_accepted_request(user_id).enqueue(new ServiceCallback(getActivity()) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) {
                // Gson works on the raw response text, not on the already parsed JSONObject.
                MyApplicantResponse response = new Gson().fromJson(responseData, MyApplicantResponse.class);
                lay_data.setVisibility(View.GONE);
                RVapplicant.setVisibility(View.VISIBLE);
                // context is the activity given to the callback, so the cast holds.
                RVapplicant.setAdapter(new MyApplicantListAdapter((Activity) context, response.getResult()));
            }

            @Override
            protected void onFailed(String message) {
                // Overriding onFailed replaces the base toast, so a failure shows only the
                // empty-data view.
                RVapplicant.setVisibility(View.GONE);
                lay_data.setVisibility(View.VISIBLE);
            }
        });
    }
}
