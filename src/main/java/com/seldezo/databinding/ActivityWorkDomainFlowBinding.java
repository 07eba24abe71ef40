/*
 * Binds the activity_work_domain_flow layout to typed fields. Either inflate overload builds the
 * view tree and passes its root to bind, which looks up the single required child, a
 * FragmentContainerView, and wraps it together with the root. The root FrameLayout is stored
 * twice: in the private rootView that getRoot returns, and in the public root field. Both refer to
 * the same object, because bind takes both from one cast of its argument.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityWorkDomainFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FragmentContainerView workDomainFlowNavigation;

  private ActivityWorkDomainFlowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull FragmentContainerView workDomainFlowNavigation) {
    this.rootView = rootView;
    this.root = root;
    this.workDomainFlowNavigation = workDomainFlowNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the layout's own root, never the parent passed to inflate, so callers can add it to
    // a container or set it as content.
    return rootView;
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and layout params from the root tag are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated root instead of
    // the parent, so bind always receives this layout's own root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_work_domain_flow, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDomainFlowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.work_domain_flow_navigation;
      FragmentContainerView workDomainFlowNavigation = ViewBindings.findChildViewById(rootView, id);
      if (workDomainFlowNavigation == null) {
        break missingId;
      }

      return new ActivityWorkDomainFlowBinding((FrameLayout) rootView, root,
          workDomainFlowNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
