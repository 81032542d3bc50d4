package com.zq.app.maker.ui.index;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zq.app.maker.MakerApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is through Android's LocationManager, one fix per start. The fix is saved
 * in MakerApplication as the "lng&lat" pair and as the city name that Geocoder gives for it; when
 * Geocoder gives none, the city name saved before is kept, or "无锡" when there is none.
 * initLocation must run before startOrEndLocation.
 */
public class MyLocationListener implements LocationListener {
    private static final String TAG = "MyLocationListener";
    /**
     * City saved when Geocoder names none and no city has been saved before (the same default
     * IndexActivity saves when location is refused).
     */
    static final String DEFAULT_CITY = "无锡";

    public static MyLocationListener instance = new MyLocationListener();

    private LocationManager locationManager;
    private boolean started = false;

    /**
     * Gets the LocationManager and stops a request still running, so the next startOrEndLocation
     * starts a new one.
     */
    public void initLocation() {
        Context context = MakerApplication.getInstance();
        if (locationManager != null && started) {
            locationManager.removeUpdates(this);
        }
        started = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts locating when stopped, stops when running. Nothing starts without initLocation, without
     * a location permission or without an enabled provider.
     */
    public void startOrEndLocation() {
        if (locationManager == null) {
            return;
        }
        if (started) {
            locationManager.removeUpdates(this);
            started = false;
            return;
        }
        Context context = MakerApplication.getInstance();
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (fine && providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        started = true;
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocationChanged(last);
        } else {
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // One fix per start.
        locationManager.removeUpdates(this);
        started = false;
        final Context context = MakerApplication.getInstance();
        // Geocoder may ask the network, so it runs off the main thread; the results are saved and
        // reported on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String city = cityName(context, location);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MakerApplication.getInstance().saveJWD(String.valueOf(location.getLongitude()),
                                String.valueOf(location.getLatitude()));
                        MakerApplication.getInstance().saveCityName(city);
                        located();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the main thread after a fix and its city name have been saved.
     */
    protected void located() {
    }

    /**
     * The city Geocoder names for the fix, without the trailing "市" (the form the app's city names
     * take, e.g. "无锡"); else the city saved before; else DEFAULT_CITY.
     */
    private static String cityName(Context context, Location location) {
        String name = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // Municipalities (e.g. 北京市) may come without a locality.
                    name = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                }
            } catch (IOException e) {
                Log.e(TAG, "cityName: " + e.getMessage());
            }
        }
        if (name != null && name.endsWith("市") && name.length() > 1) {
            name = name.substring(0, name.length() - 1);
        }
        if (name == null || name.length() == 0) {
            name = MakerApplication.getInstance().getCityName();
        }
        if (name == null || name.length() == 0) {
            name = DEFAULT_CITY;
        }
        return name;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
