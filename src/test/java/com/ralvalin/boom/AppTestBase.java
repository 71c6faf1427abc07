package com.ralvalin.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Call;
import okhttp3.ResponseBody;
import stub.StubWebService;

/**
 * Runs the app against the stub web service: the one given as boom.base_url, else one started
 * here. Gives the device a position and a geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.HoustonGeocoder.class)
public abstract class AppTestBase {
    protected static final double LAT = 29.76, LON = -95.37;
    private static int emails;

    /** Finds every address in Houston. */
    @Implements(Geocoder.class)
    public static class HoustonGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, name + ", Houston, TX");
            address.setLatitude(LAT);
            address.setLongitude(LON);
            return Collections.singletonList(address);
        }
    }

    static {
        if (System.getProperty("boom.base_url") == null) {
            try {
                int port = StubWebService.start(0).getAddress().getPort();
                System.setProperty("boom.base_url", "http://127.0.0.1:" + port + "/webservice/");
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    protected Context context;

    @Before
    public void setUpDevice() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.0);
        location.setLongitude(-95.0);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    protected static String newEmail() {
        return "user" + System.nanoTime() + "." + (++emails) + "@example.com";
    }

    /** Runs a call of the app's own interface, as another device would, and returns its JSON. */
    protected static JSONObject call(Call<ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    /** Signs up a user of the type and returns it. */
    protected static JSONObject signUp(String type, String email) throws Exception {
        return call(AppConfig.loadInterface().signUpUser("Ann", "Lee", email, "secret", "5550100", type, "77001",
                "Oilfield", "" + LAT, "" + LON, "1", "5", "", "YES", "NO", "NO", "1", "0", "1", "NO", "NO", "0",
                "1", "0", "", "12 Main St", "")).getJSONObject("result");
    }

    /** Adds a job of the employer's in the category and returns it. */
    protected static JSONObject addJob(String employer, String cat_id) throws Exception {
        return call(AppConfig.loadInterface().add_user_request(employer, cat_id, "5 Oak St", "1", "2", "15", "Weld pipes",
                "", "", "3", "", "5550133", AppConfig.emptyPart("image"))).getJSONObject("result");
    }

    /** Signs up an employer and stores its session, as a log-in does. */
    protected JSONObject loggedInEmployer() throws Exception {
        JSONObject user = signUp("VENDER", newEmail());
        MySharedPref.saveData(context, "ldata", "" + user);
        MySharedPref.saveData(context, "user_id", user.getString("id"));
        MySharedPref.saveData(context, "type", "VENDER");
        return user;
    }

    /** Lets the app's answers arrive until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The activity that the given one started, checked to be of the type, and started in turn. */
    protected static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
