/*
 * Concrete binding for the opt-in layout: it maps view ids to array slots, collects the views into
 * those slots, and hands them to the abstract parent. The static table assigns each id a slot from
 * 1 to 25, and slot 0 is left for the root ConstraintLayout. mapBindings fills a 26-slot array by
 * walking the root. The second constructor then passes slots to the parent by index, tags the
 * root, and calls invalidateAll, which sets the dirty flags and asks for a rebind. The layout has
 * no variables or observed fields, so executeBindings only clears the flags.
 */
package com.calldorado.optin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class OptInBindingImpl extends AbstractOptInBinding  {

    /**
     * Null because the layout pulls in no included layouts with their own bindings.
     */
    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. For example, headerText
        // maps to 9, so bindings[9] is later cast to TextView and passed as the header. Slot
        // numbers must stay unique and below the array size of 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.actionButton, 1);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.spacer, 2);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.stepText, 3);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.skipText, 4);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.footerText, 5);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.captionText, 6);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.stateProgress, 7);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.logoImage, 8);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.headerText, 9);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineTop, 10);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineStart, 11);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineEnd, 12);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineBottom, 13);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineMiddle, 14);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.containerLayout, 15);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.leftContainer, 16);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.subtitleText, 17);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.optionText, 18);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.rightContainer, 19);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.bodyText, 20);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.optionSubtext, 21);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.barrierTop, 22);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.barrierBottom, 23);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineLeft, 24);
        sViewsWithIds.put(com.calldorado.optin.OptinResources.ViewIds.guidelineRight, 25);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings() reports pending work even before
     * invalidateAll() runs.
     */
    public long mDirtyFlags = -1L;

    public OptInBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 26 is the 25 id slots plus slot 0 for the root; adding an id to the table without
        // raising this size would leave the new slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public OptInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index here must match the number given to that id in sViewsWithIds; the 0 is
        // the local field count, since no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (android.widget.Space) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.calldorado.optin.progressbar.StateProgressBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            );
        // Clears the tag the layout left on the root view after mapping has read it; setRootTag
        // then stores this binding on the root so it can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll() and executeBindings() use to write, so a
        // concurrent reset is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets the flags to exactly 1 before calling requestRebind(), replacing the initial
        // all-bits value.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables, so resetting the flags is all the work;
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id and value without storing anything, and reports true for each.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks the binding dirty.
        return false;
    }
}
