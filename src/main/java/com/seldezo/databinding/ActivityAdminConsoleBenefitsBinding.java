/*
 * Holds typed references to the views of the admin console benefits screen, taken from its layout
 * resource. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated tree to bind directly. bind looks up each required
 * child by id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name, so a returned instance has every field set. The root ConstraintLayout is
 * reachable both through getRoot and through the public root field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LoadingButton;

public final class ActivityAdminConsoleBenefitsBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a tree with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final View bottomEdge;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageButtonEx consoleBenefitsCloseButton;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final TextView manualLoginInstructionsTextView;

  @NonNull
  public final TextView orLabelTextView;

  @NonNull
  public final ImageView promoImageView;

  /**
   * Same object as rootView: bind fills it by casting the root view itself rather than by a child
   * lookup, so it can never cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind once every view has been found. Nine parameters are
   * TextView and three are ConstraintLayout, so bind must pass its arguments in exactly this
   * order; a swapped pair still compiles and wires the wrong view to a field.
   */
  private ActivityAdminConsoleBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull View bottomEdge, @NonNull View bottomSeparator,
      @NonNull ImageButtonEx consoleBenefitsCloseButton, @NonNull TextView itemFourTextView,
      @NonNull TextView itemOneTextView, @NonNull TextView itemThreeTextView,
      @NonNull TextView itemTwoTextView, @NonNull TextView linkRecipientAddressTextView,
      @NonNull TextView manualLoginInstructionsTextView, @NonNull TextView orLabelTextView,
      @NonNull ImageView promoImageView, @NonNull ConstraintLayout root,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.bottomEdge = bottomEdge;
    this.bottomSeparator = bottomSeparator;
    this.consoleBenefitsCloseButton = consoleBenefitsCloseButton;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.manualLoginInstructionsTextView = manualLoginInstructionsTextView;
    this.orLabelTextView = orLabelTextView;
    this.promoImageView = promoImageView;
    this.root = root;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the layout is inflated
   * without parent layout parameters and left detached.
   */
  @NonNull
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only for layout parameters; attaching is
    // done by hand below, which is why attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_admin_console_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Ids are checked in the order of the statements below, so when several views are missing only
   * the first in that order is reported.
   */
  @NonNull
  public static ActivityAdminConsoleBenefitsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is not found.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The lookup is generic and its result is cast to LoadingButton at this assignment, so a
      // view of another class under this id throws ClassCastException instead of the missing-view
      // error.
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.consoleBenefitsCloseButton;
      ImageButtonEx consoleBenefitsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (consoleBenefitsCloseButton == null) {
        break missingId;
      }

      id = R.id.itemFourTextView;
      TextView itemFourTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFourTextView == null) {
        break missingId;
      }

      id = R.id.itemOneTextView;
      TextView itemOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemOneTextView == null) {
        break missingId;
      }

      id = R.id.itemThreeTextView;
      TextView itemThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemThreeTextView == null) {
        break missingId;
      }

      id = R.id.itemTwoTextView;
      TextView itemTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoTextView == null) {
        break missingId;
      }

      id = R.id.linkRecipientAddressTextView;
      TextView linkRecipientAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkRecipientAddressTextView == null) {
        break missingId;
      }

      id = R.id.manualLoginInstructionsTextView;
      TextView manualLoginInstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (manualLoginInstructionsTextView == null) {
        break missingId;
      }

      id = R.id.orLabelTextView;
      TextView orLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (orLabelTextView == null) {
        break missingId;
      }

      id = R.id.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

      // No lookup and no change to id here; a wrong root type fails at this cast with
      // ClassCastException, and only once the lookups above have all succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityAdminConsoleBenefitsBinding((ConstraintLayout) rootView, actionButton,
          actionGroup, bottomEdge, bottomSeparator, consoleBenefitsCloseButton, itemFourTextView,
          itemOneTextView, itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView,
          manualLoginInstructionsTextView, orLabelTextView, promoImageView, root, subtitleTextView,
          titleTextView);
    }
    // Reached only through a break, so id holds the lookup that failed; if actionGroup is missing,
    // the message ends with a name of the form package:id/actionGroup. The local variable may
    // share the label's name because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
