/*
 * Drives the first page of the opt-in flow. setupLayout wires the footer links, the
 * region-specific privacy entries and the texts, and builds permissionGroups from what
 * PermissionChecks says should be asked. Tapping the action button runs onLayoutReady, which
 * stores consent when it is not pending and then starts a request chain:
 * requestNextPermissionGroup asks for one group per call, and onRequestPermissionsResult logs the
 * outcome and asks for the next. A default SMS role request can slot in between;
 * roleRequestPending marks it, and onRoleRequestFinished resumes the chain. When permissionIndex
 * passes the last group, moveToNextPage hands control back to the activity, while more-info pages
 * opened from the option texts hide the logo until onPageDone or the back-stack listener shows it
 * again.
 */
package com.calldorado.optin.pages;

import android.Manifest;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinAnalytics;
import com.calldorado.optin.OptinInitializer;
import com.calldorado.optin.OptinListener;
import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.databinding.AbstractOptInBinding;
import com.calldorado.optin.model.LinkifyModel;
import com.calldorado.optin.model.PrivacyLaw;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Welcome page of the opt-in flow: shows the consent links and
 * requests the permission groups one after another.
 */
public class WelcomePageFragment extends BaseOptinFragment implements OverlayActionListener, BaseOptinPage.PageListener {
    /**
     * Log tag returned by getLogTag and used by every Log call in this class.
     */
    public static final String TAG3 = "f0";

    public static final String PAGE_NAME = "WelcomePage";

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only results
     * that carry it.
     */
    public static final int PERMISSION_REQUEST_CODE = 2801;
    /**
     * Request code for the default SMS screen started with startActivityForResult before Android
     * Q; its result arrives in onActivityResult.
     */
    public static final int ROLE_REQUEST_CODE = 5523;
    /**
     * Welcome layout binding, set through setBinding; every view access here goes through it, so
     * it must be set before setupLayout runs.
     */
    public AbstractOptInBinding binding3;
    /**
     * Set to true by onLinkClicked when the privacy policy or EULA link is tapped, and read back
     * through getConsentPending.
     */
    public boolean consentPending;
    /**
     * Permission groups in request order, filled by collectPermissionGroups; each inner list
     * becomes one runtime permission dialog.
     */
    public ArrayList<ArrayList<String>> permissionGroups = new ArrayList<>();
    /**
     * Index of the next group to request; requestNextPermissionGroup advances it after each
     * request, and once it reaches the list size the page moves on.
     */
    public int permissionIndex = 0;

    /**
     * True from the launch of the SMS role screen until onRoleRequestFinished; while it is true a
     * permission result does not request the next group, so the role result resumes the chain
     * instead.
     */
    public boolean roleRequestPending = false;

    //link tags to know which link the user clicked
    public String privacyLinkTag = "";
    /**
     * Text of the EULA link tag, extracted from the footer string resource by parseLinkTags.
     */
    public String eulaLinkTag = "";
    /**
     * Time in milliseconds when the last role request was launched, compared against the result
     * time in onRoleRequestFinished.
     */
    public long roleRequestTime = 0L;

    // Registration for onActivityResult for role request
    public final ActivityResultLauncher<Intent> roleRequestLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onRoleResult);

    /**
     * Listener that shows the logo again when the back stack empties; it is kept so
     * registerBackStackListener and onDestroyView can remove it.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Called when the phone more info link is clicked
     */
    private void onMoreInfoPhoneClicked(View view) {
        showMoreInfoFragment(InfoType.PHONE);
        OptinAnalytics.logEvent(getOptinActivity(), "optin_more_info_phone");
        // The call-log event is logged on top of the phone event only when READ_CALL_LOG is
        // already granted.
        if (OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {
            OptinAnalytics.logEvent(getOptinActivity(), "optin_more_info_calllog");
        }
    }

    /**
     * Called when the contacts more info link is clicked
     */
    private void onMoreInfoContactsClicked(View view) {
        showMoreInfoFragment(InfoType.CONTACTS);
        OptinAnalytics.logEvent(getOptinActivity(), "optin_more_info_contacts");
    }

    /**
     * Determines which action to perform when link is clicked
     * @param linkTag String that identifies what link was clicked
     */
    private void onLinkClicked(String linkTag) {
        // Taps on any other link leave consentPending unchanged. The tags are compared with
        // equals, so they must match exactly the text that parseLinkTags extracted.
        if(linkTag.equals(privacyLinkTag) || linkTag.equals(eulaLinkTag)){
            setConsentPending(true);
        }
    }

    private void onContinueClicked(View view){
        // Disabling the button before the chain starts keeps further taps from running
        // onLayoutReady a second time.
        binding3.actionButton.setEnabled(false);
        onLayoutReady();
    }

    /**
     * Called when the role request activity has finished
     * @param result activityResult object containing result code of finished activity
     */
    private void onRoleResult(ActivityResult result) {
        // Any exception while building the log line is swallowed, so onRoleRequestFinished still
        // runs and the permission chain resumes.
        try {
            Log.d(TAG3, "result : " + result.toString());
        } catch (Exception e) {
            // logging only, failures are ignored
        }
        onRoleRequestFinished();
    }

    /**
     * Creates a new instance of fragment.
     *
     * @return instance of this class.
     */
    public static WelcomePageFragment newInstance() {
        Bundle args = new Bundle();
        WelcomePageFragment fragment = new WelcomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupLayout(View view) {
        Log.d(TAG3, "layoutCreated()");
        // The phone option opens CallLogPage and the contacts option opens SummaryPage, both
        // through showMoreInfoFragment.
        binding3.optionText.setOnClickListener(this::onMoreInfoPhoneClicked);
        binding3.optionSubtext.setOnClickListener(this::onMoreInfoContactsClicked);

        //Setup footerLinks
        if(getOptinActivity() != null){

            // Initialize link model for Privacy Policy
            LinkifyModel PPLink = new LinkifyModel("###",         // linkTag
                    "https://legal.example/privacy-policy/", // url
                    "optin_more_info_privacy"); // event when link is clicked

            // Initialize link model for EULA
            LinkifyModel EULALink = new LinkifyModel("###",        // linkTag
                    "https://legal.example/end-user-license-agreement/", // url
                    "optin_more_info_eula"); // event when link is clicked


            // The footer text from the layout is the input to highlightLinks, which turns the
            // parts matched by the two link models into clickable spans that report to
            // onLinkClicked.
            String footerString = binding3.footerText.getText().toString();

            OptinUtils.LinkClickListener linkListener = this::onLinkClicked;

            //Parse footer text for links
            CharSequence footerLinks =
                    OptinUtils.highlightLinks(getOptinActivity(), linkListener, footerString, false, PPLink, EULALink);
            binding3.footerText.setText(footerLinks);
            // LinkMovementMethod makes the footer spans respond to taps, and the transparent
            // highlight color removes the tint drawn over a tapped link.
            binding3.footerText.setMovementMethod(LinkMovementMethod.getInstance());
            binding3.footerText.setHighlightColor(Color.TRANSPARENT);

            //Show TextViews according to region
            if(OptinUtils.isCcpaRegion(getOptinActivity())){
                if(isFirstOpen()) {
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_ccpa_shown_first");
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_cpra_shown_first");
                }
                OptinAnalytics.logEvent(getOptinActivity(), "optin_ccpa_shown");
                OptinAnalytics.logEvent(getOptinActivity(), "optin_cpra_shown");

                binding3.stepText.setVisibility(View.VISIBLE);
                binding3.stepText.setOnClickListener(this::onPrivacyClicked);
                binding3.secondStepText.setVisibility(View.VISIBLE);
                binding3.secondStepText.setOnClickListener(this::onCcpaClicked);

            }else if(OptinUtils.isCpaRegion(getOptinActivity())){
                if(isFirstOpen()) {
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_cpa_shown_first");
                }
                OptinAnalytics.logEvent(getOptinActivity(), "optin_cpa_shown");

                binding3.stepText.setText("Are you from Colorado?");
                binding3.stepText.setVisibility(View.VISIBLE);
                binding3.stepText.setOnClickListener(this::onCpaClicked);

            }else if(OptinUtils.isCtdpaRegion(getOptinActivity())){
                if(isFirstOpen()) {
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_ctdpa_shown_first");
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_vcdpa_shown_first");
                }
                OptinAnalytics.logEvent(getOptinActivity(), "optin_ctdpa_shown");
                OptinAnalytics.logEvent(getOptinActivity(), "optin_vcdpa_shown");

                binding3.stepText.setText("Are you from Connecticut?");
                binding3.stepText.setVisibility(View.VISIBLE);
                binding3.stepText.setOnClickListener(this::onCtdpaClicked);
                binding3.secondStepText.setText("Are you from Virginia?");
                binding3.secondStepText.setVisibility(View.VISIBLE);
                binding3.secondStepText.setOnClickListener(this::onVcdpaClicked);
            }
        }

        if(getOptinActivity() != null){
            // Call permission groups
            collectPermissionGroups();

            binding3.actionButton.setOnClickListener(this::onContinueClicked);

            logScreenIntroShown();

            // Runs after the region entries were made visible above, so a pending consent can
            // still hide them.
            updateViewsVisibility();

            // registerBackStackListener replaces any earlier listener, so running setupLayout
            // again does not add a second one.
            registerBackStackListener();

            //Write Static Texts
            setStaticTexts();

            //Write Dynamic Texts
            bindTexts();

            //Show Welcome Screen
            setNextButtonVisibility(View.VISIBLE);

            // Parse link tags
            parseLinkTags();
        }
    }

    /**
     * Determines which views should be visible
     * First determines if terms have been accepted
     * Second determines if views should be visible according to permissions status
     */
    public final void updateViewsVisibility() {
        // When consent is pending, the footer and both region entries are hidden, overriding the
        // visibility that setupLayout set for the region.
        if (OptinUtils.isConsentPending(getOptinActivity())) {
            Log.d(TAG3, "setupViewsVisibility: Terms accepted");
            // Part of layout that dynamically handles policy accept
            binding3.footerText.setVisibility(View.GONE);
            binding3.stepText.setVisibility(View.GONE);
            binding3.secondStepText.setVisibility(View.GONE);
        }
        // On tablets and foldables the contacts views stay visible even when contacts are not to
        // be asked.
        if (!PermissionChecks.shouldShowContacts(getOptinActivity()) && !OptinUtils.isTabletOrFoldable()) {
            Log.d(TAG3, "setupViewsVisibility: Should not show contacts");
            // Views related to Contacts permission
            binding3.optionSubtext.setVisibility(View.GONE);
            binding3.bodyText.setVisibility(View.GONE);
        }

        // Phone views are hidden only when neither the call log nor the phone group is to be
        // asked.
        if (!PermissionChecks.shouldShowCallLog(getOptinActivity()) && !PermissionChecks.shouldShowPhone(getOptinActivity())) {
            Log.d(TAG3, "setupViewsVisibility: Should not show phone");
            // Views related to Phone permission
            binding3.optionText.setVisibility(View.GONE);
            binding3.subtitleText.setVisibility(View.GONE);
        }

        // When no contacts, phone or call-log permission is to be asked, the skip text is shown on
        // tablets and foldables and hidden elsewhere. In every other case its visibility is left
        // as the layout set it.
        if (!PermissionChecks.shouldShowContacts(getOptinActivity()) && !PermissionChecks.shouldShowPhone(getOptinActivity()) && !PermissionChecks.shouldShowCallLog(getOptinActivity())) {
            Log.d(TAG3, "setupViewsVisibility: Should not show call log");
           if(OptinUtils.isTabletOrFoldable()){
               binding3.skipText.setVisibility(View.VISIBLE);
           } else {
               binding3.skipText.setVisibility(View.GONE);
           }
        }

    }

    /**
     * Show dialog to confirm user exit request
     */
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(getOptinActivity(), OptinResources.Styles.exitDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(getOptinActivity()).inflate(OptinResources.LayoutIds.exitDialog, null));
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            // The dialog is the screen width minus 48 dp. For example, if 48 dp converts to 144 px
            // on a 1080 px wide screen, the dialog is 936 px wide. The transparent window
            // background lets the layout's own background show through.
            dialog.getWindow().setLayout(OptinUtils.getScreenWidth(getOptinActivity()) - OptinUtils.dpToPx(getOptinActivity(), 48),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // These views come from the exit dialog layout; a missing id would make the color and
        // listener calls below throw.
        Button continueButton = dialog.findViewById(OptinResources.ViewIds.exitDialogButton);
        TextView textView_title = dialog.findViewById(OptinResources.ViewIds.exitDialogTitle);

        continueButton.setTextColor(OptinPrefs.getInstance(getContext()).getBodyTextColorSecond());
        textView_title.setTextColor(OptinPrefs.getInstance(getContext()).getBodyTextColorSecond());

        AppCompatImageView imageView = dialog.findViewById(OptinResources.ViewIds.exitDialogImage);
        // Tints the image that the layout already set, using the exit-dialog tint color.
        imageView.setImageDrawable(OptinUtils.tintDrawable(imageView.getDrawable(), getResources().getColor(OptinResources.ColorIds.exitDialogImageTint)));

        continueButton.setOnClickListener(v -> dismissDialog(dialog, v));

        // Returning true consumes every key event, so only the back key has an effect, and it
        // closes the dialog; touches outside also close it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        dialog.show();
    }

    /**
     * Called when default role request has returned result
     */
    public final void onRoleRequestFinished() {
        // Cleared first so that later permission results request the next group again.
        roleRequestPending = false;
        // a role request that returns within 200 ms is remembered as never ask again
        if (!PermissionChecks.isDefaultSmsApp(getOptinActivity()) &&
                System.currentTimeMillis() - roleRequestTime < 200L) {
            // For example, a launch stamped at 10000 ms with a result at 10150 ms gives 150 < 200,
            // so the flag is stored. It is stored only when the app is still not the default SMS
            // app.
            PreferenceManager.getDefaultSharedPreferences(getOptinActivity()).edit()
                    .putBoolean("never_ask_again_role", true)
                    .apply();
        }
        // The chain continues whatever the outcome of the role request.
        requestNextPermissionGroup();
    }

    /**
     * Stores the privacy policy and EULA acceptance and initializes the opt-in
     */
    public final void acceptTerms() {
        Log.d(TAG3, "verifyAcceptance: ");
        OptinPrefs prefs = OptinPrefs.getInstance(getOptinActivity());
        // Both acceptances are stored before OptinInitializer runs.
        prefs.setPpAccepted(true);
        prefs.setEulaAccepted(true);

        // Runs on each onLayoutReady call that finds consent not pending.
        OptinInitializer.initialize(getOptinActivity());
    }

    /**
     * Applies colors and texts from the preferences
     */
    @Override
    public void bindTexts(){
        // Runs after setStaticTexts in setupLayout, so the header, subtitle and body texts from
        // the preferences replace the resource texts set there. Only the first header color is
        // used, so the preferences must return a non-empty list.
        OptinPrefs prefs = OptinPrefs.getInstance(getContext());
        // Static part of layout
        binding3.headerText.setTextColor(prefs.getHeaderColors().get(0));
        int bodyColor = prefs.getBodyTextColorMain();
        binding3.subtitleText.setTextColor(bodyColor);
        binding3.bodyText.setTextColor(bodyColor);
        binding3.skipText.setTextColor(prefs.getBodyTextColorSecond());
        binding3.footerText.setTextColor(prefs.getBodyTextColorSecond());
        binding3.actionButton.setTextColor(prefs.getCtaTextColor());
        int primaryColor = prefs.getPrimaryColor();
        binding3.optionText.setTextColor(primaryColor);
        binding3.optionSubtext.setTextColor(primaryColor);

        binding3.headerText.setText(prefs.getHeaderTextWelcome());
        binding3.skipText.setText(prefs.getIntroText());

        binding3.subtitleText.setText(prefs.getPhonePermissionTitleText());
        binding3.bodyText.setText(prefs.getContactsPermissionTitleText());

    }

    public final void collectPermissionGroups() {
        // Groups are added in the order phone, call log, contacts, SMS, which is also the order in
        // which they are requested. Each group is added only when PermissionChecks says it should
        // be shown, and the list is appended to, never cleared.
        if (PermissionChecks.shouldShowPhone(getOptinActivity())) {
            ArrayList<String> group = new ArrayList<>();
            group.add(Manifest.permission.READ_PHONE_STATE);
            group.add(Manifest.permission.CALL_PHONE);
            // ANSWER_PHONE_CALLS exists only from API 26, so older devices get the group without
            // it.
            if(Build.VERSION.SDK_INT >= 26){
                group.add(Manifest.permission.ANSWER_PHONE_CALLS);
            }
            // PROCESS_OUTGOING_CALLS joins the group only when the app already holds it.
            if(OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.PROCESS_OUTGOING_CALLS)){
                group.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
            }
            permissionGroups.add(group);
        }
        if (PermissionChecks.shouldShowCallLog(getOptinActivity())) {
            // The call-log group is added only when READ_CALL_LOG is already granted; the phone
            // subtitle then switches to the call-log title.
            if( OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {
                ArrayList<String> group = new ArrayList<>();
                group.add(Manifest.permission.READ_CALL_LOG);
                binding3.subtitleText.setText(getString(OptinResources.StringIds.callLogTitle));
                permissionGroups.add(group);
            }
        }
        if (PermissionChecks.shouldShowContacts(getOptinActivity())) {
            ArrayList<String> group = new ArrayList<>();
            group.add(Manifest.permission.READ_CONTACTS);
            group.add(Manifest.permission.WRITE_CONTACTS);
            permissionGroups.add(group);
        }
        // The SMS group is requested only on tablets and foldables.
        if (OptinUtils.isTabletOrFoldable() && PermissionChecks.shouldShowSms(getOptinActivity())) {
            ArrayList<String> group = new ArrayList<>();
            group.add(Manifest.permission.READ_SMS);
            group.add(Manifest.permission.SEND_SMS);
            permissionGroups.add(group);
        }
    }

    /**
     * Display MoreInfo fragment suitable for PermissionInfo
     * @param permissionInfo some info about the permission(s) requested
     */
    public final void showMoreInfoFragment(@NonNull InfoType permissionInfo) {
        // The logo stays hidden while the more-info page is shown; onPageDone or the back-stack
        // listener brings it back.
        setNextButtonVisibility(View.INVISIBLE);

        BaseOptinPage newFragment;
        // Any other InfoType value falls back to CallLogPage.
        switch (permissionInfo) {
            case PHONE:
                newFragment = CallLogPage.newInstance();
                break;
            case CONTACTS:
                newFragment = SummaryPage.newInstance();
                break;
            default:
                newFragment = CallLogPage.newInstance();
        }
        // Progress starts at 0 out of getTotalStates, and this fragment becomes the page listener
        // so onPageDone reaches it.
        newFragment.setProgress(0, getTotalStates());
        newFragment.setActivity(getOptinActivity());
        newFragment.setListener(this);
        getOptinActivity().addPage(newFragment);
    }

    /**
     * Parses link tags from the string table and its used
     * to load the links correspondingly
     */
    public final void parseLinkTags() {
        // Link tags in the raw footer string are enclosed in "###" markers. The text between the
        // first and second markers becomes privacyLinkTag, and the text between the third and
        // fourth becomes eulaLinkTag. For "See ###Privacy Policy### and ###EULA###." the tags are
        // "Privacy Policy" and "EULA".
        String rawFooter = getString(OptinResources.StringIds.footerText);
        if (rawFooter.indexOf("###") != -1) {
            // Each step drops everything up to and including a marker, hence the +3 for its
            // length. When fewer markers are found, the remaining tags keep their current values.
            rawFooter = rawFooter.substring(rawFooter.indexOf("###") + 3);
            if (rawFooter.indexOf("###") != -1) {
                privacyLinkTag = rawFooter.substring(0, rawFooter.indexOf("###"));
                rawFooter = rawFooter.substring(rawFooter.indexOf("###") + 3);
                if (rawFooter.indexOf("###") != -1) {
                    rawFooter = rawFooter.substring(rawFooter.indexOf("###") + 3);
                    if (rawFooter.indexOf("###") != -1) {
                        eulaLinkTag = rawFooter.substring(0, rawFooter.indexOf("###"));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result that reaches here, such as the pre-Q default SMS screen started with
        // ROLE_REQUEST_CODE, ends the role step; the request code is logged but not checked.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG3, "onActivityResult: reqCode=" + requestCode + ", resultCode=" + resultCode);
        onRoleRequestFinished();
    }

    /**
     * Event handler triggered by OS after this fragment requests permissions
     *
     * @param requestCode  A number indicating which permission request has completed
     *                     PERMISSION_REQUEST_CODE indicates the welcome page request has responded
     * @param permissions  string array of permissions
     * @param grantResults indicates if user has declined or accepted permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG3, "onRequestPermissionsResult requestCode = " + requestCode + ",\npermissions = " + Arrays.toString(permissions) + ",\ngrantResults = " + Arrays.toString(grantResults));
        // Cleared on every result; requestNextPermissionGroup sets it again if another group is
        // requested.
        completed = false;

        if (requestCode == PERMISSION_REQUEST_CODE) {
            Log.d(TAG3, "onRequestPermissionsResult: shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), Manifest.permission.READ_PHONE_STATE));

            // The outcome is read from the current permission state through checkSelfPermission,
            // not from grantResults. Only READ_PHONE_STATE, READ_CONTACTS and READ_CALL_LOG are
            // matched, so other group members such as CALL_PHONE or WRITE_CONTACTS log nothing.
            for (String permission : permissions) {
                if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                    if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.optin_web_phone_accept");
                        OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_phone_accepted");
                        logEvent2("optin_notification_phone_accepted");
                        trackEvent("optin_notification_phone_accepted_first");
                        getOptinActivity().logFirebaseEvent("optin_permission_phone_accepted");

                        if (isFirstOpen()) {
                            Log.d(TAG3, "onRequestPermissionsResult: StatConstants.first_phone_accept");
                            getOptinActivity().sendFirstStat("optin_permission_phone_accepted_first");
                            getOptinActivity().logFirebaseEvent("optin_permission_phone_accepted_first");
                        }
                        OptinUtils.sendFirebaseEvent(getOptinActivity(), "cdo_phone_accepted",
                                "phone permission accepted in optin");


                        // reportEvent gets 0 for granted, 1 for denied while a rationale can still
                        // be shown, and 2 for denied without a rationale.
                        reportEvent(Manifest.permission.READ_PHONE_STATE, 0);
                    } else {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.optin_web_phone_deny");
                        // when the permission was denied, distinguish between
                        // a plain denial and "never ask again"
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_phone_denied");
                            logEvent2("optin_notification_phone_denied");
                            // The dismissal key joins this class's simple name and the permission,
                            // for example
                            // "WelcomePageFragment_android.permission.READ_PHONE_STATE".
                            getSettings().setUserDismissed(WelcomePageFragment.class.getSimpleName() + "_" + Manifest.permission.READ_PHONE_STATE);
                            getOptinActivity().setWaitingForPermission(true);

                            reportEvent(Manifest.permission.READ_PHONE_STATE, 1);
                        } else {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_phone_neverask");
                            logEvent2("optin_notification_phone_neverask");

                            reportEvent(Manifest.permission.READ_PHONE_STATE, 2);
                        }
                    }
                    // On tablets and foldables the default SMS role is requested right after the
                    // phone result unless the app already holds it. That sets roleRequestPending,
                    // so the end of this method skips the next group and onRoleRequestFinished
                    // requests it instead.
                    if (OptinUtils.isTabletOrFoldable() && !PermissionChecks.isDefaultSmsApp(getOptinActivity())) {
                        requestDefaultSmsRole();
                    }
                } else if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission)) {
                    if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.optin_web_contacts_accept");
                        OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_contacts_accepted");
                        logEvent2("optin_notification_contacts_accepted");
                        trackEvent("optin_notification_contacts_accepted_first");


                        if (isFirstOpen()) {
                            Log.d(TAG3, "onRequestPermissionsResult: StatConstants.first_contacts_accept");
                            getOptinActivity().sendFirstStat("optin_permission_contacts_accepted_first");
                            getOptinActivity().logFirebaseEvent("optin_permission_contacts_accepted_first");
                        }
                        OptinUtils.sendFirebaseEvent(getOptinActivity(), "cdo_read_contacts_accepted",
                                "read contacts permission accepted in optin");

                        reportEvent(Manifest.permission.READ_CONTACTS, 0);
                    } else {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.optin_web_contacts_deny");

                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_contacts_denied");
                            logEvent2("optin_notification_contacts_denied");
                            getSettings().setUserDismissed(WelcomePageFragment.class.getSimpleName() + "_" + Manifest.permission.READ_CONTACTS);
                            getOptinActivity().setWaitingForPermission(true);

                            reportEvent(Manifest.permission.READ_CONTACTS, 1);
                        } else {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_contacts_neverask");
                            logEvent2("optin_notification_contacts_neverask");

                            reportEvent(Manifest.permission.READ_CONTACTS, 2);
                        }
                    }
                } else if (Manifest.permission.READ_CALL_LOG.equalsIgnoreCase(permission)) {
                    if (ContextCompat.checkSelfPermission(getOptinActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.");
                        OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_calllog_accepted");
                        logEvent2("optin_notification_calllog_accepted");
                        trackEvent("optin_notification_calllog_accepted_first");

                        if (isFirstOpen()) {
                            Log.d(TAG3, "onRequestPermissionsResult: StatConstants.FIRST_CALLLOG_ACCEPT");
                            getOptinActivity().sendFirstStat("optin_permission_calllog_accepted_first");
                            getOptinActivity().logFirebaseEvent("optin_permission_calllog_accepted_first");
                        }
                        OptinUtils.sendFirebaseEvent(getOptinActivity(), "cdo_read_call_log_accepted",
                                "read call permission accepted in optin");

                        reportEvent(Manifest.permission.READ_CALL_LOG, 0);

                    } else {
                        Log.d(TAG3, "onRequestPermissionsResult: StatConstants.");

                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CALL_LOG)) {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_calllog_denied");
                            logEvent2("optin_notification_calllog_denied");
                            getSettings().setUserDismissed(WelcomePageFragment.class.getSimpleName() + "_" + Manifest.permission.READ_CALL_LOG);
                            getOptinActivity().setWaitingForPermission(true);

                            reportEvent(Manifest.permission.READ_CALL_LOG, 1);
                            
                        } else {
                            OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_calllog_neverask");
                            logEvent2("optin_notification_calllog_neverask");

                            reportEvent(Manifest.permission.READ_CALL_LOG, 2);
                        }
                    }
                }

            }
            Log.d(TAG3, "onRequestPermissionsResult: welcomeReqFirst = " + getSettings().isWelcomeRequested() + ", sholdShowRationale =  " + ActivityCompat.shouldShowRequestPermissionRationale(getOptinActivity(), Manifest.permission.READ_PHONE_STATE));

            // With no role request pending, the chain continues here; otherwise it continues from
            // onRoleRequestFinished.
            if (!roleRequestPending) {
                requestNextPermissionGroup();
            }
        }
    }


    /**
     * Move to next fragment pages
     */
    public final void moveToNextPage() {
        Log.d(TAG3, "moveNext()");
        setNextButtonVisibility(View.INVISIBLE);
        binding3.logoImage.setVisibility(View.GONE);
        // needsRebind and the welcome-requested flag are set before showNextPage, so they are in
        // place when the activity switches pages.
        needsRebind = true;
        getSettings().setWelcomeRequested(true);
        getOptinActivity().showNextPage();
    }

    /**
     * Records consent and starts the permission requests
     */
    public final void onLayoutReady() {
        // The listener is a static field on OptinManager and may be null, so each use checks it.
        OptinListener listener = OptinManager.listener;
        if(listener != null) {
            listener.onScreenChanged(OptinListener.OptinScreen.WELCOME_SCREEN);
        }
        // Accept terms if they have not been accepted yet
        if (!OptinUtils.isConsentPending(getOptinActivity())) {
            acceptTerms();
            // onShown is reported only on this branch, after the terms are stored.
            OptinListener shownListener = OptinManager.listener;
            if(shownListener != null) {
                shownListener.onShown();
            }
        }
        if (isFirstOpen()) {
            getOptinActivity().sendFirstStat("optin_cta_consent_first");
            getOptinActivity().logFirebaseEvent("optin_cta_consent_first");
        }
        // Send log info to confirm to know which permissions are being called
        Log.d(TAG3, "layoutReady: PERMISSIONS list order: " + permissionGroups.toString());

        // If READ_PHONE_STATE is already granted, the SMS role is requested first and the group
        // chain continues after its result; otherwise the first group is requested directly.
        if (PermissionChecks.hasPhoneStatePermission(getOptinActivity())) {
            requestDefaultSmsRole();
        } else {
            requestNextPermissionGroup();
        }
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG3, "back: ");
        // While consent is pending, returning false leaves the back press to the caller; otherwise
        // the exit dialog is shown and the press is consumed.
        if (OptinUtils.isConsentPending(getContext())) {
            return false;
        } else {
            showExitDialog();
            return true;
        }
    }

    /**
     * Requests the next permission group, or moves on when all groups were requested
     */
    public final void requestNextPermissionGroup() {
        // Example with two groups: index 0 requests the first group and becomes 1, its result
        // requests the second and makes the index 2, and the next result finds 2 >= 2 and moves to
        // the next page. An empty list moves on at once.
        if (permissionIndex >= permissionGroups.size()) {
            completed=false;
            moveToNextPage();
            return;
        }

        completed = true;
        ArrayList<String> nextGroup = permissionGroups.get(permissionIndex);
        // The group is copied into an array because requestPermissions takes a String[].
        String[] permissionRequest = new String[nextGroup.size()];
        nextGroup.toArray(permissionRequest);
        // Each permission kind in the group logs its own requested events before the dialog is
        // shown.
        if(nextGroup.contains(Manifest.permission.READ_PHONE_STATE)){
            OptinAnalytics.logEvent(getOptinActivity(),"optin_permission_phone_requested");
            logEvent2("optin_notification_phone_requested");
            trackEvent("optin_notification_phone_shown_first");
        }
        if(nextGroup.contains(Manifest.permission.READ_CONTACTS)) {
            OptinAnalytics.logEvent(getOptinActivity(),"optin_permission_contact_requested");
            logEvent2("optin_notification_contacts_requested");
            trackEvent("optin_notification_contacts_shown_first");
        }
        if(nextGroup.contains(Manifest.permission.READ_CALL_LOG)){
            OptinAnalytics.logEvent(getOptinActivity(),"optin_permission_calllog_requested");
            logEvent2("optin_notification_calllog_requested");
            trackEvent("optin_notification_calllog_shown_first");
        }

        requestPermissions(permissionRequest, PERMISSION_REQUEST_CODE);
        // Advanced right after the request, so the next call asks for the following group.
        permissionIndex++;
    }

    /**
     * Requests the default SMS app role, or continues with the
     * next permission group when the app already holds it
     */
    public void requestDefaultSmsRole() {

        // If the app already holds the role, the request is skipped and the chain continues at
        // once.
        if (PermissionChecks.isDefaultSmsApp(getOptinActivity())) {
            requestNextPermissionGroup();
            return;
        }
        roleRequestPending = true;
        // Create request activation intent and send it off
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getOptinActivity().getSystemService(RoleManager.class);
            boolean isSmsRoleAvailable = roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
            Log.d(TAG3, "isSmsRoleAvailable: " + isSmsRoleAvailable);
            if (roleManager != null) {
                Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                roleRequestLauncher.launch(roleRequestIntent);
            } else {
                Log.d(TAG3, "roleManager null");
            }
        } else {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getOptinActivity().getPackageName());
            startActivityForResult(intent, ROLE_REQUEST_CODE);
        }
        // Stamped after the launch; onRoleRequestFinished compares it with the time the result
        // arrives.
        roleRequestTime = System.currentTimeMillis();
    }

    /**
     * Uploads stats for first screen
     */
    public final void logScreenIntroShown() {
        // Log permissions checked
        Log.d(TAG3, "checkPermissions " + permissionGroups.toString());

        // The call-log variant of the intro event is logged only when READ_CALL_LOG is already
        // granted.
        if(OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {
            OptinAnalytics.logEvent(getOptinActivity(), "optin_screen_intro_shown_calllog");
        }

        OptinAnalytics.logEvent(getOptinActivity(), "optin_screen_intro_shown");

        // First-step stats are sent only when OptinUtils.isFirstStep is true.
        if (OptinUtils.isFirstStep(getOptinActivity())) {
            getOptinActivity().sendFirstStat("optin_screen_consent_shown_first");
            getOptinActivity().logFirebaseEvent("optin_screen_consent_shown_first");
        }

        logEvent2("optin_notification_intro_shown");
    }

    /** Sets text of views with fixed data from the string resources */
    public final void setStaticTexts(){
        binding3.subtitleText.setText(OptinResources.StringIds.phoneTitle);
        binding3.bodyText.setText(OptinResources.StringIds.contactsTitle);
        binding3.headerText.setText(getString(OptinResources.StringIds.introTitle));

        // The log reads the subtitle view's tag, so the layout must give that view a tag or this
        // line throws.
        Log.d(TAG3, "View: "+binding3.subtitleText.getTag().toString()+" String: " + binding3.subtitleText.getText());
        Log.d(TAG3, "View: "+binding3.bodyText.getId()+" String: " + binding3.bodyText.getText());
        Log.d(TAG3, "View: "+binding3.headerText.getId()+" String: " + binding3.headerText.getText());

    }

    @Override
    public void setBinding(Object binding) {
        // Other binding types are ignored, and binding3 keeps its previous value.
        if (binding instanceof AbstractOptInBinding) {
            binding3 = (AbstractOptInBinding) binding;
        }
    }

    /**
     * Static wrapper that the back-stack listener uses to restore the logo.
     */
    public static void applyNextButtonVisibility(WelcomePageFragment fragment, int visibility) {
        fragment.setNextButtonVisibility(visibility);
    }

    private void onPrivacyClicked(View view){
        // The privacy entry opens the privacy policy in a browser; each other region entry opens
        // the do-not-sell page for its law.
        OptinUtils.openBrowser(getContext(), OptinManager.LegalLinks.getPrivacyPolicyUrl());
    }

    private void onCcpaClicked(View view){
        OptinManager.LegalLinks.openDoNotSellPageForLegislation(getContext(), PrivacyLaw.CCPA);
    }

    private void onCpaClicked(View view){
        OptinManager.LegalLinks.openDoNotSellPageForLegislation(getContext(), PrivacyLaw.CPA);
    }

    private void onCtdpaClicked(View view){
        OptinManager.LegalLinks.openDoNotSellPageForLegislation(getContext(), PrivacyLaw.CTDPA);
    }

    private void onVcdpaClicked(View view){
        OptinManager.LegalLinks.openDoNotSellPageForLegislation(getContext(), PrivacyLaw.VCDPA);
    }

    /**
     * Closes the dialog; the tapped view is not consulted.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return OptinResources.LayoutIds.welcomePage;
    }

    @Override
    public boolean shouldShow(OptinActivity activity) {
        // Whether the page appears is left entirely to PermissionChecks.shouldShowOptin.
        return PermissionChecks.shouldShowOptin(activity);
    }

    public boolean getConsentPending(){
        return consentPending;
    }

    @Override
    public void onAction() {
    }

    /** A "more info" page opened from here is done: the logo comes back. */
    @Override
    public void onPageDone() {
        setNextButtonVisibility(View.VISIBLE);
    }

    public final void onNextClicked(View view){
        // Takes the same path as the action button, but without disabling it.
        onLayoutReady();
    }

    @Override
    public String getLogTag() {
        return TAG3;
    }

    /**
     * Sets listener to fragment manager for on back navigation press
     */
    public final void registerBackStackListener() {
        // Any earlier listener is removed first, so only one is registered at a time.
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // When the last entry is popped, for example a more-info page closed with
                        // back, the logo is shown again. The null check covers a fragment that is
                        // no longer attached.
                        if (WelcomePageFragment.this.getFragmentManager() != null
                                && WelcomePageFragment.this.getFragmentManager().getBackStackEntryCount() == 0) {
                            WelcomePageFragment.applyNextButtonVisibility(WelcomePageFragment.this, View.VISIBLE);
                        }
                    }
                };
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops the fragment manager from calling into a fragment whose
        // views are gone; the field is cleared so registerBackStackListener starts fresh.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = null;
        super.onDestroyView();
    }

    public void setConsentPending(boolean consentPending){
        this.consentPending = consentPending;
    }

    /**
     * Set visibility for the logo
     */
    public final void setNextButtonVisibility(int visibility) {
        // Only the logo image is affected, and binding3 must already be set.
        binding3.logoImage.setVisibility(visibility);
    }

    /**
     * Enum that determines which fragment should be displayed,
     * when their respective moreInfos text view are clicked
     */
    public enum InfoType {
        /**
         * Phone info opens CallLogPage and contacts info opens SummaryPage.
         */
        PHONE,
        CONTACTS
    }

}
