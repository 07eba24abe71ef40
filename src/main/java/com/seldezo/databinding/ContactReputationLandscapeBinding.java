/*
 * Binds the contact_reputation_landscape layout, whose root must be a LinearLayoutEx, and exposes
 * its two text views contactRank and contactRate as fields. inflate builds the tree and passes its
 * root to bind, which looks up both ids below the root and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

public final class ContactReputationLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextViewEx contactRank;

  @NonNull
  public final TextViewEx contactRate;

  private ContactReputationLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextViewEx contactRank, @NonNull TextViewEx contactRate) {
    this.rootView = rootView;
    this.contactRank = contactRank;
    this.contactRate = contactRate;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactReputationLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactReputationLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind always receives the layout's own
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_reputation_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactReputationLandscapeBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.contact_rank;
      TextViewEx contactRank = ViewBindings.findChildViewById(rootView, id);
      if (contactRank == null) {
        break missingId;
      }

      id = R.id.contact_rate;
      TextViewEx contactRate = ViewBindings.findChildViewById(rootView, id);
      if (contactRate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutEx.
      return new ContactReputationLandscapeBinding((LinearLayoutEx) rootView, contactRank,
          contactRate);
    }
    // If contact_rank is missing, id still holds R.id.contact_rank, so the message ends in
    // id/contact_rank and contact_rate is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
