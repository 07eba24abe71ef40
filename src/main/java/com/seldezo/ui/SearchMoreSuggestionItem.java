/*
 * Renders a single row inviting more recent-search suggestions as a contact list item. The row
 * reuses a recycled view when one is given, otherwise inflates its own layout, then fills the
 * title with a localized string. It reports its own view type so adapters recycle it only with
 * matching rows.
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
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;

class SearchMoreSuggestionItem extends ContactListItem {

	private final boolean isDivider;

	public SearchMoreSuggestionItem(boolean isDivider, FirebaseConfig firebaseConfig, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames nameResolver, SignInManager signInManager) {
		super(firebaseConfig, getActiveAccountUseCase, nameResolver, signInManager);
		this.isDivider = isDivider;
	}

	@Override
	public View getView2(View convertView, ViewGroup parent) {
		// Inflate the view.

		View v = convertView;
		// A recycled view is bound as it is. A new layout is inflated only when a parent supplies
		// a context, so a null convertView with a null parent returns null.
		if ((v == null) && (parent != null)) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(R.layout.search_suggestion_more, null);
		}
		if (v == null) {
			return null;
		}

		// Update the view.

		TextView title = (TextView)v.findViewById(R.id.search_suggestion_title_more);
		if (title != null) {
			// The label is looked up by localizer key on every bind. A layout without the title
			// view is returned unchanged.
			title.setText(ServiceLocator.getLocalizer().getString("add_channel_recent_searches_more"));
		}
		return v;
	}

	@Override
	public int getViewType() {
		// The enum ordinal keeps this row's view type separate from plain suggestion rows, so
		// convertView is always this layout.
		return ListItemType.SEARCH_SUGGESTION_MORE.ordinal();
	}
}
