/*
 * Gives typed access to the activity_create_channel layout, whose LinearLayout root holds a single
 * ComposeView. inflate produces the view tree and delegates to bind. bind either returns a binding
 * holding the root and that ComposeView or throws, naming the id it could not find.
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

public final class ActivityCreateChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView activityCreateChannelComposeView;

  private ActivityCreateChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView activityCreateChannelComposeView) {
    this.rootView = rootView;
    this.activityCreateChannelComposeView = activityCreateChannelComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is created detached and its layout_ attributes get no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The search covers only descendants of rootView, so the ComposeView must sit below the root
      // rather than be the root itself.
      id = R.id.activityCreateChannelComposeView;
      ComposeView activityCreateChannelComposeView = ViewBindings.findChildViewById(rootView, id);
      if (activityCreateChannelComposeView == null) {
        break missingId;
      }

      return new ActivityCreateChannelBinding((LinearLayout) rootView,
          activityCreateChannelComposeView);
    }
    // id can only hold the ComposeView's id here, since it is the sole lookup, so the message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
