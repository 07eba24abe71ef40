/*
 * Wraps an inflated consumer_upsell_item layout that has a RelativeLayout root and seven required
 * descendants: one image view, four text views and two linear layouts. inflate builds the view
 * tree and always delegates to bind, which is the one place where the references are resolved.
 * bind either returns a fully populated instance or throws, so every public field is set once an
 * instance exists. No public field points at the root; it is reachable only through getRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ConsumerUpsellItemBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView consumerUpsellItemImageView;

  @NonNull
  public final TextView consumerUpsellItemSubtitleTextView;

  @NonNull
  public final LinearLayout consumerUpsellItemTitleSubtitleLayout;

  @NonNull
  public final TextView consumerUpsellItemTitleTextView;

  @NonNull
  public final TextView consumerUpsellSubtitle;

  @NonNull
  public final TextView consumerUpsellTitle;

  @NonNull
  public final LinearLayout consumerUpsellTitleSubtitleLayout;

  private ConsumerUpsellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView consumerUpsellItemImageView,
      @NonNull TextView consumerUpsellItemSubtitleTextView,
      @NonNull LinearLayout consumerUpsellItemTitleSubtitleLayout,
      @NonNull TextView consumerUpsellItemTitleTextView,
      @NonNull TextView consumerUpsellSubtitle, @NonNull TextView consumerUpsellTitle,
      @NonNull LinearLayout consumerUpsellTitleSubtitleLayout) {
    this.rootView = rootView;
    this.consumerUpsellItemImageView = consumerUpsellItemImageView;
    this.consumerUpsellItemSubtitleTextView = consumerUpsellItemSubtitleTextView;
    this.consumerUpsellItemTitleSubtitleLayout = consumerUpsellItemTitleSubtitleLayout;
    this.consumerUpsellItemTitleTextView = consumerUpsellItemTitleTextView;
    this.consumerUpsellSubtitle = consumerUpsellSubtitle;
    this.consumerUpsellTitle = consumerUpsellTitle;
    this.consumerUpsellTitleSubtitleLayout = consumerUpsellTitleSubtitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a convenience overload: there is no parent, so the root is inflated without
    // container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that adding the view stays under this method's
    // control. When the flag is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.consumer_upsell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerUpsellItemBinding bind(@NonNull View rootView) {
    // This bind never casts the root up front, so the order of failures differs from a root-first
    // cast: a root that is not a RelativeLayout passes all seven lookups and only fails at the
    // constructor call.
    int id;
    missingId: {
      // id is reassigned before each search, so after a break it identifies the first view, in
      // this order, that could not be found.
      id = R.id.consumerUpsellItemImageView;
      // findChildViewById searches only below rootView and returns null if rootView is not a
      // ViewGroup, so a non-container root fails at this first lookup. A found view of the wrong
      // class throws ClassCastException on assignment instead of breaking out.
      ImageView consumerUpsellItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemImageView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemSubtitleTextView;
      TextView consumerUpsellItemSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemTitleSubtitleLayout;
      LinearLayout consumerUpsellItemTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemTitleTextView;
      TextView consumerUpsellItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellSubtitle;
      TextView consumerUpsellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellSubtitle == null) {
        break missingId;
      }

      id = R.id.consumerUpsellTitle;
      TextView consumerUpsellTitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitle == null) {
        break missingId;
      }

      id = R.id.consumerUpsellTitleSubtitleLayout;
      LinearLayout consumerUpsellTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitleSubtitleLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. If it fails, the lookup work above is discarded
      // and ClassCastException is thrown instead of the missing-view error.
      return new ConsumerUpsellItemBinding((RelativeLayout) rootView, consumerUpsellItemImageView,
          consumerUpsellItemSubtitleTextView, consumerUpsellItemTitleSubtitleLayout,
          consumerUpsellItemTitleTextView, consumerUpsellSubtitle, consumerUpsellTitle,
          consumerUpsellTitleSubtitleLayout);
    }
    // For example, if the first six lookups succeed and consumerUpsellTitleSubtitleLayout returns
    // null, id holds that ID, and the NullPointerException message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
