/*
 * Binds the profile_info_view layout, a LinearLayout with an icon and two text views, to typed
 * fields. Both inflate overloads end in bind, which fetches the three children by id and builds
 * the binding. If it cannot find one, it throws a NullPointerException naming the first id it
 * missed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ProfileInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView profileInfoIcon;

  @NonNull
  public final TextView profileInfoMore;

  @NonNull
  public final TextView profileInfoText;

  /**
   * Called only from bind once all three children are found, so every public field is non-null.
   */
  private ProfileInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profileInfoIcon, @NonNull TextView profileInfoMore,
      @NonNull TextView profileInfoText) {
    this.rootView = rootView;
    this.profileInfoIcon = profileInfoIcon;
    this.profileInfoMore = profileInfoMore;
    this.profileInfoText = profileInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is still used for layout params, and
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.profile_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block with its id still set.
    int id;
    // Checked in the order icon, more, text; if profileInfoMore is absent, the lookup of
    // profileInfoText is never tried.
    missingId: {
      id = R.id.profileInfoIcon;
      ImageView profileInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoIcon == null) {
        break missingId;
      }

      id = R.id.profileInfoMore;
      TextView profileInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoMore == null) {
        break missingId;
      }

      id = R.id.profileInfoText;
      TextView profileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoText == null) {
        break missingId;
      }

      return new ProfileInfoViewBinding((LinearLayout) rootView, profileInfoIcon, profileInfoMore,
          profileInfoText);
    }
    // A resource id with no name makes getResourceName throw Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
