/*
 * Binds the contact_text_landscape layout: a LinearLayout root holding an ImageButtonEx under
 * details and a TextView under name_text. inflate builds the tree, optionally attaches it to
 * parent, and passes it to bind, which looks up both children and throws if either is absent.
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
import com.seldezo.ui.ImageButtonEx;

public final class ContactTextLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextView nameText;

  private ContactTextLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx details, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.details = details;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation but is only added to when attachToParent is
   * true, which then needs parent to be non-null.
   */
  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_text_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTextLandscapeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // details is checked before name_text, so if both are missing the message names details.
    missingId: {
      id = R.id.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ContactTextLandscapeBinding((LinearLayout) rootView, details, nameText);
    }
    // Builds the message from the resource name of the id that failed, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
