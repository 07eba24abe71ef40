/*
 * Binds the fragment_iap_manage_change layout, whose LinearLayoutEx root holds a ComposeView, and
 * exposes both as typed fields. Inflation creates the view tree without attaching it, optionally
 * adds it to the parent, and passes it to bind. bind finds the ComposeView or throws a
 * NullPointerException naming its resource id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class FragmentIapManageChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentIapChangeComposeView;

  private FragmentIapManageChangeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentIapChangeComposeView) {
    this.rootView = rootView;
    this.fragmentIapChangeComposeView = fragmentIapChangeComposeView;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_iap_manage_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIapManageChangeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The constant is the snake_case layout id, while the field uses the camelCase form.
      // Renaming the id in the layout means this reference must change too.
      id = R.id.fragment_iap_change_compose_view;
      ComposeView fragmentIapChangeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIapChangeComposeView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied view's root is not a
      // LinearLayoutEx.
      return new FragmentIapManageChangeBinding((LinearLayoutEx) rootView,
          fragmentIapChangeComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
