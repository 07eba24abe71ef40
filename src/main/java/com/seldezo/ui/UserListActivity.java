/*
 * A base class for contact-list screens. Subclasses supply rows, title and empty text, event
 * handling and item menus, while this class owns loading and list styling. refresh posts loadItems
 * to a named task and applies the result on the UI thread. A pendingLoads count drives the loading
 * presenter. onCreate wires the long-press menu, reads the intent, sets texts and style, then
 * starts the first load.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;

import java.util.List;

public abstract class UserListActivity extends ActionBarListActivity {

	public abstract List<? extends ListAdapter.Item> loadItems(
		String searchCriteria,
		boolean accessibilityEnabled,
		boolean touchModeOn,
		boolean isLightTheme);

	public abstract void onContactClicked(
		View selectedView, 
		ContactListItem contactItem, 
		Contact contact, 
		String contactName);

	/**
	 * 
	 * Returns screen title, according to the current state.
	 */
	public abstract String getTitleText(LanguageManager lm);
	
	public abstract String getEmptyText(LanguageManager lm);
	
	public abstract void handleEvent(Event e);
	
	public abstract void handleIntent(Intent intent, Bundle savedInstanceState);
	
	public abstract void showItemMenu(int itemIndex);
	
	public abstract String getScreenName();
	
	public abstract String getSearchQuery();

	public void refresh() {
		if (!isAlive()) {
			return;
		}

		pendingLoads++;
		// The presenter is switched on here only while no adapter exists, before the first load
		// lands; later reloads keep the old rows visible.
		if (getListAdapter() == null) {
			if (pendingLoads > 0) {
				setPresenterEnabled(true);
			} else {
				setPresenterEnabled(false);
			}
		}
		
		// Accessibility and theme are read here and captured, while the navigation-key check runs
		// inside the posted task.
		final boolean accessibilityEnabled = this._accessibilityManager.isEnabled();
		final boolean isLightTheme = isLightTheme();
		ServiceLocator.getPowerManager().postNamed(() -> {
			final List<? extends ListAdapter.Item> items = loadItems(
					getSearchQuery(),
					accessibilityEnabled, 
					!hasSoftNavigationKeys(),
					isLightTheme);

			runOnUiThread(() -> {
				// The count drops before the liveness check, so a load that ends after the
				// activity dies still leaves the count balanced.
				pendingLoads--;
				if (!isAlive()) {
					return;
				}
				
				ListAdapter adapter = getListAdapter();
				if (adapter != null) {
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				} else {
					adapter = new ListAdapter();
					adapter.setItems(items);
					setListAdapter(adapter);
				}
				// The list and the empty view are shown one at a time: null or empty items show
				// only the empty view.
				getListView().setVisibility((items != null) && !items.isEmpty() ? View.VISIBLE : View.GONE);
				getEmptyView().setVisibility((items == null) || items.isEmpty() ? View.VISIBLE : View.GONE);
				
				// Two overlapping refreshes take the count to 2. The first to finish drops it to 1
				// and the presenter stays on; the second drops it to 0 and hides the presenter.
				if (pendingLoads > 0) {
					setPresenterEnabled(true);
				} else {
					setPresenterEnabled(false);
				}
			});		
		}, "refresh");
	}

	public void refreshAdapter() {
		if (!isAlive()) {
			return;
		}

		BaseAdapter adapter = getListAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Detaching and reattaching the same adapter makes the list rebuild its row views. Unlike
	 * refresh, this does not call loadItems.
	 */
	public void reloadAdapter() {
		ListAdapter adapter = getListAdapter();
		setListAdapter(null);
		if (adapter != null) {
			setListAdapter(adapter);
		}
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		ListAdapter la = getListAdapter();
		
		// The row id, not the position, is the index given to getItem. A non-contact row, a null
		// contact or a null name ends the click.
		Object listItem = la.getItem((int)id);
		if (!(listItem instanceof ContactListItem)) {
			return;
		}
		
		ContactListItem contactItem = (ContactListItem)listItem;
		Contact contact = contactItem.getContact();
		if (contact == null) {
			return;
		}
		
		String contactName = contact.getName();
		if (contactName == null) {
			return;
		}
		
		onContactClicked(view, contactItem, contact, contactName);
	}

	@Override
	public void onAccessibilityChanged(boolean on) {
		reloadAdapter();
	}
	
	@Override
	public void onNavigationModeChanged() {
		super.onNavigationModeChanged();
		applyListStyle();
		reloadAdapter();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The empty view is detached from the list, and refresh sets its visibility instead; it
		// starts hidden until the first load completes.
		getListView().setEmptyView(null);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showItemMenu((int)id);
				return true;
			}
		});
		
		getEmptyView().setVisibility(View.GONE);
		
		// handleIntent runs before refresh, so state taken from the intent is ready when loadItems
		// first runs.
		handleIntent(getIntent(), savedInstanceState);
		
		// Applies the title and empty text now; onPttStop also reloads the adapter.
		onPttStop();

		applyListStyle();
		
		refresh();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ContactListItem.recycleListView(this.getListView());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return false;
	}
	
	@Override
	public void onPttStop() {
		LanguageManager lm = ServiceLocator.getLocalizer();
		this.setTitle(getTitleText(lm));
		getEmptyView().setText(getEmptyText(lm));
		reloadAdapter();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		final String screenName = getScreenName();
		if (screenName != null) {
			ServiceLocator.getAnalytics().trackScreen(screenName);
		}
	}

	@Override
	public void onEvent(Event e) {
		super.onEvent(e);
		
		switch (e.getType()) {
			// Event type 69 only rebuilds row views and is not passed to handleEvent.
			case 69:
				reloadAdapter();
				return;
			default:
				handleEvent(e);
		}
	}

	private int pendingLoads;
	
	private void applyListStyle() {
		final OverscrollListView lv = getListView();
		if (lv == null) {
			return;
		}
		
		Drawable d = _uiManager.getListDivider(true, true, false);
		int h = _uiManager.getListDividerHeight();
		int o = _uiManager.getListOverscroll();

		// Save scroll position
		int pos = lv.getFirstVisiblePosition();

		lv.setDivider(d);
		lv.setDividerHeight(h);
		
		// Apply saved scroll position
		lv.setSelection(pos);

		lv.setBaseTopOverscroll(o);
		lv.setBaseBottomOverscroll(o);
	}
}
