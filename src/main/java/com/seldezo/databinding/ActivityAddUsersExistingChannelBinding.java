/*
 * Binds the activity_add_users_existing_channel layout, whose single bound child is a ComposeView:
 * inflate builds the view tree and passes its root to bind, which finds that view and stores it
 * with the root LinearLayout.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityAddUsersExistingChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityAddUsersExistingChannelComposeView;

  private ActivityAddUsersExistingChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityAddUsersExistingChannelComposeView) {
    this.rootView = rootView;
    this.activityAddUsersExistingChannelComposeView = activityAddUsersExistingChannelComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_add_users_existing_channel, parent, false);
    // Attaching here; attachToParent true requires a non-null parent, else NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUsersExistingChannelBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block; the miss is handled inline.
    int id = R.id.activityAddUsersExistingChannelComposeView;
    ComposeView activityAddUsersExistingChannelComposeView = ViewBindings.findChildViewById(rootView, id);
    if (activityAddUsersExistingChannelComposeView == null) {
      // getResourceName gives the full resource name of the id for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityAddUsersExistingChannelBinding((LinearLayout) rootView, activityAddUsersExistingChannelComposeView);
  }
}
