/*
 * Wraps one inflated copy of the connection_status_inline layout and holds typed references to its
 * root and to the seven descendant views it requires. Callers either inflate the layout with
 * inflate, which always ends in bind, or pass an existing view to bind directly. bind resolves
 * every child by resource ID before the constructor runs, so any instance that exists has all of
 * its references filled. The root is exposed both through getRoot and through the public message
 * field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

public final class ConnectionStatusInlineBinding implements ViewBinding {
  @NonNull
  private final SlidingLinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and passes the result
   * into both constructor positions.
   */
  @NonNull
  public final SlidingLinearLayout message;

  @NonNull
  public final View messageBottomEdge;

  @NonNull
  public final Button messageCancel;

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

  private ConnectionStatusInlineBinding(@NonNull SlidingLinearLayout rootView,
      @NonNull SlidingLinearLayout message, @NonNull View messageBottomEdge,
      @NonNull Button messageCancel, @NonNull ImageViewEx messageIcon,
      @NonNull TextViewEx messageInfo, @NonNull TextViewEx messageName,
      @NonNull ProgressBar messageProgress, @NonNull Button messageSignin) {
    this.rootView = rootView;
    this.message = message;
    this.messageBottomEdge = messageBottomEdge;
    this.messageCancel = messageCancel;
    this.messageIcon = messageIcon;
    this.messageInfo = messageInfo;
    this.messageName = messageName;
    this.messageProgress = messageProgress;
    this.messageSignin = messageSignin;
  }

  @Override
  @NonNull
  public SlidingLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStatusInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStatusInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater build layout params
    // from the parent without adding the view. The add happens below only on request, so parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.connection_status_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStatusInlineBinding bind(@NonNull View rootView) {
    // The root itself is cast rather than searched for, so a root of another type throws
    // ClassCastException here, before any child lookup.
    SlidingLinearLayout message = (SlidingLinearLayout) rootView;

    int id;
    // Each step stores its ID in id before searching. When a search returns null, the break leaves
    // id naming exactly the first missing view, in the order listed below.
    missingId: {
      id = R.id.message_bottom_edge;
      View messageBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomEdge == null) {
        break missingId;
      }

      id = R.id.message_cancel;
      Button messageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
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

      return new ConnectionStatusInlineBinding((SlidingLinearLayout) rootView, message,
          messageBottomEdge, messageCancel, messageIcon, messageInfo, messageName, messageProgress,
          messageSignin);
    }
    // For example, if message_bottom_edge is found but message_cancel is not, id still holds
    // R.id.message_cancel, and the exception text ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
