/*
 * Binds the sign-up layout to a typed field; its only required child is a fragment container.
 * inflate builds R.layout.activity_signup and passes its root to bind. bind looks up
 * signup_fragment_container and throws a NullPointerException naming that id if it is absent, so
 * the field is never null in a returned binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView signupFragmentContainer;

  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView signupFragmentContainer) {
    this.rootView = rootView;
    this.signupFragmentContainer = signupFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout parameters. addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the null check throws directly.
    int id = R.id.signup_fragment_container;
    FragmentContainerView signupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (signupFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast succeeds only if the layout's root is a LinearLayout.
    return new ActivitySignupBinding((LinearLayout) rootView, signupFragmentContainer);
  }
}
