/*
 * Fetches the job categories and lists their names. A tap opens the job form with the chosen
 * category's id and no job data, so the form adds a job rather than editing one. The back arrow
 * closes the screen.
 */
package com.ralvalin.boom.Vender.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adding a job starts with its category; a pick opens the empty job form.
 */
public class CategoryListActivity extends AppCompatActivity {
    private ListView lv_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        lv_category = findViewById(R.id.lv_category);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCategoryCall();
    }

    private void getCategoryCall() {
        // A failure answer shows the service's message as a toast and leaves the list empty.
        AppConfig.loadInterface().get_category().enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) throws JSONException {
                JSONArray array = object.getJSONArray("result");
                // These are parallel arrays: index i holds the name shown in row i and the id sent
                // when row i is tapped, so a tap on the third row sends ids[2].
                String[] names = new String[array.length()];
                final String[] ids = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // A category missing either field throws, which drops the whole list and shows
                    // the generic error toast.
                    names[i] = array.getJSONObject(i).getString("category_name");
                    ids[i] = array.getJSONObject(i).getString("id");
                }
                lv_category.setAdapter(new ArrayAdapter<String>(CategoryListActivity.this, android.R.layout.simple_list_item_1, names));
                // ids is final so this listener can still read it after the loop has ended.
                lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(CategoryListActivity.this, EditJobActivity.class);
                        intent.putExtra("cat_id", ids[i]);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
