/*
 * Loads the stories each time the view is created and shows them in a list, or shows the
 * empty-data view when the service reports failure. Each row shows a story's title and, when the
 * story names an image, that picture loaded from the image base address.
 */
package com.ralvalin.boom.User.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvalin.boom.App.AppConfig;
import com.ralvalin.boom.App.Config;
import com.ralvalin.boom.App.ServiceCallback;
import com.ralvalin.boom.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stories of the feed, a title and a picture each.
 */
public class FeedFragment extends Fragment {
    private ListView lv_feed;
    /**
     * Shown in place of the list when no stories come back.
     */
    private TextView lay_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        lv_feed = view.findViewById(R.id.lv_feed);
        lay_data = view.findViewById(R.id.lay_data);
        getStoryCall();
        return view;
    }

    private void getStoryCall() {
        AppConfig.loadInterface().get_story().enqueue(new ServiceCallback(getActivity()) {
            @Override
            protected void onSuccess(JSONObject object, String responseData) throws JSONException {
                // Each array element is kept as its raw JSON object, and the adapter reads its
                // fields only when a row is drawn. An empty array still counts as success and
                // shows an empty list.
                JSONArray array = object.getJSONArray("result");
                List<JSONObject> stories = new ArrayList<JSONObject>();
                for (int i = 0; i < array.length(); i++) {
                    stories.add(array.getJSONObject(i));
                }
                lay_data.setVisibility(View.GONE);
                lv_feed.setVisibility(View.VISIBLE);
                // context here is the activity passed to the callback.
                lv_feed.setAdapter(new StoryAdapter(context, stories));
            }

            @Override
            protected void onFailed(String message) {
                lv_feed.setVisibility(View.GONE);
                lay_data.setVisibility(View.VISIBLE);
            }
        });
    }

    private class StoryAdapter extends ArrayAdapter<JSONObject> {

        StoryAdapter(Context context, List<JSONObject> stories) {
            super(context, R.layout.feed_item, stories);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows scrolled off screen are reused instead of inflated again.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.feed_item, parent, false);
            JSONObject story = getItem(position);
            ((TextView) view.findViewById(R.id.txt_title)).setText(story.optString("title"));

            ImageView img_story = view.findViewById(R.id.img_story);
            // Reset first so a reused row never keeps the previous story's picture while the new
            // one loads or when this story has none.
            img_story.setImageResource(R.drawable.loading_image);
            // optString gives "" for a missing image, so such stories keep the placeholder. For
            // image "a.jpg" the request goes to IMAGE_BASE_URL followed by "a.jpg".
            if (!story.optString("image").equals("")) {
                Picasso.with(getContext())
                        .load(Config.IMAGE_BASE_URL + story.optString("image"))
                        .error(R.drawable.loading_image)
                        .into(img_story);
            }
            return view;
        }
    }
}
