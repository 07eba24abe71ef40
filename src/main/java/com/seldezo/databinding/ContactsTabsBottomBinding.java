/*
 * Holds the views of the contacts_tabs_bottom layout: a LinearLayout root with a horizontal pager,
 * a text banner, a Compose host for a navigation bar, a console banner made of a container, icon,
 * text and subtext, and a bottom edge view. The one-argument inflate passes a null parent and
 * false to the three-argument inflate, which inflates the tree, attaches it if asked, then calls
 * bind. bind resolves all eight children in declaration order before it builds the binding, so a
 * caller gets either every reference set or an exception naming the first ID not found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;

public final class ContactsTabsBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final TextView banner;

  /**
   * A ComposeView that places Compose content inside this view-based layout; the binding only
   * keeps the reference and sets no content on it.
   */
  @NonNull
  public final ComposeView composeNavBar;

  @NonNull
  public final ConstraintLayout consoleBannerContainer;

  @NonNull
  public final ImageView consoleBannerIcon;

  @NonNull
  public final TextView consoleBannerSubtext;

  @NonNull
  public final TextView consoleBannerText;

  /**
   * Declared as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View contactsBottomEdge;

  private ContactsTabsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull TextView banner,
      @NonNull ComposeView composeNavBar, @NonNull ConstraintLayout consoleBannerContainer,
      @NonNull ImageView consoleBannerIcon, @NonNull TextView consoleBannerSubtext,
      @NonNull TextView consoleBannerText, @NonNull View contactsBottomEdge) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.banner = banner;
    this.composeNavBar = composeNavBar;
    this.consoleBannerContainer = consoleBannerContainer;
    this.consoleBannerIcon = consoleBannerIcon;
    this.consoleBannerSubtext = consoleBannerSubtext;
    this.consoleBannerText = consoleBannerText;
    this.contactsBottomEdge = contactsBottomEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params; addView then attaches the root
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.contacts_tabs_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBottomBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Example: if console_banner_icon is missing, id holds R.id.console_banner_icon at the break,
    // the subtext, text and edge lookups are skipped, and the exception names console_banner_icon.
    missingId: {
      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.compose_nav_bar;
      ComposeView composeNavBar = ViewBindings.findChildViewById(rootView, id);
      if (composeNavBar == null) {
        break missingId;
      }

      id = R.id.console_banner_container;
      ConstraintLayout consoleBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerContainer == null) {
        break missingId;
      }

      id = R.id.console_banner_icon;
      ImageView consoleBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerIcon == null) {
        break missingId;
      }

      id = R.id.console_banner_subtext;
      TextView consoleBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerSubtext == null) {
        break missingId;
      }

      id = R.id.console_banner_text;
      TextView consoleBannerText = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerText == null) {
        break missingId;
      }

      id = R.id.contacts_bottom_edge;
      View contactsBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (contactsBottomEdge == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException even though
      // every child was found.
      return new ContactsTabsBottomBinding((LinearLayout) rootView, Pager, banner, composeNavBar,
          consoleBannerContainer, consoleBannerIcon, consoleBannerSubtext, consoleBannerText,
          contactsBottomEdge);
    }
    // getResourceName turns the numeric ID back into its package:type/name form so the message
    // shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
