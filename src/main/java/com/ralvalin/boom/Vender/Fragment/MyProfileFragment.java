/*
 * Loads the employer's profile into six fields when the view is created. On save it checks the
 * fields and sends them back with an empty picture part. A successful save replaces the stored
 * "ldata" login record with the returned result, the same key LoginActivity fills at login.
 */
package com.ralvalin.boom.Vender.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The employer's profile: shown from the service, saved back to it and to the stored login data.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * The profile's keys, the views that show them and the error of each when left empty.
     */
    private static final String[] KEYS = {"first_name", "last_name", "email", "mobile", "company_name", "zip_code"};
    /**
     * Index i of all three arrays refers to the same field: index 2 pairs key "email" with view
     * ext_email and error "Enter Email". A new field must be added to all three at the same place.
     */
    private static final int[] VIEWS = {R.id.edt_fname, R.id.edt_lname, R.id.ext_email, R.id.edt_number, R.id.edt_company, R.id.edt_zip};
    private static final String[] ERRORS = {"Enter First Name", "Enter Last name", "Enter Email", "Enter Number", "Enter Company", "Enter Zip Code"};
    private final EditText[] fields = new EditText[KEYS.length];
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = view.findViewById(VIEWS[i]);
        }
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        // Read once per view; an empty id is sent when no login is stored.
        user_id = MySharedPref.getData(getActivity(), "user_id", "");
        getProfileCall();
        return view;
    }

    private void getProfileCall() {
        AppConfig.loadInterface().get_profile(user_id).enqueue(new ServiceCallback(getActivity()) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) throws JSONException {
                JSONObject result = object.getJSONObject("result");
                for (int i = 0; i < KEYS.length; i++) {
                    // optString fills a missing key with an empty string, which the save check
                    // then flags.
                    fields[i].setText(result.optString(KEYS[i]));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        String[] values = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = fields[i].getText().toString();
            // The first empty field gets its error and the save stops there; later fields are not
            // checked.
            if (values[i].equalsIgnoreCase("")) {
                fields[i].setError(ERRORS[i]);
                return;
            }
        }
        // values keep the KEYS order, which must match update_vender_profile's parameters: first
        // name, last name, email, mobile, company, zip.
        AppConfig.loadInterface().update_vender_profile(user_id, values[0], values[1], values[2], values[3],
                values[4], values[5], AppConfig.emptyPart("profile_image")).enqueue(new ServiceCallback(getActivity()) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) throws JSONException {
                MySharedPref.saveData(context, "ldata", "" + object.getJSONObject("result"));
                Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
