/*
 * Base binding for the lottie layout. It holds typed references to the layout's animation, two
 * texts, three icons, button container and root, plus static bind and inflate helpers. Each helper
 * delegates to ViewDataBinding with OptinResources.LayoutIds.OPT_IN_LOTTIE and casts the result to
 * this type, so a subclass such as OptInLottieCardBinding finds the views and passes them in.
 */
package com.calldorado.optin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calldorado.optin.OptinResources;

public abstract class OptInLottieBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final TextView secondaryText;

    /**
     * The three AppCompatImageView parameters come as left icon, right icon and, after the
     * secondary text, close icon. Because they share a type, swapping two of them still compiles
     * but wires the wrong view to each field; the two TextViews carry the same risk.
     */
    public OptInLottieBinding(Object obj, View view, int i7, LottieAnimationView lottieAnimationView, TextView textView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2,
                                 TextView textView2, AppCompatImageView appCompatImageView3, LinearLayout linearLayout, ConstraintLayout constraintLayout) {
        super(obj, view, i7);
        this.animationView = lottieAnimationView;
        this.primaryText = textView;
        this.leftIcon = appCompatImageView;
        this.rightIcon = appCompatImageView2;
        this.secondaryText = textView2;
        this.closeIcon = appCompatImageView3;
        this.buttonContainer = linearLayout;
        this.rootLayout = constraintLayout;
    }

    public static OptInLottieBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent; the two-argument form below does the lookup.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptInLottieBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only when view was inflated from the OPT_IN_LOTTIE layout.
        return (OptInLottieBinding) ViewDataBinding.bind(obj, view, OptinResources.LayoutIds.OPT_IN_LOTTIE);
    }

    @NonNull
    public static OptInLottieBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptInLottieBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        // z7 decides whether the new view is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z7, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OptInLottieBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        return (OptInLottieBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_LOTTIE, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static OptInLottieBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent and no attaching, so the layout is inflated without parent layout params.
        return (OptInLottieBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_LOTTIE, null, false, obj);
    }
}
