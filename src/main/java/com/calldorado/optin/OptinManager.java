/*
 * Static entry point for the opt-in flow. shouldShowOptin and shouldShowPages decide, from stored
 * preferences and the page helper checks, whether any configured page still needs showing.
 * startOptin or startOptinWithListener then launch OptinActivity for a result. The nested
 * OptinStyler and LegalLinks classes read and write appearance and privacy settings through the
 * OptinPrefs singleton. The public static fields optinLaunched, optinShown and listener are
 * process-wide state open to the rest of the package, and a listener stored here stays until a
 * later call replaces it. startOptin does no consent or interval check of its own, so call
 * shouldShowOptin first when the launch should depend on those.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.optin.model.PrivacyLaw;
import com.calldorado.optin.pages.ChinesePageHelper;
import com.calldorado.optin.pages.LocationPermissions;
import com.calldorado.optin.pages.OverlayPermissionHelper;
import com.calldorado.optin.pages.PermissionChecks;

import java.util.ArrayList;

public class OptinManager {
    public static final String TAG = "p";

    /**
     * Only read in this class, through isOptinShown; it is public, so other classes of the package
     * can set it.
     */
    public static boolean optinShown = false;

    /**
     * Set to true by startOptin just before OptinActivity is started; nothing in this class resets
     * it.
     */
    public static boolean optinLaunched = false;

    /**
     * Shared listener for opt-in events. startOptinWithListener replaces it, and openDoNotSellPage
     * and openDoNotSellPageWithListener replace it when given a non-null argument.
     */
    public static OptinListener listener;

    // Request code for OptinActivity
    public static final int REQUEST_CODE = 2800;

    /**
     * Walks the page names in their stored order and returns true at the first page whose helper
     * check reports it is needed. Names other than the four handled ones are skipped, and an empty
     * list gives false. For example, with the order [WelcomePage, OverlayPage], if the welcome
     * check is false but overlay permission is missing, the loop passes WelcomePage and returns
     * true at OverlayPage.
     */
    public static boolean shouldShowPages(Activity activity) {
        ArrayList<String> screens = OptinPrefs.getInstance(activity).getScreensOrder();
        Log.d(TAG, "gotConfig: " + screens);

        for (String s : screens) {
            // A switch on a String compares with equals, so names must match exactly, case
            // included: "welcomepage" falls through to default and is skipped.
            switch (s) {
                case "WelcomePage":
                    // WelcomePage is decided by the general PermissionChecks.shouldShowOptin
                    // check, not by a welcome-specific one.
                    if(PermissionChecks.shouldShowOptin(activity)){
                        return true;
                    }
                    // continue moves on to the next page name instead of leaving the loop, so a
                    // page that is not needed never hides a later one that is.
                    continue;
                case "LocationPage":
                    if (LocationPermissions.shouldShowLocation(activity)) {
                        return true;
                    }
                    continue;
                case "ChinesePage":
                    if (ChinesePageHelper.shouldShowChinesePage(activity)){
                        return true;
                    }
                    continue;
                case "OverlayPage":
                    if (OverlayPermissionHelper.needsOverlayPermission(activity)) {
                        return true;
                    }
                    continue;
                default:
                    continue;
            }
        }

        return false;
    }

    /**
     * Returns true only when at least one page is needed and either the re-opt-in interval has
     * passed or consent is not pending. For instance, pending consent with the interval not yet
     * passed yields false even if a page is needed; once the interval passes, the same state
     * yields true.
     */
    public static boolean shouldShowOptin(Activity activity) {
        // Runs before shouldShowPages, so the location check there sees the state this call
        // leaves.
        OptinUtils.resetLocationPermission(activity);
        // Evaluated up front, so every page helper runs even when the preference test below
        // already makes the result false.
        boolean showPages = shouldShowPages(activity);
        return (OptinPrefs.getInstance(activity).isReoptinIntervalPassed() ||
                !OptinUtils.isConsentPending(activity)) && showPages;
    }

    /**
     * This method starts the opt-in flow. It launches the OptinActivity.
     *
     * @param activity The activity that launches the opt-in flow.
     * @param consentId The id of the consent to be shown.
     */
    public static void startOptin(@NonNull Activity activity, int consentId) {

        // A negative id is rejected with an error log, nothing is launched, and optinLaunched is
        // left unchanged; zero is accepted.
        if(consentId < 0) {
            Log.e(TAG, "Consent id must be 0 or positive int");
            return;
        }

        // The same reset that shouldShowOptin performs, so a launch made without that check still
        // gets it.
        OptinUtils.resetLocationPermission(activity);

        Intent intent = new Intent(activity, OptinActivity.class);

        // The id travels under this key; whatever reads it must use the same string.
        intent.putExtra("bundle_extra_consent_id", consentId);
        // Set before the activity is started, so it is already true if startActivityForResult
        // throws.
        optinLaunched = true;

        // The result comes back to the caller's onActivityResult with request code 2800
        // (REQUEST_CODE), which lets the caller tell it apart from its own requests.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * This method starts the opt-in flow and passes in a listener for opt-in events.
     * It launches the OptinActivity.
     *
     * @param activity The activity that launches the opt-in flow.
     * @param consentId The id of the consent to be shown.
     * @param l The listener for opt-in events.
     */
    public static void startOptinWithListener(@NonNull Activity activity, int consentId, OptinListener l) {
        // The listener is stored before startOptin validates the id, so a negative consentId still
        // replaces any earlier listener even though nothing is launched.
        listener = l;
        startOptin(activity, consentId);
    }

    /**
     * This and getDescriptionText return strings from the library's own resources, so Android
     * picks the variant for the current locale.
     */
    public static String getButtonText(Context context) {
        return context.getResources().getString(R.string.button_allow_all);
    }

    public static String getDescriptionText(Context context) {
        return context.getResources().getString(R.string.sdk_phone_permission_description);
    }

    /**
     * Opted-in status here is only whether location permission is held; no consent flag in
     * OptinPrefs is consulted.
     */
    public static boolean isOptedIn(Context context) {
        return OptinUtils.hasLocationPermission(context);
    }

    public static boolean isOptinShown() {
        return optinShown;
    }

    /**
     * Each setter hands its value to exactly one OptinPrefs setter and returns. The stored entry
     * is fixed by the called method, not by the styler method's name: for example, setFontFamily
     * stores its argument with setNotificationTitleText. Follow the OptinPrefs call to see which
     * stored value a setter changes.
     */
    public static class OptinStyler {

        public static void setFontFamily(Context context, String fontFamily){
            OptinPrefs.getInstance(context).setNotificationTitleText(fontFamily);
        }

        public static void setImageScaleType(Context context, ImageView.ScaleType scaleType){
            OptinPrefs.getInstance(context).setImageScaleType(scaleType);
        }

        public static void setHeaderFont(Context context, String fontFamily){
            OptinPrefs.getInstance(context).setOverlayPermissionBodyText(fontFamily);
        }

        public static void setBodyFont(Context context, String fontFamily){
            OptinPrefs.getInstance(context).setOverlayPermissionTitleText(fontFamily);
        }

        public static void setButtonFont(Context context, String fontFamily){
            OptinPrefs.getInstance(context).setPhonePermissionBodyText(fontFamily);
        }

        public static void setLinkFont(Context context, String fontFamily){
            OptinPrefs.getInstance(context).setPhonePermissionTitleText(fontFamily);
        }

        public static void setTitleColor(Context context, int color){
            // Formats the int as '#' plus at least six uppercase hex digits: 0x1A2B3C gives
            // "#1A2B3C" and 0xFF is padded to "#0000FF". An ARGB value with an alpha byte, such as
            // 0xFF1A2B3C, is negative as an int, and %X prints it as eight digits: "#FF1A2B3C".
            OptinPrefs.getInstance(context).setPrimaryColorHex(String.format("#%06X", color));
        }

        public static void setTitleColorValue(Context context, String color){
            // The String overloads store the argument unchanged, with no formatting or validation.
            OptinPrefs.getInstance(context).setPrimaryColorHex(color);
        }

        public static void setSubtitleColor(Context context, int color){
            OptinPrefs.getInstance(context).setProgressBarBackgroundColor(String.format("#%06X", color));
        }

        public static void setSubtitleColorValue(Context context, String color){
            OptinPrefs.getInstance(context).setProgressBarBackgroundColor(color);
        }

        public static void setBodyColor(Context context, int color){
            OptinPrefs.getInstance(context).setProgressBarTextColor(String.format("#%06X", color));
        }

        public static void setBodyColorValue(Context context, String color){
            OptinPrefs.getInstance(context).setProgressBarTextColor(color);
        }

        public static void setBackgroundResId(Context context, int resId){
            // The image setters share one OptinPrefs method and differ only in the key passed with
            // the resource id: background, contacts, location, overlay or welcome.
            OptinPrefs.getInstance(context).setHeaderImageResId(resId, "background");
        }

        public static void setContactsResId(Context context, int resId){
            OptinPrefs.getInstance(context).setHeaderImageResId(resId, "contacts");
        }

        public static void setLocationResId(Context context, int resId){
            OptinPrefs.getInstance(context).setHeaderImageResId(resId, "location");
        }

        public static void setOverlayResId(Context context, int resId){
            OptinPrefs.getInstance(context).setHeaderImageResId(resId, "overlay");
        }

        public static void setWelcomeResId(Context context, int resId){
            OptinPrefs.getInstance(context).setHeaderImageResId(resId, "welcome");
        }

        public static void setButtonBackgroundColor(Context context, int color){
            // Same pattern as the title color pair: the int form is formatted with "#%06X" before
            // storage, and the String form at the next method is stored as given.
            OptinPrefs.getInstance(context).setBodyTextColorMain(String.format("#%06X", color));
        }

        public static void setButtonBackgroundColorValue(Context context, String color){
            OptinPrefs.getInstance(context).setBodyTextColorMain(color);
        }

        public static void setCheckboxColor(Context context, int color){
            OptinPrefs.getInstance(context).setBodyTextColorSecond(String.format("#%06X", color));
        }

        public static void setCheckboxColorValue(Context context, String color){
            OptinPrefs.getInstance(context).setBodyTextColorSecond(color);
        }

        /**
         * This and the single-color setters after it take only a String, stored exactly as passed;
         * none has an int overload.
         */
        public static void setSwitchColor(Context context, String color){
            OptinPrefs.getInstance(context).setCtaChineseText(color);
        }

        public static void setSliderColor(Context context, String color){
            OptinPrefs.getInstance(context).setCtaContactsText(color);
        }

        public static void setIconColor(Context context, String color){
            OptinPrefs.getInstance(context).setCtaLocationText(color);
        }

        public static void setDividerColor(Context context, String color){
            OptinPrefs.getInstance(context).setCtaOverlayText(color);
        }

        public static void setShadowColor(Context context, String color){
            OptinPrefs.getInstance(context).setCtaPhoneText(color);
        }

        public static void setRippleColor(Context context, String color){
            OptinPrefs.getInstance(context).setCTATextColor(color);
        }

        public static void setHighlightColor(Context context, String color){
            OptinPrefs.getInstance(context).setChinesePermissionBodyText(color);
        }

        public static void setAccentColor(Context context, String color){
            OptinPrefs.getInstance(context).setChinesePermissionTitleText(color);
        }

        public static void setPrimaryColor(Context context, String color){
            OptinPrefs.getInstance(context).setContactsPermissionBodyText(color);
        }

        public static void setSecondaryColor(Context context, String color){
            OptinPrefs.getInstance(context).setContactsPermissionTitleText(color);
        }

        /**
         * Both colors get the same "#%06X" formatting as the single-color setters and are saved
         * together in one call.
         */
        public static void setGradientColors(Context context, @Nullable int color1, @Nullable int color2){
            OptinPrefs.getInstance(context).setHeaderColors(
                    String.format("#%06X", color1),
                    String.format("#%06X", color2));
        }

        public static void setGradientColorValues(Context context, @Nullable String color1, @Nullable String color2){
            // Both strings are passed straight through; the annotations mark null as allowed for
            // either one.
            OptinPrefs.getInstance(context).setHeaderColors(color1, color2);
        }

        public static void setStrokeColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextChinese(color);
        }

        public static void setTextShadowColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextContacts(color);
        }

        public static void setHintColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextLocation(color);
        }

        public static void setErrorColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextOverlay(color);
        }

        public static void setSuccessColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextPhone(color);
        }

        public static void setWarningColor(Context context, String color){
            OptinPrefs.getInstance(context).setHeaderTextWelcome(color);
        }

        public static void setInfoColor(Context context, String color){
            OptinPrefs.getInstance(context).setIntroText(color);
        }

        public static void setDisabledColor(Context context, String color){
            OptinPrefs.getInstance(context).setLocationPermissionBodyText(color);
        }

        public static void setSelectedColor(Context context, String color){
            OptinPrefs.getInstance(context).setLocationPermissionTitleText(color);
        }

        public static void setUnselectedColor(Context context, String color){
            OptinPrefs.getInstance(context).setNotificationBodyText(color);
        }


    }

    /**
     * Legal helpers: constant policy URLs, accessors for the privacy flags kept in OptinPrefs, and
     * launchers for the do-not-sell and CPRA limit screens.
     */
    public static class LegalLinks{

        /**
         * The URLs are string constants; nothing here reads them from preferences or resources.
         */
        public static String getEulaUrl() {
            return "https://legal.example/end-user-license-agreement/";
        }

        public static String getDataTransferUrl() {
            return "https://legal.example/privacy-policy#transfer-of-data";
        }

        public static String getPrivacyPolicyUrl() {
            return "https://legal.example/privacy-policy/";
        }

        public static boolean isDoNotSellEnabled(Context context) {
            return OptinPrefs.getInstance(context).isSellMyInfoEnabled();
        }

        public static boolean isCpraLimitEnabled(Context context) {
            return OptinPrefs.getInstance(context).isCpraLimitUseEnabled();
        }

        public static boolean isRegionRestricted(Context context) {
            // Delegates the region check to OptinUtils.isCcpaRegion; no preference is read.
            return OptinUtils.isCcpaRegion(context);
        }

        /**
         * Reads the same stored flag as isDoNotSellEnabled, so the two always return the same
         * value and setDoNotSell affects both.
         */
        public static boolean isAdsEnabled(Context context) {
            return OptinPrefs.getInstance(context).isSellMyInfoEnabled();
        }

        public static boolean isPersonalizedAdsEnabled(Context context) {
            // Reads the stored location consent flag, the same flag setPersonalizedAds writes.
            return OptinPrefs.getInstance(context).isLocationConsentGiven();
        }

        /**
         * This method saves the value of the Do Not Sell setting.
         *
         * @param status The value of the setting.
         */
        public static void setDoNotSell(Context context, boolean status) {
            OptinPrefs.getInstance(context).setSellMyInfoEnabled(status);
        }

        /**
         * This method saves the value of the Personalized Ads setting.
         *
         * @param value The value of the setting.
         */
        public static void setPersonalizedAds(Context context, boolean value) {
            // Writes the location consent flag that isPersonalizedAdsEnabled reads.
            OptinPrefs.getInstance(context).setLocationConsentGiven(value);
        }

        public static boolean hasLegalConsent(Context context) {
            OptinPrefs optinPrefs = OptinPrefs.getInstance(context);
            // Both the EULA and the privacy policy must be accepted; either one missing gives
            // false.
            return optinPrefs.isEulaAccepted() && optinPrefs.isPpAccepted();
        }

        /**
         * This method opens the DoNotSellMyDataActivity.
         *
         * @param context The context of the activity that launches the DoNotSellMyDataActivity.
         * @param l       The listener for opt-in events, kept only if not null.
         */
        public static void openDoNotSellPage(Context context, OptinListener l) {
            // A non-Activity context, such as the application context, makes this return silently
            // without storing the listener or starting anything. Starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which this Intent does not set.
            if (!(context instanceof Activity)) {
                return;
            }

            // A null listener keeps the previously stored one rather than clearing it.
            if (l != null) {
                listener = l;
            }

            Intent intent = new Intent(context, DoNotSellMyDataActivity.class);
            // Uses startActivity, not startActivityForResult, so the caller gets no result code
            // back from this screen.
            context.startActivity(intent);
        }

        public static void openDoNotSellPageForLegislation(Context context,
                                                           @NonNull PrivacyLaw law) {
            if (!(context instanceof Activity)) {
                return;
            }

            Intent intent = new Intent(context, DoNotSellMyDataActivity.class);
            // The law is passed as an object extra, so PrivacyLaw must be Serializable or
            // Parcelable for this to compile. The screen receives it under the key "legislation".
            // Unlike the other do-not-sell openers, this one never touches the shared listener.
            intent.putExtra("legislation", law);
            context.startActivity(intent);
        }

        /**
         * Same Activity guard as the other openers; no listener or extra is passed.
         */
        public static void openCpraLimitPage(Context context) {
            if (!(context instanceof Activity)) {
                return;
            }

            Intent intent = new Intent(context, CpraLimitDataActivity.class);
            context.startActivity(intent);
        }

        /**
         * Does exactly what openDoNotSellPage does: the same Activity guard, the same non-null
         * listener rule, and the same activity started with no extras.
         */
        public static void openDoNotSellPageWithListener(Context context, OptinListener l) {
            if (!(context instanceof Activity)) {
                return;
            }

            if (l != null) {
                listener = l;
            }

            Intent intent = new Intent(context, DoNotSellMyDataActivity.class);
            context.startActivity(intent);
        }
    }
}
