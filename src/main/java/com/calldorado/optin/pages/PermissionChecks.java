/*
 * Static checks that decide which opt-in steps are still needed. Each shouldShow method tests a
 * grant state, device type or stored preference, and shouldShowOptin returns true when any of
 * them, or the consent check, calls for the flow. Grant checks go through hasPermission, and
 * wasWelcomeShown suppresses a step the user already turned down.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinUtils;

public class PermissionChecks {
    public static String TAG = "h0";

    /**
     * Every other permission, and call log when the OptinUtils check passes, is answered by the
     * live grant state from ContextCompat.
     */
    public static boolean hasPermission(Context context, String permission) {

        if (permission.equals(Manifest.permission.READ_CALL_LOG)) {
            // Treat the call log permission as granted if it isn't declared.
            if (!OptinUtils.hasPermission(context, Manifest.permission.READ_CALL_LOG)) {
                return true;
            }
        }
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) ;
    }

    /**
     * Below Android 10 the default SMS package name is compared with this app's; from Android 10
     * the SMS role is checked instead. A null package name or an unavailable role gives false.
     */
    public static boolean isDefaultSmsApp(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String defaultSms = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSms != null) {
                return defaultSms.equals(context.getPackageName());
            }
        } else {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                return roleManager.isRoleHeld(RoleManager.ROLE_SMS);
            }
        }
        return false;
    }


    /**
     * True only when all three hold: the key WelcomePageFragment_ plus the permission name is
     * marked dismissed, the welcome was requested, and the system would show no rationale. For
     * READ_CONTACTS the key is WelcomePageFragment_android.permission.READ_CONTACTS.
     */
    public static boolean wasWelcomeShown(Activity activity, String permission) {
        boolean isWelcomeRequested = OptinPrefs.getInstance(activity).isWelcomeRequested();
        boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        return (OptinPrefs.getInstance(activity).isUserDismissed(WelcomePageFragment.class.getSimpleName() + "_" + permission) &&
                isWelcomeRequested &&
                !rationale
        );

    }

    /**
     * Call log counts as satisfied when the OptinUtils check fails or the permission is granted.
     * Phone state and contacts must be granted, and both the Pp and EULA accepted flags must be
     * set.
     */
    public static boolean hasBasicPermissions(Activity activity) {
        boolean hasCalllog =
                (!OptinUtils.hasPermission(activity, Manifest.permission.READ_CALL_LOG)
                        || (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_CALL_LOG) ==
                        PackageManager.PERMISSION_GRANTED));

        OptinPrefs settings = OptinPrefs.getInstance(activity);

        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED &&
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                        PackageManager.PERMISSION_GRANTED) &&
                hasCalllog &&
                settings.isPpAccepted() &&
                settings.isEulaAccepted());
    }

    public static boolean shouldShowOptin(Activity activity) {
        Log.d(TAG, "shouldShow: terms accepted: " + OptinUtils.isConsentPending(activity) + "\n " +
                "calllog: " + shouldShowCallLog(activity) + "\n" +
                "phone: " + shouldShowPhone(activity) + "\n" +
                "contact: " + shouldShowContacts(activity));
        // Returns true when consent is not pending or when any single step check wants its page;
        // the checks are evaluated left to right and stop at the first true.
        return (!OptinUtils.isConsentPending(activity) ||
                shouldShowDefaultSms(activity) ||
                shouldShowSms(activity) ||
                shouldShowCallLog(activity) ||
                shouldShowPhone(activity) ||
                shouldShowContacts(activity));
    }

    public static boolean shouldShowCallLog(Activity activity) {
        return OptinUtils.hasPermission(activity, Manifest.permission.READ_CALL_LOG) &&
                !hasPermission(activity, Manifest.permission.READ_CALL_LOG) &&
                !wasWelcomeShown(activity, Manifest.permission.READ_CALL_LOG);
    }

    public static boolean shouldShowContacts(Activity activity) {
        return !hasPermission(activity, Manifest.permission.READ_CONTACTS) &&
                !wasWelcomeShown(activity, Manifest.permission.READ_CONTACTS);
    }

    public static boolean shouldShowPhone(Activity activity) {
        Log.d(TAG, "shouldShowPhone: granted: " + hasPermission(activity, Manifest.permission.READ_PHONE_STATE) + "\n" +
                "neverask: " + wasWelcomeShown(activity, Manifest.permission.READ_PHONE_STATE));

        return !hasPermission(activity, Manifest.permission.READ_PHONE_STATE) &&
                !wasWelcomeShown(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean shouldShowDefaultSms(Context context) {
        // Only on foldables; never_ask_again_role reads as false when the key is absent, so the
        // SMS role step shows until that key is stored as true.
        return OptinUtils.isFoldable() && !isDefaultSmsApp(context) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("never_ask_again_role", false);
    }

    public static boolean shouldShowSms(Activity activity) {
        // Like the other steps, this one is skipped once granted or dismissed on the welcome page,
        // but it is only considered on foldables.
        return OptinUtils.isFoldable() && !hasPermission(activity, Manifest.permission.READ_SMS) &&
                !wasWelcomeShown(activity, Manifest.permission.READ_SMS);
    }


    /**
     * Both conditions are required, so a device that is neither tablet nor foldable always gets
     * false here.
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return OptinUtils.isTabletOrFoldable() && hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
