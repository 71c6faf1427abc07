/*
 * Second registration step for a worker account. It collects phone, experience, zip, address,
 * referral code, industry, craft and certification checkboxes, then submits them with the name,
 * email, password and type held in RegistrationActivity's static fields, which must already be
 * filled. onCreate reads the GPS position and the saved registration id, and starts the category
 * download that fills the craft spinner. Submit runs validate, which may replace the coordinates
 * by geocoding the address and then calls signUpCall; on success the user record is saved to
 * shared preferences and both registration screens close.
 */
package com.ralvalin.boom.User.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.ralvalin.boom.Activity.Main.RegistrationActivity;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.GPSTracker;
import com.ralvalin.boom.App.GeoCodingLocationLatlng;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.autoaddress.GeoAutoCompleteAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edt_phone, edt_year, edt_zip, edt_refcode;
    private AutoCompleteTextView edt_address;
    private CheckBox chk_vet, chk_nccer, chk_nccer_plus,
            chk_osha_basic, chk_osha_thr,
            chk_drug_test, chk_background_test,
            chk_twic, chk_nccco, chk_dbids, chk_hair_folic;
    /**
     * Flags use two encodings: veteran, nccer, nccer_plus, dbids and hair_folic are "YES"/"NO",
     * and the other six are "1"/"0". Initial values are the unchecked states, and validate resets
     * them before each submit.
     */
    private String veteran = "NO", nccer = "NO", nccer_plus = "NO",
            osha_basic = "0", osha_th = "0", twic = "0", nccco = "0", drug_test = "0", background_test = "0",
            dbids = "NO", hair_folic = "NO";
    /**
     * Parallel arrays filled by getCategorycall: position i in craft_spinner shows craft_list[i]
     * and selects craft_Idlist[i]. Both stay null until the category response arrives.
     */
    private String craft_list[], craft_Idlist[];
    private String phone, year, zip, ref_code = "", register_id;

    /**
     * craft holds the selected category id, not its name, and stays null until the spinner reports
     * a selection; validate uses that null as its "no craft chosen" test.
     */
    private String craft, address, industry;

    private Spinner ind_spinner, craft_spinner;
    private Button btn_submit;
    private String industry_list[] = {"Industrial", "Oilfield"};
    /**
     * Counts non-empty address edits; only the first one, while the count is still 0, installs the
     * suggestion adapter.
     */
    private int countDrop1 = 0;
    /**
     * 0.0 until GPS supplies a fix in onCreate; validate may overwrite both with the geocoded
     * address, and if neither succeeds, "0.0" is what gets sent.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Views must be bound before the adapters and listeners below touch ind_spinner,
        // craft_spinner, edt_address and btn_submit.
        findId();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findId();
        GPSTracker track = new GPSTracker(SignUpActivity.this);
        // Without a location fix, the settings prompt is shown and the coordinates keep their 0.0
        // defaults, which are also what the address adapter receives.
        if (track.canGetLocation()) {
            latitude = track.getLatitude();
            longitude = track.getLongitude();
        } else {
            track.showSettingsAlert();
        }
        // Registration id saved under "regId", with "" as the default; it is sent as register_id
        // at signup.
        register_id = MySharedPref.getData(this, "regId", "");
        // Runs asynchronously, so the craft spinner starts empty and submit is refused until a
        // craft has been selected.
        getCategorycall();
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, industry_list);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ind_spinner.setAdapter(aa);

        ind_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes industry_list directly, so 0 gives "Industrial" and 1 gives
                // "Oilfield".
                industry = industry_list[i];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        craft_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the id at the same index, so the server gets the category id. The spinner
                // only has items once the adapter built from the filled arrays is set.
                craft = craft_Idlist[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        edt_address.setThreshold(1);
        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    loadDataDrop(edt_address.getText().toString());
                }
            }
        });

        btn_submit.setOnClickListener(this);
    }


    /**
     * Builds a GeoAutoCompleteAdapter seeded with the current text and the coordinates as strings;
     * for example, 29.76 and -95.36 become "29.76" and "-95.36". Because countDrop1 is checked
     * before it is incremented, the adapter is created only on the first call. Later calls just
     * increment the counter, and any exception is printed rather than thrown.
     */
    private void loadDataDrop(String s) {
        try {

            if (countDrop1 == 0) {
                List<String> l1 = new ArrayList<String>();
                if (s != null) {
                    l1.add(s);
                    GeoAutoCompleteAdapter ga = new GeoAutoCompleteAdapter(SignUpActivity.this, l1, latitude + "", longitude + "");
                    edt_address.setAdapter(ga);
                }
            }
            countDrop1++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findId() {
        ind_spinner = findViewById(R.id.ind_spinner);
        craft_spinner = findViewById(R.id.craft_spinner);

        edt_phone = findViewById(R.id.edt_phone);
        edt_year = findViewById(R.id.edt_year);
        edt_zip = findViewById(R.id.edt_zip);
        edt_refcode = findViewById(R.id.edt_refcode);
        edt_address = findViewById(R.id.edt_address);

        chk_vet = findViewById(R.id.chk_vet);
        chk_nccer = findViewById(R.id.chk_nccer);
        chk_nccer_plus = findViewById(R.id.chk_nccer_plus);
        chk_osha_basic = findViewById(R.id.chk_osha_basic);
        chk_osha_thr = findViewById(R.id.chk_osha_thr);
        chk_twic = findViewById(R.id.chk_twic);
        chk_dbids = findViewById(R.id.chk_dbids);
        chk_nccco = findViewById(R.id.chk_nccco);
        chk_drug_test = findViewById(R.id.chk_drug_test);
        chk_background_test = findViewById(R.id.chk_background_test);
        chk_hair_folic = findViewById(R.id.chk_hair_folic);
        btn_submit = findViewById(R.id.btn_submit);

    }

    /**
     * Fetches categories for the craft spinner behind a progress dialog. Both callbacks dismiss
     * the dialog first, so it closes even when parsing throws; a non-successful HTTP response
     * closes it and does nothing else.
     */
    private void getCategorycall() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        Call<ResponseBody> call = AppConfig.loadInterface().get_category();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {

                    if (response.isSuccessful()) {

                        // The body can be consumed only once, so it is read into a String here and
                        // parsed from that.
                        String responseData = response.body().string();

                        JSONObject object = new JSONObject(responseData);

                        System.out.println("Login Data :- " + object);

                        if (object.getString("status").equals("1")) {
                            JSONArray array = object.getJSONArray("result");

                            // Both arrays take the response length, so an empty result leaves the
                            // spinner with no items and craft null, which blocks submit.
                            craft_list = new String[array.length()];
                            craft_Idlist = new String[array.length()];

                            for (int i = 0; i < array.length(); i++) {
                                craft_list[i] = array.getJSONObject(i).getString("category_name");
                                craft_Idlist[i] = array.getJSONObject(i).getString("id");
                            }
                            ArrayAdapter bb = new ArrayAdapter(SignUpActivity.this, android.R.layout
                                    .simple_spinner_item, craft_list);
                            bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            craft_spinner.setAdapter(bb);
                        } else {
                            Toast.makeText(SignUpActivity.this, "" + object.getString("result"), Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == btn_submit) {
            validate();
        }
    }

    /**
     * Reads every field, then checks phone, year, zip, address and craft in that order, stopping
     * at the first missing one. With phone filled and year empty, only edt_year gets an error and
     * nothing is sent. Emptiness is an exact comparison with "", so whitespace-only input passes.
     */
    private void validate() {
        phone = edt_phone.getText().toString();
        year = edt_year.getText().toString();
        zip = edt_zip.getText().toString();
        address = edt_address.getText().toString();
        ref_code = edt_refcode.getText().toString();

        if (phone.equalsIgnoreCase("")) {
            edt_phone.setError("Enter Mobile Number");
        } else if (year.equalsIgnoreCase("")) {
            edt_year.setError("Enter Year");
        } else if (zip.equalsIgnoreCase("")) {
            edt_zip.setError("Enter Zip Code");
        } else if (address.equalsIgnoreCase("")) {
            edt_address.setError("Enter Address");

        } else if (craft == null) {
            Toast.makeText(this, "Select Craft", Toast.LENGTH_SHORT).show();
        } else {
            // Geocoding the typed address replaces the GPS coordinates. If it throws, including
            // when a null result is dereferenced below, the catch keeps the earlier values and
            // signup still proceeds.
            try {
                LatLng latlg = GeoCodingLocationLatlng.getLocationFromAddress(address, this);
                latitude = latlg.latitude;
                longitude = latlg.longitude;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset to the unchecked values before reading the boxes, so a box that was checked on
            // an earlier attempt and then cleared is not sent as set.
            veteran = nccer = nccer_plus = dbids = hair_folic = "NO";
            osha_basic = osha_th = twic = nccco = drug_test = background_test = "0";
            if (chk_vet.isChecked()) {
                veteran = "YES";
            }
            if (chk_nccer.isChecked()) {
                nccer = "YES";
            }
            if (chk_nccer_plus.isChecked()) {
                nccer_plus = "YES";
            }
            if (chk_osha_basic.isChecked()) {
                osha_basic = "1";
            }
            if (chk_osha_thr.isChecked()) {
                osha_th = "1";
            }
            if (chk_twic.isChecked()) {
                twic = "1";
            }

            if (chk_nccco.isChecked()) {
                nccco = "1";
            }

            if (chk_dbids.isChecked()) {
                dbids = "YES";
            }

            if (chk_hair_folic.isChecked()) {
                hair_folic = "YES";
            }

            if (chk_background_test.isChecked()) {
                background_test = "1";
            }

            if (chk_drug_test.isChecked()) {
                drug_test = "1";
            }

            signUpCall();
        }

    }

    /**
     * Sends the combined form through signUpUser. Name, email, password and type come from
     * RegistrationActivity's static fields, and numbers become strings by concatenation, so
     * latitude 29.76 is sent as "29.76". The final empty string fills ios_register_id, and the
     * argument order must track the interface declaration exactly.
     */
    private void signUpCall() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        Call<ResponseBody> call = AppConfig.loadInterface().signUpUser(RegistrationActivity.fname,
                RegistrationActivity.lname, RegistrationActivity.email, RegistrationActivity.pass,
                phone, RegistrationActivity.type
                , zip, "" + industry,
                "" + latitude
                , "" + longitude
                , "" + craft
                , year,
                ref_code
                , veteran,
                nccer,
                nccer_plus
                , osha_basic
                , osha_th
                , twic
                , hair_folic
                , dbids
                , nccco
                , drug_test
                , background_test
                , register_id, address, "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();
                try {

                    if (response.isSuccessful()) {

                        String responseData = response.body().string();

                        JSONObject object = new JSONObject(responseData);

                        System.out.println("Login Data :- " + object);

                        // On status "1", result must be a JSON object with an id. The whole object
                        // is stored under "ldata", its id under "user_id" and the account type
                        // under "type"; a missing id makes the lookup throw into the catch below.
                        if (object.getString("status").equals("1")) {
                            MySharedPref.saveData(getApplicationContext(), "ldata", "" + object.getJSONObject("result"));
                            MySharedPref.saveData(getApplicationContext(), "user_id", "" + object.getJSONObject("result").getString("id"));
                            MySharedPref.saveData(getApplicationContext(), "type", "" + RegistrationActivity.type);
                            Toast.makeText(SignUpActivity.this, "Success", Toast.LENGTH_SHORT).show();
                            // Opens the user home screen and finishes both this activity and
                            // RegistrationActivity through its static reference, so Back does not
                            // return to the forms.
                            Intent i = new Intent(SignUpActivity.this, UserHomeActivity.class);
                            startActivity(i);
                            RegistrationActivity.registrationActivity.finish();
                            finish();
                        } else {
                            Toast.makeText(SignUpActivity.this, "" + object.getString("result"), Toast
                                    .LENGTH_SHORT).show();
                        }
                    } else
                        Log.e("Error", "" + response.message());
                } catch (IOException | JSONException e) {
                    // Reached when reading the body fails or the JSON lacks status or another
                    // expected key; the user sees only a generic message.
                    e.printStackTrace();
                    Toast.makeText(SignUpActivity.this, "Something is wrong....", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response arrives, for example with no network; the dialog
                // closes and a connection hint is shown.
                t.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
