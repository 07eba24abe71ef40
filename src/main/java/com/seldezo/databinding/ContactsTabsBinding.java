/*
 * Holds the views of the contacts_tabs layout: a LinearLayout root with a horizontal pager plus a
 * tab host, a tab widget and a tab content frame. inflate builds the view tree and passes it to
 * bind, which resolves the four children by ID and returns a holder of final references, or throws
 * if any one is absent. A caller therefore gets either all four references set or an exception.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;

public final class ContactsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  /**
   * Found by the platform ID android.R.id.tabcontent rather than an app ID, as are tabhost and
   * tabs, so the layout must use those exact IDs.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ContactsTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; addView attaches the view afterwards and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.contacts_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The lookups run Pager, tabcontent, tabhost, tabs. If both tabcontent and tabs are absent,
    // only tabcontent is reported, because the block breaks at the first null.
    missingId: {
      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all four
      // lookups have succeeded.
      return new ContactsTabsBinding((LinearLayout) rootView, Pager, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
