/*
 * Wraps the signup survey layout, which has a LinearLayoutEx root, a ComposeView, and an app bar
 * view. inflate inflates detached, attaches only on request, and defers to bind. bind checks the
 * compose view first and the app bar second, then builds the binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class FragmentSignupSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentSignupSurveyComposeView;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the base View API.
   */
  @NonNull
  public final View workDomainSignupAppbar;

  private FragmentSignupSurveyBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentSignupSurveyComposeView, @NonNull View workDomainSignupAppbar) {
    this.rootView = rootView;
    this.fragmentSignupSurveyComposeView = fragmentSignupSurveyComposeView;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup_survey, parent, false);
    // addView needs a non-null parent here. The one-argument overload avoids this by passing
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupSurveyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_signup_survey_compose_view;
      ComposeView fragmentSignupSurveyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupSurveyComposeView == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a wrong root class shows up as
      // ClassCastException rather than the missing-view exception.
      return new FragmentSignupSurveyBinding((LinearLayoutEx) rootView,
          fragmentSignupSurveyComposeView, workDomainSignupAppbar);
    }
    // For example, if the compose view is present and the app bar is not, id is still
    // R.id.work_domain_signup_appbar, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
