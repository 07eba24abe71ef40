/*
 * Binds the activity_gallery layout to typed fields. Three of them are found by id under the root:
 * an empty-state text, a vertical pager and a top-edge view. The fourth is the root itself as a
 * SlidingFrameLayout. inflate produces the tree, and bind checks every required child before
 * building the instance.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewPagerVerticalEx pager;

  /**
   * Same object as rootView. It comes from casting the root rather than from a child lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final SlidingFrameLayout root;

  @NonNull
  public final View topEdge;

  private ActivityGalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull TextView empty,
      @NonNull ViewPagerVerticalEx pager, @NonNull SlidingFrameLayout root,
      @NonNull View topEdge) {
    this.rootView = rootView;
    this.empty = empty;
    this.pager = pager;
    this.root = root;
    this.topEdge = topEdge;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, is what comes back. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPagerVerticalEx pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast sits between lookups and leaves id untouched, so a later miss still reports the
      // right id. A wrong root type throws ClassCastException instead of the missing-view error.
      SlidingFrameLayout root = (SlidingFrameLayout) rootView;

      id = R.id.topEdge;
      View topEdge = ViewBindings.findChildViewById(rootView, id);
      if (topEdge == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((SlidingFrameLayout) rootView, empty, pager, root, topEdge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
