/*
 * Concrete binding for settings_item_highlighted, with the same flow as the plain item binding
 * except that its root is a FrameLayout. The constructor takes the views from mapBindings, and
 * setItem records a change bit and requests a rebind. executeBindings takes the pending bits under
 * the lock and fills title, icon and description from the item.
 */
package com.seldezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldezo.BR;
import com.seldezo.ui.settings.root.SettingsRootItem;

public class SettingsItemHighlightedBindingImpl extends SettingsItemHighlightedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts as -1 so hasPendingBindings reports true before the first executeBindings; 0x1 marks an
   * item change and 0x2 a full refresh.
   */
  private long mDirtyFlags = -1L;

  public SettingsItemHighlightedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private SettingsItemHighlightedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @Nullable Object[] bindings) {
    // Slot 1 is the title, 2 the description and 3 the icon. 0 local fields are passed because no
    // observable field is watched, which is also why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.description.setTag(null);
    this.icon.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Marking everything dirty here makes the first pass write the views even if setItem is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // A variable id other than BR.item is left alone and reported as not set.
    if (BR.item == variableId) {
      setItem((SettingsRootItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SettingsRootItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells listeners on this binding about the new item before the rebind
    // is scheduled.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitleText = null;
    java.lang.String itemIconValue = null;
    com.seldezo.ui.settings.root.SettingsRootItem item = mItem;
    java.lang.String itemDescriptionText = null;

    // Any pending bit passes the 0x3 mask; for example, flags of 0x2 from invalidateAll still
    // reread the item.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.getTitle()
          itemTitleText = item.getTitle();
          // read item.getIcon()
          itemIconValue = item.getIcon();
          // read item.getSummary()
          itemDescriptionText = item.getSummary();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemDescriptionText);
      com.seldezo.ui.IconBindingAdapter.setIconName(this.icon, itemIconValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitleText);
      if(getBuildSdkInt() >= 4) {
        // The icon's content description follows the title, guarded by the API level 4 check for
        // setContentDescription.
        this.icon.setContentDescription(itemTitleText);
      }
    }
  }
}
