/*
 * Holds a typed reference to the single progress bar of the history_loading layout, whose root
 * must be a LinearLayout. inflate builds the layout and passes the root to bind, which requires
 * the progress id to be present below it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class HistoryLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progress;

  private HistoryLoadingBinding(LinearLayout rootView, ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HistoryLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryLoadingBinding bind(View rootView) {
    int id;
    // If progress is missing, the break leaves id at R.id.progress, and the code after the block
    // reports that name in a NullPointerException.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the inflated root is not a LinearLayout.
      return new HistoryLoadingBinding((LinearLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
