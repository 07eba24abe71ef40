/*
 * Binds the address_book_portrait layout to four typed child fields and its LinearLayoutEx root.
 * The field set, lookup order and failure path are the same as in the landscape binding. A caller
 * can therefore read inviteBtn, inviteBtnParent, progress and requestSentText under the same names
 * whichever layout was inflated. inflate builds the view tree unattached, adds it to the parent
 * only on request, and then calls bind, which either returns a complete binding or throws.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

public final class AddressBookPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final Button inviteBtn;

  @NonNull
  public final ConstrainedFrameLayout inviteBtnParent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewEx requestSentText;

  private AddressBookPortraitBinding(@NonNull LinearLayoutEx rootView, @NonNull Button inviteBtn,
      @NonNull ConstrainedFrameLayout inviteBtnParent, @NonNull ProgressBar progress,
      @NonNull TextViewEx requestSentText) {
    this.rootView = rootView;
    this.inviteBtn = inviteBtn;
    this.inviteBtnParent = inviteBtnParent;
    this.progress = progress;
    this.requestSentText = requestSentText;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; a true attachToParent with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.address_book_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookPortraitBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // The four lookups run in declared order and stop at the first null, so only one missing view
    // is ever reported even when several are absent.
    missingId: {
      id = R.id.invite_btn;
      Button inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.invite_btn_parent;
      ConstrainedFrameLayout inviteBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtnParent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.request_sent_text;
      TextViewEx requestSentText = ViewBindings.findChildViewById(rootView, id);
      if (requestSentText == null) {
        break missingId;
      }

      // Reached only when all four children are non-null, which is what lets every public field
      // carry @NonNull.
      return new AddressBookPortraitBinding((LinearLayoutEx) rootView, inviteBtn, inviteBtnParent,
          progress, requestSentText);
    }
    // If id has no resource entry, getResourceName itself throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
