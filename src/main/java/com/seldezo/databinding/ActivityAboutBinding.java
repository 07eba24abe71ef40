/*
 * Binds the activity_about layout: inflate builds the view tree and passes its root to bind, which
 * finds the applogo and compose_view children and stores them with the root in final fields. A
 * missing child makes bind throw NullPointerException naming its resource.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx applogo;

  @NonNull
  public final ComposeView composeView;

  /**
   * Private, so instances come only from bind once both views were found.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageViewEx applogo,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.applogo = applogo;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the inflated root
    // itself comes back.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // With attachToParent true, parent must be non-null or this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: applogo found but compose_view absent leaves id at R.id.compose_view, so the
      // error names that view.
      id = R.id.applogo;
      ImageViewEx applogo = ViewBindings.findChildViewById(rootView, id);
      if (applogo == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, applogo, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
