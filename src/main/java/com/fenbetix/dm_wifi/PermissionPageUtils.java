package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can grant the refused permission.
 */
public class PermissionPageUtils {
    private final Activity activity;
    private final String packageName;

    public PermissionPageUtils(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }
}
