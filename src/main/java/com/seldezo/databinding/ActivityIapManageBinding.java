/*
 * Declares the data-binding surface of the activity_iap_manage layout: a FragmentContainerView
 * field and a bindable IapManageViewModel variable whose setter a subclass must supply. All the
 * static inflate and bind methods funnel into ViewDataBinding internals with this layout id and a
 * binding component. Because the class is abstract, the object they return is always an instance
 * of a concrete subclass.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.seldezo.R;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;

public abstract class ActivityIapManageBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navigation;

  /**
   * Read by getViewModel; only subclasses write it, through their setViewModel.
   */
  @Bindable
  protected IapManageViewModel mViewModel;

  public ActivityIapManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FragmentContainerView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  public abstract void setViewModel(@Nullable IapManageViewModel viewModel);

  @Nullable
  public IapManageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent(), so they act
    // like the deprecated overloads called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIapManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, R.layout.activity_iap_manage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, R.layout.activity_iap_manage, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityIapManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is told the layout id, and its result is cast to this type.
    return (ActivityIapManageBinding)bind(component, view, R.layout.activity_iap_manage);
  }
}
