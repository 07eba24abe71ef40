/*
 * Wraps the history_offline_loading layout, whose root is a ComposeView with no child views to
 * look up; the binding exposes only that root.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

public final class HistoryOfflineLoadingBinding implements ViewBinding {
  private final ComposeView rootView;

  private HistoryOfflineLoadingBinding(ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ComposeView getRoot() {
    return rootView;
  }

  public static HistoryOfflineLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryOfflineLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_offline_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryOfflineLoadingBinding bind(View rootView) {
    // Unlike the bindings that search for children, this one rejects a null root up front with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the root is not a ComposeView.
    return new HistoryOfflineLoadingBinding((ComposeView) rootView);
  }
}
