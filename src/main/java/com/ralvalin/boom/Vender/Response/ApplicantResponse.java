/*
 * Gson target for a reply whose result key lists applicants; getResult returns that list as read,
 * or null when the key is missing.
 */
package com.ralvalin.boom.Vender.Response;

import com.google.gson.annotations.SerializedName;

import com.ralvalin.boom.Vender.Result.ApplicantResult;
import java.io.Serializable;
import java.util.List;

public class ApplicantResponse implements Serializable {

    @SerializedName("result")
    private List<ApplicantResult> result;

    public List<ApplicantResult> getResult() {
        return result;
    }
}
