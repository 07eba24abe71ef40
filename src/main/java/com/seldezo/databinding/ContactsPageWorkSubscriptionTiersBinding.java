/*
 * Binds the contacts_page_work_subscription_tiers layout, a FrameLayoutEx root around one
 * ComposeView. Both inflate overloads funnel into bind, which looks up that single ComposeView.
 * bind either returns a binding holding it and the root or throws NullPointerException naming its
 * id.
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
 * Built only through bind, so its ComposeView field is set once and is never null.
 */
public final class ContactsPageWorkSubscriptionTiersBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutEx rootView;

  @NonNull
  public final ComposeView contactsDlgSubscriptionTiersComposeView;

  private ContactsPageWorkSubscriptionTiersBinding(@NonNull FrameLayoutEx rootView,
      @NonNull ComposeView contactsDlgSubscriptionTiersComposeView) {
    this.rootView = rootView;
    this.contactsDlgSubscriptionTiersComposeView = contactsDlgSubscriptionTiersComposeView;
  }

  @Override
  @NonNull
  public FrameLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is created without attachment and added to parent only when attachToParent is true; a
   * true flag therefore needs a non-null parent.
   */
  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_page_work_subscription_tiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.contacts_dlg_subscription_tiers_compose_view;
      ComposeView contactsDlgSubscriptionTiersComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contactsDlgSubscriptionTiersComposeView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a FrameLayoutEx.
      return new ContactsPageWorkSubscriptionTiersBinding((FrameLayoutEx) rootView,
          contactsDlgSubscriptionTiersComposeView);
    }
    // Here id can only be R.id.contacts_dlg_subscription_tiers_compose_view, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
