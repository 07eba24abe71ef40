/*
 * Binds the activity_consumer_upsell layout, a LinearLayout root with a Button and an
 * OverscrollListView, to typed final fields. inflate builds the tree and passes it to bind. bind
 * resolves both children under the root, button first, and constructs the binding only if both are
 * present. getRoot returns the same root that was bound.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.OverscrollListView;

public final class ActivityConsumerUpsellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button consumerUpsellButton;

  @NonNull
  public final OverscrollListView consumerUpsellContentListView;

  private ActivityConsumerUpsellBinding(@NonNull LinearLayout rootView,
      @NonNull Button consumerUpsellButton,
      @NonNull OverscrollListView consumerUpsellContentListView) {
    this.rootView = rootView;
    this.consumerUpsellButton = consumerUpsellButton;
    this.consumerUpsellContentListView = consumerUpsellContentListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView below. With attachToParent true, a
    // null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_consumer_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerUpsellBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The button is resolved before the list view, so when both are missing the error names
      // consumerUpsellButton.
      id = R.id.consumerUpsellButton;
      Button consumerUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellButton == null) {
        break missingId;
      }

      id = R.id.consumerUpsellContentListView;
      OverscrollListView consumerUpsellContentListView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellContentListView == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The cast adds one more requirement: the
      // layout's top element must be a LinearLayout.
      return new ActivityConsumerUpsellBinding((LinearLayout) rootView, consumerUpsellButton,
          consumerUpsellContentListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
