/*
 * Wraps the runtime permission flow. askPermission either runs the granted action at once or makes
 * one request for the whole array under requestCode. The result, forwarded later, then picks one
 * of the two callbacks.
 */
package com.fenbetix.dm_wifi.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for permissions and runs the granted action when all of them are held, else the denied one.
 * The activity forwards its onRequestPermissionsResult here.
 */
public class PermissionAsker {
    private final int requestCode;
    private final Runnable granted;
    private final Runnable denied;

    public PermissionAsker(int requestCode, Runnable granted, Runnable denied) {
        this.requestCode = requestCode;
        this.granted = granted;
        this.denied = denied;
    }

    public void askPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // The first permission not yet held sends a request for the full array, not only for
            // the missing ones, and ends the loop so only one request is made.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        granted.run();
    }

    /**
     * The request code is not compared here, so the activity must forward only the results of this
     * asker's request.
     */
    public void onRequestPermissionsResult(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.run();
                return;
            }
        }
        // An empty result array counts as denied. Android returns one when the request is
        // cancelled.
        if (grantResults.length > 0) {
            granted.run();
        } else {
            denied.run();
        }
    }
}
