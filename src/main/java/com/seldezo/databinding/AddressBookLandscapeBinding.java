/*
 * Binds the address_book_landscape layout to typed fields for an invite button, its wrapping
 * frame, a progress bar and a request-sent label. inflate builds the tree without attaching it,
 * optionally adds it to a parent, then hands it to bind. bind finds each child by id in a fixed
 * order and builds the binding only when all four are present; otherwise it throws on the first
 * one missing. The root is kept as a LinearLayoutEx and returned by getRoot.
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

public final class AddressBookLandscapeBinding implements ViewBinding {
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

  private AddressBookLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull Button inviteBtn, @NonNull ConstrainedFrameLayout inviteBtnParent,
      @NonNull ProgressBar progress, @NonNull TextViewEx requestSentText) {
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
  public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what gets bound. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.address_book_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookLandscapeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first missing
    // view. Example: if invite_btn and invite_btn_parent are found but progress is not, the loop
    // exits with id set to R.id.progress and the exception names that id.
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

      // The root cast is checked only at this point, after every child has been found; a root of
      // another type throws ClassCastException here.
      return new AddressBookLandscapeBinding((LinearLayoutEx) rootView, inviteBtn, inviteBtnParent,
          progress, requestSentText);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
