/*
 * Base binding for the icon layout. It keeps typed references to the layout's animation, icon,
 * title and root views and offers static helpers that bind an existing view or inflate a new one.
 * Every helper ends in a ViewDataBinding call given OptinResources.LayoutIds.OPT_IN_ICON and casts
 * the result to this type, so a concrete subclass such as OptInIconFrameBinding looks up the views
 * and hands them in.
 */
package com.calldorado.optin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calldorado.optin.OptinResources;

public abstract class OptInIconBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments run animation, icon, title, root, which is not the field order; the subclass
     * passes its slots in exactly this sequence.
     */
    public OptInIconBinding(Object obj, View view, int i7, LottieAnimationView lottieAnimationView, AppCompatImageView appCompatImageView, TextView textView, ConstraintLayout constraintLayout) {
        super(obj, view, i7);
        this.animationView = lottieAnimationView;
        this.iconView = appCompatImageView;
        this.titleText = textView;
        this.rootLayout = constraintLayout;
    }

    public static OptInIconBinding bind(@NonNull View view) {
        // Uses the process-wide default DataBindingComponent, which is null when none has been
        // set.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptInIconBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only when view was inflated from the OPT_IN_ICON layout.
        return (OptInIconBinding) ViewDataBinding.bind(obj, view, OptinResources.LayoutIds.OPT_IN_ICON);
    }

    @NonNull
    public static OptInIconBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptInIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        // z7 decides whether the inflated view is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z7, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OptInIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        return (OptInIconBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_ICON, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static OptInIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching, so no parent layout params are applied to the
        // root.
        return (OptInIconBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_ICON, null, false, obj);
    }
}
