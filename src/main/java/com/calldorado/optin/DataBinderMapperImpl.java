package com.calldorado.optin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.databinding.OptInBindingImpl;
import com.calldorado.optin.databinding.OptInIconFrameBinding;
import com.calldorado.optin.databinding.OptInLottieCardBinding;
import com.calldorado.optin.databinding.OptInStepWithProgressBinding;

import java.util.Collections;
import java.util.List;

/**
 * Binding mapper of the opt-in layouts, in the form the data-binding compiler writes: each root
 * view carries the tag "layout/<file>_0", and the tag picks the binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.opt_in_layout && layoutId != R.layout.opt_in_step
                && layoutId != R.layout.activityLayout && layoutId != R.layout.activity_layout
                && layoutId != R.layout.opt_in_icon && layoutId != R.layout.opt_in_lottie) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (tag.toString()) {
            case "layout/opt_in_layout_0":
                return new OptInBindingImpl(component, view);
            case "layout/opt_in_step_0":
            case "layout/activity_layout_0":
                return new OptInStepWithProgressBinding(component, view);
            case "layout/opt_in_icon_0":
                return new OptInIconFrameBinding(component, view);
            case "layout/opt_in_lottie_0":
                return new OptInLottieCardBinding(component, view);
            default:
                throw new IllegalArgumentException("The tag for the opt-in layout is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No opt-in layout has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/opt_in_layout_0":
                return R.layout.opt_in_layout;
            case "layout/opt_in_step_0":
                return R.layout.opt_in_step;
            case "layout/activity_layout_0":
                return R.layout.activity_layout;
            case "layout/opt_in_icon_0":
                return R.layout.opt_in_icon;
            case "layout/opt_in_lottie_0":
                return R.layout.opt_in_lottie;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
