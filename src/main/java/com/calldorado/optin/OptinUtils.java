/*
 * Static helpers for the opt-in flow, most of them reading or writing the OptinPrefs singleton.
 * Country detection tries the SIM, then a CDMA system property, then the network, then the locale.
 * The region checks combine that country with the default time zone unless OptinPrefs is in test
 * legislation mode. highlightLinks and createLinkSpan turn phrases of a consent text into
 * clickable spans that open the browser and log analytics events. Other helpers query the package
 * manager for the app's label, permissions, install times and broadcast receivers, post a
 * rate-limited permission notification and read the lock and screen state.
 */
package com.calldorado.optin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calldorado.optin.model.LinkifyModel;
import com.calldorado.optin.model.PrivacyLaw;
import com.calldorado.optin.pages.ChinesePageHelper;
import com.calldorado.optin.pages.LocationPermissions;
import com.calldorado.optin.pages.OverlayPermissionHelper;
import com.calldorado.optin.pages.PermissionChecks;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptinUtils {
    public static final String TAG = "b0";

    public static String getTag() {
        return TAG;
    }

    /**
     * Looks up this package's ApplicationInfo and returns its label; if the lookup throws, the
     * result is "Unknown".
     */
    public static final String getAppName(final Context context) {
        String appName = "Unknown";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ai = null;
        }
        appName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");

        return appName;
    }

    /**
     * Maps the mobile country code of the CDMA home operator to a country code.
     */
    @SuppressLint("PrivateApi")
    public static String getCdmaCountryCode() {
        // SystemProperties is not public API, so it is reached by reflection. Any failure along
        // the way, including a non-numeric prefix in parseInt, lands in the catch and gives null.
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String homeOperator = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
            // The first three characters are parsed as the MCC: for example "310260" gives 310 and
            // then "US". A null, empty or shorter value becomes 0, which no case matches, so the
            // method returns null.
            int mccMnc = !TextUtils.isEmpty(homeOperator) && homeOperator.length() >= 3 ? Integer.parseInt(homeOperator.substring(0, 3)) : 0;
            switch (mccMnc) {
                case 255:
                    return "UA";
                case 204:
                    return "NL";
                case 232:
                    return "AT";
                case 455:
                    return "MO";
                case 460:
                    return "CN";
                case 283:
                    return "AM";
                case 330:
                    return "PR";
                case 247:
                    return "LV";
                case 450:
                    return "KR";
                case 634:
                    return "SD";
                case 414:
                    return "MM";
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 619:
                    return "SL";
                case 262:
                    return "DE";
                case 434:
                    return "UZ";
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Each source is accepted only if it yields exactly two letters. The answer is that code
     * lowercased, or "" when even the locale has no two-letter country.
     */
    public static String getCountryCode(final Context context) {
        String cdmaCountryCode = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountryc = telephonyManager.getSimCountryIso();
            if (simCountryc != null && simCountryc.length() == 2) { // SIM country code is available
                return simCountryc.toLowerCase();
            } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) { // device is CDMA
                // On a CDMA phone without a usable SIM code, a failed property lookup skips the
                // network country and goes straight to the locale fallback.
                cdmaCountryCode = getCdmaCountryCode();
                if (cdmaCountryCode != null && cdmaCountryCode.length() == 2) {
                    return cdmaCountryCode.toLowerCase();
                }
            } else { // otherwise use the network country
                String networkCountryc = telephonyManager.getNetworkCountryIso();
                if (networkCountryc != null && networkCountryc.length() == 2) {
                    return networkCountryc.toLowerCase();
                }
            }
        }
        // fall back to the country of the current locale
        String countryCode;
        // getLocales needs API 24; older releases read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        // A language-only locale has an empty country, giving "".
        return (countryCode.length() == 2) ? countryCode.toLowerCase() : "";
    }

    /**
     * No check is made for a handler: if nothing resolves the intent, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void launchBrowser(final Context context, final String url) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * If TestLegislationMode: will return if testLegislation is equal to CCPA.
     * <p>
     * If not TestLegislationMode: the country code must contain "us" and the
     * time zone must be US Pacific ("America/Los_Angeles").
     * <p>
     * TimeZone.getDisplayName returns readable time zone name
     * `TimeZone.SHORT` -> "PST"
     * `TimeZone.LONG` -> "Pacific Standard Time"
     * TimeZone.getID -> TimeZone ID String e.g "America/Los_Angeles"
     */
    public static boolean isCcpaRegion(final Context context) {
        // Test mode bypasses country and time zone detection entirely.
        if (OptinPrefs.getInstance(context).isTestLegislationMode()) {
            return OptinPrefs.getInstance(context).getTestLegislation() == PrivacyLaw.CCPA;
        } else {
            // getCountryCode returns two lowercase letters or "", so contains("us") holds only for
            // "us".
            if (!getCountryCode(context).toLowerCase(Locale.getDefault()).contains("us")) {
                return false;
            } else {
                TimeZone timezone = TimeZone.getDefault();
                // getDisplayName() gives the standard-time long name in the default locale, so on
                // a non-English device only the ID check can match. An ID such as
                // "America/Los_Angeles" matches regardless of language.
                return timezone.getID().contains("Los_Angeles") || timezone.getDisplayName().contains("Pacific Standard Time");
            }
        }
    }

    /**
     * Checks the package's requested manifest permissions, not whether the user granted them; a
     * lookup failure returns false.
     */
    public static boolean hasPermission(final Context context, String permName) {
        String[] requestedPermissions = new String[0];
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions;
            }
            for (final String permission : requestedPermissions) {
                if (permission.equals(permName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Formats one line per field: for example requestCode 5, optinCode 5, RESULT_OK and null data
     * give "optin_req_code = true\nresult_ok = true\n". With data present, absent string extras
     * print null and absent booleans print false.
     */
    public static String buildDebugInfo(int requestCode, int optinCode, int resultCode,
                                        Intent data) {
        StringBuilder builder = new StringBuilder();
        builder.append("optin_req_code = ").append(requestCode == optinCode).append("\n");
        builder
                .append("result_ok = ")
                .append(resultCode == Activity.RESULT_OK)
                .append("\n");
        if (data != null) {
            builder
                    .append("drop_out_step = ")
                    .append(data.getStringExtra("drop_out_step"))
                    .append("\n");
            builder
                    .append("drop_out_source = ")
                    .append(data.getStringExtra("drop_out_source"))
                    .append("\n");

            builder
                    .append("status_consent_eula_granted = ")
                    .append(data.getBooleanExtra("status_consent_eula_granted", false))
                    .append("\n");

            builder
                    .append("status_consent_pp_granted = ")
                    .append(data.getBooleanExtra("status_consent_pp_granted", false))
                    .append("\n");
        }
        return builder.toString();
    }

    /**
     * Sends one explicit broadcast per receiver registered for the custom_firebase_event action,
     * each carrying the same extras; any exception is printed and swallowed.
     */
    public static void sendFirebaseEvent(
            final Context context, final String eventName, final String fullText) {
        try {
            final Intent sendEvent = new Intent("custom_firebase_event");
            List<ResolveInfo> allReceivers =
                    context.getPackageManager().queryBroadcastReceivers(sendEvent, 0);
            // hasFirebaseReceiver runs its own query for the same action; if it finds no receiver,
            // nothing is sent.
            if (hasFirebaseReceiver(context)) {
                Log.d(
                        TAG,
                        "sendFirebaseEventIfPossible()"
                                + "  eventName = "
                                + eventName
                                + ", fullText = "
                                + fullText);
                for (ResolveInfo receiver : allReceivers) {
                    ComponentName cn =
                            new ComponentName(
                                    receiver.activityInfo.applicationInfo.packageName,
                                    receiver.activityInfo.name);
                    sendEvent.putExtra("eventName", eventName);
                    sendEvent.putExtra("eventType", "firebase");
                    sendEvent.putExtra("fullText", fullText);
                    // The one Intent is reused: its component is overwritten on each pass, so each
                    // broadcast reaches exactly that receiver.
                    sendEvent.setComponent(cn);
                    context.sendBroadcast(sendEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasFirebaseReceiver(final Context context) {
        final Intent sendEvent = new Intent("custom_firebase_event");
        List<ResolveInfo> allReceivers =
                context.getPackageManager()
                        .queryBroadcastReceivers(sendEvent, PackageManager.GET_META_DATA);

        if (allReceivers.size() > 0) {
            return true;
        }
        Log.d(TAG, "failed to find a receiver for firebase events");
        return false;
    }

    public static String fromNotificationKey = "from_notification";
    /**
     * The same id creates the channel and builds the notification, so the two uses must stay in
     * step.
     */
    public static String notificationChannelId = "11443365";
    /**
     * A fixed notify id means a new permission notification replaces an earlier one instead of
     * stacking.
     */
    public static int notificationId = 114234;

    public static void sendPermissionNotification(final Context context) {
        Log.d(TAG, "sendPermissionNotificatioin");

        // Rate limit: the timestamp is stored before anything is built, so even if posting fails,
        // the next call waits for the interval.
        if (OptinPrefs.getInstance(context).isNotificationIntervalPassed()) {
            Log.d(TAG, "sendPermissionNotificatioin: Time for sending notification");

            OptinPrefs.getInstance(context).setNotificationSentTimestamp(System.currentTimeMillis());

            // Creating an existing channel id again only updates its name and description, so this
            // runs on every send.
            createNotificationChannel2(context);
            Intent intent = new Intent(context, OptinNotificationBroadcast.class);
            intent.putExtra(fromNotificationKey, true);
            // The flag is set when the notification is posted, not when it is tapped.
            OptinPrefs.getInstance(context).setFromNotification(true);
            // Request code 0 and a fixed target mean the same PendingIntent is reused across
            // sends. FLAG_IMMUTABLE is required when targeting API 31 and higher.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
            builder
                    .setSmallIcon(OptinResources.Drawables.notification_icon)
                    .setContentTitle(OptinPrefs.getInstance(context).getNotificationTitleText())
                    .setContentText(OptinPrefs.getInstance(context).getNotificationBodyText())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(0);
            OptinAnalytics.logEvent(context, "optin_notification_shown");
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationId, builder.build());
        }
    }

    public static boolean isDeviceLocked(final Context context) {
        boolean isLocked;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Double negation: a null KeyguardManager yields not-locked here and defers to the power
        // check; otherwise the value equals inKeyguardRestrictedInputMode().
        isLocked = !(keyguardManager == null ? true : !keyguardManager.inKeyguardRestrictedInputMode());
        // An unlocked keyguard with the screen non-interactive still counts as locked, and a
        // missing PowerManager is treated as locked.
        if (!isLocked) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isLocked = !powerManager.isInteractive();
            } else {
                Log.d(TAG, "isDeviceLocked: Powermanager is null. Returning locked state as true");
                isLocked = true;
            }
        }
        Log.d(TAG, String.format("Now device is %s.", isLocked ? "locked" : "unlocked"));
        return isLocked;
    }

    public static void createNotificationChannel2(final Context context) {
        // Channels exist only from API 26; earlier releases post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(OptinResources.StringIds.notification_channel_name);
            String description = context.getString(OptinResources.StringIds.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(notificationChannelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * createLinkSpan passes the clicked link's visible text, not its URL or event name.
     */
    public static interface LinkClickListener {
        void onLinkClick(String clickEventToDispatch);
    }

    public static int dpToPx(final Context context, final int dp) {
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()
        );
        // Rounded up, then made non-negative: 10 dp at density 2.625 is 26.25 px, giving 27, while
        // -10 dp gives ceil(-26.25) = -26 and then 26.
        return (int) Math.abs(Math.ceil(px));
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getTargetSdkVersion(final Context context) {
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * An app that was never updated has lastUpdateTime equal to firstInstallTime, and any update
     * makes them differ. A true result is persisted through setUserUpgraded, and a false one never
     * clears it.
     */
    public static boolean isAppUpdated(final Context context) {
        boolean isAppUpdated = false;
        try {
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .firstInstallTime !=
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .lastUpdateTime) {
                isAppUpdated = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isAppUpdated) {
            OptinPrefs.getInstance(context).setUserUpgraded(isAppUpdated);
        }
        return isAppUpdated;
    }

    /**
     * True only on the first counted opt-in (count exactly 1, as raised by OptinFacade.resetState)
     * for a user not flagged as upgraded by isAppUpdated.
     */
    public static boolean isFirstStep(final Context context) {
        OptinPrefs prefs = OptinPrefs.getInstance(context);
        return prefs.getOptinCount() == 1 && !prefs.isUserUpgraded();
    }

    /**
     * All four checks must be true and are evaluated left to right with short-circuiting; the last
     * one requires needsAutostartPrompt to return true.
     */
    public static boolean allPagesReady(final Activity activity) {
        return PermissionChecks.hasBasicPermissions(activity) && LocationPermissions.hasLocationPermission(activity) && OverlayPermissionHelper.hasOverlayPermission(
                activity) && ChinesePageHelper.needsAutostartPrompt(activity);
    }

    /**
     * Returns true only when both the EULA and the privacy policy accepted flags are set.
     */
    public static boolean isConsentPending(final Context context) {
        OptinPrefs optinPrefs = OptinPrefs.getInstance(context);
        return optinPrefs.isEulaAccepted() && optinPrefs.isPpAccepted();
    }

    /**
     * Built on hasPermission, so it reports whether either location permission is declared in the
     * manifest, not whether it is granted.
     */
    public static boolean hasLocationPermission(final Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * Unlike hasLocationPermission, this checks the runtime grant. Only a granted fine location
     * clears the CPRA limit-use flag; coarse location alone leaves it unchanged.
     */
    public static void resetLocationPermission(final Context context) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        boolean fineLocationIsGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (fineLocationIsGranted) {
            OptinPrefs.getInstance(context).setCpraLimitUseEnabled(false);
        }
    }

    public static boolean isCtdpaRegion(final Context context) {
        // In test mode, both CTDPA and VCDPA select this region.
        if (OptinPrefs.getInstance(context).isTestLegislationMode()) {
            return OptinPrefs.getInstance(context).getTestLegislation() == PrivacyLaw.CTDPA
                    ||
                    OptinPrefs.getInstance(context).getTestLegislation() == PrivacyLaw.VCDPA;
        } else {
            if (!getCountryCode(context).toLowerCase(Locale.getDefault()).contains("us")) {
                return false;
            } else {
                TimeZone timezone = TimeZone.getDefault();
                // Same country and time zone scheme as isCcpaRegion, matching New York or the
                // Eastern standard-time name.
                return timezone.getID().contains("New_York") || timezone.getDisplayName().contains("Eastern Standard Time");
            }
        }
    }

    public static boolean isTabletOrFoldable() {
        return isTablet() || isFoldable();
    }

    public static boolean isTablet() {
        return false;
    }

    public static boolean isFoldable() {
        return false;
    }

    public static boolean shouldShowRegionDialog(final Context context) {
        // All three conditions must hold. Clearing the limit-use flag, as resetLocationPermission
        // does once fine location is granted, turns the dialog off.
        return isCcpaRegion(context) && Build.VERSION.SDK_INT <= 30 && OptinPrefs.getInstance(context).isCpraLimitUseEnabled();
    }

    public static boolean isCpaRegion(final Context context) {
        if (OptinPrefs.getInstance(context).isTestLegislationMode()) {
            return OptinPrefs.getInstance(context).getTestLegislation() == PrivacyLaw.CPA;
        } else {
            if (!getCountryCode(context).toLowerCase(Locale.getDefault()).contains("us")) {
                return false;
            } else {
                TimeZone timezone = TimeZone.getDefault();
                // Both the Denver and Phoenix IDs count, plus the Mountain standard-time display
                // name.
                return timezone.getID().contains("Denver") || timezone.getID().contains("Phoenix") || timezone.getDisplayName().contains("Mountain Standard Time");
            }
        }
    }

    public static void openBrowser(Context context, String url) {
        launchBrowser(context, url);
    }

    public static boolean hasConsentChanged(@NonNull OptinActivity optinActivity) {
        if (optinActivity.getIntent() != null) {
            OptinPrefs prefs = OptinPrefs.getInstance(optinActivity);

            // A missing extra reads as 0 in getConsentId, so any stored global id other than 0
            // counts as changed; a null intent returns false.
            if (getConsentId(optinActivity) != prefs.getGlobalConsentId()) {
                return true;
            }
        }
        return false;
    }

    public static int getConsentId(@NonNull OptinActivity optinActivity) {
        Intent incoming = optinActivity.getIntent();
        return incoming != null ? incoming.getIntExtra("bundle_extra_consent_id", 0) : 0;
    }

    /**
     * Processes the models in order against the same builder, so each search sees the replacements
     * already made; only the first match of each pattern is linked.
     */
    public static SpannableStringBuilder highlightLinks(
            final Context context,
            final LinkClickListener linkClickListener,
            final String inputString,
            final boolean wholeTextToMatch,
            final LinkifyModel... linksifyList) {
        final SpannableStringBuilder str = new SpannableStringBuilder(inputString);
        for (LinkifyModel linkifyModel : linksifyList) {
            String patternToMatch;
            // Whole-text mode uses the phrase itself as a regex, so characters such as '.' or '('
            // keep their regex meaning.
            if (wholeTextToMatch) {
                patternToMatch = linkifyModel.getPatternToMatch();
            } else {
                String quoteStart = linkifyModel.getPatternToMatch();
                String quoteEnd = linkifyModel.getPatternToMatch();

                // Delimiter mode: the phrase, quoted literally, marks both ends. With delimiter
                // "##" and text "Read ##Terms## now", the match is "##Terms##" and group 1 is
                // "Terms", so the result reads "Read Terms now" with Terms linked.
                patternToMatch =
                        Pattern.quote(quoteStart)
                                + "(.*?)"
                                + Pattern.quote(quoteEnd);
            }
            Matcher matcher = Pattern.compile(patternToMatch).matcher(str);
            if (matcher.find()) {
                String matchedTextToHighlight;
                // A pattern with a capture group links group 1; one without links the whole match.
                if (matcher.groupCount() > 0) {
                    matchedTextToHighlight = matcher.group(1);
                } else {
                    matchedTextToHighlight = matcher.group(0);
                }
                // group(1) is null when that group did not take part in the match, and the text is
                // then left as it is.
                if (matchedTextToHighlight != null) {
                    SpannableString ss =
                            createLinkSpan(
                                    context,
                                    linkClickListener,
                                    matchedTextToHighlight,
                                    linkifyModel.getUrl(),
                                    linkifyModel.getClickEventToDispatch());
                    // The whole match, delimiters included, is replaced by the span built from the
                    // captured text.
                    str.replace(matcher.start(), matcher.end(), ss);
                    Log.d(TAG, "highLightTextAndAddUrlPattern: success");
                } else {
                    Log.d(TAG, "highLightTextAndAddUrlPattern: matchedTextToHighlight == null");
                }
            } else {
                Log.d(TAG, "highLightTextAndAddUrlPattern: no match on " + patternToMatch + " found");
            }
        }
        return str;
    }

    public static SpannableString createLinkSpan(final Context context, final LinkClickListener linkClickListener, final @NonNull String inputString, final @NonNull String url, @Nullable final String clickEventToDispatch) {
        Log.i(TAG, "Url = " + url + ", inputString = " + inputString);
        SpannableString SS = new SpannableString(inputString);
        // An empty string gets no span and comes back as plain empty text.
        if (inputString.length() > 0) {
            ClickableSpan clickableSpan =
                    new ClickableSpan() {
                        @Override
                        public void onClick(final @NonNull View widget) {
                            // Order on click: the listener receives the link text, then the
                            // browser opens, then the analytics event is logged if one was given.
                            if (linkClickListener != null) {
                                linkClickListener.onLinkClick(inputString);
                            }
                            OptinUtils.openBrowser(context, url);
                            if (clickEventToDispatch != null) {
                                OptinAnalytics.logEvent(context, clickEventToDispatch);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            Log.d(OptinUtils.getTag(), "updateDrawState: ");
                            // The primary color is read from OptinPrefs at each redraw, so a
                            // changed color appears on the next draw; the underline is removed and
                            // the text set bold.
                            ds.setColor(OptinPrefs.getInstance(context).getPrimaryColor());
                            ds.setUnderlineText(false);
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    };
            // The span covers the full string; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge outside it.
            SS.setSpan(clickableSpan, 0, inputString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SS;
    }

    public static Drawable tintDrawable(Drawable dr, int color) {
        // Multiplying by black zeros every RGB channel, and the add term then supplies color, so
        // visible pixels become solid color while alpha is kept; a null drawable is returned as
        // null.
        final LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.parseColor("#FF000000"), color);
        if (dr != null) {
            dr.setColorFilter(lightingColorFilter);
        }
        return dr;
    }

    public static String getFormattedTitle(Context context) {
        // Every ###app_name### in the template becomes the app label; a template without it comes
        // back unchanged.
        return context.getString(OptinResources.StringIds.app_title_template).replace("###app_name###", OptinUtils.getAppName(context));
    }
}
