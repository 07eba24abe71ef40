/*
 * Wraps the widget layout in typed fields. inflate creates the view tree, can add it to a parent,
 * and passes the root to bind. bind looks up nine children by id under the RelativeLayout root and
 * hands them to the private constructor. The lookups run in a fixed order and stop at the first
 * view not found, which is reported by resource name. The root is exposed twice, through getRoot
 * and through widgetRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton openSeldezo;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final FrameLayout profileWrapper;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sendPicture;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout talkGroup;

  /**
   * Not looked up by id: bind sets it to the same RelativeLayout object as rootView.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull ImageButton openSeldezo, @NonNull ImageView profile1, @NonNull ImageView profile2,
      @NonNull FrameLayout profileWrapper, @NonNull ProgressBar progress,
      @NonNull ImageButton sendPicture, @NonNull TextView status, @NonNull LinearLayout talkGroup,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.name = name;
    this.openSeldezo = openSeldezo;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profileWrapper = profileWrapper;
    this.progress = progress;
    this.sendPicture = sendPicture;
    this.status = status;
    this.talkGroup = talkGroup;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters; attachment happens
    // below, so the returned view stays the layout root.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Order matters for the error. With name and open_seldezo present but profile1 absent, the
      // exception names profile1 and the later ids are never checked.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_seldezo;
      ImageButton openSeldezo = ViewBindings.findChildViewById(rootView, id);
      if (openSeldezo == null) {
        break missingId;
      }

      id = R.id.profile1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = R.id.profile2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = R.id.profile_wrapper;
      FrameLayout profileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileWrapper == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send_picture;
      ImageButton sendPicture = ViewBindings.findChildViewById(rootView, id);
      if (sendPicture == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.talk_group;
      LinearLayout talkGroup = ViewBindings.findChildViewById(rootView, id);
      if (talkGroup == null) {
        break missingId;
      }

      // The root is reused rather than searched for as a child, so this field cannot trigger the
      // missing-view error.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      // Both casts require the given root to be a RelativeLayout; otherwise a ClassCastException
      // is thrown.
      return new WidgetBinding((RelativeLayout) rootView, name, openSeldezo, profile1, profile2,
          profileWrapper, progress, sendPicture, status, talkGroup, widgetRoot);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
