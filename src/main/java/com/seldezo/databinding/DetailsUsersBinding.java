/*
 * Gives typed access to the six required child views of the details_users layout, rooted at a
 * LinearLayout. Both inflate overloads end in bind, which looks up each id below the root in a
 * fixed order and constructs the binding only when all are found. Otherwise the first absent id is
 * reported in a NullPointerException. The fields are final and set once, and getRoot returns the
 * same root view bind received.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.FocusRememberingFlipper;
import com.seldezo.ui.OverscrollListView;

public final class DetailsUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View detailsUsersBottomEdge;

  @NonNull
  public final TextView detailsUsersEmpty;

  @NonNull
  public final OverscrollListView detailsUsersList;

  @NonNull
  public final ClearButtonEditText detailsUsersSearch;

  @NonNull
  public final FocusRememberingFlipper detailsUsersSearchFlipper;

  @NonNull
  public final ImageButton detailsUsersSearchIcon;

  private DetailsUsersBinding(@NonNull LinearLayout rootView,
      @NonNull View detailsUsersBottomEdge, @NonNull TextView detailsUsersEmpty,
      @NonNull OverscrollListView detailsUsersList,
      @NonNull ClearButtonEditText detailsUsersSearch,
      @NonNull FocusRememberingFlipper detailsUsersSearchFlipper,
      @NonNull ImageButton detailsUsersSearchIcon) {
    this.rootView = rootView;
    this.detailsUsersBottomEdge = detailsUsersBottomEdge;
    this.detailsUsersEmpty = detailsUsersEmpty;
    this.detailsUsersList = detailsUsersList;
    this.detailsUsersSearch = detailsUsersSearch;
    this.detailsUsersSearchFlipper = detailsUsersSearchFlipper;
    this.detailsUsersSearchIcon = detailsUsersSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_users, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it. Inflation
    // itself never attaches, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: if both this view and the empty text are missing, the message names
      // details_users_bottom_edge only.
      id = R.id.details_users_bottom_edge;
      View detailsUsersBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersBottomEdge == null) {
        break missingId;
      }

      id = R.id.details_users_empty;
      TextView detailsUsersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersEmpty == null) {
        break missingId;
      }

      id = R.id.details_users_list;
      OverscrollListView detailsUsersList = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersList == null) {
        break missingId;
      }

      id = R.id.details_users_search;
      ClearButtonEditText detailsUsersSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearch == null) {
        break missingId;
      }

      id = R.id.details_users_search_flipper;
      // The generic lookup result is cast to the declared type on assignment. A view found at this
      // id but of another class therefore throws ClassCastException instead of reaching the
      // missing-id path.
      FocusRememberingFlipper detailsUsersSearchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchFlipper == null) {
        break missingId;
      }

      id = R.id.details_users_search_icon;
      ImageButton detailsUsersSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups succeed.
      return new DetailsUsersBinding((LinearLayout) rootView, detailsUsersBottomEdge,
          detailsUsersEmpty, detailsUsersList, detailsUsersSearch, detailsUsersSearchFlipper,
          detailsUsersSearchIcon);
    }
    // Reached only by a break, with id holding the failed lookup's id, which getResourceName turns
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
