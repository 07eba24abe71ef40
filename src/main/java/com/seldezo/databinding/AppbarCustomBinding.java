/*
 * Binds the appbar_custom layout to fifteen typed child views and its LinearLayoutEx root. These
 * include a FocusRememberingFlipper, a search field, a profile image, a progress bar and several
 * title, subtitle and incoming-info texts. inflate creates the tree unattached, adds it to a
 * parent only on request, and passes it to bind. bind looks up every child by id in a fixed order
 * and builds the binding only when all fifteen are found. On the first missing id it throws a
 * NullPointerException naming that view, so callers never receive a partly filled binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.FocusRememberingFlipper;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

public final class AppbarCustomBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its LinearLayoutEx type, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final FrameLayout actionbarBlank;

  @NonNull
  public final FocusRememberingFlipper actionbarFlipper;

  @NonNull
  public final LinearLayout actionbarHeader;

  @NonNull
  public final ImageViewEx actionbarIncomingImage;

  @NonNull
  public final TextViewEx actionbarIncomingInfo;

  @NonNull
  public final TextViewEx actionbarIncomingName;

  @NonNull
  public final TextViewEx actionbarOneLineTitle;

  @NonNull
  public final TiledImageView actionbarProfile;

  @NonNull
  public final ProgressBar actionbarProgress;

  @NonNull
  public final ClearButtonEditText actionbarSearch;

  @NonNull
  public final TextViewEx actionbarSubtitleText;

  @NonNull
  public final TextViewEx actionbarTitleSimple;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View actionbarTitleSpace;

  @NonNull
  public final TextViewEx actionbarTitleText;

  @NonNull
  public final LinearLayout actionbarTwoLine;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private AppbarCustomBinding(@NonNull LinearLayoutEx rootView,
      @NonNull FrameLayout actionbarBlank, @NonNull FocusRememberingFlipper actionbarFlipper,
      @NonNull LinearLayout actionbarHeader, @NonNull ImageViewEx actionbarIncomingImage,
      @NonNull TextViewEx actionbarIncomingInfo, @NonNull TextViewEx actionbarIncomingName,
      @NonNull TextViewEx actionbarOneLineTitle, @NonNull TiledImageView actionbarProfile,
      @NonNull ProgressBar actionbarProgress, @NonNull ClearButtonEditText actionbarSearch,
      @NonNull TextViewEx actionbarSubtitleText, @NonNull TextViewEx actionbarTitleSimple,
      @NonNull View actionbarTitleSpace, @NonNull TextViewEx actionbarTitleText,
      @NonNull LinearLayout actionbarTwoLine) {
    this.rootView = rootView;
    this.actionbarBlank = actionbarBlank;
    this.actionbarFlipper = actionbarFlipper;
    this.actionbarHeader = actionbarHeader;
    this.actionbarIncomingImage = actionbarIncomingImage;
    this.actionbarIncomingInfo = actionbarIncomingInfo;
    this.actionbarIncomingName = actionbarIncomingName;
    this.actionbarOneLineTitle = actionbarOneLineTitle;
    this.actionbarProfile = actionbarProfile;
    this.actionbarProgress = actionbarProgress;
    this.actionbarSearch = actionbarSearch;
    this.actionbarSubtitleText = actionbarSubtitleText;
    this.actionbarTitleSimple = actionbarTitleSimple;
    this.actionbarTitleSpace = actionbarTitleSpace;
    this.actionbarTitleText = actionbarTitleText;
    this.actionbarTwoLine = actionbarTwoLine;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params from the tag are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the appbar root itself, which bind then
    // casts to LinearLayoutEx. With true, the parent would be returned instead.
    View root = inflater.inflate(R.layout.appbar_custom, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so a parent must be given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // The lookup order matters for error reporting. id is reassigned just before each lookup, so
    // after a break it still holds the failing id. Example: if actionbar_blank through
    // actionbar_profile are all found but actionbar_progress is missing, the block exits with id
    // equal to R.id.actionbar_progress. The exception then names that view, and the later ids are
    // never checked.
    missingId: {
      id = R.id.actionbar_blank;
      FrameLayout actionbarBlank = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBlank == null) {
        break missingId;
      }

      id = R.id.actionbar_flipper;
      FocusRememberingFlipper actionbarFlipper = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFlipper == null) {
        break missingId;
      }

      id = R.id.actionbar_header;
      LinearLayout actionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_image;
      ImageViewEx actionbarIncomingImage = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingImage == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_info;
      TextViewEx actionbarIncomingInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingInfo == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_name;
      TextViewEx actionbarIncomingName = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingName == null) {
        break missingId;
      }

      id = R.id.actionbar_one_line_title;
      TextViewEx actionbarOneLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarOneLineTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_profile;
      TiledImageView actionbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProfile == null) {
        break missingId;
      }

      id = R.id.actionbar_progress;
      ProgressBar actionbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProgress == null) {
        break missingId;
      }

      id = R.id.actionbar_search;
      ClearButtonEditText actionbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSearch == null) {
        break missingId;
      }

      id = R.id.actionbar_subtitle_text;
      TextViewEx actionbarSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSubtitleText == null) {
        break missingId;
      }

      id = R.id.actionbar_title_simple;
      TextViewEx actionbarTitleSimple = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSimple == null) {
        break missingId;
      }

      // Looked up through the generic View type, so any view class with this id satisfies the
      // check.
      id = R.id.actionbar_title_space;
      View actionbarTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSpace == null) {
        break missingId;
      }

      id = R.id.actionbar_title_text;
      TextViewEx actionbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleText == null) {
        break missingId;
      }

      id = R.id.actionbar_two_line;
      LinearLayout actionbarTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTwoLine == null) {
        break missingId;
      }

      // The root cast happens only here, after all fifteen lookups succeed; a root of another
      // class throws ClassCastException instead of the missing-view error.
      return new AppbarCustomBinding((LinearLayoutEx) rootView, actionbarBlank, actionbarFlipper,
          actionbarHeader, actionbarIncomingImage, actionbarIncomingInfo, actionbarIncomingName,
          actionbarOneLineTitle, actionbarProfile, actionbarProgress, actionbarSearch,
          actionbarSubtitleText, actionbarTitleSimple, actionbarTitleSpace, actionbarTitleText,
          actionbarTwoLine);
    }
    // The resource name, not the raw integer id, goes into the message so the missing view can be
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
