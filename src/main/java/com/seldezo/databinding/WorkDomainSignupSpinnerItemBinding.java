/*
 * Wraps the work_domain_signup_spinner_item layout, whose root is itself a TextView, so bind needs
 * no child lookups and only checks and casts the view it is given.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

public final class WorkDomainSignupSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WorkDomainSignupSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDomainSignupSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDomainSignupSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.work_domain_signup_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDomainSignupSpinnerItemBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null view is rejected here with a NullPointerException
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView fails this cast.
    return new WorkDomainSignupSpinnerItemBinding((TextView) rootView);
  }
}
