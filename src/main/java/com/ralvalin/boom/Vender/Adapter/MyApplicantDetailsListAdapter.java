/*
 * Binds each worker in the given list to a row showing full name and address. A tap starts the
 * applicant details screen with that worker as the "data" extra.
 */
package com.ralvalin.boom.Vender.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Activity.ApplicantDetailsActivity;
import com.ralvalin.boom.Vender.Result.CatId;
import com.ralvalin.boom.Vender.Result.UserDetail;

import java.util.List;

/**
 * The workers of one category; a worker opens the details screen.
 */
public class MyApplicantDetailsListAdapter extends RecyclerView.Adapter<MyApplicantDetailsListAdapter.ViewHolder> {
    private Activity activity;
    /**
     * This is the caller's list itself, not a copy; changes to it show only after the adapter is
     * notified of them.
     */
    private List<UserDetail> result;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name, txt_address;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_address = itemView.findViewById(R.id.txt_address);
        }
    }

    public MyApplicantDetailsListAdapter(Activity activity, List<UserDetail> list, CatId catId) {
        this.activity = activity;
        this.result = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applicant_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // First and last name are joined by a single space into one line.
        holder.txt_name.setText(result.get(position).getFirstName() + " " + result.get(position).getLastName());
        holder.txt_address.setText(result.get(position).getAddress());

        // A listener is set on every bind, replacing the one from the row's earlier use, so a
        // reused row opens the worker it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, ApplicantDetailsActivity.class);
                // The worker object itself travels in the intent under "data", rather than an id.
                i.putExtra("data", result.get(position));
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return result.size();
    }
}
