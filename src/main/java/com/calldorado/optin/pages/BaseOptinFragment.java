/*
 * Base for opt-in pages shown as fragments of the opt-in activity. It inflates a data-binding
 * layout, hands it to the subclass, then styles the shared progress bar, image scale type and
 * action button background from the stored opt-in preferences. Two binding types are handled,
 * OptInStepBinding and AbstractOptInBinding, chosen by instanceof on the single shared binding
 * field. The owner must call setActivity and setProgress before the view is created, since
 * onViewCreated reads the activity and the two state counters. Visibility callbacks record whether
 * the page has been shown, and helper methods send analytics only for pages opened from a
 * notification.
 */
package com.calldorado.optin.pages;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinAnalytics;
import com.calldorado.optin.OptinListener;
import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.databinding.AbstractOptInBinding;
import com.calldorado.optin.databinding.OptInStepBinding;
import com.calldorado.optin.progressbar.StateProgressBar;

public abstract class BaseOptinFragment extends Fragment {

    public static final String TAG = "b";

    /**
     * Holds whichever generated binding onCreateView inflated; it is kept across view recreation,
     * so later onCreateView calls return the same root.
     */
    public Object binding;
    public OptinActivity activity;
    /**
     * Zero-based index into the StateProgressBar.StateNumber values, set through setProgress.
     */
    public int currentState = 0;
    public int totalStates = 0;
    public final int layoutRes;

    // Flag to track if this page has been completed (user continued).
    public boolean completed = false;

    public boolean started = false;

    /**
     * Set to true once the page becomes visible through either onHiddenChanged or
     * setMenuVisibility; nothing here resets it.
     */
    public boolean shown = false;
    public boolean menuVisible = false;

    /**
     * Cleared in onCreateView only on the path that inflates a new binding.
     */
    public boolean needsRebind = false;

    public abstract int getLayoutId();

    public abstract String getLogTag();

    public abstract void bindTexts();

    public abstract boolean shouldShow(OptinActivity optinActivity);


    public abstract boolean onBackPressed();

    public abstract void setupLayout(View layout);

    public abstract void setBinding(Object binding);

    public BaseOptinFragment() {
        this.layoutRes = -1;
        this.completed = false;
    }

    public OptinActivity getOptinActivity() {
        return this.activity;
    }

    public void setActivity(OptinActivity activity) {
        this.activity = activity;
    }

    public int getTotalStates() {
        return this.totalStates;
    }

    public boolean getCompleted() {
        return this.completed;
    }

    public boolean isFirstOpen() {
        return OptinUtils.isFirstStep(this.activity);
    }

    /**
     * permissionStatus is used as an ordinal of PermissionStatus, so 0 maps to the first constant
     * and a value outside the enum range throws. Nothing is reported when no global listener is
     * registered.
     */
    public void reportEvent(String eventName, int permissionStatus) {
        if (OptinManager.listener != null) {
            OptinListener.PermissionStatus status = OptinListener.PermissionStatus.values()[permissionStatus];
            OptinManager.listener.onPermissionResult(eventName, status);
        }
    }

    /**
     * Sends the first-open statistic only when all three hold: an activity is attached, it was
     * opened from a notification, and this is the first step.
     */
    public void trackEvent(String event) {
        if (this.getOptinActivity() != null && this.getOptinActivity().isFromNotification() && this.isFirstOpen()) {
            this.getOptinActivity().sendFirstStat(event);
        }

    }

    /**
     * Uses the same notification check as trackEvent but without the first-step condition, so it
     * fires on every visit that came from a notification.
     */
    public void logEvent2(String event) {
        if (this.getOptinActivity() != null && this.getOptinActivity().isFromNotification()) {
            OptinAnalytics.logEvent(this.getOptinActivity(), event);
        }

    }

    public String getPageName() {
        return OptinUtils.getFormattedTitle(this.activity);
    }

    public void applyBackground() {
        try {

            // Check if binding is not null
            if (binding != null) {
                // Safely get the view from the binding object

                Drawable background = null;

                View mainView = null;
                // Any binding that is not an OptInStepBinding is cast to AbstractOptInBinding. If
                // that cast or the resource lookup fails, the exception is caught below and the
                // button keeps its current background.
                if (binding instanceof OptInStepBinding) {
                    mainView = ((OptInStepBinding) binding).actionButton;

                } else {
                    mainView = ((AbstractOptInBinding) binding).actionButton;
                }

                if (mainView != null) {
                    // Ensure the activity context is available for getResources()
                    if (getOptinActivity() != null) {
                        // Get the background drawable from resources
                        Resources resources = getOptinActivity().getResources();
                        background = resources.getDrawable(OptinResources.Drawables.ACTION_BUTTON_BACKGROUND);

                        // Set the background drawable on the mainView
                        mainView.setBackground(background);
                    }
                }
            }
        } catch (Exception e) {
        }
    }




    /**
     * Must run before onViewCreated, because setupProgressBar turns these values into progress bar
     * states.
     */
    public void setProgress(int page, int total) {
        this.currentState = page;
        this.totalStates = total;
    }

    public OptinPrefs getSettings() {
        return OptinPrefs.getInstance(this.getOptinActivity());
    }

    public void applyScaleType() {
        if (binding instanceof AbstractOptInBinding) {

            ((AbstractOptInBinding) binding).logoImage.setScaleType(this.getSettings().getImageScaleType());
        } else if (binding instanceof OptInStepBinding) {
            ((OptInStepBinding) binding).iconView.setScaleType(this.getSettings().getImageScaleType());
        }
    }

    public void setupProgressBar() {
        StateProgressBar bar = null;
        Log.d(TAG, "setupProgressBar: " + this.currentState + " out of " + this.totalStates + ", binding = " + this.binding);
        if (binding instanceof AbstractOptInBinding) {
            bar = ((AbstractOptInBinding) binding).stateProgress;
        } else {
            // Bindings of neither known type get no progress bar styling.
            if (!(binding instanceof OptInStepBinding)) {
                return;
            }

            bar = ((OptInStepBinding) binding).progressBar;
        }

        OptinPrefs settings = OptinPrefs.getInstance(this.getContext());
        // Colors come from preference strings passed to Color.parseColor, which throws on text it
        // cannot parse.
        bar.setStateNumberForegroundColor(Color.parseColor(settings.getProgressBarTextColor()));
        bar.setForegroundColor(Color.parseColor(settings.getProgressBarForegroundColor()));
        bar.setBackgroundColor(Color.parseColor(settings.getProgressBarBackgroundColor()));
        // The maximum state is the constant at index totalStates minus one, so 4 pages select the
        // fourth constant. A total of 0 uses the first constant instead of a negative index.
        if (this.totalStates == 0) {
            bar.setMaxStateNumber(StateProgressBar.StateNumber.values()[this.totalStates]);
        } else {
            bar.setMaxStateNumber(StateProgressBar.StateNumber.values()[this.totalStates - 1]);
        }

        // currentState indexes the same enum directly, so it must be below the number of
        // constants.
        bar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[this.currentState]);
        bar.enableAnimationToCurrentState(true);
        bar.setAnimationDuration(500);
        // A bar with fewer than two states shows no progress, so it is hidden.
        if (bar.getMaxStateNumber() < 2) {
            bar.setVisibility(View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "layoutCreated() for " + this.getLogTag());
        // When the fragment view is recreated, the existing binding's root is returned instead of
        // inflating again, so the subclass keeps its binding reference.
        if (binding != null) {
            if (binding instanceof OptInStepBinding) {
                return ((OptInStepBinding) binding).getRoot();

            } else {
                return ((AbstractOptInBinding) binding).getRoot();

            }
        } else {
            View view = null;
            // A layout id of -1 skips inflation, and the method returns a null view.
            if (this.getLayoutId() != -1) {
                binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);

                if (binding instanceof OptInStepBinding) {
                    view = ((OptInStepBinding) binding).getRoot();
                } else if (binding instanceof AbstractOptInBinding) {
                    view = ((AbstractOptInBinding) binding).getRoot();
                }
                // Gives the subclass its typed reference before onViewCreated calls setupLayout.
                setBinding(binding);
            }

            this.needsRebind = false;
            return view;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: hidden=" + hidden + " for " + this.getLogTag());
        if (!hidden) {
            this.shown = true;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupLayout runs first so subclasses wire their views before the shared styling steps,
        // which all read the binding set in onCreateView.
        this.setupLayout(view);
        this.setupProgressBar();
        this.applyScaleType();
        this.applyBackground();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Log.d(TAG, "setMenuVisibility: visible=" + menuVisible + " for " + this.getLogTag());
        // Stored for subclasses; becoming visible also marks the page as shown.
        this.menuVisible = menuVisible;
        if (menuVisible) {
            this.shown = true;
        }

    }
}
