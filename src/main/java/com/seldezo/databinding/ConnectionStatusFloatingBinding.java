/*
 * Binds the connection_status_floating layout to typed fields: a cancel button, a sign-in button,
 * a rounded frame, an icon, a name text, an info text and a progress bar, plus the LinearLayout
 * root. inflate creates the tree unattached, optionally adds it to a parent, and passes the root
 * to bind. bind looks up all seven children in a fixed order and returns a binding only when every
 * one is present. Otherwise it throws a NullPointerException naming the first absent id, so every
 * public field of a returned instance is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.TextViewEx;

public final class ConnectionStatusFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button messageCancel;

  @NonNull
  public final RoundedFrameLayout messageFrame;

  @NonNull
  public final ImageViewEx messageIcon;

  @NonNull
  public final TextViewEx messageInfo;

  @NonNull
  public final TextViewEx messageName;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final Button messageSignin;

  /**
   * Private, so the only way to get an instance is through bind, after all seven lookups have
   * passed.
   */
  private ConnectionStatusFloatingBinding(@NonNull LinearLayout rootView,
      @NonNull Button messageCancel, @NonNull RoundedFrameLayout messageFrame,
      @NonNull ImageViewEx messageIcon, @NonNull TextViewEx messageInfo,
      @NonNull TextViewEx messageName, @NonNull ProgressBar messageProgress,
      @NonNull Button messageSignin) {
    this.rootView = rootView;
    this.messageCancel = messageCancel;
    this.messageFrame = messageFrame;
    this.messageIcon = messageIcon;
    this.messageInfo = messageInfo;
    this.messageName = messageName;
    this.messageProgress = messageProgress;
    this.messageSignin = messageSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStatusFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStatusFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of the parent, which
    // is what bind needs to cast.
    View root = inflater.inflate(R.layout.connection_status_floating, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so a null parent together with true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStatusFloatingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // Lookups follow the declared order and stop at the first null. Example: if message_cancel,
    // message_frame and message_icon exist but message_info does not, id ends as
    // R.id.message_info. That view is named in the exception, and message_name and the rest are
    // never checked.
    missingId: {
      id = R.id.message_cancel;
      Button messageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
        break missingId;
      }

      id = R.id.message_frame;
      RoundedFrameLayout messageFrame = ViewBindings.findChildViewById(rootView, id);
      if (messageFrame == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageViewEx messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_info;
      TextViewEx messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      id = R.id.message_name;
      TextViewEx messageName = ViewBindings.findChildViewById(rootView, id);
      if (messageName == null) {
        break missingId;
      }

      id = R.id.message_progress;
      ProgressBar messageProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.message_signin;
      Button messageSignin = ViewBindings.findChildViewById(rootView, id);
      if (messageSignin == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is checked only here, after every child is found;
      // another root type throws ClassCastException.
      return new ConnectionStatusFloatingBinding((LinearLayout) rootView, messageCancel,
          messageFrame, messageIcon, messageInfo, messageName, messageProgress, messageSignin);
    }
    // The id is turned into its package:type/entry name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
