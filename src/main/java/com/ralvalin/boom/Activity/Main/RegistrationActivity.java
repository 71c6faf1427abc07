/*
 * Lets a person register either as a job seeker or as an employer, chosen from a two-entry spinner
 * that shows or hides the company section. The form is copied into public static fields, checked
 * in order, and stops at the first empty or mismatched field. A job seeker moves on to
 * SignUpActivity with no network call. An employer's form is sent with the device location through
 * a Retrofit signUp call, and on success the returned record, id and role are saved to shared
 * preferences before VenderHomeActivity opens.
 */
package com.ralvalin.boom.Activity.Main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.GPSTracker;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.User.Activity.SignUpActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener{
    private Spinner spin;
    /**
     * Spinner labels by position; the selection listener compares the label text, so renaming an
     * entry changes which role it maps to.
     */
    private String type_list[]={"READY TO WORK","EMPLOYER/RECRUITER"};
    private Button btn_submit;
    private EditText edt_fname,edt_lname,ext_email,edt_pass,edt_cpass,edt_number,edt_company,edt_zip;
    private ImageView img_back;
    /**
     * Static, so the values entered stay reachable after this activity instance is gone; the
     * validate methods fill them on each submit.
     */
    public static String fname,lname,email,pass,cpass,phone,company,zip,type,register_id;
    /**
     * Stay 0.0 until a vendor submit gets a location fix; they are only sent when a fix was
     * obtained.
     */
    private double longitude = 0.0, latitude = 0.0;
    /**
     * Holds the running instance from onCreate so other classes can reach this screen.
     */
    public static Activity registrationActivity;
   private LinearLayout lay_xyz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Keeps the keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findId();
        // Must follow setContentView and findId so the published instance already has its views
        // bound.
        registrationActivity=this;
        spin.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,type_list);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(aa);

        // Replaces the activity listener set just above, so role changes are handled here and not
        // in the empty onItemSelected below.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first label gives role "USER" and hides lay_xyz; any other gives "VENDER"
                // and shows it, so the type sent matches the section on screen.
                if (type_list[i].equals("READY TO WORK")){

                    lay_xyz.setVisibility(View.GONE);
                    type = "USER";

                }else {
                    lay_xyz.setVisibility(View.VISIBLE);
                    type="VENDER";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_submit.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    /**
     * Binds every view field; it must run before any listener uses them.
     */
    private void findId() {
        spin=findViewById(R.id.spinner);
        lay_xyz=findViewById(R.id.lay_xyz);
        btn_submit=findViewById(R.id.btn_submit);
        edt_fname=findViewById(R.id.edt_fname);
        edt_lname=findViewById(R.id.edt_lname);
        ext_email=findViewById(R.id.ext_email);
        edt_number=findViewById(R.id.edt_number);
        edt_company=findViewById(R.id.edt_company);
        edt_zip=findViewById(R.id.edt_zip);
        edt_pass=findViewById(R.id.edt_pass);
        edt_cpass=findViewById(R.id.edt_cpass);
        img_back=findViewById(R.id.img_back);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        if (view==btn_submit){

            // Picks the check by the role the spinner last set: "USER" runs validateUser, anything
            // else runs validateVender.
            if (type.equals("USER")){
                validateUser();
            }else {
                validateVender();
            }


        }else if (view==img_back){
            finish();
        }
    }

    /**
     * Checks the full employer form top to bottom and marks only the first failing field. For
     * example, with a first name but an empty last name, only edt_lname shows an error.
     */
    private void validateVender() {
        fname=edt_fname.getText().toString();
        lname=edt_lname.getText().toString();
        email=ext_email.getText().toString();
        phone=edt_number.getText().toString();
        company=edt_company.getText().toString();
        zip=edt_zip.getText().toString();
        pass=edt_pass.getText().toString();
        cpass=edt_cpass.getText().toString();
        // The stored registration id, or an empty string if none was saved; it is sent with the
        // sign-up request.
        register_id= MySharedPref.getData(this,"regId","");

        if (fname.equalsIgnoreCase("")){
            edt_fname.setError("Enter First Name");
        }else if (lname.equalsIgnoreCase("")){
            edt_lname.setError("Enter Last name");
        }else if (email.equalsIgnoreCase("")){
            ext_email.setError("Enter Email");
        }else if (phone.equalsIgnoreCase("")){
            edt_number.setError("Enter Number");
        }else if (company.equalsIgnoreCase("")){
            edt_company.setError("Enter Company");
        }else if (zip.equalsIgnoreCase("")){
            edt_zip.setError("Enter Zip Code");
        }else if (pass.equalsIgnoreCase("")){
            edt_pass.setError("Enter Password");
        }else if (cpass.equalsIgnoreCase("")){
            edt_cpass.setError("Enter Password");
        }else if (!pass.equals(cpass)){
            edt_cpass.setError("Password should be same!!!");
        }else {

            // The request is sent only when a location can be read, so the coordinates are real
            // values and not the 0.0 defaults.
            GPSTracker track= new GPSTracker(this);
            if(track.canGetLocation()){

                latitude=track.getLatitude();
                longitude=track.getLongitude();

                signUpCall();

            }else {
                // With no location available, nothing is sent and the user is offered the location
                // settings instead.
                track.showSettingsAlert();
            }



        }

    }

    /**
     * Same ordered checks as the employer form, but without phone, company or zip.
     */
    private void validateUser() {

        fname=edt_fname.getText().toString();
        lname=edt_lname.getText().toString();
        email=ext_email.getText().toString();
        pass=edt_pass.getText().toString();
        cpass=edt_cpass.getText().toString();

        if (fname.equalsIgnoreCase("")){
            edt_fname.setError("Enter First Name");
        }else if (lname.equalsIgnoreCase("")){
            edt_lname.setError("Enter Last name");
        }else if (email.equalsIgnoreCase("")){
            ext_email.setError("Enter Email");
        }else if (pass.equalsIgnoreCase("")){
            edt_pass.setError("Enter Password");
        }else if (cpass.equalsIgnoreCase("")){
            edt_cpass.setError("Enter Password");
        }else if (!pass.equals(cpass)){
            edt_cpass.setError("Password should be same!!!");
        }else {

            // No request is made here; the entered values stay in the static fields and the flow
            // continues in SignUpActivity.
            Intent i = new Intent(this, SignUpActivity.class);
            startActivity(i);

        }
    }

    /**
     * Sends the employer sign-up, with a progress dialog shown until the call ends either way.
     */
    private void signUpCall() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // Arguments are positional, so their order must match the signUp declaration. Empty
        // strings fill the fields this form lacks, and the coordinates become text, so a latitude
        // of 12.5 is sent as "12.5".
        Call<ResponseBody> call = AppConfig.loadInterface().signUp(fname, lname, email, pass,phone,company,type,
                zip,""+latitude,""+longitude,"","","","",
                "","","","","","",
                "","",register_id,"");


        // enqueue runs the request in the background and calls back on the main thread, where the
        // dialog and toasts can be touched.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();

                try {
                    // Only an HTTP success is parsed; other responses are just logged, with no
                    // message to the user.
                    if(response.isSuccessful()) {

                        String responseData = response.body().string();
                        JSONObject object = new JSONObject(responseData);

                        System.out.println("Login Data :- " + object);

                        // The server reports success as the string "1". Any other value means
                        // "result" holds a message, which is shown as a toast.
                        if (object.getString("status").equals("1")){

                            // Saving "ldata" and "type" is what SplashTwoActivity later reads to
                            // skip login; the type saved here is "VENDER", so it routes to
                            // VenderHomeActivity.
                            MySharedPref.saveData(getApplicationContext(),"ldata",""+object.getJSONObject("result"));
                            MySharedPref.saveData(getApplicationContext(),"user_id",""+object.getJSONObject("result").getString("id"));
                            MySharedPref.saveData(getApplicationContext(),"type",""+type);
                            Toast.makeText(RegistrationActivity.this, "Success", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(RegistrationActivity.this, VenderHomeActivity.class);
                            startActivity(i);
                            finish();

                        }else {

                            Toast.makeText(RegistrationActivity.this, ""+object.getString("result"), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Log.e("Error", "" + response.message());
                        Log.e("Error", "" + response.toString());
                        Log.e("Error", "" + response.errorBody());
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegistrationActivity.this, "Something is wrong....", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(RegistrationActivity.this, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
