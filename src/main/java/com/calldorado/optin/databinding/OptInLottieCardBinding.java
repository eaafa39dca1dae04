/*
 * Concrete binding for the lottie layout wrapped in a CardView. Its static table gives each of
 * eight child ids a slot from 1 to 8, and mapBindings fills a nine-slot array. The long
 * constructor casts the slots into the order OptInLottieBinding expects and keeps slot 0 as the
 * CardView root. With no variables, rebinding only clears mDirtyFlags.
 */
package com.calldorado.optin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calldorado.optin.OptinResources;

public class OptInLottieCardBinding extends OptInLottieBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending: -1 when built, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long mDirtyFlags;
    @NonNull
    public final CardView cardView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each slot here is read by index in the long constructor, so changing a number means
        // changing the matching cast too.
        sparseIntArray.put(OptinResources.ViewIds.ROOT_LAYOUT, 1);
        sViewsWithIds.put(OptinResources.ViewIds.BUTTON_CONTAINER, 2);
        sViewsWithIds.put(OptinResources.ViewIds.RIGHT_ICON, 3);
        sViewsWithIds.put(OptinResources.ViewIds.PRIMARY_TEXT, 4);
        sViewsWithIds.put(OptinResources.ViewIds.LEFT_ICON, 5);
        sViewsWithIds.put(OptinResources.ViewIds.SECONDARY_TEXT, 6);
        sViewsWithIds.put(OptinResources.ViewIds.CLOSE_ICON, 7);
        sViewsWithIds.put(OptinResources.ViewIds.LOTTIE_ANIMATION_VIEW, 8);
    }

    public OptInLottieCardBinding(@Nullable androidx.databinding.DataBindingComponent lVar, @NonNull View view) {
        // 9 slots: the CardView at 0 plus the eight mapped ids.
        this(lVar, view, ViewDataBinding.mapBindings(lVar, view, 9, sIncludes, sViewsWithIds));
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

    public OptInLottieCardBinding(androidx.databinding.DataBindingComponent lVar, View view, Object[] objArr) {
        // Slots are passed in superclass parameter order, not slot order: 8, 4, 5, 3, 6, 7, 2, 1.
        // For example LEFT_ICON maps to 5, and objArr[5] is the third view argument, which becomes
        // leftIcon.
        super(lVar, view, 0, (LottieAnimationView) objArr[8], (TextView) objArr[4], (AppCompatImageView) objArr[5], (AppCompatImageView) objArr[3], (TextView) objArr[6], (AppCompatImageView) objArr[7], (LinearLayout) objArr[2], (ConstraintLayout) objArr[1]);
        this.mDirtyFlags = -1L;
        CardView cardView = (CardView) objArr[0];
        this.cardView = cardView;
        cardView.setTag(null);
        setRootTag(view);
        // Runs after every field is assigned, moving mDirtyFlags from -1 to 1 before requesting a
        // rebind.
        invalidateAll();
    }
}
