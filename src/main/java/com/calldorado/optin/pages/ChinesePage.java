/*
 * Shows the autostart opt-in step. When its button is tapped, the page records analytics, clears
 * the preference that makes it eligible, asks the device for autostart permission and advances the
 * activity to the next page. setupLayout fills the step binding received through setBinding and
 * creates the AutoStartHelper that the text and request methods then use. Text is applied in
 * layers: first a manufacturer-specific description, then resource strings, then preference
 * strings and colors.
 */
package com.calldorado.optin.pages;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calldorado.optin.AutoStartHelper;
import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinAnalytics;
import com.calldorado.optin.OptinListener;
import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.databinding.OptInStepBinding;

/**
 * Opt-in page asking the user to allow the app to auto start on devices
 * whose manufacturer requires it.
 */
public class ChinesePage extends BaseOptinFragment {

    public static final String PAGE_NAME = "ChinesePage";
    public static final String TAG2 = "d";
    public AutoStartHelper optinHelper;
    /**
     * Typed copy of the inflated binding, assigned in setBinding before setupLayout uses it.
     */
    public OptInStepBinding binding2;

    // Flag to track if user explicitly requested Chinese permission.
    // Checked on back press.
    public boolean chineseRequested = false;



    // Factory method to create a new instance of ChinesePage.
    public static ChinesePage newInstance() {
        Bundle args = new Bundle();
        ChinesePage fragment = new ChinesePage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupLayout(View layout) {
        Log.d(TAG2, "layoutReady: ");

        if (OptinUtils.isFirstStep(getOptinActivity())) {
            // Log analytics for autorun screen
            OptinAnalytics.logEvent(getOptinActivity(), "first_open_autorun");
        }

        // Set click listener to handle continue button clicks
        binding2.actionButton.setOnClickListener(this::onContinueClicked);

        // Must be set before updateDescription runs and before any button tap, since both read
        // optinHelper.
        optinHelper = AutoStartHelper.getInstance(getOptinActivity());

        updateDescription();
        setIconImage();
        setTexts();
        // bindTexts runs after setTexts and updateDescription, so the body, title, button and
        // header texts that remain are the ones read from preferences.
        bindTexts();
        setIconVisibility(View.VISIBLE);

        logEvent2("optin_notification_autostart_shown");
        trackEvent("optin_notification_autostart_shown_first");
    }

    @Override
    public void bindTexts() {
        // Apply color scheme and text strings from preferences
        OptinPrefs pref = OptinPrefs.getInstance(getContext());
        // The header takes the first entry of the stored header color list, so that list must not
        // be empty.
        binding2.headerText.setTextColor(pref.getHeaderColors().get(0));
        int textColor = pref.getBodyTextColorMain();
        binding2.bodyText.setTextColor(textColor);
        binding2.titleText.setTextColor(textColor);
        binding2.actionButton.setTextColor(pref.getCtaTextColor());
        binding2.bodyText.setText(pref.getChinesePermissionBodyText());
        binding2.titleText.setText(pref.getChinesePermissionTitleText());
        binding2.actionButton.setText(pref.getCtaChineseText());
        binding2.headerText.setText(pref.getHeaderTextChinese());

    }

    public final void proceedFromChinese() {
        if (OptinManager.listener != null) {
            OptinManager.listener.onScreenChanged(OptinListener.OptinScreen.CHINESE_SCREEN);
        }

        // shouldShowChinesePage requires this preference to be true, so clearing it keeps the page
        // from being offered again.
        getSettings().setCtaChineseFirst(false);
        completed = true;
        // Marks the permission as requested, so a later back press no longer sets the waiting
        // flag.
        chineseRequested = true;
        // request battery optimization permission
        OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_battery_optimized_requested");

        requestAutostart();

        if (isFirstOpen()) {
            getOptinActivity().sendFirstStat("optin_cta_chinese_first");
        }
        logEvent2("optin_notification_autostart_requested");
    }

    public final void requestAutostart() {
        // When the helper reports it could not request the permission, the app settings screen is
        // opened instead; in both cases the activity then moves to the next page.
        if (!optinHelper.requestAutoStartPermission(getOptinActivity())) {
            optinHelper.openAppSettings();
        }
        if (getOptinActivity() != null) {
            getOptinActivity().showNextPage();
        }
    }

    public final void setTexts() {
        // Set Chinese permission screen text content
        binding2.bodyText.setText(getString(OptinResources.StringIds.CHINESE_BODY));
        binding2.titleText.setText(getString(OptinResources.StringIds.CHINESE_TITLE));
        binding2.actionButton.setText(getString(OptinResources.StringIds.CHINESE_BUTTON));
        binding2.headerText.setText(OptinPrefs.getInstance(getContext()).getHeaderTextChinese());
    }

    public final void updateDescription() {
        // Show different descriptions based on manufacturer type
        String description = "";
        // Only the first matching manufacturer check applies. On any other device the description
        // stays empty and the title text is cleared.
        if (optinHelper.isHuaweiOrHonor()) {
            binding2.bodyText.setText(getString(OptinResources.StringIds.CHINESE_BODY));
            description = getString(OptinResources.StringIds.AUTOSTART_HINT);
            // From Android N the title string is placed above the autostart hint; on older
            // versions a separate older-version hint is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description =
                        getString(OptinResources.StringIds.CHINESE_TITLE) + "\n\n" + description;
            } else {
                description = getString(OptinResources.StringIds.AUTOSTART_HINT_OLDER) + "\n\n" + description;
            }
        } else if (optinHelper.isOppo()) {
            binding2.bodyText.setText(getString(OptinResources.StringIds.OPTIMIZED_BODY));
            description = getString(OptinResources.StringIds.OPTIMIZED_HINT);
            description = description + "\n\n" + getString(OptinResources.StringIds.AUTOSTART_HINT);
        } else if (optinHelper.isXiaomi()) {
            binding2.bodyText.setText(getString(OptinResources.StringIds.BATTERY_BODY));
            description = getString(OptinResources.StringIds.BATTERY_HINT);
            description = description + "\n\n" + getString(OptinResources.StringIds.AUTOSTART_HINT);
        }
        binding2.titleText.setText(description);
    }

    // back button pressed
    @Override
    public boolean onBackPressed() {
        // Only if the user hasn't requested the permission yet
        if (!chineseRequested) {
            // Leaving without tapping the button tells the activity it is waiting for the
            // permission; the method returns false in every case.
            getOptinActivity().setWaitingForPermission(true);
        }
        return false;
    }

    @Override
    public void setBinding(Object binding) {
        // Store type-specific binding for accessing view elements
        if (binding instanceof OptInStepBinding) {
            this.binding2 = (OptInStepBinding) binding;

        }

    }

    // Called when the user clicks the action button.
    private void onContinueClicked(View view) {
        proceedFromChinese();
    }

    @Override
    public int getLayoutId() {
        // Return layout ID for Chinese permission screen
        return OptinResources.LayoutIds.CHINESE_PAGE;
    }

    @Override
    public boolean shouldShow(OptinActivity optinActivity) {
        // Delegates to the helper, which requires both an autostart manufacturer and the CTA-first
        // preference still being true.
        return ChinesePageHelper.shouldShowChinesePage(optinActivity);
    }

    public final void setIconImage() {
        // Set Chinese permission screen icon
        binding2.iconView.setImageResource(OptinResources.Drawables.CHINESE_ICON);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public final void setIconVisibility(int visibility) {
        // Show or hide the Chinese permission screen icon
        binding2.iconView.setVisibility(visibility);
    }

    @Override
    public String getLogTag() {
        return TAG2;
    }
}
