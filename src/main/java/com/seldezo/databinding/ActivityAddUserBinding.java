/*
 * Binds the activity_add_user layout: inflate builds the view tree and passes its root to bind,
 * which finds ten children in a fixed order and keeps them with the root LinearLayout in final
 * fields. The children are a FocusRememberingFlipper, a ClearButtonEditText for add_contact_name,
 * an OverscrollListView for add_contact_search_list and an ImageButtonEx. They also include three
 * buttons, two TextViews and the add_user_buttons LinearLayout. bind throws NullPointerException
 * naming the first view it cannot find, so a partly built binding never reaches callers.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.FocusRememberingFlipper;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.OverscrollListView;

public final class ActivityAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FocusRememberingFlipper addContactFlipper;

  @NonNull
  public final Button addContactImportContacts;

  @NonNull
  public final TextView addContactImportTitle;

  @NonNull
  public final ClearButtonEditText addContactName;

  @NonNull
  public final Button addContactScanContact;

  @NonNull
  public final ImageButtonEx addContactSearch;

  @NonNull
  public final Button addContactSearchInvite;

  @NonNull
  public final OverscrollListView addContactSearchList;

  @NonNull
  public final TextView addContactSearchNotFound;

  @NonNull
  public final LinearLayout addUserButtons;

  /**
   * Private: the only caller is bind, once all ten lookups succeeded.
   */
  private ActivityAddUserBinding(@NonNull LinearLayout rootView,
      @NonNull FocusRememberingFlipper addContactFlipper,
      @NonNull Button addContactImportContacts, @NonNull TextView addContactImportTitle,
      @NonNull ClearButtonEditText addContactName, @NonNull Button addContactScanContact,
      @NonNull ImageButtonEx addContactSearch, @NonNull Button addContactSearchInvite,
      @NonNull OverscrollListView addContactSearchList,
      @NonNull TextView addContactSearchNotFound, @NonNull LinearLayout addUserButtons) {
    this.rootView = rootView;
    this.addContactFlipper = addContactFlipper;
    this.addContactImportContacts = addContactImportContacts;
    this.addContactImportTitle = addContactImportTitle;
    this.addContactName = addContactName;
    this.addContactScanContact = addContactScanContact;
    this.addContactSearch = addContactSearch;
    this.addContactSearchInvite = addContactSearchInvite;
    this.addContactSearchList = addContactSearchList;
    this.addContactSearchNotFound = addContactSearchNotFound;
    this.addUserButtons = addUserButtons;
  }

  /**
   * Returns the LinearLayout type, narrowing the View that ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the root to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the new root.
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    // Attaching by hand; attachToParent true with a null parent throws NullPointerException on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the missing view.
      // Example: the flipper, import button and import title are found but add_contact_name is
      // absent; id is R.id.add_contact_name and the six later lookups never run.
      id = R.id.add_contact_flipper;
      FocusRememberingFlipper addContactFlipper = ViewBindings.findChildViewById(rootView, id);
      if (addContactFlipper == null) {
        break missingId;
      }

      id = R.id.add_contact_import_contacts;
      Button addContactImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportContacts == null) {
        break missingId;
      }

      id = R.id.add_contact_import_title;
      TextView addContactImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportTitle == null) {
        break missingId;
      }

      id = R.id.add_contact_name;
      ClearButtonEditText addContactName = ViewBindings.findChildViewById(rootView, id);
      if (addContactName == null) {
        break missingId;
      }

      id = R.id.add_contact_scan_contact;
      Button addContactScanContact = ViewBindings.findChildViewById(rootView, id);
      if (addContactScanContact == null) {
        break missingId;
      }

      id = R.id.add_contact_search;
      ImageButtonEx addContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearch == null) {
        break missingId;
      }

      id = R.id.add_contact_search_invite;
      Button addContactSearchInvite = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchInvite == null) {
        break missingId;
      }

      id = R.id.add_contact_search_list;
      OverscrollListView addContactSearchList = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchList == null) {
        break missingId;
      }

      id = R.id.add_contact_search_not_found;
      TextView addContactSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchNotFound == null) {
        break missingId;
      }

      // add_user_buttons is checked last, so it is reported only when the nine views before it all
      // exist.
      id = R.id.add_user_buttons;
      LinearLayout addUserButtons = ViewBindings.findChildViewById(rootView, id);
      if (addUserButtons == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAddUserBinding((LinearLayout) rootView, addContactFlipper,
          addContactImportContacts, addContactImportTitle, addContactName, addContactScanContact,
          addContactSearch, addContactSearchInvite, addContactSearchList, addContactSearchNotFound,
          addUserButtons);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
