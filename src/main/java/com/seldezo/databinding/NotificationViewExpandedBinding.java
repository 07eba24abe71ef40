/*
 * Binds the views of the notification_view_expanded layout to typed fields so callers can reach
 * them without their own lookups. The two inflate overloads build the view tree from that layout
 * and hand its root to bind. bind finds each required child by id in a fixed order, then calls the
 * private constructor with all of them. A nested NotificationViewBinding is built for the topGroup
 * child, so its views are reached through that object. The first child not found stops the lookup
 * and ends in an exception naming its resource id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class NotificationViewExpandedBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is kept private and exposed through getRoot, which returns it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout openTalkScreenButton;

  @NonNull
  public final FrameLayout profileAndStatusGroup;

  @NonNull
  public final FrameLayout profileGroup;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final ImageView profileStatus;

  @NonNull
  public final ImageButton pttButton;

  @NonNull
  public final ProgressBar pttConnecting;

  @NonNull
  public final FrameLayout pttFrame;

  @NonNull
  public final ImageView pttImage;

  /**
   * Nested binding built from the topGroup child rather than the raw view, so callers reach its
   * children through its own fields.
   */
  @NonNull
  public final NotificationViewBinding topGroup;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so each field is set
   * once and none is null.
   */
  private NotificationViewExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactIcon, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull TextView contactText,
      @NonNull LinearLayout openTalkScreenButton, @NonNull FrameLayout profileAndStatusGroup,
      @NonNull FrameLayout profileGroup, @NonNull ImageView profilePicture,
      @NonNull ImageView profileStatus, @NonNull ImageButton pttButton,
      @NonNull ProgressBar pttConnecting, @NonNull FrameLayout pttFrame, @NonNull ImageView pttImage,
      @NonNull NotificationViewBinding topGroup) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactText = contactText;
    this.openTalkScreenButton = openTalkScreenButton;
    this.profileAndStatusGroup = profileAndStatusGroup;
    this.profileGroup = profileGroup;
    this.profilePicture = profilePicture;
    this.profileStatus = profileStatus;
    this.pttButton = pttButton;
    this.pttConnecting = pttConnecting;
    this.pttFrame = pttFrame;
    this.pttImage = pttImage;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static NotificationViewExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent to build layout params, and attaching, if
    // asked, happens on the next lines. A true attachToParent needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.notification_view_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is attached, if at all, before bind runs, so the returned binding holds views
    // already in the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a LinearLayout holding every
   * required id, or this throws.
   */
  @NonNull
  public static NotificationViewExpandedBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    // Lookups run in field order. For example, if contactIcon and contactName exist but
    // contactStatus does not, id holds R.id.contactStatus when the block is left.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.openTalkScreenButton;
      LinearLayout openTalkScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (openTalkScreenButton == null) {
        break missingId;
      }

      id = R.id.profileAndStatusGroup;
      FrameLayout profileAndStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileAndStatusGroup == null) {
        break missingId;
      }

      id = R.id.profileGroup;
      FrameLayout profileGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroup == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profileStatus;
      ImageView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = R.id.pttButton;
      ImageButton pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      id = R.id.pttConnecting;
      ProgressBar pttConnecting = ViewBindings.findChildViewById(rootView, id);
      if (pttConnecting == null) {
        break missingId;
      }

      id = R.id.pttFrame;
      FrameLayout pttFrame = ViewBindings.findChildViewById(rootView, id);
      if (pttFrame == null) {
        break missingId;
      }

      id = R.id.pttImage;
      ImageView pttImage = ViewBindings.findChildViewById(rootView, id);
      if (pttImage == null) {
        break missingId;
      }

      id = R.id.topGroup;
      View topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }
      // Any failure while binding the nested tree propagates out of this method unchanged.
      NotificationViewBinding binding_topGroup = NotificationViewBinding.bind(topGroup);

      // The cast needs the root itself to be a LinearLayout; another root type fails here with
      // ClassCastException even when all children are found.
      return new NotificationViewExpandedBinding((LinearLayout) rootView, contactIcon, contactName,
          contactStatus, contactText, openTalkScreenButton, profileAndStatusGroup, profileGroup,
          profilePicture, profileStatus, pttButton, pttConnecting, pttFrame, pttImage,
          binding_topGroup);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
