/*
 * Binds the contact_reputation_portrait layout with the same two fields, contactRank and
 * contactRate, as the landscape binding; only the inflated layout differs. inflate creates the
 * tree and hands its root to bind, which finds both text views below a LinearLayoutEx root or
 * throws a NullPointerException naming the missing id.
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

public final class ContactReputationPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextViewEx contactRank;

  @NonNull
  public final TextViewEx contactRate;

  private ContactReputationPortraitBinding(@NonNull LinearLayoutEx rootView,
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
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactReputationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added with addView afterwards, so bind gets the layout's
    // root and not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_reputation_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactReputationPortraitBinding bind(@NonNull View rootView) {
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

      // A root that is not a LinearLayoutEx makes this cast throw ClassCastException.
      return new ContactReputationPortraitBinding((LinearLayoutEx) rootView, contactRank,
          contactRate);
    }
    // When only contact_rate is missing, id holds R.id.contact_rate, so its resource name, ending
    // in id/contact_rate, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
