/*
 * Holds the views of the contacts_tab_top layout, whose root is a ViewPagerTabView, so callers can
 * reach its flag image, tab container and upper-case text without repeated lookups. Both inflate
 * overloads end in bind, which looks up each child by ID in a fixed order and either builds the
 * binding or throws naming the first view it could not find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.ViewPagerTabView;

public final class ContactsTabTopBinding implements ViewBinding {
  /**
   * Typed as ViewPagerTabView because bind casts the root to that class, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ViewPagerTabView rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextViewUpperCase text;

  private ContactsTabTopBinding(@NonNull ViewPagerTabView rootView, @NonNull ImageView flag,
      @NonNull LinearLayout tab, @NonNull TextViewUpperCase text) {
    this.rootView = rootView;
    this.flag = flag;
    this.tab = tab;
    this.text = text;
  }

  @Override
  @NonNull
  public ViewPagerTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent without adding the view; addView attaches it only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.contacts_tab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabTopBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewUpperCase text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ContactsTabTopBinding((ViewPagerTabView) rootView, flag, tab, text);
    }
    // id still holds the last ID assigned before the break: with flag present but tab missing, the
    // message names tab and text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
