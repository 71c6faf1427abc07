/*
 * Turns a typed address into map coordinates with the platform Geocoder, asking for at most one
 * match.
 */
package com.ralvalin.boom.App;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class GeoCodingLocationLatlng {

    /**
     * The position of the first match for the address, or null when there is none.
     */
    public static LatLng getLocationFromAddress(String strAddress, Context context) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(strAddress, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (IOException e) {
            // A failed lookup is only logged; the caller gets null and keeps its own coordinates.
            e.printStackTrace();
        }
        return null;
    }
}
