package com.pribevan.mvp.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's location for whoever waits for it: with the location permission (asked with request
 * code 101) it takes the newest last known location of the platform's LocationManager (or waits for
 * one fix) and broadcasts ACTION to this app with the location as a JSON string in EXTRA_LOCATION
 * (latitude, longitude, accuracy).
 */
public class LocationUtils {
    public static final String ACTION = "LocationService_ACTION";
    public static final String EXTRA_LOCATION = "location";
    public static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Whether someone waits for a location (set by the caller, cleared once it is broadcast). */
    private static boolean locationIng;

    /**
     * Set this to true before checkPermissions, because locate does nothing while it is false.
     */
    public static void setLocationIng(boolean locationIng) {
        LocationUtils.locationIng = locationIng;
    }

    /** Asks for the missing location permissions; with them all, locates at once. */
    public static void checkPermissions(Activity activity) {
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            locate();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** The answer to the permission request: locates when one location permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        // Either coarse or fine is enough. An empty grantResults, meaning an interrupted request,
        // counts as denied.
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_GRANTED) {
                locate();
                return;
            }
        }
        // Denied, so nobody waits any more, and no broadcast follows until the flag is set again.
        locationIng = false;
    }

    /**
     * Only reached once a location permission is held, either checked or just granted.
     */
    @SuppressLint("MissingPermission")
    private static void locate() {
        if (!locationIng) return;
        Context app = XSBCoreApplication.getInstance();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        Location newest = null;
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time across enabled providers: time 2000 beats time
            // 1000.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        if (newest != null) {
            broadcast(newest);
        } else if (!providers.isEmpty()) {
            // With no cached fix, one fresh fix is taken from the first enabled provider and
            // delivered on the main looper.
            manager.requestSingleUpdate(providers.get(0), LocationUtils::broadcast, Looper.getMainLooper());
        } else {
            // With no enabled provider it gives up, and nothing is broadcast.
            locationIng = false;
        }
    }

    private static void broadcast(Location location) {
        // Drops a late fix after the wait was cleared or already answered: one broadcast per wait.
        if (!locationIng) return;
        locationIng = false;
        // true keeps insertion order, so the JSON reads latitude, longitude, accuracy.
        JSONObject json = new JSONObject(true);
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        json.put("accuracy", location.getAccuracy());
        Context app = XSBCoreApplication.getInstance();
        // setPackage limits delivery to receivers in this app.
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra(EXTRA_LOCATION, json.toJSONString()));
    }
}
