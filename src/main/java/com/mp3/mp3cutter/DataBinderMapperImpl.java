/*
 * Supplies the app's data-binding lookup tables, which are empty apart from binding id 0, and
 * returns three library mappers as dependencies from collectDependencies. Layout names resolve
 * through IdLookup and binding ids through ViewNameLookup. Both getDataBinder overloads run the
 * tagRequired check and then return null for every layout.
 */
package com.mp3.mp3cutter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout id; a positive value means the root view must carry a tag. It starts empty.
   */
  public static final SparseIntArray tagRequired;
  
  static {
    tagRequired = new SparseIntArray(0);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList(3);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.calldorado.optin.DataBinderMapperImpl());
    arrayList.add(new com.calldorado.sdk.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
    // SparseIntArray.get yields 0 for an absent key, so an id missing from the table skips the tag
    // check.
    if (tagRequired.get(paramInt) > 0 && paramView.getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View[] paramArrayOfView, int paramInt) {
    // The null and length guards run before element 0 is read, so an empty array skips the check.
    if (paramArrayOfView != null && paramArrayOfView.length != 0 && tagRequired.get(paramInt) > 0 && paramArrayOfView[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }
  
  @Override
  public int getLayoutId(String paramString) {
    if (paramString == null)
      return 0; 
    // A name absent from ids maps to 0, the same result as a null name.
    Integer integer = DataBinderMapperImpl.IdLookup.ids.get(paramString);
    return (integer != null) ? integer.intValue() : 0;
  }
  
  @Override
  public String convertBrIdToString(int paramInt) {
    // Only id 0 is stored; SparseArray.get returns null for any other id.
    return DataBinderMapperImpl.ViewNameLookup.names.get(paramInt);
  }
  
  public static class IdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
  }
  
  public static class ViewNameLookup {
    public static final SparseArray<String> names = new SparseArray(1);
    
    static {
      names.put(0, "_all");
    }
  }
}
