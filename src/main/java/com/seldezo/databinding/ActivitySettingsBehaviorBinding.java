/*
 * Declares the data-binding class for the behavior settings layout. It exposes public fields for
 * the layout's switches, buttons, warning texts, groups and contact spinner, plus a @Bindable view
 * model that is set through the abstract setModel. The static inflate and bind overloads all route
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource id. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The class
 * is abstract, so every instance these methods return is a concrete subclass that implements
 * setModel.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;

public abstract class ActivitySettingsBehaviorBinding extends ViewDataBinding {
  @NonNull
  public final SpinnerEx activateContactSpinner;

  @NonNull
  public final TextView activateContactTitle;

  @NonNull
  public final SwitchEx alwaysOn;

  @NonNull
  public final SwitchEx autoAvailableOnSendSwitch;

  @NonNull
  public final SwitchEx autoBusyOnSilentSwitch;

  @NonNull
  public final SwitchEx autoStartSwitch;

  @NonNull
  public final Button batteryOptimizationsButton;

  @NonNull
  public final LinearLayout batteryOptimizationsGroup;

  @NonNull
  public final TextView batteryOptimizationsWarning;

  @NonNull
  public final Button drawOverlaysButton;

  @NonNull
  public final LinearLayout drawOverlaysGroup;

  @NonNull
  public final TextView drawOverlaysWarning;

  @Nullable
  public final SectionBinding pushNotificationsGroup;

  @NonNull
  public final SwitchEx pushNotificationsSwitch;

  @NonNull
  public final SwitchEx saveCameraPhotosSwitch;

  @NonNull
  public final LinearLayout showOnIncomingGroup;

  @NonNull
  public final SwitchEx showOnIncomingSwitch;

  @NonNull
  public final SwitchEx startOnIncomingAudioSwitch;

  @NonNull
  public final SwitchEx useSystemCameraSwitch;

  @NonNull
  public final SwitchEx wakeOnIncomingSwitch;

  @Nullable
  public final SectionBinding workingInBackgroundGroup;

  /**
   * getModel reads this field directly. It starts as null, so getModel returns null until
   * something stores a model here.
   */
  @Bindable
  protected SettingsBehaviorViewModel mModel;

  /**
   * The constructor is public but the class is abstract, so only a subclass can call it.
   * _bindingComponent, _root and _localFieldCount are forwarded unchanged to ViewDataBinding,
   * while the view arguments fill the fields one to one.
   */
  public ActivitySettingsBehaviorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpinnerEx activateContactSpinner, TextView activateContactTitle,
      SwitchEx alwaysOn, SwitchEx autoAvailableOnSendSwitch, SwitchEx autoBusyOnSilentSwitch,
      SwitchEx autoStartSwitch, Button batteryOptimizationsButton,
      LinearLayout batteryOptimizationsGroup, TextView batteryOptimizationsWarning,
      Button drawOverlaysButton, LinearLayout drawOverlaysGroup, TextView drawOverlaysWarning,
      SectionBinding pushNotificationsGroup, SwitchEx pushNotificationsSwitch,
      SwitchEx saveCameraPhotosSwitch, LinearLayout showOnIncomingGroup,
      SwitchEx showOnIncomingSwitch, SwitchEx startOnIncomingAudioSwitch,
      SwitchEx useSystemCameraSwitch, SwitchEx wakeOnIncomingSwitch,
      SectionBinding workingInBackgroundGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateContactSpinner = activateContactSpinner;
    this.activateContactTitle = activateContactTitle;
    this.alwaysOn = alwaysOn;
    this.autoAvailableOnSendSwitch = autoAvailableOnSendSwitch;
    this.autoBusyOnSilentSwitch = autoBusyOnSilentSwitch;
    this.autoStartSwitch = autoStartSwitch;
    this.batteryOptimizationsButton = batteryOptimizationsButton;
    this.batteryOptimizationsGroup = batteryOptimizationsGroup;
    this.batteryOptimizationsWarning = batteryOptimizationsWarning;
    this.drawOverlaysButton = drawOverlaysButton;
    this.drawOverlaysGroup = drawOverlaysGroup;
    this.drawOverlaysWarning = drawOverlaysWarning;
    this.pushNotificationsGroup = pushNotificationsGroup;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.saveCameraPhotosSwitch = saveCameraPhotosSwitch;
    this.showOnIncomingGroup = showOnIncomingGroup;
    this.showOnIncomingSwitch = showOnIncomingSwitch;
    this.startOnIncomingAudioSwitch = startOnIncomingAudioSwitch;
    this.useSystemCameraSwitch = useSystemCameraSwitch;
    this.wakeOnIncomingSwitch = wakeOnIncomingSwitch;
    this.workingInBackgroundGroup = workingInBackgroundGroup;
  }

  /**
   * The concrete subclass defines what assigning a model does, including whether the bound views
   * refresh. Passing null is allowed by the annotation.
   */
  public abstract void setModel(@Nullable SettingsBehaviorViewModel model);

  @Nullable
  public SettingsBehaviorViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root with the given attach flag and returns its
    // binding. The type argument fixes the return type to this class.
    return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, R.layout.activity_settings_behavior, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument overload with a null root and attachment off.
    return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, R.layout.activity_settings_behavior, null, false, component);
  }

  public static ActivitySettingsBehaviorBinding bind(@NonNull View view) {
    // Unlike the inflate methods, this overload carries no @NonNull, and it delegates with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBehaviorBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the given layout id, and this cast narrows it
    // to this class. The view passed in is treated as the root of this layout.
    return (ActivitySettingsBehaviorBinding)bind(component, view, R.layout.activity_settings_behavior);
  }
}
