/*
 * Binds the mesh-profile layout, giving typed access to seven required views under a LinearLayout
 * root. inflate builds the tree and delegates to bind. bind looks up each ID in turn and either
 * throws a NullPointerException naming the first absent one or constructs the binding with every
 * view. None of the views is optional, so every field is non-null once construction succeeds.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.TiledImageView;

public final class ActivityMeshProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout infoRows;

  @NonNull
  public final LinearLayout profileActions;

  @NonNull
  public final TiledImageView profilePicture;

  @NonNull
  public final FrameLayout profilePictureWrapper;

  @NonNull
  public final FrameLayout profileToolbar;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final ImageView topSeparator;

  private ActivityMeshProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout infoRows, @NonNull LinearLayout profileActions,
      @NonNull TiledImageView profilePicture, @NonNull FrameLayout profilePictureWrapper,
      @NonNull FrameLayout profileToolbar, @NonNull ScrollViewEx scroll,
      @NonNull ImageView topSeparator) {
    this.rootView = rootView;
    this.infoRows = infoRows;
    this.profileActions = profileActions;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileToolbar = profileToolbar;
    this.scroll = scroll;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have nothing to be resolved against, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the addView below does the actual
    // attaching.
    View root = inflater.inflate(R.layout.activity_mesh_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeshProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // IDs are checked top to bottom. If profileToolbar and scroll are both absent, the block
      // exits at profileToolbar, and id holds R.id.profileToolbar for the message.
      id = R.id.infoRows;
      FrameLayout infoRows = ViewBindings.findChildViewById(rootView, id);
      if (infoRows == null) {
        break missingId;
      }

      id = R.id.profileActions;
      LinearLayout profileActions = ViewBindings.findChildViewById(rootView, id);
      if (profileActions == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      TiledImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureWrapper;
      FrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = R.id.profileToolbar;
      FrameLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.scroll;
      // The result is assigned as ScrollViewEx, so a plain ScrollView with this ID fails with
      // ClassCastException here rather than with the missing-view exception.
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      ImageView topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The top-level view must itself be a LinearLayout for this cast; the IDs searched above are
      // its descendants.
      return new ActivityMeshProfileBinding((LinearLayout) rootView, infoRows, profileActions,
          profilePicture, profilePictureWrapper, profileToolbar, scroll, topSeparator);
    }
    // id is the last value assigned before the break, which is the first required view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
