/*
 * Turns typed text into address suggestions. The filter asks the platform Geocoder for up to five
 * matches off the UI thread and keeps the first line of each. It then publishes them by replacing
 * the adapter's items, so null input or a failed lookup gives an empty list and clears the
 * dropdown.
 */
package com.ralvalin.boom.autoaddress;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestions for the typed text, from the device's geocoder.
 */
public class GeoAutoCompleteAdapter extends ArrayAdapter<String> {

    public GeoAutoCompleteAdapter(Context context, List<String> list, String lat, String lon) {
        super(context, android.R.layout.simple_dropdown_item_1line, list);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> lines = new ArrayList<String>();
                try {
                    if (constraint != null) {
                        // Geocoder lookups block, so they run here in performFiltering rather than
                        // on the main thread; 5 caps the matches.
                        for (Address address : new Geocoder(getContext()).getFromLocationName(constraint.toString(), 5)) {
                            lines.add(address.getAddressLine(0));
                        }
                    }
                } catch (IOException e) {
                    // The failure is only logged, which leaves the list empty.
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = lines;
                results.count = lines.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first makes each result replace the previous suggestions instead of
                // adding to them.
                clear();
                addAll((List<String>) results.values);
            }
        };
    }
}
