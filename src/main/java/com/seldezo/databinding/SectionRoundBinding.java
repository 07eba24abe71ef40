/*
 * Wraps the section_round layout, where the TextViewUpperCase separator sits inside a FrameLayout
 * root rather than being the root as in the section layout. bind finds that child by id, and both
 * inflate overloads pass their freshly inflated root to it. If the child is absent, bind throws
 * with the child's resource name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewUpperCase;

public final class SectionRoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewUpperCase separatorText;

  private SectionRoundBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewUpperCase separatorText) {
    this.rootView = rootView;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the FrameLayout root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRoundBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The same separator_text field is filled by a child lookup here, while the section layout
      // uses its root directly. Code using either binding sees a TextViewUpperCase.
      id = R.id.separator_text;
      TextViewUpperCase separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, so passing the separator view itself instead
      // of its container throws ClassCastException.
      return new SectionRoundBinding((FrameLayout) rootView, separatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
