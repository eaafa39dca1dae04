/*
 * Keeps the opt-in flow's state, screen texts, colors and consent flags in one private
 * SharedPreferences file, and falls back to app resources or built-in defaults when a key is
 * unset. A single shared instance is created lazily. When a Firebase app exists, the constructor
 * fetches remote config. On completion, each listed parameter delivered by the backend is copied
 * into the same file under the same key. The registered listener is then told that config is
 * ready. Later getters such as getScreensOrder and isReoptinIntervalPassed read those copied
 * values in the same way as local ones. All writes use apply(), which updates the in-memory map at
 * once and saves to disk in the background.
 */
package com.calldorado.optin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.calldorado.optin.model.PrivacyLaw;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;

public class OptinPrefs {

    /**
     * Name of the SharedPreferences file that holds every key in this class except the one used by
     * isCtaChineseFirst and setCtaChineseFirst, which lives in its own file.
     */
    public static final String PREFS_NAME = "optin_prefs";

    public static final String TAG = "u";
    public static final String KEY_WELCOME_REQUESTED = "optin_welcome_requested";
    public static final String KEY_LOCATION_REQUESTED = "optin_location_requested";
    public static final String KEY_LOCATION_SCREEN_SHOWN = "optin_location_screen_shown";
    public static final String KEY_EULA_ACCEPTED = "optin_eula_accepted";
    public static final String KEY_PP_ACCEPTED = "optin_pp_accepted";
    public static final String KEY_OVERLAY_REQUESTED = "optin_overlay_requested";
    public static final String KEY_OPTIN_SHOWN_TIMESTAMP = "optin_shown_timestamp";
    public static final String KEY_NOTIFICATION_SENT_TIMESTAMP = "notification_sent_timestamp";
    public static final String KEY_USER_UPGRADED = "user_upgraded";
    public static final String KEY_OPTIN_COUNT = "optin_count";
    public static final String KEY_SELL_MY_INFO_ENABLED = "sell_my_info_enabled";
    public static final String KEY_LOCATION_CONSENT_GIVEN = "location_consent_given";
    public static final String KEY_LOCATION_PERMISSION_GIVEN = "location_permission_given";
    public static final String KEY_STATUS_DISPLAY = "status_display";
    public static final String KEY_THIRD_PARTY_LIST = "third_party_list";
    public static final String KEY_CCPA_DONTSALE_CONSIDERED = "ccpa_dontsale_considered";
    public static final String KEY_CCPA_ACTIVITY_SHOWN = "ccpa_activity_shown";
    public static final String KEY_CPRA_ACTIVITY_SHOWN = "cpra_activity_shown";
    public static final String KEY_CPRA_LIMITUSE_TOGGLED = "cpra_limituse_toggled";
    public static final String KEY_CPRA_LIMIT_USE_ENABLED_FIRST = "cpra_limit_use_enabled_first";
    /**
     * Opened once in the constructor and never replaced, so every getter and setter works on the
     * same file.
     */
    public final SharedPreferences prefs;
    public static final String KEY_CPRA_LIMIT_USE_ENABLED = "cpra_limit_use_enabled";
    public static final String KEY_DATA_SELL_ENABLED_FIRST = "data_sell_enabled_first";
    public static final String KEY_TEST_LEGISLATION_MODE = "test_legislation_mode";
    public static final String KEY_TEST_LEGISLATION = "test_legislation";

    /**
     * The keys from here to the overlay strategy key are both remote config parameter names and
     * local preference keys: copyFirebaseValue reads a parameter and writes it locally under the
     * identical string.
     */
    public static final String KEY_SHOULD_SEND_NOTIFICATION = "firebase_should_send_notification";
    public static final String KEY_NOTIFICATION_INTERVAL_HOURS = "firebase_notification_interval_hours";
    public static final String KEY_OVERLAY_TUTORIAL_DELAY_MS = "firebase_overlay_tutorial_delay_ms";
    public static final String KEY_SCREENS_ORDER = "firebase_screens_order";
    public static final String KEY_SCREENS_ORDER_Q = "firebase_screens_order_q";
    public static final String KEY_REOPTIN_INTERVAL_HOURS = "firebase_reoptin_interval_hours";
    public static final String KEY_OPTIN_TRANSITION_ANIMATION = "firebase_optin_transition_animation";
    public static final String KEY_OVERLAY_FORCED = "optin_overlay_forced";
    public static final String KEY_OVERLAY_A11_STRATEGY = "firebase_optin_overlay_a11_strategy";

    public static final String KEY_GLOBAL_CONSENT_ID = "global_consent_id";

    /**
     * Default for the overlay strategy key; getOverlayA11StrategyName maps it to
     * "previous_version".
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null when no Firebase app exists; fetchRemoteConfig and copyFirebaseValue then return
     * at once, and every getter falls back to its local default.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Type tags compared with equals() in copyFirebaseValue to pick putBoolean, putString or
     * putLong; a tag matching none of them stores nothing.
     */
    public String TYPE_BOOLEAN = "boolean";
    public String TYPE_LONG = "long";
    public String TYPE_STRING = "string";

    /**
     * Used for resource-based defaults and for the separate preference file; replaceable through
     * setContext.
     */
    public Context context;

    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    public static OptinPrefs instance;

    /**
     * Single slot: setConfigFetchListener replaces any earlier listener. It is called after every
     * fetch completion, whether the fetch succeeded or failed.
     */
    public ConfigFetchListener listener = null;

    public OptinPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // FirebaseRemoteConfig.getInstance() needs an initialized default Firebase app, so it is
        // only called when getApps returns at least one app. Otherwise remoteConfig stays null and
        // no fetch starts.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            Log.e(TAG, "CdoRemoteConfig not starting because Firebase has not been initialized in the app");
            remoteConfig = FirebaseRemoteConfig.getInstance();
            fetchRemoteConfig();
        }
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances with separate state.
     * Only the first caller's context is kept.
     */
    public static synchronized OptinPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new OptinPrefs(context);
        }
        return instance;
    }

    /**
     * Runs as the fetch task's completion callback. On success it copies the nine remote
     * parameters below into local prefs; on failure nothing is copied, and the values stored from
     * earlier fetches remain.
     */
    private void onFetchComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "onComplete: SUCEESS");
            // Each copy is an independent read and apply, so their order does not matter; a
            // parameter the backend did not send is skipped and its local value is left as it was.
            copyFirebaseValue(KEY_SHOULD_SEND_NOTIFICATION, TYPE_BOOLEAN);
            copyFirebaseValue(KEY_SCREENS_ORDER, TYPE_STRING);
            copyFirebaseValue(KEY_SCREENS_ORDER_Q, TYPE_STRING);
            copyFirebaseValue(KEY_OVERLAY_TUTORIAL_DELAY_MS, TYPE_LONG);
            copyFirebaseValue(KEY_REOPTIN_INTERVAL_HOURS, TYPE_LONG);
            copyFirebaseValue(KEY_OPTIN_TRANSITION_ANIMATION, TYPE_LONG);
            copyFirebaseValue(KEY_NOTIFICATION_INTERVAL_HOURS, TYPE_LONG);
            copyFirebaseValue(KEY_OVERLAY_FORCED, TYPE_BOOLEAN);
            copyFirebaseValue(KEY_OVERLAY_A11_STRATEGY, TYPE_LONG);
        } else {
            Log.d(TAG, "onComplete: Not successful " + task.getException());
        }

        // Notified in both branches, so a caller waiting for config moves on even when the fetch
        // failed.
        if (listener != null) {
            listener.onConfigReady();
        }
    }

    /**
     * Callback used by onFetchComplete to signal that remote values have been copied, or that the
     * attempt has ended.
     */
    public interface ConfigFetchListener {
        void onConfigReady();
    }

    public void setConfigFetchListener(ConfigFetchListener listener) {
        this.listener = listener;
    }

    /**
     * A labelRes of 0 means the app label was given as a literal, so nonLocalizedLabel is used;
     * otherwise the label resource is resolved for the current locale.
     */
    public static String getBrandName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Integer division floors the elapsed time to whole hours. Example: sent 90 minutes ago gives
     * 5,400,000 / 3,600,000 = 1, which fails against an interval of 2. With no timestamp stored,
     * the stored value is 0, so the elapsed time is the whole epoch and the check passes. With no
     * interval stored, the interval is 0 and the check always passes.
     */
    public boolean isNotificationIntervalPassed() {
        Log.d(TAG, "timeIntervalPast: hours past = " + (System.currentTimeMillis() - getNotificationSentTimestamp()) / 3600000);
        return (System.currentTimeMillis() - getNotificationSentTimestamp()) / 3600000 >= getNotificationIntervalHours();
    }

    /**
     * Same hour arithmetic as the notification check, measured from the last opt-in shown
     * timestamp. Example: shown 25 hours ago with an interval of 24 gives 25 >= 24, so it returns
     * true.
     */
    public boolean isReoptinIntervalPassed() {
        Log.d(TAG, "timeIntervalPast: hours past = " + (System.currentTimeMillis() - getOptinShownTimestamp()) / 3600000);
        return (System.currentTimeMillis() - getOptinShownTimestamp()) / 3600000 >= getReoptinIntervalHours();
    }

    // Stores the value in the local prefs only when it was delivered by the remote backend.
    public final void copyFirebaseValue(String firebaseKey, String valueType) {
        if (remoteConfig == null) {
            return;
        }

        FirebaseRemoteConfigValue value = remoteConfig.getValue(firebaseKey);
        // Values that come from in-app defaults or the static fallback are not copied. This keeps
        // the local preference at its earlier value or at the getter's own default, instead of
        // overwriting it with a non-remote value.
        if (value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            Log.d(TAG, "setFirebasePreference: key does NOT exist in firebase: " + firebaseKey);
        } else {
            Log.d(TAG, "setFirebasePreference: key exists in firebase: " + firebaseKey + " = " + value.asString());

            if (valueType.equals(TYPE_BOOLEAN)) {
                prefs.edit().putBoolean(firebaseKey, value.asBoolean()).apply();
            } else if (valueType.equals(TYPE_STRING)) {
                prefs.edit().putString(firebaseKey, value.asString()).apply();

                Log.d(TAG, "saveConfigFromFirebase: " + firebaseKey + " " + value.asString());
            } else if (valueType.equals(TYPE_LONG)) {
                // asLong() is used for the interval, delay, animation and strategy keys alike; the
                // getters read them back with getLong under the same key.
                prefs.edit().putLong(firebaseKey, value.asLong()).apply();
            }
        }
    }

    /**
     * Free-form text shown as the current status; getStatusDisplay returns "Nothing!" until this
     * is called.
     */
    public void setStatusDisplay(String status) {
        Log.d(TAG, "Status = " + status);
        prefs.edit().putString(KEY_STATUS_DISPLAY, status).apply();
    }

    public long getOptinShownTimestamp() {
        Log.d(TAG, "getOptinShownTimestamp: " + prefs.getLong(KEY_OPTIN_SHOWN_TIMESTAMP, 0));
        return prefs.getLong(KEY_OPTIN_SHOWN_TIMESTAMP, 0);
    }

    public void setThirdPartyList(String list) {
        Log.d(TAG, "list = " + list);
        prefs.edit().putString(KEY_THIRD_PARTY_LIST, list).apply();
    }

    /**
     * Writes the text color first and the background color second, the same order getHeaderColors
     * returns them in. Both are parsed later with Color.parseColor.
     */
    public void setHeaderColors(String headerColor, String headerBackgroundColor) {
        prefs.edit().putString("textHeaderColorHex", headerColor).apply();
        prefs.edit().putString("headerBackgroundColorHex", headerBackgroundColor).apply();
    }

    /**
     * Copied from remote config; with no stored value it is 0, which makes isReoptinIntervalPassed
     * always true.
     */
    public final long getReoptinIntervalHours() {
        Log.d(TAG, "getReoptinIntervalHours: " + prefs.getLong(KEY_REOPTIN_INTERVAL_HOURS, 0));
        return prefs.getLong(KEY_REOPTIN_INTERVAL_HOURS, 0);
    }

    /**
     * Turns a comma-separated list of screen tokens into page names, keeping the order and any
     * duplicates. Example: "welcome,overlay,location,chinese" gives [WelcomePage, OverlayPage,
     * LocationPage, ChinesePage]. Tokens are case-sensitive and not trimmed, so in "welcome,
     * location" the token " location" matches no case and is dropped.
     */
    public ArrayList<String> getScreensOrder() {
        String screensOrderString;

        // API 29 (Android 10) and above reads its own remote key. Its default puts the overlay
        // screen second; older versions put it last.
        if (Build.VERSION.SDK_INT >= 29) {
            screensOrderString = prefs.getString(KEY_SCREENS_ORDER_Q, "welcome,overlay,location,chinese");
        } else {
            screensOrderString = prefs.getString(KEY_SCREENS_ORDER, "welcome,location,chinese,overlay");
        }

        // An empty stored string splits into a single empty token that matches no case, which
        // gives an empty list.
        String[] screensOrderArray = screensOrderString.split(",");
        ArrayList<String> screensList = new ArrayList<>();
        // Tokens other than the four known ones fall through the switch and add nothing.
        for (String screenString : screensOrderArray) {
            switch (screenString) {
                case "welcome":
                    screensList.add("WelcomePage");
                    break;
                case "location":
                    screensList.add("LocationPage");
                    break;
                case "overlay":
                    screensList.add("OverlayPage");
                    break;
                case "chinese":
                    screensList.add("ChinesePage");
                    break;
            }
        }
        return screensList;
    }

    public final void fetchRemoteConfig() {
        if (remoteConfig == null) {
            return;
        }

        // A minimum fetch interval of 0 stops the client's cache throttle from skipping the
        // network, so every call to this method asks the backend for fresh values.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

        // fetchAndActivate makes fetched values active before the callback runs, so
        // copyFirebaseValue sees them. The callback is registered without an executor, so it runs
        // on the main thread.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            onFetchComplete(task);
        });
    }

    /**
     * Nothing in this class sets the flag back to false.
     */
    public void enableTestLegislationMode() {
        prefs.edit().putBoolean(KEY_TEST_LEGISLATION_MODE, true).apply();
    }

    public boolean isTestLegislationMode() {
        return prefs.getBoolean(KEY_TEST_LEGISLATION_MODE, false);
    }

    /**
     * A null context is ignored, and the previous context stays in use for resource lookups.
     */
    public void setContext(Context context) {
        if (context == null) {
            return;
        }

        this.context = context;
    }

    /**
     * Stores the enum constant name written by setImageScaleType. A stored string that is not a
     * ScaleType name makes valueOf throw IllegalArgumentException.
     */
    public ImageView.ScaleType getImageScaleType() {
        return ImageView.ScaleType.valueOf(prefs.getString("optinImageScaleType", ImageView.ScaleType.FIT_CENTER.toString()));
    }

    public void setImageScaleType(ImageView.ScaleType type) {
        prefs.edit().putString("optinImageScaleType", type.toString()).apply();
    }

    public boolean isFromNotification() {
        return prefs.getBoolean("fromNotification", false);
    }

    public void setFromNotification(boolean b) {
        prefs.edit().putBoolean("fromNotification", b).apply();
    }

    /**
     * Returns the stored override if one exists, otherwise the resource string. The resource is
     * looked up on every call, even when an override exists, because Java evaluates the default
     * argument before getString runs. The other text getters below follow the same pattern.
     */
    public String getLocationPermissionBodyText() {
        return prefs.getString("locationPermissionBodyText", context.getString(OptinResources.StringIds.location_permission_body));
    }

    public void setLocationPermissionBodyText(String locationPermissionBodyText) {
        prefs.edit().putString("locationPermissionBodyText", locationPermissionBodyText).apply();
    }

    public String getOverlayPermissionBodyText() {
        return prefs.getString("overlayPermissionBodyText", context.getString(OptinResources.StringIds.overlay_permission_body));
    }

    public void setOverlayPermissionBodyText(String overlayPermissionBodyText) {
        prefs.edit().putString("overlayPermissionBodyText", overlayPermissionBodyText).apply();
    }

    public String getPhonePermissionBodyText() {
        return prefs.getString("phonePermissionBodyText", context.getString(OptinResources.StringIds.phone_permission_body));
    }

    public void setPhonePermissionBodyText(String phonePermissionBodyText) {
        prefs.edit().putString("phonePermissionBodyText", phonePermissionBodyText).apply();
    }

    public String getChinesePermissionBodyText() {
        return prefs.getString("chinesePermissionBodyText", context.getString(OptinResources.StringIds.chinese_permission_body));
    }

    public void setChinesePermissionBodyText(String chinesePermissionBodyText) {
        prefs.edit().putString("chinesePermissionBodyText", chinesePermissionBodyText).apply();
    }

    public String getContactsPermissionBodyText() {
        return prefs.getString("contactsPermissionBodyText", context.getString(OptinResources.StringIds.contacts_permission_body));
    }

    public void setContactsPermissionBodyText(String contactsPermissionBodyText) {
        prefs.edit().putString("contactsPermissionBodyText", contactsPermissionBodyText).apply();
    }

    public String getLocationPermissionTitleText() {
        return prefs.getString("locationPermissionTitleText", context.getString(OptinResources.StringIds.location_permission_title));
    }

    public void setLocationPermissionTitleText(String locationPermissionTitleText) {
        prefs.edit().putString("locationPermissionTitleText", locationPermissionTitleText).apply();
    }

    public String getOverlayPermissionTitleText() {
        return prefs.getString("overlayPermissionTitleText", context.getString(OptinResources.StringIds.overlay_permission_title));
    }

    public void setOverlayPermissionTitleText(String overlayPermissionTitleText) {
        prefs.edit().putString("overlayPermissionTitleText", overlayPermissionTitleText).apply();
    }

    public String getPhonePermissionTitleText() {
        return prefs.getString("phonePermissionTitleText", context.getString(OptinResources.StringIds.phone_permission_title));
    }

    public void setPhonePermissionTitleText(String phonePermissionTitleText) {
        prefs.edit().putString("phonePermissionTitleText", phonePermissionTitleText).apply();
    }

    public String getChinesePermissionTitleText() {
        return prefs.getString("chinesePermissionTitleText", context.getString(OptinResources.StringIds.chinese_permission_title));
    }

    public void setChinesePermissionTitleText(String chinesePermissionTitleText) {
        prefs.edit().putString("chinesePermissionTitleText", chinesePermissionTitleText).apply();
    }

    public String getContactsPermissionTitleText() {
        return prefs.getString("contactsPermissionTitleText", context.getString(OptinResources.StringIds.contacts_permission_title));
    }

    public void setContactsPermissionTitleText(String contactsPermissionTitleText) {
        prefs.edit().putString("contactsPermissionTitleText", contactsPermissionTitleText).apply();
    }

    public String getNotificationBodyText() {
        return prefs.getString("notificationBodyText", context.getString(OptinResources.StringIds.notification_body));
    }

    public void setNotificationBodyText(String notificationBodyText) {
        prefs.edit().putString("notificationBodyText", notificationBodyText).apply();
    }

    public String getNotificationTitleText() {
        return prefs.getString("notificationTitleText", context.getString(OptinResources.StringIds.notification_title));
    }

    public void setNotificationTitleText(String notificationTitleText) {
        prefs.edit().putString("notificationTitleText", notificationTitleText).apply();
    }

    /**
     * With no override stored, this falls back to the app label from getBrandName instead of a
     * resource string.
     */
    public String getHeaderTextWelcome() {
        return prefs.getString("headerTextWelcome", getBrandName(context));
    }

    public void setHeaderTextWelcome(String headerTextWelcome) {
        prefs.edit().putString("headerTextWelcome", headerTextWelcome).apply();
    }

    public String getHeaderTextLocation() {
        // The resource text is used as the default unless it equals the literal "Optin Test"; in
        // that case the app label is used. For example, a host app that leaves that resource
        // unchanged gets its own name as the location header.
        return prefs.getString("headerTextLocation", context.getString(OptinResources.StringIds.header_text_location).equals("Optin Test") ? getBrandName(context): context.getString(OptinResources.StringIds.header_text_location));
    }

    public void setHeaderTextLocation(String headerTextLocation) {
        prefs.edit().putString("headerTextLocation", headerTextLocation).apply();
    }

    public String getHeaderTextOverlay() {
        return prefs.getString("headerTextOverlay", context.getString(OptinResources.StringIds.header_text_overlay).equals("Optin Test")? getBrandName(context): context.getString(OptinResources.StringIds.header_text_overlay));
    }

    public void setHeaderTextOverlay(String headerTextOverlay) {
        prefs.edit().putString("headerTextOverlay", headerTextOverlay).apply();
    }

    public String getHeaderTextPhone() {
        return prefs.getString("headerTextPhone", context.getString(OptinResources.StringIds.header_text_phone).equals("Optin Test")? getBrandName(context): context.getString(OptinResources.StringIds.header_text_phone));
    }

    public void setHeaderTextPhone(String headerTextPhone) {
        prefs.edit().putString("headerTextPhone", headerTextPhone).apply();
    }

    public String getHeaderTextChinese() {
        return prefs.getString("headerTextChinese", context.getString(OptinResources.StringIds.header_text_chinese).equals("Optin Test")? getBrandName(context): context.getString(OptinResources.StringIds.header_text_chinese));
    }

    public void setHeaderTextChinese(String headerTextChinese) {
        prefs.edit().putString("headerTextChinese", headerTextChinese).apply();
    }

    public String getHeaderTextContacts() {
        return prefs.getString("headerTextContacts", context.getString(OptinResources.StringIds.header_text_contacts).equals("Optin Test")? getBrandName(context): context.getString(OptinResources.StringIds.header_text_contacts));
    }

    public void setHeaderTextContacts(String headerTextContacts) {
        prefs.edit().putString("headerTextContacts", headerTextContacts).apply();
    }

    public long getOptinTransitionAnimation() {
        // Copied from remote config; the default is 2 when nothing is stored.
        return prefs.getLong(KEY_OPTIN_TRANSITION_ANIMATION, 2);
    }

    public String getIntroText() {
        return prefs.getString("introText", context.getString(OptinResources.StringIds.intro_text));
    }

    public void setIntroText(String introText) {
        prefs.edit().putString("introText", introText).apply();
    }

    public String getCtaOverlayText() {
        return prefs.getString("ctaButtonOverlayText", context.getString(OptinResources.StringIds.cta_overlay));
    }

    public void setCtaOverlayText(String ctaOverlayText) {
        prefs.edit().putString("ctaButtonOverlayText", ctaOverlayText).apply();
    }

    public String getCtaLocationText() {
        return prefs.getString("ctaButtonLocationText", context.getString(OptinResources.StringIds.cta_location));
    }

    public void setCtaLocationText(String ctaLocationText) {
        prefs.edit().putString("ctaButtonLocationText", ctaLocationText).apply();
    }

    public String getCtaPhoneText() {
        return prefs.getString("ctaButtonPhoneText", context.getString(OptinResources.StringIds.cta_phone));
    }

    public void setCtaPhoneText(String ctaPhoneText) {
        prefs.edit().putString("ctaButtonPhoneText", ctaPhoneText).apply();
    }

    public String getCtaContactsText() {
        return prefs.getString("ctaButtonContactsText", context.getString(OptinResources.StringIds.cta_contacts));
    }

    public void setCtaContactsText(String ctaContactsText) {
        prefs.edit().putString("ctaButtonContactsText", ctaContactsText).apply();
    }

    public String getCtaChineseText() {
        return prefs.getString("ctaButtonChineseText", context.getString(OptinResources.StringIds.cta_chinese));
    }

    public void setCtaChineseText(String ctaChineseText) {
        prefs.edit().putString("ctaButtonChineseText", ctaChineseText).apply();
    }

    public boolean shouldSendNotification() {
        // Defaults to true, so notifications are allowed until remote config stores false.
        return prefs.getBoolean(KEY_SHOULD_SEND_NOTIFICATION, true);
    }

    public boolean isLocationConsentGiven() {
        return prefs.getBoolean(KEY_LOCATION_CONSENT_GIVEN, false);
    }

    public void setLocationConsentGiven(boolean locationConsentGiven) {
        prefs.edit().putBoolean(KEY_LOCATION_CONSENT_GIVEN, locationConsentGiven).apply();
    }

    public boolean isLocationPermissionGiven() {
        return prefs.getBoolean(KEY_LOCATION_PERMISSION_GIVEN, false);
    }

    public void setLocationPermissionGiven(boolean locationPermissionGiven) {
        prefs.edit().putBoolean(KEY_LOCATION_PERMISSION_GIVEN, locationPermissionGiven).apply();
    }

    public long getNotificationSentTimestamp() {
        return prefs.getLong(KEY_NOTIFICATION_SENT_TIMESTAMP, 0);
    }

    public long getNotificationIntervalHours() {
        // Copied from remote config; the default of 0 means isNotificationIntervalPassed never
        // holds notifications back.
        return prefs.getLong(KEY_NOTIFICATION_INTERVAL_HOURS, 0);
    }

    public long getOverlayTutorialDelayMs() {
        // Copied from remote config; the default is 700 ms when nothing is stored.
        return prefs.getLong(KEY_OVERLAY_TUTORIAL_DELAY_MS, 700);
    }

    public boolean isWelcomeRequested() {
        return prefs.getBoolean(KEY_WELCOME_REQUESTED, false);
    }

    public boolean isLocationRequested() {
        // Unlike the other requested and shown flags, this defaults to true.
        return prefs.getBoolean(KEY_LOCATION_REQUESTED, true);
    }

    public boolean isLocationScreenShown() {
        return prefs.getBoolean(KEY_LOCATION_SCREEN_SHOWN, false);
    }

    public boolean isPpAccepted() {
        return prefs.getBoolean(KEY_PP_ACCEPTED, false);
    }

    public boolean isOverlayRequested() {
        return prefs.getBoolean(KEY_OVERLAY_REQUESTED, false);
    }

    public boolean isForcedOverlay() {
        // Copied from remote config under a key with no firebase_ prefix; the default is false.
        Log.d(TAG, "Forced Overlay" + prefs.getBoolean(KEY_OVERLAY_FORCED, false));
        return prefs.getBoolean(KEY_OVERLAY_FORCED, false);
    }


    public boolean isEulaAccepted() {
        return prefs.getBoolean(KEY_EULA_ACCEPTED, false);
    }

    public void setWelcomeRequested(boolean isRequested) {
        prefs.edit().putBoolean(KEY_WELCOME_REQUESTED, isRequested).apply();
    }

    public void setLocationRequested(boolean isRequested) {
        prefs.edit().putBoolean(KEY_LOCATION_REQUESTED, isRequested).apply();
    }

    public void setLocationScreenShown(boolean isRequested) {
        prefs.edit().putBoolean(KEY_LOCATION_SCREEN_SHOWN, isRequested).apply();
    }

    public void setOverlayRequested(boolean isRequested) {
        prefs.edit().putBoolean(KEY_OVERLAY_REQUESTED, isRequested).apply();
    }


    public void setEulaAccepted(boolean isAccepted) {
        prefs.edit().putBoolean(KEY_EULA_ACCEPTED, isAccepted).apply();
    }

    public void setPpAccepted(boolean isAccepted) {
        prefs.edit().putBoolean(KEY_PP_ACCEPTED, isAccepted).apply();
    }

    /**
     * Stored in milliseconds since the epoch, since isReoptinIntervalPassed subtracts it from
     * System.currentTimeMillis().
     */
    public void setOptinShownTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_OPTIN_SHOWN_TIMESTAMP, timestamp).apply();
    }

    /**
     * Milliseconds since the epoch, compared in isNotificationIntervalPassed.
     */
    public void setNotificationSentTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_NOTIFICATION_SENT_TIMESTAMP, timestamp).apply();
    }

    public boolean isUserUpgraded() {
        return prefs.getBoolean(KEY_USER_UPGRADED, false);
    }

    public void setUserUpgraded(boolean isUpgraded) {
        prefs.edit().putBoolean(KEY_USER_UPGRADED, isUpgraded).apply();
    }

    /**
     * Color strings are stored unchecked. The int getters parse them with Color.parseColor, which
     * throws IllegalArgumentException on text it cannot read, so a bad value only fails on read.
     */
    public void setPrimaryColorHex(String primaryColorHex) {
        prefs.edit().putString("primaryColorHex", primaryColorHex).apply();
    }

    public void setProgressBarBackgroundColor(String progressBarBackgroundColor) {
        prefs.edit().putString("progressBarBackgroundColor", progressBarBackgroundColor).apply();
    }

    public void setProgressBarTextColor(String color) {
        prefs.edit().putString("progressBarTextColor", color).apply();
    }

    public void setCTATextColor(String color) {
        prefs.edit().putString("CTATextColor", color).apply();
    }

    public void setBodyTextColorSecond(String color) {
        prefs.edit().putString("bodyTextColorSecond", color).apply();
    }

    public void setBodyTextColorMain(String color) {
        prefs.edit().putString("bodyTextColorMain", color).apply();
    }

    @SuppressLint("ResourceType")
    public int getPrimaryColor() {
        // The default color resource is read as a string and parsed the same way as a stored
        // override.
        return Color.parseColor(prefs.getString("primaryColorHex", context.getResources().getString(OptinResources.ColorIds.primary_color)));

    }

    @SuppressLint("ResourceType")
    public int getBodyTextColorSecond() {
        return Color.parseColor(prefs.getString("bodyTextColorSecond", context.getResources().getString(OptinResources.ColorIds.body_text_color_second)));
    }

    @SuppressLint("ResourceType")
    public String getProgressBarForegroundColor() {
        // Returned as the raw string, not parsed, so the caller does the parsing.
        return prefs.getString("progressBarForegroundColor", context.getString(OptinResources.ColorIds.progress_bar_foreground_color));
    }


    @SuppressLint("ResourceType")
    public String getProgressBarBackgroundColor() {
        return prefs.getString("progressBarBackgroundColor", context.getString(OptinResources.ColorIds.progress_bar_background_color));
    }

    @SuppressLint("ResourceType")
    public String getProgressBarTextColor() {
        // The default comes from the CTA text color resource, the same one used as the default by
        // getCtaTextColor.
        return prefs.getString("progressBarTextColor", context.getString(OptinResources.ColorIds.cta_text_color));
    }

    @SuppressLint("ResourceType")
    public int getCtaTextColor() {
        return Color.parseColor(prefs.getString("CTATextColor", context.getResources().getString(OptinResources.ColorIds.cta_text_color)));
    }

    @SuppressLint("ResourceType")
    public int getBodyTextColorMain() {
        return Color.parseColor(prefs.getString("bodyTextColorMain", context.getResources().getString(OptinResources.ColorIds.body_text_color_main)));
    }

    @SuppressLint("ResourceType")
    public ArrayList<Integer> getHeaderColors() {
        // Index 0 is the header text color and index 1 is the header background color, matching
        // the order of setHeaderColors.
        ArrayList<Integer> retList = new ArrayList<>();
        retList.add(Color.parseColor(prefs.getString("textHeaderColorHex", context.getResources().getString(OptinResources.ColorIds.header_text_color))));
        retList.add(Color.parseColor(prefs.getString("headerBackgroundColorHex", context.getResources().getString(OptinResources.ColorIds.header_background_color))));
        return retList;
    }

    public boolean isSellMyInfoEnabled() {
        return prefs.getBoolean(KEY_SELL_MY_INFO_ENABLED, false);
    }

    public void setSellMyInfoEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SELL_MY_INFO_ENABLED, enabled).apply();
    }

    public int getOptinCount() {
        return prefs.getInt(KEY_OPTIN_COUNT, 0);
    }

    public void incrementOptinCount() {
        // Reads the count (0 if unset) and stores count + 1. Because apply() updates memory at
        // once, an immediate getOptinCount already sees the new value.
        int count = prefs.getInt(KEY_OPTIN_COUNT, 0);
        prefs.edit().putInt(KEY_OPTIN_COUNT, count+1).apply();
    }

    public long getOverlayA11Strategy() {
        return prefs.getLong(KEY_OVERLAY_A11_STRATEGY, DEFAULT_VALUE);
    }

    /**
     * Maps the strategy number copied from remote config to a name: 0, 1, 2 and 3 have names, and
     * any other value gives "unknown". With no stored value, DEFAULT_VALUE yields
     * "previous_version".
     */
    public String getOverlayA11StrategyName() {
        long strategy = prefs.getLong(KEY_OVERLAY_A11_STRATEGY, DEFAULT_VALUE);
        if (strategy == 0) {
            return "previous_version";
        } else if (strategy == 1) {
            return "finger_constant";
        } else if (strategy == 2) {
            return "animated";
        } else if (strategy == 3) {
            return "search_constant";
        } else {
            return "unknown";
        }
    }

    /**
     * This and the other CPRA and CCPA markers without a parameter only ever write true; no method
     * in this class clears them.
     */
    public void setCpraActivityShown() {
        prefs.edit().putBoolean(KEY_CPRA_ACTIVITY_SHOWN, true).apply();
    }

    public void setCpraLimitUseToggled() {
        prefs.edit().putBoolean(KEY_CPRA_LIMITUSE_TOGGLED, true).apply();
    }

    public void setCpraLimitUseEnabledFirst() {
        prefs.edit().putBoolean(KEY_CPRA_LIMIT_USE_ENABLED_FIRST, true).apply();
    }

    public void setCpraLimitUseEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_CPRA_LIMIT_USE_ENABLED, enabled).apply();
    }

    public boolean isCpraLimitUseEnabled() {
        return prefs.getBoolean(KEY_CPRA_LIMIT_USE_ENABLED, false);
    }

    public void setDataSellEnabledFirst() {
        prefs.edit().putBoolean(KEY_DATA_SELL_ENABLED_FIRST, true).apply();
    }

    public boolean isCpraLimitUseEnabledFirst() {
        return prefs.getBoolean(KEY_CPRA_LIMIT_USE_ENABLED_FIRST, false);
    }

    public boolean isCpraActivityShown() {
        return prefs.getBoolean(KEY_CPRA_ACTIVITY_SHOWN, false);
    }

    public boolean isCpraLimitUseToggled() {
        return prefs.getBoolean(KEY_CPRA_LIMITUSE_TOGGLED, false);
    }

    public boolean isDataSellEnabledFirst() {
        return prefs.getBoolean(KEY_DATA_SELL_ENABLED_FIRST, false);
    }

    public String getStatusDisplay() {
        return prefs.getString(KEY_STATUS_DISPLAY, "Nothing!");
    }

    public void setCcpaDontSaleConsidered() {
        prefs.edit().putBoolean(KEY_CCPA_DONTSALE_CONSIDERED, true).apply();
    }

    public void setCcpaActivityShown() {
        prefs.edit().putBoolean(KEY_CCPA_ACTIVITY_SHOWN, true).apply();
    }

    public boolean isCcpaDontSaleConsidered() {
        return prefs.getBoolean(KEY_CCPA_DONTSALE_CONSIDERED, false);
    }

    public boolean isCcpaActivityShown() {
        return prefs.getBoolean(KEY_CCPA_ACTIVITY_SHOWN, false);
    }

    public String getThirdPartyList() {
        // Returns null when no list has been stored.
        return prefs.getString(KEY_THIRD_PARTY_LIST, null);
    }

    public void setHeaderImageResId(int imageResId, String header) {
        // The key is the fixed prefix followed by the header string. getHeaderImageResId returns 0
        // for a header that has never been set.
        prefs.edit().putInt("HeaderImageResId"+header, imageResId).apply();
    }

    public int getHeaderImageResId( String header) {
        return prefs.getInt("HeaderImageResId"+header, 0);
    }

    public void setUserDismissed(String header) {
        // Keyed by the header string plus a fixed suffix; it can only be set to true, never
        // cleared here.
        prefs.edit().putBoolean(header+"_UserDismissed",true).apply();
    }

    public boolean isUserDismissed(String header) {
        return prefs.getBoolean(header+"_UserDismissed", false);
    }

    public PrivacyLaw getTestLegislation() {
        // Stored as the PrivacyLaw's string form; with nothing stored it starts from the string
        // form of NONE.
        return PrivacyLaw.Companion.fromName(prefs.getString(KEY_TEST_LEGISLATION, PrivacyLaw.NONE.toString()));
    }

    public void setTestLegislation(PrivacyLaw privacyLaw) {
        prefs.edit().putString(KEY_TEST_LEGISLATION, privacyLaw.toString()).apply();
    }

    public boolean isConsentDialogUpdateShownFirst() {
        // Defaults to true, so it reads as first until it is explicitly set to false.
        return prefs.getBoolean("optin_consent_dialog_update_shown_first", true);
    }

    public void setConsentDialogUpdateShownFirst(boolean value) {
        prefs.edit().putBoolean("optin_consent_dialog_update_shown_first", value).apply();
    }

    public boolean isConsentDialogUpdateAcceptedFirst() {
        return prefs.getBoolean("optin_consent_dialog_update_accepted_first", false);
    }

    public void setConsentDialogUpdateAcceptedFirst(boolean value) {
        prefs.edit().putBoolean("optin_consent_dialog_update_accepted_first", value).apply();
    }

    public boolean isCtaChineseFirst() {
        // Reads from its own preference file, not from the shared prefs field, so clearing the
        // main file leaves this flag as it is.
        return context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE).getBoolean("optin_cta_chinese_first", true);
    }

    public void setCtaChineseFirst(boolean value) {
        context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE).edit().putBoolean("optin_cta_chinese_first", value).apply();
    }

    public int getGlobalConsentId() {
        // Returns 0 when no id has been stored.
        return prefs.getInt(KEY_GLOBAL_CONSENT_ID, 0);
    }

    public void setGlobalConsentId(int globalConsentId) {
        prefs.edit().putInt(KEY_GLOBAL_CONSENT_ID, globalConsentId).apply();
    }

    // Sets the flag and returns whether it was already set before.
    public boolean markFlagShown(String key) {
        // The read must come before the write, or the method would always return true. Example:
        // the first call for a key returns false and sets it; every later call returns true.
        boolean prev = prefs.getBoolean(key, false);
        prefs.edit().putBoolean(key, true).apply();
        return prev;
    }
}
