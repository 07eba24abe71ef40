/*
 * Binds the close button, icon and text of the history_indicator layout, which are inflated
 * straight into a caller-supplied parent rather than under a root of their own. inflate attaches
 * the content to parent and then binds parent, so getRoot returns that parent. bind checks close,
 * icon and text in that order and throws on the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.TextViewEx;

public final class HistoryIndicatorBinding implements ViewBinding {
  /**
   * Plain View because the root is whatever parent was passed in, not a type fixed by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButtonEx close;

  @NonNull
  public final ImageViewEx icon;

  @NonNull
  public final TextViewEx text;

  private HistoryIndicatorBinding(@NonNull View rootView, @NonNull ImageButtonEx close,
      @NonNull ImageViewEx icon, @NonNull TextViewEx text) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; there is no detached form, because the content needs a parent to go
   * into.
   */
  @NonNull
  public static HistoryIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the inflated views become
    // children of parent.
    inflater.inflate(R.layout.history_indicator, parent);
    // Binding parent rather than the inflate result gives bind a root whose children include the
    // three views.
    return bind(parent);
  }

  @NonNull
  public static HistoryIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.close;
      ImageButtonEx close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewEx icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewEx text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast here: the root stays the plain View that was passed in.
      return new HistoryIndicatorBinding(rootView, close, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
