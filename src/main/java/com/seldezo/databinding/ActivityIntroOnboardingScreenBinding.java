/*
 * Binds the activity_intro_onboarding_screen layout: its FrameLayout root, a ComposeView and a
 * FragmentContainerView. bind looks up the two children by id, checks each in turn and passes them
 * with the root to the private constructor. inflate produces the tree and then calls bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityIntroOnboardingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same view as rootView, exposed as a public field; getRoot returns the same object.
   */
  @NonNull
  public final FrameLayout activityIntroOnboardingScreen;

  @NonNull
  public final ComposeView introOnboardingFlowComposeNavHost;

  @NonNull
  public final FragmentContainerView permissionPrimingNavigation;

  private ActivityIntroOnboardingScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityIntroOnboardingScreen,
      @NonNull ComposeView introOnboardingFlowComposeNavHost,
      @NonNull FragmentContainerView permissionPrimingNavigation) {
    this.rootView = rootView;
    this.activityIntroOnboardingScreen = activityIntroOnboardingScreen;
    this.introOnboardingFlowComposeNavHost = introOnboardingFlowComposeNavHost;
    this.permissionPrimingNavigation = permissionPrimingNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root is returned even when a parent is
    // given. attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroOnboardingScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast instead of a lookup, so it cannot trigger the missing-view
      // path. id is still unassigned here, but every break below happens after id is set.
      FrameLayout activityIntroOnboardingScreen = (FrameLayout) rootView;

      id = R.id.introOnboardingFlowComposeNavHost;
      ComposeView introOnboardingFlowComposeNavHost = ViewBindings.findChildViewById(rootView, id);
      if (introOnboardingFlowComposeNavHost == null) {
        break missingId;
      }

      id = R.id.permission_priming_navigation;
      FragmentContainerView permissionPrimingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingNavigation == null) {
        break missingId;
      }

      return new ActivityIntroOnboardingScreenBinding((FrameLayout) rootView,
          activityIntroOnboardingScreen, introOnboardingFlowComposeNavHost,
          permissionPrimingNavigation);
    }
    // Reached only after a break, so id names the child whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
