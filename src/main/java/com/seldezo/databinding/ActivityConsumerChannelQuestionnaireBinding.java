/*
 * Binds the activity_consumer_channel_questionnaire layout to typed fields: two RecyclerViews, a
 * TextView and the LinearLayout root. inflate creates the view tree and hands it to bind. bind
 * resolves each id below the root in a fixed order and stops at the first one that is absent. The
 * public root field and the private rootView end up as the same object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityConsumerChannelQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  /**
   * Same object as rootView, exposed publicly. bind gets it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerView workRecyclerView;

  private ActivityConsumerChannelQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryRecyclerView, @NonNull LinearLayout root,
      @NonNull TextView subtitle, @NonNull RecyclerView workRecyclerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.root = root;
    this.subtitle = subtitle;
    this.workRecyclerView = workRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_consumer_channel_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids are checked in this order: categoryRecyclerView, subtitle, workRecyclerView. If both
      // subtitle and workRecyclerView were absent, id would still hold R.id.subtitle at the break,
      // so only subtitle would be reported.
      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches the root's descendants, not the
      // root itself. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.workRecyclerView;
      RecyclerView workRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workRecyclerView == null) {
        break missingId;
      }

      return new ActivityConsumerChannelQuestionnaireBinding((LinearLayout) rootView,
          categoryRecyclerView, root, subtitle, workRecyclerView);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
