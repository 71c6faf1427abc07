/*
 * Hosts the vendor's main screen: a toolbar title, a bottom navigation bar and a side drawer that
 * swap fragments into one container. Both menus go through the static addFragment, which relies on
 * the static FragmentManager set in onCreate. The drawer header shows the name and photo from the
 * "ldata" JSON in MySharedPref. Logout clears "ldata", "user_id" and "type" and opens
 * LoginActivity. The job-list link and the menu icon are made visible only on the My Job screen.
 */
package com.ralvalin.boom.Vender.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ralvalin.boom.Activity.Main.LoginActivity;
import com.ralvalin.boom.App.BottomNavigationViewHelper;
import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.User.Fragment.FeedFragment;
import com.ralvalin.boom.Vender.Fragment.MyApplicantFragment;
import com.ralvalin.boom.Vender.Fragment.MyContactFragment;
import com.ralvalin.boom.Vender.Fragment.MyJobFragment;
import com.ralvalin.boom.Vender.Fragment.MyProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class VenderHomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private ImageView img_menu;
    /**
     * Static so that addFragment can be static. onCreate must have run before any addFragment
     * call, or fm is null.
     */
    private static FragmentManager fm;
    /**
     * Public and static so code outside this activity can reach the bar; it is assigned in
     * onCreate.
     */
    public static BottomNavigationView navigation;
    private TextView txt_ttl,txt_list;
    private CircleImageView img_user;
    private TextView txt_name;
    /**
     * Bottom-bar handler: each known item replaces the fragment and resets the title and the two
     * toolbar controls.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Stays false for ids not listed below; returning false tells BottomNavigationView not
            // to mark that item selected.
            boolean flag=false;
            switch (item.getItemId()) {
                case R.id.find_nav:
                    addFragment(new MyJobFragment(),false);
                    txt_ttl.setText("My Job");
                    // The job-list link and the drawer icon belong only to My Job; each other tab
                    // hides both.
                    txt_list.setVisibility(View.VISIBLE);
                    img_menu.setVisibility(View.VISIBLE);
                    flag=true;
                    break;
                case R.id.applicant_nav:
                    addFragment(new MyApplicantFragment(),false);
                    txt_ttl.setText("My Applicant");
                    txt_list.setVisibility(View.GONE);
                    img_menu.setVisibility(View.GONE);
                    flag=true;
                    break;
                case R.id.contact_nav:
                    addFragment(new MyContactFragment(),false);
                    txt_ttl.setText("Contact");
                    txt_list.setVisibility(View.GONE);
                    img_menu.setVisibility(View.GONE);
                    flag=true;
                    break;
                case R.id.profile_nav:
                    addFragment(new MyProfileFragment(),false);
                    txt_ttl.setText("Profile");
                    txt_list.setVisibility(View.GONE);
                    img_menu.setVisibility(View.GONE);
                    flag=true;
                    break;
            }
            return flag;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vender_home);
        // Assigned before any fragment work below, since setSelectedItemId and addFragment both
        // use it.
        fm=getSupportFragmentManager();

        findId();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header is the first header view; its name and photo are filled from the
        // stored profile.
        View header = navigationView.getHeaderView(0);
        img_user=header.findViewById(R.id.img_user);

        txt_name=header.findViewById(R.id.txt_name);

        // Holds the logged-in profile as a JSON string with first_name, last_name and image keys.
        String ldata= MySharedPref.getData(this,"ldata","");

        // Any parse failure or missing key is caught, leaving the header as the layout defines it.
        try {
            Log.e("ladat",""+ldata);
            JSONObject object=new JSONObject(ldata);

            txt_name.setText(object.getString("first_name")+" "+object.getString("last_name"));

            Picasso.with(this)
                    .load(object.getString("image"))
                    .error(R.drawable.loading_image)
                    .into(img_user);

        } catch (Exception e) {
            e.printStackTrace();
        }

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        navigation=findViewById(R.id.navigation);
        BottomNavigationViewHelper.removeShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks My Job as selected on the bottom bar at startup.
        navigation.setSelectedItemId(R.id.find_nav);

        // Shows My Job and its title explicitly, so the first screen is set even if the selection
        // above fires no callback.
        addFragment(new MyJobFragment(),false);
        txt_ttl.setText("My Job");

        txt_list.setOnClickListener(this);
    }

    private void findId() {
        img_menu=findViewById(R.id.img_menu);
        txt_ttl=findViewById(R.id.txt_ttl);
        txt_list=findViewById(R.id.txt_list);
    }

    /**
     * Replaces the fragment in the container with the given one. With addToBackstack false the
     * previous fragment is dropped, so Back leaves the activity instead of returning to it. Every
     * call shown passes false.
     */
    public static void addFragment(Fragment fragment, boolean addToBackstack){
        FragmentTransaction transaction=fm.beginTransaction();
        // Replace removes whatever fragment the container holds, so only one fragment is shown at
        // a time.
        transaction.replace(R.id.boxxxxx, fragment,"");
        if(addToBackstack){
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first; only a closed drawer lets Back reach the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vender_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer items mirror the bottom-bar cases, setting the same title and visibility. Feed
        // comes from the user-side package and has no bottom-bar entry.
        if (id == R.id.nav_home) {
            addFragment(new MyJobFragment(),false);
            txt_ttl.setText("My Job");
            txt_list.setVisibility(View.VISIBLE);
            img_menu.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.nav_addjob) {
            // Opens a separate activity; the current fragment and title stay as they were.
            Intent i = new Intent(VenderHomeActivity.this, CategoryListActivity.class);
            startActivity(i);
        }
        else if (id == R.id.nav_profile) {
            addFragment(new MyProfileFragment(),false);
            txt_ttl.setText("Profile");
            txt_list.setVisibility(View.GONE);
            img_menu.setVisibility(View.GONE);
        }
        else if (id == R.id.nav_contact) {
            addFragment(new MyContactFragment(),false);
            txt_ttl.setText("Contact");
            txt_list.setVisibility(View.GONE);
            img_menu.setVisibility(View.GONE);
        }
        else if (id == R.id.nav_logout) {
            showLogOutDialog();
        }
        else if (id == R.id.nav_feed) {
            addFragment(new FeedFragment(),false);
            txt_ttl.setText("Feed");
            txt_list.setVisibility(View.GONE);
            img_menu.setVisibility(View.GONE);
        }
        else if (id == R.id.nav_apply) {
            addFragment(new MyApplicantFragment(),false);
            txt_ttl.setText("My Applicant");
            txt_list.setVisibility(View.GONE);
            img_menu.setVisibility(View.GONE);
        }

        // Runs for every drawer item, including logout and add-job, so the drawer always closes
        // after a tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation in a dialog using the logout_dialog layout. Cancel only dismisses it;
     * OK clears the session and opens the login screen.
     */
    public void showLogOutDialog() {
        final Dialog dialog = new Dialog(VenderHomeActivity.this);
        dialog.setContentView(R.layout.logout_dialog);
        dialog.setTitle("Boom");
        dialog.show();
        Button complet_btn=dialog.findViewById(R.id.btn_ok);
        final Button declineButton = dialog.findViewById(R.id.btn_cancel);

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        complet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Saving null over the three session keys clears the stored login, profile and
                // account type.
                MySharedPref.saveData(getApplicationContext(),"ldata",null);
                MySharedPref.saveData(getApplicationContext(),"user_id",null);
                MySharedPref.saveData(getApplicationContext(),"type",null);

                Toast.makeText(VenderHomeActivity.this,"Success",Toast.LENGTH_SHORT).show();
                Intent i = new Intent(VenderHomeActivity.this, LoginActivity.class);
                startActivity(i);
                // Finishing here means Back from the login screen cannot return to this vendor
                // screen.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // txt_list is the only view that registers this activity as its click listener.
        if(view==txt_list){
            Intent i = new Intent(VenderHomeActivity.this, MyJobListActivity.class);
            startActivity(i);
        }
    }
}
