/*
 * Static checks that decide whether the location page is shown, combining stored opt-in flags, the
 * current coarse-location grant and the platform's rationale flag.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinUtils;

public class LocationPermissions {
    public static final String TAG = "m";

    /**
     * True only when the location-requested flag is false, coarse location is denied and the
     * system would show no rationale; LocationPage.moveNext clears that flag after each request.
     */
    public static boolean isNeverAskAgain(Activity activity) {
        Log.d(TAG, "isNeverAskAgain: " + OptinPrefs.getInstance(activity).isLocationRequested()  + "\n" +
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) + "\n" +
                (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)));

        return !OptinPrefs.getInstance(activity).isLocationRequested() &&
                ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasLocationPermission(Activity activity) {
        Log.d(TAG, "checkPermissions: Location");
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * In a CCPA region the page shows until location consent is stored, unless the region dialog
     * is still due. Elsewhere it shows while coarse location is missing and not blocked by
     * never-ask-again. Both branches also need the OptinUtils location check to pass.
     */
    public static boolean shouldShowLocation(Activity activity) {
        if(com.calldorado.optin.OptinUtils.isCcpaRegion(activity)) {
            return com.calldorado.optin.OptinUtils.hasLocationPermission(activity) &&
                    !com.calldorado.optin.OptinUtils.shouldShowRegionDialog(activity) &&
                    !OptinPrefs.getInstance(activity).isLocationConsentGiven();
        } else {
            return OptinUtils.hasLocationPermission(activity) &&
                    !hasLocationPermission(activity) &&
                    !(isNeverAskAgain(activity));
        }
    }
}
