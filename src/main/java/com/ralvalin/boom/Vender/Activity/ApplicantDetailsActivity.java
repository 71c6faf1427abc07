/*
 * Shows one job applicant's profile and lets the vendor accept or reject them. The "data" intent
 * extra may hold either an ApplicantResult or a UserDetail, so onCreate tries the first type and
 * falls back to the second; exactly one of the fields data and data1 is then used to fill the same
 * views. The Yes and No buttons send the applicant's accepted-request id with "Accept" or "Reject"
 * through the Retrofit hire_employee call. On a reply whose JSON status is "1", both this screen
 * and the open ApplicantActivity are closed.
 */
package com.ralvalin.boom.Vender.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Result.ApplicantResult;
import com.ralvalin.boom.Vender.Result.UserDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicantDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView img_back;
    private CircleImageView img_user;
    private TextView txt_dd,txt_experience,txt_name,txt_address,txt_mobile;
    private Button btn_no,btn_yes;
    /**
     * Set when the extra is an ApplicantResult; onClick treats a non-null value here as the one to
     * read the request id from.
     */
    private ApplicantResult data;
    /**
     * Set only on the fallback path, so it is read only when data is null.
     */
    private UserDetail data1;
    /**
     * These boxes are only ever switched on from the loaded flags, never off, so any box without a
     * matching flag keeps the checked state the layout gives it.
     */
    private CheckBox chk_vet,chk_nccer,chk_nccer_plus,chk_osha_basic,chk_osha_thr,
            chk_twic,chk_dbids,chk_nccco,chk_drug_test,chk_background_test,chk_hair_folic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_details);

        // Must run before loadData or loadData1, which write into the views found here.
        findId();

        // The "data" extra is either an ApplicantResult or a UserDetail
        try {
            // When the extra is a UserDetail, this cast throws ClassCastException, and loadData is
            // skipped.
            data=(ApplicantResult) getIntent().getSerializableExtra("data");
            loadData();
        } catch (Exception e) {
            // Reached only after the ApplicantResult path threw, so data stays null on this path
            // and data1 holds the extra.
            data1=(UserDetail) getIntent().getSerializableExtra("data");
            loadData1(data1);
        }

        // Listeners are attached after the data is loaded, so a tap always finds data or data1
        // already filled.
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * Fills the screen from a UserDetail, applying the same field-to-view mapping and flag rules
     * as loadData.
     */
    private void loadData1(UserDetail data) {
        txt_name.setText(data.getFirstName()+" "+data.getLastName());
        txt_dd.setText(data.getIndustry());
        txt_experience.setText("Year of Experience: "+data.getYearOfExp());
        txt_address.setText(data.getAddress());
        txt_mobile.setText("Mobile: "+data.getMobile());

        // A null image is handed to Picasso, which then loads nothing.
        if(!"".equalsIgnoreCase(data.getImage())){
            Picasso.with(this)
                    .load(data.getImage())
                    .error(R.drawable.loading_image)
                    .into(img_user);
        }
        Log.e("image"," "+data.getImage());

        // Calling equals on the literal means a null flag leaves the box untouched rather than
        // throwing. Veteran and both NCCER flags use "YES", while the other flags below use "1".
        if("YES".equals(data.getVETERAN())){
            chk_vet.setChecked(true);
        }
        if("YES".equals(data.getNCCER())){
            chk_nccer.setChecked(true);
        }
        if("YES".equals(data.getNCCER1())){
            chk_nccer_plus.setChecked(true);
        }
        if("1".equals(data.getBackground())){
            chk_background_test.setChecked(true);
        }
        if("1".equals(data.getOshaBasic())){
            chk_osha_basic.setChecked(true);
        }
        if("1".equals(data.getOsha())){
            chk_osha_thr.setChecked(true);
        }
        if("1".equals(data.getDrug())){
            chk_drug_test.setChecked(true);
        }
        if("1".equals(data.getTwicCurrent())){
            chk_twic.setChecked(true);
        }
        if("1".equals(data.getNccco())){
            chk_nccco.setChecked(true);
        }
    }

    /**
     * Reads the data field, so it is valid only after the ApplicantResult cast has succeeded.
     */
    private void loadData() {
        txt_name.setText(data.getFirstName()+" "+data.getLastName());
        txt_dd.setText(data.getIndustry());
        txt_experience.setText("Year of Experience: "+data.getYearOfExp());
        txt_address.setText(data.getAddress());
        txt_mobile.setText("Mobile: "+data.getMobile());

        if(!"".equalsIgnoreCase(data.getImage())){
            Picasso.with(this)
                    .load(data.getImage())
                    .error(R.drawable.loading_image)
                    .into(img_user);
        }
        Log.e("image"," "+data.getImage());

        if("YES".equals(data.getVETERAN())){
            chk_vet.setChecked(true);
        }
        if("YES".equals(data.getNCCER())){
            chk_nccer.setChecked(true);
        }
        if("YES".equals(data.getNCCER1())){
            chk_nccer_plus.setChecked(true);
        }
        if("1".equals(data.getBackground())){
            chk_background_test.setChecked(true);
        }
        if("1".equals(data.getOshaBasic())){
            chk_osha_basic.setChecked(true);
        }
        if("1".equals(data.getOsha())){
            chk_osha_thr.setChecked(true);
        }
        if("1".equals(data.getDrug())){
            chk_drug_test.setChecked(true);
        }
        if("1".equals(data.getTwicCurrent())){
            chk_twic.setChecked(true);
        }
        if("1".equals(data.getNccco())){
            chk_nccco.setChecked(true);
        }



    }

    private void findId() {
        img_back=findViewById(R.id.img_back);

        txt_name=findViewById(R.id.txt_name);
        txt_dd=findViewById(R.id.txt_dd);
        txt_experience=findViewById(R.id.txt_experience);
        txt_address=findViewById(R.id.txt_address);
        txt_mobile=findViewById(R.id.txt_mobile);

        btn_no=findViewById(R.id.btn_no);
        btn_yes=findViewById(R.id.btn_yes);

        img_user=findViewById(R.id.img_user);

        chk_vet=findViewById(R.id.chk_vet);
        chk_nccer=findViewById(R.id.chk_nccer);
        chk_nccer_plus=findViewById(R.id.chk_nccer_plus);
        chk_osha_basic=findViewById(R.id.chk_osha_basic);
        chk_osha_thr=findViewById(R.id.chk_osha_thr);
        chk_twic=findViewById(R.id.chk_twic);
        chk_dbids=findViewById(R.id.chk_dbids);
        chk_nccco=findViewById(R.id.chk_nccco);
        chk_drug_test=findViewById(R.id.chk_drug_test);
        chk_background_test=findViewById(R.id.chk_background_test);
        chk_hair_folic=findViewById(R.id.chk_hair_folic);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields set in findId.
        if(view==btn_yes){
            // The request id comes from whichever of data and data1 holds the extra.
            acceptRejectCall(data!=null?data.getAcceptedRequestId():data1.getAcceptedRequestId(),"Accept");
        }
        else if(view==btn_no){
            acceptRejectCall(data!=null?data.getAcceptedRequestId():data1.getAcceptedRequestId(),"Reject");
        }
        else if(view==img_back){
            finish();
        }
    }

    /**
     * Sends the decision asynchronously. Retrofit on Android runs these callbacks on the main
     * thread, which is what lets them show toasts and finish activities directly.
     */
    private void acceptRejectCall(String accept_request_id, String status) {
        Call<ResponseBody> call= AppConfig.loadInterface().hire_employee(accept_request_id,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // isSuccessful covers HTTP 2xx only; any other code goes to the else branch
                    // and its generic toast.
                    if (response.isSuccessful()) {
                        // The body can be read only once; string() consumes it and may throw
                        // IOException, which the catch below handles.
                        String responseData=response.body().string();
                        JSONObject object=new JSONObject(responseData);
                        System.out.println("signup"+object);

                        // Only a status of "1" counts as success; getString throws JSONException
                        // when the key is absent, which the catch below reports.
                        if(object.getString("status").equals("1"))
                        {
                            Toast.makeText(ApplicantDetailsActivity.this,"Success",Toast.LENGTH_SHORT).show();
                            // ApplicantActivity exposes a static reference to its running
                            // instance; it is null when that screen is not open. Finishing both
                            // activities removes the list and this detail screen together.
                            if(ApplicantActivity.applicantActivity!=null) {
                                ApplicantActivity.applicantActivity.finish();
                            }
                            finish();
                        }
                        else
                        {
                            Toast.makeText(ApplicantDetailsActivity.this,"Something is wrong....",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(ApplicantDetailsActivity.this,"Something is wrong....",Toast.LENGTH_SHORT).show();
                    }
                }catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ApplicantDetailsActivity.this,"Something is wrong....",Toast.LENGTH_SHORT).show();
                }
            }

            // Runs on network or conversion failure; HTTP error codes are handled above.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The screen stays open, so the user can tap Yes or No again.
                t.printStackTrace();
                Toast.makeText(ApplicantDetailsActivity.this, "Please Check Connection",Toast.LENGTH_SHORT).show();
            }
        });




    }
}
