/*
 * Base for the app's web callbacks: creating one shows the wait dialog, and whichever of
 * onResponse or onFailure runs dismisses it before anything else. Subclasses parse the answer in
 * onSuccess, which gets both the parsed object and the raw text for Gson.
 */
package com.ralvalin.boom.App;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a web call while "Please wait..." shows: status "1" goes to onSuccess, any other
 * status to onFailed, which shows the message given in "result".
 */
public abstract class ServiceCallback implements Callback<ResponseBody> {
    protected final Context context;
    private final ProgressDialog progressDialog;

    public ServiceCallback(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    protected abstract void onSuccess(JSONObject object, String responseData) throws JSONException;

    /**
     * Subclasses that override this replace the toast, for example to show an empty-data view
     * instead.
     */
    protected void onFailed(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();
        try {
            if (response.isSuccessful()) {
                // The body can be read only once, so its text is kept and handed on alongside the
                // parsed object.
                String responseData = response.body().string();
                JSONObject object = new JSONObject(responseData);
                if (object.getString("status").equals("1")) {
                    onSuccess(object, responseData);
                } else {
                    onFailed(object.getString("result"));
                }
            } else {
                Log.e("Error", "" + response.message());
                Toast.makeText(context, "Something is wrong....", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | JSONException e) {
            // Ends here when the body cannot be read, is not JSON, lacks "status" or, on a failure
            // status, lacks "result", and also when onSuccess throws a JSONException.
            e.printStackTrace();
            Toast.makeText(context, "Something is wrong....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        progressDialog.dismiss();
        Toast.makeText(context, "Please Check Connection", Toast.LENGTH_SHORT).show();
    }
}
