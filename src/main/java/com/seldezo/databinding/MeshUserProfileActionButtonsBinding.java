/*
 * Binds a layout whose LinearLayout root holds a separator ImageView and one included
 * action-button row. bind finds the row's root by id and passes it to
 * MeshUserProfileActionButtonBinding.bind, so the row's own four children are resolved and checked
 * before the outer holder is built. The row is exposed as that nested binding, and callers reach
 * its views through it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class MeshUserProfileActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeshUserProfileActionButtonBinding profileAccountPassword;

  @NonNull
  public final ImageView topSeparator;

  private MeshUserProfileActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MeshUserProfileActionButtonBinding profileAccountPassword,
      @NonNull ImageView topSeparator) {
    this.rootView = rootView;
    this.profileAccountPassword = profileAccountPassword;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mesh_user_profile_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.profileAccountPassword;
      // Fetched as a plain View because only its subtree matters here; the nested bind casts it to
      // LinearLayout.
      View profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }
      // If the included row lacks one of its own ids, this nested call throws with that inner id,
      // and the topSeparator lookup never runs.
      MeshUserProfileActionButtonBinding binding_profileAccountPassword = MeshUserProfileActionButtonBinding.bind(profileAccountPassword);

      id = R.id.topSeparator;
      ImageView topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // Stores the nested binding rather than the raw view, so both levels are fully resolved once
      // construction happens.
      return new MeshUserProfileActionButtonsBinding((LinearLayout) rootView,
          binding_profileAccountPassword, topSeparator);
    }
    // Only lookups made at this level can reach this point; failures inside the nested row throw
    // from that row's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
