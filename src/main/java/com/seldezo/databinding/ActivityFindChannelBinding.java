/*
 * Binds the views of the activity_find_channel layout into one object with typed, final fields.
 * inflate turns the layout into a view tree and passes its root to bind. bind looks up nine
 * children by id, casts the root to LinearLayoutEx and hands everything to the private
 * constructor. getRoot then returns that root. A caller keeps the returned binding and reads its
 * public fields instead of making repeated id lookups.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.FocusRememberingFlipper;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.OverscrollListView;
import com.seldezo.ui.TransparentTextView;

public final class ActivityFindChannelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayoutEx.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final FocusRememberingFlipper findChannelFlipper;

  @NonNull
  public final OverscrollListView findChannelList;

  @NonNull
  public final ClearButtonEditText findChannelName;

  @NonNull
  public final TextView findChannelNoChannelsFound;

  @NonNull
  public final TextView findChannelNoChannelsFoundDescription;

  @NonNull
  public final LinearLayoutEx findChannelNoChannelsFoundLayout;

  @NonNull
  public final TransparentTextView findChannelNoChannelsFoundLink;

  @NonNull
  public final ImageButtonEx findChannelSearch;

  @NonNull
  public final OverscrollListView findChannelSuggestionsList;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFindChannelBinding(@NonNull LinearLayoutEx rootView,
      @NonNull FocusRememberingFlipper findChannelFlipper,
      @NonNull OverscrollListView findChannelList, @NonNull ClearButtonEditText findChannelName,
      @NonNull TextView findChannelNoChannelsFound,
      @NonNull TextView findChannelNoChannelsFoundDescription,
      @NonNull LinearLayoutEx findChannelNoChannelsFoundLayout,
      @NonNull TransparentTextView findChannelNoChannelsFoundLink,
      @NonNull ImageButtonEx findChannelSearch,
      @NonNull OverscrollListView findChannelSuggestionsList) {
    this.rootView = rootView;
    this.findChannelFlipper = findChannelFlipper;
    this.findChannelList = findChannelList;
    this.findChannelName = findChannelName;
    this.findChannelNoChannelsFound = findChannelNoChannelsFound;
    this.findChannelNoChannelsFoundDescription = findChannelNoChannelsFoundDescription;
    this.findChannelNoChannelsFoundLayout = findChannelNoChannelsFoundLayout;
    this.findChannelNoChannelsFoundLink = findChannelNoChannelsFoundLink;
    this.findChannelSearch = findChannelSearch;
    this.findChannelSuggestionsList = findChannelSuggestionsList;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when a parent is given. The parent only supplies layout
    // params, and inflate returns the layout's own root instead of the parent, which is the view
    // bind needs. When attachToParent is true the root is added by hand below, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_find_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChannelBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. A break out of the labeled block leaves it
    // at the first child that was not found, and the code after the block turns it into the error
    // message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the first one in this order is reported.
      id = R.id.find_channel_flipper;
      FocusRememberingFlipper findChannelFlipper = ViewBindings.findChildViewById(rootView, id);
      if (findChannelFlipper == null) {
        break missingId;
      }

      id = R.id.find_channel_list;
      OverscrollListView findChannelList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelList == null) {
        break missingId;
      }

      id = R.id.find_channel_name;
      ClearButtonEditText findChannelName = ViewBindings.findChildViewById(rootView, id);
      if (findChannelName == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found;
      TextView findChannelNoChannelsFound = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFound == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_description;
      TextView findChannelNoChannelsFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundDescription == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_layout;
      LinearLayoutEx findChannelNoChannelsFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLayout == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_link;
      TransparentTextView findChannelNoChannelsFoundLink = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLink == null) {
        break missingId;
      }

      id = R.id.find_channel_search;
      ImageButtonEx findChannelSearch = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSearch == null) {
        break missingId;
      }

      id = R.id.find_channel_suggestions_list;
      OverscrollListView findChannelSuggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSuggestionsList == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a LinearLayoutEx.
      return new ActivityFindChannelBinding((LinearLayoutEx) rootView, findChannelFlipper,
          findChannelList, findChannelName, findChannelNoChannelsFound,
          findChannelNoChannelsFoundDescription, findChannelNoChannelsFoundLayout,
          findChannelNoChannelsFoundLink, findChannelSearch, findChannelSuggestionsList);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so a
    // missing list would be reported as "Missing required view with ID:
    // <package>:id/find_channel_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
