/*
 * Robolectric tests for the employer's job screens: adding a job from the drawer, editing and
 * completing it, and handling a worker's application from the applicant list through the details
 * screen. Each test seeds data through the app's interface and follows each screen into the
 * activity it starts via next. After each action it confirms the change on screen and by reading
 * it back from the server. Lists load asynchronously, so rows are read only after row has waited
 * for the adapter and the laid-out children to reach the expected count.
 */
package com.ralvalin.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.Interfaces.LoadInterface;
import com.ralvalin.boom.Vender.Activity.ApplicantActivity;
import com.ralvalin.boom.Vender.Activity.ApplicantDetailsActivity;
import com.ralvalin.boom.Vender.Activity.CategoryListActivity;
import com.ralvalin.boom.Vender.Activity.EditJobActivity;
import com.ralvalin.boom.Vender.Activity.MyJobListActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;
import com.ralvalin.boom.Vender.Fragment.CurrentJobFragment;
import com.ralvalin.boom.Vender.Result.ApplicantResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Current jobs, add and edit a job, applicants, applicant details. */
public class JobsTest extends AppTestBase {
    /**
     * Direct calls to the server, used to seed jobs and applications and to check what the screens
     * saved.
     */
    private final LoadInterface service = AppConfig.loadInterface();

    private JSONArray currentJobs(String employer) throws Exception {
        // optJSONArray gives null when the reply has no result array, which is how the completion
        // test sees that no current job remains.
        return call(service.get_employer_job_list(employer, "", "", "CURRENT")).optJSONArray("result");
    }

    /** The item view at the position, once the list holds the count. */
    private static View row(final RecyclerView list, final int count, int position) throws Exception {
        // Both counts matter: the adapter may already hold the items before the RecyclerView has
        // laid out their views, and getChildAt would then return null or an old row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void employerAddsAJobFromTheDrawerAndSeesItInMyJob() throws Exception {
        String employer = loggedInEmployer().getString("id");
        ActivityController<VenderHomeActivity> controller = Robolectric.buildActivity(VenderHomeActivity.class).setup();
        VenderHomeActivity home = controller.get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The add-job drawer item starts the category picker rather than switching a fragment.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_addjob));

        CategoryListActivity categories = next(home, CategoryListActivity.class);
        final ListView list = categories.findViewById(R.id.lv_category);
        // Four categories are offered, and position 1 is the Electrician category checked below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(1);
        EditJobActivity form = next(categories, EditJobActivity.class);

        int[] ids = {R.id.edt_address, R.id.edt_desc, R.id.edt_days, R.id.edt_mobile};
        String[] values = {"5 Oak St", "Wire a plant", "3", "5550144"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // Every field but pay is filled, so saving must stop at the pay check with an error and no
        // new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(form, R.id.btn_save);
        assertEquals("Enter Pay Per Hour", ((EditText) form.findViewById(R.id.edt_pay)).getError());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) form.findViewById(R.id.edt_pay)).setText("15");
        click(form, R.id.btn_save);
        // A valid save must end with the form finishing.
        waitFor(form::isFinishing);

        JSONObject job = currentJobs(employer).getJSONObject(0);
        assertEquals("Electrician", job.getString("category_name"));
        // The stored latitude is the geocoder's 29.76 for the typed address, not the device's last
        // known 30.0, so the job's position comes from its address.
        assertEquals("" + LAT, job.getString("lat"));

        // Pausing and resuming home makes My Job show the new job, with its pay as "$15 per hour".
        controller.pause().resume();
        View row = row(CurrentJobFragment.RVmyjob, 1, 0);
        assertEquals("Electrician", text(row, R.id.txt_catname));
        assertEquals("5 Oak St", text(row, R.id.txt_address));
        assertEquals("$15 per hour", text(row, R.id.txt_amount));
    }

    @Test
    public void employerEditsAndCompletesAJob() throws Exception {
        String employer = loggedInEmployer().getString("id");
        // addJob seeds a category 1 job paying 15 with the description Weld pipes, the values the
        // edit form must show.
        addJob(employer, "1");
        ActivityController<VenderHomeActivity> controller = Robolectric.buildActivity(VenderHomeActivity.class).setup();
        VenderHomeActivity home = controller.get();
        // Home is paused before the job list opens, as it would be when covered, so resuming it
        // later exercises its refresh.
        controller.pause();
        click(home, R.id.txt_list);
        MyJobListActivity jobs = next(home, MyJobListActivity.class);

        // The edit button on the first row opens the form prefilled from that job.
        row(CurrentJobFragment.RVmyjob, 1, 0).findViewById(R.id.btn_edit).performClick();
        EditJobActivity form = next(jobs, EditJobActivity.class);
        EditText pay = form.findViewById(R.id.edt_pay);
        assertEquals("15", pay.getText().toString());
        assertEquals("Weld pipes", ((EditText) form.findViewById(R.id.edt_desc)).getText().toString());
        pay.setText("20");
        click(form, R.id.btn_save);
        waitFor(form::isFinishing);
        // Still exactly one current job: saving an edit updates the job instead of adding another.
        assertEquals(1, currentJobs(employer).length());

        // Closing the list and resuming home must refresh My Job until the row shows the new pay
        // of 20.
        jobs.finish();
        controller.resume();
        final RecyclerView list = home.findViewById(R.id.RVmyjob);
        waitFor(() -> "$20 per hour".equals(text(row(list, 1, 0), R.id.txt_amount)));

        // The complete button ends the job: the empty view replaces the list, and the server
        // returns no current jobs.
        View complete = row(CurrentJobFragment.RVmyjob, 1, 0).findViewById(R.id.btn_field);
        complete.performClick();
        waitFor(() -> shown(CurrentJobFragment.lay_data));
        assertFalse(shown(CurrentJobFragment.RVmyjob));
        assertNull(currentJobs(employer));
        // Clicking the same button again, for a job no longer current, must end in the app's error
        // toast.
        complete.performClick();
        waitFor(() -> "Something is wrong....".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void employerConsidersThenAcceptsAnApplicant() throws Exception {
        String employer = loggedInEmployer().getString("id");
        String job = addJob(employer, "1").getString("id");
        JSONObject worker = signUp("USER", newEmail());
        // The worker applies as another device would; their sign-up data then fills the applicant
        // row.
        call(service.acceptJobs(worker.getString("id"), job));

        ApplicantActivity applicants = Robolectric.buildActivity(ApplicantActivity.class,
                new Intent(context, ApplicantActivity.class).putExtra("job_id", job)).setup().get();
        View row = row(ApplicantActivity.RVapplicantjob, 1, 0);
        assertEquals("Ann Lee", text(row, R.id.txt_name));
        assertEquals("12 Main St", text(row, R.id.txt_address));
        assertEquals("Experience: 5", text(row, R.id.txt_exp));
        assertEquals("5550100", text(row, R.id.txt_number));
        RecyclerView.Adapter adapter = ApplicantActivity.RVapplicantjob.getAdapter();
        // This simulates a recycled holder: its photo gets a red placeholder before position 0 is
        // bound, and binding must replace it so no earlier row's image stays.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(ApplicantActivity.RVapplicantjob, 0);
        ImageView photo = recycled.itemView.findViewById(R.id.img_user);
        photo.setImageDrawable(new ColorDrawable(Color.RED));
        adapter.bindViewHolder(recycled, 0);
        assertFalse(photo.getDrawable() instanceof ColorDrawable);

        // With the image key removed, Gson gives an ApplicantResult whose image is null; the
        // details screen must still open and show the name.
        JSONObject withoutImage = call(service.get_employer_accepted_request(job)).getJSONArray("result").getJSONObject(0);
        withoutImage.remove("image");
        ApplicantDetailsActivity partial = Robolectric.buildActivity(ApplicantDetailsActivity.class, new Intent(context,
                ApplicantDetailsActivity.class).putExtra("data", new Gson().fromJson("" + withoutImage, ApplicantResult.class)))
                .setup().get();
        assertEquals("Ann Lee", ((TextView) partial.findViewById(R.id.txt_name)).getText().toString());

        // Considering the applicant reloads the list, seen as a different view at position 0, and
        // the server status becomes Consider.
        row.findViewById(R.id.lay_consider).performClick();
        waitFor(() -> ApplicantActivity.RVapplicantjob.getAdapter() != null
                && row(ApplicantActivity.RVapplicantjob, 1, 0) != row);
        assertEquals("Consider", call(service.get_employer_accepted_request(job))
                .getJSONArray("result").getJSONObject(0).getString("status"));

        row(ApplicantActivity.RVapplicantjob, 1, 0).findViewById(R.id.btn_details).performClick();
        ApplicantDetailsActivity details = next(applicants, ApplicantDetailsActivity.class);
        assertEquals("Ann Lee", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
        // chk_vet and chk_osha_basic are ticked and chk_nccer is not, following the flags sent at
        // sign-up.
        assertTrue(((CheckBox) details.findViewById(R.id.chk_vet)).isChecked());
        assertTrue(((CheckBox) details.findViewById(R.id.chk_osha_basic)).isChecked());
        assertFalse(((CheckBox) details.findViewById(R.id.chk_nccer)).isChecked());

        // Accepting closes both the details screen and the applicant list, and the server status
        // becomes Accept.
        click(details, R.id.btn_yes);
        waitFor(details::isFinishing);
        assertTrue(applicants.isFinishing());
        assertEquals("Accept", call(service.get_employer_accepted_request(job))
                .getJSONArray("result").getJSONObject(0).getString("status"));
    }

    @Test
    public void aJobWithoutApplicantsShowsTheEmptyView() throws Exception {
        String job = addJob(loggedInEmployer().getString("id"), "2").getString("id");
        // A job no one applied to shows the empty view in place of the applicant list.
        Robolectric.buildActivity(ApplicantActivity.class,
                new Intent(context, ApplicantActivity.class).putExtra("job_id", job)).setup();
        waitFor(() -> shown(ApplicantActivity.lay_data));
        assertFalse(shown(ApplicantActivity.RVapplicantjob));
    }
}
