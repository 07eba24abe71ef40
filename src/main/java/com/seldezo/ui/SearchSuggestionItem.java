/*
 * Shows one search suggestion, a recent or popular query string, as a contact list row. The query
 * text and its suggestion type are fixed at construction and exposed through getters. getView2
 * binds the text into a recycled or newly inflated suggestion layout.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;

class SearchSuggestionItem extends ContactListItem {

	/**
	 * The query is stored as given and shown verbatim, with no null-to-empty change.
	 */
	private final String text;
	/**
	 * The type tells whether the suggestion came from recent or popular searches and is exposed to
	 * callers through getType.
	 */
	private final SearchSuggestionType type;
	private final boolean isDivider;

	public SearchSuggestionItem(String q, boolean isDivider, SearchSuggestionType type, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames nameResolver, SignInManager signInManager) {
		super(firebaseConfig, getActiveAccountUseCase, nameResolver, signInManager);
		this.text = q;
		this.isDivider = isDivider;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public SearchSuggestionType getType() {
		return type;
	}

	@Override
	public View getView2(View convertView, ViewGroup parent) {
		// Inflate the view.

		View v = convertView;
		// A new layout is inflated only when there is no view to reuse and a parent is present;
		// otherwise a null convertView leads to a null result.
		if ((v == null) && (parent != null)) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(R.layout.search_suggestion, null);
		}
		if (v == null) {
			return null;
		}

		// Update the view.

		TextView title = (TextView)v.findViewById(R.id.search_suggestion_title);
		if (title != null) {
			// Setting the text on every bind overwrites whatever a recycled view showed before.
			title.setText(this.text);
		}
		return v;
	}

	@Override
	public int getViewType() {
		// The view type is the ordinal of SEARCH_SUGGESTION, so adapters reuse only views of this
		// layout for these rows.
		return ListItemType.SEARCH_SUGGESTION.ordinal();
	}

	public enum SearchSuggestionType {
		RECENT,
		POPULAR,
	}
}
