/*
 * Wraps fragment_intro_onboarding_placeholder, whose root FrameLayout is itself the only bound
 * view. Unlike bindings that search for child views, bind does no lookup and just casts the root,
 * so both fields refer to the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

public final class FragmentIntroOnboardingPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentIntroOnboardingPlaceholder;

  private FragmentIntroOnboardingPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentIntroOnboardingPlaceholder) {
    this.rootView = rootView;
    this.fragmentIntroOnboardingPlaceholder = fragmentIntroOnboardingPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_intro_onboarding_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroOnboardingPlaceholderBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the casts below and be stored, so it is rejected here with
    // a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same FrameLayout is reused as the placeholder field. A root of any other type throws
    // ClassCastException here.
    FrameLayout fragmentIntroOnboardingPlaceholder = (FrameLayout) rootView;

    return new FragmentIntroOnboardingPlaceholderBinding((FrameLayout) rootView, fragmentIntroOnboardingPlaceholder);
  }
}
