/*
 * Guards picking a phone-number contact behind both contact permissions, for callers that are
 * either an Activity or a Fragment. requestOrPickContact checks hasContactPermissions and then
 * either asks for the permissions under REQUEST_PERMISSIONS_CODE or starts the picker under
 * PICK_CONTACT_CODE. The grant and the picked contact both arrive later in the caller's own result
 * callbacks, matched by these codes, so after a grant the caller must start the pick itself.
 */
package com.mp3.mp3cutter.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ContactPermissionHelper {
    public static int REQUEST_PERMISSIONS_CODE = 1500;
    public static int PICK_CONTACT_CODE = 1700;

    public static String[] CONTACT_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS
    };

    public static void requestOrPickContact(Activity activity) {
        if (!hasContactPermissions(activity)) {
            requestContactPermissions(activity);
        } else {
            pickContact(activity);
        }
    }

    public static void requestOrPickContact(Fragment fragment) {
        if (!hasContactPermissions(fragment.getContext())) {
            requestContactPermissions(fragment);
        } else {
            pickContact(fragment);
        }
    }

    public static boolean hasContactPermissions(Context context) {
        // True only when both write and read are granted; if either is missing, the pair is
        // requested together.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    public static void pickContact(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Setting the phone content type makes the picker list phone entries rather than whole
        // contacts.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        activity.startActivityForResult(intent, PICK_CONTACT_CODE);
    }

    public static void pickContact(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        fragment.startActivityForResult(intent, PICK_CONTACT_CODE);
    }

    public static void requestContactPermissions(Activity activity) {
        activity.requestPermissions(CONTACT_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
    }

    public static void requestContactPermissions(Fragment fragment) {
        fragment.requestPermissions(CONTACT_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
    }

}
