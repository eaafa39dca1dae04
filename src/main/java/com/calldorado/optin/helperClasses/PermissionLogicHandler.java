/*
 * Asks the fragment's host for READ_PHONE_STATE and CALL_PHONE under one request code, then passes
 * the outcome for READ_PHONE_STATE to a callback. The owner calls requestPermissions first and
 * must forward the fragment's permission result to handlePermissionResult; otherwise no callback
 * fires. Results with another request code are ignored.
 */
package com.calldorado.optin.helperClasses;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calldorado.optin.helperInterfaces.PermissionCallback;

import java.util.ArrayList;

public class PermissionLogicHandler
{
    public static final String TAG = "PermissionLogicHandler";

    public PermissionCallback callback;
    public Fragment fragment;

    /**
     * Must equal the code the result arrives with; handlePermissionResult drops results carrying
     * any other code.
     */
    public int requestCode = 2801;
    /**
     * Mutable and public, so a caller can change the requested permissions before
     * requestPermissions is called.
     */
    public ArrayList<String> permissions = new ArrayList<String>()
    {
        {
            add(Manifest.permission.READ_PHONE_STATE);
            add(Manifest.permission.CALL_PHONE);
        }
    };

    public PermissionLogicHandler(Fragment fragment, PermissionCallback callback)
    {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void requestPermissions()
    {
        String[] permissionArray = new String[permissions.size()];
        fragment.requestPermissions(permissions.toArray(permissionArray), requestCode);
    }

    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        Log.d(TAG, "onRequestPermissionsResult: ");
        // Compares against the field; the parameter of the same name shadows it.
        if (requestCode == this.requestCode)
        {
            // Only READ_PHONE_STATE, matched without regard to case, triggers a callback;
            // CALL_PHONE is not reported, and an empty array fires nothing.
            for (String permission : permissions)
            {
                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission))
                {
                    // Reads the current grant state from the fragment's activity instead of
                    // grantResults, so the fragment must still be attached.
                    if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED)
                    {
                        callback.onPhoneStatePermissionResult(true);
                    }
                    else
                    {
                        callback.onPhoneStatePermissionResult(false);
                    }
                }
            }
        }
    }
}
