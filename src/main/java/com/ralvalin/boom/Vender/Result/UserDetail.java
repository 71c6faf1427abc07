/*
 * Gson fills an applicant's profile from a reply into these string fields by their exact JSON
 * keys, and the getters return the values unchanged. ApplicantResult extends this class with a
 * username. Objects of both types travel between screens as Serializable Intent extras, so each
 * field type must itself be serializable. A key missing from the reply leaves its field null.
 */
package com.ralvalin.boom.Vender.Result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A worker who applied to one of the employer's jobs, with the id of the application.
 */
public class UserDetail implements Serializable {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("industry")
    private String industry;
    /**
     * Years of experience as text; the details screen shows 5 as "Year of Experience: 5".
     */
    @SerializedName("year_of_exp")
    private String yearOfExp;
    @SerializedName("address")
    private String address;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Null when the reply has no image key; JobsTest opens the details screen from such an object
     * and still expects the name to show.
     */
    @SerializedName("image")
    private String image;
    /**
     * These three keys are upper-case in the reply, and Gson matches names case-sensitively, so
     * the annotation spelling must stay exactly as it is.
     */
    @SerializedName("VETERAN")
    private String VETERAN;
    @SerializedName("NCCER")
    private String NCCER;
    @SerializedName("NCCER1")
    private String NCCER1;
    /**
     * Like the fields above, the flags from here on are the raw strings sent; the screen that
     * reads them decides how they show as ticked or unticked boxes.
     */
    @SerializedName("background")
    private String background;
    @SerializedName("osha_basic")
    private String oshaBasic;
    @SerializedName("osha")
    private String osha;
    @SerializedName("drug")
    private String drug;
    @SerializedName("twic_current")
    private String twicCurrent;
    @SerializedName("nccco")
    private String nccco;
    @SerializedName("accepted_request_id")
    private String acceptedRequestId;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIndustry() {
        return industry;
    }

    public String getYearOfExp() {
        return yearOfExp;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public String getVETERAN() {
        return VETERAN;
    }

    public String getNCCER() {
        return NCCER;
    }

    public String getNCCER1() {
        return NCCER1;
    }

    public String getBackground() {
        return background;
    }

    public String getOshaBasic() {
        return oshaBasic;
    }

    public String getOsha() {
        return osha;
    }

    public String getDrug() {
        return drug;
    }

    public String getTwicCurrent() {
        return twicCurrent;
    }

    public String getNccco() {
        return nccco;
    }

    public String getAcceptedRequestId() {
        return acceptedRequestId;
    }
}
