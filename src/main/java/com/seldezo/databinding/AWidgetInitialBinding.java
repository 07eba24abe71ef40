/*
 * View binding for the a_widget_initial layout, which has no bound child views, so the binding
 * holds only the root LinearLayout; inflate builds the view tree and bind wraps it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

public final class AWidgetInitialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AWidgetInitialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AWidgetInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AWidgetInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the new root rather than the parent;
    // attaching happens below.
    View root = inflater.inflate(R.layout.a_widget_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AWidgetInitialBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so null is rejected here with a message naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AWidgetInitialBinding((LinearLayout) rootView);
  }
}
