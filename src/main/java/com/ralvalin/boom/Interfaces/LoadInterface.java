/*
 * Declares the web-service endpoints as a Retrofit interface: each method maps to one POST path
 * relative to the service base URL and returns an unexecuted Call whose raw ResponseBody the
 * caller must read and parse itself, as SignUpActivity does with JSON. Nearly every value travels
 * as a URL query parameter; only passwords go in a form body, and only MultipartBody.Part values
 * go as multipart parts. Some paths are shared by two methods with different parameter sets, so
 * the server sees whichever keys the chosen method sends.
 */
package com.ralvalin.boom.Interfaces;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoadInterface {

    @FormUrlEncoded
    @POST("signup")
    Call<ResponseBody> signUp(@Query("first_name") String first_name,
                              @Query("last_name") String last_name,
                              @Query("email") String email,
                              @Field("password") String password,
                              @Query("mobile") String mobile,
                              @Query("company_name") String company_name,
                              @Query("type") String type,
                              @Query("zip_code") String zip_code,
                              @Query("lat") String lat,
                              @Query("lon") String lon,
                              @Query("cat_id") String cat_id,
                              @Query("VETERAN") String VETERAN,
                              @Query("NCCER") String NCCER,
                              @Query("NCCER1") String NCCER1,
                              @Query("osha_basic") String osha_basic,
                              @Query("osha") String osha,
                              @Query("twic_current") String twic_current,
                              @Query("hair_follicle") String hair_follicle,
                              @Query("DBIDS") String dbids,
                              @Query("nccco") String nccco,
                              @Query("drug") String drug,
                              @Query("background") String background,
                              @Query("register_id") String register_id,
                              @Query("ios_register_id") String ios_register_id
    );



    /**
     * Sends the device registration id along with credentials and coordinates; as with signUp,
     * only password goes in the form body.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Query("email") String email,
                             @Field("password") String password,
                             @Query("lat") String lat,
                             @Query("lon") String lon,
                             @Query("register_id") String register_id
    );

    /**
     * Same split as login: password goes in the body, while the social id, profile data, billing
     * address and coordinates go in the query.
     */
    @FormUrlEncoded
    @POST("social_login")
    Call<ResponseBody> socialLogin(@Query("social_id") String social_id,
                             @Query("first_name") String first_name,
                             @Query("last_name") String last_name,
                             @Query("mobile") String mobile,
                             @Query("email") String email,
                             @Field("password") String password,
                             @Query("billing_address") String billing_address,
                             @Query("lat") String lat,
                             @Query("lon") String lon,
                             @Query("register_id") String register_id
    );
    @POST("forgot_password")
    Call<ResponseBody> forgot_password(@Query("email") String email);

    /**
     * Takes no arguments. SignUpActivity expects a JSON object whose status is "1" on success and
     * whose result is an array of objects with category_name and id; on other statuses, result
     * holds a message.
     */
    @POST("get_category")
    Call<ResponseBody> get_category();

    @POST("get_story")
    Call<ResponseBody> get_story();


    @POST("update_working_status")
    Call<ResponseBody> update_working_status(@Query("user_id") String user_id,
                                             @Query("working_status") String working_status
    );

    @POST("update_working_pay")
    Call<ResponseBody> update_working_pay(@Query("user_id") String user_id,
                                          @Query("working_pay") String working_pay
    );

    /**
     * Job lookup by position plus the requesting user id; lat and lon are passed as
     * already-formatted strings.
     */
    @POST("get_job_list_nearbuy")
    Call<ResponseBody> getJobs(@Query("lat") String lat,
                               @Query("lon") String lon,
                               @Query("user_id") String user_id
    );

    @POST("get_user_accepted_list")
    Call<ResponseBody> getAppledJobs(@Query("user_id") String user_id);

    @POST("get_profile")
    Call<ResponseBody> get_profile(@Query("user_id") String user_id);

    /**
     * Multipart because of the file part. User id and title still go in the query string rather
     * than as parts, so only profile_image is in the body.
     */
    @Multipart
    @POST("add_story")
    Call<ResponseBody> addFeed(@Query("user_id") String user_id,
                               @Query("title") String title,
                               @Part MultipartBody.Part profile_image
    );

    @POST("add_remove_story_like")
    Call<ResponseBody> addLikeSocialPost(@Query("user_id") String user_id,
                                         @Query("story_id") String story_id
    );

    /**
     * Shares the get_employer_job_list path with the next method but sends only user id and
     * status, without coordinates.
     */
    @POST("get_employer_job_list")
    Call<ResponseBody> getMyJobs(@Query("user_id") String user_id,
                                 @Query("status") String status);

    /**
     * Same endpoint as getMyJobs with lat and lon added; pick the method whose keys the server
     * should receive.
     */
    @POST("get_employer_job_list")
    Call<ResponseBody> get_employer_job_list(@Query("user_id") String user_id,
                                             @Query("lat") String lat,
                                             @Query("lon") String lon,
                                             @Query("status") String status);

    /**
     * Posts a new job request: the single image part forms the multipart body, and all twelve text
     * values go in the query string. Here pay_per_hr precedes no_of_days, the reverse of
     * update_user_request, so arguments must follow each declaration's own order.
     */
    @Multipart
    @POST("add_user_request")
    Call<ResponseBody> add_user_request(@Query("user_id") String user_id,
                                        @Query("cat_id") String cat_id,
                                        @Query("address") String address,
                                        @Query("lat") String lat,
                                        @Query("lon") String lon,
                                        @Query("pay_per_hr") String pay_per_hr,
                                        @Query("description") String description,
                                        @Query("minimum_budget") String minimum_budget,
                                        @Query("distance_radius") String distance_radius,
                                        @Query("no_of_days") String no_of_days,
                                        @Query("no_of_openings") String no_of_openings,
                                        @Query("mobile_no") String mobile_no,
                                        @Part MultipartBody.Part image
    );

    @POST("get_employer_accepted_request")
    Call<ResponseBody> get_employer_accepted_request(@Query("request_id") String request_id);

    /**
     * Takes the accept_request_id of an application rather than a user or job id, plus the new
     * status value.
     */
    @POST("hire_employee")
    Call<ResponseBody> hire_employee(@Query("accept_request_id") String accept_request_id,
                                     @Query("status") String status
    );

    @POST("get_user_accepted_request")
    Call<ResponseBody> get_user_accepted_request(@Query("user_id") String user_id);

    /**
     * acceptJobs and cancel_request send the same two keys to different paths.
     */
    @POST("accept_request")
    Call<ResponseBody> acceptJobs(@Query("user_id") String user_id,
                                  @Query("request_id") String request_id
    );

    @POST("cancel_request")
    Call<ResponseBody> cancel_request(@Query("user_id") String user_id,
                                  @Query("request_id") String request_id
    );

    @POST("accept_job_data")
    Call<ResponseBody> accept_job_data(@Query("user_id") String user_id);

    @POST("position_complete")
    Call<ResponseBody> position_complete(@Query("request_id") String request_id);

    /**
     * Full profile update for the worker form: 27 query values plus one multipart part. It shares
     * the update_profile path with update_vender_profile, and its Java names category and year map
     * to cat_id and year_of_exp.
     */
    @Multipart
    @POST("update_profile")
    Call<ResponseBody> update_user_profile(@Query("user_id") String user_id,
                                           @Query("first_name") String first_name,
                                           @Query("last_name") String last_name,
                                           @Query("email") String email,
                                           @Query("mobile") String mobile,
                                           @Query("company_name") String company_name,
                                           @Query("zip_code") String zip_code,
                                           @Query("VETERAN") String VETERAN,
                                           @Query("NCCER") String NCCER,
                                           @Query("NCCER1") String NCCER1,
                                           @Query("osha_basic") String osha_basic,
                                           @Query("osha") String osha,
                                           @Query("twic_current") String twic_current,
                                           @Query("hair_follicle") String hair_follicle,
                                           @Query("DBIDS") String dbids,
                                           @Query("nccco") String nccco,
                                           @Query("drug") String drug,
                                           @Query("background") String background,
                                           @Query("year_of_exp") String year,
                                           @Query("address") String address,
                                           @Query("industry") String industry,
                                           @Query("cat_id") String category,
                                           @Query("lat") String lat,
                                           @Query("lon") String lon,
                                           @Query("working_status") String working_status,
                                           @Query("working_pay") String working_pay,
                                           @Query("no_of_nccer") String no_of_nccer,
                                           @Part MultipartBody.Part communication
    );

    /**
     * Edits an existing job request identified by request_id. Here no_of_days precedes pay_per_hr,
     * and keys sent by add_user_request such as minimum_budget are not part of this call.
     */
    @Multipart
    @POST("update_user_request")
    Call<ResponseBody> update_user_request(@Query("request_id") String request_id,
                                             @Query("user_id") String user_id,
                                             @Query("cat_id") String cat_id,
                                             @Query("address") String address,
                                             @Query("lat") String lat,
                                             @Query("lon") String lon,
                                             @Query("no_of_days") String no_of_days,
                                             @Query("pay_per_hr") String pay_per_hr,
                                             @Query("description") String description,
                                             @Query("mobile_no") String mobile_no,
                                             @Part MultipartBody.Part profile_image
    );

    @POST("job_count")
    Call<ResponseBody> job_count(@Query("user_id") String user_id);

    @POST("send_user_verification_request")
    Call<ResponseBody> send_user_verification_request(@Query("user_id") String user_id);

    @POST("user_help")
    Call<ResponseBody> user_help(@Query("user_id") String user_id);

    @POST("get_job_detail")
    Call<ResponseBody> get_job_detail(@Query("job_id") String job_id);

    /**
     * Same path and same first seven keys as update_user_profile, but with no trade,
     * certification, location or pay keys.
     */
    @Multipart
    @POST("update_profile")
    Call<ResponseBody> update_vender_profile(@Query("user_id") String user_id,
                                           @Query("first_name") String first_name,
                                           @Query("last_name") String last_name,
                                           @Query("email") String email,
                                           @Query("mobile") String mobile,
                                           @Query("company_name") String company_name,
                                           @Query("zip_code") String zip_code,
                                           @Part MultipartBody.Part communication
    );

    /**
     * Signup variant called by SignUpActivity. Compared with signUp, it drops company_name and
     * adds industry, year_of_exp, reference_code and address. Its positional order ends with
     * register_id, address, ios_register_id, and SignUpActivity passes an empty string for the
     * last one; password is again the sole form field.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<ResponseBody> signUpUser(@Query("first_name") String first_name,
                              @Query("last_name") String last_name,
                              @Query("email") String email,
                              @Field("password") String password,
                              @Query("mobile") String mobile,
                              @Query("type") String type,
                              @Query("zip_code") String zip_code,
                              @Query("industry") String industry,
                              @Query("lat") String lat,
                              @Query("lon") String lon,
                              @Query("cat_id") String cat_id,
                              @Query("year_of_exp") String year,
                              @Query("reference_code") String referance,
                              @Query("VETERAN") String VETERAN,
                              @Query("NCCER") String NCCER,
                              @Query("NCCER1") String NCCER1,
                              @Query("osha_basic") String osha_basic,
                              @Query("osha") String osha,
                              @Query("twic_current") String twic_current,
                              @Query("hair_follicle") String hair_follicle,
                              @Query("DBIDS") String dbids,
                              @Query("nccco") String nccco,
                              @Query("drug") String drug,
                              @Query("background") String background,
                              @Query("register_id") String register_id,
                              @Query("address") String address,
                              @Query("ios_register_id") String ios_register_id
    );

}
