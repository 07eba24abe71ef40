/*
 * Holds typed references to the views of the history_landscape layout, so callers can reach each
 * child without repeated lookups. A binding is created either by inflate, which builds the layout
 * and hands its root to bind, or by calling bind directly on an already inflated view. bind looks
 * up thirty-three child ids one by one. Only when all of them are present does it call the private
 * constructor, so every public field of a returned binding refers to a view in the same tree. The
 * root must be a LinearLayoutEx, because bind casts it to that type.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

public final class HistoryLandscapeBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed only through getRoot; it is typed as
   * LinearLayoutEx because bind casts the root to that class.
   */
  private final LinearLayoutEx rootView;

  /**
   * The public view fields are final and set only by the constructor, which bind calls after every
   * lookup has succeeded, so none of them is null on a returned binding.
   */
  public final AppCompatCheckBox check;

  public final SlidingLinearLayout checkParent;

  public final EmojiTextView data;

  public final TextViewEx desc;

  public final Guideline guideline;

  public final ImageViewEx historyEndIcon;

  public final ImageViewEx historyPinIcon;

  public final ImageViewEx iconRight;

  public final Button infoButton;

  public final ImageViewEx infoExtra;

  public final TextViewEx infoExtraText;

  public final TextViewEx infoMore;

  public final LinearLayout infoParent;

  public final TextViewEx infoText;

  public final TextViewEx label;

  public final Space marginBottom;

  public final Space marginRight;

  public final Space marginTop;

  public final ConstraintLayout messageConstraints;

  public final EmojiTextView more;

  public final TextViewEx nameMore;

  public final LinearLayout nameParent;

  public final TextViewEx nameText;

  public final HistoryImageView picture;

  /**
   * Written with the fully qualified name although the same class is imported; both spellings
   * refer to com.seldezo.ui.RoundedFrameLayout.
   */
  public final com.seldezo.ui.RoundedFrameLayout pictureParent;

  public final FrameLayout pictureParentContainer;

  public final SeekBar seek;

  public final EmojiTextView text;

  public final TiledImageView thumbnail;

  public final FrameLayoutEx thumbnailParent;

  public final EmojiTextView transcriptionStatus;

  public final EmojiTextView transcriptionText;

  public final ImageButtonEx translationToggle;

  /**
   * Private, so instances come only from bind, which supplies non-null views; it stores each
   * argument as given and does no checking of its own.
   */
  private HistoryLandscapeBinding(LinearLayoutEx rootView,
      AppCompatCheckBox check, SlidingLinearLayout checkParent,
      EmojiTextView data, TextViewEx desc, Guideline guideline,
      ImageViewEx historyEndIcon, ImageViewEx historyPinIcon,
      ImageViewEx iconRight, Button infoButton,
      ImageViewEx infoExtra, TextViewEx infoExtraText,
      TextViewEx infoMore, LinearLayout infoParent,
      TextViewEx infoText, TextViewEx label, Space marginBottom,
      Space marginRight, Space marginTop,
      ConstraintLayout messageConstraints, EmojiTextView more,
      TextViewEx nameMore, LinearLayout nameParent,
      TextViewEx nameText, HistoryImageView picture,
      com.seldezo.ui.RoundedFrameLayout pictureParent,
      FrameLayout pictureParentContainer, SeekBar seek,
      EmojiTextView text, TiledImageView thumbnail,
      FrameLayoutEx thumbnailParent, EmojiTextView transcriptionStatus,
      EmojiTextView transcriptionText, ImageButtonEx translationToggle) {
    this.rootView = rootView;
    this.check = check;
    this.checkParent = checkParent;
    this.data = data;
    this.desc = desc;
    this.guideline = guideline;
    this.historyEndIcon = historyEndIcon;
    this.historyPinIcon = historyPinIcon;
    this.iconRight = iconRight;
    this.infoButton = infoButton;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.marginBottom = marginBottom;
    this.marginRight = marginRight;
    this.marginTop = marginTop;
    this.messageConstraints = messageConstraints;
    this.more = more;
    this.nameMore = nameMore;
    this.nameParent = nameParent;
    this.nameText = nameText;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.pictureParentContainer = pictureParentContainer;
    this.seek = seek;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionStatus = transcriptionStatus;
    this.transcriptionText = transcriptionText;
    this.translationToggle = translationToggle;
  }

  @Override
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached layout: no parent is given, so the root gets no layout params from a
   * parent and is not added anywhere.
   */
  public static HistoryLandscapeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistoryLandscapeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attaching is refused here and done by hand below, so bind receives the root view itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.history_landscape, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the inflated layout lacks any required id, even when the root has
    // already been added to parent.
    return bind(root);
  }

  public static HistoryLandscapeBinding bind(View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so the code after the block knows which view was missing. Lookups run in a fixed
    // order and stop at the first miss, so later ids are not checked.
    missingId: {
      id = R.id.check;
      // findChildViewById searches the root's descendants and returns the view typed as the local
      // variable, so a view of another class under this id fails with ClassCastException rather
      // than null.
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.historyEndIcon;
      ImageViewEx historyEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyEndIcon == null) {
        break missingId;
      }

      id = R.id.historyPinIcon;
      ImageViewEx historyPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyPinIcon == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageViewEx iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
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

      id = R.id.margin_bottom;
      Space marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.margin_right;
      Space marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = R.id.margin_top;
      Space marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      id = R.id.message_constraints;
      ConstraintLayout messageConstraints = ViewBindings.findChildViewById(rootView, id);
      if (messageConstraints == null) {
        break missingId;
      }

      id = R.id.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_more;
      TextViewEx nameMore = ViewBindings.findChildViewById(rootView, id);
      if (nameMore == null) {
        break missingId;
      }

      id = R.id.name_parent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      com.seldezo.ui.RoundedFrameLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
        break missingId;
      }

      id = R.id.picture_parent_container;
      FrameLayout pictureParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureParentContainer == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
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

      id = R.id.transcription_status;
      EmojiTextView transcriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionStatus == null) {
        break missingId;
      }

      id = R.id.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      id = R.id.translation_toggle;
      ImageButtonEx translationToggle = ViewBindings.findChildViewById(rootView, id);
      if (translationToggle == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups found a view; the root cast throws
      // ClassCastException if the layout's top view is not a LinearLayoutEx.
      return new HistoryLandscapeBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          guideline, historyEndIcon, historyPinIcon, iconRight, infoButton, infoExtra,
          infoExtraText, infoMore, infoParent, infoText, label, marginBottom, marginRight, marginTop,
          messageConstraints, more, nameMore, nameParent, nameText, picture, pictureParent,
          pictureParentContainer, seek, text, thumbnail, thumbnailParent, transcriptionStatus,
          transcriptionText, translationToggle);
    }
    // Worked case: if check and check_parent are found but data is not, the break leaves id equal
    // to R.id.data, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
