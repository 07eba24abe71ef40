/*
 * Connects layouts to their binding classes for the androidx data binding library. getDataBinder
 * turns a layout id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the one string each layout expects and builds the matching BindingImpl.
 * getLayoutId works the other way, from tag to layout id, through LayoutTagMap, and
 * convertBrIdToString looks up names in BrIdNames. The lookup table, the switch and LayoutTagMap
 * must list the same five layouts and the same tag strings.
 */
package com.seldezo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldezo.databinding.ActivityIapManageBindingImpl;
import com.seldezo.databinding.ActivitySettingsBehaviorBindingImpl;
import com.seldezo.databinding.ActivitySettingsHistoryBindingImpl;
import com.seldezo.databinding.SettingsItemBindingImpl;
import com.seldezo.databinding.SettingsItemHighlightedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int layoutIdActivityIapManage = 1;

  private static final int layoutIdActivitySettingsBehavior = 2;

  private static final int layoutIdActivitySettingsHistory = 3;

  private static final int layoutIdSettingsItem = 4;

  private static final int layoutIdSettingsItemHighlighted = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_iap_manage, layoutIdActivityIapManage);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_behavior, layoutIdActivitySettingsBehavior);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_history, layoutIdActivitySettingsHistory);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item, layoutIdSettingsItem);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_highlighted, layoutIdSettingsItemHighlighted);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds exactly one entry: the base-adapters mapper from the data binding library, named as
    // this mapper's dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table gives 0, skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and for those a missing tag is an error rather
      // than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  layoutIdActivityIapManage: {
          // A view tagged layout/settings_item_0 but passed with the settings_item_highlighted id
          // reaches case 5, fails its equals check and throws instead of returning null.
          if("layout/activity_iap_manage_0".equals(tag)) {
            return new ActivityIapManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iap_manage is invalid. Received: " + tag);
        }
        case  layoutIdActivitySettingsBehavior: {
          if("layout/activity_settings_behavior_0".equals(tag)) {
            return new ActivitySettingsBehaviorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_behavior is invalid. Received: " + tag);
        }
        case  layoutIdActivitySettingsHistory: {
          if("layout/activity_settings_history_0".equals(tag)) {
            return new ActivitySettingsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_history is invalid. Received: " + tag);
        }
        case  layoutIdSettingsItem: {
          if("layout/settings_item_0".equals(tag)) {
            return new SettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
        }
        case  layoutIdSettingsItemHighlighted: {
          if("layout/settings_item_highlighted_0".equals(tag)) {
            return new SettingsItemHighlightedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_highlighted is invalid. Received: " + tag);
        }
      }
    }
    // Null here means only that layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // layout either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every path of this variant ends in null. For a known layoutId it still throws when the first
    // view has no tag, and it never reads views past index 0.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, and the null check on tmpVal keeps the unboxing from
    // failing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id outside 0 to 3; for example, 2 gives model.
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * The id-to-name table is read only by convertBrIdToString, and its private constructor keeps it
   * from being instantiated.
   */
  public static class BrIdNames {
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "item");
      brIdNames.put(2, "model");
      brIdNames.put(3, "viewModel");
    }

    private BrIdNames() {}
  }

  public static class LayoutTagMap {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so a tag changed in
     * one place must be changed in both.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(5);

    static {
      layoutIdsByTag.put("layout/activity_iap_manage_0", R.layout.activity_iap_manage);
      layoutIdsByTag.put("layout/activity_settings_behavior_0", R.layout.activity_settings_behavior);
      layoutIdsByTag.put("layout/activity_settings_history_0", R.layout.activity_settings_history);
      layoutIdsByTag.put("layout/settings_item_0", R.layout.settings_item);
      layoutIdsByTag.put("layout/settings_item_highlighted_0", R.layout.settings_item_highlighted);
    }

    private LayoutTagMap() {}
  }
}
