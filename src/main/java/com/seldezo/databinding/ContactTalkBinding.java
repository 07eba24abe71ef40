/*
 * Holds direct references to the fourteen child views of the contact_talk layout plus its
 * LinearLayoutEx root, so callers read them as fields instead of looking them up each time. Either
 * inflate overload builds the view tree and hands it to bind, which finds every required child by
 * id and only then calls the private constructor. bind is also the entry point when the tree
 * already exists. Any absent child makes bind throw, so a binding object exists only when all its
 * fields were found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls.
 */
public final class ContactTalkBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. Because of its declared
   * type, bind's cast fails with ClassCastException unless the layout root is a LinearLayoutEx.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextViewEx counterText;

  @NonNull
  public final TiledImageView crosslinkProfile;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx namePending;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameTitle;

  @NonNull
  public final TiledImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  private ContactTalkBinding(@NonNull LinearLayoutEx rootView, @NonNull ImageViewEx bonus,
      @NonNull LinearLayout counter, @NonNull TextViewEx counterText,
      @NonNull TiledImageView crosslinkProfile, @NonNull ImageViewEx infoExtra,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText,
      @NonNull TextViewEx nameTitle, @NonNull TiledImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.infoExtra = infoExtra;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment always off, so parent only supplies layout parameters, then adds the
   * root itself when asked. A true attachToParent therefore needs a non-null parent, since addView
   * is called on it.
   */
  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even when the root was just attached, so a missing child throws after the root is
    // already in parent.
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order by id and returns a new binding only if
   * all fourteen are found.
   */
  @NonNull
  public static ContactTalkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Example: if bonus is present but counter is absent, id is left at R.id.counter, the break
      // skips the remaining lookups and the message names that id.
      id = R.id.bonus;
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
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

      id = R.id.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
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

      // Reached only after every lookup succeeded; the cast requires the root itself to be a
      // LinearLayoutEx.
      return new ContactTalkBinding((LinearLayoutEx) rootView, bonus, counter, counterText,
          crosslinkProfile, infoExtra, infoIcon, infoMore, infoParent, infoText, namePending,
          nameText, nameTitle, thumbnail, thumbnailParent);
    }
    // Turns the saved id into its full resource name, of the form package:id/entry, so the error
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
