/*
 * Shows an opt-in page that asks the user for the draw-over-other-apps permission. Tapping the
 * button records the request, opens the system overlay settings screen for a result, schedules a
 * guide activity after a configured delay, and starts a background thread that checks the
 * permission every 200 ms. If the permission turns up while polling is still on, that thread
 * relaunches OptinActivity. When the settings screen returns, onActivityResult stops polling, logs
 * the outcome once and moves to the next page, unless forced-overlay mode is on and the permission
 * is still missing. The volatile polling flag links the poll thread, the delayed guide launch and
 * the result handler.
 */
package com.calldorado.optin.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.text.HtmlCompat;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinAnalytics;
import com.calldorado.optin.OptinListener;
import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.OverlayGuideActivity;
import com.calldorado.optin.R;
import com.calldorado.optin.databinding.OptInStepBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public class OverlayPage extends BaseOptinFragment {
    public static final String PAGE_NAME = "OverlayPage";
    public static final String LOG_TAG = OverlayPage.class.getSimpleName();
    /**
     * The same code is matched in onActivityResult, so only the settings screen opened by
     * requestOverlayPermission triggers result handling.
     */
    public static final int OVERLAY_REQUEST_CODE = 2803;
    /**
     * Assigned only by setBinding when it gets an OptInStepBinding, and then used without null
     * checks, so setBinding must run before setupLayout, onResume or a button click.
     */
    public OptInStepBinding binding7;
    /**
     * With the 200 ms sleep per attempt, polling gives up after about 100 × 200 ms = 20 seconds.
     */
    public static final int MAX_POLL_ATTEMPTS = 100;

    public Thread pollThread;

    /**
     * Volatile because the poll thread and the delayed guide runnable read it, while the main
     * thread writes it in onActivityResult and startPermissionPolling.
     */
    public volatile boolean polling = true;

    /**
     * Only ever set to true, so the permission outcome is logged at most once per fragment
     * instance.
     */
    public boolean actionHandled = false;
    /**
     * An in-memory flag kept apart from the persisted overlay-requested setting written in
     * requestOverlayPermission.
     */
    public boolean overlayRequested;

    public OverlayPage() {
    }

    /**
     * The arguments bundle is empty, so the page needs no arguments.
     */
    public static OverlayPage newInstance() {
        Bundle args = new Bundle();
        OverlayPage frag = new OverlayPage();
        frag.setArguments(args);
        return frag;
    }

    /**
     * setupTexts writes the resource strings first, then bindTexts overwrites body, CTA, header
     * and, on API 30+, the title with configured values, so the configured values win.
     */
    @Override
    public void setupLayout(View layoutView) {
        Log.d(LOG_TAG, "layoutReady: ");
        if (getOptinActivity() != null) {
            OptinAnalytics.logEvent(getOptinActivity(), "optin_screen_overlay_shown");
        }
        binding7.actionButton.setOnClickListener(this::onOverlayButtonClicked);
        setIconVisibility(View.VISIBLE);
        setupTexts();
        setIconImage();
        bindTexts();

        logEvent2("optin_notification_overlay_shown");
        trackEvent("optin_notification_overlay_shown_first");
        // SDK above 29 means API 30 and later, the same threshold used when logging
        // optin_a11_accepted, so asked and accepted events pair up.
        if (Build.VERSION.SDK_INT > 29) {
            Bundle bundle = new Bundle();
            bundle.putString("strategy", OptinPrefs.getInstance(getContext()).getOverlayA11StrategyName());
            FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_asked", bundle);
            if (getOptinActivity() != null) {
                OptinAnalytics.logEvent(getOptinActivity(), "optin_a11_asked");
            }
        }
    }

    @Override
    public void bindTexts() {
        // The header takes the first entry of the configured header colour list, while body and
        // title share one body colour.
        binding7.headerText.setTextColor(OptinPrefs.getInstance(getContext()).getHeaderColors().get(0));
        int i = OptinPrefs.getInstance(getContext()).getBodyTextColorMain();
        binding7.bodyText.setTextColor(i);
        binding7.titleText.setTextColor(i);
        binding7.actionButton.setTextColor(OptinPrefs.getInstance(getContext()).getCtaTextColor());

        binding7.bodyText.setText(OptinPrefs.getInstance(getContext()).getOverlayPermissionBodyText());
        binding7.actionButton.setText(OptinPrefs.getInstance(getContext()).getCtaOverlayText());
        binding7.headerText.setText(OptinPrefs.getInstance(getContext()).getHeaderTextOverlay());

        // Below API 30 the title keeps the resource text set by setupTexts.
        if (Build.VERSION.SDK_INT > 29) {
            try {
                String textTitle = getString(R.string.overlay_title);

                // A strategy value of 3 swaps in the alternate title resource.
                if (OptinPrefs.getInstance(getOptinActivity()).getOverlayA11Strategy() == 3L) {
                    textTitle = getString(R.string.overlay_title_alt);
                }
                // Flag 0 parses the string as HTML so any markup renders, and the catch leaves the
                // earlier title in place if the lookup or parsing throws.
                binding7.titleText.setText((HtmlCompat.fromHtml(textTitle, 0)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests the drawing over other apps permission through the system settings screen
     */
    public final void requestOverlayPermission() {
        Log.d(LOG_TAG, "checkOverlay: requestedOverlay");
        // Persisted so that needsOverlayPermission skips this page on later runs below API 29.
        getSettings().setOverlayRequested(true);

        OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_overlay_requested");
        // The package URI points the settings screen at this app's own entry and not at the full
        // list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getOptinActivity().getPackageName()));
        startActivityForResult(intent, OVERLAY_REQUEST_CODE);
    }

    /**
     * Decides the outcome from the live Settings.canDrawOverlays state, not from the activity
     * result code. The granted branch reports 0 through reportEvent and the denied branch reports
     * 1, each with first-open variants when isFirstOpen holds.
     */
    public final void handleOverlayPermissionResult() {
            // This guard makes later calls on the same instance do nothing.
            if (actionHandled) return;
            actionHandled = true;

            int buildSdkInt = Build.VERSION.SDK_INT;

            if (Settings.canDrawOverlays(getOptinActivity())) {
                Log.d(LOG_TAG, "onActivityResult: StatConstants.OVERLAY_PERMISSION_ACCEPT");
                OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_overlay_accepted");
                logEvent2("optin_notification_overlay_accepted");
                trackEvent("optin_notification_overlay_accepted_first");
                if (isFirstOpen()) {
                    Log.d(LOG_TAG, "onActivityResult: StatConstants.FIRST_OVERLAY_PERMISSION_ACCEPT");
                    getOptinActivity().sendFirstStat("optin_permission_overlay_accepted_first");
                    getOptinActivity().logFirebaseEvent("optin_permission_overlay_accepted_first");
                }

                OptinUtils.sendFirebaseEvent(getOptinActivity(), "cdo_overlay_accepted", "overlay permission accepted in optin");
                reportEvent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 0);

                if (buildSdkInt > 29) {
                    Bundle bundle = new Bundle();
                    bundle.putString("strategy", OptinPrefs.getInstance(getContext()).getOverlayA11StrategyName());
                    FirebaseAnalytics.getInstance(getContext()).logEvent("optin_a11_accepted", bundle);
                    OptinAnalytics.logEvent(getOptinActivity(), "optin_a11_accepted");
                }
            } else {
                Log.d(LOG_TAG, "onActivityResult: StatConstants.OVERLAY_PERMISSION_DENY");
                logEvent2("optin_notification_overlay_denied");
                if (isFirstOpen()) {
                    getOptinActivity().logFirebaseEvent("optin_permission_overlay_denied_first");
                }
                OptinAnalytics.logEvent(getOptinActivity(), "optin_permission_overlay_denied");
                // On denial the activity is flagged as waiting for the permission.
                getOptinActivity().setWaitingForPermission(true);
                reportEvent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1);
            }
    }


    /**
     * The Handler binds to the calling thread's looper, which is the main thread when reached from
     * the button click. The intent is built now but started only if, when the delay ends, the
     * fragment is still added and polling has not been cleared.
     */
    public final void scheduleOverlayGuide() {
        Intent intent = new Intent(getOptinActivity(), OverlayGuideActivity.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isPolling(OverlayPage.this)) startActivity(intent);
            }
        }, getSettings().getOverlayTutorialDelayMs());
    }


    /**
     * A static accessor for the volatile flag, read from the anonymous thread and the runnable.
     */
    public static boolean isPolling(OverlayPage overlayPage) {
        return overlayPage.polling;
    }


    @Override
    public boolean onBackPressed() {
        // In forced-overlay mode, Back closes every activity in this task affinity and not just
        // this page.
        if (OptinPrefs.getInstance(getOptinActivity()).isForcedOverlay()) {
            getOptinActivity().finishAffinity();
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(LOG_TAG, "onActivityResult: ");
        if (requestCode == OVERLAY_REQUEST_CODE) {

            // The flag is cleared only while the poll thread is alive. Clearing it stops the loop,
            // blocks the thread's relaunch of OptinActivity, and cancels a guide launch that has
            // not fired yet.
            if (pollThread != null && pollThread.isAlive()) {
                Log.d(LOG_TAG, "onActivityResult: ALIVE");
                polling = false;
            }

            // Runs before navigation so the outcome is logged while this page is still current.
            handleOverlayPermissionResult();
            // Without forced mode the flow always advances. In forced mode it advances only once
            // the permission is granted, otherwise the user stays here, and onResume re-enables
            // the button so they can retry.
            if (!OptinPrefs.getInstance(getOptinActivity()).isForcedOverlay()) {
                getOptinActivity().showNextPage();
            } else {
                if (Settings.canDrawOverlays(getOptinActivity())) {
                    getOptinActivity().showNextPage();
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.opt_in_step;
    }

    @Override
    public void setBinding(Object o) {
        if (o instanceof OptInStepBinding) {
            binding7 = (OptInStepBinding) o;
        }
    }

    @Override
    public boolean shouldShow(OptinActivity activity) {
        // The page is shown only when OverlayPermissionHelper reports the permission as still
        // needed.
        return OverlayPermissionHelper.needsOverlayPermission(activity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(LOG_TAG, "onRequestPermissionsResult " + "requestCode = " + requestCode + ",\n"
                + "permissions = " + Arrays.toString(permissions) + ",\n"
                + "grantResults = " + Arrays.toString(grantResults));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Undoes the disable in startOverlayRequest so the user can try again after returning from
        // settings.
        binding7.actionButton.setEnabled(true);

        Log.d(LOG_TAG, "onResume: ");

    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    private void onOverlayButtonClicked(View view) {
        startOverlayRequest();
    }

    /**
     * The steps run in this order: notify the listener, disable the button against double taps,
     * open settings, schedule the guide, start polling, then log.
     */
    public final void startOverlayRequest() {
        overlayRequested = true;
        OptinListener listener = OptinManager.listener;
        // The listener is a static field on OptinManager and may be null, so the notification is
        // skipped in that case.
        if (listener != null) {
            listener.onScreenChanged(OptinListener.OptinScreen.OVERLAY_SCREEN);
        }
        binding7.actionButton.setEnabled(false);
        requestOverlayPermission();

        scheduleOverlayGuide();
        startPermissionPolling();
        logEvent2("optin_notification_overlay_requested");
        if (isFirstOpen()) {
            getOptinActivity().sendFirstStat("optin_cta_overlay_first");
            getOptinActivity().logFirebaseEvent("optin_cta_overlay_first");
        }
    }

    /**
     * Sets default resource texts, and bindTexts then overrides most of them with configured
     * values.
     */
    public final void setupTexts() {
        // Set Texts

        binding7.bodyText.setText(getString(R.string.overlay_body));
        binding7.titleText.setText(getString(R.string.overlay_title));
        binding7.actionButton.setText(getString(R.string.overlay_cta));

        binding7.headerText.setText(OptinPrefs.getInstance(getContext()).getHeaderTextOverlay());
    }

    public boolean isOverlayRequested() {
        return overlayRequested;
    }


    /**
     * Polls for the overlay permission for up to MAX_POLL_ATTEMPTS tries and brings the
     * optin screen back to the front once it has been granted.
     */
    public final void startPermissionPolling() {

        try {
            // Reset to true so a new request can poll again after an earlier result cleared the
            // flag.
            polling = true;
            // Each call creates a new thread and replaces the stored reference, and
            // onActivityResult checks only the latest thread.
            pollThread = new Thread() {
                @RequiresApi(23)
                @Override
                public void run() {
                    int counter = 0;
                    // Both the permission and the flag are rechecked before every sleep, so
                    // granting the permission or clearing the flag ends the wait within about 200
                    // ms.
                    while (!Settings.canDrawOverlays(getOptinActivity()) && isPolling(OverlayPage.this)) {
                        // For example, if the permission is granted after 3 sleeps, counter is 3
                        // and the relaunch below runs. If 100 sleeps pass without it, the loop
                        // breaks with counter at 100 and no relaunch happens.
                        if (counter < MAX_POLL_ATTEMPTS) {
                            counter++;
                            try {
                                Log.d(LOG_TAG, "run: still no permission");
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            break;
                        }

                    }


                    // The relaunch needs polling to still be on, meaning the settings result has
                    // not arrived, and needs the attempts not to be used up.
                    if (isPolling(OverlayPage.this)) {
                        if (counter < MAX_POLL_ATTEMPTS) {
                            // The activity can be null and the fragment detached by the time the
                            // thread finishes, so both are checked before starting anything.
                            if (getOptinActivity() != null && isAdded()) {
                                Intent intent = new Intent(getOptinActivity(), OptinActivity.class);
                                intent.putExtra("from_overlay", true);
                                // CLEAR_TOP together with NEW_TASK brings an existing
                                // OptinActivity back to the front and clears activities above it,
                                // such as the settings screen. The extra marks this launch as
                                // coming from the poll.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                }
            };
            pollThread.start();
        } catch (Exception e) {
        }

    }
    public final void setIconImage() {
        binding7.iconView.setImageResource(R.drawable.optin_overlay);
    }

    public final void setIconVisibility(int visibility) {
        binding7.iconView.setVisibility(visibility);

    }

}
