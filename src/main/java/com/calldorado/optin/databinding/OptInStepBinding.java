/*
 * Base binding for the step layout, holding typed references to fifteen views: six guidelines,
 * header, divider, progress bar, title, body, action button, icon, root and scroll view. Static
 * bind and inflate helpers delegate to ViewDataBinding with OptinResources.LayoutIds.OPT_IN_STEP
 * and cast the result to this type. A concrete subclass such as OptInStepWithProgressBinding
 * locates the views and passes them to the constructor.
 */
package com.calldorado.optin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.OptinResources;
import com.calldorado.optin.progressbar.StateProgressBar;

public abstract class OptInStepBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final View divider;

    /**
     * Guideline fields are declared alphabetically, but the constructor takes them first through
     * sixth, so go by the constructor, not this list, for argument order.
     */
    @NonNull
    public final Guideline guidelineFifth;

    @NonNull
    public final Guideline guidelineFirst;

    @NonNull
    public final Guideline guidelineFourth;

    @NonNull
    public final Guideline guidelineSecond;

    @NonNull
    public final Guideline guidelineSixth;

    @NonNull
    public final Guideline guidelineThird;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final StateProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    /**
     * After the guidelines come header, divider, progress bar, title, body, button, icon, root and
     * scroll. The header, title and body TextViews share a type, so swapping them compiles but
     * wires the wrong field; the same holds for the six guidelines.
     */
    public OptInStepBinding(Object obj, View view, int i7, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5,
                               Guideline guideline6, TextView textView, View view2, StateProgressBar stateProgressBar, TextView textView2, TextView textView3, Button button, AppCompatImageView appCompatImageView,
                               ConstraintLayout constraintLayout, ScrollView scrollView) {
        super(obj, view, i7);
        this.guidelineFirst = guideline;
        this.guidelineSecond = guideline2;
        this.guidelineThird = guideline3;
        this.guidelineFourth = guideline4;
        this.guidelineFifth = guideline5;
        this.guidelineSixth = guideline6;
        this.headerText = textView;
        this.divider = view2;
        this.progressBar = stateProgressBar;
        this.titleText = textView2;
        this.bodyText = textView3;
        this.actionButton = button;
        this.iconView = appCompatImageView;
        this.rootLayout = constraintLayout;
        this.scrollView = scrollView;
    }

    public static OptInStepBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent and defers to the two-argument bind.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptInStepBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only for a view inflated from the OPT_IN_STEP layout.
        return (OptInStepBinding) ViewDataBinding.bind(obj, view, OptinResources.LayoutIds.OPT_IN_STEP);
    }

    @NonNull
    public static OptInStepBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptInStepBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        // z7 decides whether the inflated view is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z7, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OptInStepBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        return (OptInStepBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_STEP, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static OptInStepBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates without a parent, so no parent layout params are applied to the root.
        return (OptInStepBinding) ViewDataBinding.inflateInternal(layoutInflater, OptinResources.LayoutIds.OPT_IN_STEP, null, false, obj);
    }
}
