/*
 * Binds fragment_invite_required, a LinearLayoutEx root containing a ComposeView and an app bar
 * view. inflate builds the tree detached, attaches it on request and then calls bind. bind
 * resolves the ComposeView first and then the app bar, and throws a NullPointerException with the
 * resource name of whichever is missing first.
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

public final class FragmentInviteRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentInviteRequiredComposeView;

  /**
   * Typed as plain View, so any view class at this id binds without a cast. Callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View workDomainSignupAppbar;

  private FragmentInviteRequiredBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentInviteRequiredComposeView,
      @NonNull View workDomainSignupAppbar) {
    this.rootView = rootView;
    this.fragmentInviteRequiredComposeView = fragmentInviteRequiredComposeView;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_invite_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRequiredBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.fragment_invite_required_compose_view;
      ComposeView fragmentInviteRequiredComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteRequiredComposeView == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a LinearLayoutEx or the cast
      // throws.
      return new FragmentInviteRequiredBinding((LinearLayoutEx) rootView,
          fragmentInviteRequiredComposeView, workDomainSignupAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
