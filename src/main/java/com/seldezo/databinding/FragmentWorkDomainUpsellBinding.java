/*
 * Binds the fragment_work_domain_upsell layout: a ComposeView for Compose content and an app bar
 * view, under a FrameLayout root. Every inflate call goes through bind, which looks up both views
 * by ID and throws if either is absent, so the two public fields are never null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentWorkDomainUpsellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeViewWorkDomainWorkspaceUpsell;

  /**
   * Uses the same ID, work_domain_signup_appbar, as the signup network binding, so both layouts
   * carry an app bar under that name.
   */
  @NonNull
  public final View workDomainSignupAppbar;

  private FragmentWorkDomainUpsellBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeViewWorkDomainWorkspaceUpsell,
      @NonNull View workDomainSignupAppbar) {
    this.rootView = rootView;
    this.composeViewWorkDomainWorkspaceUpsell = composeViewWorkDomainWorkspaceUpsell;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent, if given, only shapes the root's layout params, and attaching
    // happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_work_domain_upsell, parent, false);
    // Passing true with a null parent fails on addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The ComposeView is checked first, so if both views are missing the message names
      // composeViewWorkDomainWorkspaceUpsell.
      id = R.id.composeViewWorkDomainWorkspaceUpsell;
      ComposeView composeViewWorkDomainWorkspaceUpsell = ViewBindings.findChildViewById(rootView, id);
      if (composeViewWorkDomainWorkspaceUpsell == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the top of the layout, or it throws ClassCastException.
      return new FragmentWorkDomainUpsellBinding((FrameLayout) rootView,
          composeViewWorkDomainWorkspaceUpsell, workDomainSignupAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
