/*
 * Robolectric tests for the employer's home screen, run as a logged-in employer against the stub
 * web service. Each test seeds the server directly through the app's own interface and builds
 * VenderHomeActivity with home(). It then drives bottom-navigation tabs or drawer items and checks
 * the fragment and title that result. Server answers arrive asynchronously, so checks that depend
 * on them go through waitFor, which idles the main looper between polls. Actions that change data
 * are confirmed by asking the server again.
 */
package com.ralvalin.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalin.boom.Activity.Main.LoginActivity;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.Interfaces.LoadInterface;
import com.ralvalin.boom.User.Fragment.FeedFragment;
import com.ralvalin.boom.Vender.Activity.ApplicantDetailsActivity;
import com.ralvalin.boom.Vender.Activity.MyJobListActivity;
import com.ralvalin.boom.Vender.Activity.VenderHomeActivity;
import com.ralvalin.boom.Vender.Fragment.MyApplicantFragment;
import com.ralvalin.boom.Vender.Fragment.MyContactFragment;
import com.ralvalin.boom.Vender.Fragment.MyJobFragment;
import com.ralvalin.boom.Vender.Fragment.MyProfileFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Employer home, my applicants, profile, feed, contact. */
public class HomeTest extends AppTestBase {
    /**
     * Calls made through this bypass the screens, standing in for another device that creates data
     * or reads back what the app saved.
     */
    private final LoadInterface service = AppConfig.loadInterface();
    /**
     * Set by home(); shownFragment, tab and drawerItem read it, so home() must run before any of
     * them.
     */
    private VenderHomeActivity home;

    private VenderHomeActivity home() {
        return home = Robolectric.buildActivity(VenderHomeActivity.class).setup().get();
    }

    private Fragment shownFragment(Class<? extends Fragment> type, String title) {
        // Idling lets the pending fragment transaction commit before the container is inspected;
        // then both the fragment class and the title text must match.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.boxxxxx);
        assertEquals(type, fragment.getClass());
        assertEquals(title, ((TextView) home.findViewById(R.id.txt_ttl)).getText().toString());
        return fragment;
    }

    /**
     * Selecting by id fires the bottom navigation's listener the same way a tap would.
     */
    private Fragment tab(int id, Class<? extends Fragment> type, String title) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(id);
        return shownFragment(type, title);
    }

    private void drawerItem(int id, Class<? extends Fragment> type, String title) {
        // Calls the activity's drawer handler directly with the menu item, with no drawer opening
        // or click dispatch involved.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(id));
        shownFragment(type, title);
    }

    @Test
    public void eachTabAndDrawerItemShowsItsScreenAndTitle() throws Exception {
        loggedInEmployer();
        home();
        // A fresh home starts on My Job, where the txt_list link is visible; the applicant tab
        // then hides it.
        shownFragment(MyJobFragment.class, "My Job");
        assertTrue(shown(home.findViewById(R.id.txt_list)));
        tab(R.id.applicant_nav, MyApplicantFragment.class, "My Applicant");
        assertFalse(shown(home.findViewById(R.id.txt_list)));
        View contact = tab(R.id.contact_nav, MyContactFragment.class, "Contact").getView();
        // The contact screen's first child must show the contact_text string resource verbatim.
        assertEquals(context.getString(R.string.contact_text),
                ((TextView) ((ViewGroup) contact).getChildAt(0)).getText().toString());
        tab(R.id.profile_nav, MyProfileFragment.class, "Profile");
        tab(R.id.find_nav, MyJobFragment.class, "My Job");

        drawerItem(R.id.nav_feed, FeedFragment.class, "Feed");
        drawerItem(R.id.nav_apply, MyApplicantFragment.class, "My Applicant");
        drawerItem(R.id.nav_contact, MyContactFragment.class, "Contact");
        drawerItem(R.id.nav_profile, MyProfileFragment.class, "Profile");
        drawerItem(R.id.nav_home, MyJobFragment.class, "My Job");

        // The txt_list link opens the full job list as a separate activity.
        click(home, R.id.txt_list);
        next(home, MyJobListActivity.class);
    }

    @Test
    public void logoutAsksAndOnlyOkEndsTheSession() throws Exception {
        loggedInEmployer();
        home();
        // Logout keeps My Job in place and only raises a confirmation dialog; cancel must dismiss
        // it and keep the stored session.
        drawerItem(R.id.nav_logout, MyJobFragment.class, "My Job");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MySharedPref.getData(context, "ldata", null) != null);

        drawerItem(R.id.nav_logout, MyJobFragment.class, "My Job");
        // OK clears both the ldata and type keys and moves to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        next(home, LoginActivity.class);
        assertNull(MySharedPref.getData(context, "ldata", null));
        assertNull(MySharedPref.getData(context, "type", null));
    }

    @Test
    public void myApplicantsAreGroupedByCategoryAndOpenTheirDetails() throws Exception {
        String employer = loggedInEmployer().getString("id");
        JSONObject worker = signUp("USER", newEmail());
        String[] jobs = new String[2];
        // Two jobs, in categories 1 and 2, each applied to by the same worker, should produce two
        // category groups.
        for (int i = 0; i < 2; i++) {
            jobs[i] = addJob(employer, "" + (i + 1)).getString("id");
            call(service.acceptJobs(worker.getString("id"), jobs[i]));
        }
        home();
        tab(R.id.applicant_nav, MyApplicantFragment.class, "My Applicant");
        final RecyclerView categories = home.findViewById(R.id.RVapplicant);
        waitFor(() -> categories.getChildCount() == 2);
        // Groups appear in category order: the category 1 job shows under Welder, the category 2
        // job under Electrician.
        assertEquals("Welder", ((TextView) categories.getChildAt(0).findViewById(R.id.txt_catname)).getText().toString());
        assertEquals("Electrician", ((TextView) categories.getChildAt(1).findViewById(R.id.txt_catname)).getText().toString());

        View row = categories.getChildAt(0);
        final RecyclerView people = row.findViewById(R.id.Rvsubcat);
        // The plus icon toggles the applicant list under its category: the first click shows it,
        // the second hides it, and the third shows it again, after which the single worker must
        // load.
        row.findViewById(R.id.img_pluse).performClick();
        assertTrue(shown(people));
        row.findViewById(R.id.img_pluse).performClick();
        assertFalse(shown(people));
        row.findViewById(R.id.img_pluse).performClick();
        waitFor(() -> people.getChildCount() == 1);
        people.getChildAt(0).performClick();

        // Tapping the worker opens their details, where the experience of 5 from sign-up reads
        // "Year of Experience: 5".
        ApplicantDetailsActivity details = next(home, ApplicantDetailsActivity.class);
        assertEquals("Year of Experience: 5", ((TextView) details.findViewById(R.id.txt_experience)).getText().toString());
        click(details, R.id.btn_no);
        waitFor(details::isFinishing);
        // Declining closes the details screen, and the server's reply for the first job's requests
        // then carries status 0.
        assertEquals("0", call(service.get_employer_accepted_request(jobs[0])).getString("status"));
    }

    @Test
    public void myApplicantsWithoutAnyShowTheEmptyView() throws Exception {
        loggedInEmployer();
        home();
        tab(R.id.applicant_nav, MyApplicantFragment.class, "My Applicant");
        // With no applications, the empty view replaces the category list.
        waitFor(() -> shown(home.findViewById(R.id.lay_data)));
        assertFalse(shown(home.findViewById(R.id.RVapplicant)));
    }

    @Test
    public void profileIsShownCheckedAndSaved() throws Exception {
        String employer = loggedInEmployer().getString("id");
        home();
        tab(R.id.profile_nav, MyProfileFragment.class, "Profile");
        final EditText name = home.findViewById(R.id.edt_fname);
        // The profile loads from the server, so the first name is awaited before other fields are
        // read.
        waitFor(() -> name.getText().toString().equals("Ann"));
        assertEquals("5550100", ((EditText) home.findViewById(R.id.edt_number)).getText().toString());

        ((EditText) home.findViewById(R.id.edt_company)).setText("Lee Builders");
        EditText zip = home.findViewById(R.id.edt_zip);
        // An empty zip must stop the save at validation: the field gets an error and no dialog
        // opens.
        zip.setText("");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(home, R.id.btn_save);
        assertEquals("Enter Zip Code", zip.getError());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        zip.setText("77009");
        click(home, R.id.btn_save);
        // A successful save rewrites the stored session JSON, so the new company name appears in
        // ldata; the server's profile must hold the new zip as well.
        waitFor(() -> MySharedPref.getData(context, "ldata", "").contains("Lee Builders"));
        assertEquals("77009", call(service.get_profile(employer)).getJSONObject("result").getString("zip_code"));
    }

    @Test
    public void feedListsTheStories() throws Exception {
        String user = loggedInEmployer().getString("id");
        // Two stories are added directly, in order, before the feed screen loads them.
        call(service.addFeed(user, "First story", AppConfig.emptyPart("profile_image")));
        call(service.addFeed(user, "Second story", AppConfig.emptyPart("profile_image")));
        home();
        drawerItem(R.id.nav_feed, FeedFragment.class, "Feed");
        final ListView feed = home.findViewById(R.id.lv_feed);
        // At least two rows must be laid out before the list is read.
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() >= 2);
        int last = feed.getAdapter().getCount() - 1;
        // The row for the last adapter position is built through the adapter, which works even if
        // that row is off screen; it must be the story added second.
        View row = feed.getAdapter().getView(last, null, feed);
        assertEquals("Second story", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
    }
}
