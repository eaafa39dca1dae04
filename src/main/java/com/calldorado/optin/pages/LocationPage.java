/*
 * Runs the location step of the opt-in flow. setupLayout fills the shared step layout, and the
 * action button calls requestLocationPermissions. The platform's answer arrives in
 * onRequestPermissionsResult, which logs analytics, may ask again for background location, and
 * then calls moveNext to hand control back to OptinActivity. The fields settings and prefs are
 * assigned in setupLayout and read by the later callbacks, so the button path relies on
 * setupLayout having run. The completed flag is raised while a request is open and cleared when
 * its result arrives, and LocationPermissions.shouldShowLocation decides whether the flow includes
 * this page at all.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinAnalytics;
import com.calldorado.optin.OptinListener;
import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.databinding.OptInStepBinding;
import com.calldorado.optin.model.LinkifyModel;

/**
 * Asks the user for location permission.
 */
public class LocationPage extends BaseOptinFragment {
    public static final String LOCATION_PAGE_NAME = "LocationPage";
    /**
     * Short tag returned by getLogTag, used by every Log call in this page and passed to
     * finishOptin.
     */
    public static final String TAG = "l";
    /**
     * Used both for the first permission dialog and for the follow-up background-location request,
     * so onRequestPermissionsResult handles both in the same case branch.
     */
    public static final int LOCATION_REQUEST_CODE = 2802;
    /**
     * Default shared preferences, assigned in setupLayout; requestLocationPermissions writes
     * accepted_key through it, so it is null if that method runs before setupLayout.
     */
    public SharedPreferences prefs;
    /**
     * Opt-in settings singleton, assigned in setupLayout before applyTexts and bindTexts read
     * header text and colors from it.
     */
    public OptinPrefs settings;
    public OptInStepBinding binding;
    /**
     * Set to true by onLinkClicked when the tapped link text matches partnerLinkText; read through
     * isLinkTapped.
     */
    public boolean linkTapped;
    /**
     * Text between the first two ### markers of the location title resource, filled by
     * parsePartnerLink; it stays empty when the resource has fewer than two markers.
     */
    public String partnerLinkText = "";

    /**
     * Called by the span listener built in setupPartnersLink with the tapped link's text; only a
     * match with partnerLinkText sets the flag, and other links leave it unchanged.
     */
    private void onLinkClicked(String link) {
        if (link.equals(partnerLinkText)) {
            setLinkTapped(true);
        }
    }

    /**
     * Method to create a new instance of the class
     *
     * @return instance of {@link LocationPage} class
     */
    public static LocationPage newInstance() {
        Bundle bundle = new Bundle();
        LocationPage fragment = new LocationPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the views of this page.
     *
     * @param view Takes the view as an input parameter.
     */
    @Override
    public void setupLayout(View view) {

        // Without an attached OptinActivity nothing is set up: the button listener is not
        // registered and settings stays unassigned.
        if (getOptinActivity() == null) {
            return;
        }
        Log.d(TAG, "layoutReady: ");

        // The shown event goes to three logging paths: analytics directly, and the inherited
        // helpers logEvent2 and trackEvent.
        OptinAnalytics.logEvent(getOptinActivity(), "optin_screen_location_shown");
        logEvent2("optin_notification_location_shown");
        trackEvent("optin_notification_location_shown_first");
        settings = OptinPrefs.getInstance(getContext());
        // From Android 10 on, a permission-given flag stored by an earlier grant causes the
        // optin_permission_location_allowonce event each time the page is laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (settings.isLocationPermissionGiven()) {
                OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_allowonce");
            }
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getOptinActivity());
        // Resets flow_key to 0 in default preferences on every layout pass.
        prefs.edit().putInt("flow_key", 0).apply();
        binding.actionButton.setOnClickListener(this::onNextClicked);
        getSettings().setLocationScreenShown(true);

        // Order matters here. applyTexts puts the raw title resource into titleText, and bindTexts
        // then reorders its paragraphs. setupPartnersLink turns the ### markers in that text into
        // a clickable span, and parsePartnerLink extracts the link text that onLinkClicked
        // compares against.
        setButtonsVisibility(View.VISIBLE);
        applyTexts();
        applyImage();
        bindTexts();
        setupPartnersLink();
        parsePartnerLink();
    }

    /**
     * Binds the text. This method is called in the setupLayout() method.
     */
    @Override
    public void bindTexts() {
        // Uses the first header color, so getHeaderColors must return at least one entry.
        binding.headerText.setTextColor(settings.getHeaderColors().get(0));
        int txtColor = settings.getBodyTextColorMain();
        binding.bodyText.setTextColor(txtColor);
        binding.titleText.setTextColor(txtColor);
        binding.actionButton.setTextColor(settings.getCtaTextColor());
        binding.bodyText.setText(settings.getLocationPermissionTitleText());



        // Reorders the title set by applyTexts. When it contains a blank line, the second
        // paragraph is moved in front of the first, so "A\n\nB" becomes "B\n\nA"; text without a
        // blank line is set back unchanged.
        String s = binding.titleText.getText().toString();
        String[] split = s.split("\n\n");
        if (split.length > 1) {
            Log.d(TAG, "setupForCustomViews: " + split[1] + "\n\n" + split[0]);
            binding.titleText.setText(split[1] + "\n\n" + split[0]);
        } else {
            binding.titleText.setText(s);
        }

        binding.actionButton.setText(settings.getCtaLocationText());
        binding.headerText.setText(settings.getHeaderTextLocation());
    }


    /**
     * Works on the raw resource string, not on the view, so spans added by setupPartnersLink do
     * not affect it. Example: for "See ###our partners### here", the first cut leaves "our
     * partners### here" and the second cut leaves "our partners".
     */
    public final void parsePartnerLink() {
        String input = getString(OptinResources.StringIds.LOCATION_TITLE_WITH_LINK);
        int linkPos = input.indexOf("###");
        // A missing first or second marker leaves partnerLinkText at its previous value.
        if (linkPos != -1) {
            input = input.substring(input.indexOf("###") + 3);
            linkPos = input.indexOf("###");
            if (linkPos != -1) {
                input = input.substring(0, input.indexOf("###"));
                partnerLinkText = input;
            }
        }
    }

    /**
     * Moves on to the next page after the location permission result.
     */
    public final void moveNext(boolean animate) {

        // The animate argument is only logged; the inherited needsRebind flag is set before
        // OptinActivity.showNextPage moves the flow on.
        Log.d(TAG, "moveNext() animate = " + animate);
        needsRebind = true;
        getOptinActivity().showNextPage();

        // Clearing this flag matters to LocationPermissions.isNeverAskAgain, which can only return
        // true while it is false.
        getSettings().setLocationRequested(false);
    }

    /**
     * Requests location permissions after
     * marking the user consent given on location
     */
    public final void requestLocationPermissions() {

        // Consent is stored before the dialog opens, so in a CCPA region
        // LocationPermissions.shouldShowLocation hides the page afterwards whatever the user
        // answers.
        getSettings().setLocationConsentGiven(true);
        OptinListener listener = OptinManager.listener;
        if (listener != null) {
            listener.onScreenChanged(OptinListener.OptinScreen.LOCATION_SCREEN);
        }
        // Raised while the permission dialog is open; onRequestPermissionsResult clears it right
        // after calling super.
        completed = true;
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Background location joins the first request only when all of these hold: Android 10 (API
        // 29, below R), a non-tablet device, and a passing OptinUtils check for
        // ACCESS_BACKGROUND_LOCATION. In that case CPRA limit-use drops fine location from the
        // set. Outside that case, CPRA limit-use narrows the request to coarse only. On API 30 and
        // later, background location is asked for separately from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !OptinUtils.isTablet()
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            if (!settings.isCpraLimitUseEnabled()) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            }
        } else if (settings.isCpraLimitUseEnabled()) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        requestPermissions(permissions, LOCATION_REQUEST_CODE);

        // First-open runs also send a first-time stat through OptinActivity.
        if (isFirstOpen()) {
            getOptinActivity().sendFirstStat("optin_cta_location_first");

        }
        logEvent2("optin_notification_location_requested");
        // requestPermissions returns before the user answers, so this check sees the grant state
        // from before the dialog; the requested event is logged only while coarse location is
        // still denied.
        if (ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_requested");
        }
        // Acceptance is written to default preferences as soon as the request is made, before any
        // result.
        prefs.edit().putBoolean("accepted_key", true).apply();
    }

    /**
     * Builds a span over the current titleText, so this must run after bindTexts. The LinkifyModel
     * marks the link text with ### and reports taps to onLinkClicked; LinkMovementMethod is needed
     * for taps on the span to reach that listener.
     */
    public final void setupPartnersLink() {

        LinkifyModel partnerLink =
                new LinkifyModel("###", "https://legal.optin.example/privacy-policy#transfer-of-data", null);
        OptinUtils.LinkClickListener linkClick = (this::onLinkClicked);
        SpannableStringBuilder spanBuilder =
                OptinUtils.highlightLinks(getOptinActivity(), linkClick, binding.titleText.getText().toString(), false, partnerLink);

        binding.titleText.setText(spanBuilder);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d(TAG, "setPartnersLink: success");
    }

    /**
     * Applies the headerText, bodyText and titleText using the OptinPrefs and OptinResource objects
     */
    public final void applyTexts() {
        // The title resource still contains the ### markers at this point. bindTexts later
        // replaces the button and header texts with values from settings, and the header line
        // reads the settings field, so settings must already be assigned.
        binding.bodyText.setText(getString(OptinResources.StringIds.LOCATION_BODY));
        binding.actionButton.setText(getString(OptinResources.StringIds.LOCATION_CTA));
        binding.titleText.setText(getString(OptinResources.StringIds.LOCATION_TITLE_WITH_LINK));
        binding.headerText.setText(settings.getHeaderTextLocation());
    }

    /**
     * Finishes the optin when returning from the autostart screen.
     *
     * @param requestCode Request code is the code of the request sent
     * @param resultCode  Result code of the request
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        // Only request code 59731 is acted on: it ends the whole opt-in with reason BY_PAGE and
        // -1. Other codes are only passed to super.
        if (requestCode == 59731) {
            Log.d(TAG, "requestCode for Autostart = 59731");
            getOptinActivity().finishOptin(OptinActivity.OptinExitReason.BY_PAGE, -1, TAG);
        }
    }

    /**
     * Results are obtained through this method after location permission is granted or denied.
     *
     * @param requestCode  Request code is the code of the request sent
     * @param permissions  Array of all the location permissions asked
     * @param grantResults Grant results are the grant results of the allowed permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before the activity check, so the flag drops even when the method returns early.
        completed = false;

        // Without an activity the method returns before moveNext, so this callback does not
        // advance the flow.
        if (getOptinActivity() == null) {
            return;
        }
        switch (requestCode) {
            case LOCATION_REQUEST_CODE: {
                // Loops over the permissions the request named, but reads each grant state from
                // checkSelfPermission rather than from grantResults. Fine location has no branch
                // of its own.
                for (String permission : permissions) {
                    // Background location is evaluated only on non-tablets; on a tablet that entry
                    // matches neither branch.
                    if ((Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) && !OptinUtils.isTablet()) {
                        if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_background_accepted");
                            logEvent2("optin_permission_background_accepted");
                            trackEvent("optin_permission_background_accepted_first");
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_allthetime");
                            if (isFirstOpen()) {
                                Log.d(TAG, "onRequestPermissionsResult: location first");
                                getOptinActivity().sendFirstStat("optin_permission_background_accepted_first");
                                getOptinActivity().logFirebaseEvent("optin_permission_background_accepted_first");
                            }
                        } else {
                            // A background permission that is still missing is logged as
                            // only-while-using.
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_onlywhileusing");
                        }
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)) {
                        if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                            // The permission-given flag that setupLayout reads is stored only on
                            // Android 10 and later, and only while a context is attached.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (getContext() != null) {

                                    settings.setLocationPermissionGiven(true);
                                }
                            }
                            Log.d(TAG, "onRequestPermissionsResult: StatConstants.optin_web_location_accept");
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_accepted");
                            OptinUtils.sendFirebaseEvent(getOptinActivity(), "cdo_location_accepted", "location permission accepted in optin");
                            // reportEvent codes used here: 0 for granted, 1 for denied with a
                            // rationale, 2 for denied without one.
                            reportEvent(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                            logEvent2("optin_notification_location_accepted");
                            trackEvent("optin_notification_location_accepted_first");
                            if (isFirstOpen()) {
                                Log.d(TAG, "onRequestPermissionsResult: StatConstants.first_location_accept");

                                getOptinActivity().sendFirstStat("optin_permission_location_accepted_first");
                                getOptinActivity().logFirebaseEvent("optin_permission_location_accepted_first");
                            }
                            // On Android 11 and later background location must come from its own
                            // request. Once coarse is granted, background is still missing and the
                            // device is not a tablet, a second request goes out with the same code
                            // and the method returns before moveNext. The next callback, holding
                            // only background location, then reaches moveNext.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                                if (ContextCompat.checkSelfPermission(getOptinActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    if (!OptinUtils.isTablet()) {
                                        requestPermissions(
                                                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                                LOCATION_REQUEST_CODE);
                                        return;
                                    }
                                }
                            }

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                settings.setLocationPermissionGiven(false);
                            }
                            Log.d(TAG, "onRequestPermissionsResult: StatConstants.optin_web_location_deny");
                            // A true rationale flag after a denial means the user can still be
                            // asked. The denial is then stored as dismissed and the activity is
                            // told to wait for the permission; false is logged and reported as
                            // never-ask-again.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_denied");
                                logEvent2("optin_notification_location_denied");
                                reportEvent(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
                                // The dismissed key is LocationPage_ followed by the coarse
                                // permission name.
                                getSettings().setUserDismissed(LocationPage.class.getSimpleName() + "_" + Manifest.permission.ACCESS_COARSE_LOCATION);
                                getOptinActivity().setWaitingForPermission(true);

                            } else {
                                OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_location_neverask");
                                logEvent2("optin_notification_location_neverask");
                                reportEvent(Manifest.permission.ACCESS_COARSE_LOCATION, 2);
                            }
                        }
                    }
                }
                break;
            }
            default:
                Log.e(TAG, "How did you end up here!?");
                break;
        }
        // Reached for every result except the background follow-up case above, including unknown
        // request codes.
        moveNext(true);
    }

    /**
     * Back press does nothing else on this page and returns false.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Used for getting the log tag name
     *
     * @return TAG variable which is used as the TAG for this page.
     */
    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void setBinding(Object bind) {
        if (bind instanceof OptInStepBinding) {
            binding = (OptInStepBinding) bind;
        }
    }

    /**
     * Depends on region, coarse grant state, never-ask-again state and stored consent, as decided
     * in LocationPermissions.
     */
    @Override
    public boolean shouldShow(OptinActivity activity) {
        return LocationPermissions.shouldShowLocation(activity);
    }

    /**
     * On next button click
     *
     * @param view Button that was clicked
     */
    private void onNextClicked(View view) {
        // The button only starts the request; moving on waits for onRequestPermissionsResult.
        requestLocationPermissions();
    }

    /**
     * Returns the layoutId value
     *
     * @return the layout id value.
     */
    @Override
    public int getLayoutId() {
        return OptinResources.LayoutIds.OPT_IN_STEP;
    }

    public boolean isLinkTapped() {
        return linkTapped;
    }

    public final void applyImage() {
        binding.iconView.setImageResource(OptinResources.Drawables.LOCATION_IMAGE);
    }

    public void setLinkTapped(boolean linkTapped) {
        this.linkTapped = linkTapped;
    }

    /**
     * Sets the visibility of some views according to the input parameter
     *
     * @param visible Integer value from the View class. For example: View.GONE etc
     */
    public final void setButtonsVisibility(int visible) {
        // Only the icon is toggled here; texts and the button stay visible.
        binding.iconView.setVisibility(visible);
    }
}
