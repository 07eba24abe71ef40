/*
 * Binds the activity_list layout, whose LinearLayout root holds a list and a text view. These are
 * identified by the platform ids android.R.id.list and android.R.id.text1 rather than by ids of
 * the app. inflate builds the tree and bind checks both before building the instance.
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

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OverscrollListView list;

  @NonNull
  public final TextView text1;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull OverscrollListView list,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.list = list;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; attachToParent true then adds it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These are platform ids, so a miss reports a name in the android package, such as
      // "android:id/list".
      id = android.R.id.list;
      OverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast without a check; a non-LinearLayout root throws ClassCastException.
      return new ActivityListBinding((LinearLayout) rootView, list, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
