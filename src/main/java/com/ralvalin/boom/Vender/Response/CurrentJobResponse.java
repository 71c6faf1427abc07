/*
 * Gson target for a reply whose result key lists jobs; getResult returns that list as read, or
 * null when the key is missing.
 */
package com.ralvalin.boom.Vender.Response;

import com.google.gson.annotations.SerializedName;

import com.ralvalin.boom.Vender.Result.CurrentJobResult;
import java.io.Serializable;
import java.util.List;

public class CurrentJobResponse implements Serializable {

    @SerializedName("result")
    private List<CurrentJobResult> result;

    public List<CurrentJobResult> getResult() {
        return result;
    }
}
