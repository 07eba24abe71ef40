/*
 * Binds the dialog_add_ptt_button layout, whose root is a ScrollViewEx, to three typed child
 * views. inflate builds the tree and passes its root to bind. bind looks up
 * additional_instructions, ainaSppSwitch and message in that order and returns a binding only when
 * all three exist; otherwise it throws naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SwitchEx;

public final class DialogAddPttButtonBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final TextView additionalInstructions;

  @NonNull
  public final SwitchEx ainaSppSwitch;

  @NonNull
  public final TextView message;

  private DialogAddPttButtonBinding(@NonNull ScrollViewEx rootView,
      @NonNull TextView additionalInstructions, @NonNull SwitchEx ainaSppSwitch,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.additionalInstructions = additionalInstructions;
    this.ainaSppSwitch = ainaSppSwitch;
    this.message = message;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPttButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPttButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the one place the root joins parent;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_add_ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPttButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.additional_instructions;
      TextView additionalInstructions = ViewBindings.findChildViewById(rootView, id);
      if (additionalInstructions == null) {
        break missingId;
      }

      id = R.id.ainaSppSwitch;
      SwitchEx ainaSppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ainaSppSwitch == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a ScrollViewEx fails this cast with ClassCastException, even when all
      // three children exist.
      return new DialogAddPttButtonBinding((ScrollViewEx) rootView, additionalInstructions,
          ainaSppSwitch, message);
    }
    // If message were the only missing view, id would hold R.id.message here and the exception
    // text would end in id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
