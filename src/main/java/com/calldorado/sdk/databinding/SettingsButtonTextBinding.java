/*
 * Binds the settings_button_text layout: a ConstraintLayout root holding a Button and a TextView.
 * bind looks up the button, then the text view, and constructs the binding only when both are
 * present. inflate creates the layout and routes it through bind, so inflated and pre-existing
 * views get the same checks.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.sdk.R;

public final class SettingsButtonTextBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout frameLayout;
    @NonNull
    public final Button navigateToSettingsButton;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    public SettingsButtonTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout frameLayout, @NonNull Button navigateToSettingsButton, @NonNull TextView textView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.navigateToSettingsButton = navigateToSettingsButton;
        this.textView = textView;
    }

    @NonNull
    public static SettingsButtonTextBinding bind(@NonNull View rootView) {
        // the root view doubles as the frame layout
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id = R.id.navigate_to_settings_button;
        // The button is checked first, so when both children are missing the error names
        // navigate_to_settings_button.
        Button navigateToSettingsButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (navigateToSettingsButton != null) {
            int textViewId = R.id.text_view;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, textViewId);
            if (textView != null) {
                return new SettingsButtonTextBinding(rootLayout, rootLayout, navigateToSettingsButton, textView);
            }
            // Switches the reported ID; for example, button found but text_view absent yields a
            // message naming text_view.
            id = textViewId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SettingsButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsButtonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches only after inflation so that bind receives the layout's own root; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.settings_button_text, parent, false);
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
