/*
 * Wraps the search_suggestion layout, whose LinearLayoutEx root holds one TextView title, so
 * callers reach that title through a field instead of a lookup. Inflating and binding an existing
 * view both go through bind, which either returns the binding or throws naming the missing id.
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
import com.seldezo.ui.LinearLayoutEx;

public final class SearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView searchSuggestionTitle;

  private SearchSuggestionBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView searchSuggestionTitle) {
    this.rootView = rootView;
    this.searchSuggestionTitle = searchSuggestionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Adding to parent
    // happens only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // This is the only required child, so the label block exits either with a binding or with
      // this id set for the error message.
      id = R.id.search_suggestion_title;
      TextView searchSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutEx, or this cast throws ClassCastException before any
      // binding exists.
      return new SearchSuggestionBinding((LinearLayoutEx) rootView, searchSuggestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
