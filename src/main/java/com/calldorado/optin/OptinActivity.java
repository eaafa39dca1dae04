/*
 * Runs a sequence of opt-in page fragments and reports how the user left it through the activity
 * result. onCreate reads preferences and decides whether a consent-update dialog is needed.
 * startOptinFlow2 then builds the page list from the configured screen order (onConfigReady) and
 * shows the first page that wants to appear (showNextPage). currentPageIndex is shared state:
 * showNextPage advances it, while onConfigReady, the dialog callbacks and finishOptin read it.
 * Each exit goes through finishOptin, which does nothing while consentDialogShowing is true and
 * sets finishCalled so later paths don't finish again.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.calldorado.optin.helperInterfaces.PermissionCallback;
import com.calldorado.optin.lists.PageList;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.pages.BaseOptinFragment;
import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePageFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class OptinActivity extends FragmentActivity
        implements PermissionCallback, OptinPrefs.ConfigFetchListener {

    public static final String TAG = OptinActivity.class.getSimpleName();

    public static final String EXTRA_CONSENT_ID = "bundle_extra_consent_id";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FORWARD = 1;
    public static final int MODE_BACKWARD = 2;

    /**
     * Index of the next page showNextPage will consider; after a page is shown it points one past
     * that page, so 0 means nothing has been shown yet.
     */
    public int currentPageIndex = 0;
    public PageList pageList;
    public ConstraintLayout contentLayout;
    /**
     * Set by finishOptin once it has built the result; onDestroy and startOptinFlow2 check it so
     * the result is not built a second time.
     */
    public boolean finishCalled = false;
    /**
     * Set when back is pressed on a page that doesn't handle it; updateNotificationState reads it
     * to decide whether to post a permission notification.
     */
    public boolean waitingForPermission = false;
    /**
     * Read once per creation in checkNotificationIntent; the stored preference is cleared right
     * after reading, so only this launch sees true.
     */
    public boolean fromNotification = false;
    public Dialog consentDialog;
    public OptinPrefs consentPrefs;
    public FirebaseAnalytics analytics;
    /**
     * While true, finishOptin returns without finishing, so the activity stays open until one of
     * the dialog callbacks clears it.
     */
    public boolean consentDialogShowing = false;

    public OptinActivity() {
        // Created in the constructor so the list exists before onCreate reaches loadPages.
        pageList = new PageList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(OptinResources.LayoutIds.ACTIVITY_OPTIN);

        OptinUtils.isAppUpdated(this);
        consentPrefs = OptinPrefs.getInstance(this);
        consentPrefs.incrementOptinCount();
        analytics = FirebaseAnalytics.getInstance(this);
        // Computed before startOptinFlow2 because that flow may call finishOptin when no page is
        // shown; with the flag already true, that call is ignored and the activity survives to
        // show the dialog.
        consentDialogShowing = OptinUtils.isConsentPending(this) && OptinUtils.hasConsentChanged(this);
        // Runs before the page flow so fromNotification is already set when pages are created and
        // shown.
        checkNotificationIntent();
        startOptinFlow2();
        migrateBrokenUsers();

        if (consentDialogShowing) {
            Log.d(TAG, "onCreate: Show consent dialog");
            // Removes any page startOptinFlow2 just placed, so the dialog appears over an empty
            // content area.
            resetContentLayout();
            consentDialog = createConsentDialog();
        }

        Log.d(TAG, "The running variant is base");
    }

    /**
     * Only writes the migration flag, and only when it isn't set yet and the "cdo_pref_aftercall"
     * file has its accepted key set to true; write failures are logged, not thrown.
     */
    public final void migrateBrokenUsers() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (!defaultPrefs.getBoolean("has_migrated_broken_user", false)) {
            String ALT_NAME = "cdo_pref_aftercall";
            SharedPreferences altPrefs = getSharedPreferences(ALT_NAME, Context.MODE_PRIVATE);
            String ALT_ENABLE_KEY = "hasAlternativeACBeenAccepted";
            if (altPrefs.getBoolean(ALT_ENABLE_KEY, false)) {
                try {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("has_migrated_broken_user", true).apply();
                } catch (Exception e) {
                    Log.e(TAG, "migrateBrokenUsers: " + e.getMessage());
                }
            }
        }

    }

    @Override
    public void onStart() {
        // optinShown stays true from onStart until onStop; optinLaunched is reset to false on
        // every start.
        OptinManager.optinShown = true;
        OptinManager.optinLaunched = false;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        OptinManager.optinShown = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        // Covers destruction without any earlier finishOptin call by still attempting a cancelled
        // result with reason ON_DESTROY.
        if (!finishCalled)
            finishOptin(OptinExitReason.ON_DESTROY, RESULT_CANCELED, TAG);

        // Cancels a still-visible dialog before super.onDestroy so its window is not left attached
        // to a destroyed activity.
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.cancel();
            consentDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Logs an "away" event for the visible page only if it isn't completed; per-page flags
        // suppress it when the user left on purpose (consent pending, a tapped link, an overlay
        // request).
        BaseOptinFragment pageOnTop = getTopPage();
        if (pageOnTop != null) {
            String pageOnTopTag = pageOnTop.getLogTag();
            if (pageOnTopTag != null && !pageOnTop.getCompleted()) {
                Log.d(TAG, "onPause: Adding away stat because for = " + pageOnTopTag);
                switch (pageOnTopTag) {
                    case WelcomePageFragment.TAG3:
                        if (pageOnTop instanceof WelcomePageFragment) {
                            WelcomePageFragment welcomePage = ((WelcomePageFragment) pageOnTop);
                            if (!welcomePage.getConsentPending()) {
                                OptinAnalytics.logEvent(this, "optin_screen_intro_away");
                            }
                            // Cleared after each pause so the next pause is judged afresh.
                            welcomePage.setConsentPending(false);
                        }
                        break;

                    case LocationPage.TAG:
                        if (pageOnTop instanceof LocationPage) {
                            LocationPage locPage = ((LocationPage) pageOnTop);
                            if (!locPage.isLinkTapped()) {
                                OptinAnalytics.logEvent(this,
                                        "optin_screen_location_away");
                            }
                            locPage.setLinkTapped(false);
                        }
                        break;

                    // Matched by string literal rather than a page constant, so it must equal
                    // OverlayPage's log tag exactly.
                    case "OverlayPage":
                        if (pageOnTop instanceof OverlayPage) {
                            OverlayPage overlayPage = ((OverlayPage) pageOnTop);
                            if (!overlayPage.isOverlayRequested()) {
                                OptinAnalytics.logEvent(this,
                                        "optin_screen_overlay_away");
                            }
                        }
                        break;

                    // Unlike the other cases, no per-page flag can suppress this event.
                    case ChinesePage.TAG2:
                        OptinAnalytics.logEvent(this, "optin_screen_chinese_away");
                        break;

                    default:
                        break;
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onPermissionChanged(boolean permissionGranted) {
    }

    @Override
    public void onConsentChanged(boolean consentGranted) {
    }

    @Override
    public void onAcceptChanged(boolean consentGranted) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the lower 16 bits carry the request code
        int requestStripped = requestCode & 0xffff;
        Log.d(TAG, "onActivityResult: " + requestStripped);
        // Both recognised codes finish the flow with RESULT_OK; for 59732 the resultCode only
        // chooses which analytics event is logged. Any other code is ignored.
        if (requestStripped == 59732) {
            if (resultCode == Activity.RESULT_OK) {
                OptinAnalytics.logEvent(this, "optin_permission_battery_optimized_off");
                Log.d(TAG, "onActivityResult: BatteryOptimizations disabled, yay!");
            } else {
                OptinAnalytics.logEvent(this, "optin_permission_battery_optimized_on");
                Log.d(TAG, "onActivityResult: BatteryOptimizations enabled.. :-(");
            }
            finishOptin(OptinExitReason.BY_BATTERY_OPTIMIZATION, Activity.RESULT_OK,
                    TAG + "'s onActivityResult()");
        } else if (requestStripped == 59731) {
            finishOptin(OptinExitReason.BY_PAGE, Activity.RESULT_OK, TAG + "'s onActivityResult()");
        }
    }

    @Override
    public void onPhoneStatePermissionResult(boolean granted) {
        Log.d(TAG, "onHandlePhonePermission: " + granted);
    }

    @Override
    public void onBackPressed() {
        if (getTopPage() != null) {
            String pageOnTopTag = getTopPage().getLogTag();
            Log.d(TAG, "onBackPressed() pageOnTopTag = " + pageOnTopTag + ", count = " +
                    getSupportFragmentManager().getBackStackEntryCount());
            // The page gets the first chance to handle back. If it doesn't, the flow ends as
            // cancelled only when the back stack is empty; with added pages still stacked, nothing
            // else happens here.
            if (!getTopPage().onBackPressed()) {
                waitingForPermission = true;
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Log.d(TAG, "onBackPressed() back from " + pageOnTopTag);
                    OptinAnalytics.logEvent(this, "optin_click_back");
                    finishOptin(OptinExitReason.ON_BACK, Activity.RESULT_CANCELED, pageOnTopTag);
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                    popBackStack();
                }
            }
        } else {
            Log.d(TAG, "onBackPressed() getTopPage is null");
            OptinAnalytics.logEvent(this, "optin_click_back");
            finishOptin(OptinExitReason.ON_BACK, Activity.RESULT_CANCELED, TAG);
            popBackStack();
        }
    }

    public final void startOptinFlow2() {
        Log.d(TAG, "startOptinFlow()");
        contentLayout = (ConstraintLayout) findViewById(OptinResources.ViewIds.CONTENT_LAYOUT);
        loadPages();
        OptinPrefs optinPrefs = OptinPrefs.getInstance(this);
        optinPrefs.setConfigFetchListener(this);
        // Pages are considered only if the re-opt-in interval has passed or consent is not
        // pending. Because of short-circuiting, showNextPage is never called otherwise. For
        // example, pending consent inside the interval goes straight to finishOptin.
        if ((optinPrefs.isReoptinIntervalPassed() || !OptinUtils.isConsentPending(this))
                && showNextPage()) {
            // The shown timestamp and the shown events are recorded only when a page was actually
            // displayed.
            optinPrefs.setOptinShownTimestamp(System.currentTimeMillis());
            if (OptinUtils.isFirstStep(this)) {
                Log.d(TAG, "onCreate: StatConstants.FIRST_OPTIN_SHOWN recorded");
                // The Firebase event fires whenever isFirstStep is true; only the OptinAnalytics
                // copy is guarded by sendFirstStat.
                logFirebaseEvent("optin_shown_first");
                sendFirstStat("optin_shown_first");
            }
            Log.d(TAG, "onCreate: StatConstants.OPTIN_SCREEN ");
            OptinAnalytics.logEvent(this, "optin_shown");
            logFirebaseEvent("optin_shown");
        } else if (!finishCalled) {
            finishOptin(OptinExitReason.ON_DESTROY, Activity.RESULT_CANCELED, "");
        }
    }

    public final Dialog createConsentDialog() {
        return ConsentDialog.createDialog(this, new ConsentDialog.ConsentListener() {
            @Override
            public void onBack() {
                Log.d(TAG, "onLater: ask when doing reoptin");
                consentDialogShowing = false;
                OptinAnalytics.logEvent(OptinActivity.this,
                        "optin_consent_dialog_update_later");
                // While pages remain, the flow continues after the dialog closes. Only when every
                // page has been used does the dialog end the activity. The flag is cleared first
                // because finishOptin ignores calls while it is true.
                if (currentPageIndex >= pageList.size()) {
                    finishOptin(OptinExitReason.BY_REOPTIN, RESULT_CANCELED,
                            TAG + "'s consent dialog onLater()");
                }
            }

            @Override
            public void onAccept() {
                Log.d(TAG, "onAccepted: ");

                consentDialogShowing = false;

                if (currentPageIndex >= pageList.size()) {
                    finishOptin(OptinExitReason.BY_REOPTIN, RESULT_OK,
                            TAG + "'s consent dialog onAccepted()");
                }
                // Still runs after finishOptin because finish() only schedules the activity's end.
                consentPrefs.setGlobalConsentId(OptinUtils.getConsentId(OptinActivity.this));
            }
        });
    }

    public final void showPage(@NonNull String tag, int mode) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Forward sets enter, exit and both pop animations; backward sets only exit and pop-enter;
        // MODE_DEFAULT or any other value adds no animation.
        if (mode == MODE_FORWARD) {
            ft.setCustomAnimations(OptinResources.ResAnim.ENTER_FORWARD, OptinResources.ResAnim.EXIT_FORWARD,
                    OptinResources.ResAnim.ENTER_BACKWARD, OptinResources.ResAnim.EXIT_BACKWARD);
        } else if (mode == MODE_BACKWARD) {
            ft.setCustomAnimations(0, OptinResources.ResAnim.SLIDE_BACK,
                    OptinResources.ResAnim.SLIDE_BACK, 0);
        }
        // replace without addToBackStack, so flow pages never pile up on the back stack; the page
        // is looked up by its log tag.
        ft.replace(OptinResources.ViewIds.FRAGMENT_CONTAINER, pageList.findPageByName(tag));
        ft.commit();
    }

    /**
     * Recursively skips pages whose shouldShow is false. Example: size 3, page 0 hidden, page 1
     * shown, so the index ends at 2 and the method returns true. Past the end it calls finishOptin
     * and returns false.
     */
    public boolean showNextPage() {

        Log.d(TAG, "nextPage: curIndex = " + currentPageIndex + ", size: " + pageList.size());
        if (currentPageIndex >= pageList.size()) {
            Log.d(TAG, "nextPage: Finished pages" + currentPageIndex);
            finishOptin(OptinExitReason.ON_DESTROY, Activity.RESULT_CANCELED, "");
            return false;
        }

        if (pageList.get(currentPageIndex).shouldShow(this)) {
            Log.d(TAG, "nextPage: should show page " + pageList.get(currentPageIndex).getLogTag());
            // The first page appears with no animation; later pages use the transition mode stored
            // in preferences, narrowed from long to int.
            int showMode = currentPageIndex == 0 ? 0 : (int) consentPrefs.getOptinTransitionAnimation();
            showPage(pageList.get(currentPageIndex).getLogTag(), showMode);
            // Progress gets the 0-based position and the total, e.g. (1, 3) for the second of
            // three pages.
            pageList.get(currentPageIndex).setProgress(currentPageIndex, pageList.size());
        } else {
            Log.d(TAG, "nextPage: should not show");
            currentPageIndex++;
            return showNextPage();
        }

        currentPageIndex++;
        return true;
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void sendFirstStat(String statName) {
        // The event is logged only when markFlagShown(statName) returns false.
        if (!OptinPrefs.getInstance(this).markFlagShown(statName)) {
            Log.d(TAG, "sendFirstStat: sending first stat = " + statName);
            OptinAnalytics.logEvent(this, statName);
        }
    }

    public final void resetContentLayout() {
        // getTopPage is read again inside the condition; removePage also pops one back-stack
        // entry.
        if (getTopPage() != null) removePage(getTopPage());
        if (contentLayout == null) {
            contentLayout = findViewById(OptinResources.ViewIds.CONTENT_LAYOUT);
        }
    }

    public final void checkNotificationIntent() {
        fromNotification = OptinPrefs.getInstance(this).isFromNotification();
        if (fromNotification) {
            // Cleared so the notification origin applies only to this launch.
            OptinPrefs.getInstance(this).setFromNotification(false);
        }
        Log.d(TAG, "checkFromNotifcation: " + fromNotification);
    }

    public void removePage(BaseOptinFragment pageOnTop) {
        getSupportFragmentManager().beginTransaction().remove(pageOnTop).commit();
        // Pops one entry as well, matching a page pushed by addPage.
        getSupportFragmentManager().popBackStack();
    }

    public void addPage(@NonNull BaseOptinFragment fragment) {
        // Unlike showPage, this stacks the page on top and records a back-stack entry named by its
        // log tag, so back handling or onPageFinished can pop it.
        getSupportFragmentManager().beginTransaction().add(contentLayout.getId(), fragment, fragment.getLogTag()).addToBackStack(fragment.getLogTag()).commit();
    }

    /** A "more info" page added by addPage is done: it leaves through the back stack. */
    public void onPageFinished(BaseOptinFragment page) {
        getSupportFragmentManager().popBackStack();
    }

    public final void updateNotificationState() {
        // A reminder is posted only after the user backed out, if preferences allow it, and while
        // some page is still unready. Once all pages are ready, any existing notification with
        // OptinUtils.notificationId is cancelled; otherwise nothing changes.
        if (waitingForPermission && consentPrefs.shouldSendNotification() && !OptinUtils.allPagesReady(this)) {
            OptinUtils.sendPermissionNotification(this);
        } else if (OptinUtils.allPagesReady(this)) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(OptinUtils.notificationId);
        }
    }

    /**
     * The TAG parameter hides the class constant and names the caller, which is why the log uses
     * OptinActivity.TAG.
     */
    public void finishOptin(OptinExitReason exitReason, int result, String TAG) {
        if (consentDialogShowing) {
            Log.d(OptinActivity.TAG, "Not finishing since the consent dialog is showing to the user");
        } else {
            finishCalled = true;
            Log.d(OptinActivity.TAG,
                    "finishing optin from " + TAG + ", status OK = " + (result == RESULT_OK)
                            + ", source = " + exitReason.toString());

            Intent outputIntent = new Intent();

            if (getTopPage() != null) {
                // drop_out_step is present only when a page is on screen; drop_out_source always
                // carries the exit reason's name.
                outputIntent.putExtra("drop_out_step",
                        getTopPage().getLogTag());
            }
            outputIntent.putExtra("drop_out_source",
                    exitReason.toString());

            // Gives the extras a class loader that can resolve ThirdParty objects in the list
            // placed next.
            outputIntent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
            outputIntent.putExtra("EXTRA_THIRD_PARTY_LIST",
                    ThirdPartyList.restoreListFromPref(this));

            OptinPrefs optinPrefs = OptinPrefs.getInstance(this);
            outputIntent.putExtra("status_consent_eula_granted",
                    optinPrefs.isEulaAccepted());

            outputIntent.putExtra("status_consent_pp_granted",
                    optinPrefs.isPpAccepted());

            setResult(result, outputIntent);
            // The dismissal listener is told only if at least one page was shown (index above 0).
            if (OptinManager.listener != null && currentPageIndex != 0)
                OptinManager.listener.onDismissed();

            // Runs before finish() so the notification matches the final page state.
            updateNotificationState();

            finish();
        }
    }

    public final void loadPages() {
        onConfigReady();
    }

    @Override
    public void onConfigReady() {
        // Once two or more pages have been shown, a later config callback leaves the running list
        // alone; below that, the list is rebuilt while the index is kept.
        if (currentPageIndex >= 2) {
            Log.d(TAG, "firebaseConfigsReady: " + currentPageIndex);
            return;
        }

        ArrayList<String> screensOrder = consentPrefs.getScreensOrder();
        Log.d(TAG, "gotConfig: " + screensOrder);
        BaseOptinFragment fragment = null;
        // Rebuilt from scratch in the configured order. Unknown names are skipped, duplicate names
        // yield separate instances, and pages failing shouldShow are dropped here; showNextPage
        // asks again later.
        pageList.clear();
        for (String screenName : screensOrder) {
            switch (screenName) {
                case "WelcomePage":
                    fragment = WelcomePageFragment.newInstance();
                    break;
                case "LocationPage":
                    fragment = LocationPage.newInstance();
                    break;
                case "OverlayPage":
                    fragment = OverlayPage.newInstance();
                    break;
                case "ChinesePage":
                    fragment = ChinesePage.newInstance();
                    break;
                default:
                    fragment = null;
                    break;
            }
            if (fragment != null) {
                // The activity is attached before shouldShow is asked.
                fragment.setActivity(this);
                if (fragment.shouldShow(this)) {
                    pageList.add(pageList.size(), fragment);
                }
            }
        }
    }

    public BaseOptinFragment getTopPage() {
        if (getSupportFragmentManager().getFragments().size() == 0)
            return null;
        // Picks the fragment at the index equal to the back-stack count. With no added pages
        // (count 0) that is the page placed by showPage, and each addPage entry moves the pick one
        // place up. Every fragment is assumed to be a BaseOptinFragment.
        return (BaseOptinFragment) getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount());
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    public void logFirebaseEvent(String eventName) {
        analytics.logEvent(eventName, null);
    }

    public void setWaitingForPermission(boolean b) {
        waitingForPermission = b;
    }


    /**
     * Passed to the caller by name in the drop_out_source extra.
     */
    public enum OptinExitReason {
        ON_DESTROY, ON_BACK, BY_PAGE, BY_CONSENT_UPDATE, BY_REOPTIN, BY_BATTERY_OPTIMIZATION
    }

}
