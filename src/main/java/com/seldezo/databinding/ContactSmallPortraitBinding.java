/*
 * Inflates or binds the contact_small_portrait layout and exposes its root and twenty-eight child
 * views as typed final fields. These have the same names and types as in the landscape binding
 * above. Both inflate overloads end in bind. bind looks up every child by id in a fixed order and
 * builds the instance only if none is missing; otherwise it throws a NullPointerException naming
 * the first absent id. A caller that holds either binding can reach the same set of views.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

@SuppressWarnings("all")
public final class ContactSmallPortraitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very object also stored in background.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Filled by bind with the root view itself rather than a looked-up child, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayoutEx background;

  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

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
  public final TextViewEx featureLabel;

  /**
   * Set from the constructor parameter featureLabel_parent; both refer to the view with id
   * feature_label_parent.
   */
  @NonNull
  public final ConstrainedFrameLayout featureLabelParent;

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
  public final EmojiTextView text;

  @NonNull
  public final TiledImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionText;

  /**
   * Only bind calls this private constructor. It copies each reference into its field with no
   * checks of its own; the non-null guarantee comes entirely from bind.
   */
  private ContactSmallPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull ImageButtonEx contactPin, @NonNull LinearLayout counter,
      @NonNull TextViewEx counterText, @NonNull TiledImageView crosslinkProfile,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull ImageButtonEx details,
      @NonNull TextViewEx featureLabel, @NonNull ConstrainedFrameLayout featureLabel_parent,
      @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoExtraText,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore, @NonNull LinearLayout infoParent,
      @NonNull TextViewEx infoText, @NonNull EmojiTextView more, @NonNull TextViewEx namePending,
      @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull HistoryImageView picture, @NonNull LinearLayout pictureParent,
      @NonNull EmojiTextView text, @NonNull TiledImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent, @NonNull EmojiTextView transcriptionText) {
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.check = check;
    this.checkParent = checkParent;
    this.contactPin = contactPin;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.data = data;
    this.desc = desc;
    this.details = details;
    this.featureLabel = featureLabel;
    // The only assignment whose parameter name differs from the field name.
    this.featureLabelParent = featureLabel_parent;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.more = more;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionText = transcriptionText;
  }

  /**
   * Gives back the root captured at bind time; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment; the root has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, parent.addView fails with a
   * NullPointerException. A non-null parent is therefore required whenever the flag is set.
   */
  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, not the parent.
    // Passing parent still lets it create layout params matching the parent's type.
    View root = inflater.inflate(R.layout.contact_small_portrait, parent, false);
    // The root is added by hand after inflation, so the method returns the same kind of view
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayoutEx without checking, so a root of another class fails with
   * ClassCastException before any lookup.
   */
  @NonNull
  public static ContactSmallPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Leaving this labelled block early skips the return and reaches the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      LinearLayoutEx background = (LinearLayoutEx) rootView;

      id = R.id.bonus;
      // The generic lookup's result is cast to the local's declared type on assignment, so a view
      // found under this id but of another class throws ClassCastException, not the missing-view
      // error.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        // Lookups go in field order and stop at the first null. With, say, check and thumbnail
        // both absent, id is R.id.check when the block is left, and only check is reported.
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

      id = R.id.feature_label;
      TextViewEx featureLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureLabel == null) {
        break missingId;
      }

      id = R.id.feature_label_parent;
      ConstrainedFrameLayout featureLabelParent = ViewBindings.findChildViewById(rootView, id);
      if (featureLabelParent == null) {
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

      // Runs only after every lookup succeeded. Arguments are positional and several share a type
      // (text, more and data are all EmojiTextView), so a wrong order would compile but bind the
      // wrong views.
      return new ContactSmallPortraitBinding((LinearLayoutEx) rootView, background, bonus, check,
          checkParent, contactPin, counter, counterText, crosslinkProfile, data, desc, details,
          featureLabel, featureLabelParent, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, more, namePending, nameText, nameTitle, picture, pictureParent,
          text, thumbnail, thumbnailParent, transcriptionText);
    }
    // Converts the failing id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
