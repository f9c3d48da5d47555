/*
 * Builds, through Builder, an observer that drives a GoogleApiClient from its owner's lifecycle
 * and reports through EasyLocationCallback. The annotated methods run only once the instance has
 * been added as an observer to a Lifecycle. On ON_START it connects. onConnected checks
 * permission, delivers the last known fix, then requests periodic updates. On ON_STOP it removes
 * updates and disconnects. Connection events and permission failures arrive as text through
 * onGoogleAPIClient rather than as exceptions.
 */
package com.bratavex.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Fused location updates that follow the owner's lifecycle: connect on start, stop on stop. Each
 * fix goes to onLocationUpdated.
 */
public class EasyLocationProvider implements LifecycleObserver, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public interface EasyLocationCallback {
        void onGoogleAPIClient(GoogleApiClient googleApiClient, String message);

        void onLocationUpdated(double latitude, double longitude);

        void onLocationUpdateRemoved();
    }

    private final Activity activity;
    private final int priority;
    private final EasyLocationCallback callback;
    /**
     * A new client replaces this on every ON_START. disconnect reads it without a null check, so
     * it relies on ON_START having come first.
     */
    private GoogleApiClient client;

    private EasyLocationProvider(Builder builder) {
        activity = builder.activity;
        priority = builder.priority;
        callback = builder.callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void connect() {
        client = new GoogleApiClient.Builder(activity).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        client.connect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void disconnect() {
        // Updates can only be removed while connected. If the connection never succeeded,
        // onLocationUpdateRemoved is skipped, but the client is still disconnected.
        if (client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            callback.onLocationUpdateRemoved();
        }
        client.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either permission is enough: the early return happens only when both fine and coarse
        // location are denied. Nothing here requests permission, so once it is granted, updates
        // start only after the next ON_START.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onGoogleAPIClient(client, "Location permission not granted");
            return;
        }
        callback.onGoogleAPIClient(client, "Connected");
        // The service's cached fix, when it has one, goes through onLocationChanged so the
        // callback gets a position before the first scheduled update.
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        if (last != null) {
            onLocationChanged(last);
        }
        // Asks for updates about every 10000 ms at the builder's priority, and accepts them no
        // faster than every 5000 ms.
        LocationRequest request = LocationRequest.create().setPriority(priority).setInterval(10000).setFastestInterval(5000);
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        callback.onGoogleAPIClient(client, "Connection suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        callback.onGoogleAPIClient(client, "Connection failed: " + result);
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationUpdated(location.getLatitude(), location.getLongitude());
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Stays high accuracy unless setPriority is called.
         */
        private int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        private EasyLocationCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Must be called before build. Every event path calls the callback without a null check,
         * so a provider built without one throws on its first event.
         */
        public Builder setListener(EasyLocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public EasyLocationProvider build() {
            return new EasyLocationProvider(this);
        }
    }
}
