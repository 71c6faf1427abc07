package com.ralvalin.boom.App;

import com.ralvalin.boom.Interfaces.LoadInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class AppConfig {

    /**
     * The web service; the system property boom.base_url points it elsewhere, e.g. at a stub
     * service on this machine.
     */
    public static LoadInterface loadInterface() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("boom.base_url", Config.BASE_URL))
                .build()
                .create(LoadInterface.class);
    }

    /**
     * The file part of a multipart call when no picture is chosen.
     */
    public static MultipartBody.Part emptyPart(String name) {
        return MultipartBody.Part.createFormData(name, "", RequestBody.create(MediaType.parse("image/*"), new byte[0]));
    }
}
