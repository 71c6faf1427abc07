package com.ralvalin.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvalin.boom.Activity.Main.LoginActivity;
import com.ralvalin.boom.Activity.Main.RegistrationActivity;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.User.Activity.SignUpActivity;
import com.ralvalin.boom.User.Activity.UserHomeActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, register an employer, register a worker. */
public class StartTest extends AppTestBase {

    /** Starts the app from the manifest's launcher intent and lets the splash screen wait. */
    private Activity launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void launcherOpensTheScreenOfTheStoredSession() throws Exception {
        next(launch(), LoginActivity.class);

        loggedInEmployer();
        next(launch(), VenderHomeActivity.class);

        MySharedPref.saveData(context, "type", "USER");
        next(launch(), UserHomeActivity.class);
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensTheHomeOfItsType() throws Exception {
        String email = newEmail();
        signUp("USER", email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText edt_email = login.findViewById(R.id.edt_email);
        EditText edt_pass = login.findViewById(R.id.edt_pass);

        click(login, R.id.btn_login);
        assertEquals("Enter Email", edt_email.getError());
        assertNull(ShadowDialog.getLatestDialog());

        edt_email.setText(email);
        edt_pass.setText("wrong");
        click(login, R.id.btn_login);
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MySharedPref.getData(context, "ldata", null));

        edt_pass.setText("secret");
        assertNull(AppConfig.loadInterface().login(email, "secret", "", "", "").request().url().queryParameter("password"));
        click(login, R.id.btn_login);
        next(login, UserHomeActivity.class);
        assertEquals("USER", MySharedPref.getData(context, "type", null));
        assertEquals(email, new JSONObject(MySharedPref.getData(context, "ldata", null)).getString("email"));

        click(login, R.id.txt_register);
        next(login, RegistrationActivity.class);
    }

    private RegistrationActivity fillRegistration(int type, String email, String confirm) {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(type);
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = {R.id.edt_fname, R.id.edt_lname, R.id.ext_email, R.id.edt_number, R.id.edt_company, R.id.edt_zip, R.id.edt_pass, R.id.edt_cpass};
        String[] values = {"Bob", "Stone", email, "5550111", "Stone Works", "77002", "pw", confirm};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        click(form, R.id.btn_submit);
        return form;
    }

    @Test
    public void employerRegistersAndLandsOnItsHome() throws Exception {
        String email = newEmail();
        RegistrationActivity form = fillRegistration(1, email, "other");
        assertEquals("Password should be same!!!", ((EditText) form.findViewById(R.id.edt_cpass)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form = fillRegistration(1, email, "pw");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        shadowOf(form).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(form, R.id.btn_submit);
        VenderHomeActivity home = next(form, VenderHomeActivity.class);
        assertEquals("VENDER", MySharedPref.getData(context, "type", null));
        TextView name = ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.txt_name);
        assertEquals("Bob Stone", name.getText().toString());

        JSONObject user = call(AppConfig.loadInterface().login(email, "pw", "", "", ""));
        assertEquals("Stone Works", user.getJSONObject("result").getString("company_name"));
        assertEquals("30.0", user.getJSONObject("result").getString("lat"));
        assertFalse(fillRegistration(1, email, "pw").isFinishing());
        waitFor(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void workerRegistersWithDetailsAndLandsOnItsHome() throws Exception {
        String email = newEmail();
        RegistrationActivity form = fillRegistration(0, email, "pw");
        final SignUpActivity details = next(form, SignUpActivity.class);
        final Spinner craft = details.findViewById(R.id.craft_spinner);
        waitFor(() -> craft.getAdapter() != null && craft.getAdapter().getCount() == 4);
        craft.setSelection(2);

        final android.widget.AutoCompleteTextView address = details.findViewById(R.id.edt_address);
        address.requestFocus();
        address.setText("1");
        address.setText("12 Main St");
        waitFor(() -> "12 Main St, Houston, TX".equals(address.getAdapter().getItem(0)));

        int[] ids = {R.id.edt_phone, R.id.edt_year, R.id.edt_zip, R.id.edt_refcode};
        String[] values = {"5550122", "7", "77003", "REF42"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) details.findViewById(ids[i])).setText(values[i]);
        }
        click(details, R.id.chk_nccer);
        click(details, R.id.chk_osha_thr);
        String service = System.getProperty("boom.base_url");
        System.setProperty("boom.base_url", service + "closed/");
        click(details, R.id.btn_submit);
        waitFor(() -> "Unknown method".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("boom.base_url", service);
        click(details, R.id.chk_osha_thr);
        click(details, R.id.btn_submit);
        next(details, UserHomeActivity.class);
        assertTrue(form.isFinishing());

        JSONObject user = call(AppConfig.loadInterface().login(email, "pw", "", "", "")).getJSONObject("result");
        assertEquals("USER", user.getString("type"));
        assertEquals("YES", user.getString("NCCER"));
        assertEquals("0", user.getString("osha"));
        assertEquals("NO", user.getString("VETERAN"));
        assertEquals("REF42", user.getString("reference_code"));
        assertEquals("3", user.getString("cat_id"));
        assertEquals("" + LAT, user.getString("lat"));
        assertNotNull(MySharedPref.getData(context, "ldata", null));
    }
}
