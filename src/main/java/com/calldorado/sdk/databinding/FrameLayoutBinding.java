/*
 * Wraps the frame_layout layout as a ViewBinding whose root is the only view it exposes.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.sdk.R;

public final class FrameLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FrameLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException naming rootView, and a root that is not a
        // FrameLayout fails the cast.
        if (rootView != null) {
            return new FrameLayoutBinding((FrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters here; attachment happens through
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
