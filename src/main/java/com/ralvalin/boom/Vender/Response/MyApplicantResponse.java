/*
 * Gson target for the my-applicants reply, whose result key holds entries that each group
 * applicants by category; the list is null when the key is missing.
 */
package com.ralvalin.boom.Vender.Response;

import com.google.gson.annotations.SerializedName;

import com.ralvalin.boom.Vender.Result.MyapplicantResult;
import java.io.Serializable;
import java.util.List;

public class MyApplicantResponse implements Serializable {

    @SerializedName("result")
    private List<MyapplicantResult> result;

    public List<MyapplicantResult> getResult() {
        return result;
    }
}
