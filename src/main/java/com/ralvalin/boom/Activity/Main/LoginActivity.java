/*
 * Signs a user in: the button checks that email and password are filled, reads the device position
 * when it can, and posts both with the stored push registration id to the login call. A successful
 * answer stores the returned user record, its id and its type. It then opens the worker home for
 * type "USER" and the employer home for any other type, closing this screen. The register link
 * only opens the registration screen.
 */
package com.ralvalin.boom.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.GPSTracker;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.R;
import com.ralvalin.boom.User.Activity.UserHomeActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_email, edt_pass;
    private Button btn_login;
    private TextView txt_register;
    /**
     * Sent as text with the login; they stay 0.0 when no position is read, so the service then
     * gets "0.0".
     */
    private double longitude = 0.0, latitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_email = findViewById(R.id.edt_email);
        edt_pass = findViewById(R.id.edt_pass);
        btn_login = findViewById(R.id.btn_login);
        txt_register = findViewById(R.id.txt_register);

        btn_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_login) {
            validate();
        } else if (view == txt_register) {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
    }

    private void validate() {
        String email = edt_email.getText().toString();
        String pass = edt_pass.getText().toString();

        // Only the first empty field gets an error per tap, so a blank email hides a blank
        // password until it is filled.
        if (email.equalsIgnoreCase("")) {
            edt_email.setError("Enter Email");
        } else if (pass.equalsIgnoreCase("")) {
            edt_pass.setError("Enter Password");
        } else {
            // On the first login without permission, the tracker only asks for it and reads
            // nothing, so that call goes out with 0.0 coordinates.
            GPSTracker track = new GPSTracker(this);
            if (track.canGetLocation()) {
                latitude = track.getLatitude();
                longitude = track.getLongitude();
            }
            loginCall(email, pass);
        }
    }

    private void loginCall(String email, String pass) {
        AppConfig.loadInterface().login(email, pass, "" + latitude, "" + longitude,
                MySharedPref.getData(this, "regId", "")).enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) throws JSONException {
                JSONObject result = object.getJSONObject("result");
                String type = result.getString("type");
                // The whole result object is kept as JSON text under "ldata"; the profile screen
                // overwrites the same key after a save.
                MySharedPref.saveData(getApplicationContext(), "ldata", "" + result);
                MySharedPref.saveData(getApplicationContext(), "user_id", result.getString("id"));
                MySharedPref.saveData(getApplicationContext(), "type", type);
                Toast.makeText(LoginActivity.this, "Success", Toast.LENGTH_SHORT).show();

                startActivity(new Intent(LoginActivity.this,
                        type.equals("USER") ? UserHomeActivity.class : VenderHomeActivity.class));
                // Closing login keeps it out of the back stack, so Back from the home screen does
                // not return here.
                finish();
            }
        });
    }
}
