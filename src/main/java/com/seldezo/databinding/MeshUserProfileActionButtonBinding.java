/*
 * Provides typed references for one action-button row: a LinearLayout root holding an ImageView, a
 * LinearLayout, an ImageViewEx and a TextView. The class is used both on its own through inflate
 * and as a nested holder. MeshUserProfileActionButtonsBinding calls this bind on a child view it
 * found by id. The same four lookups then run inside that child's subtree.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;

public final class MeshUserProfileActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomSeparator;

  /**
   * A LinearLayout found by its own id below the root, and so a separate view from the
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final ImageViewEx menuImage;

  @NonNull
  public final TextView menuText;

  private MeshUserProfileActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomSeparator, @NonNull LinearLayout button,
      @NonNull ImageViewEx menuImage, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.button = button;
    this.menuImage = menuImage;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so bind always gets this row's root, never the parent.
    View root = inflater.inflate(R.layout.mesh_user_profile_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id at that view's id; when this bind runs for a nested row, the
    // reported name is the inner view's id, not the id under which the row was found.
    missingId: {
      id = R.id.bottomSeparator;
      ImageView bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageViewEx menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new MeshUserProfileActionButtonBinding((LinearLayout) rootView, bottomSeparator,
          button, menuImage, menuText);
    }
    // Converts the unresolved id into its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
