/*
 * Binds the contacts_page_work layout, a LinearLayout root holding sixteen views. They are a
 * LoadingButton, a ConstraintLayout group and a separator; title, subtitle, consent and
 * recipient-address texts; six numbered item texts; a promo image; and a MaterialCardView with its
 * own text. inflate builds the tree and passes it to bind, which finds each child by id in a fixed
 * order and throws NullPointerException for the first one absent. A binding is created only after
 * all sixteen lookups succeed, and its fields never change.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.seldezo.R;
import com.seldezo.ui.LoadingButton;

/**
 * Every field is final, and all are public except rootView, which getRoot exposes.
 */
public final class ContactsPageWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  /**
   * Typed as a plain View, so bind accepts any view class under actionSeparator.
   */
  @NonNull
  public final View actionSeparator;

  @NonNull
  public final TextView consentText;

  /**
   * The six item fields are declared and looked up in alphabetical order of their ids, not in
   * numeric order: five, four, one, six, three, two.
   */
  @NonNull
  public final TextView itemFiveTextView;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemSixTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final ImageView promoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialCardView workPageAdminRequiredCard;

  @NonNull
  public final TextView workPageAdminRequiredTextView;

  /**
   * Parameter order matches the field order and the argument order in bind. Swapping two TextView
   * arguments would still compile but would bind the wrong views.
   */
  private ContactsPageWorkBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull View actionSeparator, @NonNull TextView consentText,
      @NonNull TextView itemFiveTextView, @NonNull TextView itemFourTextView,
      @NonNull TextView itemOneTextView, @NonNull TextView itemSixTextView,
      @NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
      @NonNull TextView linkRecipientAddressTextView, @NonNull ImageView promoImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull MaterialCardView workPageAdminRequiredCard,
      @NonNull TextView workPageAdminRequiredTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.actionSeparator = actionSeparator;
    this.consentText = consentText;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemSixTextView = itemSixTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.promoImageView = promoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.workPageAdminRequiredCard = workPageAdminRequiredCard;
    this.workPageAdminRequiredTextView = workPageAdminRequiredTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation; attachment happens through addView
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_page_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Checks the ids in the order below and returns once all have been found. Nothing is cached
   * between calls, so each call repeats all sixteen lookups.
   */
  @NonNull
  public static ContactsPageWorkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Example: with actionButton and actionGroup present but actionSeparator missing, id holds
      // R.id.actionSeparator at the break and the lookups after it are skipped.
      id = R.id.actionButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.actionSeparator;
      View actionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (actionSeparator == null) {
        break missingId;
      }

      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.itemFiveTextView;
      TextView itemFiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFiveTextView == null) {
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

      id = R.id.itemSixTextView;
      TextView itemSixTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSixTextView == null) {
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

      // promoImageView is the only ImageView in the set; it is found and stored without any image
      // being set.
      id = R.id.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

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

      // The card and its text view are looked up separately, and both must exist in the tree
      // whatever their visibility.
      id = R.id.workPageAdminRequiredCard;
      MaterialCardView workPageAdminRequiredCard = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredCard == null) {
        break missingId;
      }

      id = R.id.workPageAdminRequiredTextView;
      TextView workPageAdminRequiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredTextView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; a different root class throws
      // ClassCastException rather than the missing-view error.
      return new ContactsPageWorkBinding((LinearLayout) rootView, actionButton, actionGroup,
          actionSeparator, consentText, itemFiveTextView, itemFourTextView, itemOneTextView,
          itemSixTextView, itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView,
          promoImageView, subtitleTextView, titleTextView, workPageAdminRequiredCard,
          workPageAdminRequiredTextView);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
