/*
 * Binds the three views of the activity_ptt_buttons layout, an ExtendedFloatingActionButton, a
 * FloatingActionButtonLayout and an OverscrollListView, to final fields beside a LinearLayout
 * root. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * view by id and either returns a complete binding or throws, naming the first missing id.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.OverscrollListView;

public final class ActivityPttButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout floatingButtons;

  @NonNull
  public final OverscrollListView pttButtonsList;

  private ActivityPttButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton fab,
      @NonNull FloatingActionButtonLayout floatingButtons,
      @NonNull OverscrollListView pttButtonsList) {
    this.rootView = rootView;
    this.fab = fab;
    this.floatingButtons = floatingButtons;
    this.pttButtonsList = pttButtonsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPttButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters and is told not to attach; when attaching
   * is requested, it happens through addView, which throws on a null parent.
   */
  @NonNull
  public static ActivityPttButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ptt_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order fab, floatingButtons, pttButtonsList; if both fab and pttButtonsList
   * were missing, the exception would name only fab, since the first failure ends the search.
   */
  @NonNull
  public static ActivityPttButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.floatingButtons;
      FloatingActionButtonLayout floatingButtons = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtons == null) {
        break missingId;
      }

      id = R.id.pttButtonsList;
      OverscrollListView pttButtonsList = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonsList == null) {
        break missingId;
      }

      return new ActivityPttButtonsBinding((LinearLayout) rootView, fab, floatingButtons,
          pttButtonsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
