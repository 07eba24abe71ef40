/*
 * Binds the history_pin_status layout, a FrameLayout root holding one text view. inflate builds
 * the layout and hands the root to bind. bind exposes the root twice, through getRoot and as
 * historyPinStatusRoot, and adds the text view found under the historyPinStatusText id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class HistoryPinStatusBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The same object as the value returned by getRoot.
   */
  public final FrameLayout historyPinStatusRoot;

  public final TextView historyPinStatusText;

  private HistoryPinStatusBinding(FrameLayout rootView,
      FrameLayout historyPinStatusRoot, TextView historyPinStatusText) {
    this.rootView = rootView;
    this.historyPinStatusRoot = historyPinStatusRoot;
    this.historyPinStatusText = historyPinStatusText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static HistoryPinStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryPinStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_pin_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryPinStatusBinding bind(View rootView) {
    int id;
    // The root is cast before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even if the text view exists.
    missingId: {
      // The root view itself serves as the pin status root.
      FrameLayout historyPinStatusRoot = (FrameLayout) rootView;

      id = R.id.historyPinStatusText;
      TextView historyPinStatusText = ViewBindings.findChildViewById(rootView, id);
      // A miss leaves id at R.id.historyPinStatusText, which the code below turns into the
      // resource name in the exception message.
      if (historyPinStatusText == null) {
        break missingId;
      }

      return new HistoryPinStatusBinding((FrameLayout) rootView, historyPinStatusRoot,
          historyPinStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
