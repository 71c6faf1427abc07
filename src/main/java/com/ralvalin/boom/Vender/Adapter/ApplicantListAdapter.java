/*
 * Shows one row per applicant to a job (name, address, experience, mobile number and photo) and
 * lets the user open an applicant's details or mark the applicant "Consider". Tapping the consider
 * area sends hire_employee through Retrofit. When the server's JSON status is "1", getJobCall
 * refetches the job's accepted requests with the stored job_id. It then swaps a fresh adapter into
 * ApplicantActivity's static RecyclerView, or shows the activity's empty layout when the status is
 * anything else. Each network call is enqueued, so results and toasts arrive later in the Retrofit
 * callbacks, not during the click.
 */
package com.ralvalin.boom.Vender.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Activity.ApplicantActivity;
import com.ralvalin.boom.Vender.Activity.ApplicantDetailsActivity;
import com.ralvalin.boom.Vender.Response.ApplicantResponse;
import com.ralvalin.boom.Vender.Result.ApplicantResult;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicantListAdapter extends RecyclerView.Adapter<ApplicantListAdapter.ViewHolder>{
    private Activity activity;
    /**
     * Backing list for getItemCount and every bind, held by reference as passed in; getJobCall
     * overwrites it with the list parsed from the server.
     */
    private List<ApplicantResult> result;
    /**
     * user_id is read from shared preferences in the constructor, giving "" when nothing is saved
     * and staying null when activity is null. job_id comes from the constructor and is what
     * getJobCall sends to reload this job's applicants.
     */
    private String user_id,booking_id,job_id;
    private double longitude = 0.0, latitude = 0.0;

    /**
     * Caches the views of one applicant_job_item row. Its own row click does nothing, so every row
     * action comes from the listeners attached in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_name,txt_address,txt_exp,txt_number;
        Button btn_details;
        RelativeLayout lay_details,lay_consider;
        ImageView img_user;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_name=itemView.findViewById(R.id.txt_name);
            txt_address=itemView.findViewById(R.id.txt_address);
            txt_exp=itemView.findViewById(R.id.txt_exp);
            txt_number=itemView.findViewById(R.id.txt_number);
            btn_details=itemView.findViewById(R.id.btn_details);
            img_user=itemView.findViewById(R.id.img_user);
            lay_details=itemView.findViewById(R.id.lay_details);
            lay_consider=itemView.findViewById(R.id.lay_consider);
        }

        @Override
        public void onClick(View view) {
           
        }
    }

    public ApplicantListAdapter(Activity activity, List<ApplicantResult> list, String job_id) {
        this.activity = activity;
        this.result = list;
        this.job_id = job_id;

        if(activity != null) {
            user_id = MySharedPref.getData(activity, "user_id", "");
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applicant_job_item, parent, false);
        return new ApplicantListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The whole bind sits in one try, so an out-of-range position or a null field prints a
        // stack trace and leaves the row with whatever was set before the failure.
        try {

            // A non-null, non-empty username wins. Otherwise first and last name are joined with a
            // space, e.g. username "" with first "A" and last "B" shows "A B". A null first name
            // would print as "null B" through string concatenation.
            if(result.get(position).getUsername()!=null){
                if(result.get(position).getUsername().equalsIgnoreCase("")){
                    holder.txt_name.setText(result.get(position).getFirstName()+" "+result.get(position).getLastName());
                }else{
                    holder.txt_name.setText(result.get(position).getUsername());
                }
            }else{
                holder.txt_name.setText(result.get(position).getFirstName()+" "+result.get(position).getLastName());
            }
            holder.txt_address.setText(result.get(position).getAddress());
            // The value is appended after the fixed label, e.g. "3" shows "Experience: 3".
            holder.txt_exp.setText("Experience: "+result.get(position).getYearOfExp());
            holder.txt_number.setText(result.get(position).getMobile());

            Log.e("Image","-----"+">"+result.get(position).getImage());
            // The recycled holder drops the last applicant's image first; a null image makes
            // equalsIgnoreCase throw, and the empty catch skips the load.
            Picasso.with(activity).cancelRequest(holder.img_user);
            // The placeholder is set before any load, so an empty image string leaves it showing
            // instead of a stale photo.
            holder.img_user.setImageResource(R.drawable.loading_image);
            try {
                // The image string is loaded as given, as a complete address. The error drawable
                // is the same placeholder, so a failed download looks like no image.
                if (!result.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.with(activity)
                            .load(result.get(position).getImage())
                            .error(R.drawable.loading_image)
                            .into(holder.img_user);
                }
            }catch (Exception e){

            }

            // Both the details button and the details area open the same screen. The putExtra
            // overload used requires ApplicantResult to be Parcelable or Serializable, and it is
            // sent under the key "data".
            holder.btn_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity, ApplicantDetailsActivity.class);
                    // position is the final bind-time argument captured by the listener, so the
                    // click reads whatever entry is at that index in result when tapped.
                    i.putExtra("data",result.get(position));
                    activity.startActivity(i);
                }
            });

            holder.lay_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity, ApplicantDetailsActivity.class);
                    i.putExtra("data",result.get(position));
                    activity.startActivity(i);
                }
            });

            holder.lay_consider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the applicant's accepted-request id with the fixed status "Consider";
                    // the adapter position itself is not sent.
                    acceptRejectCall(result.get(position).getAcceptedRequestId(), "Consider");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /** Accept Reject API Calculation */
    private void acceptRejectCall(String accept_request_id, String status) {
        // Sent asynchronously. Status "1" shows "Success" and reloads the list. Any other status,
        // a non-2xx reply or a body that is not JSON shows "Something is wrong....", and a
        // transport failure shows "Please Check Connection".
        Call<ResponseBody> call = AppConfig.loadInterface().hire_employee(accept_request_id,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body in one pass; a read error throws
                        // IOException, which is caught below.
                        String responseData = response.body().string();
                        JSONObject object = new JSONObject(responseData);
                        System.out.println("signup" + object);
                        // org.json's getString coerces non-string values, so both "1" and a
                        // numeric 1 match here. A missing "status" key throws JSONException, which
                        // is caught below.
                        if (object.getString("status").equals("1")) {
                            Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
                            getJobCall();
                        } else {
                            Toast.makeText(activity, "Something is wrong....", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Something is wrong....", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Something is wrong....", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the accepted requests for job_id and rebinds ApplicantActivity's list from scratch
     * with a new layout manager, animator and adapter. A non-2xx reply does nothing visible, and
     * IO or JSON errors are only printed.
     */
    public void getJobCall(){
        Call<ResponseBody> call = AppConfig.loadInterface().get_employer_accepted_request(job_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()){

                        String responseData = response.body().string();
                        JSONObject object = new JSONObject(responseData);
                        System.out.println("Login Data :- "+object);

                        if(object.getString("status").equals("1")){
                            Gson gson = new Gson();
                            // The same text is parsed twice: once into JSONObject for the status
                            // check, and again here by Gson into the typed response.
                            ApplicantResponse requestResponse = gson.fromJson(responseData,ApplicantResponse.class);

                            result = requestResponse.getResult();

                            // These are static fields of ApplicantActivity, so this callback
                            // changes that screen directly; they must already be set when the
                            // response arrives.
                            ApplicantActivity.RVapplicantjob.setVisibility(View.VISIBLE);
                            ApplicantActivity.lay_data.setVisibility(View.GONE);

                            ApplicantActivity.RVapplicantjob.setLayoutManager(new LinearLayoutManager(activity));
                            ApplicantActivity.RVapplicantjob.setItemAnimator(new DefaultItemAnimator());

                            // The replacement adapter gets the fetched list and the same job_id,
                            // and its constructor reads user_id from preferences again.
                            ApplicantListAdapter adapter = new ApplicantListAdapter(activity,result,job_id);
                            ApplicantActivity.RVapplicantjob.setAdapter(adapter);
                        }else {
                            // Any status other than "1" hides the list and shows the empty-state
                            // layout, with no toast.
                            ApplicantActivity.RVapplicantjob.setVisibility(View.GONE);
                            ApplicantActivity.lay_data.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport failures reach here; HTTP error codes go to onResponse.
                t.printStackTrace();
                Toast.makeText(activity, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
