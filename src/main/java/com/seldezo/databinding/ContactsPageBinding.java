/*
 * Binds the contacts_page layout: a LinearLayout root holding a list view, two ComposeView hosts,
 * an extended floating action button and its FloatingActionButtonLayout container. inflate creates
 * the tree and calls bind, which looks up the five children in a fixed order. If one is absent,
 * bind throws NullPointerException naming the first missing child. Otherwise it returns a binding
 * whose fields stay fixed for its lifetime.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.FloatingActionButtonLayout;
import com.seldezo.ui.OverscrollListView;

/**
 * Holds references only; it keeps no other state and does not change the views.
 */
public final class ContactsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OverscrollListView contactsList;

  @NonNull
  public final ComposeView emptyStateComposeView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout fabParent;

  @NonNull
  public final ComposeView fabTooltipComposeView;

  private ContactsPageBinding(@NonNull LinearLayout rootView,
      @NonNull OverscrollListView contactsList, @NonNull ComposeView emptyStateComposeView,
      @NonNull ExtendedFloatingActionButton fab,
      @NonNull FloatingActionButtonLayout fabParent,
      @NonNull ComposeView fabTooltipComposeView) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.emptyStateComposeView = emptyStateComposeView;
    this.fab = fab;
    this.fabParent = fabParent;
    this.fabTooltipComposeView = fabTooltipComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater for layout parameters, while attachment is done by addView
   * afterwards, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run contacts_list, empty_state_compose_view, fab, fabParent, fabTooltipComposeView.
   * For example, a layout lacking only fabParent fails with that id after the first three succeed.
   */
  @NonNull
  public static ContactsPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.contacts_list;
      OverscrollListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.empty_state_compose_view;
      ComposeView emptyStateComposeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateComposeView == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabParent;
      FloatingActionButtonLayout fabParent = ViewBindings.findChildViewById(rootView, id);
      if (fabParent == null) {
        break missingId;
      }

      id = R.id.fabTooltipComposeView;
      ComposeView fabTooltipComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fabTooltipComposeView == null) {
        break missingId;
      }

      // Every child was found at this point; the root must be a LinearLayout for the cast to
      // succeed.
      return new ContactsPageBinding((LinearLayout) rootView, contactsList, emptyStateComposeView,
          fab, fabParent, fabTooltipComposeView);
    }
    // getResourceName gives the full name of the failed id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
