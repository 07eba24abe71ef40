/*
 * Lets the user find channels by name and open a chosen one in the profile screen. A two-page
 * flipper is the hub: page 1 lists search suggestions (suggestions for typed text, or recent plus
 * trending searches) and page 0 lists channel results or an empty-state message. Typing posts a
 * delayed handler message that asks for suggestions. Submitting a query saves it as a recent
 * search and starts a ChannelSearch kept in channelRequest; its callbacks move to the UI thread
 * and apply results only while that request is still the current one. The lists and scroll
 * positions go into the saved-state Bundle as JSON strings and are rebuilt from it on restore.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.ChannelSearch;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.SearchSuggestions;
import com.seldezo.client.core.events.ChannelSwitchEvent;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.ErrorEvent;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.platform.DefaultCustomization;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.IntentExtras;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.Counter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONArray;

public class FindChannelActivity extends FindChannelActivityBase {

	/**
	 * showMode maps SUGGEST to flipper page 1 and CHANNEL to page 0.
	 */
	public enum SearchMode {
		SUGGEST, CHANNEL,
	}

	/**
	 * Debounce delay: onQueryTextChanged removes any queued MSG_SEARCH2 before posting a new one
	 * this far ahead, so suggestions are requested only after the text has been unchanged for a
	 * full second.
	 */
	private final static int SEARCH_DELAY_MS2 = 1000;
	private final static int MSG_SEARCH2 = 1;

	/**
	 * Keys for the saved-state Bundle; the channel and search lists are stored as JSON array
	 * strings under these keys.
	 */
	private final static String KEY_CHANNELS = "channels";
	private final static String KEY_SUGGEST_SEARCHES = "suggestSearches";
	private final static String KEY_TRENDING_SEARCHES = "trendingSearches";
	private final static String KEY_RECENT_SEARCHES = "recentChannelSearches";
	private final static String KEY_SHOW_ALL_RECENTS = "showAllRecents";
	private final static String KEY_FLIPPER_CHILD = "flipperDisplayedChild";
	/**
	 * The two scroll keys hold the Parcelables returned by each ListView's onSaveInstanceState.
	 */
	private final static String KEY_CHANNEL_SCROLL = "channelScrollPosition";
	private final static String KEY_SUGGEST_SCROLL = "suggestScrollPosition";

	protected @Inject Lazy<LoginServerConnector> loginServerConnectorProvider;

	private ListView suggestionsList;
	private LinearLayout noChannelsLayout;
	private TextView noChannelsText;
	private TextView noChannelsDescription;
	private TextView noChannelsLink;
	
	private OverscrollListView channelList;
	private FocusRememberingFlipper flipper;
	private String pendingQuery;
	private List<Channel> channels;
	private List<String> suggestSearches;
	private List<String> trendingSearches;
	private List<String> recentSearches;

	/**
	 * The channel search in flight. Result callbacks compare their own request with this field, so
	 * output from a replaced or cleared request is dropped.
	 */
	private ChannelSearch channelRequest;

	private SafeHandler searchHandler;

	/**
	 * False means a recents list longer than MAX_VISIBLE_RECENTS is collapsed behind a "more" row.
	 * Tapping that row sets it to true, and clearing the recents resets it.
	 */
	private boolean showAllRecents = false;

	private static final int MAX_VISIBLE_RECENTS = 3;

	private EventSource searchSource;

	/**
	 * The last mode passed to showMode; restoreSearch and the channel-switch event handler read
	 * it.
	 */
	private SearchMode currentMode;

	/**
	 * Maps typed text to the suggestions received for it, so retyping a query that already has an
	 * answer skips the delay and the request. Entries are only added, so it lasts as long as this
	 * activity instance.
	 */
	private final Map<String, List<String>> suggestCache = new HashMap<String, List<String>>();

	/**
	 * With the field null, no callback's request == channelRequest check can pass, so late results
	 * from the old search are ignored.
	 */
	private void clearRequest() {
		channelRequest = null;
	}

	@Override
	public void onPttStop() {
		// Reapplies every localized string on the screen, including the empty-state texts.
		LanguageManager localizer = ServiceLocator.getLocalizer();
		setTitle(localizer.getString("add_channel_title"));
		searchButton.setContentDescription(localizer.getString("button_search"));
		searchEdit.setHint(UiUtils.toCharSequence(localizer.getString("add_channel_enter_name")));
		updateEmptyState();
	}

	private void clearRecentSearches() {
		showAllRecents = false;
		// Clears both the in-memory list and the list stored in the current account's settings, so
		// the recents stay gone after a restart.
		AccountSettings settings = _accounts.get().getCurrentAccount().getSettings();
		recentSearches.clear();
		settings.clearRecentChannelSearches();
		updateAdapter();
	}

	/**
	 * Opens a one-entry dialog whose only action clears all recent searches. Entries are menu ids
	 * wrapped in Counter and read back through getValue.
	 */
	private void showRecentsMenu() {
		final ArrayList<Counter> items = new ArrayList<Counter>();
		items.add(new Counter(R.id.menu_delete_all_recent_searches));
		final LanguageManager loc = ServiceLocator.getLocalizer();
		setCurrentDialog(new ListPickerDialog(true, true) {
			@Override
			public void onItemClicked(View view, int position) {
				if (position < 0 || position > items.size()) {
					return;
				}
				int resId = items.get(position).getValue();
				if (resId == R.id.menu_delete_all_recent_searches) {
					clearRecentSearches();
				}
			}

			@Override
			public void bindItemView(View view, int position) {
				ImageView icon = (ImageView) view.findViewById(R.id.info_icon);
				TextView text = (TextView) view.findViewById(R.id.name_text);
				int resId = 0;
				String code = null;
				String title = null;
				// A position outside the item range binds an empty row with its icon hidden.
				if (position < 0 || position >= items.size()) {
					code = null;
					title = null;
				} else {
					resId = items.get(position).getValue();
					if (resId == R.id.menu_delete_all_recent_searches) {
						title = loc.getString("menu_delete_all_recent_searches");
						code = "ic_clear_text";
					}
				}
				text.setText(title);
				icon.setVisibility(code != null ? View.VISIBLE : View.GONE);
				ThemedImages.setIcon4(icon, code);
				icon.setEnabled(true);
				view.setEnabled(true);
			}

			@Override
			public int getItemCount() {
				return items.size();
			}
		}.showDialog(this, loc.getString("add_channel_recent_searches"), R.layout.menu_check));
	}

	private void loadTrendingSearches() {
		startSearch(null, DefaultCustomization.SearchType.TRENDING);
	}

	/**
	 * Rebuilds the suggestion page. If suggestSearches is non-null, even when empty, it alone is
	 * shown and the recents and trending sections are hidden. Otherwise the page shows a
	 * recent-searches header and rows (collapsed as showAllRecents says), an optional "more" row,
	 * then a trending header and rows.
	 */
	private void updateAdapter() {
		ArrayList<ListAdapter.Item> items = new ArrayList<ListAdapter.Item>();
		LanguageManager loc = ServiceLocator.getLocalizer();
		boolean lightTheme = isLightTheme();
		List<String> popularSearches = suggestSearches;
		if (popularSearches != null) {
			for (int i = 0; i < popularSearches.size(); i++) {
				items.add(ContactListItem.newSearchRow(popularSearches.get(i), lightTheme, SearchSuggestionItem.SearchSuggestionType.POPULAR, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
			}
		} else {
			List<String> recents = recentSearches;
			if ((recents != null) && (recents.size() > 0)) {
				items.add(ContactListItem.newTextRow(loc.getString("add_channel_recent_searches"), null, isAccessibilityEnabled(), 0, lightTheme, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				// A collapsed list shows one row less than the limit and a "more" row instead
				int count = showAllRecents ? recents.size() : (recents.size() > MAX_VISIBLE_RECENTS) ? MAX_VISIBLE_RECENTS - 1 : recents.size();
				// With MAX_VISIBLE_RECENTS of 3 and five collapsed recents, count is 3 - 1 = 2,
				// and the more row added below makes three rows. With exactly three recents, count
				// is 3 and no more row is added.
				for (int i = 0; i < count ; i++) {
					String str = recents.get(i);
					items.add(ContactListItem.newSearchRow(str, lightTheme, SearchSuggestionItem.SearchSuggestionType.RECENT, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				}
				if (!showAllRecents && (recents.size() > MAX_VISIBLE_RECENTS)) {
					items.add(ContactListItem.newPlaceholderRow(lightTheme, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				}
			}
			List<String> searches = trendingSearches;
			if ((searches != null) && (searches.size() > 0)) {
				items.add(ContactListItem.newTextRow(loc.getString("add_channel_trending_searches"), null, isAccessibilityEnabled(), 0, lightTheme, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				for (int i = 0; i < searches.size(); i++) {
					items.add(ContactListItem.newSearchRow(searches.get(i), lightTheme, SearchSuggestionItem.SearchSuggestionType.POPULAR, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				}
			}
		}
		// The first call creates and attaches an adapter. Later calls recycle the old rows before
		// swapping in the new ones.
		ListAdapter adapter = UiUtils.toListAdapter(suggestionsList);
		if (adapter == null) {
			adapter = new ListAdapter();
			adapter.setItems(items);
			suggestionsList.setAdapter(adapter);
		} else {
			ContactListItem.recycleItems(adapter.getItems());
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void stopSearch() {
		clearRequest();
	}

	/**
	 * Sets the text of the no-results panel. If the current request reports isFailed(), it shows
	 * only an error line. Otherwise it shows the no-channels text with a link that empties the
	 * search field and returns to the suggestion page.
	 */
	private void updateEmptyState() {
		LanguageManager loc = ServiceLocator.getLocalizer();
		// A null channelRequest counts as not failed, so the regular no-channels text is shown.
		if ((channelRequest != null) && channelRequest.isFailed()) {
			noChannelsDescription.setVisibility(View.GONE);
			noChannelsLink.setVisibility(View.GONE);
			noChannelsText.setText(loc.getString("add_channel_search_error"));
		} else {
			noChannelsDescription.setVisibility(View.VISIBLE);
			noChannelsLink.setVisibility(View.VISIBLE);
			noChannelsText.setText(loc.getString("add_channel_no_channels_found"));
			noChannelsDescription.setText(loc.getString("add_channel_no_channels_found_description"));
			Clickify.setClickText(noChannelsLink, loc.getString("add_channel_no_channels_found_link"), null,
					(view, span) -> {
						searchEdit.setText("");
						showMode(false, SearchMode.SUGGEST);
					});
		}
	}

	private void setSuggestSearches(List<String> searches) {
		suggestSearches = searches;
		updateAdapter();
	}

	private void setTrendingSearches(List<String> trending) {
		trendingSearches = trending;
		updateAdapter();
	}

	@Override
	public void clearResults() {
		suggestionsList.setSelection(0);
	}

	@Override
	public void releaseResources() {
		noChannelsText = null;
		clearRequest();
		channelRequest = null;
		Handler handler = searchHandler;
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH2);
		}
	}

	/**
	 * Adds the query through the account settings, then reloads the whole list from the settings.
	 * The list shown is therefore whatever the settings return, not a local append.
	 */
	private void saveRecentSearch(String text) {
		AccountSettings settings = _accounts.get().getCurrentAccount().getSettings();
		settings.addRecentChannelSearch(text);
		setRecentSearches(settings.getRecentChannelSearches());
	}

	/**
	 * Starts a channel search for the query and stores it as channelRequest. Without an active
	 * account nothing starts, and channelRequest keeps whatever performSearch's clearRequest left,
	 * which is null.
	 */
	private void searchChannels(String query) {
		String url = DefaultCustomization.buildFindChannelsUrl(query, true, true, true, false, null);
		Account account = (Account)_activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		channelRequest = new ChannelSearch() {
			@Override
			public void onSearchResults(final ChannelSearch request, final String text, final List<Channel> results) {
				// Callbacks may come from another thread, so the work moves to the UI thread and
				// is skipped once the activity is no longer alive or is finishing.
				runOnUiThread(() -> {
					if (!isAlive() || isFinishing()) {
						return;
					}
					// Identity check: only the request that is still current may replace the shown
					// results.
					if (request == channelRequest) {
						setChannels(results);
					}
				});
			}

			@Override
			public void onSearchFailed(final ChannelSearch request, final String query) {
				if (channelRequest == null) {
					return;
				}
				runOnUiThread(() -> {
					if (!isAlive() || isFinishing()) {
						return;
					}
					if (request == channelRequest) {
						pendingQuery = null;
						// Null channels make resetSearch build an empty list. Because
						// channelRequest is still this request, updateEmptyState can pick the
						// error text.
						setChannels((List<Channel>) null);
					}
				});
			}
		};
		channelRequest.search(url);
	}

	/**
	 * Rebuilds the results adapter from channels and shows the results page. Only ChannelContact2
	 * entries become rows, and null or empty channels give zero rows, so showMode displays the
	 * no-channels panel.
	 */
	@Override
	public void resetSearch() {
		if (channelList == null) {
			return;
		}
		List<Channel> searchChannels = channels;
		ListAdapter adapter = UiUtils.toListAdapter(channelList);
		if (adapter == null) {
			adapter = new ListAdapter();
		}
		ArrayList<ListAdapter.Item> items = new ArrayList<ListAdapter.Item>();
		if ((searchChannels != null) && (searchChannels.size() > 0)) {
			final boolean lightTheme = isLightTheme();
			for (int i = 0; i < searchChannels.size(); i++) {
				Channel channel = searchChannels.get(i);
				if (channel instanceof ChannelContact2) {
					items.add(ContactListItem.newChannelRow((ChannelContact2) channel, ContactListItem.ListMode.ADD_CHANNEL, false, lightTheme, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get()));
				}
			}
		}
		List<ListAdapter.Item> oldItems = adapter.getItems();
		adapter.setItems(items);
		// The old rows are recycled only after the adapter stops holding them.
		ContactListItem.recycleItems(oldItems);
		channelList.setAdapter(adapter);
		showMode(true, SearchMode.CHANNEL);
	}

	@Override
	public void restoreSearch() {
		// The results list is rebuilt only if the results page was the mode last shown.
		if (currentMode == SearchMode.CHANNEL) {
			resetSearch();
		}
	}

	private void requestSuggestions(final String query) {
		startSearch(query, DefaultCustomization.SearchType.SUGGEST);
	}

	/**
	 * Binds the views and wires the listeners. On a fresh start it loads the recents, requests
	 * trending searches and shows the suggestion page. After recreation those steps are skipped,
	 * because onRestoreInstanceState fills the same state from the Bundle.
	 */
	@Override
	public void initialize(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find_channel);
		flipper = (FocusRememberingFlipper)findViewById(R.id.find_channel_flipper);
		searchEdit = (ClearButtonEditText)findViewById(R.id.find_channel_name);
		searchButton = (ImageButton)findViewById(R.id.find_channel_search);
		channelList = (OverscrollListView)findViewById(R.id.find_channel_list);
		noChannelsLayout = (LinearLayout)findViewById(R.id.find_channel_no_channels_found_layout);
		noChannelsText = (TextView)findViewById(R.id.find_channel_no_channels_found);
		noChannelsDescription = (TextView)findViewById(R.id.find_channel_no_channels_found_description);
		noChannelsLink = (TextView)findViewById(R.id.find_channel_no_channels_found_link);
		suggestionsList = (ListView)findViewById(R.id.find_channel_suggestions_list);
		// Tapping a channel row opens ProfileActivity in ADD mode, with the channel's fields as
		// extras and request code 13. Rows that are not channel contacts are ignored.
		channelList.setOnItemClickListener((adapter, view, position, id) -> {
			Object item = adapter.getAdapter().getItem(position);
			if (!(item instanceof ContactListItem)) {
				return;
			}
			Contact contact = ((ContactListItem)item).getContact();
			if (!(contact instanceof Channel)) {
				return;
			}
			Channel channel = (Channel)contact;
			Intent intent = new Intent(FindChannelActivity.this, ProfileActivity.class);
			intent.putExtra("type", ProfileActivity.ProfileMode.ADD.toString());
			intent.putExtra("contact_name", channel.getName());
			intent.putExtra("contact_type", channel.getType());
			intent.putExtra("channel_info", true);
			intent.putExtra("channel_about", channel.getDescription());
			intent.putExtra("channel_owner", channel.getOwner());
			intent.putExtra("channel_subscribers", channel.getSubscriberCount());
			intent.putExtra("channel_type", channel.getChannelType().getLevel());
			intent.putExtra("channel_pass_protected", channel.isPasswordProtected());
			intent.putExtra("context", this.searchSource);
			Account account = _activeAccount.get().invoke();
			// Without an active account the tap does nothing and no activity starts.
			if (account != null) {
				Profile profile = null;
				// A channel already in the contact list uses its stored profile. Otherwise a
				// cached profile is used only if its created time equals that of the search
				// result's profile, so a cached copy that does not match is dropped.
				Contact existingChannel = account.getContactList().findContact(channel);
				if (existingChannel != null) {
					profile = existingChannel.getProfile();
				} else {
					profile = _uiManager.getProfileCache().loadProfile(StringUtils.nullToEmpty(channel.getName()), account.getPhone(), channel.getType());
					Profile channelProfile = channel.getProfile();
					if ((profile == null) || (channelProfile == null) || (profile.getCreatedTime() != channelProfile.getCreatedTime())) {
						profile = null;
					}
				}
				// The profile JSON is attached only when the created time is exactly 1 or greater
				// than 2. Values of 0, 2 and below 0 send no profile.
				if ((profile != null) && ((profile.getCreatedTime() == 1L) || (profile.getCreatedTime() > 2L))) {
					intent.putExtra("contact_profile", profile.toJson().toString());
				}
				startActivityForResult(intent, 13);
			}
		});
		// Any edit marks the next search as typed by the user. A suggestion tap overrides this
		// afterwards.
		TextViewKt.doOnTextChanged(searchEdit, (text, start, before, count) -> {
			searchSource = EventSource.SEARCH_CHANNEL;
			return Unit.INSTANCE;
		});
		suggestionsList.setOnItemClickListener((adapter, view, position, id) -> {
			Object item = adapter.getAdapter().getItem(position);
			if (!(item instanceof ContactListItem)) {
				return;
			}
			// The "more" row expands the collapsed recents in place. A suggestion row fills the
			// search field and runs the search right away.
			if (item instanceof SearchMoreSuggestionItem) {
				showAllRecents = true;
				updateAdapter();
			} else if (item instanceof SearchSuggestionItem) {
				final SearchSuggestionItem suggestion = (SearchSuggestionItem)item;
				String text = suggestion.getText();
				if (text == null) {
					return;
				}
				searchEdit.setText(text);
				// This must come after setText, because setText fires the text-change listener,
				// which resets searchSource to SEARCH_CHANNEL.
				searchSource = suggestion.getType() == SearchSuggestionItem.SearchSuggestionType.POPULAR ? EventSource.POPULAR : EventSource.SEARCH_CHANNEL;
				performSearch(text);
				// Puts the cursor at the end of the inserted text.
				searchEdit.setSelection(ImageUtils.nullToEmptyChars(searchEdit.getText()).length());
			}
		});
		// A long press opens the clear-recents menu only when recents exist, the row is a
		// suggestion, the row id lies within the recents count (and within the visible limit when
		// the list is collapsed), and no typed suggestions are shown. It always returns true, so
		// the long press is always consumed.
		suggestionsList.setOnItemLongClickListener(
			new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					if (recentSearches == null) {
						return true;
					}
					if (recentSearches.isEmpty()) {
						return true;
					}
					Object item = parent.getAdapter().getItem(position);
					if (!(item instanceof SearchSuggestionItem)) {
						return true;
					}
					if (id > recentSearches.size()) {
						return true;
					}
					if (!showAllRecents && (recentSearches.size() > MAX_VISIBLE_RECENTS) && (id >= MAX_VISIBLE_RECENTS)) {
						return true;
					}
					List<String> ss = suggestSearches;
					if ((ss != null) && (ss.size() > 0)) {
						return true;
					}
					showRecentsMenu();
					return true;
				}
			});
		// onQueryTextChanged uses this handler without a null check, so it must exist before the
		// first text change is delivered.
		searchHandler = new SafeHandler(this);
		if (savedInstanceState == null) {
			setRecentSearches(_accounts.get().getCurrentAccount().getSettings().getRecentChannelSearches());
			loadTrendingSearches();
			showMode(false, SearchMode.SUGGEST);
		}
	}

	@Override
	public void performSearch(String newQuery) {
		clearRequest();
		saveRecentSearch(newQuery);
		// A null flipper means initialize has not bound the views yet, so no page change or search
		// is attempted.
		if (flipper != null) {
			if (ImageUtils.isNullOrEmpty((CharSequence) newQuery)) {
				setPresenterEnabled(false);
				showMode(true, SearchMode.SUGGEST);
			} else {
				setPresenterEnabled(true);
				searchChannels(newQuery);
			}
		}
		Handler handler = searchHandler;
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH2);
		}
	}

	@Override
	public void onQueryTextChanged(String newText) {
		channels = null;
		showMode(true, SearchMode.SUGGEST);
		if (newText.equals("")) {
			suggestSearches = null;
			searchHandler.removeMessages(MSG_SEARCH2);
			updateAdapter();
			return;
		}
		if (suggestCache.containsKey(newText)) {
			suggestSearches = suggestCache.get(newText);
			updateAdapter();
			return;
		}
		Handler handler = searchHandler;
		if (handler != null) {
			handler.removeMessages(MSG_SEARCH2);
			handler.sendMessageDelayed(handler.obtainMessage(MSG_SEARCH2, newText), SEARCH_DELAY_MS2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 14 from the launched screen is passed on to this activity's caller, and this
		// activity closes. Other codes only reach super.
		if (resultCode == 14) {
			setResult(14, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Flipper child 0 restores CHANNEL mode and any other child restores SUGGEST. Each list
		// below is parsed on its own. A list that fails to parse is logged and leaves its field
		// unchanged; channels, trending and typed suggestions are written only when they were
		// non-null.
		int showId = savedInstanceState.getInt(KEY_FLIPPER_CHILD);
		SearchMode mode = showId == 0 ? SearchMode.CHANNEL : SearchMode.SUGGEST;  
		showMode(false, mode);
		String str = savedInstanceState.getString(KEY_CHANNELS);
		try {
			JSONArray json = new JSONArray(str);
			ArrayList<Channel> rchannels = new ArrayList<Channel>();
			for (int i = 0; i < json.length(); i++) {
				ChannelContact2 channel = ChannelContact2.fromJson2(json.getJSONObject(i));
				rchannels.add(channel);
			}
			// setChannels also rebuilds the results list and shows the results page through
			// resetSearch.
			setChannels(rchannels);
		} catch (Exception ex) {
			LogHelper.logException("Error parsing channels", ex);
		}
		channelList.onRestoreInstanceState(IntentExtras.getParcelableAs(savedInstanceState, KEY_CHANNEL_SCROLL, Parcelable.class));
		str = savedInstanceState.getString(KEY_RECENT_SEARCHES);
		try {
			JSONArray json = new JSONArray(str);
			ArrayList<String> rsuggest = new ArrayList<String>();
			for (int i = 0; i < json.length(); i++) {
				rsuggest.add(json.getString(i));
			}
			recentSearches = rsuggest;
		} catch (Exception ex) {
			LogHelper.logException("Error parsing suggest searches", ex);
		}
		str = savedInstanceState.getString(KEY_TRENDING_SEARCHES);
		try {
			JSONArray json = new JSONArray(str);
			ArrayList<String> ts = new ArrayList<String>();
			for (int i = 0; i < json.length(); i++) {
				ts.add(json.getString(i));
			}
			trendingSearches = ts;
		} catch (Exception ex) {
			LogHelper.logException("Error parsing trending searches", ex);
		}
		// Typed suggestions are restored only when the search field has text, matching
		// onQueryTextChanged, which nulls them for empty text.
		if (!ImageUtils.isNullOrEmpty(searchEdit.getText())) {
			str = savedInstanceState.getString(KEY_SUGGEST_SEARCHES);
			try {
				JSONArray json = new JSONArray(str);
				ArrayList<String> rsuggest = new ArrayList<String>();
				for (int i = 0; i < json.length(); i++) {
					rsuggest.add(json.getString(i));
				}
				suggestSearches = rsuggest;
			} catch (Exception ex) {
				LogHelper.logException("Error parsing suggest searches", ex);
			}
		}
		showAllRecents = savedInstanceState.getBoolean(KEY_SHOW_ALL_RECENTS);
		// One rebuild after all lists are restored. The scroll position is restored afterwards, so
		// it applies to the filled list.
		updateAdapter();
		suggestionsList.onRestoreInstanceState(IntentExtras.getParcelableAs(savedInstanceState, KEY_SUGGEST_SCROLL, Parcelable.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceLocator.getAnalytics().trackScreen("FindChannel");
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the same keys that onRestoreInstanceState reads. Channels are written through
		// each Channel's toJson, and the restore side reads them back with
		// ChannelContact2.fromJson2.
		outState.putInt(KEY_FLIPPER_CHILD, flipper.getDisplayedChild());
		List<Channel> schannels = channels;
		if (schannels != null) {
			JSONArray json = new JSONArray();
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = channels.get(i);
				json.put(channel.toJson());
			}
			outState.putString(KEY_CHANNELS, json.toString());
		}
		outState.putParcelable(KEY_CHANNEL_SCROLL, channelList.onSaveInstanceState());
		JSONArray json = new JSONArray();
		for (int i = 0; i < recentSearches.size(); i++) {
			json.put(recentSearches.get(i));
		}
		outState.putString(KEY_RECENT_SEARCHES, json.toString());
		if (trendingSearches != null) {
			json = new JSONArray();
			for (int i = 0; i < trendingSearches.size(); i++) {
				json.put(trendingSearches.get(i));
			}
			outState.putString(KEY_TRENDING_SEARCHES, json.toString());
		}
		if (suggestSearches != null) {
			json = new JSONArray();
			for (int i = 0; i < suggestSearches.size(); i++) {
				json.put(suggestSearches.get(i));
			}
			outState.putString(KEY_SUGGEST_SEARCHES, json.toString());
		}
		outState.putParcelable(KEY_SUGGEST_SCROLL, suggestionsList.onSaveInstanceState());
		outState.putBoolean(KEY_SHOW_ALL_RECENTS, showAllRecents);
	}

	@Override
	public void onEvent(Event evt) {
		super.onEvent(evt);
		if (flipper == null) {
			return;
		}
		switch (evt.getType()) {
		case 4:
			int errorId = ((ErrorEvent)evt).getErrorCode();
			switch (errorId)
			{
			case 15:
				LanguageManager localizer = ServiceLocator.getLocalizer();
				String message = localizer.getString("add_channel_duplicate");
				showToast(message, getErrorIcon());
				break;
			}
			break;
		case 101:
			if (!isAlive()) {
				return;
			}
			OverscrollListView list = this.channelList;
			if (list == null) {
				return;
			}
			ListAdapter adapter = UiUtils.toListAdapter(list);
			if (adapter == null) {
				return;
			}
			List<ListAdapter.Item> items = adapter.getItems();
			if (items == null) {
				return;
			}
			for (int i = 0; i < items.size(); i++) {
				Contact c = ((ContactListItem)items.get(i)).getContact();
				if ((c == null) || (c.getType() != 1)) {
					continue;
				}
				if (c.matchesName(((ChannelSwitchEvent)evt).getChannel())) {
					// The loop breaks right after the removal, so the shifted indexes are never
					// visited.
					items.remove(i);
					adapter.notifyDataSetChanged();
					// Recomputes visibility for the current mode. In CHANNEL mode, removing the
					// last row reveals the no-channels panel.
					showMode(false, currentMode);
					break;
				}
			}
			break;
		}
	}

	/**
	 * Requests suggestions (SUGGEST) or trending searches (other types, with a null query). The
	 * URL is built from the query, the account's search groups, and the search type. An account
	 * with no groups uses the UI manager's default group, and with no active account no request is
	 * made.
	 */
	private void startSearch(final String query, final DefaultCustomization.SearchType searchType) {
		SearchSuggestions searchSuggestions = null;
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		String[] groups = account.getSearchGroups();
		if ((groups == null) || (groups.length <= 0)) {
			String defaultGroup = _uiManager.getDefaultSearchGroup().getValue();
			groups = new String[]{defaultGroup};
		}
		String url = DefaultCustomization.buildSearchUrl(query, groups, searchType);
		account.clone();
		searchSuggestions = new SearchSuggestions()
		{
			@Override
			public void onSuggestionsReceived(final SearchSuggestions sender, final String errorText, final List<String> suggestions) {
				runOnUiThread(() -> {
					if (!isAlive() || isFinishing()) {
						return;
					}
					switch (searchType) {
						case SUGGEST:
							// The cache key is the query text exactly as passed in, which for
							// SUGGEST is the typed text that onQueryTextChanged looks up later.
							suggestCache.put(query, suggestions);
							setSuggestSearches(suggestions);
							break;
						default:
							// Any type other than SUGGEST replaces the trending list; the cache is
							// only written for SUGGEST.
							setTrendingSearches(suggestions);
							return;
					}
				});
			}

			@Override
			public void onSearchFinished(final SearchSuggestions sender, final String errorText) {
				if (channelRequest == null) {
					return;
				}
				runOnUiThread(() -> {
					if (!isAlive() || isFinishing()) {
						return;
					}
					pendingQuery = null;
					switch (searchType) {
						case SUGGEST:
							setSuggestSearches((List<String>)null);
							break;
						default:
							setTrendingSearches((List<String>)null);
							return;
					}
				});
			}
		};
		searchSuggestions.search(url);
	}

	@Override
	public void onRunnable(Runnable r) {
	}

	/**
	 * Each setter below stores its list and rebuilds the suggestion page immediately.
	 */
	private void setRecentSearches(List<String> list) {
		recentSearches = list;
		updateAdapter();
	}

	/**
	 * Marks each result as in the contact list when the active account has a channel of the same
	 * name, and copies that stored profile onto the result. The empty-state text is chosen before
	 * resetSearch shows the page, and a null list skips the marking and gives an empty results
	 * page.
	 */
	private void setChannels(List<Channel> list) {
		channels = list;
		updateEmptyState();
		Account account = _activeAccount.get().invoke();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Channel channel = list.get(i);
				Channel dbChannel = (account != null) ? account.getContactList().findChannel(channel.getName()) : null;
				channel.setInContacts(dbChannel != null);
				if (dbChannel != null) {
					channel.setProfile(dbChannel.getProfile());
				}
			}
		}
		resetSearch();
	}

	@Override
	public void onMessage(Message msg) {
		// A delivered debounce message carries the query text in obj. It is ignored once the
		// activity is no longer alive.
		switch (msg.what) {
			case MSG_SEARCH2:
				if (!isAlive()) {
					return;
				}
				String query = (String)msg.obj;
				requestSuggestions(query);
				break;
		}
	}

	/**
	 * Records the mode and flips the page. On the results page, the list and the no-channels panel
	 * swap visibility on the row count, and a list without an adapter stays visible with the panel
	 * hidden.
	 */
	private void showMode(boolean animation, SearchMode mode) {
		currentMode = mode;
		switch (mode) {
			case SUGGEST:
				showPage(animation, 1);
				break;
			default:
				ListAdapter adapter = UiUtils.toListAdapter(channelList);
				channelList.setVisibility(((adapter != null) && (adapter.getCount() == 0)) ? View.GONE : View.VISIBLE);
				noChannelsLayout.setVisibility(((adapter != null) && (adapter.getCount() == 0)) ? View.VISIBLE : View.GONE);
				showPage(animation, 0);
		}
	}
}
