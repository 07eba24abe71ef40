/*
 * Shows one channel's blocked, trusted, gagged, alert-subscriber, moderator or administrator users
 * as a paged, searchable list, and offers one removal or block action per user on long press.
 * onCreate checks the intent extras and the channel permission for the list type, wires the views,
 * and calls loadPage. Server-backed lists go through requestPage, whose callback posts
 * MSG_PAGE_LOADED to onPageLoaded. Moderator and administrator lists are read from the channel on
 * a background task, posted as MSG_LIST_LOADED, and paged locally in showNameList. Both paths end
 * on messageHandler by replacing items, refreshing adapter, page status and empty state, and
 * clearing the loading flag. pendingSearch and pendingPage describe the request in flight;
 * searchText and currentPage take those values only when a result is handled.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.UserListRequest;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.UserResolver;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.ServerClock;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.Counter;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Receives its own delayed and posted messages through onMessage, because messageHandler is built
 * with this activity as its SafeHandlerEvents target.
 */
public class ChannelAdminUserListActivity extends ChannelAdminActivityBase implements SafeHandlerEvents {
    /**
     * The three message codes below are the only ones dispatched by onMessage.
     */
    private final static int MSG_SEARCH = 1;
    private final static int MSG_LIST_LOADED = 3;
    private final static int MSG_PAGE_LOADED = 4;
    /**
     * Rows per page, used both as the server offset step (page * PAGE_SIZE) and as the slice size
     * when paging a local name list.
     */
    private final static int PAGE_SIZE = 50;

    /**
     * Recorded in onCreate so setLoading can tell whether it runs on the UI thread.
     */
    private long uiThreadId;
    /**
     * True from setLoading(true) in loadPage until a result handler calls setLoading(false);
     * paging buttons, startSearch and reloadPage do nothing while it is set.
     */
    private boolean loading;
    /**
     * Search whose results are on screen; it is replaced by pendingSearch only when a result is
     * handled, and cleared whenever the shown results are dropped.
     */
    private String searchText = "";
    /**
     * Search and page of the latest loadPage call, kept so result handlers and reloadPage know
     * what was asked for.
     */
    private String pendingSearch = "";
    private int pendingPage = 0;
    private SafeHandler messageHandler;
    // list types: 1 blocked, 2 trusted, 3 moderators, 4 administrators, 5 gagged, 6 alert subscribers
    private int listType;
    private String channelName;
    private TextView emptyText;
    private View statusWrapper;
    private ClearButtonEditText searchEdit;
    private ImageButton searchButton;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private OverscrollListView listView;
    /**
     * Null means nothing is loaded (or results were dropped), which updateEmptyState treats
     * differently from a loaded but empty list.
     */
    private List<ListAdapter.Item> items;
    private TextView statusText;
    /**
     * Zero-based page index of the rows on screen.
     */
    private int currentPage;
    /**
     * Total matches as reported by the server, or the size of the filtered local name list.
     */
    private int totalCount;
    /**
     * Set when the last server request failed, so the empty state shows the error text and the
     * page bar stays hidden.
     */
    private boolean hasError;
    /**
     * Makes the next updateAdapter install a fresh adapter instead of refreshing the current one;
     * updateAdapter always resets it.
     */
    private boolean scrollToTop;

    @Inject
    protected Lazy<NetworkCoreEnvironment> _networkEnvironment;
    @Inject
    protected ContactManager contactManager;
    @Inject
    protected SignInManager signInManager;

    public final static String EXTRA_CHANNEL_NAME = "channel_name";
    public final static String EXTRA_TYPE = "type";

    /**
     * After a navigation mode change the list loses its adapter and gets a rebuilt one plus new
     * divider and overscroll values from _uiManager.
     */
    @Override
    public void onNavigationModeChanged() {
        super.onNavigationModeChanged();

        OverscrollListView list = listView;
        if (list == null)
            return;

        list.setAdapter(null);
        updateAdapter();
        applyListDecoration();
    }

    /**
     * Saves the first visible position before changing the divider and restores it with
     * setSelection, so restyling keeps the user's place in the list.
     */
    private void applyListDecoration() {
        if (listView == null)
            return;
        Drawable list_divider = _uiManager.getListDivider(true, true, false);
        int list_divider_height = _uiManager.getListDividerHeight();
        int overscroll = _uiManager.getListOverscroll();
        int pos = listView.getFirstVisiblePosition();
        listView.setDivider(list_divider);
        listView.setDividerHeight(list_divider_height);
        listView.setSelection(pos);
        listView.setBaseTopOverscroll(overscroll);
        listView.setBaseBottomOverscroll(overscroll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the main thread, so this id identifies the UI thread for setLoading.
        uiThreadId = Thread.currentThread().getId();
        messageHandler = new SafeHandler(this);

        // A missing extra becomes an empty string and so fails the isEmpty check below.
        channelName = ImageUtils.nullToEmpty(getIntent().getStringExtra(EXTRA_CHANNEL_NAME));
        // The -1 default is not one of the six accepted types, so a missing type also finishes the
        // activity.
        listType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        if (channelName.isEmpty() ||
                (listType != 1 &&
                        listType != 5 &&
                        listType != 2 &&
                        listType != 6 &&
                        listType != 3 &&
                        listType != 4)) {
            finish();
            return;
        }
        // The channel must be in the active account's contact list, and the user needs
        // canManageUsers for types 1, 2, 5 and 6, canListModerators for 3, or
        // canListAdministrators for 4.
        Channel channel = getChannel();
        boolean allowed = channel != null;
        if (allowed) {
            switch (listType) {
                case 1:
                case 2:
                case 5:
                case 6:
                    allowed = channel.canManageUsers();
                    break;
                case 3:
                    allowed = channel.canListModerators();
                    break;
                case 4:
                    allowed = channel.canListAdministrators();
                    break;
                default:
                    allowed = false;
                    break;
            }
        }
        if (!allowed) {
            finish();
            return;
        }

        // Any missing view throws into the catch, which logs with the type name and finishes;
        // later code relies on all these views being non-null while listView is set.
        try {
            setContentView(R.layout.activity_channel_admin_user_list);
            emptyText = (TextView)findViewById(R.id.empty);
            searchEdit = (ClearButtonEditText)findViewById(R.id.name_text);
            searchButton = (ImageButton)findViewById(R.id.search);
            statusWrapper = findViewById(R.id.status_wrapper);
            statusText = (TextView)statusWrapper.findViewById(R.id.status);
            previousButton = (ImageButton)statusWrapper.findViewById(R.id.previous);
            nextButton = (ImageButton)statusWrapper.findViewById(R.id.next);
            listView = (OverscrollListView)findViewById(R.id.list);
            if (emptyText == null || searchEdit == null || searchButton == null ||
                    statusWrapper == null || statusText == null || listView == null ||
                    previousButton == null || nextButton == null) {
                throw new UnknownError("can't find a control");
            }
        }
        catch (Throwable ex) {
            LogHelper.logException("Can't start channel " + getTypeName() + " activity", ex);
            finish();
            return;
        }

        // Runs before any load, with items null, so the empty text shows only the offline message
        // or nothing.
        updateEmptyState();

        // The row id is used as the position, matching how the click listener below indexes items.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showItemMenu((int)id);
            return true;
        });

        // Opens the channel profile of the tapped user; rows without an entry or a name are
        // ignored.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (items == null || id < 0 || id >= items.size())
                return;
            UserListItem item = (UserListItem)items.get((int)id);
            UserListRequest.UserListEntry user = item.getUser();
            if (user == null)
                return;
            String userName = user.getName();
            if (!ImageUtils.isNullOrEmpty(userName))
                MainActivity.openChannelUserProfile(ChannelAdminUserListActivity.this, userName, channelName);
        });

        // Any edit after results or an error drops the shown list and clears searchText, returning
        // the screen to the unloaded state until a new search is started; edits before anything is
        // loaded change nothing.
        TextViewKt.doAfterTextChanged(searchEdit, new Function1<Editable, Unit>() {
            @Override
            public Unit invoke(Editable s) {
                if (listView != null && (items != null || hasError)) {
                    items = null;
                    searchText = "";
                    hasError = false;
                    updateEmptyState();
                    updatePageStatus();
                    listView.setAdapter(null);
                }
                return Unit.INSTANCE;
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    KeyboardHelper.hideActivityKeyboard(ChannelAdminUserListActivity.this);
            }
        });

        // Only the keyboard's search action starts a search; other actions fall through to default
        // handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        searchEdit.setClearButtonDrawable(ThemedImages.loadFilledIconTyped("ic_clear_text", ImageColorScheme.DEFAULT));

        // Ignored while loading or on page 0; scrollToTop gives the new page a fresh adapter so it
        // opens at its first row.
        previousButton.setOnClickListener(view -> {
            if (!isAlive() || loading || currentPage <= 0)
                return;
            scrollToTop = true;
            loadPage(searchText, currentPage - 1);
        });
        ThemedImages.setIcon4(previousButton, "ic_navigate_previous");

        nextButton.setOnClickListener(view -> {
            // Integer division gives the last allowed page index: with totalCount 120, 120 / 50 =
            // 2, so pages 0 to 2 can be requested.
            if (!isAlive() || loading || currentPage >= totalCount / PAGE_SIZE)
                return;
            scrollToTop = true;
            loadPage(searchText, currentPage + 1);
        });
        ThemedImages.setIcon4(nextButton, "ic_navigate_next");

        searchButton.setOnClickListener(view -> startSearch());
        ThemedImages.setIcon4(searchButton, "ic_search");
        // Left disabled here; onPttStop below runs updateEmptyState, which sets the real enabled
        // state from the sign-in status.
        searchButton.setEnabled(false);
        searchButton.setFocusable(false);

        // Applies the localized title, hint, page status, empty state and adapter now that the
        // views exist.
        onPttStop();

        applyListDecoration();

        // A null search is turned into an empty one by loadPage, so this asks for the unfiltered
        // first page.
        loadPage(null, 0);
    }

    /**
     * Rebuilds every localized text for the current list type; moderator and administrator lists
     * get a title but no search hint, and the %channel% placeholder in the title becomes the
     * channel name.
     */
    @Override
    public void onPttStop() {
        if (listView == null)
            return;

        LanguageManager localizer = ServiceLocator.getLocalizer();

        String title = "";
        String hint = "";

        switch (listType) {
            case 1:
                title = localizer.getString("blocked_channel_users");
                hint = localizer.getString("blocked_channel_users_search_hint");
                break;
            case 5:
                title = localizer.getString("gagged_channel_users");
                hint = localizer.getString("gagged_channel_users_search_hint");
                break;
            case 2:
                title = localizer.getString("trusted_channel_users");
                hint = localizer.getString("trusted_channel_users_search_hint");
                break;
            case 6:
                title = localizer.getString("alert_channel_users");
                hint = localizer.getString("alert_channel_users_search_hint");
                break;
            case 3:
                title = localizer.getString("moderators");
                break;
            case 4:
                title = localizer.getString("administrators");
                break;
            default:
                break;
        }

        // The menu is invalidated so onPrepareOptionsMenu runs again, which leaves it empty.
        supportInvalidateOptionsMenu();

        setTitle(StringHelper.replaceAll(title, "%channel%", channelName));
        searchButton.setContentDescription(localizer.getString("button_search"));
        searchEdit.setHint(UiUtils.toCharSequence(hint));

        updatePageStatus();
        updateEmptyState();
        updateAdapter();
    }

    /**
     * Once listView is null, result handlers and update methods return early, so results that
     * arrive after destruction are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a delayed search so it cannot call loadPage after the views are gone.
        cancelPendingMessages();
        KeyboardHelper.hideActivityKeyboard(this);

        if (listView != null) {
            ContactListItem.recycleListView(listView);
            listView.setOnItemLongClickListener(null);
            listView.setOnItemClickListener(null);
        }
        emptyText = null;
        searchEdit = null;
        searchButton = null;
        previousButton = null;
        nextButton = null;
        listView = null;
        statusWrapper = null;
        statusText = null;
    }

    /**
     * Only the home button is handled, and it simply closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Clears the menu on each preparation, so this screen never shows options items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    /**
     * Reports a screen name per list type to analytics; a type with no name sends nothing.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        String stage = null;
        switch (listType)
        {
            case 1:
                stage = "BlockedUsers";
                break;
            case 5:
                stage = "MutedUsers";
                break;
            case 6:
                stage = "AlertSubscribers";
                break;
            case 3:
                stage = "Moderators";
                break;
            case 4:
                stage = "Admins";
                break;
            case 2:
                stage = "TrustedUsers";
                break;
        }
        if (stage != null)
            ServiceLocator.getAnalytics().trackScreen(stage);
    }

    /**
     * Handles bus events: type 1 reloads page 0 with the previous search, types 22 and 23 clear
     * the list without reloading, 69 rebuilds the adapter and decoration, and 85 reacts to changes
     * on this channel according to the list type.
     */
    @Override
    public void onEvent(Event m) {
        super.onEvent(m);

        switch (m.getType()) {
            case 1:
                // Queued searches and posted results are discarded so stale results cannot
                // overwrite the reload below.
                messageHandler.removeMessages(MSG_SEARCH);
                messageHandler.removeMessages(MSG_LIST_LOADED);
                messageHandler.removeMessages(MSG_PAGE_LOADED);
                // The search is copied before the field is cleared; with searchText empty and
                // items null, loadPage's same-search shortcut cannot skip the new request.
                String searchText = this.searchText;
                hasError = false;
                this.searchText = "";
                items = null;
                // Resetting totalCount makes updateEmptyState show the message instead of the list
                // until the reload finishes.
                totalCount = 0;
                if (listView != null) {
                    listView.setAdapter(null);
                    updatePageStatus();
                    updateEmptyState();
                    loadPage(searchText, 0);
                }
                break;
            case 22:
            case 23:
                hasError = false;
                this.searchText = "";
                items = null;
                if (listView != null) {
                    listView.setAdapter(null);
                    updatePageStatus();
                    updateEmptyState();
                }
                messageHandler.removeMessages(MSG_SEARCH);
                messageHandler.removeMessages(MSG_LIST_LOADED);
                messageHandler.removeMessages(MSG_PAGE_LOADED);
                break;
            case 69:
                ContactListItem.recycleListView(listView);
                if (listView != null) {
                    listView.setAdapter(null);
                    updateAdapter();
                    applyListDecoration();
                }
                break;
            case 85:
                ChannelAdminUserListEvent e = (ChannelAdminUserListEvent)m;
                // Only events for this channel matter, and each list type reacts to its own pair
                // of actions; items is nulled first so loadPage's same-search shortcut cannot skip
                // the reload.
                if (BaseContact2.namesEqual(e.getChannelName(), channelName)) {
                    int action = e.getAction();
                    // Moderator and administrator lists reload right away from the channel data,
                    // reusing the last requested search and page.
                    if (listType == 3) {
                        if (action == 5 || action == 6) {
                            items = null;
                            reloadPage();
                        }
                    }
                    else if (listType == 4) {
                        if (action == 7 || action == 8) {
                            items = null;
                            reloadPage();
                        }
                    }
                    else if (listType == 1) {
                        // Server-backed lists wait one second through scheduleSearch, which
                        // reloads page 0 without a search filter because its message carries no
                        // text.
                        if (action == 1 || action == 2) {
                            items = null;
                            scheduleSearch();
                        }
                    }
                    else if (listType == 2) {
                        if (action == 3 || action == 4) {
                            items = null;
                            scheduleSearch();
                        }
                    }
                    else if (listType == 6) {
                        if (action == 1 || action == 2) {
                            items = null;
                            scheduleSearch();
                        }
                        else {
                            // In the alert subscriber list these actions only change the matching
                            // entry's rank, adding or removing the moderator or administrator role
                            // in place without a reload.
                            if (action == 5)
                                updateRoles(e.getUserName(), Collections.singletonList(ContactRole.ROLE_MODER), null);
                            else if (action == 7)
                                updateRoles(e.getUserName(), Collections.singletonList(ContactRole.ROLE_ADMIN), null);
                            else if (action == 6)
                                updateRoles(e.getUserName(), null, Collections.singletonList(ContactRole.ROLE_MODER));
                            else if (action == 8)
                                updateRoles(e.getUserName(), null, Collections.singletonList(ContactRole.ROLE_ADMIN));
                        }
                    }
                    else if (listType == 5) {
                        if (action == 9 || action == 10) {
                            items = null;
                            scheduleSearch();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stops at the first entry whose name matches; only the stored rank changes, which
     * showItemMenu later reads to decide whether to offer a menu.
     */
    private void updateRoles(String userName, List<ContactRole> newRoles, List<ContactRole> removedRoles) {
        if (items == null)
            return;
        for (int i = 0; i < items.size(); ++i) {
            UserListItem item = (UserListItem)items.get(i);
            UserListRequest.UserListEntry entry = item.getUser();
            if (entry != null && BaseContact2.namesEqual(entry.getName(), userName)) {
                entry.setRank(ChannelUserImpl.applyRoleChanges(entry.getRank(), newRoles, removedRoles));
                return;
            }
        }
    }

    private void cancelPendingMessages() {
        messageHandler.removeMessages(MSG_SEARCH);
    }

    /**
     * Queues MSG_SEARCH with no payload after one second; several events within that delay each
     * queue one, and the first to fire runs loadPage, which removes the rest.
     */
    private void scheduleSearch() {
        Message m = messageHandler.obtainMessage(MSG_SEARCH);
        messageHandler.sendMessageDelayed(m, 1000);
    }

    /**
     * Re-runs the last requested search and page; skipped while a load is running or while signed
     * out.
     */
    private void reloadPage() {
        if (!isAlive() || loading || !signInManager.isSignedIn())
            return;
        loadPage(pendingSearch, pendingPage);
    }

    /*****************************************
     * Search
     ****************************************/

    private void updateEmptyState() {
        if (listView == null)
            return;

        boolean avail = signInManager.isSignedIn();
        boolean showMessage = avail && !hasError && totalCount > 0;
        boolean showList = showMessage && items != null && totalCount > items.size();
        if (!showMessage) {
            String text = "";
            LanguageManager localizer = ServiceLocator.getLocalizer();
            switch (listType) {
                case 1:
                    if (!avail)
                        text = localizer.getString("blocked_channel_users_offline");
                    else if (hasError)
                        text = localizer.getString("blocked_channel_users_error");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("blocked_channel_users_search_none");
                    else if (items != null)
                        text = localizer.getString("blocked_channel_users_empty");
                    break;
                case 5:
                    if (!avail)
                        text = localizer.getString("gagged_channel_users_offline");
                    else if (hasError)
                        text = localizer.getString("gagged_channel_users_error");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("gagged_channel_users_search_none");
                    else if (items != null)
                        text = localizer.getString("gagged_channel_users_empty");
                    break;
                case 2:
                    if (!avail)
                        text = localizer.getString("trusted_channel_users_offline");
                    else if (hasError)
                        text = localizer.getString("trusted_channel_users_error");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("trusted_channel_users_search_none");
                    else if (items != null)
                        text = localizer.getString("trusted_channel_users_empty");
                    break;
                case 6:
                    if (!avail)
                        text = localizer.getString("alert_channel_users_offline");
                    else if (hasError)
                        text = localizer.getString("alert_channel_users_error");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("alert_channel_users_search_none");
                    else if (items != null)
                        text = localizer.getString("alert_channel_users_empty");
                    break;
                case 3:
                    if (!avail)
                        text = localizer.getString("channel_moderators_offline");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("channel_moderators_search_none");
                    else if (items != null)
                        text = localizer.getString("channel_moderators_empty");
                    break;
                case 4:
                    if (!avail)
                        text = localizer.getString("channel_administrators_offline");
                    else if (!searchText.isEmpty())
                        text = localizer.getString("channel_administrators_search_none");
                    else if (items != null)
                        text = localizer.getString("channel_administrators_empty");
                    break;
            }
            emptyText.setText(text);
        }

        // Search controls are usable only while signed in.
        searchEdit.setEnabled(avail);
        searchEdit.setFocusable(avail);
        searchButton.setEnabled(avail);
        searchButton.setFocusable(avail);
        // The empty text and the list are shown in opposite cases.
        emptyText.setVisibility(showMessage ? View.GONE : View.VISIBLE);
        listView.setVisibility(showList ? View.VISIBLE : View.GONE);
        listView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the page bar only when there are more matches than rows on screen; for example page 1
     * with 50 rows of 120 shows "51 - 100" of "120", and on page 2 with 20 rows next is disabled
     * because 120 > 150 is false.
     */
    private void updatePageStatus() {
        if (listView == null)
            return;

        boolean showStatus = !hasError && items != null && !items.isEmpty() && totalCount > items.size();
        if (showStatus) {
            String template = "";
            LanguageManager localizer = ServiceLocator.getLocalizer();
            switch (listType) {
                case 1:
                    template = localizer.getString("blocked_channel_users_shown");
                    break;
                case 5:
                    template = localizer.getString("gagged_channel_users_shown");
                    break;
                case 2:
                    template = localizer.getString("trusted_channel_users_shown");
                    break;
                case 6:
                    template = localizer.getString("alert_channel_users_shown");
                    break;
                case 3:
                    template = localizer.getString("channel_moderators_shown");
                    break;
                case 4:
                    template = localizer.getString("channel_administrators_shown");
                    break;
            }
            // Multiplying by a long keeps the row numbers from overflowing int for large page
            // indexes.
            String from = NumberFormat.getInstance().format(currentPage * (long)PAGE_SIZE + 1);
            String to = NumberFormat.getInstance().format(currentPage * (long)PAGE_SIZE + items.size());
            String count = from + " - " + to;
            String total = NumberFormat.getInstance().format(totalCount);
            statusText.setText(template.replace("%count%", count).replace("%total%", total));
            previousButton.setEnabled(currentPage > 0);
            nextButton.setEnabled(totalCount > (currentPage + 1) * PAGE_SIZE);
        }

        statusWrapper.setVisibility(showStatus ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the current adapter in place when possible, which keeps the scroll position; a
     * missing adapter, null items or scrollToTop installs a new adapter, which starts at the top.
     */
    private void updateAdapter() {
        if (listView != null) {
            ListAdapter adapter = UiUtils.toListAdapter(listView);
            if (adapter != null && items != null && !scrollToTop) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ListAdapter();
                adapter.setItems(items);
                listView.setAdapter(adapter);
            }
        }
        scrollToTop = false;
    }

    /**
     * Queued searches and posted results are discarded first, so only the result of this call is
     * applied; pendingSearch and pendingPage are updated even when the call then returns early.
     */
    private void loadPage(final String searchText, final int page) {
        messageHandler.removeMessages(MSG_SEARCH);
        messageHandler.removeMessages(MSG_LIST_LOADED);
        messageHandler.removeMessages(MSG_PAGE_LOADED);
        pendingSearch = ImageUtils.nullToEmpty(searchText);
        pendingPage = page;
        if (listView == null)
            return;
        final String search = ImageUtils.nullToEmpty(searchText);
        // Returns only for the page already shown, when a load is running or the same search
        // (case-insensitive) is already displayed: loadPage("AB", 0) while page 0 of "ab" is shown
        // does nothing, while page 1 loads.
        if ((loading || search.equalsIgnoreCase(this.searchText) && !hasError && items != null && listView.getAdapter() != null) && currentPage == page)
            return;

        setLoading(true);
        KeyboardHelper.hideActivityKeyboard(this);

        // Moderator and administrator lists come from the channel's own data; the other four types
        // are fetched from the server.
        if (listType != 3 && listType != 4) {
            requestPage(search, page, false);
        } else {
            loadAdminList(search);
        }
    }

    /**
     * Fetches one page starting at page * PAGE_SIZE; the result always reaches onPageLoaded
     * through messageHandler, except for the single retry below.
     */
    private void requestPage(final String search, final int page, final boolean isRepeat) {
        final UserListRequest request = new UserListRequest(_networkEnvironment.get(), listType, channelName, page * PAGE_SIZE, PAGE_SIZE, search);
        request.start(null, () -> {
                if (!request.isSuccessful())
                    LogHelper.logError("Failed to get channel " + UserListRequest.UserListType.typeName(listType) + " list (" + request.getError() + ")");
                if (!isRepeat && request.isSuccessful()) {
                    // The requested page is empty, fall back to the last page
                    int count = request.getUserCount();
                    // A page past the end is retried once at the last page: with 120 total, page 3
                    // comes back empty and (120 - 1) / 50 = 2 is requested; with 0 total, (0 - 1)
                    // / 50 truncates to page 0. isRepeat prevents further retries.
                    if (count == 0 && page > 0) {
                        int total = request.getTotalCount();
                        int lastPage = (total - 1) / PAGE_SIZE;
                        pendingPage = lastPage;
                        scrollToTop = true;
                        requestPage(search, lastPage, true);
                        return;
                    }
                }
                Message m = messageHandler.obtainMessage(MSG_PAGE_LOADED, request);
                messageHandler.sendMessage(m);
        });
    }

    /**
     * Applies a server page on the UI thread: the pending search and page become current, and each
     * entry becomes a bound row; on failure counts and items are cleared so updateEmptyState shows
     * the error text.
     */
    private void onPageLoaded(UserListRequest request) {
        if (!isAlive() || listView == null)
            return;

        boolean loaded = request.isSuccessful();
        hasError = !loaded;
        searchText = pendingSearch;

        if (loaded) {
            List<UserListRequest.UserListEntry> users = request.getUsers();
            totalCount = request.getTotalCount();
            currentPage = pendingPage;

            ArrayList<ListAdapter.Item> newItems = new ArrayList<>();
            if (users != null) {
                newItems.ensureCapacity(PAGE_SIZE);
                boolean lightTheme = isLightTheme();
                Channel channel = getChannel();

                for (int i = 0; i < users.size(); ++i) {
                    UserListRequest.UserListEntry user = users.get(i);
                    // The channel owner's entry gets the owner role added to its rank before the
                    // row is built.
                    if (channel != null && BaseContact2.namesEqual(user.getName(), channel.getOwner()))
                        user.setRank(ChannelUserImpl.applyRoleChanges(user.getRank(), Collections.singletonList(ContactRole.ROLE_OWNER), null));
                    ContactListItem item;
                    item = new UserListItem(user, listType, channel, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get());
                    item.bind(UserResolver.findOrCreateUser(_activeAccount.get(), user.getName()), ContactListItem.ListMode.CHANNEL_ADMIN, true, lightTheme);
                    newItems.add(item);
                }
            }
            items = newItems;
            updateAdapter();
        } else {
            totalCount = 0;
            currentPage = 0;
            items = null;
            scrollToTop = false;
        }

        updatePageStatus();
        updateEmptyState();
        setLoading(false);
    }

    /**
     * Starts a load only when nothing is shown or the trimmed text differs from the shown search;
     * a changed search starts at page 0, while the same search with no results reloads the current
     * page.
     */
    private void startSearch() {
        if (!isAlive() || loading || !signInManager.isSignedIn())
            return;

        String search = ImageUtils.nullToEmptyChars(searchEdit.getText()).toString().trim();
        boolean sameSearch = search.equals(this.searchText);
        if (items == null || !sameSearch)
            loadPage(search, sameSearch ? currentPage : 0);
    }

    /*****************************************
     * Loading
     ****************************************/

    private void setLoading(boolean value) {
        if (uiThreadId != Thread.currentThread().getId()) {
            final boolean finalValue = value;
            runOnUiThread(() -> setLoading(finalValue));
            return;
        }
        loading = value;
        if (listView != null)
            listView.setEnabled(!loading);
        setPresenterEnabled(value);
    }

    @Override
    public void onRunnable(Runnable runnable) {
    }

    /**
     * MSG_SEARCH from scheduleSearch has a null payload, which loadPage treats as an empty search.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH:
                loadPage(((String)msg.obj), 0);
                break;
            case MSG_LIST_LOADED:
                showNameList(((List<String>)msg.obj));
                break;
            case MSG_PAGE_LOADED:
                onPageLoaded((UserListRequest)msg.obj);
                break;
        }
    }

    /**
     * Only used to name the list type in the startup failure log.
     */
    private String getTypeName() {
        switch (listType) {
            case 1: return "Blocked";
            case 5: return "Gagged";
            case 2: return "Trusted";
            case 6: return "AlertSubscribers";
            case 3: return "Moderators";
            case 4: return "Administrators";
            default: return null;
        }
    }

    /**
     * Looks the channel up by name in the active account's contact list; returns null with no
     * active account or no such channel. It is also called from the background task in
     * loadAdminList.
     */
    private Channel getChannel()
    {
        Account account = _activeAccount.get().invoke();
        return account != null ? account.getContactList().findChannel(channelName) : null;
    }

    /**
     * Offers one action for the pressed user, chosen by list type; nothing opens for an invalid
     * position, for the signed-in user's own name, or for users whose rank is moderator or above.
     * Any open dialog is dismissed first.
     */
    private void showItemMenu(final int position) {
        if (listView == null)
            return;

        final ListAdapter adapter = UiUtils.toListAdapter(listView);
        if (adapter == null || position < 0 || position >= adapter.getCount())
            return;

        dismissDialog();

        Object item = adapter.getItem(position);
        if (!(item instanceof UserListItem)) {
            return;
        }
        UserListRequest.UserListEntry user = ((UserListItem)item).getUser();
        if (user == null)
            return;

        // Check user status
        final String name = user.getName();
        Account activeAccount = _activeAccount.get().invoke();
        String ownUsername = activeAccount != null ? activeAccount.getDisplayLabel() : null;
        if (ImageUtils.isNullOrEmpty(name) || BaseContact2.namesEqual(name, ownUsername))
            return;
        int role = user.getRank();
        if (ChannelUserImpl.hasModeratorOrAbove(role))
            return;

        final ArrayList<Counter> menuItems = new ArrayList<>();

        switch (listType) {
            case 1:
                menuItems.add(new Counter(R.id.menu_unblock_user));
                break;
            case 5:
                menuItems.add(new Counter(R.id.menu_rem_gag));
                break;
            case 2:
                menuItems.add(new Counter(R.id.menu_rem_trust));
                break;
            case 6:
                menuItems.add(new Counter(R.id.menu_block_user));
                break;
            case 3:
                menuItems.add(new Counter(R.id.menu_rem_moder));
                break;
            case 4:
                menuItems.add(new Counter(R.id.menu_rem_admin));
                break;
        }

        // Listens on the event bus only while shown, on a scope created in onShow and cancelled in
        // onHide; item enabled state is refreshed on several event types.
        ListPickerDialog menu = new ListPickerDialog(true, true) {
            private CoroutineScope scope;

            @Override
            public int getItemCount() {
                return menuItems.size();
            }

            @Override
            public boolean isItemEnabled(int position) {
                // Every valid row is enabled only while signed in.
                if (position < 0 || position >= menuItems.size())
                    return false;
                return signInManager.isSignedIn();
            }

            @Override
            public void onShow() {
                scope = CoroutineScopes.supervisedMain();
                _pttBusProvider.get().subscribeAll(scope, event -> {
	                switch (event.getType()) {
                        case 85:
                            // In the alert subscriber list the dialog closes when this channel
                            // reports the same actions that onEvent treats as adding the moderator
                            // or administrator role.
                            if (listType != 6)
                                break;
                            ChannelAdminUserListEvent m = (ChannelAdminUserListEvent)event;
                            if (BaseContact2.namesEqual(m.getChannelName(), channelName)) {
                                int action = m.getAction();
                                if (action == 5 || action == 7)
                                    dismissDialog();
                            }
                            break;
                        case 0:
                        case 1:
                        case 54:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            refreshItems();
                            break;
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void onHide() {
                ChannelAdminUserListActivity.this.clearDialogIfCurrent(getDialog());
                CoroutineScopes.cancel(scope);
                scope = null;
            }

            // Checks both the list type and the menu id before calling contactManager, so each
            // list type runs only its own action on the user named in the dialog.
            @Override
            public void onItemClicked(View view, int position) {
                if (position < 0 || position >= menuItems.size() || channelName == null)
                    return;

                Counter item = menuItems.get(position);
                int menuItemId = item.getValue();
                switch (listType) {
                    case 4:
                        if (menuItemId == R.id.menu_rem_admin)
                            contactManager.removeAdmin(channelName, name);
                        break;
                    case 1:
                        if (menuItemId == R.id.menu_unblock_user)
                            contactManager.unblockUser(channelName, name);
                        break;
                    case 5:
                        if (menuItemId == R.id.menu_rem_gag)
                            contactManager.ungagUser(channelName, name);
                        break;
                    case 2:
                        if (menuItemId == R.id.menu_rem_trust)
                            contactManager.untrustUser(channelName, name);
                        break;
                    case 6:
                        if (menuItemId == R.id.menu_block_user)
                            contactManager.blockUserFor(channelName, name, 0L);
                        break;
                    case 3:
                        if (menuItemId == R.id.menu_rem_moder)
                            contactManager.removeModerator(channelName, name);
                        break;
                }
            }

            // Takes the label and icon from the menu id; an unknown id leaves the text empty and
            // hides the icon.
            @Override
            public void bindItemView(View view, int position) {
                final LanguageManager localizer = ServiceLocator.getLocalizer();

                ImageView iconView = (ImageView)view.findViewById(R.id.info_icon);
                TextView nameView = (TextView)view.findViewById(R.id.name_text);

                String text = null;
                String icon = null;
                if (position >= 0 && position < menuItems.size()) {
                    Counter item = menuItems.get(position);
                    int menuItemId = item.getValue();
                    if (menuItemId == R.id.menu_unblock_user) {
                        text = localizer.getString("unblock");
                        icon = "ic_unblock_user";
                    } else if (menuItemId == R.id.menu_block_user) {
                        text = localizer.getString("block");
                        icon = "ic_block_user";
                    } else if (menuItemId == R.id.menu_rem_trust) {
                        text = localizer.getString("menu_remove_trusted");
                        icon = "ic_trust_user";
                    } else if (menuItemId == R.id.menu_rem_gag) {
                        text = localizer.getString("menu_remove_gagged");
                        icon = "ic_ungag_user";
                    } else if (menuItemId == R.id.menu_rem_moder) {
                        text = localizer.getString("menu_remove_moderator");
                        icon = "ic_remove_moderator";
                    } else if (menuItemId == R.id.menu_rem_admin) {
                        text = localizer.getString("menu_remove_admin");
                        icon = "ic_remove_administrator";
                    }
                }

                nameView.setText(text);
                iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
                ThemedImages.setIcon4(iconView, icon);
                boolean enabled = isItemEnabled(position);
                iconView.setEnabled(enabled);
                view.setEnabled(enabled);
            }
        };
        // Registered as the current dialog so dismissDialog and clearDialogIfCurrent in onHide can
        // track it.
        setCurrentDialog(menu.showDialog(this, name, R.layout.menu_check));
    }

    /**
     * Dropped if the screen is gone. searchText for this path is taken from pendingSearch.
     */
    private void showNameList(List<String> names) {
        // Runs on the UI thread through messageHandler and pages the full local name list here
        // instead of on the server.
        if (!isAlive() || listView == null)
            return;

        searchText = pendingSearch;

        totalCount = names.size();
        if (totalCount == 0) {
            // If no items, reset page to zero
            currentPage = 0;
        } else {
            currentPage = pendingPage;
            // Check if page boundaries are in range
            if (currentPage * PAGE_SIZE >= totalCount) {
                currentPage = (totalCount - 1) / PAGE_SIZE;
                pendingPage = currentPage;
                scrollToTop = true;
            }
        }
        // With zero names the loop adds nothing, and the empty list with totalCount 0 makes
        // updateEmptyState show the empty text.
        List<ListAdapter.Item> newItems = new ArrayList<>(PAGE_SIZE);
        boolean lightTheme = isLightTheme();
        Channel channel = getChannel();

        for (int i = currentPage * PAGE_SIZE; i < (currentPage + 1) * PAGE_SIZE && i < names.size(); ++i) {
            String name = names.get(i);
            UserListItem listItem;
            listItem = new UserListItem(new UserListRequest.UserListEntry(name), listType, channel, _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get());
            listItem.bind(UserResolver.findOrCreateUser(_activeAccount.get(), name), ContactListItem.ListMode.CHANNEL_ADMIN, true, lightTheme);
            newItems.add(listItem);
        }
        items = newItems;

        updateAdapter();
        updatePageStatus();
        updateEmptyState();
        setLoading(false);
    }

    /**
     * Reads the moderator or administrator names off the UI thread; a missing channel finishes the
     * activity on the UI thread, and a disconnected channel only clears the loading flag, leaving
     * the shown rows unchanged.
     */
    private void loadAdminList(String search) {
        new BackgroundTask("get channel admin list") {
            @Override
            public void run() {
                Channel channel = getChannel();
                if (channel == null) {
                    runOnUiThread(() -> {
                            if (ChannelAdminUserListActivity.this.isAlive())
                            finish();
                    });
                    return;
                }
                boolean connected = channel.isConnected();
                if (!connected) {
                    // Closes the channel only when it is neither connected nor in the middle of
                    // connecting.
                    if (!channel.isConnecting())
                        contactManager.closeChannel(channel);
                    setLoading(false);
                    return;
                }
                List<String> names = null;
                switch (listType) {
                    case 3:
                        names = channel.getModerators();
                        break;
                    case 4:
                        names = channel.getAdministrators();
                        break;
                }

                ArrayList<String> result = new ArrayList<>();
                if (names != null) {
                    for (int i = 0; i < names.size(); ++i) {
                        String name = names.get(i);
                        if (ImageUtils.isNullOrEmpty(name))
                            continue;
                        // Keeps non-empty names that start with the search, ignoring case: "jo"
                        // keeps "John" and "jOe" but not "Bjorn"; an empty search keeps every
                        // name.
                        if (ImageUtils.isNullOrEmpty(search) || StringHelper.indexOfIgnoreCase((CharSequence)name, (CharSequence)search) == 0)
                            result.add(name);
                    }
                }

                Message m = messageHandler.obtainMessage(MSG_LIST_LOADED, result);
                messageHandler.sendMessage(m);
            }
        }.start();
    }

    /*****************************************
     * List adapter
     ****************************************/

    public static class UserListItem extends ContactListItem {
        private Channel channel;
        private UserListRequest.UserListEntry user;
        private int listType;

        public UserListItem(UserListRequest.UserListEntry user, int listType, Channel channel, FirebaseConfig firebaseConfig, GetActiveAccountUseCase activeAccount, DisplayNames displayNames, SignInManager signInManager) {
            super(firebaseConfig, activeAccount, displayNames, signInManager);
            this.user = user;
            this.listType = listType;
            this.channel = channel;
        }

        @Override
        public int getViewType() {
            return ListItemType.USER.ordinal();
        }

        @Override
        public void clearRequests() {
            super.clearRequests();
            listType = 0;
            user = null;
            channel = null;
        }

        /**
         * Extra rows are always enabled; other rows need a bound, valid contact.
         */
        public boolean isEnabled(boolean isExtra) {
            return isExtra || contact != null && contact.isValid();
        }

        @Override
        public void styleDescription(TextView view) {
            view.setText(getAlertText());
        }

        public UserListRequest.UserListEntry getUser() {
            return user;
        }

        /**
         * Every row of a list shows the same type icon instead of the user's picture; an unknown
         * type passes a null name.
         */
        @Override
        public Drawable getAvatar(boolean isBg) {
            String img = null;
            switch (listType) {
                case 1: img = "ic_blocked_user"; break;
                case 2: img = "ic_trusted_user"; break;
                case 3: img = "ic_moderator"; break;
                case 4: img = "ic_administrator"; break;
                case 5: img = "ic_gagged_user"; break;
                case 6: img = "ic_channel_alert_subscriber"; break;
            }

			return ThemedImages.loadFilledIcon(img);
        }

        @Override
        public CharSequence getPrimaryText() {
            return contact != null ? ContactPictureBinder.getProfileName(contact, contact.getName()) : null;
        }

        /**
         * Only blocked and gagged rows show the age of the entry: under one day (86400000 ms) as
         * relative time, otherwise as date and time converted to server time; a zero or negative
         * age shows nothing.
         */
        @Override
        public CharSequence getSecondaryText(boolean extended) {
            switch (listType) {
                case 1:
                case 5:
                    long created = user.getTime();
                    long now = ServerClock.getLocalTime();
                    long delta = now - created;
                    if (delta > 0) {
                        if (delta < 86400000)
                            return ServiceLocator.getLocalizer().formatRelativeTime(delta, false);
                        else {
                            long time = ServerClock.toServerTime(created);
                            return ServerClock.formatDate(time) + " " + ServerClock.formatTime(time);
                        }
                    }
                    break;
            }
            return null;
        }

        /**
         * Blocked and gagged rows show the entry's message once a contact is bound.
         */
        @Override
        public CharSequence getInfoText() {
            if (contact != null && user != null) {
                switch (listType) {
                    case 1:
                    case 5:
                        return user.getMessage();
                }
            }
            return null;
        }

        /**
         * For blocked and gagged rows with a deadline still ahead, the title is aligned to the end
         * and shows the remaining time; other rows use the default title.
         */
        @Override
        public CharSequence bindTitle(TextView view) {
            long deadline = -1;
            switch (listType) {
                case 1:
                case 5:
                    deadline = user.getDeadline();
                    break;
            }
            if (deadline > 0) {
                long now = ServerClock.getLocalTime();
                long delay = deadline - now;
                if (delay > 0) {
                    int g = view.getGravity();
                    // Clears the relative horizontal bits before adding END so a previous start or
                    // end setting does not combine with the new one.
                    g = (g & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | Gravity.END;
                    view.setGravity(g);
                    return ServiceLocator.getLocalizer().formatDate(delay);
                }
            }
            return super.bindTitle(view);
        }

        @Override
        public CharSequence getSubtitle(View view) {
            return contact != null ? contact.getName() : null;
        }

		/**
		 * For blocked and gagged rows the entry's message is compared as a user name: the channel
		 * owner gets the owner badge, an administrator the administrator badge, any other
		 * non-empty value the moderator badge.
		 */
		@Override
		public Drawable getLeftDrawable(View view) {
            if (user == null)
                return null;
            switch (listType) {
                case 1:
                case 5:
                    String mod = user.getMessage();
                    if (ImageUtils.isNullOrEmpty(mod))
                        return null;
                    String img = null;
                    if (channel != null && !ImageUtils.isNullOrEmpty(mod)) {
                        if (BaseContact2.namesEqual(mod, channel.getOwner()))
                            img = "ic_owner";
                        else if (channel.isAdministrator(mod))
                            img = "ic_administrator";
                    }
                    if (img == null)
                        img = "ic_moderator";

                    Drawable d = ThemedImages.loadFilledIconTyped(img, ImageColorScheme.DEFAULT_SECONDARY);
                    if (d != null) {
                        // The badge is sized as a square matching the list text size so it lines
                        // up with the text.
                        int w = ContactPictureBinder.getListItemTextSize();
                        d.setBounds(0, 0, w, w);
                    }
                    return d;
            }
            return null;
        }

        /**
         * Only alert subscriber rows have this text, chosen by alert level 1, 2 or 3; any other
         * level shows nothing.
         */
        private CharSequence getAlertText() {
            if (contact == null || user == null || listType != 6)
                return null;

            LanguageManager localizer = ServiceLocator.getLocalizer();
            int level = user.getLevel();
            if (level == 1)
                return localizer.getString("profile_alerts_receive_connect");
            if (level == 2)
                return localizer.getString("profile_alerts_receive_online");
            if (level == 3)
                return localizer.getString("profile_alerts_receive_all");

            return null;
        }
    }
}
