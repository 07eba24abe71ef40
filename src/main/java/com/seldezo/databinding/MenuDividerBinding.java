/*
 * Binds a layout that exposes no child views, only its LinearLayout root, so bind does no id
 * lookups and just checks and casts the given view.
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

public final class MenuDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDividerBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming the parameter, instead of reaching the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout throws ClassCastException here; nothing checks which
    // layout the view came from.
    return new MenuDividerBinding((LinearLayout) rootView);
  }
}
