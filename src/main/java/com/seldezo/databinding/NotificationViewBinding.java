/*
 * Gives typed references to a notification layout: a LinearLayout root holding a FrameLayout, two
 * text views, two ImageViews, a TextView and a ProgressBar. bind resolves the seven children by id
 * in order and then takes topGroup from the root itself, so topGroup and getRoot return one
 * object. The inflate overloads call bind only after inflation. Any child absent from the layout
 * stops binding with a NullPointerException that names its id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class NotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconGroup;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView statusArrow;

  /**
   * Declared as TextView, so the layout may place any TextView subclass under this id, a Button
   * for example, and still bind.
   */
  @NonNull
  public final TextView statusButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ProgressBar statusWheels;

  @NonNull
  public final LinearLayout topGroup;

  private NotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconGroup, @NonNull TextView notificationDescription,
      @NonNull TextView notificationTitle, @NonNull ImageView statusArrow,
      @NonNull TextView statusButton, @NonNull ImageView statusImage,
      @NonNull ProgressBar statusWheels, @NonNull LinearLayout topGroup) {
    this.rootView = rootView;
    this.iconGroup = iconGroup;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
    this.statusArrow = statusArrow;
    this.statusButton = statusButton;
    this.statusImage = statusImage;
    this.statusWheels = statusWheels;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the notification root; any attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups in order; for example, a layout missing both statusArrow and statusWheels
    // reports statusArrow, since the break after it skips the rest.
    missingId: {
      id = R.id.iconGroup;
      FrameLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.notificationDescription;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.statusArrow;
      ImageView statusArrow = ViewBindings.findChildViewById(rootView, id);
      if (statusArrow == null) {
        break missingId;
      }

      id = R.id.statusButton;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusWheels;
      ProgressBar statusWheels = ViewBindings.findChildViewById(rootView, id);
      if (statusWheels == null) {
        break missingId;
      }

      // Assigned only after every lookup passes; it casts the same root as the constructor call
      // below, so both fields hold one LinearLayout.
      LinearLayout topGroup = (LinearLayout) rootView;

      // A root that is not a LinearLayout would already have failed on the cast just above, before
      // this constructor call.
      return new NotificationViewBinding((LinearLayout) rootView, iconGroup,
          notificationDescription, notificationTitle, statusArrow, statusButton, statusImage,
          statusWheels, topGroup);
    }
    // Turns the id of the failed lookup into its resource name so the error identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
