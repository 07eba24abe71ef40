/*
 * Binds the activity_add_channel layout: inflate builds the view tree and hands its root to bind.
 * bind finds the add_channel_buttons LinearLayout and the add_channel_create, add_channel_find and
 * add_channel_scan buttons in that order, then stores them with the root LinearLayout in final
 * fields. It throws NullPointerException naming the first view it cannot find.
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

public final class ActivityAddChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addChannelButtons;

  @NonNull
  public final Button addChannelCreate;

  @NonNull
  public final Button addChannelFind;

  @NonNull
  public final Button addChannelScan;

  private ActivityAddChannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addChannelButtons, @NonNull Button addChannelCreate,
      @NonNull Button addChannelFind, @NonNull Button addChannelScan) {
    this.rootView = rootView;
    this.addChannelButtons = addChannelButtons;
    this.addChannelCreate = addChannelCreate;
    this.addChannelFind = addChannelFind;
    this.addChannelScan = addChannelScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only shapes layout params and the new
    // root is returned.
    View root = inflater.inflate(R.layout.activity_add_channel, parent, false);
    // Attaching is done here; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddChannelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if add_channel_buttons and add_channel_create are present but add_channel_find is
      // not, id stays at R.id.add_channel_find and add_channel_scan is never looked up.
      id = R.id.add_channel_buttons;
      LinearLayout addChannelButtons = ViewBindings.findChildViewById(rootView, id);
      if (addChannelButtons == null) {
        break missingId;
      }

      id = R.id.add_channel_create;
      Button addChannelCreate = ViewBindings.findChildViewById(rootView, id);
      if (addChannelCreate == null) {
        break missingId;
      }

      id = R.id.add_channel_find;
      Button addChannelFind = ViewBindings.findChildViewById(rootView, id);
      if (addChannelFind == null) {
        break missingId;
      }

      id = R.id.add_channel_scan;
      Button addChannelScan = ViewBindings.findChildViewById(rootView, id);
      if (addChannelScan == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; casting the root throws ClassCastException if
      // it is not a LinearLayout.
      return new ActivityAddChannelBinding((LinearLayout) rootView, addChannelButtons,
          addChannelCreate, addChannelFind, addChannelScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
