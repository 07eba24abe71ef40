/*
 * Binds the history_gallery_landscape layout, whose LinearLayoutEx root holds an ImageButtonEx
 * with ID menu. The flow and fields match HistoryGalleryPortraitBinding, and only the inflated
 * layout resource differs, so code can use the menu field the same way in either orientation.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;

public final class HistoryGalleryLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx menu;

  private HistoryGalleryLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx menu) {
    this.rootView = rootView;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent only supplies layout params, and attaching, if requested, happens
    // afterwards.
    View root = inflater.inflate(R.layout.history_gallery_landscape, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding bind(@NonNull View rootView) {
    // The ID menu is the same one the portrait binding looks up, so both layouts must give their
    // button that ID.
    int id = R.id.menu;
    ImageButtonEx menu = ViewBindings.findChildViewById(rootView, id);
    if (menu == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayoutEx at the top of the layout, or it throws
    // ClassCastException.
    return new HistoryGalleryLandscapeBinding((LinearLayoutEx) rootView, menu);
  }
}
