package com.seldezo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.AppSection;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.MainTab;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.Vibrator;
import com.seldezo.databinding.DetailsBinding;
import com.seldezo.databinding.DetailsTalkBinding;
import com.seldezo.databinding.DetailsUsersBinding;
import com.seldezo.dispatch.ui.DispatchPanel;
import com.seldezo.dispatch.ui.DispatchViewModelFactory;
import com.seldezo.events.Event;
import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;
import com.seldezo.ui.channelmanagement.domain.ChannelUsersLoader;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics;
import com.seldezo.ui.chatbotOnboarding.domain.IncrementChatbotOnboardingCount;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.chatbotOnboarding.domain.CompleteChatbotOnboardingUseCase;
import com.seldezo.ui.chatbotOnboarding.domain.OnboardingState;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;
import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The main activity's third page: the selected contact with its talk, users and history tabs
 * (layouts details, details_talk, details_users and details_history). The tabs sit in the
 * details flipper in MainTab code order.
 */
public class TalkPage extends MainActivityPanel {
    private static final String SAVED_TAB_KEY = "talk_page_tab";

    private final MainActivity activity;
    private final HistoryViewModel historyViewModel;
    private final PttButtonViewModel pttButtonViewModel;
    private final UiManager uiManager;
    private final ContactSelector contactSelector;
    private final InactivityTimer inactivityTimer;
    private final DisplayNames displayNames;
    private final LanguageManager languageManager;
    private final Lazy<ContactMenuProvider> contactMenuProvider;
    private final Lazy<Overlays> overlays;

    private DetailsBinding binding;
    private DetailsTalkBinding talkBinding;
    private DetailsUsersBinding usersBinding;
    private TalkUsersTab usersTab;
    private TalkHistoryScreen history;
    private DispatchPanel dispatchPanel;
    private TalkEmergencyControls emergencyControls;
    private TalkControls controls;
    private TalkHeader header;
    private TalkContactMenu optionsMenu;

    private MainTab tab = MainTab.TALK;
    private boolean expanded;
    private Contact contact;

    public TalkPage(MainActivity activity,
                    ViewGroup view,
                    Bundle savedState,
                    DispatchViewModelFactory dispatchViewModelFactory,
                    CoreClient client,
                    Logger logger,
                    StateFlow<Boolean> displayPanel,
                    StateFlow<Integer> bottomInset,
                    Lazy<Overlays> overlays,
                    Lazy<PluginRegistry> pluginRegistry,
                    Lazy<MessageEnvironment> messageEnvironment,
                    Lazy<Config> config,
                    Lazy<Accounts> accounts,
                    HistoryViewModel historyViewModel,
                    HistoryMessageIndicatorsViewModel indicatorsViewModel,
                    PttButtonViewModel pttButtonViewModel,
                    PinnedMessagesViewModel pinnedMessagesViewModel,
                    ViewStateTextResolver textResolver,
                    Lazy<ContactMenuProvider> contactMenuProvider,
                    Navigator navigator,
                    PairingAnalytics bluetoothPairingAnalyticEvents,
                    GetActiveAccountUseCase activeAccount,
                    ContactManager contactManager,
                    UiManager uiManager,
                    ContactSelector contactSelector,
                    InactivityTimer inactivityTimer,
                    CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase,
                    ImageButtonVisibilityUseCase imageButtonVisibilityUseCase,
                    EmergencyDialogFactory emergencyCancelHandler,
                    ClipFrameHost emergencyButtonAnimationHelper,
                    AlertButtonVisibilityUseCase alertButtonVisibilityUseCase,
                    ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase,
                    ChannelUsersLoader getAllChannelUsersUseCase,
                    IsChatbotOnboardingContact showChatbotSpecialFeatures,
                    CompleteChatbotOnboardingUseCase skipChatbotOnboardingUseCase,
                    IncrementChatbotOnboardingCount chatbotResponseReceivedUseCase,
                    OnboardingState useTrialAiAnalyticsUseCase,
                    ChatbotOnboardingAnalytics chatbotOnboardingAnalytics,
                    DisplayNames displayNames,
                    UserVolumeUseCase userVolumeUseCase,
                    LanguageManager languageManager,
                    Emergency emergency,
                    MessageManager messageManager,
                    HistoryRetentionController historyRetentionController,
                    Lazy<FirebaseConfig> firebaseConfig,
                    Lazy<SignInManager> signInManager,
                    Lazy<OnlineStatusUseCase> onlineStatus,
                    Lazy<Vibrator> vibrator) {
        super(activity, view, client);
        this.activity = activity;
        this.historyViewModel = historyViewModel;
        this.pttButtonViewModel = pttButtonViewModel;
        this.uiManager = uiManager;
        this.contactSelector = contactSelector;
        this.inactivityTimer = inactivityTimer;
        this.displayNames = displayNames;
        this.languageManager = languageManager;
        this.contactMenuProvider = contactMenuProvider;
        this.overlays = overlays;

        LayoutInflater inflater = activity.getLayoutInflater();
        binding = DetailsBinding.inflate(inflater, view, true);
        FocusRememberingFlipper flipper = binding.detailsFlipper;
        // Tabs are added in MainTab code order, so a tab's code is its child index.
        talkBinding = DetailsTalkBinding.inflate(inflater, flipper, true);
        usersBinding = DetailsUsersBinding.inflate(inflater, flipper, true);
        usersTab = new TalkUsersTab(activity, this, usersBinding, bottomInset, contactManager, activeAccount, firebaseConfig.get(),
                displayNames, signInManager.get(), languageManager);
        // The talk tab's push-to-talk button is the screen button (the history tab's is History).
        talkBinding.roundButton.setButtonType(com.seldezo.pttbuttons.ActivationSource.Screen);
        controls = new TalkControls(activity, talkBinding, displayPanel, bottomInset, config.get(), alertButtonVisibilityUseCase,
                imageButtonVisibilityUseCase, pttButtonViewModel, historyViewModel, contactSelector, languageManager,
                firebaseConfig.get(), activeAccount, displayNames, signInManager.get());
        // A dispatch channel's call shows as a banner over the contact details of the talk tab.
        dispatchPanel = new DispatchPanel(dispatchViewModelFactory, navigator, activity, () -> {
            activity.openOptionsMenu();
            return Unit.INSTANCE;
        }, talkBinding.getRoot(), talkBinding.dispatchBannerFrame, binding.detailsContact);
        View historyView = binding.detailsHistory.getRoot();
        if (historyView.getParent() != flipper) {
            ((ViewGroup) historyView.getParent()).removeView(historyView);
            flipper.addView(historyView);
        }
        history = new TalkHistoryScreen(this, activity, activity._dynamicLinkHandler, historyViewModel, indicatorsViewModel,
                pinnedMessagesViewModel, uiManager, textResolver, config.get(), accounts.get(), historyRetentionController,
                firebaseConfig.get(), activeAccount, displayNames, signInManager.get());
        history.onCreateView(historyView, savedState);
        header = new TalkHeader(activity, this, binding, talkBinding.roundButton, firebaseConfig.get(), activeAccount, showChatbotSpecialFeatures,
                displayNames, signInManager.get(), messageManager, languageManager, pttButtonViewModel);
        // The talk tab's audio route menu and options sheet (TalkAudioRoute, TalkContactMenu).
        new TalkAudioRoute(activity, talkBinding.detailsButtonAudio, config, bluetoothPairingAnalyticEvents);
        optionsMenu = new TalkContactMenu(this, activity, talkBinding.detailsButtonOptions, () -> expanded, contactSelector,
                logger, languageManager, messageEnvironment.get(), contactManager, userVolumeUseCase, displayNames);

        if (savedState != null) {
            tab = MainTab.fromCode(savedState.getInt(SAVED_TAB_KEY, MainTab.toCode(MainTab.TALK)));
        }
        contact = contactSelector.getSelectedContact().getContact();
        startHistory();
        onOrientationChanged(activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        emergencyControls = new TalkEmergencyControls(activity, binding, talkBinding, emergency, emergencyButtonAnimationHelper,
                emergencyCancelHandler, languageManager);
        applyTab();
        refresh();
    }

    @NonNull
    @Override
    public String getTitle() {
        Contact c = contact;
        if (c == null) {
            return "";
        }
        String name = displayNames.getContactDisplayName(c);
        return name != null ? name : c.getName();
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    /**
     * The header of the selected contact; tapping it opens the contact's profile. Null without a
     * selected contact, so the activity falls back to the plain page title.
     */
    public ToolbarHeaderState getTitleInfo() {
        Contact c = contact;
        if (c == null) {
            return null;
        }
        return new ToolbarHeaderState(getTitle(), null, ProfileImageLoader.contactProfile(c, uiManager.isDarkTheme()), null, () -> {
            if (c.isChannel()) {
                uiManager.openChannelProfile(activity, c, AppSection.None);
            } else {
                uiManager.openProfile(activity, c, AppSection.None);
            }
            return Unit.INSTANCE;
        }, null);
    }

    /**
     * The tab on screen.
     */
    public MainTab getVisibleScreen() {
        return tab;
    }

    public boolean isHistoryShown() {
        return isShown() && (tab == MainTab.HISTORY);
    }

    public void showTalk() {
        setTab(MainTab.TALK);
    }

    public void showUsers() {
        setTab(MainTab.USERS);
    }

    /**
     * Shows the history tab; with texting, the text field takes the focus and the keyboard opens.
     */
    public void showHistory(boolean texting) {
        setTab(MainTab.HISTORY);
        DetailsBinding b = binding;
        if (texting && (b != null)) {
            View edit = b.detailsHistory.textingEditText;
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Expanded shows the contact's active panel over the tabs.
     */
    public void setExpanded(boolean value) {
        expanded = value;
        DetailsBinding b = binding;
        if (b != null) {
            b.detailsContactActive.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    public void onContactSelected(Contact value) {
        contact = value;
        startHistory();
        bindPttButtons();
        refresh();
    }

    /**
     * The history tab follows the page's contact: its view models take the contact and the list
     * loads, as a history screen does when it resumes.
     */
    private void startHistory() {
        TalkHistoryScreen h = history;
        if (h == null) {
            historyViewModel.setContact(contact);
            return;
        }
        h.onResume();
        h.onStop();
        h.onActiveChanged(true);
    }

    private void setTab(MainTab value) {
        if (value == tab) {
            return;
        }
        tab = value;
        applyTab();
        onVisibilityChanged();
        MainActivity a = getActivityCore();
        if (a != null) {
            a.updateTitle();
        }
    }

    private void applyTab() {
        DetailsBinding b = binding;
        if (b != null) {
            b.detailsFlipper.setDisplayedChild(MainTab.toCode(tab));
            header.bind(contact, tab);
        }
    }

    private void bindPttButtons() {
        DetailsBinding b = binding;
        DetailsTalkBinding t = talkBinding;
        if ((b == null) || (t == null)) {
            return;
        }
        RoundButton talkButton = t.roundButton;
        RoundButton textingButton = b.detailsHistory.textingPttButton;
        pttButtonViewModel.bindContacts(!uiManager.isDarkTheme(), contact, null, () -> {
            List<RoundButton> buttons = new ArrayList<>();
            buttons.add(talkButton);
            buttons.add(textingButton);
            return buttons;
        });
    }

    @Override
    public void onOrientationChanged(boolean portrait) {
        DetailsBinding b = binding;
        DetailsTalkBinding t = talkBinding;
        if ((b == null) || (t == null)) {
            return;
        }
        // The emergency button sits under the talk button in portrait and beside it in landscape.
        t.sendEmergencyPortraitWrapper.setVisibility(portrait ? View.VISIBLE : View.GONE);
        b.sendEmergencyLandscapeWrapper.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged() {
        boolean active = isActive();
        pttButtonViewModel.setAnimationActive(active, tab);
        TalkHistoryScreen h = history;
        if (h != null) {
            h.setActive(active && (tab == MainTab.HISTORY));
        }
        // The inactivity timer runs while the talk tab is on screen; the injected timer may be
        // null (SingletonDependencies provides none until one is assigned), as Svc allows.
        if (inactivityTimer == null) {
            return;
        }
        if (active && (tab == MainTab.TALK)) {
            inactivityTimer.start();
        } else {
            inactivityTimer.stop();
        }
    }

    /**
     * A dispatch call pending, active or ended (events 189-191) rebinds the dispatch panel.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        int id = event.getType();
        if ((id >= 189) && (id <= 191)) {
            bindDispatch();
        }
        if (emergencyControls != null) {
            emergencyControls.onEvent(event);
        }
        // A contact, channel or channel's users changed (7, 37, 123): the users tab follows.
        if (((id == 7) || (id == 37) || (id == 123)) && (usersTab != null)) {
            usersTab.refresh();
        }
        if (controls != null) {
            controls.onEvent(event);
        }
        if (header != null) {
            header.onEvent(event);
        }
        if (optionsMenu != null) {
            optionsMenu.refresh(event);
        }
    }

    private void bindDispatch() {
        DispatchPanel d = dispatchPanel;
        if (d != null) {
            d.bindViewModel(false);
        }
    }

    @Override
    public void bind() {
        bindPttButtons();
        refresh();
    }

    @Override
    public void onBackPressedAction() {
        refresh();
    }

    /**
     * Back from the users or history tab returns to the talk tab.
     */
    @Override
    public boolean navigateUp() {
        if (tab == MainTab.TALK) {
            return false;
        }
        showTalk();
        return true;
    }

    @Override
    public void refresh() {
        TalkUsersTab u = usersTab;
        if (u != null) {
            u.setContact(contact);
            u.refresh();
        }
        setExpanded(expanded);
        bindDispatch();
        if (emergencyControls != null) {
            emergencyControls.refresh();
        }
        if (controls != null) {
            controls.refresh(contact);
        }
        if (header != null) {
            header.bind(contact, tab);
        }
        if (optionsMenu != null) {
            optionsMenu.refresh(null);
        }
    }

    /**
     * The selected contact's menu (ContactMenuProvider's items: overlay, favorite, mute...) in the
     * app bar's overflow; the activity's onContactMenuItemSelected runs the chosen item.
     */
    @Override
    public void populateButtons(@NonNull ArrayList<AppBarItem> buttons) {
        for (ActionListItem item : contactMenu()) {
            item.resolveAll(languageManager);
            buttons.add(new AppBarItem(item.getId(), String.valueOf(item.getResolvedTitle()), MenuItem.SHOW_AS_ACTION_NEVER, null, null, item.getEnabled()));
        }
    }

    @Override
    public boolean handleMenuItemId(int itemId) {
        Contact c = contact;
        if (c == null) {
            return false;
        }
        // The selected channel user and subchannel go with the choice (the menu was built for them); an item's
        // second target (the clock of block and gag) is its timed form.
        ContactMenuProvider menu = contactMenuProvider.get();
        ContactMenuProvider.ContactInfo info = menu.createContactInfo(c);
        for (ActionListItem item : menu.buildMenuItems(info, overlays.get())) {
            if (item.getId() == itemId || Integer.valueOf(itemId).equals(item.getActionEndId())) {
                TalkHistoryScreen h = history;
                if (h != null && (itemId == com.seldezo.R.id.menu_enable_translations || itemId == com.seldezo.R.id.menu_disable_translations)) {
                    h.setTranslationsEnabled(itemId == com.seldezo.R.id.menu_enable_translations);
                    return true;
                }
                return activity.onContactMenuItemSelected(c, itemId, info.getSubchannel(), info.getChannelUser());
            }
        }
        return false;
    }

    private List<ActionListItem> contactMenu() {
        Contact c = contact;
        if (c == null) {
            return new ArrayList<>();
        }
        ContactMenuProvider menu = contactMenuProvider.get();
        return menu.buildMenuItems(menu.createContactInfo(c), overlays.get());
    }

    @Override
    public void restoreState(@NonNull Bundle state) {
        state.putInt(SAVED_TAB_KEY, MainTab.toCode(tab));
    }

    @Override
    public void detach() {
        if (inactivityTimer != null) {
            inactivityTimer.stop();
        }
        TalkHistoryScreen h = history;
        if (h != null) {
            history = null;
            h.onDestroyView();
            h.onPause();
        }
        historyViewModel.setContact(null);
        if (header != null) {
            header.release();
            header = null;
        }
        binding = null;
        dispatchPanel = null;
        if (emergencyControls != null) {
            emergencyControls.detach();
            emergencyControls = null;
        }
        if (controls != null) {
            controls.detach();
            controls = null;
        }
        talkBinding = null;
        usersBinding = null;
        usersTab = null;
        super.detach();
    }
}
