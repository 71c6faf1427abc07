package com.ralvalin.boom.Vender.Result;

import com.google.gson.annotations.SerializedName;

/**
 * A worker who applied to a job, with the id of the application.
 */
public class ApplicantResult extends UserDetail {

    @SerializedName("username")
    private String username;

    public String getUsername() {
        return username;
    }
}
