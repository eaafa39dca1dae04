/*
 * Gives typed access to the ad_container_base layout through the data binding library, exposing
 * its single LinearLayout as adContainer. Each static factory either binds an existing view or
 * inflates the layout. Every path ends in a ViewDataBinding call with R.layout.ad_container_base,
 * and the result is cast to this abstract type. The library picks the concrete subclass, such as
 * AdContainerBinding.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calldorado.sdk.R;

public abstract class AdContainerBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adContainer;

    /**
     * Subclasses pass the LinearLayout they located while mapping the layout, and the final field
     * keeps that reference for the binding's lifetime.
     */
    public AdContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
    }

    /**
     * Uses the process-wide default component from DataBindingUtil, so callers need not supply
     * one.
     */
    public static AdContainerBaseBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdContainerBaseBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdContainerBaseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.ad_container_base);
    }

    @NonNull
    public static AdContainerBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdContainerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdContainerBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflation and binding happen in one call; when attachToRoot is false, the root only
        // supplies layout parameters.
        return (AdContainerBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ad_container_base, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AdContainerBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned view is detached and carries no parent
        // layout parameters.
        return (AdContainerBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ad_container_base, null, false, bindingComponent);
    }
}
