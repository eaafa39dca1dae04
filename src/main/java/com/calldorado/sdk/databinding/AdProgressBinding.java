/*
 * Looks up the views of the ad_progress layout once and holds them as typed fields: a
 * ConstraintLayout root, a LinearLayout and a ProgressBar. inflate creates the layout and hands it
 * to bind. bind throws if a required child is absent, so every binding built through bind has all
 * three views.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.sdk.R;

public final class AdProgressBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final ProgressBar progressCircular;
    @NonNull
    public final ConstraintLayout rootView;

    public AdProgressBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adContainer, @NonNull ProgressBar progressCircular) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.progressCircular = progressCircular;
    }

    @NonNull
    public static AdProgressBinding bind(@NonNull View rootView) {
        int id = R.id.ad_container;
        // Children are checked in order, ad_container first, and the first absent one determines
        // the error.
        LinearLayout adContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            int progressId = R.id.progress_circular;
            ProgressBar progressCircular = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, progressId);
            if (progressCircular != null) {
                return new AdProgressBinding((ConstraintLayout) rootView, adContainer, progressCircular);
            }
            // Redirects the error message to the progress bar; for example, ad_container found but
            // progress_circular absent yields a message naming progress_circular.
            id = progressId;
        }
        // Reached when either lookup returned null; getResourceName turns the integer ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static AdProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so bind sees the layout root, then adds it
        // explicitly; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ad_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
