/*
 * Gives typed, final references to a layout whose LinearLayout root holds a SpinnerEx and two
 * TextViews. Both inflate overloads end in bind, and a caller may also pass an already inflated
 * view to bind directly. bind looks up each child by id and constructs the holder only when all
 * three are found, so a finished instance never carries a null view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SpinnerEx;

public final class LabeledModeControlledIntSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerEx adapterView;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final TextView label;

  private LabeledModeControlledIntSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx adapterView, @NonNull TextView displayText, @NonNull TextView label) {
    this.rootView = rootView;
    this.adapterView = adapterView;
    this.displayText = displayText;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and gets no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent while still returning the layout's own root, which is what bind expects; attaching is
    // then done by the explicit addView.
    View root = inflater.inflate(R.layout.labeled_mode_controlled_int_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledModeControlledIntSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was not found, and the message below reports the first missing one in lookup order.
    missingId: {
      id = R.id.adapterView;
      SpinnerEx adapterView = ViewBindings.findChildViewById(rootView, id);
      if (adapterView == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // This cast expects the layout root to be a LinearLayout; a root of any other class throws
      // ClassCastException here.
      return new LabeledModeControlledIntSpinnerBinding((LinearLayout) rootView, adapterView,
          displayText, label);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
