/*
 * Binds the contacts_page_console_aso layout, whose FrameLayoutEx root wraps a single ComposeView.
 * inflate inflates the layout and hands it to bind. bind fails with NullPointerException if that
 * ComposeView is absent and otherwise wraps both views in a new binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.FrameLayoutEx;

/**
 * The only instances come from bind, after its one lookup succeeds.
 */
public final class ContactsPageConsoleAsoBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutEx rootView;

  @NonNull
  public final ComposeView contactsDlgConsoleAsoComposeView;

  private ContactsPageConsoleAsoBinding(@NonNull FrameLayoutEx rootView,
      @NonNull ComposeView contactsDlgConsoleAsoComposeView) {
    this.rootView = rootView;
    this.contactsDlgConsoleAsoComposeView = contactsDlgConsoleAsoComposeView;
  }

  @Override
  @NonNull
  public FrameLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageConsoleAsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static ContactsPageConsoleAsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_page_console_aso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageConsoleAsoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.contacts_dlg_console_aso_compose_view;
      ComposeView contactsDlgConsoleAsoComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contactsDlgConsoleAsoComposeView == null) {
        break missingId;
      }

      // The root must be a FrameLayoutEx or the cast throws ClassCastException.
      return new ContactsPageConsoleAsoBinding((FrameLayoutEx) rootView,
          contactsDlgConsoleAsoComposeView);
    }
    // With only one lookup, id here is always R.id.contacts_dlg_console_aso_compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
