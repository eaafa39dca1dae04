/*
 * Holds typed references to every view in the opt-in layout and offers static factories that
 * inflate or bind that layout through ViewDataBinding. A subclass looks up the views and passes
 * them to the constructor in a fixed parameter order, and each one is stored in the matching
 * field. The one exception is secondStepText, which the constructor finds itself by searching
 * under the root view. Factories that take no component argument pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that do, and those overloads all
 * resolve the layout through OptinResources.LayoutIds.optInLayout.
 */
package com.calldorado.optin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.progressbar.StateProgressBar;

/**
 * Every field is final and set once in the constructor, so a binding's view references never
 * change after it is built.
 */
public abstract class AbstractOptInBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final Barrier barrierTop;

    @androidx.annotation.NonNull
    public final Barrier barrierBottom;

    @androidx.annotation.NonNull
    public final Space spacer;

    @androidx.annotation.NonNull
    public final TextView headerText;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    @androidx.annotation.NonNull
    public final TextView bodyText;

    @androidx.annotation.NonNull
    public final TextView footerText;

    @androidx.annotation.NonNull
    public final Button actionButton;

    @androidx.annotation.NonNull
    public final TextView optionText;

    @androidx.annotation.NonNull
    public final TextView optionSubtext;

    @androidx.annotation.NonNull
    public final LinearLayout leftContainer;

    @androidx.annotation.NonNull
    public final LinearLayout rightContainer;

    @androidx.annotation.NonNull
    public final Guideline guidelineTop;

    @androidx.annotation.NonNull
    public final Guideline guidelineStart;

    @androidx.annotation.NonNull
    public final Guideline guidelineEnd;

    @androidx.annotation.NonNull
    public final Guideline guidelineBottom;

    @androidx.annotation.NonNull
    public final Guideline guidelineMiddle;

    @androidx.annotation.NonNull
    public final Guideline guidelineLeft;

    @androidx.annotation.NonNull
    public final Guideline guidelineRight;

    @androidx.annotation.NonNull
    public final TextView captionText;

    @androidx.annotation.NonNull
    public final TextView stepText;

    @androidx.annotation.NonNull
    public final TextView skipText;

    @androidx.annotation.NonNull
    public final StateProgressBar stateProgress;

    @androidx.annotation.NonNull
    public final AppCompatImageView logoImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final RelativeLayout containerLayout;

    public final TextView secondStepText;

    /**
     * The int argument goes to ViewDataBinding as its local field count. The other arguments must
     * follow the declared order exactly, because several share a type (nine TextViews, seven
     * Guidelines) and a swap would still compile but wire the wrong view to a field.
     */
    public AbstractOptInBinding(Object obj, View view, int i, Barrier barrier,
            Barrier barrier2, Space space, TextView textView, TextView textView2, TextView
               textView3, TextView textView4, Button button, TextView textView5, TextView
               textView6, LinearLayout linearLayout, LinearLayout linearLayout2, Guideline
                  guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4,
            Guideline guideline5, Guideline guideline6, Guideline guideline7, TextView textView7,
            TextView textView8, TextView textView9, StateProgressBar stateProgressBar,
            AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout,
               RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.barrierTop = barrier;
        this.barrierBottom = barrier2;
        this.spacer = space;
        this.headerText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.footerText = textView4;
        this.actionButton = button;
        this.optionText = textView5;
        this.optionSubtext = textView6;
        this.leftContainer = linearLayout;
        this.rightContainer = linearLayout2;
        this.guidelineTop = guideline;
        this.guidelineStart = guideline2;
        this.guidelineEnd = guideline3;
        this.guidelineBottom = guideline4;
        this.guidelineMiddle = guideline5;
        this.guidelineLeft = guideline6;
        this.guidelineRight = guideline7;
        this.captionText = textView7;
        this.stepText = textView8;
        this.skipText = textView9;
        this.stateProgress = stateProgressBar;
        this.logoImage = appCompatImageView;
        this.rootLayout = constraintLayout;
        this.containerLayout = relativeLayout;
        // Searched under the root instead of being passed in, so this reference depends only on
        // the id existing somewhere in the inflated tree.
        this.secondStepText = view.findViewById(com.calldorado.optin.OptinResources.ViewIds.secondStepText);
    }

    @androidx.annotation.NonNull
    public static AbstractOptInBinding inflate(@androidx.annotation.NonNull LayoutInflater
                                                           layoutInflater) {
        // Inflates with no parent, so the returned root is not attached to any ViewGroup. The
        // component argument is DataBindingUtil.getDefaultComponent().
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The boolean is the attach-to-parent flag passed through to inflateInternal; with a null
     * viewGroup the root comes back detached regardless of the flag.
     */
    @androidx.annotation.NonNull
    public static AbstractOptInBinding inflate(@androidx.annotation.NonNull LayoutInflater
                                                    layoutInflater, @androidx.annotation.Nullable
            ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static AbstractOptInBinding inflate(@androidx.annotation.NonNull LayoutInflater
                                                 layoutInflater, @androidx.annotation.Nullable
            ViewGroup viewGroup, boolean z, @androidx.annotation.Nullable Object obj) {
        // inflateInternal inflates optInLayout and builds the binding registered for that layout;
        // the cast assumes that binding is a subclass of this type.
        return (AbstractOptInBinding)
                ViewDataBinding.inflateInternal(layoutInflater,
                        com.calldorado.optin.OptinResources.LayoutIds.optInLayout, viewGroup, z, obj);
    }

    /**
     * Same result as the one-argument inflate, but the caller chooses the component instead of the
     * default one.
     */
    @androidx.annotation.NonNull
    @Deprecated
    public static AbstractOptInBinding inflate(@androidx.annotation.NonNull LayoutInflater
                                                    layoutInflater, @androidx.annotation.Nullable Object obj) {
        return (AbstractOptInBinding) ViewDataBinding.inflateInternal(layoutInflater,
                com.calldorado.optin.OptinResources.LayoutIds.optInLayout,
                null, false, obj);
    }

    /**
     * For a view tree already inflated from optInLayout; the default component is used.
     */
    public static AbstractOptInBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractOptInBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object obj) {
        // The layout id tells data binding which binding class to build for the given view, and
        // the result is cast to this type.
        return (AbstractOptInBinding) ViewDataBinding.bind(obj, view, com.calldorado.optin.OptinResources.LayoutIds.optInLayout);
    }
}
