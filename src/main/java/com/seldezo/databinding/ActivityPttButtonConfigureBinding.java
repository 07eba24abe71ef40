/*
 * Holds typed references to the views of the activity_ptt_button_configure layout, so callers
 * avoid repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root to bind directly. bind
 * resolves twenty-one child views by id in a fixed order and hands them to the private
 * constructor, together with the root cast to LinearLayout, so every instance has all fields set.
 * If any id is not found, no object is built and bind throws, naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

public final class ActivityPttButtonConfigureBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and exposed only through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchEx backgroundRemoteControlCheckBox;

  @NonNull
  public final TextView buttonBatteryLevelTextView;

  @NonNull
  public final TextView buttonConnectionTextView;

  /**
   * The contact spinners, contactTextView and contactLockedTextView fields come in numbered sets
   * of three, and each member is bound from its own id, so a layout that drops any one of the nine
   * makes bind throw.
   */
  @NonNull
  public final SpinnerEx buttonContactSpinner;

  @NonNull
  public final SpinnerEx buttonContactSpinner2;

  @NonNull
  public final SpinnerEx buttonContactSpinner3;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView buttonRSSITextView;

  @NonNull
  public final LinearLayout buttonSpecific;

  /**
   * buttonType1 and buttonType2 are bound separately from their RadioGroup buttonTypeOptions, so
   * callers can reach either option directly as well as through the group.
   */
  @NonNull
  public final RadioButton buttonType1;

  @NonNull
  public final RadioButton buttonType2;

  @NonNull
  public final RadioGroup buttonTypeOptions;

  @NonNull
  public final TextView buttonTypeTitle;

  @NonNull
  public final SpinnerEx configureModeSpinner;

  @NonNull
  public final TextView configureModeTitle;

  @NonNull
  public final TextView contactLockedTextView;

  @NonNull
  public final TextView contactLockedTextView2;

  @NonNull
  public final TextView contactLockedTextView3;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final TextView contactTextView2;

  @NonNull
  public final TextView contactTextView3;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as is, so the
   * non-null contract on the fields rests on bind's checks.
   */
  private ActivityPttButtonConfigureBinding(
      @NonNull LinearLayout rootView,
      @NonNull SwitchEx backgroundRemoteControlCheckBox,
      @NonNull TextView buttonBatteryLevelTextView, @NonNull TextView buttonConnectionTextView,
      @NonNull SpinnerEx buttonContactSpinner, @NonNull SpinnerEx buttonContactSpinner2,
      @NonNull SpinnerEx buttonContactSpinner3, @NonNull Button buttonDelete,
      @NonNull TextView buttonRSSITextView, @NonNull LinearLayout buttonSpecific,
      @NonNull RadioButton buttonType1, @NonNull RadioButton buttonType2,
      @NonNull RadioGroup buttonTypeOptions, @NonNull TextView buttonTypeTitle,
      @NonNull SpinnerEx configureModeSpinner, @NonNull TextView configureModeTitle,
      @NonNull TextView contactLockedTextView, @NonNull TextView contactLockedTextView2,
      @NonNull TextView contactLockedTextView3, @NonNull TextView contactTextView,
      @NonNull TextView contactTextView2, @NonNull TextView contactTextView3) {
    this.rootView = rootView;
    this.backgroundRemoteControlCheckBox = backgroundRemoteControlCheckBox;
    this.buttonBatteryLevelTextView = buttonBatteryLevelTextView;
    this.buttonConnectionTextView = buttonConnectionTextView;
    this.buttonContactSpinner = buttonContactSpinner;
    this.buttonContactSpinner2 = buttonContactSpinner2;
    this.buttonContactSpinner3 = buttonContactSpinner3;
    this.buttonDelete = buttonDelete;
    this.buttonRSSITextView = buttonRSSITextView;
    this.buttonSpecific = buttonSpecific;
    this.buttonType1 = buttonType1;
    this.buttonType2 = buttonType2;
    this.buttonTypeOptions = buttonTypeOptions;
    this.buttonTypeTitle = buttonTypeTitle;
    this.configureModeSpinner = configureModeSpinner;
    this.configureModeTitle = configureModeTitle;
    this.contactLockedTextView = contactLockedTextView;
    this.contactLockedTextView2 = contactLockedTextView2;
    this.contactLockedTextView3 = contactLockedTextView3;
    this.contactTextView = contactTextView;
    this.contactTextView2 = contactTextView2;
    this.contactTextView3 = contactTextView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; placing it is left to the caller.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only so layout parameters can be resolved against it, and it is
   * always told not to attach; attaching is done afterward by addView. Passing true with a null
   * parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ptt_button_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in the order listed and stops at the first lookup
   * that returns null, leaving id set to that value. Example: if buttonDelete is missing, the
   * first six lookups succeed, id holds R.id.buttonDelete at the break, and the exception names
   * that resource rather than any later one.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below; the only
    // normal exit is the return at its end.
    missingId: {
      id = R.id.backgroundRemoteControlCheckBox;
      SwitchEx backgroundRemoteControlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoteControlCheckBox == null) {
        break missingId;
      }

      id = R.id.buttonBatteryLevelTextView;
      TextView buttonBatteryLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBatteryLevelTextView == null) {
        break missingId;
      }

      id = R.id.buttonConnectionTextView;
      TextView buttonConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectionTextView == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner;
      SpinnerEx buttonContactSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner2;
      SpinnerEx buttonContactSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner2 == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner3;
      SpinnerEx buttonContactSpinner3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner3 == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonRSSITextView;
      TextView buttonRSSITextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRSSITextView == null) {
        break missingId;
      }

      id = R.id.buttonSpecific;
      LinearLayout buttonSpecific = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpecific == null) {
        break missingId;
      }

      id = R.id.buttonType1;
      RadioButton buttonType1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType1 == null) {
        break missingId;
      }

      id = R.id.buttonType2;
      RadioButton buttonType2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType2 == null) {
        break missingId;
      }

      id = R.id.buttonTypeOptions;
      RadioGroup buttonTypeOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeOptions == null) {
        break missingId;
      }

      id = R.id.buttonTypeTitle;
      TextView buttonTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeTitle == null) {
        break missingId;
      }

      id = R.id.configureModeSpinner;
      SpinnerEx configureModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (configureModeSpinner == null) {
        break missingId;
      }

      id = R.id.configureModeTitle;
      TextView configureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (configureModeTitle == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView;
      TextView contactLockedTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView2;
      TextView contactLockedTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView2 == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView3;
      TextView contactLockedTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView3 == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.contactTextView2;
      TextView contactTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView2 == null) {
        break missingId;
      }

      id = R.id.contactTextView3;
      TextView contactTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast assumes the layout's root is
      // a LinearLayout; any other root type would raise ClassCastException here.
      return new ActivityPttButtonConfigureBinding((LinearLayout) rootView,
          backgroundRemoteControlCheckBox, buttonBatteryLevelTextView, buttonConnectionTextView,
          buttonContactSpinner, buttonContactSpinner2, buttonContactSpinner3, buttonDelete,
          buttonRSSITextView, buttonSpecific, buttonType1, buttonType2, buttonTypeOptions,
          buttonTypeTitle, configureModeSpinner, configureModeTitle, contactLockedTextView,
          contactLockedTextView2, contactLockedTextView3, contactTextView, contactTextView2,
          contactTextView3);
    }
    // id still holds the first id that failed, so getResourceName turns it into a readable
    // package:type/name string for the message; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null because the @NonNull return type
    // promises callers a fully bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
