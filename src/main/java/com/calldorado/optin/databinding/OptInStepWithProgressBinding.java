/*
 * Concrete binding for the step layout, in which the root itself is the ConstraintLayout. A static
 * table assigns fourteen child ids the slots 1 to 14, and mapBindings fills a fifteen-slot array.
 * The long constructor casts the slots into the parameter order OptInStepBinding expects. Unlike
 * the icon and card bindings, there is no extra root field: slot 0 becomes rootLayout. With no
 * variables, rebinding only clears mDirtyFlags.
 */
package com.calldorado.optin.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class OptInStepWithProgressBinding extends OptInStepBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending: -1 at construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(OptinResources.ViewIds.DIVIDER, 1);
        sViewsWithIds.put(OptinResources.ViewIds.HEADER_TEXT, 2);
        sViewsWithIds.put(OptinResources.ViewIds.PROGRESS_BAR, 3);
        sViewsWithIds.put(OptinResources.ViewIds.STEP_ICON_VIEW, 4);
        sViewsWithIds.put(OptinResources.ViewIds.BODY_TEXT, 5);
        sViewsWithIds.put(OptinResources.ViewIds.ACTION_BUTTON, 6);
        // Guideline slots do not follow first-to-sixth order: first 7, fourth 8, fifth 9, sixth
        // 10, second 11, third 12. The constructor reads them back as 7, 11, 12, 8, 9, 10 to
        // restore that order.
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_FIRST, 7);
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_FOURTH, 8);
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_FIFTH, 9);
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_SIXTH, 10);
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_SECOND, 11);
        sViewsWithIds.put(OptinResources.ViewIds.GUIDELINE_THIRD, 12);
        sViewsWithIds.put(OptinResources.ViewIds.SCROLL_VIEW, 13);
        sViewsWithIds.put(OptinResources.ViewIds.STEP_TITLE_TEXT, 14);
    }

    public OptInStepWithProgressBinding(@Nullable androidx.databinding.DataBindingComponent lVar, @NonNull View view) {
        // 15 slots: the root at 0 plus the fourteen mapped ids.
        this(lVar, view, ViewDataBinding.mapBindings(lVar, view, 15, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i7, Object obj, int i8) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i7, @Nullable Object obj) {
        // No variable is declared, so every id is reported as accepted and the value is ignored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public OptInStepWithProgressBinding(androidx.databinding.DataBindingComponent lVar, View view, Object[] objArr) {
        super(lVar, view, 0, (Guideline) objArr[7], (Guideline) objArr[11], (Guideline) objArr[12], (Guideline) objArr[8], (Guideline) objArr[9], (Guideline) objArr[10], (TextView) objArr[2], (View) objArr[1], (StateProgressBar) objArr[3], (TextView) objArr[14], (TextView) objArr[5], (Button) objArr[6], (AppCompatImageView) objArr[4],
                (ConstraintLayout) objArr[0], (ScrollView) objArr[13]);
        this.mDirtyFlags = -1L;
        // rootLayout is set only by the super call, so this line must come after it; it clears the
        // tag on slot 0's view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
