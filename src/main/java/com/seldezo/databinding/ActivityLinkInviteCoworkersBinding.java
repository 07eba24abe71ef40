/*
 * Binds the activity_link_invite_coworkers layout, a LinearLayout root around one ComposeView
 * found by id. inflate creates the tree, and bind either returns a binding holding both views or
 * throws with the missing view's name.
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

public final class ActivityLinkInviteCoworkersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final LinearLayout root;

  private ActivityLinkInviteCoworkersBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; it is attached to parent afterwards
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_link_invite_coworkers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cast from the root after the only lookup, so a failure here is a ClassCastException rather
      // than the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityLinkInviteCoworkersBinding((LinearLayout) rootView, composeView, root);
    }
    // Only reached when compose_view is absent, since that is the one lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
