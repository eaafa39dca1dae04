/*
 * Declares the data-binding view holder for the wheel_picker_base layout, exposing three
 * WheelPicker views as datePicker, hourPicker and minutesPicker. Its static factories bind an
 * existing view or inflate the layout through ViewDataBinding with R.layout.wheel_picker_base.
 * They cast the result to this abstract type. The library supplies the concrete subclass, such as
 * WheelPickerTimeBinding, which locates the pickers and passes them up through the constructor.
 */
package com.calldorado.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.calldorado.sdk.R;

public abstract class WheelPickerBaseBinding extends ViewDataBinding {
    @NonNull
    public final WheelPicker datePicker;
    @NonNull
    public final WheelPicker hourPicker;
    @NonNull
    public final WheelPicker minutesPicker;

    /**
     * The pickers arrive already located by the subclass, in date, hour, minutes order, and the
     * final fields keep them fixed afterwards.
     */
    public WheelPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, WheelPicker datePicker, WheelPicker hourPicker, WheelPicker minutesPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.hourPicker = hourPicker;
        this.minutesPicker = minutesPicker;
    }

    public static WheelPickerBaseBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component so callers that have none can still
        // bind.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WheelPickerBaseBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (WheelPickerBaseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.wheel_picker_base);
    }

    @NonNull
    public static WheelPickerBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WheelPickerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WheelPickerBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates and binds in one step; root may be null when attachToRoot is false.
        return (WheelPickerBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wheel_picker_base, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static WheelPickerBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Equivalent to passing a null root and false, so the view is returned detached without
        // parent layout parameters.
        return (WheelPickerBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wheel_picker_base, null, false, bindingComponent);
    }
}
