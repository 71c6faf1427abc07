/*
 * Shows the employer's current jobs on a full screen, with a back arrow that closes it.
 */
package com.ralvalin.boom.Vender.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Fragment.CurrentJobFragment;

/**
 * The current jobs on a screen of their own.
 */
public class MyJobListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_job_list);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // On recreation the fragment manager brings back the existing CurrentJobFragment, so a new
        // one is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.job_container, new CurrentJobFragment()).commit();
        }
    }
}
