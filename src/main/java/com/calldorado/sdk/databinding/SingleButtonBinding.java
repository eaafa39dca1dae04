/*
 * Binds the single_button layout, exposing its ConstraintLayout root and one Button. bind requires
 * the button to exist, and inflate feeds a freshly created layout into bind.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.sdk.R;

public final class SingleButtonBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final ConstraintLayout rootView;

    public SingleButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        int id = R.id.button;
        // findChildViewById searches the descendants of rootView for R.id.button; a null result
        // means the layout lacks it.
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            return new SingleButtonBinding((ConstraintLayout) rootView, button);
        }
        // The message carries the resource name of R.id.button, the only ID this binding checks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root for bind; attachment, when
        // requested, goes through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.single_button, parent, false);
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
