/*
 * Concrete binding for the time wheel picker layout. It maps the root and three pickers into a
 * four-slot array, hands the pickers to WheelPickerBaseBinding and keeps the root as mboundView0.
 * Binding state is one dirty flag guarded by the instance monitor. invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and no variables or observable fields affect it.
 */
package com.calldorado.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.calldorado.sdk.R;

public class WheelPickerTimeBinding extends WheelPickerBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // -1 marks every binding as dirty until the first execution
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // Assigns array slots by view ID, so mapBindings puts date_picker at 1, hour_picker at 2
        // and minutes_picker at 3, while slot 0 holds the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.date_picker, 1);
        sparseIntArray.put(R.id.hour_picker, 2);
        sparseIntArray.put(R.id.minutes_picker, 3);
    }

    public WheelPickerTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus the three mapped pickers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public WheelPickerTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 follow the static table; reordering either side would give the wrong picker
        // to a field.
        super(bindingComponent, root, 0, (WheelPicker) bindings[1], (WheelPicker) bindings[2], (WheelPicker) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings resets the flags to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so hasPendingBindings reports true until the next
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
