/*
 * Lists an employer's current jobs with category, address, description, hourly pay and image, and
 * offers three actions per row: edit the job, view its applicants, or mark the position complete.
 * Marking complete calls position_complete through Retrofit. On status "1", getJobCall refetches
 * the "CURRENT" job list for the stored user_id and installs a new adapter in CurrentJobFragment's
 * static RecyclerView; otherwise it shows the fragment's empty layout along with the server's
 * message. latitude and longitude are never reassigned, so the list request always sends "0.0" for
 * both.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Activity.ApplicantActivity;
import com.ralvalin.boom.Vender.Activity.EditJobActivity;
import com.ralvalin.boom.Vender.Fragment.CurrentJobFragment;
import com.ralvalin.boom.Vender.Response.CurrentJobResponse;
import com.ralvalin.boom.Vender.Result.CurrentJobResult;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentJobListAdapter extends RecyclerView.Adapter<CurrentJobListAdapter.ViewHolder>{
    private Activity activity;
    /**
     * Backing list for binding and getItemCount, held by reference as passed to the constructor.
     */
    private List<CurrentJobResult> result;
    private String user_id,booking_id;
    /**
     * Converted with ""+ in getJobCall, so 0.0 is sent as the text "0.0".
     */
    private double longitude = 0.0, latitude = 0.0;

    /**
     * Caches one current_job_item row's views; the row click itself does nothing, and the three
     * buttons get listeners in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_catname,txt_address,txt_amount,txt_desc;
        Button btn_apply,btn_edit,btn_field;
        ImageView img_user;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_catname=itemView.findViewById(R.id.txt_catname);
            txt_address=itemView.findViewById(R.id.txt_address);
            txt_amount=itemView.findViewById(R.id.txt_amount);
            img_user=itemView.findViewById(R.id.img_user);
            btn_apply=itemView.findViewById(R.id.btn_apply);
            btn_edit=itemView.findViewById(R.id.btn_edit);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            btn_field=itemView.findViewById(R.id.btn_field);
        }

        @Override
        public void onClick(View view) {
           
        }
    }

    /**
     * user_id is read from shared preferences, giving "" when unset, and is later the employer id
     * sent by getJobCall. It stays null when activity is null.
     */
    public CurrentJobListAdapter(Activity activity, List<CurrentJobResult> list) {
        this.activity = activity;
        this.result = list;

        if(activity != null) {
            user_id = MySharedPref.getData(activity, "user_id", "");
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_job_item, parent, false);
        return new CurrentJobListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A failure anywhere in the bind prints a stack trace and leaves the remaining views as a
        // recycled row last had them.
        try {

            holder.txt_catname.setText(result.get(position).getCategoryName());
            holder.txt_address.setText(result.get(position).getAddress());
            holder.txt_desc.setText(result.get(position).getDescription());
            // The pay text is built around the raw value, e.g. "15" shows "$15 per hour".
            holder.txt_amount.setText("$"+result.get(position).getPayPerHr()+" per hour");

            // The recycled holder drops the last job's image first.
            Picasso.with(activity).cancelRequest(holder.img_user);
            // The placeholder goes in first, so a job with an empty or failing image never shows
            // the previous row's picture.
            holder.img_user.setImageResource(R.drawable.loading_image);
            try {
                // Only a file name comes from the result; it is appended to the fixed uploads
                // path. A null image throws inside this inner try and is ignored, leaving the
                // placeholder.
                if (!result.get(position).getImage().equalsIgnoreCase("")) {
                    // Logs the full image address at error level on each bind that has an image.
                    Log.e("Image","----------> "+"http://jobs-site.example/uploads/images/"+result.get(position).getImage());
                    Picasso.with(activity)
                            .load("http://jobs-site.example/uploads/images/"+result.get(position).getImage())
                            .error(R.drawable.loading_image)
                            .into(holder.img_user);
                }
            }catch (Exception e){

            }

            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole CurrentJobResult to the edit screen under "data"; the
                    // putExtra overload requires it to be Parcelable or Serializable.
                    Intent i = new Intent(activity, EditJobActivity.class);
                    i.putExtra("data",result.get(position));
                    activity.startActivity(i);
                }
            });

            holder.btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity, ApplicantActivity.class);
                    // Only the job id is passed to the applicants screen, under the key "job_id".
                    i.putExtra("job_id",result.get(position).getId());
                    activity.startActivity(i);
                }
            });

            holder.btn_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The job id doubles as the request id for the completion call.
                    position_complete(result.get(position).getId());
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


    /** Position Complete API Calculation */
    private void position_complete(String request_id) {
        // Sent asynchronously. Status "1" shows "Success" and reloads the list, and any other
        // status shows "Something is wrong....". A non-2xx reply shows nothing, and IO or JSON
        // errors are only printed.
        Call<ResponseBody> call = AppConfig.loadInterface().position_complete(request_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        JSONObject object = new JSONObject(responseData);
                        System.out.println("signup" + object);
                        // getString coerces numbers to text, so a numeric 1 also passes; a missing
                        // key throws JSONException, which is caught below.
                        if (object.getString("status").equals("1")) {
                            Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
                            getJobCall();
                        } else {
                            Toast.makeText(activity, "Something is wrong....", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "Please Check Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /** Current Job API Calculation */
    public void getJobCall() {
        // Requests the employer's jobs of type "CURRENT", sending user_id and the two coordinates
        // as strings, which are always "0.0" here.
        Call<ResponseBody> call = AppConfig.loadInterface().get_employer_job_list(user_id,""+latitude,""+longitude,"CURRENT");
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
                            // Gson reparses the same raw text into the typed response after the
                            // JSONObject status check.
                            CurrentJobResponse requestResponse = gson.fromJson(responseData,CurrentJobResponse.class);

                            // CurrentJobFragment exposes lay_data and RVmyjob as static fields, so
                            // both must already be set when this callback runs.
                            CurrentJobFragment.lay_data.setVisibility(View.GONE);
                            CurrentJobFragment.RVmyjob.setVisibility(View.VISIBLE);
                            // Fixed size lets RecyclerView skip re-measuring itself when item
                            // contents change.
                            CurrentJobFragment.RVmyjob.setHasFixedSize(true);
                            LinearLayoutManager layoutManager= new LinearLayoutManager(activity);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            CurrentJobFragment.RVmyjob.setLayoutManager(layoutManager);
                            CurrentJobFragment.RVmyjob.setItemAnimator(new DefaultItemAnimator());

                            // A new adapter is built for the fresh list, and its constructor reads
                            // user_id from preferences again.
                            CurrentJobListAdapter adapter = new CurrentJobListAdapter(activity,requestResponse.getResult());
                            CurrentJobFragment.RVmyjob.setAdapter(adapter);

                        }else {
                            CurrentJobFragment.lay_data.setVisibility(View.VISIBLE);
                            CurrentJobFragment.RVmyjob.setVisibility(View.GONE);
                            // Shows the server's "result" value as the message; if that key is
                            // missing, getString throws JSONException, which is caught below.
                            Toast.makeText(activity, ""+object.getString("result"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // The toast is guarded, so an exception while creating it, such as with a null
                // activity, is swallowed after the stack trace is printed.
                try {
                    Toast.makeText(activity, "Please Check Connection", Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }
            }
        });
    }

}
