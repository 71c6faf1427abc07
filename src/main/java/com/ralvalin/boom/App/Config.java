/*
 * Constants shared across the app: a preference-store name, two event keys with two notification
 * ids, a topic name, and the base URLs for the web service and for uploaded images.
 */
package com.ralvalin.boom.App;

public class Config {

    public static final String SHARED_PREF = "ah_firebase";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 100;
    public static final String TOPIC_GLOBAL = "global";
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;


    public static final  String BASE_URL = "http://service-host.example/webservice/";
    public static final  String IMAGE_BASE_URL = "http://service-host.example/uploads/images/";
}
