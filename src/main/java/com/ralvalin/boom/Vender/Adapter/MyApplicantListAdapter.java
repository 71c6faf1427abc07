/*
 * Shows applicants grouped by category. Each row shows the category name of the first CatId entry
 * of its MyapplicantResult and holds a nested RecyclerView that lists that entry's user details
 * through MyApplicantDetailsListAdapter. The plus image toggles the nested list, and every bind
 * resets it to collapsed, so a rebound or recycled row never keeps its expanded state. No network
 * calls are made here.
 */
package com.ralvalin.boom.Vender.Adapter;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalin.boom.App.MySharedPref;
import com.ralvalin.boom.R;
import com.ralvalin.boom.Vender.Result.CatId;
import com.ralvalin.boom.Vender.Result.MyapplicantResult;

import java.util.List;

public class MyApplicantListAdapter extends RecyclerView.Adapter<MyApplicantListAdapter.ViewHolder>{
    private Activity activity;
    private List<MyapplicantResult> result;
    private String user_id;

    /**
     * Holds the category title, the toggle image and the nested list for one
     * applicant_job_cat_item row; the row click itself does nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_catname;
        ImageView img_pluse;
        RecyclerView Rvsubcat;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_catname=itemView.findViewById(R.id.txt_catname);
            img_pluse=itemView.findViewById(R.id.img_pluse);
            Rvsubcat=itemView.findViewById(R.id.Rvsubcat);
        }

        @Override
        public void onClick(View view) {
           
        }
    }

    /**
     * user_id is read from shared preferences when activity is non-null; the list is kept by
     * reference.
     */
    public MyApplicantListAdapter(Activity activity, List<MyapplicantResult> list) {
        this.activity = activity;
        this.result = list;

        if(activity != null) {
            user_id = MySharedPref.getData(activity, "user_id", "");
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applicant_job_cat_item, parent, false);
        return new MyApplicantListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Only the first CatId entry is used. An empty CatId list throws here, and the catch
            // below leaves the row unbound.
            holder.txt_catname.setText(result.get(position).getCatId().get(0).getCategory());

            /** Expand & Collaps Calculation*/
            holder.Rvsubcat.setVisibility(View.GONE);
            // The collapsed state is reset on each bind to match the hidden nested list, so the
            // icon and the visibility always agree.
            holder.img_pluse.setBackgroundResource(R.drawable.ic_add_black_24dp);
            holder.img_pluse.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Toggles on the current visibility: VISIBLE becomes GONE with the add icon, and
                  // any other state becomes VISIBLE with the remove icon.
                  if(holder.Rvsubcat.getVisibility()==View.VISIBLE) {
                      holder.Rvsubcat.setVisibility(View.GONE);
                      holder.img_pluse.setBackgroundResource(R.drawable.ic_add_black_24dp);
                  }
                  else {
                      holder.Rvsubcat.setVisibility(View.VISIBLE);
                      holder.img_pluse.setBackgroundResource(R.drawable.ic_remove_black_24dp);
                  }
              }
            });

            /** Set Adapter */
            holder.Rvsubcat.setHasFixedSize(true);
            // Each bind needs its own layout manager, because a LayoutManager can be attached to
            // only one RecyclerView at a time.
            final LinearLayoutManager layoutManager  = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.Rvsubcat.setLayoutManager(layoutManager);
            holder.Rvsubcat.setItemAnimator(new DefaultItemAnimator());

            // The nested adapter gets the first CatId entry's user details plus that CatId itself.
            MyApplicantDetailsListAdapter adapter=new MyApplicantDetailsListAdapter(activity,result.get(position).getCatId().get(0).getUserDetail(),result.get(position).getCatId().get(0));
            holder.Rvsubcat.setAdapter(adapter);

        } catch (Exception e) {
            // Any exception, including a missing CatId entry, is only printed, so the row may keep
            // a recycled title.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }
}
