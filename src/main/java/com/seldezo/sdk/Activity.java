/*
 * Shows a contact picker for an android.intent.action.PICK intent and reports the chosen contact.
 * The TABS extra becomes an ordered list of TabInfo objects, one per distinct tab type. setUpTabs
 * runs once, when the UI manager is initialized and the screen has started. It inflates a page for
 * each tab: a single tab goes straight into the root view, while several tabs go into a ViewPager
 * with a top tab strip or a TabHost. Only the visible tab's list is filled, and each tab's updated
 * flag stops it from being filled again until an event marks it stale. A list click sets the
 * result, sends the optional callback broadcast, updates any widget and finishes.
 */
package com.seldezo.sdk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.R;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.AppSection;
import com.seldezo.core.ScreenType;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.Recents;
import com.seldezo.ui.ContactListItem;
import com.seldezo.ui.ContactListPopulator;
import com.seldezo.ui.OverscrollListView;
import com.seldezo.ui.UiUtils;
import com.seldezo.ui.ViewPagerTabView;
import com.seldezo.ui.WidgetManager;
import com.seldezo.ui.contacts.DefaultContactsDispatcher;
import com.seldezo.ui.viewpager.ViewPagerTabStrip;
import com.seldezo.ui.viewpager.ViewPagerTitleStrip;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Also serves as the tab strip's TabCreateListener, so the strip asks createTab for each indicator
 * view.
 */
public class Activity extends com.seldezo.sdk.InjectableSeldezoActivity implements ViewPagerTitleStrip.TabCreateListener {

    /**
     * onCreate reads the same literal key; when true, finishWithContact does not pass the picked
     * contact to the contact selector.
     */
    public static final String EXTRA_CONFIGURING_BUTTON = "configuringButton";

    /**
     * parseTheme returns these values as literals, and the rest of the class compares themeMode
     * with 1 directly, so keep the numbers in step.
     */
    private static final int THEME_SELDEZO = 1;

    private static final int THEME_DEFAULT = 2;

    private static final int THEME_LIGHT = 3;

    @Inject
    protected Provider<SdkHelper> _sdkHelperProvider;

    @Inject
    protected HistoryListItemTranscriptionStateUseCase _transcriptionStateUseCase;

    @Inject
    protected Lazy<Recents> recentsProvider;

    @Inject
    protected Lazy<WidgetManager> widgetsManagerProvider;

    /**
     * Action of the broadcast sent when a contact is picked, or with just the tab key when the
     * screen closes without a pick; null or empty means no broadcast.
     */
    @Nullable
    private String callbackAction;
    /**
     * Set only by finishWithContact, so onDestroy skips its no-pick broadcast and widget update
     * after a real pick.
     */
    private boolean finishedWithResult;

    @Nullable
    private String titleOverride;

    @Inject
    protected Lazy<ContactSelector> contactSelectorProvider;

    /**
     * True from onCreate until setUpTabs has built the views; it makes repeated setUpTabs calls
     * from onCreate, onStart and event 175 build only once.
     */
    private boolean needsSetup;
    private boolean isConfiguringButton;
    /**
     * -1 means the picker was not opened for a widget, and this value turns off all widget
     * updates.
     */
    private int widgetId = -1;

    @Nullable
    private DefaultContactsDispatcher channelsPresenter;

    @Nullable
    private DefaultContactsDispatcher recentsPresenter;
    private int themeMode;

    @Nullable
    private DefaultContactsDispatcher usersPresenter;

    /**
     * Kept in the order given by the TABS extra, and the pager positions follow this order; it is
     * null when onCreate finished early and again after onDestroy.
     */
    @Nullable
    private ArrayList<TabInfo> tabs;
    /**
     * Stays null when there is only one tab, because that page is added to the root without a
     * pager.
     */
    private ViewPager pager;

    @Nullable
    private TabHost tabHost;
    private ViewPagerTabStrip tabStrip;

    /**
     * One picker tab: its type bit, the key reported in TAB extras, the views it labels, and
     * whether its list has been filled since it was last marked stale.
     */
    public static class TabInfo {

        /**
         * Each type is a distinct bit, so parseTabs can track the types it has already seen in an
         * int mask.
         */
        public static final int TYPE_USERS = 1;

        public static final int TYPE_CHANNELS = 2;

        public static final int TYPE_RECENTS = 4;

        private final String tabKey;

        @Nullable
        private String titleKey;

        @Nullable
        private String dialogTitleKey;
        private final int type;

        @Nullable
        private TextView indicatorView;

        @Nullable
        private ViewPagerTabView tabView;

        @Nullable
        private View view;
        private boolean updated;

        /**
         * Private, so forName is the only place that builds a tab and sets its title keys.
         */
        private TabInfo(int type, String tabKey) {
            this.type = type;
            this.tabKey = tabKey;
        }

        /**
         * Matching ignores case and surrounding spaces: " users " trims and uppercases to "USERS",
         * which gives type 1 with tab key "USERS". Any other name, or null, gives null.
         */
        @Nullable
        public static TabInfo forName(@Nullable String name) {
            if (name == null) {
                return null;
            }
            String upperCaseName = ImageUtils.toUpperCaseChars(name.trim());
            switch (upperCaseName) {
                case "CHANNELS": {
                    TabInfo tabInfo = new TabInfo(2, upperCaseName);
                    tabInfo.titleKey = "contacts_channels";
                    tabInfo.dialogTitleKey = "select_contact_channels_title";
                    return tabInfo;
                }
                case "USERS": {
                    TabInfo tabInfo = new TabInfo(1, upperCaseName);
                    tabInfo.titleKey = "contacts_users";
                    tabInfo.dialogTitleKey = "select_contact_users_title";
                    return tabInfo;
                }
                case "RECENTS": {
                    TabInfo tabInfo = new TabInfo(4, upperCaseName);
                    tabInfo.titleKey = "recents";
                    tabInfo.dialogTitleKey = "select_contact_recents_title";
                    return tabInfo;
                }
                default:
                    return null;
            }
        }

        public String getTabKey() {
            return this.tabKey;
        }

        /**
         * Writes the title into whichever indicator is attached: the TabHost title text, the
         * top-strip tab view, or both.
         */
        private void updateLabels() {
            if (this.indicatorView != null) {
                this.indicatorView.setText(getTitle());
            }
            if (this.tabView != null) {
                this.tabView.setContent(getTitle(), false);
            }
        }

        /**
         * Looks the text up through the localizer on every call, so refresh always writes current
         * text rather than a cached string.
         */
        public String getTitle() {
            return ServiceLocator.getLocalizer().getString(this.titleKey);
        }

        public CharSequence getDialogTitle() {
            return ServiceLocator.getLocalizer().getString(this.dialogTitleKey);
        }

        public int getType() {
            return this.type;
        }

        @Nullable
        public View getView() {
            return this.view;
        }

        public boolean isUpdated() {
            return this.updated;
        }

        /**
         * Called from onDestroy so the tab no longer holds references to its page and indicator
         * views.
         */
        public void clearViews() {
            this.view = null;
            this.indicatorView = null;
            this.tabView = null;
        }

        /**
         * Relabels the tab and marks it stale, so the next refreshCurrentTab fills its list again
         * if it is visible.
         */
        public void refresh() {
            updateLabels();
            this.updated = false;
        }

        /**
         * The view must be an inflated contacts_page: the floating-button parent and the
         * empty-state view are looked up without null checks and hidden (visibility 8 is GONE).
         */
        public void setView(View view) {
            this.view = view;
            view.findViewById(R.id.fabParent).setVisibility(8);
            this.view.findViewById(R.id.empty_state_compose_view).setVisibility(8);
        }

        /**
         * Null until setView has run, or after clearViews.
         */
        @Nullable
        public OverscrollListView getListView() {
            if (this.view == null) {
                return null;
            }
            return (OverscrollListView) this.view.findViewById(R.id.contacts_list);
        }

        public void setIndicatorView(TextView textView) {
            this.indicatorView = textView;
        }

        public void setTabView(ViewPagerTabView viewPagerTabView) {
            this.tabView = viewPagerTabView;
            updateLabels();
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }
    }

    /**
     * Requires tabs to be non-null; both callers check this first. Dividers are styled only for
     * theme 1, while top and bottom overscroll are applied to every tab's list in all themes.
     */
    private void applyListStyle() {
        if (this.themeMode == 1) {
            Drawable drawable = this._uiManager.getListDivider(false, true, false);
            int dividerHeight = this._uiManager.getListDividerHeight();
            Iterator<TabInfo> it = this.tabs.iterator();
            while (it.hasNext()) {
                TabInfo next = it.next();
                ListView listView = next.getListView();
                if (listView != null) {
                    listView.setDivider(drawable);
                    listView.setDividerHeight(dividerHeight);
                }
            }
        }
        int overscroll = this._uiManager.getListOverscroll();
        Iterator<TabInfo> it2 = this.tabs.iterator();
        while (it2.hasNext()) {
            OverscrollListView listView2 = it2.next().getListView();
            if (listView2 != null) {
                listView2.setBaseTopOverscroll(overscroll);
                listView2.setBaseBottomOverscroll(overscroll);
            }
        }
    }

    /**
     * Each TabInfo is its own page object. Its view is already inflated by setUpTabs, so
     * instantiateItem only attaches it and destroyItem only detaches it.
     */
    private PagerAdapter createPagerAdapter() {
        return new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((TabInfo) object).getView());
            }

            @Override
            public int getCount() {
                return Activity.this.tabs == null ? 0 : Activity.this.tabs.size();
            }

            // Returns the tab's index when the object is still in the list, and otherwise -1,
            // which ViewPager reads as POSITION_UNCHANGED.
            @Override
            public int getItemPosition(@NonNull Object object) {
                if (Activity.this.tabs != null) {
                    for (int i = 0; i < Activity.this.tabs.size(); i++) {
                        if (object == Activity.this.tabs.get(i)) {
                            return i;
                        }
                    }
                }
                return -1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (Activity.this.tabs != null && position >= 0 && position < Activity.this.tabs.size()) {
                    return Activity.this.tabs.get(position).getTitle();
                }
                return null;
            }

            // Returns null, and adds nothing, when tabs is null or the position is out of range.
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TabInfo tab;
                if (Activity.this.tabs == null) {
                    tab = null;
                } else if (position < 0 || position >= Activity.this.tabs.size()) {
                    tab = null;
                } else {
                    TabInfo tabInfo = Activity.this.tabs.get(position);
                    container.addView(tabInfo.getView());
                    tab = tabInfo;
                }
                return tab;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == ((TabInfo) object).getView();
            }
        };
    }

    /**
     * Only onPageSelected acts. It updates the pending result, then brings the tab strip or
     * TabHost in line with the pager.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int checkedId;
                if (Activity.this.tabs != null) {
                    Activity.this.updateResult();
                    if (Activity.this.tabStrip != null) {
                        checkedId = Activity.this.tabStrip.getCheckedId();
                    } else {
                        checkedId = Activity.this.tabHost != null ? Activity.this.tabHost.getCurrentTab() : -1;
                    }
                    // If the indicator already shows this position, the swipe came from the
                    // indicator itself (through selectTab), so the work below is skipped.
                    if (position != checkedId) {
                        Activity.this.refreshCurrentTab();
                        if (position >= 0 && position < Activity.this.tabs.size()) {
                            // Sets the lowercased tab title as the pager's content description and
                            // sends an accessibility event, so the page change is announced.
                            Activity.this.pager.setContentDescription(ImageUtils.toLowerCaseChars(Activity.this.tabs.get(position).getTitle()));
                            Activity.this.pager.sendAccessibilityEvent(8);
                        }
                        if (Activity.this.tabStrip != null) {
                            Activity.this.tabStrip.setCheckedId(position);
                        } else if (Activity.this.tabHost != null) {
                            Activity.this.tabHost.setCurrentTab(position);
                        }
                    }
                }
            }
        };
    }

    /**
     * With a single tab there is no pager, so index 0 is used. With several tabs it returns null
     * until the pager exists or if the pager index is out of range.
     */
    @Nullable
    private TabInfo getCurrentTab() {
        if (this.tabs == null) {
            return null;
        }
        if (this.tabs.size() == 1) {
            return this.tabs.get(0);
        }
        if (this.pager != null) {
            int currentItem = this.pager.getCurrentItem();
            if (currentItem >= 0 && currentItem < this.tabs.size()) {
                return this.tabs.get(currentItem);
            }
        }
        return null;
    }

    /**
     * Does nothing until the UI manager is initialized, an intent exists, the screen has started
     * and setup is still pending; needsSetup stays true so a later call can retry. It is cleared
     * before building so that no later call builds the views twice.
     */
    private void setUpTabs() {
        Intent intent = getIntent();
        if (this._uiManager.isInitialized()) {
            if (intent == null || !isStarted() || !this.needsSetup) {
                return;
            }
            this.needsSetup = false;
            // Picks the initially selected tab by type from the TAB extra: with TABS
            // "USERS,RECENTS" and TAB "recents", the loop below sets selectedIndex to 1; an absent
            // or unknown TAB leaves 0.
            TabInfo forName = TabInfo.forName(intent.getStringExtra("TAB"));
            LayoutInflater layoutInflater = getLayoutInflater();
            // One listener is shared by every list: parent identifies the tab through
            // findTabByView, and the row id, cast to int, is passed to UiUtils.getContactAt.
            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Activity.this.finishWithContact(Activity.this.findTabByView(parent), UiUtils.getContactAt(parent, (int) id));
                }
            };
            int selectedIndex = 0;
            int i = 0;
            while (i < this.tabs.size()) {
                TabInfo tabInfo = this.tabs.get(i);
                tabInfo.setView(layoutInflater.inflate(R.layout.contacts_page, null));
                OverscrollListView listView = tabInfo.getListView();
                if (listView != null) {
                    listView.setOnItemClickListener(onItemClickListener);
                }
                if (forName != null && forName.getType() == tabInfo.getType()) {
                    selectedIndex = i;
                }
                i++;
            }
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root);
            // A single tab needs no pager or indicators, and its TAB result is set right away.
            if (this.tabs.size() == 1) {
                viewGroup.addView(this.tabs.get(0).getView());
                updateResult();
            } else {
                // Theme 1 uses the top tab strip layout. The strip calls createTab for each page,
                // and setViewPager links it to the pager.
                if (this.themeMode == 1) {
                    getLayoutInflater().inflate(R.layout.contacts_tabs_top, viewGroup);
                    this.pager = (ViewPager) findViewById(R.id.Pager);
                    ViewPagerTabStrip viewPagerTabStrip = (ViewPagerTabStrip) findViewById(R.id.TopTabs);
                    this.tabStrip = viewPagerTabStrip;
                    viewPagerTabStrip.setTabCreateListener(this);
                    this.tabStrip.setFocusable(false);
                    this.tabStrip.setViewPager(this.pager);
                } else {
                    // Other themes use a TabHost for the indicators only: each tab gets a
                    // throwaway TextView as content, while the pages live in the pager.
                    getLayoutInflater().inflate(R.layout.contacts_tabs, viewGroup);
                    this.pager = (ViewPager) findViewById(R.id.Pager);
                    TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
                    this.tabHost = tabHost;
                    tabHost.setup();
                    this.tabHost.setFocusable(false);
                    TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return new TextView(Activity.this);
                        }
                    };
                    for (int j = 0; j < this.tabs.size(); j++) {
                        TabInfo tabInfo2 = this.tabs.get(j);
                        // The tag and indicator text are left empty; the title is written later
                        // through setIndicatorView, once refresh runs.
                        this.tabHost.addTab(this.tabHost.newTabSpec("").setIndicator("").setContent(tabContentFactory));
                        View childAt = this.tabHost.getTabWidget().getChildAt(j);
                        if (childAt != null) {
                            View iconView = childAt.findViewById(android.R.id.icon);
                            if (iconView != null) {
                                iconView.setVisibility(8);
                            }
                            TextView textView = (TextView) childAt.findViewById(android.R.id.title);
                            if (textView != null) {
                                textView.setGravity(17);
                                // Removing the title and adding it back moves it to the parent's
                                // last child position; it is then centered (gravity 17) and given
                                // a height of -1 (MATCH_PARENT).
                                ViewGroup parentGroup = (ViewGroup) textView.getParent();
                                parentGroup.removeView(textView);
                                parentGroup.addView(textView);
                                textView.getLayoutParams().height = -1;
                            }
                            tabInfo2.setIndicatorView(textView);
                        }
                    }
                    this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                        @Override
                        public void onTabChanged(String tabId) {
                            // A tap on a TabHost tab moves the pager with smooth scrolling;
                            // selectTab skips any control that already shows that index.
                            Activity.this.selectTab(Activity.this.tabHost.getCurrentTab(), true);
                        }
                    });
                }
                // parseTabs allows at most three tabs, so this limit keeps every page attached and
                // destroyItem is not reached by swiping.
                this.pager.setOffscreenPageLimit(100);
                this.pager.setAdapter(createPagerAdapter());
            }
            // Sets the title and writes every tab label now that the indicators exist, and marks
            // all tabs stale.
            onPttStop();
            applyListStyle();
            // Shows the tab chosen from the TAB extra without animation.
            selectTab(selectedIndex, false);
            if (this.pager != null) {
                // The listener is added after the first selection, so that selection does not
                // trigger onPageSelected.
                this.pager.addOnPageChangeListener(createPageChangeListener());
                updateResult();
            }
            refreshCurrentTab();
        }
    }

    /**
     * Order of precedence: the TITLE extra when it is non-empty, then the only tab's dialog title,
     * then the generic select-contact title.
     */
    private CharSequence getTitleText() {
        if (!ImageUtils.isNullOrEmpty(this.titleOverride)) {
            return this.titleOverride;
        }
        if (this.tabs != null && this.tabs.size() == 1) {
            return this.tabs.get(0).getDialogTitle();
        }
        return ServiceLocator.getLocalizer().getString("select_contact_title");
    }

    /**
     * Marks every tab stale without filling anything; the caller decides what to refresh.
     */
    private void resetTabStates() {
        if (this.tabs != null) {
            Iterator<TabInfo> it = this.tabs.iterator();
            while (it.hasNext()) {
                it.next().setUpdated(false);
            }
        }
    }

    /**
     * Sets a canceled result (code 0) that still carries the key of the current tab, so the caller
     * learns the last tab even when no contact is picked.
     */
    private void updateResult() {
        Intent intent = new Intent();
        TabInfo currentTab = getCurrentTab();
        if (currentTab != null) {
            intent.putExtra("TAB", currentTab.getTabKey());
        }
        setResult(0, intent);
    }

    /**
     * Fills only the visible tab, and only if it is stale. With no pager, index 0 is used. Each
     * type has one dispatcher field, and the old dispatcher is stopped before a new one replaces
     * it, so at most one per type is running.
     */
    private void refreshCurrentTab() {
        int currentItem;
        if (this.tabs == null) {
            return;
        }
        if (this.pager != null) {
            currentItem = this.pager.getCurrentItem();
        } else {
            currentItem = 0;
        }
        if (currentItem >= 0 && currentItem < this.tabs.size()) {
            TabInfo tabInfo = this.tabs.get(currentItem);
            if (tabInfo.isUpdated()) {
                return;
            }
            switch (tabInfo.getType()) {
                case 1:
                    if (this.usersPresenter != null) {
                        this.usersPresenter.stop();
                    }
                    this.usersPresenter = new DefaultContactsDispatcher(ServiceLocator.getUiRunner(), ServiceLocator.getPowerManager().getRunner());
                    ContactListPopulator.populateSecondaryContacts(this.usersPresenter, tabInfo.getListView(), isLightTheme(), this._activeAccount.get(), this._firebaseConfigProvider.get(), this._displayNamesProvider.get(), this._signInManager.get(), this._diagnosticsProvider.get());
                    break;
                case 2:
                    if (this.channelsPresenter != null) {
                        this.channelsPresenter.stop();
                    }
                    this.channelsPresenter = new DefaultContactsDispatcher(ServiceLocator.getUiRunner(), ServiceLocator.getPowerManager().getRunner());
                    ContactListPopulator.populateRecents(this.channelsPresenter, tabInfo.getListView(), isLightTheme(), this._activeAccount.get(), this._firebaseConfigProvider.get(), this._displayNamesProvider.get(), this._signInManager.get(), this._diagnosticsProvider.get());
                    break;
                case 4:
                    if (this.recentsPresenter != null) {
                        this.recentsPresenter.stop();
                    }
                    this.recentsPresenter = new DefaultContactsDispatcher(ServiceLocator.getUiRunner(), ServiceLocator.getPowerManager().getRunner());
                    // The recents list also needs the channel flag, the transcription-state use
                    // case and the Recents instance, which is created lazily on first use.
                    ContactListPopulator.populateRecentItems(this.recentsPresenter, tabInfo.getListView(), isLightTheme(), this._contactManager.hasChannels(), this._transcriptionStateUseCase, this._activeAccount.get(), this.recentsProvider.get(), this._firebaseConfigProvider.get(), this._displayNamesProvider.get(), this._signInManager.get(), this._diagnosticsProvider.get());
                    break;
            }
            // Set after every fill attempt, whatever the tab type, so repeated selects and page
            // changes do not refill until the tab is marked stale again.
            tabInfo.setUpdated(true);
        }
    }

    /**
     * Compares by identity with each tab's list view, which is the AdapterView passed to the click
     * listener.
     */
    @Nullable
    private TabInfo findTabByView(View view) {
        if (view != null && this.tabs != null) {
            Iterator<TabInfo> it = this.tabs.iterator();
            while (it.hasNext()) {
                TabInfo next = it.next();
                if (next.getListView() == view) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Matches without regard to case: "light" gives 3, "seldezo" gives 1, and null or any other
     * text gives the default 2.
     */
    private static int parseTheme(@Nullable String str) {
        if (str == null) {
            return 2;
        }
        String upperCaseChars = ImageUtils.toUpperCaseChars(str);
        if (!upperCaseChars.equals("LIGHT")) {
            if (!upperCaseChars.equals("SELDEZO")) {
                return 2;
            }
            return 1;
        }
        return 3;
    }

    /**
     * Besides setting the title, it relabels every tab, marks each one stale and refills the
     * visible one.
     */
    @Override
    public void onPttStop() {
        setTitle(getTitleText());
        if (this.tabs == null) {
            return;
        }
        Iterator<TabInfo> it = this.tabs.iterator();
        while (it.hasNext()) {
            it.next().refresh();
        }
        refreshCurrentTab();
    }

    @Override
    public boolean hasToolbar() {
        // Only the SELDEZO theme (1) has a toolbar.
        return this.themeMode == 1;
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        switch (event.getType()) {
            // These event types make every tab stale and refill only the visible one; other tabs
            // are filled when they are next shown.
            case 1:
            case 7:
            case 69:
            case 22:
            case 23:
                resetTabStates();
                refreshCurrentTab();
                return;
            case 175:
                setUpTabs();
                return;
            // These two event types make only the recents tab (type 4) stale, and refill only when
            // such a tab exists.
            case 55:
            case 56:
                if (clearPendingTab(4)) {
                    refreshCurrentTab();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Recycles every list's views and marks each tab stale, then restyles the lists and refills
     * the visible tab.
     */
    @Override
    public void onNavigationModeChanged() {
        super.onNavigationModeChanged();
        if (this.tabs == null) {
            return;
        }
        Iterator<TabInfo> it = this.tabs.iterator();
        while (it.hasNext()) {
            TabInfo next = it.next();
            next.setUpdated(false);
            ContactListItem.recycleListView(next.getListView());
        }
        applyListStyle();
        refreshCurrentTab();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // themeMode is set before super.onCreate, so any base-class call to hasToolbar during
        // setup already sees the parsed theme.
        this.themeMode = intent != null ? parseTheme(intent.getStringExtra("THEME")) : 2;
        super.onCreate(savedInstanceState);
        // The screen stays open only for a PICK action whose TABS extra names at least one known
        // tab; for example, TABS "foo" makes parseTabs return null, and the screen finishes.
        if (intent != null && StringHelper.compareNullSafe("android.intent.action.PICK", intent.getAction()) == 0) {
            this.tabs = parseTabs(intent);
            if (this.tabs != null) {
                setContentView(R.layout.activity_pick_contact);
                this.needsSetup = true;
                this.finishedWithResult = false;
                this.callbackAction = null;
                this.widgetId = intent.getIntExtra("com.seldezo.WIDGET_ID", -1);
                this.callbackAction = intent.getStringExtra("CALLBACK");
                this.titleOverride = intent.getStringExtra("android.intent.extra.TITLE");
                this.isConfiguringButton = intent.getBooleanExtra("configuringButton", false);
                // Show over the lock screen and dismiss the keyguard
                getWindow().addFlags(4718592);
                // Builds at once if the preconditions in setUpTabs hold; otherwise needsSetup
                // stays true for onStart or event 175.
                setUpTabs();
                return;
            }
        }
        finish();
    }

    // The list is built once the screen has started: a picker opened after the app started gets no event 175.
    @Override
    public void onStart() {
        super.onStart();
        setUpTabs();
    }

    @Override
    public void onDestroy() {
        // This runs before tabs is cleared below, because it needs the current tab. With no pick,
        // the callback gets only the tab key, and a widget records the last tab.
        if (!this.finishedWithResult) {
            TabInfo currentTab = getCurrentTab();
            if (!ImageUtils.isNullOrEmpty(this.callbackAction)) {
                Intent intent = new Intent(this.callbackAction);
                if (currentTab != null) {
                    intent.putExtra("TAB", currentTab.getTabKey());
                }
                sendBroadcast(intent);
            }
            if (this.widgetId != -1 && currentTab != null) {
                this.widgetsManagerProvider.get().setSelectedTab(currentTab.getTabKey());
            }
        }
        super.onDestroy();
        // Each dispatcher is stopped and dropped, so none keeps feeding a list after the screen is
        // gone.
        if (this.recentsPresenter != null) {
            this.recentsPresenter.stop();
            this.recentsPresenter = null;
        }
        if (this.usersPresenter != null) {
            this.usersPresenter.stop();
            this.usersPresenter = null;
        }
        if (this.channelsPresenter != null) {
            this.channelsPresenter.stop();
            this.channelsPresenter = null;
        }
        if (this.tabStrip != null) {
            this.tabStrip.removeAllViews();
        }
        if (this.tabHost != null) {
            this.tabHost.clearAllTabs();
        }
        if (this.tabs != null) {
            Iterator<TabInfo> it = this.tabs.iterator();
            while (it.hasNext()) {
                it.next().clearViews();
            }
            this.tabs = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home button closes the picker, leaving whatever result was last set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    public boolean supportsScreenOrientation() {
        return false;
    }

    @Override
    public boolean keepsServiceAlive() {
        return true;
    }

    /**
     * Brings the pager, tab strip and TabHost to the same index, changing each only when it
     * differs; this limits the listener callbacks that the changes set off. It then fills the
     * visible tab if it is stale.
     */
    private void selectTab(int index, boolean smoothScroll) {
        if (this.pager != null && index != this.pager.getCurrentItem()) {
            this.pager.setCurrentItem(index, smoothScroll);
        }
        if (this.tabStrip != null && index != this.tabStrip.getCheckedId()) {
            this.tabStrip.setCheckedId(index);
        }
        if (this.tabHost != null && index != this.tabHost.getCurrentTab()) {
            this.tabHost.setCurrentTab(index);
        }
        refreshCurrentTab();
    }

    /**
     * Marks the first tab of the given type stale and reports whether one was found; because
     * parseTabs removes duplicates, at most one can match.
     */
    private boolean clearPendingTab(int type) {
        if (this.tabs == null) {
            return false;
        }
        Iterator<TabInfo> it = this.tabs.iterator();
        while (it.hasNext()) {
            TabInfo next = it.next();
            if (next.getType() == type) {
                next.setUpdated(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the tab or contact is null. If no SdkHelper is available, no OK result or
     * broadcast is made, but widget binding and finishing still happen.
     */
    private void finishWithContact(@Nullable TabInfo tabInfo, @Nullable Contact contact) {
        if (tabInfo != null && contact != null) {
            Intent intent = new Intent();
            SdkHelper sdkHelper = this._sdkHelperProvider.get();
            if (sdkHelper != null) {
                sdkHelper.putContact(intent, contact, null, null, null);
                intent.putExtra("TAB", tabInfo.getTabKey());
                // -1 is RESULT_OK; the intent holds the contact plus the TAB key, and the callback
                // broadcast below carries the same data.
                setResult(-1, intent);
                if (!ImageUtils.isNullOrEmpty(this.callbackAction)) {
                    Intent intent2 = new Intent(this.callbackAction);
                    sdkHelper.putContact(intent2, contact, null, null, null);
                    intent2.putExtra("TAB", tabInfo.getTabKey());
                    sendBroadcast(intent2);
                }
            }
            if (this.widgetId != -1) {
                WidgetManager widgetManager = this.widgetsManagerProvider.get();
                widgetManager.bindContact(this.widgetId, contact);
                widgetManager.saveWidgetContacts();
                widgetManager.setSelectedTab(tabInfo.getTabKey());
            }
            // Set before finish so that onDestroy does not send the no-pick broadcast as well.
            this.finishedWithResult = true;
            finish();
            // The picked contact also becomes the selected contact on the talk screen, unless the
            // picker serves a button setup or a widget.
            if (!this.isConfiguringButton && this.widgetId == -1) {
                this.contactSelectorProvider.get().setSelectedContact(contact, null, null, AppSection.None, ScreenType.TalkScreen);
            }
        }
    }

    /**
     * Called by the tab strip for each position; tabs must be non-null here, since only setUpTabs
     * attaches the strip after tabs has been parsed.
     */
    @Override
    public View createTab(int index) {
        ViewPagerTabView viewPagerTabView = (ViewPagerTabView) LayoutInflater.from(this).inflate(R.layout.contacts_tab_top, null);
        if (index >= 0 && index < this.tabs.size()) {
            this.tabs.get(index).setTabView(viewPagerTabView);
        }
        return viewPagerTabView;
    }

    /**
     * Keeps the first tab of each known type in the order listed: "users,USERS, recents,foo" gives
     * USERS then RECENTS. It returns null rather than an empty list when nothing valid is found.
     */
    @Nullable
    private static ArrayList<TabInfo> parseTabs(@Nullable Intent intent) {
        String[] split;
        if (intent == null) {
            return null;
        }
        String stringExtra = intent.getStringExtra("TABS");
        if (stringExtra == null || (split = stringExtra.split(",")) == null) {
            return null;
        }
        ArrayList<TabInfo> arrayList = null;
        // Bit mask of tab types already added, so each type appears only once
        int usedTypes = 0;
        for (String str : split) {
            TabInfo forName = TabInfo.forName(str);
            if (forName != null && (forName.getType() & usedTypes) == 0) {
                usedTypes |= forName.getType();
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                arrayList.add(forName);
            }
        }
        return arrayList;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
