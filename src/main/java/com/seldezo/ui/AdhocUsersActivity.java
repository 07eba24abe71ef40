/*
 * Lets the user pick contacts across the two pages of a ViewFlipper. On page 0, eligible users are
 * listed and tapping a row adds or removes its name in selectedNames. Page 1 lists the selected
 * users whose isAdhocSupported is false, and their rows are toggled through checkedNames. Events,
 * search and selection changes set stale flags, and a list is rebuilt or redrawn at once only when
 * its page is showing; otherwise showPage does it on arrival. Search text is debounced through the
 * SafeHandler, and the app bar items are rebuilt after each state change. Subclasses supply
 * titles, the visibility rule and the create, send and skip actions.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.LogHelper;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.User;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.Counter;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AdhocUsersActivity extends AdhocUsersActivityBase implements SearchController.SearchCallbacks, SafeHandlerEvents {

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout, so every later path, including an early finish, has a handler
		// for search debouncing.
		handler = new SafeHandler(this);
		try {
			setContentView(R.layout.activity_adhoc_users);
			flipper = findViewById(R.id.flipper);
			View mainContainer = flipper.getChildAt(0);
			View selectedContainer = flipper.getChildAt(1);
			mainList = mainContainer.findViewById(R.id.list);
			emptyTextView = mainContainer.findViewById(R.id.text);
			selectedList = selectedContainer.findViewById(R.id.list);
			supportTextView = selectedContainer.findViewById(R.id.text);
			// Throwing here sends any missing view into the catch below, which logs and finishes
			// the activity instead of failing later.
			if (emptyTextView == null || mainList == null || selectedList == null || supportTextView == null) {
				throw new Exception("broken layout");
			}
		} catch (Throwable ex) {
			LogHelper.logException("Can't start " + getActivityName() + " activity", ex);
			finish();
			return;
		}
		// No user list is built while the contact manager reports it is not ready, so the activity
		// closes.
		if (!_contactManager.isReady()) {
			finish();
			return;
		}
		// Captured once here. When true, users without ad hoc support can't be selected and are
		// listed after a divider instead of going to page 1.
		seldezoWorkMode = accounts.getLastAccount().isPending();
		AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
			// The row id, not the position, is used as the adapter index, and it is bounds-checked
			// so an id outside the current items is ignored.
			int n = (int)id;
			ListAdapter adapter = UiUtils.toListAdapter(parent);
			if (adapter == null || n < 0 || n >= adapter.getCount()) {
				return;
			}
			dismissDialog();
			Object item = adapter.getItem(n);
			if (item instanceof ContactListItem) {
				// One listener serves both pages: on page 0 a tap changes the selection, and on
				// page 1 it flips the check on a selected user.
				if (parent == mainList) {
					toggleSelected(view, (ContactListItem)item);
				} else if (parent == selectedList) {
					toggleChecked(view, (ContactListItem)item);
				}
			}
		};
		mainList.setOnItemClickListener(listener);
		selectedList.setOnItemClickListener(listener);
		// A long press on page 1 opens the select-all menu and always consumes the press.
		selectedList.setOnItemLongClickListener((parent, view, position, id) -> {
			showSelectionMenu((int)id);
			return true;
		});
		applyListStyle();
		// Sets the empty and support texts, marks both lists stale and fills the title and menu
		// for the initial page.
		onPttStop();
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// Up first closes search or returns to page 0, and only when neither applies does it
		// finish the activity.
		if (id == android.R.id.home) {
			if (!handleBack()) {
				finish();
			}
			return true;
		}
		if (id == R.id.menu_next) {
			showSelectionPage();
			return true;
		}
		if (id == R.id.menu_skip) {
			onSkipClicked();
			return true;
		}
		if (id == R.id.menu_create) {
			onCreateClicked();
			return true;
		}
		if (id == R.id.menu_send) {
			onSendClicked();
			return true;
		}
		if (id == R.id.menu_search_user) {
			startSearch();
			return true;
		}
		return false;
    }

	@Override
    public void onResume() {
		super.onResume();
		analytics.trackScreen(getAnalyticsName());
	}

	@Override
    public void onPause() {
		super.onPause();
		// Only a finishing activity ends the search here; an ordinary pause keeps it open.
		if (isFinishing()) {
			stopSearch();
		}
	}

    @Override
    public void onNavigationModeChanged() {
		super.onNavigationModeChanged();
		applyListStyle();
		// Dropping the adapters forces the next refresh to build new rows and adapters in the new
		// style, instead of redrawing old rows.
		mainList.setAdapter(null);
		selectedList.setAdapter(null);
		markMainListStale();
		markSelectedListStale();
	}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// Built lazily on the first menu pass; after that, updateMenu keeps menuItems current.
		if (menuItems == null) {
			menuItems = buildMenuItems();
		}
		for (AppBarItem menuItem : menuItems) {
			MenuItem item = menu.add(Menu.NONE, menuItem.getId(), menu.size(), menuItem.getText());
			item.setShowAsAction(menuItem.getMode());
			if (menuItem.getIcon() != null) {
				// Items with an icon also get an app bar button, which shows its text only when
				// the mode includes SHOW_AS_ACTION_WITH_TEXT.
				addActionBarButton(item, (menuItem.getMode() & MenuItem.SHOW_AS_ACTION_WITH_TEXT) != 0, true, menuItem.getIcon(), ImageColorScheme.APPBAR, menuItem.getButtonEvents());
			}
			item.setEnabled(menuItem.getEnabled());
		}
		return true;
	}

    public abstract String getAnalyticsName();

	@Override
	public void onEvent(Event event) {
		super.onEvent(event);
		switch (event.getType()) {
		// Both lists are marked for a full rebuild, not just a redraw.
		case 69:
			markMainFiltered();
			markSelectedFiltered();
			break;
		case 7:
			// Lists are redrawn only when the change touches users; other contact list changes are
			// ignored.
			if (((ContactListChangedEvent)event).hasUserChanges()) {
				markMainListStale();
				markSelectedListStale();
			}
			break;
		}
	}

	@Override
	public void onPttStop() {
		super.onPttStop();
		markMainListStale();
		markSelectedListStale();
		// Starts with the no-users string; updateEmptyText then chooses between it and the
		// no-matches string.
		emptyTextView.setText(_locale.getString("adhoc_no_users"));
		updateEmptyText();
		supportTextView.setText(_locale.getString("adhoc_no_support_desc"));
		updateTitle();
		updateMenu();
	}

	@Override
	public void finishActivity() {
		// Back first closes search or returns to page 0; the activity finishes only when neither
		// applies.
		if (handleBack()) {
			return;
		}
		super.finishActivity();
	}

	/**
	 * Rechecks each selected name against the active account's contact list. Invalid, unconfirmed
	 * or deleted users are left out, and so are users without ad hoc support in work mode. With no
	 * active account the result is an empty array.
	 */
	public String[] getSelectedNames() {
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return new String[0];
		}
		ContactList cl = account.getContactList();
		List<String> list = null;
		for (int i = 0; i < selectedNames.size(); i++) {
			String name = selectedNames.get(i);
			User contact = cl.findUser(name);
			if (contact != null && contact.isValid() &&
				contact.isConfirmed() && !contact.isDeleted() && (!seldezoWorkMode || contact.isAdhocSupported())) {
				if (list == null) {
					list = new ArrayList<>();
				}
				list.add(contact.getName());
			}
		}
		return StringUtils.toStringArray(list);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Applies a debounced query only if the search is still open, so a message left over from
		// a closed search can't refilter the lists with old text.
		case MSG_SEARCH_QUERY:
			SearchController presenter = getPresenter();
			if (presenter != null && presenter.isSearching()) {
				searchQuery = (String)msg.obj;
				markMainFiltered();
				markSelectedFiltered();
				updateEmptyText();
			}
			break;
		}
	}

	@Override
	public void onQueryChanged(String query) {
		SearchController presenter = getPresenter();
		if (presenter != null && presenter.isSearching()) {
			// Each change cancels the pending query and reschedules it, so only text left
			// unchanged for SEARCH_DELAY_MS filters the lists. An empty query becomes null, which
			// updateEmptyText treats as no search.
			handler.removeMessages(MSG_SEARCH_QUERY);
			Message msg = handler.obtainMessage(MSG_SEARCH_QUERY, StringUtils.nullIfEmpty(query));
			handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
		}
	}

	@Override
	public String getHint() {
		return ServiceLocator.getLocalizer().getString("search_in_users");
	}

	@Override
	public int getMaxLength() {
		return 64;
	}

	/**
	 * Names chosen on page 0, kept sorted case-insensitively so that addSorted, removeSorted and
	 * findSorted work on it. buildUserRows drops names that are no longer listed.
	 */
	protected final List<String> selectedNames = new ArrayList<>();

	public abstract void onCreateClicked();

	public abstract void onSendClicked();

	public abstract void onSkipClicked();

	public abstract boolean isVisibleContact(Contact contact);

	public abstract boolean isLoadingUsers();

	public abstract String getTitleText();

	public abstract String getActivityName();

	public abstract String getCreateTitle();

	private boolean canSkip() {
		return true;
	}

    @Inject protected UiManager uiManager;
    @Inject protected Accounts accounts;
	@Inject protected AnalyticsController analytics;
    @Inject protected Lazy<MessageEnvironment> messageEnvironment;

	/**
	 * Sends the localized no-support alert to each page 1 user who is checked, meaning their name
	 * is absent from checkedNames. Names missing from the last account's contact list are skipped.
	 */
	public void sendNoSupportAlerts() {
		String text = _locale.getString("adhoc_no_support_alert");
		for (int i = 0; i < visibleNames.size(); i++) {
			String name = visibleNames.get(i);
			if (CollectionUtils.findEqual(StringHelper.getIgnoreCaseComparator(), checkedNames, name) == null) {
				User contact = accounts.getLastAccount().getContactList().findUser(name);
				if (contact != null) {
					messageEnvironment.get().sendText(contact, text, null);
				}
			}
		}
	}

	/**
	 * Debounce delay between the last query change and filtering.
	 */
	private static final int SEARCH_DELAY_MS = 100;
	private static final int MSG_SEARCH_QUERY = 1;
	private ViewFlipper flipper;
	private OverscrollListView mainList;
	private OverscrollListView selectedList;
	private TextView emptyTextView;
	private TextView supportTextView;

	private boolean seldezoWorkMode;

	/**
	 * Null when no search text is active; buildUserRows uses it as the row filter.
	 */
	private String searchQuery;
	/**
	 * A plain stale flag needs only a redraw of the existing rows, while a filter stale flag needs
	 * the rows built again. Each is cleared when its list refreshes.
	 */
	private boolean mainListStale;
	private boolean selectedListStale;
	private boolean mainListFilterStale;
	private boolean selectedListFilterStale;
	/**
	 * Selected names of users without ad hoc support, sorted case-insensitively; these are the
	 * rows of page 1.
	 */
	private final List<String> visibleNames = new ArrayList<>();
	/**
	 * Inverted: holds the page 1 names the user has unchecked, sorted case-insensitively, so an
	 * empty list means every row is checked.
	 */
	private final List<String> checkedNames = new ArrayList<>();
	/**
	 * Count of eligible users from the last buildUserRows run, ignoring the search filter; it
	 * gates the search item and picks the empty text.
	 */
	private int userCount = 0;

	private SafeHandler handler;
	private ArrayList<AppBarItem> menuItems;
	/**
	 * Ends an open search and drops any pending query. Unless the activity is finishing, it also
	 * clears the query so both lists are rebuilt unfiltered. Returns true only when a search was
	 * open and the activity isn't finishing, which lets handleBack consume the press.
	 */
	private boolean stopSearch() {
		SearchController presenter = getPresenter();
		if (presenter != null && presenter.isSearching()) {
			presenter.beginSearch(null);
			handler.removeMessages(MSG_SEARCH_QUERY);
			// A finishing activity skips the list and menu work, since nothing will be shown
			// again.
			if (isFinishing()) {
				return false;
			}
			if (!StringUtils.isNullOrEmpty(searchQuery)) {
				searchQuery = null;
				markMainFiltered();
				markSelectedFiltered();
				updateEmptyText();
			}
			updateMenu();
			return true;
		}
		return false;
	}

	private void startSearch() {
		SearchController presenter = getPresenter();
		if (presenter != null) {
			// The menu is updated only when the presenter accepts the search, which removes the
			// search item.
			if (presenter.beginSearch(this)) {
				updateMenu();
			}
		}
	}

	private void updateTitle() {
		if (flipper == null) {
			return;
		}
		if (flipper.getDisplayedChild() == 1) {
			setTitle(_locale.getString("adhoc_no_support_title"));
		} else {
			setTitle(getTitleText());
		}
	}

	/**
	 * Rebuilds the rows when the filter changed or no adapter or items exist yet; otherwise it
	 * only redraws. Needs a live activity with bound views.
	 */
	private void refreshMainList() {
		if (!isAlive() || mainList == null || emptyTextView == null) {
			return;
		}
		ListAdapter adapter = UiUtils.toListAdapter(mainList);
		if (mainListFilterStale || adapter == null || adapter.getItems() == null) {
			// While users are loading, the flags stay set, so a later mark or page switch retries
			// the rebuild.
			if (isLoadingUsers()) {
				return;
			}
			mainListFilterStale = false;
			mainListStale = false;
			List<ListAdapter.Item> items = buildUserRows(searchQuery);
			if (adapter != null) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ListAdapter();
				adapter.setItems(items);
				mainList.setAdapter(adapter);
			}
			// With no rows, the empty text takes the list's place.
			mainList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
			emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			mainListStale = false;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Deferred while page 0 is hidden; showPage refreshes it on return.
	 */
	private void markMainListStale() {
		mainListStale = true;
		if (getDisplayedPage() == 0) {
			refreshMainList();
		}
	}

	public void markMainFiltered() {
		mainListFilterStale = true;
		if (getDisplayedPage() == 0) {
			refreshMainList();
		}
	}

	private void markSelectedFiltered() {
		selectedListFilterStale = true;
		if (getDisplayedPage() == 1) {
			refreshSelectedList();
		}
	}

	private void refreshSelectedList() {
		if (!isAlive() || selectedList == null) {
			return;
		}
		ListAdapter adapter = UiUtils.toListAdapter(selectedList);
		// buildSelectedRows returns null when there is no active account or no name on page 1.
		if (selectedListFilterStale || adapter == null || adapter.getItems() == null) {
			selectedListFilterStale = false;
			selectedListStale = false;
			List<ListAdapter.Item> items = buildSelectedRows();
			if (!isAlive()) {
				return;
			}
			if (adapter != null) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ListAdapter();
				adapter.setItems(items);
				selectedList.setAdapter(adapter);
			}
		} else {
			selectedListStale = false;
			List<ListAdapter.Item> items = adapter.getItems();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					// Redraw path: each row's check is reset from checkedNames, so the list
					// cleared by selectAll checks every shown row.
					CheckableContactItem item = (CheckableContactItem)items.get(i);
					String name = item.getStatus();
					boolean checked = CollectionUtils.findEqual(StringHelper.getIgnoreCaseComparator(), checkedNames, name) == null;
					item.setChecked(checked, null);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void markSelectedListStale() {
		selectedListStale = true;
		if (getDisplayedPage() == 1) {
			refreshSelectedList();
		}
	}

	private boolean hasSelectedNames() {
		return selectedNames.size() > 0;
	}

	private boolean hasSelectedNamesForNext() {
		return selectedNames.size() > 0;
	}

	/**
	 * True when at least one page 1 row is checked. Example: 3 visible names with 2 unchecked
	 * gives 2 < 3, so Send is enabled.
	 */
	private boolean hasUnselectedVisible() {
		return checkedNames.size() < visibleNames.size();
	}

	/**
	 * Clearing the inverted list checks every page 1 row. It does nothing until that page has an
	 * adapter with items.
	 */
	private void selectAll() {
		if (selectedList == null) {
			return;
		}
		ListAdapter adapter = UiUtils.toListAdapter(selectedList);
		if (adapter == null || adapter.getItems() == null) {
			return;
		}
		checkedNames.clear();
		markSelectedListStale();
		updateMenu();
	}

	/**
	 * Returns an empty bar outside the foreground. Page 0 offers search when not searching and
	 * there are more than one eligible user, then Next if some selected user lacks support, or
	 * Create if none does. Page 1 offers Skip and Send.
	 */
	private ArrayList<AppBarItem> buildMenuItems() {
		ArrayList<AppBarItem> items = new ArrayList<>();
		if (!_uiManager.isInForeground()) {
			return items;
		}
		SearchController presenter = getPresenter();
		if (presenter == null || !presenter.isSearching()) {
			if (flipper != null && flipper.getDisplayedChild() == 0) {
				if (userCount > 1) {
					items.add(new AppBarItem(R.id.menu_search_user, _locale.getString("search_in_users"),
						MenuItem.SHOW_AS_ACTION_ALWAYS, "ic_search", null, true));
				}
			}
		}
		// Next appears only when page 1 would have rows, and is enabled once anything is selected.
		if (showNextOption()) {
			items.add(new AppBarItem(R.id.menu_next, _locale.getString("button_next"),
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT, "ic_next_step", null, hasSelectedNamesForNext()));
		}
		if (isOnSelectionPage()) {
			items.add(new AppBarItem(R.id.menu_skip, _locale.getString("button_skip"),
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT, "ic_cancel", null, canSkip()));
		}
		if (showCreateOption()) {
			items.add(new AppBarItem(R.id.menu_create, getCreateTitle(),
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT, "ic_accept", null, hasSelectedNames()));
		}
		if (showSendOption()) {
			items.add(new AppBarItem(R.id.menu_send, _locale.getString("button_send"),
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT, "ic_accept", null, hasUnselectedVisible()));
		}
		return items;
	}

	private void updateMenu() {
		ArrayList<AppBarItem> items = buildMenuItems();
		// Invalidating only on a change, judged by AppBarItem.equals, avoids redrawing the bar on
		// every state update.
		if (menuItems == null || !menuItems.equals(items)) {
			menuItems = items;
			supportInvalidateOptionsMenu();
		}
	}

	private boolean showCreateOption() {
		return flipper != null && flipper.getDisplayedChild() == 0 && visibleNames.isEmpty();
	}

	private boolean showNextOption() {
		if (flipper == null) {
			return false;
		}
		if (flipper.getDisplayedChild() != 0) {
			return false;
		}
		return !visibleNames.isEmpty();
	}

	private boolean showSendOption() {
		return flipper != null && flipper.getDisplayedChild() == 1;
	}

	/**
	 * Flips one page 1 row by removing or inserting its name at the lower-bound index, which keeps
	 * checkedNames sorted. Example: with checkedNames [bob], tapping Bob finds index 0 holding an
	 * equal name, removes it, and the row becomes checked.
	 */
	private void toggleChecked(View view, ContactListItem item) {
		if (!(item instanceof CheckableContactItem)) {
			return;
		}
		Contact contact = item.getContact();
		if (contact == null) {
			return;
		}
		String name = contact.getName();
		int index = CollectionUtils.lowerBoundIndex(checkedNames, StringHelper.getIgnoreCaseComparator(), name);
		if (index < 0 || index > checkedNames.size()) {
			return;
		}
		boolean remove = (index < checkedNames.size()) && (StringHelper.getIgnoreCaseComparator().compare(name, checkedNames.get(index)) == 0);
		if (remove) {
			checkedNames.remove(index);
		} else {
			checkedNames.add(index, name);
		}
		// names in checkedNames are the unchecked ones
		((CheckableContactItem)item).setChecked(remove, view);
		updateMenu();
	}

	/**
	 * Flips a page 0 row and keeps selectedNames and visibleNames in step. In work mode, rows of
	 * unsupported users don't react. Otherwise, selecting an unsupported user also adds them to
	 * page 1 and marks that page for a rebuild.
	 */
	private void toggleSelected(View view, ContactListItem item) {
		if (!(item instanceof CheckableContactItem)) {
			return;
		}
		Contact contact = item.getContact();
		if (contact == null) {
			return;
		}
		if (seldezoWorkMode && !contact.isAdhocSupported()) {
			return;
		}
		CheckableContactItem ci = (CheckableContactItem)item;
		boolean wasChecked = ci.isChecked();
		boolean isChecked = !wasChecked;
		String name = contact.getName();
		if (isChecked) {
			CollectionUtils.addSorted(StringHelper.getIgnoreCaseComparator(), selectedNames, name);
		} else {
			CollectionUtils.removeSorted(StringHelper.getIgnoreCaseComparator(), selectedNames, name);
		}
		if (!seldezoWorkMode && !contact.isAdhocSupported()) {
			if (isChecked) {
				CollectionUtils.addSorted(StringHelper.getIgnoreCaseComparator(), visibleNames, name);
				selectedListFilterStale = true;
			} else {
				// Only a name that was actually removed changes page 1, so the rebuild flag is set
				// just then.
				if (CollectionUtils.removeSorted(StringHelper.getIgnoreCaseComparator(), visibleNames, name) != null) {
					selectedListFilterStale = true;
				}
			}
		}
		ci.setChecked(isChecked, view);
		updateMenu();
	}

	/**
	 * Opens a one-item select-all menu. It is skipped when every page 1 row is already checked,
	 * which is when checkedNames is empty.
	 */
	private void showSelectionMenu(final int position) {
		final OverscrollListView listView = selectedList;
		if (listView == null) {
			return;
		}
		dismissDialog();
		ListAdapter adapter = UiUtils.toListAdapter(listView);
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		if (checkedNames.isEmpty()) {
			return;
		}
		ArrayList<Counter> counters = new ArrayList<>();
		ListPickerDialog dialog = new ListPickerDialog(true, true) {
			@Override
			public int getItemCount() {
				// The entry list is rebuilt on each count, so every callback below reads the same
				// single entry.
				counters.clear();
				counters.add(new Counter(R.id.menu_select_all));
				return counters.size();
			}

			@Override
			public boolean isItemEnabled(int n) {
				return n >= 0 && n < counters.size() && counters.get(n).getValue() == R.id.menu_select_all;
			}

			@Override
			public void bindItemView(View itemView, int i) {
				ImageView iconView = itemView.findViewById(R.id.info_icon);
				TextView textView = itemView.findViewById(R.id.name_text);
				textView.setText((i >= 0 && i < counters.size() && counters.get(i).getValue() == R.id.menu_select_all) ? _locale.getString("menu_select_all") : null);
				iconView.setVisibility(View.GONE);
				boolean enabled = isItemEnabled(i);
				iconView.setEnabled(enabled);
				itemView.setEnabled(enabled);
			}

			@Override
			public void onHide() {
				// Clears the stored dialog only if it is still this one, so a newer dialog keeps
				// its reference.
				AdhocUsersActivity.this.clearDialogIfCurrent(getDialog());
			}

			@Override
			public void onItemClicked(View view, int i) {
				if (i >= 0 && i < counters.size() && counters.get(i).getValue() == R.id.menu_select_all) {
					selectAll();
				}
			}
		};
		setCurrentDialog(dialog.showDialog(this, null, R.layout.menu_check));
	}

	/**
	 * Switches the flipper, sliding in from the right when moving to a higher page. Stale lists on
	 * the target page are refreshed before it appears, and leaving page 0 ends any search.
	 */
	private void showPage(int newPage) {
		if (flipper == null) {
			return;
		}
		int oldPage = flipper.getDisplayedChild();
		if (oldPage == newPage) {
			return;
		}
		Animation inAnimation = null;
		Animation outAnimation = null;
		if (isAnimationEnabled()) {
			try {
				inAnimation = AnimationUtils.loadAnimation(this, newPage > oldPage ? R.anim.ani_in_from_right : R.anim.ani_in_from_left);
				outAnimation = AnimationUtils.loadAnimation(this, newPage > oldPage ? R.anim.ani_out_to_left : R.anim.ani_out_to_right);
				long duration = UiUtils.getScaledIconSize(getApplicationContext());
				inAnimation.setDuration(duration);
				outAnimation.setDuration(duration);
				inAnimation.setInterpolator(new DecelerateInterpolator());
				outAnimation.setInterpolator(new DecelerateInterpolator());
			} catch (Throwable ignored) {
				inAnimation = null;
				outAnimation = null;
			}
		}
		if (newPage == 0) {
			if (mainListStale || mainListFilterStale) {
				refreshMainList();
			}
		} else {
			stopSearch();
			if (selectedListStale || selectedListFilterStale) {
				refreshSelectedList();
			}
		}
		flipper.setInAnimation(inAnimation);
		flipper.setOutAnimation(outAnimation);
		flipper.setDisplayedChild(newPage);
		updateMenu();
		updateTitle();
	}

	private void showMainPage() {
		showPage(0);
	}

	private void showSelectionPage() {
		stopSearch();
		showPage(1);
	}

	private boolean isOnSelectionPage() {
		if (flipper == null) {
			return false;
		}
		return 1 == flipper.getDisplayedChild();
	}

	/**
	 * Returns -1 when the flipper is not bound; that matches no page, so no mark call refreshes.
	 */
	private int getDisplayedPage() {
		if (flipper != null) {
			return flipper.getDisplayedChild();
		}
		return -1;
	}

	private String getSupportDividerText() {
		return _locale.getString("adhoc_no_support_divider");
	}

	/**
	 * Folds over the last account's contacts. It skips contacts that are invalid, unconfirmed or
	 * deleted, have type other than 0 or status 0, or that isVisibleContact accepts. Every
	 * remaining user counts toward userCount even if the filter hides it. selectedNames is
	 * replaced by the selected names still listed, and visibleNames by those among them lacking
	 * support.
	 */
	private List<ListAdapter.Item> buildUserRows(final String filter) {
		Account account = accounts.getLastAccount();
		ContactList cl = account.getContactList();
		final List<ListAdapter.Item> supported = new ArrayList<>();
		final List<ContactListItem> unsupported = new ArrayList<>();
		boolean lightTheme = isLightTheme();
		final List<String> sortedSelectedNames = new ArrayList<>();
		final List<String> sortedVisibleNames = new ArrayList<>();
		userCount = (Integer) cl.fold(0, (contact, userCount) -> {
			if (!contact.isValid() || contact.getType() != 0 || !contact.isConfirmed() || contact.isDeleted()
					|| contact.getStatus() == 0 || isVisibleContact(contact)) {
				return userCount;
			}
			// In work mode, unsupported users get rows without a check and are listed after the
			// supported ones.
			if (!contact.isAdhocSupported() && seldezoWorkMode) {
				unsupported.add(createContactRow(contact, lightTheme, false, false));
			} else {
				String name = contact.getName();
				boolean checked = CollectionUtils.findSorted(StringHelper.getIgnoreCaseComparator(), selectedNames, name) != null;
				if (checked) {
					sortedSelectedNames.add(name);
					if (!contact.isAdhocSupported()) {
						sortedVisibleNames.add(name);
					}
				}
				// The filter limits only the rows; the selection bookkeeping above runs for every
				// eligible user.
				if (contact.matchesSearch(filter, null)) {
					supported.add(createContactRow(contact, lightTheme, true, checked));
				}
			}
			userCount = userCount + 1;
			return userCount;
		});
		sortedSelectedNames.sort(StringHelper.getIgnoreCaseComparator());
		CollectionUtils.swapContents(selectedNames, sortedSelectedNames);
		sortedVisibleNames.sort(StringHelper.getIgnoreCaseComparator());
		// Page 1 is marked for a rebuild only if its set of names changed.
		if (!visibleNames.equals(sortedVisibleNames)) {
			CollectionUtils.swapContents(visibleNames, sortedVisibleNames);
			selectedListFilterStale = true;
		}
		Compare comparator = ContactListItem.newComparator(true, filter, _displayNamesProvider.get());
		if (!supported.isEmpty()) {
			supported.sort(comparator);
		}
		unsupported.sort(comparator);
		boolean hasInvisibles = false;
		// Matching unsupported rows follow one divider, which is added before the first of them,
		// and a footer closes the section. Example: two unsupported users with one matching yields
		// divider, that row, then the footer.
		for (ContactListItem item : unsupported) {
			Contact contact = item.getContact();
			if (contact == null || !contact.matchesSearch(filter, null)) {
				continue;
			}
			if (!hasInvisibles) {
				supported.add(ContactListItem.newTextRow(getSupportDividerText(), null, _accessibilityManager.isEnabled(), 0, lightTheme, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				hasInvisibles = true;
			}
			supported.add(item);
		}
		if (hasInvisibles) {
			String footer = _locale.getString(accounts.getLastAccount().isPending() ? "adhoc_no_support_footer_zellowork" : "adhoc_no_support_footer_consumer");
			supported.add(new FooterLinkItem(footer, null));
		}
		return supported;
	}

	/**
	 * A checkVisible of false hides the check on rows that can't be selected.
	 */
	private CheckableContactItem createContactRow(Contact info, boolean lightTheme, boolean checkVisible, boolean checked) {
		CheckableContactItem item = new CheckableContactItem(
				_firebaseConfigProvider.get(),
				_activeAccount.get(),
				_displayNamesProvider.get(),
				_signInManager.get());
		item.bind(info, ContactListItem.ListMode.CONTACT_LIST, true, lightTheme);
		item.setCheckable(true);
		item.setCheckVisible(checkVisible);
		item.setChecked(checked, null);
		return item;
	}

	/**
	 * Builds one checkable row per visibleNames entry, using a placeholder contact for names no
	 * longer in the contact list. A row is checked unless its name is in checkedNames.
	 * checkedNames is then replaced by the unchecked names still on page 1, which drops stale
	 * entries.
	 */
	private List<ListAdapter.Item> buildSelectedRows() {
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return null;
		}
		ContactList cl = account.getContactList();
		boolean lightTheme = isLightTheme();
		List<ListAdapter.Item> rows = null;
		List<String> sortedNames = new ArrayList<>();
		for (int i = 0; i < visibleNames.size(); i++) {
			String name = visibleNames.get(i);
			User contact = cl.findUser(name);
			if (contact == null) {
				contact = new UserContact(name);
			}
			// Stays null when visibleNames is empty, so the caller gets null.
			if (rows == null) {
				rows = new ArrayList<>();
			}
			CheckableContactItem row = new CheckableContactItem(
					_firebaseConfigProvider.get(),
					_activeAccount.get(),
					_displayNamesProvider.get(),
					_signInManager.get());
			row.bind(contact, ContactListItem.ListMode.CONTACT_LIST, true, lightTheme);
			row.setCheckable(true);
			boolean checked = CollectionUtils.findEqual(StringHelper.getIgnoreCaseComparator(), checkedNames, name) == null;
			if (!checked) {
				sortedNames.add(name);
			}
			row.setChecked(checked, null);
			rows.add(row);
		}
		sortedNames.sort(StringHelper.getIgnoreCaseComparator());
		CollectionUtils.swapContents(checkedNames, sortedNames);
		Compare comparator = ContactListItem.newComparator(true, _displayNamesProvider.get());
		if (rows != null) {
			rows.sort(comparator);
		}
		return rows;
	}

	/**
	 * Both lists share one divider style and use the same overscroll at the top and bottom.
	 */
	private void applyListStyle() {
		Drawable gradient = _uiManager.getListDivider(false, true, true);
		int pendingCount = _uiManager.getListDividerHeight();
		int topOverscroll = _uiManager.getListOverscroll();
		mainList.setDivider(gradient);
		mainList.setDividerHeight(pendingCount);
		mainList.setBaseTopOverscroll(topOverscroll);
		mainList.setBaseBottomOverscroll(topOverscroll);
		selectedList.setDivider(gradient);
		selectedList.setDividerHeight(pendingCount);
		selectedList.setBaseTopOverscroll(topOverscroll);
		selectedList.setBaseBottomOverscroll(topOverscroll);
	}

	/**
	 * Example: with 5 users and the query zz the text reads no matches; with no query, or with no
	 * users, it reads no users.
	 */
	private void updateEmptyText() {
		String text = (userCount <= 0 || searchQuery == null) ?
			_locale.getString("adhoc_no_users") :
			_locale.getString("adhoc_no_matches");
		emptyTextView.setText(text);
	}

	/**
	 * Returns true when back was consumed by closing search or by leaving page 1.
	 */
	private boolean handleBack() {
		if (stopSearch()) {
			return true;
		}
		if (getDisplayedPage() == 1) {
			showMainPage();
			return true;
		}
		return false;
	}
}
