/*
 * Wraps the activity_channel_admin_user_list layout in one object: a list with an empty-state
 * text, a name search field with search, previous and next buttons, and a status line inside its
 * wrapper. Both inflate overloads pass the inflated tree to bind, which looks up eight children by
 * id. It returns a binding only when every view is found, otherwise it throws with the first
 * missing id. The root is a LinearLayoutEx, so getRoot returns that type rather than a plain
 * LinearLayout.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.OverscrollListView;

public final class ActivityChannelAdminUserListBinding implements ViewBinding {
  /**
   * Held as LinearLayoutEx; bind casts the root to that class, so a layout whose root is any other
   * class fails there.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final OverscrollListView list;

  @NonNull
  public final ClearButtonEditText nameText;

  @NonNull
  public final ImageButtonEx next;

  @NonNull
  public final ImageButtonEx previous;

  @NonNull
  public final ImageButtonEx search;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusWrapper;

  /**
   * Only bind calls this, with views already checked for null, so nothing is checked again.
   */
  private ActivityChannelAdminUserListBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView empty, @NonNull OverscrollListView list,
      @NonNull ClearButtonEditText nameText, @NonNull ImageButtonEx next,
      @NonNull ImageButtonEx previous, @NonNull ImageButtonEx search, @NonNull TextView status,
      @NonNull LinearLayout statusWrapper) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.nameText = nameText;
    this.next = next;
    this.previous = previous;
    this.search = search;
    this.status = status;
    this.statusWrapper = statusWrapper;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is left unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayoutEx root as the returned view, so bind searches the right tree
    // even when a parent is given for layout params.
    View root = inflater.inflate(R.layout.activity_channel_admin_user_list, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child found by id but of a class other than its field's type throws ClassCastException at
   * assignment, since findChildViewById returns the type inferred from the variable.
   */
  @NonNull
  public static ActivityChannelAdminUserListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups search only below rootView, so views with the same common ids, such as empty or
      // list, in other layouts have no effect; id is set before each lookup so a break reports
      // that view.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      OverscrollListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Layout ids like name_text and status_wrapper map to the camel-case fields nameText and
      // statusWrapper.
      id = R.id.name_text;
      ClearButtonEditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButtonEx next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButtonEx previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButtonEx search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_wrapper;
      LinearLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast to LinearLayoutEx happens here,
      // after every lookup.
      return new ActivityChannelAdminUserListBinding((LinearLayoutEx) rootView, empty, list,
          nameText, next, previous, search, status, statusWrapper);
    }
    // Reached only after a break; getResourceName gives the package:type/entry name of the missing
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
