/*
 * Provides typed handles to the fragment_permission_priming layout. It has a ConstraintLayout root
 * with an action button inside a FrameLayout container, a feature image, a greeting and its title,
 * a LinearLayout item list container and a scroll region. Inflation goes through bind, which
 * checks seven required descendants in a fixed order and throws a NullPointerException naming the
 * first missing one. Fields are final and set once in the private constructor, so a binding always
 * refers to the tree it was created from.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentPermissionPrimingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button permissionPrimingScreenActionButton;

  @NonNull
  public final FrameLayout permissionPrimingScreenButtonContainer;

  @NonNull
  public final ImageView permissionPrimingScreenFeatureImage;

  @NonNull
  public final TextView permissionPrimingScreenGreeting;

  @NonNull
  public final TextView permissionPrimingScreenGreetingTitle;

  /**
   * Only the container is bound here; bind neither inspects nor requires any of its children.
   */
  @NonNull
  public final LinearLayout permissionPrimingScreenItemListContainer;

  @NonNull
  public final ScrollView permissionPrimingScreenScrollRegion;

  /**
   * Reachable only from bind, which passes the cast root plus seven views already checked for
   * null.
   */
  private FragmentPermissionPrimingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button permissionPrimingScreenActionButton,
      @NonNull FrameLayout permissionPrimingScreenButtonContainer,
      @NonNull ImageView permissionPrimingScreenFeatureImage,
      @NonNull TextView permissionPrimingScreenGreeting,
      @NonNull TextView permissionPrimingScreenGreetingTitle,
      @NonNull LinearLayout permissionPrimingScreenItemListContainer,
      @NonNull ScrollView permissionPrimingScreenScrollRegion) {
    this.rootView = rootView;
    this.permissionPrimingScreenActionButton = permissionPrimingScreenActionButton;
    this.permissionPrimingScreenButtonContainer = permissionPrimingScreenButtonContainer;
    this.permissionPrimingScreenFeatureImage = permissionPrimingScreenFeatureImage;
    this.permissionPrimingScreenGreeting = permissionPrimingScreenGreeting;
    this.permissionPrimingScreenGreetingTitle = permissionPrimingScreenGreetingTitle;
    this.permissionPrimingScreenItemListContainer = permissionPrimingScreenItemListContainer;
    this.permissionPrimingScreenScrollRegion = permissionPrimingScreenScrollRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used for layout params. The attach step below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission_priming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Each step stores the id before searching, so a break leaves it pointing at the missing view.
    // If both the greeting and the scroll region are absent, the greeting is reached first and is
    // the one reported.
    missingId: {
      // Resource ids here are snake_case, while the fields use camelCase versions of the same
      // names.
      id = R.id.permission_priming_screen_action_button;
      Button permissionPrimingScreenActionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenActionButton == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_button_container;
      FrameLayout permissionPrimingScreenButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenButtonContainer == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_feature_image;
      ImageView permissionPrimingScreenFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenFeatureImage == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_greeting;
      TextView permissionPrimingScreenGreeting = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreeting == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_greeting_title;
      TextView permissionPrimingScreenGreetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreetingTitle == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_item_list_container;
      LinearLayout permissionPrimingScreenItemListContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenItemListContainer == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_scroll_region;
      ScrollView permissionPrimingScreenScrollRegion = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenScrollRegion == null) {
        break missingId;
      }

      // All seven lookups succeeded. A root that is not a ConstraintLayout now fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentPermissionPrimingBinding((ConstraintLayout) rootView,
          permissionPrimingScreenActionButton, permissionPrimingScreenButtonContainer,
          permissionPrimingScreenFeatureImage, permissionPrimingScreenGreeting,
          permissionPrimingScreenGreetingTitle, permissionPrimingScreenItemListContainer,
          permissionPrimingScreenScrollRegion);
    }
    // getResourceName turns the numeric id back into a package:type/entry name, so the message
    // shows which layout entry failed to match.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
