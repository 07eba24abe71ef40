/*
 * Binds the notifications layout, whose top-level view is a LinearLayoutEx, exposing two Buttons,
 * a LinearLayout and an OverscrollListView. inflate builds the tree and calls bind. bind checks
 * the four IDs in order and either throws a NullPointerException naming the first missing one or
 * constructs the binding.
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
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.OverscrollListView;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final Button notifyBlockAll;

  @NonNull
  public final LinearLayout notifyButtons;

  @NonNull
  public final Button notifyDeclineAll;

  @NonNull
  public final OverscrollListView notifyList;

  private ActivityNotificationsBinding(@NonNull LinearLayoutEx rootView,
      @NonNull Button notifyBlockAll, @NonNull LinearLayout notifyButtons,
      @NonNull Button notifyDeclineAll, @NonNull OverscrollListView notifyList) {
    this.rootView = rootView;
    this.notifyBlockAll = notifyBlockAll;
    this.notifyButtons = notifyButtons;
    this.notifyDeclineAll = notifyDeclineAll;
    this.notifyList = notifyList;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayoutEx, so callers get the subclass without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attachment happens through addView
    // when requested.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Checked in this order. With notify_buttons and notify_list both absent, id is left at
      // R.id.notify_buttons and only that name is reported.
      id = R.id.notify_block_all;
      Button notifyBlockAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyBlockAll == null) {
        break missingId;
      }

      id = R.id.notify_buttons;
      LinearLayout notifyButtons = ViewBindings.findChildViewById(rootView, id);
      if (notifyButtons == null) {
        break missingId;
      }

      id = R.id.notify_decline_all;
      Button notifyDeclineAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyDeclineAll == null) {
        break missingId;
      }

      id = R.id.notify_list;
      OverscrollListView notifyList = ViewBindings.findChildViewById(rootView, id);
      if (notifyList == null) {
        break missingId;
      }

      // The top-level view must be a LinearLayoutEx for this cast, or a ClassCastException is
      // thrown.
      return new ActivityNotificationsBinding((LinearLayoutEx) rootView, notifyBlockAll,
          notifyButtons, notifyDeclineAll, notifyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
