/*
 * Wraps the search_suggestion_more layout: a LinearLayoutEx root with a single TextView reached
 * through searchSuggestionTitleMore. Each inflate overload hands its result to bind, and bind can
 * also be called on a view inflated elsewhere. A missing child makes bind throw with that child's
 * resource name.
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

public final class SearchSuggestionMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView searchSuggestionTitleMore;

  private SearchSuggestionMoreBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView searchSuggestionTitleMore) {
    this.rootView = rootView;
    this.searchSuggestionTitleMore = searchSuggestionTitleMore;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent alone decides the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_suggestion_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionMoreBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in {@code id}.
    int id;
    missingId: {
      // The id differs from search_suggestion_title in the sibling layout, so a view from one
      // layout cannot be bound by the other's bind.
      id = R.id.search_suggestion_title_more;
      TextView searchSuggestionTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTitleMore == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutEx; any other root type throws
      // ClassCastException.
      return new SearchSuggestionMoreBinding((LinearLayoutEx) rootView, searchSuggestionTitleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
