/*
 * Shows the applicants for one job, started with the job's id as an extra; the back arrow closes
 * it.
 */
package com.ralvalin.boom.Vender.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Adapter.ApplicantListAdapter;
import com.ralvalin.boom.Vender.Result.ApplicantResult;

import java.util.ArrayList;

/**
 * The applicants of the job given as "job_id"; ApplicantListAdapter fills the list through the
 * static views, and the details screen closes this one through applicantActivity.
 */
public class ApplicantActivity extends AppCompatActivity {
    public static RecyclerView RVapplicantjob;
    public static TextView lay_data;
    public static Activity applicantActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant);
        // Kept in a static so another screen can finish this one. It still points here after this
        // screen closes, until another instance replaces it.
        applicantActivity = this;

        RVapplicantjob = findViewById(R.id.RVapplicantjob);
        lay_data = findViewById(R.id.lay_data);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The views are assigned above before the load starts, so the adapter's results land in
        // this screen; the empty list is only its starting content.
        new ApplicantListAdapter(this, new ArrayList<ApplicantResult>(), getIntent().getStringExtra("job_id")).getJobCall();
    }
}
