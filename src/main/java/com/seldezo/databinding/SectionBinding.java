/*
 * Wraps the section layout, whose root view is itself the TextViewUpperCase separator, so there
 * are no children to look up. bind checks for null and casts; both inflate overloads reach it
 * after inflating.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;
import com.seldezo.ui.TextViewUpperCase;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final TextViewUpperCase rootView;

  @NonNull
  public final TextViewUpperCase separatorText;

  private SectionBinding(@NonNull TextViewUpperCase rootView,
      @NonNull TextViewUpperCase separatorText) {
    this.rootView = rootView;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public TextViewUpperCase getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Without any child lookup, this null check is the only failure path with a message. It
    // reports the parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and separatorText are the same object, so getRoot() and separatorText return one
    // view. The cast throws ClassCastException if the root is not a TextViewUpperCase.
    TextViewUpperCase separatorText = (TextViewUpperCase) rootView;

    return new SectionBinding((TextViewUpperCase) rootView, separatorText);
  }
}
