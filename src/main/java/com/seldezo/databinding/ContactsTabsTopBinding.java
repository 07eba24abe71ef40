/*
 * Holds the views of the contacts_tabs_top layout, a LinearLayout root with a horizontal pager and
 * a tab strip, as final fields. Callers get it from inflate, which hands off to bind, or call bind
 * directly on a tree they already inflated. bind resolves Pager, then TopTabs, and throws if
 * either is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;
import com.seldezo.ui.viewpager.ViewPagerTabStrip;

public final class ContactsTabsTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final ViewPagerTabStrip TopTabs;

  private ContactsTabsTopBinding(@NonNull LinearLayout rootView, @NonNull ViewPagerHorizontal Pager,
      @NonNull ViewPagerTabStrip TopTabs) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.TopTabs = TopTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only provides layout params; the root is added to it afterwards and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.contacts_tabs_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsTopBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      // Reached only after Pager was found; if both are absent, the exception names Pager alone.
      id = R.id.TopTabs;
      ViewPagerTabStrip TopTabs = ViewBindings.findChildViewById(rootView, id);
      if (TopTabs == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after both
      // lookups pass.
      return new ContactsTabsTopBinding((LinearLayout) rootView, Pager, TopTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
