/*
 * Binds the activity_import_users layout: a LinearLayout root with an OverscrollListView and a
 * TextView found under it by id. inflate builds the tree and hands its root to bind. bind fails
 * with a NullPointerException naming the first absent view rather than returning a partial
 * binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.OverscrollListView;

public final class ActivityImportUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OverscrollListView listImportAll;

  @NonNull
  public final TextView textImportAllNotFound;

  private ActivityImportUsersBinding(@NonNull LinearLayout rootView,
      @NonNull OverscrollListView listImportAll, @NonNull TextView textImportAllNotFound) {
    this.rootView = rootView;
    this.listImportAll = listImportAll;
    this.textImportAllNotFound = textImportAllNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens afterwards so that bind
    // gets the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_import_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportUsersBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, and a break leaves it at the missing view. For example, if
    // listImportAll is found but textImportAllNotFound is not, the message names
    // textImportAllNotFound.
    int id;
    missingId: {
      id = R.id.listImportAll;
      OverscrollListView listImportAll = ViewBindings.findChildViewById(rootView, id);
      if (listImportAll == null) {
        break missingId;
      }

      id = R.id.textImportAllNotFound;
      TextView textImportAllNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textImportAllNotFound == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityImportUsersBinding((LinearLayout) rootView, listImportAll,
          textImportAllNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
