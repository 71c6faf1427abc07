/*
 * Gson target for one my-applicants entry, whose cat_id key holds a list of category groups, each
 * carrying its own applicants.
 */
package com.ralvalin.boom.Vender.Result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyapplicantResult implements Serializable {

    @SerializedName("cat_id")
    private List<CatId> catId;

    public List<CatId> getCatId() {
        return catId;
    }
}
