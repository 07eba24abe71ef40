/*
 * Gives typed access to a toolbar layout whose root is a FloatingActionButtonLayout containing an
 * ExtendedFloatingActionButton. bind does a single id lookup, for the button, and sets
 * toolbarButtons to the root itself. Because of this, rootView and toolbarButtons always refer to
 * the same object, and a change made through either one affects that single view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.FloatingActionButtonLayout;

public final class MeshUserProfileEditToolbarBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButtonLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonProfileChangePicture;

  @NonNull
  public final FloatingActionButtonLayout toolbarButtons;

  private MeshUserProfileEditToolbarBinding(@NonNull FloatingActionButtonLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonProfileChangePicture,
      @NonNull FloatingActionButtonLayout toolbarButtons) {
    this.rootView = rootView;
    this.buttonProfileChangePicture = buttonProfileChangePicture;
    this.toolbarButtons = toolbarButtons;
  }

  @Override
  @NonNull
  public FloatingActionButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the FloatingActionButtonLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.mesh_user_profile_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileEditToolbarBinding bind(@NonNull View rootView) {
    // The button lookup is the only one that can fail, so when the error path runs id is always
    // R.id.buttonProfileChangePicture.
    int id;
    missingId: {
      id = R.id.buttonProfileChangePicture;
      ExtendedFloatingActionButton buttonProfileChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileChangePicture == null) {
        break missingId;
      }

      // The root view itself serves as the toolbar buttons container.
      FloatingActionButtonLayout toolbarButtons = (FloatingActionButtonLayout) rootView;

      // Both casts of rootView are to FloatingActionButtonLayout; a root of any other class throws
      // ClassCastException before construction.
      return new MeshUserProfileEditToolbarBinding((FloatingActionButtonLayout) rootView,
          buttonProfileChangePicture, toolbarButtons);
    }
    // Resolves the button's id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
