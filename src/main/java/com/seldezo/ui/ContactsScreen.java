/*
 * Builds and runs the main listing panel: a ViewPager whose pages are ContactsListBinder tabs. The
 * constructor creates the recents, users and channels pages, and rebuildTabs appends manage and
 * work tabs when their factories return one. The shared tabs list feeds the pager adapter, the
 * Compose bottom bar and every per-tab loop, so any change to it must be followed by notifying the
 * adapter and calling updateNavBar. Selection comes from the page-change listener, the nav bar
 * callback and restoreTab; it goes through selectTab or selectTabInternal, and both also write the
 * mode into the activity view model's state. Trial-state and work-domain observers rebuild tabs,
 * enable or disable them and toggle the two banners, and detach releases the views, config entries
 * and the extra controllers.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.analytics.FlaggedAnalyticsEvent;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.PlugInUiButton;
import com.seldezo.plugins.PlugInUiTooltip;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.ContactsListBinder.ContactsTab;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository;
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider;
import com.seldezo.ui.bottomNavigation.BottomNavigationKt;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.ui.contacts.AsoConsolePage;
import com.seldezo.ui.contacts.ContactsPage;
import com.seldezo.ui.contacts.WorkPageView;
import com.seldezo.ui.contacts.WorkSubscriptionPage;
import com.seldezo.ui.contacts.domain.ConsoleSignInTabVisibility;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.ui.iap.domain.TrialState;
import com.seldezo.ui.iap.view.TextOverlayDrawable;
import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.workDomainFlow.model.WorkDomainState;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Panel for presenting listing tabs (Channels, Contacts, and Recents).
 * <p>
 * It is intended to be used inside a {@link MainActivity}.
 */
public class ContactsScreen extends MainActivityPanel implements SearchController.SearchCallbacks, ViewSizeEvents {
    protected final Lazy<PluginRegistry> pluginRegistry;
    /**
     * Read only while the constructor runs restoreTab and then nulled. Later restoreTab calls,
     * triggered by events, can only fall back to tabStore or the default tab.
     */
    private Bundle savedState;
    private final MainActivityViewModel viewModel;

    /**
     * Persisted tab choice. restoreTab uses it only when it is ready and its account id matches
     * the last account; otherwise it is cleared.
     */
    @NonNull
    private final NavigationState tabStore;
    private final Lazy<FirebaseConfig> firebaseConfig;
    private final Lazy<SignInManager> signInManager;
    private final Lazy<Accounts> accounts;
    private final Logger logger;

    /**
     * Handed to the bottom navigation bar as its tap callback. It returns Unit so it can stand in
     * for a Kotlin function value.
     */
    private Unit onTabRequested(@NonNull ContactsListBinder.ContactsTab tab) {
        selectTab(tab);
        return Unit.INSTANCE;
    }

    /**
     * Collected from the isBottomEdgeHidden flow. A true value sets the edge view to GONE and
     * false makes it VISIBLE. Nothing happens while there is no active view.
     */
    private Unit setBottomEdgeVisible(boolean value) {
        final View content = getActiveView();
        if (content != null) {
            content.findViewById(R.id.contacts_bottom_edge).setVisibility(value ? View.GONE : View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Collected from the bottomInset flow. Each emitted value becomes the layout height of the
     * edge view, so an inset of 48 gives a strip 48 pixels tall.
     */
    private Unit setBottomEdgeInset(int value) {
        final View content = getActiveView();
        if (content != null) {
            View view = content.findViewById(R.id.contacts_bottom_edge);
            UiUtils.setLayoutHeight(view, value);
        }
        return Unit.INSTANCE;
    }

    /**
     * @param view Container holding the pager, banners and navigation bar.
     * @param tabStore State of [NavigationState].
     * @param savedState Bundle containing info about current tab.
     */
    public ContactsScreen(MainActivity activity, MainActivityViewModel mainActivityViewModel, ViewGroup view, CoreClient client,
                          StateFlow<Boolean> isBottomEdgeHidden, StateFlow<Integer> bottomInset,
                          Lazy<PluginRegistry> pluginRegistry, NavigationState tabStore, @NonNull Lazy<FirebaseConfig> firebaseConfig,
                          @NonNull Lazy<SignInManager> signInManager, @NonNull Lazy<Accounts> accounts, @NonNull Logger logger,
                          RequestInviteLinkUseCase linkInviteDomain, Bundle savedState) {
        // Order matters in this constructor: the three base pages are added to tabs before the
        // adapter is set. rebuildTabs later relies on indices 0, 1 and 2 holding recents, users
        // and channels.
        super(activity, view, client);
        this.pluginRegistry = pluginRegistry;
        this.savedState = savedState;
        viewModel = mainActivityViewModel;
        this.tabStore = tabStore;
        this.firebaseConfig = firebaseConfig;
        this.signInManager = signInManager;
        this.accounts = accounts;
        this.logger = logger;
        this.linkInviteDomain = linkInviteDomain;

        // create and set up local info
        LayoutInflater inflater = activity.getLayoutInflater();

        // create recents view
        View recentsView = inflater.inflate(R.layout.contacts_page, null);
        // Each page inflates its own copy of contacts_page with no parent. The adapter's
        // instantiateItem attaches the root view to the pager itself.
        recentsPage = new ContactsRecentsFragment(recentsView, activity,
                this,
                activity._locale,
                activity.config,
                activity._pttBusProvider.get(),
                activity._signInManager.get(),
                activity._contactManager,
                activity._displayNamesProvider.get(),
                activity._pluginRegistryProvider
        ) {
            // These anonymous subclasses only supply the tab icon. On small screens loadTabIcon
            // returns an empty drawable.
            @Override
            public Drawable getDefaultIcon() {
                return loadTabIcon("ic_recents");
            }
        };
        // Insertion order sets page order, so recents sits at index 0.
        tabs.add(recentsPage);

        // create contacts view
        View contactsView = inflater.inflate(R.layout.contacts_page, null);
        contactsPage = new ContactsDialogPresenter(contactsView, activity, this,
                activity._pluginRegistryProvider,
                this.firebaseConfig,
                activity._displayNamesProvider.get(),
                accounts, activity._pttBusProvider.get(), linkInviteDomain
        ) {
            @Override
            public Drawable getDefaultIcon() {
                return loadTabIcon("ic_person");
            }
        };
        // Users page at index 1.
        tabs.add(contactsPage);

        // create channels view
        View channelsView = inflater.inflate(R.layout.contacts_page, null);
        channelsPage = new ChannelListPanel(channelsView, activity,
                this,
                activity._pttBusProvider.get(),
                activity.configProvider.get(),
                activity._displayNamesProvider.get(),
                accounts
        ) {
            @Override
            public Drawable getDefaultIcon() {
                return loadTabIcon("ic_people");
            }
        };
        // Channels page at index 2.
        tabs.add(channelsPage);

        // monitor for size changes, to do explicit dimension calculations by pages
        bindSizeEvents(recentsPage.getFabParent());
        bindSizeEvents(contactsPage.getFabParent());
        bindSizeEvents(channelsPage.getFabParent());

        // find the pager and the banners
        viewPager = view.findViewById(R.id.Pager);
        bannerText = view.findViewById(R.id.banner);
        consoleBannerContainer = view.findViewById(R.id.console_banner_container);

        // Each work-domain emission does three things in order. It fills the banner that matches
        // the state, recomputes which banner shows for the current tab, and records the analytics
        // test-group property. A NoneState fills neither banner but still hides both.
        UpgradeTabViewModel iapModel = mainActivityViewModel.getIapModel();
        iapModel.getWorkDomainLiveData().observe(activity, workDomainState -> {
            if (workDomainState instanceof WorkDomainState.TransientState) {
                showNetworkBanner((WorkDomainState.TransientState) workDomainState);
            } else if (workDomainState instanceof WorkDomainState.PersistentState) {
                showConsoleBanner((WorkDomainState.PersistentState) workDomainState);
            }
            updateBannerVisibility(getCurrentTab());
            updateBanner(workDomainState);
        });

        // A thin view over the shared tabs list. The items are the binder objects themselves, and
        // a page view belongs to an item when it is that binder's root view.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == ((ContactsListBinder) object).getRootView();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((ContactsListBinder) object).getRootView());
            }

            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ContactsListBinder tab = tabs.get(position);
                container.addView(tab.getRootView());
                return tab;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions outside the list get a null title rather than an exception.
                return (position >= 0) && (position < tabs.size()) ? tabs.get(position).getHeaderText() : null;
            }

            // Reports each binder's index in tabs. After notifyDataSetChanged, a tab that
            // rebuildTabs has moved is placed at its new position.
            public int getItemPosition(@NonNull Object object) {
                for (int i = 0; i < tabs.size(); i++) {
                    if (object == tabs.get(i))
                        return i;
                }
                return -1;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The limit of 100 is well above the five tabs rebuildTabs can build, so no page view is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(100);   // ensure all tabs are rendered at once
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // Runs on every page change. Any open search is closed first so its query does not
            // carry into the new tab, and then only the newly shown page is refreshed. Afterwards
            // the menu, analytics and banners are updated. The lower-cased page title becomes the
            // pager's content description, and a focus event is sent so accessibility services
            // announce the switch.
            @Override
            public void onPageSelected(int pos) {
                // detach nulls the adapter, so a late callback after teardown exits here.
                if (pagerAdapter == null)
                    return;
                closeSearch();
                if ((pos >= 0) && (pos < tabs.size())) {
                    ContactsListBinder tab = tabs.get(pos);
                    switch (tab.getMode()) {
                        case RECENT:
                            recentsPage.refresh();
                            break;
                        case USERS:
                            contactsPage.refresh();
                            break;
                        case CHANNELS:
                            channelsPage.refresh();
                            break;
                        // The manage page has no list to refresh; it records a screen view
                        // instead.
                        case MANAGE:
                            if (null != manageController) {
                                ((AsoConsolePage) manageController).recordScreenView();
                            }
                            break;
                        default:
                            break;
                    }

                    // refresh the menu
                    activity.updateMenu();
                    trackTabAnalytics();
                    updateBannerVisibility(tab);
                    String accessDesc = (pos < pagerAdapter.getCount()) ?
                            ImageUtils.toLowerCase(ImageUtils.nullToEmptyChars(
                                    pagerAdapter.getPageTitle(pos)).toString()) : "";
                    viewPager.setContentDescription(accessDesc);
                    viewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    // Keeps the view model state, which the nav bar reads, in step with swipes.
                    mainActivityViewModel.getState().setValue(tab.getMode());
                }
            }
        });
        // Dividers and overscroll are applied once all three base lists exist.
        applyListStyle();

        // set up event listeners
        Config cfg = ServiceLocator.getConfig();
        // Both entries are reset and dropped in detach.
        retainedConfigEntry = cfg.getRetainedEntry();
        pluginUiConfigEntry = cfg.getPluginUiEntry();
        // The rebinding goes through runOnUiThread, so plugin buttons and tooltips are touched on
        // the UI thread whichever thread the entry notifies on.
        pluginUiConfigEntry.addObserver(f -> activity.runOnUiThread(this::refreshTabViews));

        // get VMs
        ViewModelProvider provider = new ViewModelProvider(activity);
        channelsDialogModel = provider.get(ContactsDlgChannelsViewModel.class);
        contactsDialogModel = provider.get(ContactsDlgUsersViewModel.class);

        refreshTabViews();

        // Trial-state changes rebuild the tab set through onWorkStateChanged.
        iapModel.getStateLiveData().observe(activity, this::onWorkStateChanged);
        updateNavBar();
        composeNavBar = view.findViewById(R.id.compose_nav_bar);

        FlowLifecycleExtensionsKt.collectInActivityConsumer(isBottomEdgeHidden, activity, this::setBottomEdgeVisible);
        FlowLifecycleExtensionsKt.collectInActivityConsumer(bottomInset, activity, this::setBottomEdgeInset);

        // savedState is consumed here once. Nulling it stops later restoreTab calls from
        // reapplying an old bundle.
        restoreTab();
        this.savedState = null;
    }

    /**
     * The title and menu are refreshed only when the search controller accepts this panel as the
     * search owner.
     */
    private void openSearch() {
        MainActivity activity = getActivityCore();
        if (activity != null) {
            SearchController presenter = activity.getPresenter();
            if (presenter != null) {
                if (presenter.beginSearch(this)) {
                    activity.updateTitle();
                    activity.updateMenu();
                }
            }
        }
    }

    /**
     * The first visible position is read before the divider changes and restored afterwards, so
     * restyling does not move the list. Tabs whose getContactsList returns null are skipped.
     */
    private void applyListStyle() {
        if (getActivityCore() == null) {
            return;
        }
        UiManager uiManager = ServiceLocator.getUiManager();
        Drawable divider = uiManager.getListDivider(false, true, false);
        int dividerHeight = uiManager.getListDividerHeight();
        int overscroll = uiManager.getListOverscroll();
        for (ContactsListBinder tab : tabs) {
            OverscrollListView list = tab.getContactsList();
            if (list != null) {
                int pos = list.getFirstVisiblePosition();
                list.setDivider(divider);
                list.setDividerHeight(dividerHeight);
                list.setSelection(pos);
                list.setBaseTopOverscroll(overscroll);
                list.setBaseBottomOverscroll(overscroll);
            }
        }
    }

    /**
     * Builds the work page from the current trial state. Mesh gives a subscription page, Consumer
     * gives a work page view, and any other value, including null, returns null so no work tab is
     * added. Any previous controller is disposed before the state is checked.
     */
    @Nullable
    private ContactsListBinder createWorkTab() {
        SeldezoActivityBase activity = getActivityCore();
        if (activity == null) {
            return null;
        }
        if (workController != null) {
            workController.dispose();
        }

        TrialState planState = viewModel.getIapModel().getStateLiveData().getValue();
        if (planState instanceof TrialState.Mesh) {
            workController = new WorkSubscriptionPage(viewModel.getIapModel(), ServiceLocator.getUiManager(), ServiceLocator.getLanguageManager());
        } else if (planState instanceof TrialState.Consumer) {
            WorkPageView page = new WorkPageView(
                viewModel.getIapModel(),
                ServiceLocator.getLanguageManager(),
                ServiceLocator.getUiManager(),
                signInManager.get(),
                accounts.get(),
                ServiceLocator.getLogger(),
                firebaseConfig.get()
            );
            workController = page;
            // The new page starts with the current soft-key state; later changes come through
            // onOrientationChanged.
            page.onOrientationChanged(activity.hasSoftNavigationKeys());
        } else {
            return null;
        }

        return new ContactsListBinder(ContactsTab.WORK, workController.createView(activity), activity) {
            // Cached so repeated icon requests reuse one drawable and only change its text.
            private TextOverlayDrawable overlay = null;

            @Override
            public Drawable getDefaultIcon() {
                // for the smallest screens we omit the days left counter
                String daysLeft = viewModel.getIapModel().getStateLiveData().getValue().formatDaysLeft();
                if (!DeviceInfo.isSmallScreen() && daysLeft != null) {
                    if (overlay != null) {
                        overlay.setText(daysLeft);
                        return overlay;
                    }
                    TextOverlayDrawable res = new TextOverlayDrawable(loadTabIcon("ic_work_trial_counter"), 26, 73, 15, 56, true);
                    res.setText(daysLeft);
                    overlay = res;
                    return overlay;
                } else {
                    return loadTabIcon("ic_work");
                }
            }

            @Override
            public String getHeaderText() {
                // Shows an empty string until the model has published tab text.
                return StringUtils.nullToEmpty(viewModel.getIapModel().getTabTextLiveData().getValue());
            }

            // The work tab has no plugin button, header view, tooltip, fab icon or badge flow;
            // each of these hooks returns null.
            @Override
            public PlugInUiButton getPluginButton() {
                return null;
            }

            @Override
            public View createHeaderView() {
                return null;
            }

            @Override
            public PlugInUiTooltip getPluginTooltip() {
                return null;
            }

            @Override
            public Drawable getFabIcon() {
                return null;
            }

            @Override
            public StateFlow<ContactsTabBadgeState> getStateFlow() {
                return null;
            }
        };
    }

    /**
     * Returns a manage tab only when the activity exists, a config is available and
     * ConsoleSignInTabVisibility allows it; otherwise it returns null. The previous controller is
     * disposed before these checks, so hiding the tab also disposes the old page.
     */
    @Nullable
    private ContactsListBinder createManageTab() {
        MainActivity activity = getActivityCore();
        if (activity == null) {
            return null;
        }
        if (manageController != null) {
            manageController.dispose();
        }
        FirebaseConfig config = firebaseConfig.get();
        if (null == config) {
            return null;
        }
        boolean showTab = new ConsoleSignInTabVisibility(config, accounts.get()).invoke();
        if (!showTab) {
            return null;
        }

        // The page's banner state comes from a repository built from the activity's HTTP client
        // factory, account store and logger, plus the crypto service and the main dispatcher.
        AsoConsolePage page = new AsoConsolePage(
                ServiceLocator.getLanguageManager(),
                new BannerStateFlowProvider(new AdminAsoEmailRepository(
                        getActivityCore().httpClientFactory,
                        getActivityCore()._accounts.get(),
                        ServiceLocator.getCrypto(),
                        Dispatchers.getMain(),
                        getActivityCore().logger
                )),
                ServiceLocator.getAnalytics(),
                ServiceLocator.getTime()
        );
        manageController = page;
        // The manage tab has only an icon and a localized header; all other hooks return null.
        return new ContactsListBinder(ContactsTab.MANAGE, page.createView(activity), activity) {
            @Override
            public Drawable getDefaultIcon() {
                return loadTabIcon("ic_manage_tab");
            }

            @Override
            public String getHeaderText() {
                return ServiceLocator.getLanguageManager().getString("manage_tab_text");
            }

            @Override
            public PlugInUiButton getPluginButton() {
                return null;
            }

            @Override
            public View createHeaderView() {
                return null;
            }

            @Override
            public PlugInUiTooltip getPluginTooltip() {
                return null;
            }

            @Override
            public Drawable getFabIcon() {
                return null;
            }

            @Override
            public StateFlow<ContactsTabBadgeState> getStateFlow() {
                return null;
            }
        };
    }

    /**
     * Picks the default tab in priority order. First a users case tied to sign-in, then recents if
     * any exist, then users if any, then channels if any, and finally users. Example: no recents,
     * 0 users and 3 channels gives CHANNELS.
     */
    private ContactsTab chooseDefaultTabType() {
        // return the default tab for the current account
        Account lastAccount = accounts.get().getLastAccount();
        ContactList cl = lastAccount.getContactList();

        // All five conditions must hold for this early USERS choice.
        if (FirebaseConfigImpl.getInstance().isPrimingScreenOneEnabled() &&
                signInManager.get().isSignInInProgress() &&
                lastAccount.isPending() && lastAccount.isDeleted() && cl.hasContacts()) {
            return ContactsTab.USERS;
        } else if (!ServiceLocator.getRecents().isEmpty()) {
            return ContactsTab.RECENT;
        } else if (cl.getUserCount() > 0) {
            return ContactsTab.USERS;
        } else if (cl.getChannelCount() > 0) {
            return ContactsTab.CHANNELS;
        } else {
            // otherwise, return the users list
            return ContactsTab.USERS;
        }
    }

    /**
     * Returns the contact selected in the current tab's list, but only while the panel is busy,
     * the tab exists and its list has focus; otherwise null. Any open menu dialog is dismissed
     * before the lookup. The row is found from the selected item id cast to int, and the result is
     * whatever the last account's contact list returns from getCurrent for that row.
     */
    @Override
    public Contact getContact() {
        if (!isBusy()) {
            return null;
        }
        ContactsTab tabType = getCurrentTabType();
        ContactsListBinder tab = getTabByType(tabType);
        if (tab == null) {
            return null;
        }
        OverscrollListView list = tab.getContactsList();
        if ((list == null) || !list.isFocused()) {
            return null;
        }
        ListAdapter adapter = UiUtils.toListAdapter(list);
        if (adapter == null) {
            return null;
        }

        dismissCurrentDialog();
        Contact contact = UiUtils.getContactAt(list, (int) list.getSelectedItemId());
        if (contact == null) {
            return null;
        }
        return accounts.get().getLastAccount().getContactList().getCurrent(contact);
    }

    /**
     * Uses the profile name when the account's setting entry is true and the name is non-empty;
     * otherwise it uses the display label.
     */
    @Override
    public String getTitle() {
        Account lastAccount = accounts.get().getLastAccount();
        Boolean setting = lastAccount.getSettingEntry().getValue();
        if (setting && !ImageUtils.isNullOrEmpty(lastAccount.getProfile().getName())) {
            return lastAccount.getProfile().getName();
        } else {
            return lastAccount.getDisplayLabel();
        }
    }

    /**
     * True only while the activity has a search controller that reports an active search.
     */
    @Override
    public boolean hasSearch() {
        SearchController presenter = null;
        SeldezoActivity activity = getActivityCore();
        if (activity != null) {
            presenter = activity.getPresenter();
        }
        return (presenter != null) && presenter.isSearching();
    }

    /**
     * Only the users and channels tabs are searchable; every other tab gets a null hint.
     */
    @Override
    public String getHint() {
        ContactsTab tabType = getCurrentTabType();
        if (tabType == ContactsTab.USERS) {
            return ServiceLocator.getLanguageManager().getString("search_in_users");
        } else if (tabType == ContactsTab.CHANNELS) {
            return ServiceLocator.getLanguageManager().getString("search_in_channels");
        }
        return null;
    }

    /**
     * Trims the query and sends it to the channels or users view model, depending on the current
     * tab's mode. Other tabs, and tabs without a list, ignore it. Example: typing "  ann " on the
     * users tab sets "ann" on contactsDialogModel.
     */
    @Override
    public void onQueryChanged(String query) {
        ContactsListBinder tab = getCurrentTab();
        if (tab == null) {
            return;
        }

        String text = query.trim();
        if (((tab.getMode() == ContactsTab.USERS) || (tab.getMode() == ContactsTab.CHANNELS)) && tab.getContactsList() != null) {
            if (tab.getMode() == ContactsTab.CHANNELS) {
                channelsDialogModel.setSearchText(text);
            } else {
                contactsDialogModel.setSearchText(text);
            }
        }
    }

    /**
     * Ends a running search and clears both queries. Returns true only when a search was open,
     * which lets navigateUp consume Up just to close the search.
     */
    private boolean closeSearch() {
        MainActivity activity = getActivityCore();
        if (activity == null) {
            return false;
        }
        SearchController presenter = activity.getPresenter();
        if ((presenter != null) && presenter.isSearching()) {
            // Passing null callbacks ends the search. The cast picks the SearchCallbacks overload.
            presenter.beginSearch((SearchController.SearchCallbacks) null);
            activity.updateTitle();
            activity.updateMenu();
            // Both models are cleared because the search may have run on either tab.
            channelsDialogModel.clearSearch();
            contactsDialogModel.clearSearch();
            return true;
        }
        return false;
    }

    @Override
    public int getMaxLength() {
        // Query length limit reported through SearchCallbacks: 64 characters.
        return 64;
    }

    /**
     * Setting currentTabType to NONE makes the next trackTabAnalytics call report the current tab
     * again.
     */
    @Override
    public void refresh() {
        closeSearch();
        dismissCurrentDialog();
        currentTabType = ContactsTab.NONE;
    }

    @Override
    public boolean navigateUp() {
        return closeSearch();
    }

    @Override
    public void bind() {
        // onStart runs before tab tracking on each bind.
        onStart();
        trackTabAnalytics();
    }

    /**
     * Tears down in order. Each tab is unbound and its root view released. Then the pager loses
     * its adapter and listeners and is nulled, which the viewPager null checks elsewhere rely on.
     * Config entries are reset and dropped, both extra controllers are disposed, and the view
     * references are cleared.
     */
    @Override
    public void detach() {
        super.detach();
        for (ContactsListBinder tab : tabs) {
            View view = tab.getRootView();
            tab.unbind();
            UiUtils.releaseView(view);
        }
        tabs.clear();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }
        pagerAdapter = null;
        if (retainedConfigEntry != null) {
            retainedConfigEntry.reset();
            retainedConfigEntry = null;
        }
        if (pluginUiConfigEntry != null) {
            pluginUiConfigEntry.reset();
            pluginUiConfigEntry = null;
        }
        if (workController != null) {
            workController.dispose();
            workController = null;
        }
        if (manageController != null) {
            manageController.dispose();
            manageController = null;
        }
        bannerText = null;
        consoleBannerContainer = null;
        composeNavBar = null;
    }

    @Override
    public void onDestroy() {
        // Clearing the tracked tab means the next tab report is sent again.
        if (isBusy()) {
            currentTabType = ContactsTab.NONE;
        }
    }

    /**
     * While busy, reports the current tab and asks the upgrade model to reload.
     */
    @Override
    public void onAttach() {
        if (isBusy()) {
            trackTabAnalytics();
            viewModel.getIapModel().reload();
        }
    }

    /**
     * Exits once detach has nulled the pager, then refreshes tab states, header and fab texts, and
     * the nav bar.
     */
    @Override
    public void onBackPressedAction() {
        if (viewPager == null) {
            return;
        }
        refreshTabStates();
        updateHeaderTexts();
        updateFabTexts();
        updateNavBar();
    }

    /**
     * Restyles the lists and refreshes headers and the nav bar right away. The fab extension
     * update runs 50 ms later through the UI runner, and the work controller also receives the
     * soft-key flag.
     */
    @Override
    public void onOrientationChanged(boolean hasSoftNavigationKeys) {
        applyListStyle();
        updateHeaderTexts();
        updateNavBar();
        // update the tabs after a short delay
        ServiceLocator.getUiRunner().postDelayed(() -> {
            for (ContactsListBinder tab : tabs) {
                tab.updateFabExtension();
            }
        }, 50);
        if (workController != null) {
            workController.onOrientationChanged(hasSoftNavigationKeys);
        }
    }

    /**
     * True while this panel is the active one; the tabs refresh their lists when it turns true.
     */
    public StateFlow<Boolean> getVisible() {
        return visible;
    }

    @Override
    public void onVisibilityChanged() {
        // A StateFlow emits only when the value changes, so repeated calls with the same active
        // state do not notify collectors.
        visible.setValue(isActive());
    }

    /**
     * The tabs' context menu on screen, if any; clearDialog closes it before a new one opens.
     */
    public void attachDialog(Dialog dialog) {
        menuDialog = dialog;
    }

    /**
     * Clears the reference only if the given dialog is the one held, so detaching an older dialog
     * does not drop a newer one.
     */
    public void detachDialog(Dialog dialog) {
        if (menuDialog == dialog) {
            menuDialog = null;
        }
    }

    /**
     * The field is nulled before dismissing, so if dismissal leads to a detachDialog call, it
     * finds nothing left to clear.
     */
    public void clearDialog() {
        Dialog dialog = menuDialog;
        menuDialog = null;
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null after detach, or when the pager's index falls outside tabs.
     */
    public ContactsListBinder getCurrentTab() {
        if (viewPager == null) {
            return null;
        }
        int idx = viewPager.getCurrentItem();
        return ((idx >= 0) && (idx < tabs.size())) ? tabs.get(idx) : null;
    }

    /**
     * Writes the current tab ordinal and the account's getPasswordHash value into the bundle, only
     * for trial accounts while busy. restoreTab reads them back from savedState and checks the
     * account with matchesAccountId.
     */
    @Override
    public void restoreState(@NonNull Bundle outState) {
        if (isBusy()) {
            Account account = accounts.get().getLastAccount();
            if (account.isTrial()) {
                outState.putInt(SCREEN_KEY, getCurrentTabType().ordinal());
                outState.putString(ACCOUNT_KEY, account.getPasswordHash());
            }
        }
    }

    /**
     * A search menu item is handled only on its matching tab: user search on users and channel
     * search on channels.
     */
    @Override
    public boolean handleMenuItemId(int itemId) {
        if (isBusy()) {
            ContactsTab tabType = getCurrentTabType();
            if (tabType == ContactsTab.USERS) {
                if (itemId == R.id.menu_search_user) {
                    openSearch();
                    return true;
                }
            } else if (tabType == ContactsTab.CHANNELS) {
                if (itemId == R.id.menu_search_channel) {
                    openSearch();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a search button only on the users or channels tab, when no search is running and the
     * list has more than one entry. Example: with exactly 1 channel, no channel search button
     * appears.
     */
    @Override
    public void populateButtons(ArrayList<AppBarItem> buttons) {
        SeldezoActivity activity = getActivityCore();
        if (isBusy() && (activity != null)) {
            LanguageManager localizer = ServiceLocator.getLanguageManager();
            ContactsTab tabType = getCurrentTabType();
            SearchController presenter = activity.getPresenter();
            boolean isSearching = (presenter != null) && presenter.isSearching();
            ContactList cl = accounts.get().getLastAccount().getContactList();
            if (tabType == ContactsTab.USERS) {
                if (!isSearching && (cl.getUserCount() > 1)) {
                    buttons.add(new AppBarItem(R.id.menu_search_user, localizer.getString("search_in_users"), 2, "ic_search", null, true));
                }
            } else if (tabType == ContactsTab.CHANNELS) {
                if (!isSearching && (cl.getChannelCount() > 1)) {
                    buttons.add(new AppBarItem(R.id.menu_search_channel, localizer.getString("search_in_channels"), 2, "ic_search", null, true));
                }
            }
        }
    }

    /**
     * Maps event type codes to actions. Code 1 rebuilds tabs, 7 and 62 refresh tab states, 69
     * restyles lists, and 142 and 166 rebind plugin views and then restore the tab. Other codes
     * are ignored.
     */
    @Override
    public void onEvent(Event event) {
        int code = event.getType();
        switch (code) {
            case 1:
                rebuildTabs();
                break;
            case 7:
            case 62:
                refreshTabStates();
                break;
            case 69:
                applyListStyle();
                break;
            case 142:
            case 166:
                refreshTabViews();
                restoreTab();
                break;
        }
    }

    /**
     * Runs only when a pager exists and the user is signed in or offline. A ready tabStore for the
     * last account wins. Otherwise the store is cleared and, for trial accounts, the bundle is
     * tried. Anything else ends as NONE, which selectTabInternal replaces with the default tab.
     */
    private void restoreTab() {
        if (viewPager == null || !signInManager.get().isSignedIn() && !signInManager.get().isOffline()) {
            return;
        }
        ContactsTab type;
        // try to default to a stored tab, but verify that the selected tab exists
        Account lastAccount = accounts.get().getLastAccount();
        if (tabStore.isReady() && lastAccount.matchesAccountId(tabStore.getAccountId())) {
            type = tabStore.getScreen();
        } else {
            tabStore.clear();
            type = ContactsTab.NONE;
            if ((savedState != null) && lastAccount.isTrial() &&
                lastAccount.matchesAccountId(savedState.getString(ACCOUNT_KEY))) {
                // When the key is absent, fromIndex receives -1.
                type = ContactsTab.fromIndex(savedState.getInt(SCREEN_KEY, -1));
                // the stored tab may not be in the current list
                if (getTabByType(type) == null) {
                    type = ContactsTab.NONE;
                }
            }
        }
        selectTabInternal(type);
    }

    /**
     * Returns the tab object for the specified type.
     */
    private ContactsListBinder getTabByType(ContactsTab type) {
        // Returns null when no tab has that mode.
        int index = indexOfTab(type);
        return ((index >= 0) && (index < tabs.size())) ? tabs.get(index) : null;
    }

    /**
     * Scans linearly by mode and returns the first match, or -1 when none is found.
     */
    private int indexOfTab(ContactsTab type) {
        for (int i = 0; i < tabs.size(); i++)
            if (tabs.get(i).getMode() == type)
                return i;
        return -1;
    }

    /**
     * Falls back when the type is null, missing or disabled: first to chooseDefaultTabType, then
     * to the first enabled tab if that default is disabled. It switches without animation and
     * records the mode in the view model. Example: a locked Mesh state leaves only WORK enabled,
     * so a request for USERS goes to the default and then findSelectedTabType returns WORK.
     */
    private void selectTabInternal(ContactsTab type) {
        if (viewPager == null) {
            return;
        }
        int tabIdx = indexOfTab(type);
        if ((type == null) || (tabIdx < 0) || !tabs.get(tabIdx).isEnabled()) {
            // use the default screen type that should be shown now
            type = chooseDefaultTabType();
            if (!tabs.get(indexOfTab(type)).isEnabled()) {
                // use the first enabled screen type
                type = findSelectedTabType();
            }
        }
        viewModel.getState().setValue(type);
        viewPager.setCurrentItem(indexOfTab(type), false);
    }

    public ContactsTab getCurrentTabType() {
        ContactsListBinder tab = getCurrentTab();
        // NONE when there is no current tab.
        return (tab != null) ? tab.getMode() : ContactsTab.NONE;
    }

    /**
     * Unlike selectTabInternal, there is no fallback. An absent type is logged and ignored, a
     * disabled one is ignored silently, and the switch animates.
     */
    public void selectTab(ContactsTab type) {
        int pos = indexOfTab(type);
        if (pos < 0) {
            logger.warn("(CONTACTS) Unable to select tab " + type.name() + " because it is not in the current list of screens");
            return;
        }
        if (!tabs.get(pos).isEnabled()) {
            return;
        }
        viewPager.setCurrentItem(pos);
        viewModel.getState().setValue(type);
    }

    /**
     * Finds the tab whose fab container resized and sets that tab list's bottom overscroll to the
     * new height h. The loop stops at the first match.
     */
    @Override
    public void onSizeChanged(View view, int w, int h) {
        for (ContactsListBinder tab : tabs) {
            if (view == tab.getFabParent()) {
                OverscrollListView list = tab.getContactsList();
                if (list != null) {
                    list.setOverscrollBottom(h);
                }
                break;
            }
        }
    }

    /**
     * Pages without a fab container are skipped.
     */
    private void bindSizeEvents(LinearLayoutEx layout) {
        if (layout == null) {
            return;
        }
        layout.setSizeEvents(this);
    }

    /**
     * Acts only for trial accounts, and only when the state differs from the last one handled, so
     * repeated emissions do nothing. After rebuilding the tabs, None re-enables every tab, removes
     * the work tab and reselects if that tab was current. A locked Mesh disables every tab except
     * work and selects work. Any other state enables all tabs and reselects through the default
     * rules.
     */
    private void onWorkStateChanged(TrialState state) {
        MainActivity activity = getActivityCore();
        if (activity != null && activity._accounts.get().getLastAccount().isTrial()) {
            if (workState == null || !workState.equals(state)) {
                workState = state;
                rebuildTabs();
                int workIndex = indexOfTab(ContactsTab.WORK);
                if (state instanceof TrialState.None) {
                    for (ContactsListBinder tab : tabs) {
                        tab.setEnabled(true);
                    }
                    if (workIndex < 0) {
                        return;
                    }
                    ContactsListBinder current = getCurrentTab();
                    // tabs is edited directly here, so the adapter is notified before any
                    // reselection.
                    ContactsListBinder removed = tabs.remove(workIndex);
                    pagerAdapter.notifyDataSetChanged();
                    if (current == removed) {
                        selectTabInternal(ContactsTab.NONE);
                    }
                } else if (state instanceof TrialState.Mesh && ((TrialState.Mesh) state).getLocked()) {
                    // only the work tab stays enabled
                    for (ContactsListBinder tab : tabs) {
                        if (tab.getMode() == ContactsTab.WORK) {
                            selectTabInternal(ContactsTab.WORK);
                            continue;
                        }
                        tab.setEnabled(false);
                    }
                } else {
                    for (ContactsListBinder tab : tabs) {
                        tab.setEnabled(true);
                    }
                    selectTabInternal(ContactsTab.NONE);
                }
                updateHeaderTexts();
                activity.updateMenu();
                updateNavBar();
            }
        }
    }

    /**
     * Keeps the first three entries as the base pages and appends manage and then work when their
     * factories return a tab. Example: a Consumer trial with manage hidden gives recents, users,
     * channels and work. The current tab is captured before the list is replaced so its mode can
     * be reselected. Setting the adapter again rebinds the pages to the new list.
     */
    private void rebuildTabs() {
        if (getActivityCore() == null) {
            return;
        }
        ContactsListBinder workTab = createWorkTab();
        ContactsListBinder manageTab = createManageTab();
        List<ContactsListBinder> newLayout = new ArrayList<>();
        newLayout.add(tabs.get(0)); //RECENTS
        newLayout.add(tabs.get(1)); //USERS
        newLayout.add(tabs.get(2)); //CHANNELS
        if (manageTab != null) {
            newLayout.add(manageTab); //MANAGE
        }
        if (workTab != null) {
            workTab.setEnabled(true);
            newLayout.add(workTab); //WORK
        }

        ContactsListBinder tab = getCurrentTab();

        tabs.clear();
        tabs.addAll(newLayout);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        selectTabInternal(tab.getMode());
        updateNavBar();
    }

    /**
     * Returns the mode of the first enabled tab, or USERS when no tab is enabled.
     */
    private ContactsListBinder.ContactsTab findSelectedTabType() {
        for (ContactsListBinder tab : tabs) {
            if (tab.isEnabled()) {
                return tab.getMode();
            }
        }
        return ContactsTab.USERS;
    }

    /**
     * On small screens returns a transparent ColorDrawable; otherwise returns the named icon
     * tinted white at the contacts tab icon size.
     */
    private Drawable loadTabIcon(String resPath) {
        if (DeviceInfo.isSmallScreen()) {
            // Emptiness for small screen (no icon and no spacing)
            return new ColorDrawable(0);
        }
        return ThemedImages.loadOptimizedIcon(resPath, ImageColorScheme.WHITE, UiHelper.getDimensionPixelSize(R.dimen.contacts_tab_icon_size));
    }

    /**
     * Rebinds each tab's plugin button and tooltip, for example after the plugin UI config entry
     * changes.
     */
    private void refreshTabViews() {
        for (ContactsListBinder tab : tabs) {
            tab.bindPluginButton();
            tab.bindPluginTooltip();
        }
    }

    /**
     * Lets each tab react to a button change and rebind its plugin button.
     */
    private void refreshTabStates() {
        for (ContactsListBinder tab : tabs) {
            tab.onButtonChanged();
            tab.bindPluginButton();
        }
    }

    private void updateFabTexts() {
        for (ContactsListBinder tab : tabs) {
            tab.updateFabText();
        }
    }
    private void updateHeaderTexts() {
        for (ContactsListBinder tab : tabs) {
            tab.updateHeaderText();
        }
    }

    /**
     * Exits early unless the panel is busy, a pager exists and the sign-in manager reports
     * offline. It reports only when the current tab differs from currentTabType. Recents, users
     * and channels send a named screen event, the work tab notifies the upgrade model, and every
     * mode updates the field.
     */
    private void trackTabAnalytics() {
        if (!isBusy() || (viewPager == null) || !signInManager.get().isOffline()) {
            return;
        }
        ContactsTab tabType = getCurrentTabType();
        if (currentTabType != tabType) {
            if (tabType == ContactsTab.RECENT) {
                ServiceLocator.getAnalytics().trackScreen("Recents");
            } else if (tabType == ContactsTab.USERS) {
                ServiceLocator.getAnalytics().trackScreen("Contacts");
            } else if (tabType == ContactsTab.CHANNELS) {
                ServiceLocator.getAnalytics().trackScreen("Channels");
            } else if (tabType == ContactsTab.WORK) {
                viewModel.getIapModel().onTabShown();
            }
            currentTabType = tabType;
        }
    }

    /**
     * Replaces %network% markers in the banner text with the link through applyMarkerSpans and
     * makes the text clickable. A tap invalidates the upgrade model's login and opens the link
     * with ACTION_VIEW in a new task.
     */
    private void showNetworkBanner(WorkDomainState.TransientState workDomainState) {
        if (bannerText == null) {
            return;
        }
        String linkText = workDomainState.getData().getText();
        String link = workDomainState.getData().getLink();
        SpannableStringBuilder sb = UiUtils.applyMarkerSpans(linkText, '%', marker -> {
            if ("%network%".equals(marker)) {
                return link;
            }
            return null;
        });
        Clickify.setClickTextOptional(
            bannerText,
            true,
            sb,
            link,
            (text, widget) -> {
                viewModel.getIapModel().invalidateIapLogin();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                widget.getContext().startActivity(i);
            },
            false
        );
    }

    /**
     * Fills the icon, title and optional subtitle; a null description hides the subtitle. A click
     * logs an event named after the current tab mode, with banner_state action_needed when there
     * is a subtitle and reminder otherwise. It then opens the benefits activity with state 1 or 2
     * to match. An impression event is tracked each time the banner is filled.
     */
    private void showConsoleBanner(WorkDomainState.PersistentState workDomainState) {
        if (consoleBannerContainer == null) {
            return;
        }
        ImageView iconView = consoleBannerContainer.findViewById(R.id.console_banner_icon);
        TextView textView = consoleBannerContainer.findViewById(R.id.console_banner_text);
        TextView subTextView = consoleBannerContainer.findViewById(R.id.console_banner_subtext);

        String icon = workDomainState.getData().getIcon();
        String text = workDomainState.getData().getText();
        String subText = workDomainState.getData().getDescription();

        ThemedImages.setIconTyped(iconView, icon, ImageColorScheme.WHITE);
        textView.setText(text);
        if (subText != null) {
            subTextView.setVisibility(View.VISIBLE);
            subTextView.setText(subText);
        } else {
            subTextView.setVisibility(View.GONE);
        }

        consoleBannerContainer.setOnClickListener(v -> {
            ServiceLocator.getAnalytics().trackEvent(new FlaggedAnalyticsEvent(getCurrentTab().getMode().name())
                    .withProperty("banner_feature", "console_access")
                    .withProperty("action_intent", "console_sign_in")
                    .withProperty("content_type", "new_screen")
                    .withProperty("banner_state", subText != null ? "action_needed" : "reminder"));

            v.getContext().startActivity(
                new Intent(v.getContext(), AdminConsoleBenefitsActivity.class)
                    .putExtra("ADMIN_BANNER_STATE", subText != null ? 1 : 2));
        });
        ServiceLocator.getAnalytics().trackEvent(new FlaggedAnalyticsEvent("console_sign_in"));
    }

    /**
     * PersistentState puts the user in the test group and NoneState in the control group;
     * TransientState sets no property.
     */
    private void updateBanner(WorkDomainState workDomainState) {
        if (workDomainState instanceof WorkDomainState.PersistentState) {
            ServiceLocator.getAnalytics().trackUserProperties(Map.of("secondary_test_group", "banner_console_sign_in_test"));
        } else if (workDomainState instanceof WorkDomainState.NoneState) {
            ServiceLocator.getAnalytics().trackUserProperties(Map.of("secondary_test_group", "banner_console_sign_in_control"));
        }
    }

    /**
     * At most one banner shows. Both hide for NoneState or on the work and manage tabs, the text
     * banner shows for TransientState, and the console banner shows for PersistentState. Any other
     * value leaves visibility as it was. Example: PersistentState on the users tab shows only the
     * console banner.
     */
    private void updateBannerVisibility(ContactsListBinder currentTab) {
        if (
            viewModel.getIapModel().getWorkDomainLiveData().getValue() instanceof WorkDomainState.NoneState ||
            currentTab.getMode() == ContactsListBinder.ContactsTab.WORK ||
            currentTab.getMode() == ContactsListBinder.ContactsTab.MANAGE
        ) {
            bannerText.setVisibility(View.GONE);
            consoleBannerContainer.setVisibility(View.GONE);
        } else if (viewModel.getIapModel().getWorkDomainLiveData().getValue() instanceof WorkDomainState.TransientState) {
            bannerText.setVisibility(View.VISIBLE);
            consoleBannerContainer.setVisibility(View.GONE);
        } else if (viewModel.getIapModel().getWorkDomainLiveData().getValue() instanceof WorkDomainState.PersistentState) {
            bannerText.setVisibility(View.GONE);
            consoleBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the Compose bottom bar from the current tabs and the view model state; tapping an
     * item calls onTabRequested. Nothing happens until the bar view has been found.
     */
    private void updateNavBar() {
        final MainActivity activity = getActivityCore();
        if (composeNavBar != null && activity != null) {
            BottomNavigationKt.setBottomNavigation(
                composeNavBar,
                activity,
                tabs,
                viewModel.getState(),
                this::onTabRequested
            );
        }
    }

    /**
     * Ordered pages. Indices 0 to 2 are recents, users and channels, followed by optional manage
     * and then work. The adapter, the nav bar and every per-tab loop read this list.
     */
    private final List<ContactsListBinder> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private TextView bannerText;
    private ConstraintLayout consoleBannerContainer;
    private PagerAdapter pagerAdapter;
    private ConfigEntry<Boolean> retainedConfigEntry;
    private ConfigEntry<Boolean> pluginUiConfigEntry;
    /**
     * Last tab reported by trackTabAnalytics. NONE forces the next call to report.
     */
    private ContactsListBinder.ContactsTab currentTabType = ContactsListBinder.ContactsTab.NONE;
    private ContactsRecentsFragment recentsPage;
    private ContactsDialogPresenter contactsPage;
    private ChannelListPanel channelsPage;
    private ContactsDlgChannelsViewModel channelsDialogModel;
    private ContactsDlgUsersViewModel contactsDialogModel;
    /**
     * Disposed each time the manage tab is rebuilt, and again in detach.
     */
    private ContactsPage manageController = null;
    private ContactsPage workController = null;
    /**
     * Last trial state handled by onWorkStateChanged, used to skip duplicate emissions.
     */
    private TrialState workState;
    private ComposeView composeNavBar;
    private final RequestInviteLinkUseCase linkInviteDomain;
    /**
     * Starts false and mirrors isActive through onVisibilityChanged.
     */
    private final MutableStateFlow<Boolean> visible = StateFlowFactory.createStateFlow(false);
    private Dialog menuDialog;
    private final MutableStateFlow<ContactsTabBadgeState> tabTypeState = StateFlowFactory.createStateFlow(
            new ContactsTabBadgeState(0, false));

    /**
     * Bundle keys written by restoreState and read back by restoreTab.
     */
    private static final String SCREEN_KEY = "screen";
    private static final String ACCOUNT_KEY = "account";
}
