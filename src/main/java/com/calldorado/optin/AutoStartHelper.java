/*
 * Sends the user to a brand-specific settings screen where the app can be allowed to start on its
 * own, and builds, in code, the dialog that asks for this. A shared instance from getInstance
 * holds the current Activity, which dialogs, resource lookups and launches use.
 * showAutoStartDialog picks a brand message with getAutoStartMessage and builds the dialog. Its
 * button leads to requestAutoStartPermission, which switches on the lowercased Build.BRAND to one
 * open* method. Each open* method uses isPackageInstalled to check for a brand package, then tries
 * known settings components through startComponent, moving to the next one when a launch throws.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public final class AutoStartHelper {

    /**
     * getInstance keeps one shared helper and binds it to the Activity passed on each call.
     */
    public static AutoStartHelper instance = null;
    public static final String MANUFACTURER_HONOR = "honor";
    public static final String MANUFACTURER_HUAWEI = "huawei";

    public static final String MANUFACTURER_XIAOMI = "xiaomi";

    public static final String MANUFACTURER_LETV = "letv";

    public static final String MANUFACTURER_OPPO = "oppo";

    public static final String MANUFACTURER_VIVO = "vivo";

    public static final String MANUFACTURER_NOKIA = "nokia";

    public static final String MANUFACTURER_ASUS = "asus";

    public static final String MANUFACTURER_ONEPLUS = "oneplus";

    public static final String MANUFACTURER_REDMI = "redmi";



    /**
     * Request code that startComponent gives to startActivityForResult for every settings screen
     * it opens.
     */
    public static final int REQUEST_CODE_AUTOSTART = 59731;
    public static final int REQUEST_CODE_OTHER = 59732;
    public static final int RETRY_COUNT = 5;
    public static final int TWO_DAYS_MS = 172800000;



    /**
     * getInstance overwrites this on every call. startComponent casts it to OptinActivity, so a
     * launch succeeds only when the bound Activity is one.
     */
    public Activity activity;
    public static final String PKG_HUAWEI_SYSTEMMANAGER = "com.huawei.systemmanager";

    /**
     * openHuaweiStartup tries this screen first. ACTIVITY_HUAWEI_STARTUP_NORMAL and
     * ACTIVITY_HUAWEI_APP_CONTROL are its second and third fallbacks in the same package.
     */
    public static final String ACTIVITY_HUAWEI_PROTECT = "com.huawei.systemmanager.optimize.process.ProtectActivity";

    public static final String ACTIVITY_HUAWEI_STARTUP_NORMAL = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";

    public static final String ACTIVITY_HUAWEI_APP_CONTROL = "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity";

    public static final String PKG_MIUI_SECURITYCENTER = "com.miui.securitycenter";
    public static final String ACTIVITY_MIUI_AUTOSTART = "com.miui.permcenter.autostart.AutoStartManagementActivity";


    public static final String PKG_OPPO_GUARDELF = "com.coloros.oppoguardelf";

    public static final String PKG_OPPO_SAFE = "com.oppo.safe";

    public static final String PKG_COLOROS_SAFECENTER = "com.coloros.safecenter";

    /**
     * openOppoStartup tries the four components below in this order: permission startup in the
     * safecenter package, permission startup in PKG_OPPO_SAFE, startupapp, then the alt entry.
     */
    public static final String ACTIVITY_COLOROS_PERMISSION_STARTUP = "com.coloros.safecenter.permission.startup.StartupAppListActivity";

    public static final String ACTIVITY_OPPO_PERMISSION_STARTUP = "com.oppo.safe.permission.startup.StartupAppListActivity";

    public static final String ACTIVITY_COLOROS_STARTUPAPP = "com.coloros.safecenter.startupapp.StartupAppListActivity";

    /**
     * Same class name as ACTIVITY_COLOROS_STARTUPAPP. openOppoStartup pairs it with
     * PKG_OPPO_GUARDELF instead, so that last attempt differs only in package.
     */
    public static final String ACTIVITY_COLOROS_STARTUPAPP_ALT = "com.coloros.safecenter.startupapp.StartupAppListActivity";


    public static final String PKG_VIVO_PERMISSION = "com.vivo.permissionmanager";

    /**
     * openVivoWhitelist's first attempt pairs this with PKG_IQOO_SECURE, not PKG_VIVO_PERMISSION.
     */
    public static final String ACTIVITY_VIVO_WHITELIST = "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity";

    public static final String PKG_IQOO_SECURE = "com.iqoo.secure";

    public static final String ACTIVITY_VIVO_BG_STARTUP = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";

    public static final String ACTIVITY_IQOO_BG_STARTUP = "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager";


    public static final String PKG_LETV = "com.letv.android.letvsafe";

    public static final String ACTIVITY_LETV_AUTOBOOT = "com.letv.android.letvsafe.AutobootManageActivity";

    public static final String PKG_EVENWELL = "com.evenwell.powersaving.g3";

    public static final String ACTIVITY_EVENWELL_EXCEPTION = "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity";

    public static final String PKG_ASUS = "com.asus.mobilemanager";

    public static final String ACTIVITY_ASUS_POWER_SAVER = "com.asus.mobilemanager.powersaver.PowerSaverSettings";

    public static final String TAG = "c";


    /**
     * buildDialog sends a tap on the negative button to onDecline, then dismisses the dialog.
     */
    public interface DialogCallback {
        void onAccept(Dialog dialog);

        void onDecline(Dialog dialog);
    }


    public AutoStartHelper(@NonNull Activity activity2) {
        activity = activity2;
    }

    /**
     * Double-checked creation under the class lock builds the instance once. The assignment after
     * the block runs on every call, so the newest caller's Activity replaces the old one for
     * everyone holding the instance.
     */
    public static AutoStartHelper getInstance(Activity activity2) {
        if (instance == null) {
            synchronized (AutoStartHelper.class) {
                if (instance == null) {
                    instance = new AutoStartHelper(activity2);
                }
            }
        }
        instance.activity = activity2;
        return instance;
    }

    /**
     * Returns false when the package is absent or the launch throws. True only means
     * startComponent started the screen without an exception, not that the user changed any
     * setting.
     */
    public final boolean openAsusPowerSaver(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_ASUS);
        if (isPackageInstalled) {
            try {

                return startComponent(PKG_ASUS, ACTIVITY_ASUS_POWER_SAVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same single-attempt pattern as openAsusPowerSaver, aimed at the power-saver exception
     * screen.
     */
    public final boolean openEvenwellPowerSaver(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_EVENWELL);
        if (isPackageInstalled) {
            try {

                return startComponent(PKG_EVENWELL, ACTIVITY_EVENWELL_EXCEPTION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Tries the three system-manager screens in order, each catch moving to the next. False comes
     * back only when the package is missing or all three launches throw.
     */
    public final boolean openHuaweiStartup(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_HUAWEI_SYSTEMMANAGER);
        if (isPackageInstalled) {
            try {

                return startComponent(PKG_HUAWEI_SYSTEMMANAGER, ACTIVITY_HUAWEI_PROTECT);
            } catch (Exception e) {
                e.printStackTrace();
                try {

                    return startComponent(PKG_HUAWEI_SYSTEMMANAGER, ACTIVITY_HUAWEI_STARTUP_NORMAL);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {

                        return startComponent(PKG_HUAWEI_SYSTEMMANAGER, ACTIVITY_HUAWEI_APP_CONTROL);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * onAccept runs before dismiss, so the callback still sees a showing dialog.
     */
    public static void acceptAndDismiss(DialogCallback dialogCallback, Dialog dialog, View view) {
        dialogCallback.onAccept(dialog);
        dialog.dismiss();

    }

    public final boolean openLetvAutoboot(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_LETV);
        if (isPackageInstalled) {
            try {

                return startComponent(PKG_LETV, ACTIVITY_LETV_AUTOBOOT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Goes on if any one of the three packages is installed, even though the first attempt targets
     * PKG_COLOROS_SAFECENTER. A launch into a missing package throws, and the next candidate is
     * tried. The fourth failure returns false without printing a trace.
     */
    public final boolean openOppoStartup(Activity activity2) {
        if (!isPackageInstalled(activity2, PKG_COLOROS_SAFECENTER) && !isPackageInstalled(activity2, PKG_OPPO_SAFE)
                && !isPackageInstalled(activity2, PKG_OPPO_GUARDELF)) {
            return false;
        }
        try {

            return startComponent(PKG_COLOROS_SAFECENTER, ACTIVITY_COLOROS_PERMISSION_STARTUP);
        } catch (Exception e) {
            e.printStackTrace();
            try {

                return startComponent(PKG_OPPO_SAFE, ACTIVITY_OPPO_PERMISSION_STARTUP);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {

                    return startComponent(PKG_COLOROS_SAFECENTER, ACTIVITY_COLOROS_STARTUPAPP);
                } catch (Exception e2) {

                    try {

                        return startComponent(PKG_OPPO_GUARDELF, ACTIVITY_COLOROS_STARTUPAPP_ALT);
                    } catch (Exception e3) {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Either package being installed is enough to try all three components, starting with the
     * whitelist screen in PKG_IQOO_SECURE.
     */
    public final boolean openVivoWhitelist(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_IQOO_SECURE);
        if (!isPackageInstalled) {
            isPackageInstalled = isPackageInstalled(activity2, PKG_VIVO_PERMISSION);
        }
        if (isPackageInstalled) {
            try {
                return startComponent(PKG_IQOO_SECURE, ACTIVITY_VIVO_WHITELIST);
            } catch (Exception e) {
                e.printStackTrace();
                try {

                    return startComponent(PKG_VIVO_PERMISSION, ACTIVITY_VIVO_BG_STARTUP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {

                        return startComponent(PKG_IQOO_SECURE, ACTIVITY_IQOO_BG_STARTUP);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Makes one attempt only. A failed launch is logged with Log.d rather than printed as a stack
     * trace, and the method returns false.
     */
    public final boolean openXiaomiAutoStart(Activity activity2) {
        boolean isPackageInstalled = isPackageInstalled(activity2, PKG_MIUI_SECURITYCENTER);
        if (isPackageInstalled) {
            try {

                return startComponent(PKG_MIUI_SECURITYCENTER, ACTIVITY_MIUI_AUTOSTART);
            } catch (Exception e) {
                Log.d(TAG, "autoStartXiaomi: " + e);
            }
        }
        return false;
    }

    /**
     * Title and negative text are null, so the dialog has only the brand message and one button. A
     * tap on that button goes through requestAndDismiss to requestAutoStartPermission.
     */
    public void showAutoStartDialog(DialogCallback cb) {
        Log.d(TAG, "requesting AutoStart permission");
        Dialog buildDialog = buildDialog(null, getAutoStartMessage(), activity.getResources().getString(OptinResources.StringIds.AUTOSTART_BUTTON), null, cb);
        // The back key cannot close the dialog, and buildDialog already blocks outside touches, so
        // only the button dismisses it.
        buildDialog.setCancelable(false);
        buildDialog.show();
    }

    /**
     * Opens the system details page for this app's own package via a package URI. It uses
     * startActivity directly, so no request code is attached and no OptinActivity cast is made.
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Walks the whole list from getInstalledApplications(0) and stops at the first exact,
     * case-sensitive name match; an empty list gives false. Every call queries the PackageManager
     * again, so isAutoStartManufacturer may scan the list more than once.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        boolean found = false;

        final List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                found = true;
                Log.d(TAG, "Package for " + packageName + " found!");
                break;
            }
        }
        if (!found) Log.d(TAG, "Package for " + packageName + " NOT found!");
        return found;
    }

    /**
     * The major version is the text before the first dot of Build.VERSION.RELEASE: "8.1.0" gives
     * 8, and "10" with no dot gives 10. A release string that is not numeric makes parseInt throw,
     * and the catch returns the default message.
     */
    public final String getAutoStartMessage() {
        try {
            String lowerCase = Build.BRAND.toLowerCase();
            int i;
            if (Build.VERSION.RELEASE.contains(".")) {
                i = Integer.parseInt(Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".")));
            } else {
                i = Integer.parseInt(Build.VERSION.RELEASE);
            }
            switch (lowerCase) {
                // Major version 9 or higher gets the newer message, and 8 or lower gets the legacy
                // one. For example, "9" gives 9 and the newer text.
                case MANUFACTURER_HUAWEI:
                case MANUFACTURER_HONOR:
                    if (i >= 9) {
                        return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_HUAWEI);
                    }
                    return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_HUAWEI_LEGACY);
                case MANUFACTURER_LETV:
                    return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_LETV);
                case MANUFACTURER_OPPO:
                    return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_OPPO);
                // These two brands share the default message with every brand the switch does not
                // list.
                case MANUFACTURER_XIAOMI:
                case MANUFACTURER_VIVO:
                default:
                    return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_DEFAULT);
            }
        } catch (Exception unused) {
            return activity.getResources().getString(OptinResources.StringIds.AUTOSTART_MESSAGE_DEFAULT);
        }
    }

    /**
     * The View parameter only fits the click listener's shape. The dialog is dismissed whether or
     * not requestAutoStartPermission managed to open a screen.
     */
    private void requestAndDismiss(Dialog dialog, View view) {
        requestAutoStartPermission(activity);
        dialog.dismiss();

    }

    /**
     * Builds the dialog top to bottom: an optional bold title, an optional scrolling message, then
     * a right-aligned row of optional negative and positive buttons. A null or empty text skips
     * its part, and the caller must show the returned dialog.
     */
    public final Dialog buildDialog(String title, String message, String PositiveText, String NegativeText, DialogCallback cb) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout verticalLayout = new LinearLayout(activity);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT throughout this method.
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setBackgroundColor(-1);
        // 32 dp of padding on the top and sides, 16 dp at the bottom below the buttons.
        verticalLayout.setPadding(OptinUtils.dpToPx(activity, 32), OptinUtils.dpToPx(activity, 32), OptinUtils.dpToPx(activity, 32), OptinUtils.dpToPx(activity, 16));
        LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(-1, -1);
        // Only non-empty text adds a title; showAutoStartDialog passes null, so its dialog has
        // none.
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(activity);
            titleView.setTextColor(-16777216);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setText(title);
            verticalLayout.addView((View) titleView);
        }
        if (!(message == null || message.isEmpty())) {
            LinearLayout.LayoutParams scrollViewParams = matchWrapParams;
            // Long messages are limited to half the screen height
            if (message.length() > 400) {
                // For example, a 2400 px tall screen gives a message of 401 or more characters a
                // fixed 1200 px scroll area. Shorter messages keep the MATCH_PARENT params.
                scrollViewParams = new LinearLayout.LayoutParams(-1, OptinUtils.getScreenHeight(activity) / 2);
            }
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // fillViewport stretches the inner layout to the scroll view's height when the text is
            // short.
            scrollView.setFillViewport(true);
            scrollView.setPadding(OptinUtils.dpToPx(activity, 0), OptinUtils.dpToPx(activity, 16), OptinUtils.dpToPx(activity, 0), 0);
            LinearLayout scrollLayout = new LinearLayout(activity);
            scrollLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(-16777216);
            textView.setText(message);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
            textParams.bottomMargin = OptinUtils.dpToPx(activity, 10);
            textView.setLayoutParams(textParams);
            scrollLayout.addView((View) textView);
            scrollView.addView((View) scrollLayout);
            verticalLayout.addView((View) scrollView, (ViewGroup.LayoutParams) scrollViewParams);
        }
        LinearLayout bottomButtonLayout = new LinearLayout(activity);
        bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonContainerLp = new LinearLayout.LayoutParams(-1, -2);
        // The negative 10 dp right margin pulls the button row past the layout's right padding.
        buttonContainerLp.setMargins(0, OptinUtils.dpToPx(activity, 8), -OptinUtils.dpToPx(activity, 10), 0);
        LinearLayout leftSide = new LinearLayout(activity);
        leftSide.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 10 lets the empty left side take all spare width. That pushes the
        // weight-0 right side, and so the buttons, to the end of the row.
        LinearLayout.LayoutParams leftSideParams = new LinearLayout.LayoutParams(0, -2, 10f);
        LinearLayout rightSide = new LinearLayout(activity);
        rightSide.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rightSideParams = new LinearLayout.LayoutParams(-2, -2, 0);
        // The negative button is added first, so when both exist the positive one sits at the far
        // right.
        if (NegativeText != null && !NegativeText.isEmpty()) {
            LinearLayout.LayoutParams negParams = new LinearLayout.LayoutParams(-2, -2, 1f);
            LinearLayout negativeButton = new LinearLayout(activity);
            negativeButton.setBackgroundColor(-1);
            negativeButton.setClickable(true);
            negativeButton.setPadding(OptinUtils.dpToPx(activity, 10), OptinUtils.dpToPx(activity, 5), OptinUtils.dpToPx(activity, 10), OptinUtils.dpToPx(activity, 5));
            negativeButton.setOnClickListener(view -> {
                cb.onDecline(dialog);
                dialog.dismiss();
            });
            LinearLayout.LayoutParams negTextParams = new LinearLayout.LayoutParams(-2, -2);
            negTextParams.gravity = Gravity.CENTER;
            TextView negButtonText = new TextView(activity);
            negButtonText.setText(NegativeText);
            negButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            negButtonText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            negButtonText.setTextColor(-16777216);
            negativeButton.addView((View) negButtonText, (ViewGroup.LayoutParams) negTextParams);
            rightSide.addView((View) negativeButton, (ViewGroup.LayoutParams) negParams);
        }
        if (!(PositiveText == null || PositiveText.isEmpty())) {
            LinearLayout.LayoutParams posParams = new LinearLayout.LayoutParams(-2, -2, 1f);
            LinearLayout positiveButton = new LinearLayout(activity);
            positiveButton.setBackgroundColor(-1);
            positiveButton.setClickable(true);
            positiveButton.setPadding(OptinUtils.dpToPx(activity, 10), OptinUtils.dpToPx(activity, 5), OptinUtils.dpToPx(activity, 10), OptinUtils.dpToPx(activity, 5));
            // A tap runs requestAndDismiss, which opens the brand settings screen and closes the
            // dialog.
            positiveButton.setOnClickListener(view -> requestAndDismiss(dialog, view));
            LinearLayout.LayoutParams posTextParams = new LinearLayout.LayoutParams(-2, -2);
            posTextParams.gravity = Gravity.CENTER;
            TextView posButtonText = new TextView(activity);
            posButtonText.setText(PositiveText);
            posButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            posButtonText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            posButtonText.setTextColor(-16777216);
            positiveButton.addView((View) posButtonText, (ViewGroup.LayoutParams) posTextParams);
            rightSide.addView((View) positiveButton, (ViewGroup.LayoutParams) posParams);
        }
        bottomButtonLayout.addView((View) leftSide, (ViewGroup.LayoutParams) leftSideParams);
        bottomButtonLayout.addView((View) rightSide, (ViewGroup.LayoutParams) rightSideParams);
        verticalLayout.addView((View) bottomButtonLayout, (ViewGroup.LayoutParams) buttonContainerLp);
        float cornerRadius = (float) OptinUtils.dpToPx(activity, 5);
        // Both gradient colors are white, so the drawable is a solid white fill. mutate keeps the
        // corner change out of any state shared with other drawables.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        drawable.mutate();
        // Eight values, an x and a y radius for each of the four corners, all 5 dp.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        // Replaces the plain background color set earlier with the rounded shape.
        verticalLayout.setBackgroundDrawable(drawable);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView adds
        // the content.
        dialog.requestWindowFeature(1);
        dialog.setContentView(verticalLayout);
        // Touches outside the window do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Physical size is pixels divided by dpi on each axis. For example, 1080x2340 px at 400
        // dpi gives 2.7 by 5.85 inches, a diagonal of about 6.44. That is under 6.5, so the window
        // gets 90% of 1080, which is 972 px.
        float yInches = ((float) metrics.heightPixels) / metrics.ydpi;
        float xInches = ((float) metrics.widthPixels) / metrics.xdpi;
        double diagonalSquared = xInches * xInches + yInches * yInches;
        try {
            double diagonalInches = Math.sqrt(diagonalSquared);
            Log.d(TAG, "optinDialog: xInches = " + xInches + ",        yInches = " + yInches);
            // Screens with a diagonal of 6.5 inches or more get a narrower dialog
            if (diagonalInches >= 6.5d) {
                dialog.getWindow().setLayout((int) (((double) metrics.widthPixels) * 0.6d), -2);
            } else {
                dialog.getWindow().setLayout((int) (((double) metrics.widthPixels) * 0.9d), -2);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return dialog;
    }


    /**
     * True when the lowercased brand is one of the listed brands and that brand's settings package
     * is installed. MANUFACTURER_OPPO passes with either of two packages. MANUFACTURER_VIVO counts
     * only PKG_IQOO_SECURE here, while openVivoWhitelist also accepts PKG_VIVO_PERMISSION.
     * MANUFACTURER_ONEPLUS is not listed, so that brand always gets false. A release string that
     * parseInt rejects returns false for every brand.
     */
    public boolean isAutoStartManufacturer(Context context) {
        try {
            String lowerCase = Build.BRAND.toLowerCase();
            int i = Build.VERSION.RELEASE.contains(".") ?
                    Integer.parseInt(Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf("."))) :
                    Integer.parseInt(Build.VERSION.RELEASE);
            Log.d(TAG, "Android version: " + i + ", brand = " + lowerCase);
            // Huawei and Honor devices on Android 7 and 8 are not counted
            return (lowerCase.equals("letv") && isPackageInstalled(context, "com.letv.android.letvsafe")) || (lowerCase.equals("oppo") && isPackageInstalled(context, "com.coloros.safecenter")) || (lowerCase.equals("oppo") && isPackageInstalled(context, "com.coloros.oppoguardelf")) || (lowerCase.equals("vivo") && isPackageInstalled(context, "com.iqoo.secure")) || (lowerCase.equals("nokia") && isPackageInstalled(context, "com.evenwell.powersaving.g3")) || ((lowerCase.equals("asus") && isPackageInstalled(context, "com.asus.mobilemanager")) || ((lowerCase.equals("xiaomi") && isPackageInstalled(context, "com.miui.securitycenter")) || ((lowerCase.equals("huawei") && isPackageInstalled(context, "com.huawei.systemmanager") && !(i >= 7 && i <= 8)) || ((lowerCase.equals("honor") && isPackageInstalled(context, "com.huawei.systemmanager") && !(i >= 7 && i <= 8)) || (lowerCase.equals("redmi") && isPackageInstalled(context, "com.miui.securitycenter"))))));
        } catch (Exception e) {
            Log.d(TAG, "isAutoStartManufacture: " + e);
            return false;
        }
    }

    /**
     * Lowercases before comparing, so any letter case of either brand matches; the three checks
     * below get the same effect with equalsIgnoreCase.
     */
    public boolean isHuaweiOrHonor() {
        String lowerCase = Build.BRAND.toLowerCase();
        return lowerCase.equals("huawei") || lowerCase.equals("honor");
    }

    public boolean isOnePlus() {
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }

    public boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Two names for one brand share one open* method, and any unlisted brand returns false without
     * launching anything. The Activity argument is used only for package lookups; the launch
     * itself goes through the bound activity field in startComponent.
     */
    public boolean requestAutoStartPermission(Activity activity2) {
        String lowerCase = Build.BRAND.toLowerCase();
        Log.d(TAG, "requestPermission: android version = " + Build.VERSION.RELEASE + ", brand = " + lowerCase);
        switch (lowerCase) {
            case "asus":
                return openAsusPowerSaver(activity2);
            case "letv":
                return openLetvAutoboot(activity2);
            case "oppo":
                return openOppoStartup(activity2);
            case "vivo":
                return openVivoWhitelist(activity2);
            case "huawei":
            case "honor":
                return openHuaweiStartup(activity2);
            case "nokia":
                return openEvenwellPowerSaver(activity2);
            case "xiaomi":
            case "redmi":
                return openXiaomiAutoStart(activity2);
            default:
                return false;
        }
    }

    /**
     * The parameter named activity holds a class name and shadows the field, so the host is
     * reached as this.activity. The launch goes through the OptinActivity's getTopPage() with
     * REQUEST_CODE_AUTOSTART. Any exception, such as a missing component or a failed cast, is
     * printed and rethrown so the open* callers can try their next candidate.
     */
    public final boolean startComponent(String packageName, String activity) throws Exception {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activity));
            ((OptinActivity) this.activity).getTopPage().startActivityForResult(intent, REQUEST_CODE_AUTOSTART);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


}
