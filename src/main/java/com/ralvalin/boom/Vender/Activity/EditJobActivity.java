/*
 * Fills the job form from an existing job or leaves it blank, checks that every field is filled,
 * and turns the address into coordinates. It then sends either an update for that job or a new job
 * for the chosen category. On success it closes and returns to the screen that opened it.
 */
package com.ralvalin.boom.Vender.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.GPSTracker;
import com.ralvalin.boom.App.GeoCodingLocationLatlng;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.Interfaces.LoadInterface;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Result.CurrentJobResult;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The job form: with a "data" extra (a CurrentJobResult) it edits that job, else it adds a job of
 * the category given as "cat_id".
 */
public class EditJobActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_address, edt_pay, edt_desc, edt_days, edt_mobile;
    private Button btn_save;
    private ImageView img_back;
    /**
     * Null means add mode; it decides both how the form is filled and which call saveCall sends.
     */
    private CurrentJobResult data;
    private String cat_id;
    private double longitude = 0.0, latitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job);

        edt_address = findViewById(R.id.edt_address);
        edt_pay = findViewById(R.id.edt_pay);
        edt_desc = findViewById(R.id.edt_desc);
        edt_days = findViewById(R.id.edt_days);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_save = findViewById(R.id.btn_save);
        img_back = findViewById(R.id.img_back);

        data = (CurrentJobResult) getIntent().getSerializableExtra("data");
        if (data != null) {
            // In edit mode the category comes from the job itself, so a "cat_id" extra is ignored.
            cat_id = data.getCatId();
            edt_address.setText(data.getAddress());
            edt_pay.setText(data.getPayPerHr());
            edt_desc.setText(data.getDescription());
            edt_days.setText(data.getNoOfDays());
            edt_mobile.setText(data.getMobileNo());
        } else {
            cat_id = getIntent().getStringExtra("cat_id");
        }

        // The device position is only a fallback: validate replaces it with the address's
        // coordinates when the geocoder finds them, and if neither succeeds 0.0 is sent.
        GPSTracker track = new GPSTracker(this);
        if (track.canGetLocation()) {
            latitude = track.getLatitude();
            longitude = track.getLongitude();
        }

        btn_save.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_save) {
            validate();
        } else if (view == img_back) {
            finish();
        }
    }

    private void validate() {
        String address = edt_address.getText().toString();
        String pay = edt_pay.getText().toString();
        String desc = edt_desc.getText().toString();
        String days = edt_days.getText().toString();
        String mobile = edt_mobile.getText().toString();

        // Fields are checked top to bottom, and only the first empty one is flagged per tap.
        if (address.equalsIgnoreCase("")) {
            edt_address.setError("Enter Address");
        } else if (pay.equalsIgnoreCase("")) {
            edt_pay.setError("Enter Pay Per Hour");
        } else if (desc.equalsIgnoreCase("")) {
            edt_desc.setError("Enter Description");
        } else if (days.equalsIgnoreCase("")) {
            edt_days.setError("Enter Number of Days");
        } else if (mobile.equalsIgnoreCase("")) {
            edt_mobile.setError("Enter Mobile Number");
        } else {
            // Geocoding uses the typed address, so the job is placed where the address says even
            // when the device is elsewhere.
            LatLng latlg = GeoCodingLocationLatlng.getLocationFromAddress(address, this);
            if (latlg != null) {
                latitude = latlg.latitude;
                longitude = latlg.longitude;
            }
            saveCall(address, pay, desc, days, mobile);
        }
    }

    private void saveCall(String address, String pay, String desc, String days, String mobile) {
        // An empty id is sent when no login is stored.
        String user_id = MySharedPref.getData(this, "user_id", "");
        LoadInterface service = AppConfig.loadInterface();
        // The two calls take their arguments in different orders, with days before pay when
        // updating, and they name the empty picture part differently. Each argument list must
        // therefore match its own declaration in LoadInterface. The add call also sends three
        // empty strings.
        Call<ResponseBody> call = data == null
                ? service.add_user_request(user_id, cat_id, address, "" + latitude, "" + longitude, pay, desc,
                "", "", days, "", mobile, AppConfig.emptyPart("image"))
                : service.update_user_request(data.getId(), user_id, cat_id, address, "" + latitude, "" + longitude,
                days, pay, desc, mobile, AppConfig.emptyPart("profile_image"));

        // Only success closes the form; a failure answer shows its message, and the typed values
        // stay for another try.
        call.enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) {
                Toast.makeText(EditJobActivity.this, "Success", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
