/*
 * Concrete binding for the icon layout whose root is a FrameLayout. A static table maps each child
 * view id to a slot index. The short constructor has ViewDataBinding.mapBindings fill a five-slot
 * array from that table, and the long constructor casts each slot to its view type and passes them
 * to OptInIconBinding. The layout has no variables, so the rebind cycle only moves mDirtyFlags
 * between set and zero.
 */
package com.calldorado.optin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calldorado.optin.OptinResources;

public class OptInIconFrameBinding extends OptInIconBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Nonzero means a rebind is pending: -1 at construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers must match the indices the long constructor reads. For example
        // ICON_TITLE_TEXT goes to 3, and objArr[3] becomes titleText. Slot 0 is absent because the
        // constructor reads it as the root FrameLayout.
        sparseIntArray.put(OptinResources.ViewIds.ROOT_LAYOUT, 1);
        sViewsWithIds.put(OptinResources.ViewIds.ICON_VIEW, 2);
        sViewsWithIds.put(OptinResources.ViewIds.ICON_TITLE_TEXT, 3);
        sViewsWithIds.put(OptinResources.ViewIds.ICON_ANIMATION_VIEW, 4);
    }

    public OptInIconFrameBinding(@Nullable androidx.databinding.DataBindingComponent lVar, @NonNull View view) {
        // 5 is slot 0 for the root plus the four ids in sViewsWithIds.
        this(lVar, view, ViewDataBinding.mapBindings(lVar, view, 5, sIncludes, sViewsWithIds));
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
        // No variable is declared, so every id is reported as accepted and the value is dropped.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public OptInIconFrameBinding(androidx.databinding.DataBindingComponent lVar, View view, Object[] objArr) {
        // Slots go in superclass parameter order, 4, 2, 3, 1, not in slot order.
        super(lVar, view, 0, (LottieAnimationView) objArr[4], (AppCompatImageView) objArr[2], (TextView) objArr[3], (ConstraintLayout) objArr[1]);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.frameLayout = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        // Runs after every field is assigned, moving mDirtyFlags from -1 to 1 before requesting a
        // rebind.
        invalidateAll();
    }
}
