/*
 * Hosts the feed fragment in the activity's single container.
 */
package com.ralvalin.boom.User.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralvalin.boom.R;
import com.ralvalin.boom.User.Fragment.FeedFragment;

/**
 * The worker's home: the feed.
 */
public class UserHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        // After recreation the fragment manager restores the feed itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.boxxxxx, new FeedFragment()).commit();
        }
    }
}
