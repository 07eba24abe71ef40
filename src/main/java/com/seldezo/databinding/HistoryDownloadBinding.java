/*
 * Binds the history_download layout, a LinearLayout root holding one Button. inflate builds the
 * tree detached, adds it to a parent only if asked, and passes it to bind, which returns a binding
 * only when the button is found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class HistoryDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although the ID matches the layout name, this is the Button inside the root, not the root
   * itself; the lookup searches only below the root.
   */
  @NonNull
  public final Button historyDownload;

  private HistoryDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button historyDownload) {
    this.rootView = rootView;
    this.historyDownload = historyDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params; attaching, if requested, happens
    // afterwards.
    View root = inflater.inflate(R.layout.history_download, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDownloadBinding bind(@NonNull View rootView) {
    int id = R.id.history_download;
    Button historyDownload = ViewBindings.findChildViewById(rootView, id);
    // A missing button stops here with the ID's resource name in the message instead of producing
    // a binding with a null field.
    if (historyDownload == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new HistoryDownloadBinding((LinearLayout) rootView, historyDownload);
  }
}
