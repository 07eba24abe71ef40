/*
 * Wraps the fragment_console_desktop_aso layout so callers reach its root ConstraintLayout and its
 * single ComposeView through typed fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up the ComposeView once and builds the
 * immutable holder, and it can also be called directly on a view inflated elsewhere. A layout
 * lacking the ComposeView id fails at once with a NullPointerException naming that resource.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentConsoleDesktopAsoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView consoleDesktopAsoComposeView;

  private FragmentConsoleDesktopAsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView consoleDesktopAsoComposeView) {
    this.rootView = rootView;
    this.consoleDesktopAsoComposeView = consoleDesktopAsoComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false stops the inflater
    // from attaching the view; attachment happens just below instead. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_console_desktop_aso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.consoleDesktopAsoComposeView;
      ComposeView consoleDesktopAsoComposeView = ViewBindings.findChildViewById(rootView, id);
      if (consoleDesktopAsoComposeView == null) {
        break missingId;
      }

      return new FragmentConsoleDesktopAsoBinding((ConstraintLayout) rootView,
          consoleDesktopAsoComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
