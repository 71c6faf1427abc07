/*
 * Reads one position when constructed and keeps it. Callers test canGetLocation before asking for
 * latitude or longitude, and can offer showSettingsAlert when nothing was read.
 */
package com.ralvalin.boom.App;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * The device's last known position, from the GPS provider or else the network provider. Without
 * the location permission it asks the calling activity's user for it and reads no position.
 */
public class GPSTracker {
    private final Context context;
    private Location location;

    /**
     * Only the fine permission is checked. When it is missing, the context must be an Activity for
     * the request. The tracker stays empty even if the user then grants it, so a fresh tracker is
     * needed afterwards.
     */
    public GPSTracker(Context context) {
        this.context = context;
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first. The network provider is read only if GPS is off or had no last
            // position, because the null test skips it once a location is held.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // A refused read leaves the location null, which canGetLocation then reports as false.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Needs canGetLocation to be true: with no location these throw NullPointerException.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Asks the user to turn location on, offering the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
