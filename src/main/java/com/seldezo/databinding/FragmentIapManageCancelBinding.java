/*
 * Holds typed references to the views of the fragment_iap_manage_cancel layout: two buttons, two
 * text views, an ImageViewEx illustration and an optional ConstraintLayout group. Inflation hands
 * the tree to bind, which resolves the five required views in a fixed order. bind stops at the
 * first missing one and reports its resource name in a NullPointerException. The optional group is
 * looked up separately and stored as null when the layout lacks it, so callers must null-check
 * rightGroup before using it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;

public final class FragmentIapManageCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageViewEx illustrationImageView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button proceedButton;

  /**
   * Null whenever the bound layout has no view with the rightGroup id; bind never fails because of
   * it.
   */
  @Nullable
  public final ConstraintLayout rightGroup;

  private FragmentIapManageCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull TextView descriptionTextView,
      @NonNull ImageViewEx illustrationImageView, @NonNull TextView infoTextView,
      @NonNull Button proceedButton, @Nullable ConstraintLayout rightGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.illustrationImageView = illustrationImageView;
    this.infoTextView = infoTextView;
    this.proceedButton = proceedButton;
    this.rightGroup = rightGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attachment is left to the attachToParent
    // branch below. A null parent is therefore fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_iap_manage_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIapManageCancelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // id holds the id of the most recent lookup, so after a break it names the view that was
    // missing. If several views are absent, only the first in this order is reported, with
    // closeButton tried first and proceedButton last.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.illustrationImageView;
      ImageViewEx illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Only present in some layout variants.
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, R.id.rightGroup);

      // The root itself is cast, so a view whose root is not a ConstraintLayout throws
      // ClassCastException, but only after all lookups have succeeded.
      return new FragmentIapManageCancelBinding((ConstraintLayout) rootView, closeButton,
          descriptionTextView, illustrationImageView, infoTextView, proceedButton, rightGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
