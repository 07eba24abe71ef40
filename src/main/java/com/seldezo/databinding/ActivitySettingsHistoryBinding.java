package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;

/**
 * Abstract holder for the activity_settings_history views; setModel is left to the subclass.
 */
public abstract class ActivitySettingsHistoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorLink;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final SpinnerEx imageSize;

  @NonNull
  public final TextView imageSizeTitle;

  @NonNull
  public final SpinnerEx retention;

  @NonNull
  public final TextView retentionInfo;

  @NonNull
  public final TextView retentionTitle;

  @NonNull
  public final SpinnerEx voiceSize;

  @NonNull
  public final TextView voiceSizeTitle;

  @Bindable
  protected SettingsHistoryViewModel mModel;

  public ActivitySettingsHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton clear, LinearLayout error, TextView errorDescription, TextView errorLink,
      TextView errorTitle, SpinnerEx imageSize, TextView imageSizeTitle, SpinnerEx retention,
      TextView retentionInfo, TextView retentionTitle, SpinnerEx voiceSize, TextView voiceSizeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.error = error;
    this.errorDescription = errorDescription;
    this.errorLink = errorLink;
    this.errorTitle = errorTitle;
    this.imageSize = imageSize;
    this.imageSizeTitle = imageSizeTitle;
    this.retention = retention;
    this.retentionInfo = retentionInfo;
    this.retentionTitle = retentionTitle;
    this.voiceSize = voiceSize;
    this.voiceSizeTitle = voiceSizeTitle;
  }

  public abstract void setModel(@Nullable SettingsHistoryViewModel model);

  @Nullable
  public SettingsHistoryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, null, false, component);
  }

  @Deprecated
  public static ActivitySettingsHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingsHistoryBinding)bind(component, view, R.layout.activity_settings_history);
  }
}
