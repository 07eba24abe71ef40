/*
 * Wraps the contact_portrait layout so callers reach its views through typed fields instead of
 * repeated findViewById calls. inflate builds the view tree and hands its root to bind, which
 * looks up 29 descendant views by id and passes them to the private constructor. The root must be
 * a LinearLayoutEx and doubles as the background field. bind stops at the first absent view and
 * throws a NullPointerException naming its id, so a binding object exists only when every field is
 * non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

public final class ContactPortraitBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same instance as background.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Not found by id: bind fills it by casting the root view, so it always equals rootView.
   */
  @NonNull
  public final LinearLayoutEx background;

  /**
   * Each public view field from here on holds the descendant whose id matches its name in bind,
   * for example checkParent from R.id.check_parent, and none is null once construction finishes.
   */
  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final SwitchEx contactDetailsSwitchConnect;

  @NonNull
  public final ImageButtonEx contactPin;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextViewEx counterText;

  @NonNull
  public final TiledImageView crosslinkProfile;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoExtraText;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx label;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx namePending;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameTitle;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final LinearLayout pictureParent;

  @NonNull
  public final Button sendLinkButton;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final TiledImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionText;

  /**
   * Private, so instances come only from bind after every view has been found; it stores the
   * arguments without checking them and relies on bind's null tests.
   */
  private ContactPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull SwitchEx contactDetailsSwitchConnect, @NonNull ImageButtonEx contactPin,
      @NonNull LinearLayout counter, @NonNull TextViewEx counterText,
      @NonNull TiledImageView crosslinkProfile, @NonNull EmojiTextView data,
      @NonNull TextViewEx desc, @NonNull ImageButtonEx details, @NonNull ImageViewEx infoExtra,
      @NonNull TextViewEx infoExtraText, @NonNull ImageViewEx infoIcon,
      @NonNull TextViewEx infoMore, @NonNull LinearLayout infoParent,
      @NonNull TextViewEx infoText, @NonNull TextViewEx label, @NonNull EmojiTextView more,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull HistoryImageView picture, @NonNull LinearLayout pictureParent,
      @NonNull Button sendLinkButton, @NonNull EmojiTextView text, @NonNull TiledImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent, @NonNull EmojiTextView transcriptionText) {
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.check = check;
    this.checkParent = checkParent;
    this.contactDetailsSwitchConnect = contactDetailsSwitchConnect;
    this.contactPin = contactPin;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.data = data;
    this.desc = desc;
    this.details = details;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.more = more;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.sendLinkButton = sendLinkButton;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionText = transcriptionText;
  }

  /**
   * Returns the typed root, so callers can add it to a container or set it as content without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no parent-based layout params and nothing is
   * attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static ContactPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout's own root rather than parent; a non-null parent is still used to build layout
    // params. Adding the view afterwards keeps that root as the value passed to bind.
    View root = inflater.inflate(R.layout.contact_portrait, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a LinearLayoutEx and which holds every listed id below that root;
   * a root of any other type makes the cast throw ClassCastException before any lookup runs.
   */
  @NonNull
  public static ContactPortraitBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    // Lookups run in this fixed order and the first miss ends the block, so if both check and desc
    // are missing only check is reported and the later views are never searched.
    missingId: {
      // The root is reused as background without an id lookup, so this cast is the only check on
      // the root's type.
      LinearLayoutEx background = (LinearLayoutEx) rootView;

      id = R.id.bonus;
      // findChildViewById searches only below rootView, so an id carried by the root itself is not
      // matched here.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.contact_details_switch_connect;
      SwitchEx contactDetailsSwitchConnect = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsSwitchConnect == null) {
        break missingId;
      }

      id = R.id.contact_pin;
      ImageButtonEx contactPin = ViewBindings.findChildViewById(rootView, id);
      if (contactPin == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextViewEx counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.crosslink_profile;
      TiledImageView crosslinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (crosslinkProfile == null) {
        break missingId;
      }

      id = R.id.data;
      EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
        break missingId;
      }

      id = R.id.info_extra_text;
      TextViewEx infoExtraText = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraText == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_more;
      TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
      if (infoMore == null) {
        break missingId;
      }

      id = R.id.info_parent;
      LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_pending;
      TextViewEx namePending = ViewBindings.findChildViewById(rootView, id);
      if (namePending == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextViewEx nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      LinearLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
        break missingId;
      }

      id = R.id.send_link_button;
      Button sendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkButton == null) {
        break missingId;
      }

      id = R.id.text;
      EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      TiledImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      id = R.id.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      // Reaching this line means all 29 lookups returned non-null, which is what makes the
      // @NonNull field annotations hold; the success path returns from inside the block and never
      // reaches the throw below.
      return new ContactPortraitBinding((LinearLayoutEx) rootView, background, bonus, check,
          checkParent, contactDetailsSwitchConnect, contactPin, counter, counterText,
          crosslinkProfile, data, desc, details, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, label, more, namePending, nameText, nameTitle, picture,
          pictureParent, sendLinkButton, text, thumbnail, thumbnailParent, transcriptionText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing check
    // view gives a message ending in id/check; it throws Resources.NotFoundException instead if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here stops bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
