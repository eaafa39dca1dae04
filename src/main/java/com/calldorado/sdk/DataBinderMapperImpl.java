/*
 * Maps data-binding layout ids to generated binding classes for two layouts. A global layout id is
 * first translated through LAYOUT_IDS to a local number, 1 or 2. The view's tag is then checked
 * against that layout's expected tag before the matching binding is built. getLayoutId does the
 * reverse lookup from tag to global id, and collectDependencies exposes the base adapters mapper.
 */
package com.calldorado.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.sdk.databinding.AdContainerBinding;
import com.calldorado.sdk.databinding.WheelPickerTimeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final int LAYOUT_CDO_AD_CONTAINER = 1;
    public static final int LAYOUT_CDO_DATE_TIME_PICKER = 2;
    /**
     * Global-to-local layout id table. SparseIntArray.get returns 0 for a missing key, and every
     * lookup here treats 0 or less as a layout this mapper does not handle.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(AppResources.LayoutIds.cdo_ad_container_layout, 1);
        LAYOUT_IDS.put(AppResources.LayoutIds.cdo_date_time_picker, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the resource id of cdo_date_time_picker maps to 2, so the tag must equal
        // layout/cdo_date_time_picker_0 or an IllegalArgumentException is thrown. An id not in the
        // table gives 0, and the method returns null.
        int localLayoutId = LAYOUT_IDS.get(layoutId);
        if (localLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localLayoutId == 1) {
                    if ("layout/cdo_ad_container_layout_0".equals(tag)) {
                        return new AdContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cdo_ad_container_layout is invalid. Received: " + tag);
                } else if (localLayoutId == 2) {
                    if ("layout/cdo_date_time_picker_0".equals(tag)) {
                        return new WheelPickerTimeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cdo_date_time_picker is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form never builds a binding. It returns null when the array is null or empty,
        // when the layout is unknown or when the first view has a tag. It throws only for a known
        // layout whose first view has no tag.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        if (tag == null || (num = TagToLayoutIdMap.TAG_TO_LAYOUT_ID.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        return LayoutIdToNameMap.LOCAL_ID_TO_NAME.get(localId);
    }

    public static class LayoutIdToNameMap {
        public static final SparseArray<String> LOCAL_ID_TO_NAME = new SparseArray<>(1);

        static {
            // Only local id 0 has a name; any other id gets null from SparseArray.get.
            LOCAL_ID_TO_NAME.put(0, "_all");
        }
    }

    public static class TagToLayoutIdMap {
        public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<>(2);

        static {
            TAG_TO_LAYOUT_ID.put("layout/cdo_ad_container_layout_0", AppResources.LayoutIds.cdo_ad_container_layout);
            TAG_TO_LAYOUT_ID.put("layout/cdo_date_time_picker_0", AppResources.LayoutIds.cdo_date_time_picker);
        }
    }
}
