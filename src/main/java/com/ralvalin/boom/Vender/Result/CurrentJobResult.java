/*
 * Gson fills one entry of a job-list reply into these fields, matching each by the exact JSON key
 * in its annotation, and the getters hand the values back unchanged. Every value is kept as the
 * string the server sent, including coordinates, pay and day count, so a caller must parse it
 * before doing any arithmetic. A key absent from the reply leaves its field null.
 */
package com.ralvalin.boom.Vender.Result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the employer's jobs.
 */
public class CurrentJobResult implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("address")
    private String address;
    /**
     * Latitude as text; JobsTest checks that for a job added through the form it equals the
     * geocoder's value for the typed address.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lon")
    private String lon;
    /**
     * Hourly pay as a bare number string, such as 15, which the job row shows as "$15 per hour".
     */
    @SerializedName("pay_per_hr")
    private String payPerHr;
    @SerializedName("description")
    private String description;
    @SerializedName("no_of_days")
    private String noOfDays;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPayPerHr() {
        return payPerHr;
    }

    public String getDescription() {
        return description;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getImage() {
        return image;
    }
}
