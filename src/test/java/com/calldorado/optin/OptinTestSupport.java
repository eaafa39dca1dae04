package com.calldorado.optin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the opt-in tests: the module keeps process-wide singletons. */
final class OptinTestSupport {

    private OptinTestSupport() {
    }

    static void reset() {
        OptinPrefs.instance = null;
        OptinManager.listener = null;
        ShadowSettings.setCanDrawOverlays(false);
    }

    /** Answers the runtime-permission dialog the activity raised, the way the system does. */
    static String[] answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }
}
