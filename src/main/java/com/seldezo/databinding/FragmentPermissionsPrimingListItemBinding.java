/*
 * Binds a single row layout, fragment_permissions_priming_list_item, which holds a checkmark
 * ImageView and title and body TextViews under a ConstraintLayout root. The one-argument inflate
 * creates the row without a parent. The three-argument form lets a container supply layout params
 * and optionally attach the row. Both finish in bind, which requires all three views and names the
 * first missing one in a NullPointerException.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentPermissionsPrimingListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView permissionPrimingScreenCheckmark;

  @NonNull
  public final TextView permissionPrimingScreenText;

  @NonNull
  public final TextView permissionPrimingScreenTitle;

  private FragmentPermissionsPrimingListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView permissionPrimingScreenCheckmark,
      @NonNull TextView permissionPrimingScreenText,
      @NonNull TextView permissionPrimingScreenTitle) {
    this.rootView = rootView;
    this.permissionPrimingScreenCheckmark = permissionPrimingScreenCheckmark;
    this.permissionPrimingScreenText = permissionPrimingScreenText;
    this.permissionPrimingScreenTitle = permissionPrimingScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params. Callers
    // that add the row to a container themselves may therefore want the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permissions_priming_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsPrimingListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Checks run in the order checkmark, text, title. A row missing both text views reports
    // permission_priming_screen_text, the first of them tried.
    missingId: {
      id = R.id.permission_priming_screen_checkmark;
      ImageView permissionPrimingScreenCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenCheckmark == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_text;
      TextView permissionPrimingScreenText = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenText == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_title;
      TextView permissionPrimingScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenTitle == null) {
        break missingId;
      }

      // The row is rejected here with ClassCastException if the inflated root is not a
      // ConstraintLayout.
      return new FragmentPermissionsPrimingListItemBinding((ConstraintLayout) rootView,
          permissionPrimingScreenCheckmark, permissionPrimingScreenText,
          permissionPrimingScreenTitle);
    }
    // id still holds the value from the failed lookup, since no later assignment runs after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
