/*
 * Binds the ptt_button_recent_overlay layout, a LinearLayout root with one switch child, to a
 * binding object. inflate passes the new tree to bind, which returns the binding when the switch
 * is found and otherwise throws naming its id.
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
import com.seldezo.ui.SwitchEx;

public final class PttButtonRecentOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound; its type is the app's SwitchEx, so a view of another class under this id
   * does not fit the field.
   */
  @NonNull
  public final SwitchEx showCheckBox;

  private PttButtonRecentOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchEx showCheckBox) {
    this.rootView = rootView;
    this.showCheckBox = showCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonRecentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonRecentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ptt_button_recent_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonRecentOverlayBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.showCheckBox;
      SwitchEx showCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showCheckBox == null) {
        break missingId;
      }

      return new PttButtonRecentOverlayBinding((LinearLayout) rootView, showCheckBox);
    }
    // With one lookup, a break here always means showCheckBox was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
