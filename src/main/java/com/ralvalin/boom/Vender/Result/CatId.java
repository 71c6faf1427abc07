package com.ralvalin.boom.Vender.Result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the employer's jobs and the workers who applied to them.
 */
public class CatId implements Serializable {

    @SerializedName("category")
    private String category;
    @SerializedName("user_detail")
    private List<UserDetail> userDetail;

    public String getCategory() {
        return category;
    }

    public List<UserDetail> getUserDetail() {
        return userDetail;
    }
}
