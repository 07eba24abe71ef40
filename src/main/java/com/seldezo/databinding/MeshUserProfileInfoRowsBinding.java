/*
 * Provides typed references to a profile details block: a LinearLayout root containing four
 * LabeledModeControlledEditText fields. bind checks those four by id in a fixed order. It exposes
 * the root twice, through getRoot and as meshUserProfileLayout, because that field is taken from
 * rootView by a cast instead of a lookup. A missing edit field ends bind with a
 * NullPointerException that names it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.widget.LabeledModeControlledEditText;

public final class MeshUserProfileInfoRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout meshUserProfileLayout;

  @NonNull
  public final LabeledModeControlledEditText profileDisplayNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileJobNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileNetworkNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profileUserNameEdit;

  private MeshUserProfileInfoRowsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout meshUserProfileLayout,
      @NonNull LabeledModeControlledEditText profileDisplayNameEdit,
      @NonNull LabeledModeControlledEditText profileJobNameEdit,
      @NonNull LabeledModeControlledEditText profileNetworkNameEdit,
      @NonNull LabeledModeControlledEditText profileUserNameEdit) {
    this.rootView = rootView;
    this.meshUserProfileLayout = meshUserProfileLayout;
    this.profileDisplayNameEdit = profileDisplayNameEdit;
    this.profileJobNameEdit = profileJobNameEdit;
    this.profileNetworkNameEdit = profileNetworkNameEdit;
    this.profileUserNameEdit = profileUserNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the block's own LinearLayout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.mesh_user_profile_info_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileInfoRowsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Done before any id is assigned, so this step can never reach the error path; a root that
      // is not a LinearLayout throws ClassCastException here instead.
      LinearLayout meshUserProfileLayout = (LinearLayout) rootView;

      // From here the ids are checked in the order display name, job name, network name, user
      // name; the first absent one is the one reported.
      id = R.id.profileDisplayNameEdit;
      LabeledModeControlledEditText profileDisplayNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileDisplayNameEdit == null) {
        break missingId;
      }

      id = R.id.profileJobNameEdit;
      LabeledModeControlledEditText profileJobNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileJobNameEdit == null) {
        break missingId;
      }

      id = R.id.profileNetworkNameEdit;
      LabeledModeControlledEditText profileNetworkNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNetworkNameEdit == null) {
        break missingId;
      }

      id = R.id.profileUserNameEdit;
      LabeledModeControlledEditText profileUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      // Reached only when all four edit fields were found, and it passes the root both as rootView
      // and as meshUserProfileLayout.
      return new MeshUserProfileInfoRowsBinding((LinearLayout) rootView, meshUserProfileLayout,
          profileDisplayNameEdit, profileJobNameEdit, profileNetworkNameEdit, profileUserNameEdit);
    }
    // id still holds the edit field lookup that returned null, and it is resolved to its name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
