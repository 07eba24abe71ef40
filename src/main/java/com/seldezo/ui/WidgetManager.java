/*
 * Keeps home-screen app widgets in step with the messaging client. Each widget id gets a
 * WidgetState in a concurrent map. refreshStatus works out one shared status (connected, busy, the
 * incoming and outgoing contacts) and then renders every widget as RemoteViews through
 * updateWidget. refreshWidgetIds reads the installed ids from AppWidgetManager and restores each
 * widget's bound contact from the account settings JSON that saveWidgetContacts merges in. Widget
 * taps come back as broadcasts carrying the widget id. onWidgetIntent turns each tap into opening
 * a conversation, starting or stopping a voice message, or a picture pick whose images
 * SendPictureCallback scales, compresses and sends one by one.
 */
package com.seldezo.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldezo.client.accounts.EmptyAccount;
import com.seldezo.client.core.CoreClient;
import com.seldezo.platform.ClientHolder;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Alerter;
import com.seldezo.core.AppSection;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.StringHolder;
import com.seldezo.platform.ImageUtils;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class WidgetManager {
    private final Context context;
    private final Logger logger;
    private final PowerManager powerManager;
    private final Lazy<UiManager> uiManager;
    private final Provider<ProfileImageHelper> profileImageHelperProvider;
    private final GetActiveAccountUseCase getActiveAccount;
    private final Lazy<ContactSelector> contactSelector;
    private final Lazy<SignInManager> signInManager;
    private final Lazy<Alerter> alerter;
    /**
     * One state per app widget id. registerWidget adds entries without replacing an existing one,
     * and removeWidget takes them out and releases them.
     */
    private final ConcurrentHashMap<Integer, WidgetState> widgetStates;
    private final ImageButtonVisibilityUseCase imageButtonVisibility;
    private final Lazy<DisplayNames> displayNames;
    /**
     * connected, busy, statusText, talkingContact and receivingContact are written only by
     * refreshStatus. updateWidget reads them for every widget, so a redraw shows whatever status
     * was last computed.
     */
    private boolean connected = false;
    private boolean busy = false;
    private String statusText = "";
    private Contact talkingContact;
    private Contact receivingContact;
    /**
     * Tab preselected in the contact picker intent that updateWidget builds. It changes only
     * through setSelectedTab.
     */
    private String selectedTab = "RECENTS";
    /**
     * Placeholder contact icons keyed by contact type, built on first use by getContactIcon and
     * kept for the life of this object.
     */
    private final HashMap<Integer, Bitmap> iconCache = new HashMap<>();
    /**
     * Set while a verifyContact request from sendPicture is pending, so that further picture taps
     * are ignored until the posted callback clears it.
     */
    private boolean imageSendInProgress;
    private Bitmap blankBitmap;
    /**
     * Text colours resolved once in the constructor, from resources or from the fixed fallbacks.
     */
    private int normalTextColor;
    private int secondaryTextColor;
    private int inactiveTextColor;
    /**
     * Scope holding the PTT bus subscription. tryInitialize cancels it and sets it to null once
     * initialisation has run.
     */
    private CoroutineScope coroutineScope;

    public static final String EXTRA_WIDGET_ID = "com.seldezo.WIDGET_ID";
    public static final String ACTION_TOGGLE = "com.seldezo.ptt.TOGGLE";
    public static final String ACTION_PICTURE_SEND = "com.seldezo.picture.SEND";
    public static final String ACTION_OPEN = "com.seldezo.OPEN";
    /**
     * Default passed to getIntExtra, so an intent without the widget id extra is recognised and
     * dropped.
     */
    public static final int NO_WIDGET_ID = -1;

    /**
     * Field names inside each per-widget JSON object, shared by saveWidgetContacts (writer) and
     * refreshWidgetIds (reader).
     */
    private static final String KEY_CONTACT_NAME = "contact_name";
    private static final String KEY_CONTACT_TYPE = "contact_type";

    /**
     * Token in the localized "is_talking" text that is replaced with the talker's display name
     * when present.
     */
    private static final String CONTACT_PLACEHOLDER = "%contact%";

    /**
     * Static and starting true. The first tryInitialize that finds the UI in the foreground clears
     * it, so that branch runs at most once per process.
     */
    private static boolean initialized = true;

    /**
     * Resolves the widget text colours, falling back to fixed ARGB values if the lookup throws. It
     * then registers the widgets already on the home screen and subscribes to bus code 175, so
     * that each such event retries tryInitialize. A direct tryInitialize call covers the case
     * where the UI is already in the foreground.
     */
    @Inject
    public WidgetManager(
            Context context,
            Logger log,
            PowerManager powerManager,
            Lazy<UiManager> uiManager,
            Lazy<PttBus> pttBus,
            Provider<ProfileImageHelper> profileImageHelperProvider,
            GetActiveAccountUseCase getActiveAccount,
            Lazy<ContactSelector> contactSelector,
            Lazy<SignInManager> signInManager,
            Lazy<Alerter> alerter,
            ImageButtonVisibilityUseCase imageButtonVisibility,
            Lazy<DisplayNames> displayNames
    ) {
        super();
        this.context = context;
        this.logger = log;
        this.powerManager = powerManager;
        this.uiManager = uiManager;
        this.profileImageHelperProvider = profileImageHelperProvider;
        this.getActiveAccount = getActiveAccount;
        this.contactSelector = contactSelector;
        this.signInManager = signInManager;
        this.alerter = alerter;
        this.widgetStates = new ConcurrentHashMap<>();
        this.imageButtonVisibility = imageButtonVisibility;
        this.displayNames = displayNames;

        try {
            this.normalTextColor = ContextCompat.getColor(context, R.color.widget_normal_text);
            this.secondaryTextColor = ContextCompat.getColor(context, R.color.widget_secondary_text);
            this.inactiveTextColor = ContextCompat.getColor(context, R.color.widget_inactive_text);
        } catch (Throwable ignored) {
            this.normalTextColor = 0xDEFFFFFF;
            this.secondaryTextColor = 0x8AFFFFFF;
            this.inactiveTextColor = 0x42FFFFFF;
        }

        // Runs before the subscription, so existing widgets get states and a first render even
        // while the UI is in the background.
        refreshWidgetIds();
        coroutineScope = CoroutineScopes.supervisedMain();
        // The handler is a Kotlin lambda, hence the Unit.INSTANCE return.
        pttBus.get().subscribeScopedCodes(coroutineScope, new int[]{ 175 }, event -> {
            tryInitialize();
            return Unit.INSTANCE;
        });
        tryInitialize();
    }

    /**
     * Runs only while the static flag is still set and the UI is in the foreground. It clears the
     * flag first and ends the bus subscription, so later bus events no longer reach this method.
     * It then reloads widget bindings and redraws everything with fresh status.
     */
    private void tryInitialize() {
        if (initialized && uiManager.get().isInForeground()) {
            initialized = false;
            CoroutineScopes.cancel(coroutineScope);
            coroutineScope = null;
            refreshWidgetIds();
            refreshStatus();
        }
    }

    /**
     * Opens the conversation for a widget tap in the Widget app section. caption and channelUser
     * are null when the widget has its own bound contact.
     */
    public void startWidgetMessage(
            final Contact contact,
            final String caption,
            final ChannelUser channelUser
    ) {
        uiManager.get().openChannelUser(contact, caption, channelUser, AppSection.Widget);
    }

    /**
     * Unknown ids are a no-op. A removed state is released before it is dropped.
     */
    public void removeWidget(int id) {
        WidgetState state = widgetStates.remove(id);
        if (state != null) {
            state.release();
        }
    }

    /**
     * Redraws only widgets with no bound contact. updateWidget labels those with the "auto"
     * status, and they show the display contact rather than a binding of their own.
     */
    public void updateUnboundWidgets() {
        for (WidgetState state : widgetStates.values()) {
            if (state.getContact() == null) {
                updateWidget(state);
            }
        }
    }

    public void updateAllWidgets() {
        for (WidgetState state : widgetStates.values()) {
            updateWidget(state);
        }
    }

    /**
     * Rebuilds the widget map from the ids the system reports for the widget provider. Each id
     * ends up registered, and a binding is restored only when the account is signed in or
     * reconnecting, its settings are loaded, and the saved contact still resolves. Example: with
     * ids {5, 9}, signed in and a saved entry only for "5", widget 5 is bound to the saved
     * contact. Widget 9 is registered, then removed and registered again, so it starts with a
     * fresh unbound state.
     */
    public void refreshWidgetIds() {
        int[] ids = null;
        try {
            // The provider is named by class string. An exception here (or from the id lookup)
            // leaves ids null and the method returns without touching any state.
            ComponentName componentName = new ComponentName(
                    context,
                    "com.seldezo.client.ui.WidgetProvider"
            );
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ids = appWidgetManager.getAppWidgetIds(componentName);
        } catch (Throwable ignored) {
            // Widget updates are optional.
        }

        if (ids == null) {
            return;
        }

        Account account = getActiveAccount.invoke();
        // Without an active account, every id is registered but no binding is restored.
        if (account == null) {
            for (int id : ids) {
                registerWidget(id);
            }
            return;
        }

        boolean isSignedIn = signInManager.get().isSignedIn();
        for (int id : ids) {
            Contact c = null;
            // When neither signed in nor reconnecting, c stays null. The id then goes through the
            // remove-and-register path below, which discards any previous binding for it.
            if (isSignedIn || signInManager.get().isReconnecting()) {
                registerWidget(id);
                if (account.getSettings().isLoaded()) {
                    // Settings are read from the active account again, with EmptyAccount as a
                    // fallback, while the loaded check above used the first lookup.
                    Account activeAccount = Optional.ofNullable(getActiveAccount.invoke()).orElse(EmptyAccount.INSTANCE);
                    AccountSettings settings = activeAccount.getSettings();
                    // The widget bindings saveWidgetContacts merged in, keyed by widget id.
                    JSONObject json = settings.getJsonBackup();
                    if (json != null) {
                        JSONObject widget = json.optJSONObject(String.valueOf(id));
                        if (widget != null) {
                            String contactName = widget.optString(WidgetManager.KEY_CONTACT_NAME);
                            // A missing type reads as -1. Types 1 and 3 are looked up by name with
                            // findChannel, and every other type (including -1) goes through
                            // findContact with the type.
                            final int contactType = widget.optInt(WidgetManager.KEY_CONTACT_TYPE, -1);
                            if (contactType == 1 || contactType == 3) {
                                c = account.getContactList().findChannel(contactName);
                            } else {
                                c = account.getContactList().findContact(contactName, contactType);
                            }
                        }
                    }
                }
            }
            if (c != null) {
                bindContact(id, c);
            } else {
                // Removing before registering replaces any existing state, so a widget whose saved
                // contact is gone or unreadable comes back unbound.
                removeWidget(id);
                registerWidget(id);
            }
        }
    }

    /**
     * Writes one entry per bound widget, keyed by the widget id as a string. For example, widget
     * 42 bound to a contact gives {"42": {"contact_name": name, "contact_type": type}}. Unbound
     * widgets add no key. The result is merged into the active account's settings, which
     * refreshWidgetIds later reads back from getJsonBackup.
     */
    public void saveWidgetContacts() {
        final Account account = getActiveAccount.invoke();
        if (account == null) {
            return;
        }
        Account activeAccount = Optional.ofNullable(getActiveAccount.invoke()).orElse(EmptyAccount.INSTANCE);
        AccountSettings settings = activeAccount.getSettings();
        JSONObject json = new JSONObject();
        for (WidgetState state : widgetStates.values()) {
            JSONObject part = new JSONObject();
            Contact contact = state.getContact();
            if (contact != null) {
                try {
                    part.put(WidgetManager.KEY_CONTACT_NAME, contact.getName());
                    part.put(WidgetManager.KEY_CONTACT_TYPE, contact.getType());
                    // If put throws, that widget's entry is skipped and the rest are still saved.
                    json.put(String.valueOf(state.requestId), part);
                } catch (JSONException ignored) {
                }
            }
        }
        settings.mergeFromJson(json);
    }

    public void refreshStatus() {
        CoreClient client = ClientHolder.getClient();
        // Without a client, every shared status field is reset, so widgets render as if nothing is
        // playing.
        if (client == null) {
            connected = false;
            busy = false;
            statusText = "";
            talkingContact = null;
            receivingContact = null;
        } else {
            MessageManager messages = client.getMessageManager();
            LanguageManager l = ServiceLocator.getLocalizer();
            // Connected covers reconnecting too, so widgets keep their contact view during a
            // reconnect.
            connected = client.canUseContacts() || client.isReconnecting();
            // busy selects the work background in updateWidget and also suppresses the account
            // profile image there.
            busy = !client.isOfflineMode() && (client.canUseProfiles() || client.isSignedInToChannels() || client.isReconnecting());
            if (!connected) {
                statusText = l.getString("status_offline");
                talkingContact = null;
                receivingContact = null;
            } else {
                // talkingContact holds the incoming message contact and receivingContact the
                // outgoing one. updateWidget relies on exactly this pairing when it picks the
                // background and status text.
                talkingContact = messages.getIncomingContact();
                receivingContact = messages.getOutgoingContact();
                // The contacts are kept only while something is actually playing (incoming) or
                // recording or pending (outgoing). Otherwise both are cleared, and statusText ends
                // up empty in both branches.
                if ((messages.isPlaying() && talkingContact != null)
                        || ((messages.isRecording() || messages.isOutgoingPending()) && receivingContact != null)) {
                    statusText = "";
                } else {
                    talkingContact = null;
                    receivingContact = null;
                    statusText = "";
                }
            }
        }

        // Every widget is redrawn with the new shared status.
        for (WidgetState state : widgetStates.values()) {
            updateWidget(state);
        }
    }

    /**
     * A full refresh rebuilds all bindings through refreshWidgetIds. Otherwise, only widgets whose
     * display contact is named in the event refresh that contact and redraw, and widgets with no
     * display contact are skipped.
     */
    public void onContactListChanged(ContactListChangedEvent event) {
        if (event.isFullRefresh()) {
            refreshWidgetIds();
        } else {
            for (WidgetState state : widgetStates.values()) {
                Contact c = state.getDisplayContact();
                if (c != null) {
                    if (event.containsContact(c)) {
                        state.refreshContact();
                        updateWidget(state);
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Derives the size class from the host's minimum width as (w + 32) / 80. For example, 250
     * gives 282 / 80 = 3, and a missing width (default 1024) gives 13. updateWidget hides the
     * profile below 2, offers picture send above 2, and shows the open button above 3 or on the
     * keyguard. When the host gives no options bundle, the class falls back to 4 with keyguard
     * off. Unregistered ids are ignored.
     */
    public void updateWidgetOptions(int id) {
        WidgetState state = widgetStates.get(id);
        if (state == null) {
            return;
        }

        AppWidgetOptions.OptionsProvider options = createWidgetOptionsSource(context);
        Bundle newOptions = options.getOptions(id);
        if (newOptions != null) {
            int w = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 1024);
            state.imageSize = (w + 32) / 80;
            // enabled is true only when the host category is the keyguard, which lets the open
            // button show even on a small widget.
            state.enabled = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 0) == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;
        } else {
            state.imageSize = 4;
            state.enabled = false;
        }

        updateWidget(state);
    }

    private static AppWidgetOptions.OptionsProvider createWidgetOptionsSource(Context context) {
        return new AppWidgetOptions.ManagerOptionsSource(context);
    }

    /**
     * The comparison ignores case, so a change of case alone does not redraw. A real change
     * redraws every widget so that their picker intents carry the new tab.
     */
    public void setSelectedTab(String value) {
        if (!ImageUtils.nullToEmpty(selectedTab).equalsIgnoreCase(value)) {
            selectedTab = value;
            refreshStatus();
        }
    }

    /**
     * Creates a state only for a new id. The options read and redraw happen every time, so calling
     * this for a known id just refreshes its size class and view.
     */
    public void registerWidget(int id) {
        if (!widgetStates.containsKey(id)) {
            WidgetState state = new WidgetState(
                    id,
                    this,
                    profileImageHelperProvider,
                    getActiveAccount,
                    contactSelector
            );
            widgetStates.put(id, state);
        }
        updateWidgetOptions(id);
    }

    /**
     * Handles taps from the widget's pending intents. Intents with other actions, or without the
     * widget id extra, are ignored.
     */
    public void onWidgetIntent(Intent intent) {
        String action = intent.getAction();
        if (!ACTION_TOGGLE.equals(action) && !ACTION_PICTURE_SEND.equals(action) && !ACTION_OPEN.equals(action)) {
            return;
        }
        int id = intent.getIntExtra(EXTRA_WIDGET_ID, NO_WIDGET_ID);
        if (id == NO_WIDGET_ID) {
            return;
        }

        Contact widgetContact;
        Account account = getActiveAccount.invoke();
        // When Svc.isStarted() is false, the widget configuration is opened first, and handling of
        // the tap still continues below.
        if (!Svc.isStarted()) {
            openAppForWidget(id);
        }
        WidgetState state = widgetStates.get(id);
        if (state != null) {
            widgetContact = state.getContact();
        } else {
            widgetContact = null;
        }
        // With an account and a state, the contact is re-resolved through the current contact
        // list. A bound widget uses its own contact without caption or channel user, and an
        // unbound one uses the current selection with its subchannel and channel user.
        if (account != null && state != null) {
            Contact contact;
            String caption;
            ChannelUser channelUser;
            if (widgetContact != null) {
                contact = account.getContactList().findContact(widgetContact);
                caption = null;
                channelUser = null;
            } else {
                SelectedContact selected = ServiceLocator.getContactSelector().getSelectedContact();
                contact = account.getContactList().findContact(selected.getContact());
                caption = selected.getSubchannel();
                channelUser = selected.getChannelUser();
            }

            if (action.equals(ACTION_OPEN)) {
                if (contact != null) {
                    startWidgetMessage(contact, caption, channelUser);
                } else {
                    uiManager.get().navigateHome(true, true);
                }
            } else {
                // Talk and picture actions need a resolved contact and a signed-in or reconnecting
                // session. Otherwise an error alert is posted and nothing else happens.
                if (contact == null || (!signInManager.get().isSignedIn() && !signInManager.get().isReconnecting())) {
                    powerManager.postNamed(() -> alerter.get().playErrorAlert(null), "widget error alert");
                    return;
                }

                if (action.equals(ACTION_TOGGLE)) {
                    // pendingUpdate is set by updateWidget when the outgoing message targets this
                    // widget's contact. The same toggle therefore ends a message in progress and
                    // starts one otherwise.
                    if (state.pendingUpdate) {
                        logger.info("Message end (widget)");
                        MessageManager messages = ServiceLocator.getMessageManager();
                        if (messages != null) {
                            messages.onDisconnect();
                        }
                    } else {
                        logger.info("Message begin (widget)");
                        MessageManager messages = ServiceLocator.getMessageManager();
                        if (messages != null) {
                            messages.startOutgoingFromButton(ActivationSource.HomeScreenWidget, null, contact, null, null);
                        }
                    }
                } else if (action.equals(ACTION_PICTURE_SEND)) {
                    sendPicture(contact, caption, channelUser);
                }
            }
        } else if (widgetContact != null) {
            startWidgetMessage(widgetContact, null, null);
        } else if (action.equals(ACTION_OPEN)) {
            UiManager manager = uiManager.get();
            if (manager.isInForeground()) {
                manager.navigateHome(true, true);
            }
        }
    }

    private void openAppForWidget(int widgetId) {
        uiManager.get().configureWidget(widgetId);
    }

    /**
     * Sends a picture in three steps: a visibility check, an asynchronous contact verification,
     * then the image picker. A tap is ignored while an earlier verification is pending. The
     * environment is captured here, before verification, and later passed to the callback.
     */
    private void sendPicture(
            Contact contact,
            String caption,
            ChannelUser channelUser
    ) {
        MessageEnvironment environment = ServiceLocator.getMessageEnv();
        if (contact == null || imageSendInProgress) {
            return;
        }

        BooleanHolder visible = new BooleanHolder();
        StringHolder profile = new StringHolder();
        // Both the call's result and the visible holder must be true. When it is refused, the text
        // the check leaves in profile, if any, is shown as a toast.
        boolean available = imageButtonVisibility.isVisible(contact, visible, profile, false, null) && visible.getValue();
        if (!available) {
            if (profile.getText() != null) {
                uiManager.get().showToast(profile.getText(), (Drawable)null);
            }
            return;
        }

        // Set before verifyContact and cleared inside the posted callback, so a second tap
        // arriving in between returns early.
        imageSendInProgress = true;
        uiManager.get().verifyContact(contact, allowed -> {
            // The verification result is handled through powerManager.post, so the flag reset and
            // the UI calls run in that posted task rather than inside the verification callback.
            powerManager.post(() -> {
                imageSendInProgress = false;
                if (allowed) {
                    NetworkCoreEnvironment networkEnvironment = ServiceLocator.getNetworkEnv();
                    String accountName = environment.getAccountName();
                    SoundRegistry sounds = environment.getSounds();
                    uiManager.get().startImagePick(
                            context,
                            new SendPictureCallback(
                                    this,
                                    sounds,
                                    accountName,
                                    networkEnvironment,
                                    environment,
                                    contact,
                                    caption,
                                    channelUser
                            ),
                            null
                    );
                } else if (uiManager.get().isInForeground() && !signInManager.get().isSignInInProgress() && Svc.isStarted()) {
                    LanguageManager l = ServiceLocator.getLocalizer();
                    String message = l.getString("toast_image_send_sign_in");
                    // "%name%" in the localized text is replaced with the contact's display name.
                    message = message.replace("%name%", displayNames.get().getContactDisplayName(contact));
                    showToast(message);
                }
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Toast with no icon, used both here and by SendPictureCallback.
     */
    private void showToast(CharSequence text) {
        uiManager.get().showToast(text, null);
    }

    /**
     * Rebuilds one widget's whole RemoteViews from its state and the shared status fields, then
     * pushes it to AppWidgetManager. No client, or the UI in the background, gives a bare view
     * with both buttons hidden and pendingUpdate cleared. Otherwise one of three layouts is
     * chosen: signing in with progress shown, the full contact view, or offline. Layout, texts,
     * colours, icons, click targets and visibility are all set on every call, because each call
     * starts from a new RemoteViews.
     */
    public void updateWidget(WidgetState widgetState) {
        final CoreClient client = ClientHolder.getClient();
        final RemoteViews views = new RemoteViews(context.getPackageName(), com.seldezo.R.layout.widget);
        final int buttonSize = getButtonIconSize();
        // Button icons are set on every render, even when the buttons end up hidden.
        views.setImageViewBitmap(com.seldezo.R.id.send_picture, ThemedImages.createBitmap("ic_camera", ImageColorScheme.DARK, buttonSize));
        views.setImageViewBitmap(com.seldezo.R.id.open_seldezo, ThemedImages.createBitmap("ic_launch_app", ImageColorScheme.DARK, buttonSize));

        AccountProfileImage accountProfileImage;

        if (client == null || !uiManager.get().isInForeground()) {
            widgetState.pendingUpdate = false;
            views.setViewVisibility(com.seldezo.R.id.send_picture, View.GONE);
            views.setViewVisibility(com.seldezo.R.id.open_seldezo, View.GONE);
            accountProfileImage = null;
        } else {
            final LanguageManager l = ServiceLocator.getLocalizer();
            Intent intent = new Intent(context, WidgetProvider.class);
            intent.setAction(ACTION_OPEN);
            intent.putExtra(EXTRA_WIDGET_ID, widgetState.requestId);
            PendingIntent openSeldezoIntent = null;
            try {
                // Each pending intent gets a random request code. PendingIntent matching ignores
                // extras, so intents that differ only by widget id would otherwise share one
                // PendingIntent. If creation throws, the intent stays null and its click handler
                // is simply not set.
                openSeldezoIntent = PendingIntent.getBroadcast(
                        context,
                        ServiceLocator.getCrypto().randomInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE
                );
            } catch (Exception ignored) {
            }
            Contact contact = widgetState.getDisplayContact();
            OutgoingVoiceMessage message = client.getMessageManager().getOutgoingMessage();
            // The widget counts as sending when the outgoing message's contact matches this
            // widget's display contact by name. That becomes pendingUpdate, which decides whether
            // a toggle tap stops or starts a message.
            boolean isSending = (message != null && contact != null && contact.matchesName(message.getContact()));
            widgetState.pendingUpdate = isSending;
            // Sending but not yet started shows the "wait" text instead of "talk_now".
            boolean isImageRequest = isSending && !message.isStarted();
            // Here sending holds the client's reconnecting flag. It forces the contact layout even
            // while profiles are usable, so a reconnect does not fall back to the signing-in view.
            boolean sending = client.isReconnecting();
            int textColor = inactiveTextColor;
            int statusTextColor;
            int bgId = busy ? com.seldezo.R.drawable.widget_normal_bk_work : com.seldezo.R.drawable.widget_normal_bk;
            String extraStatus = "";
            String contactName;
            String profileDescription;
            String shownStatus;
            Bitmap contactIcon;
            Bitmap defaultIcon;
            PendingIntent openContactList;
            PendingIntent toggle;
            PendingIntent sendPicture;
            boolean toast;
            boolean first;
            boolean sendImage;
            // Branch order matters: profiles usable without reconnecting gives the signing-in
            // layout, contacts usable or reconnecting gives the full layout, and anything else
            // gives offline.
            if (client.canUseProfiles() && !sending) {
                contactName = l.getString("signing_in");
                openContactList = openSeldezoIntent;
                toggle = openSeldezoIntent;
                statusTextColor = textColor;
                profileDescription = "";
                shownStatus = "";
                defaultIcon = null;
                sendPicture = null;
                // Clearing openSeldezoIntent after reusing it for both tap targets leaves the open
                // button without a click handler. It is then hidden by the final visibility rule.
                openSeldezoIntent = null;
                accountProfileImage = null;
                toast = false;
                contactIcon = null;
                first = true;
                sendImage = false;
            } else if (client.canUseContacts() || sending) {
                first = false;
                // The picture button needs a size class of at least 3 (a minimum width of 208 or
                // more), a connected client, a contact that passes canSendPicture, and the config
                // flag turned on.
                sendImage = widgetState.imageSize > 2
                        && connected
                        && canSendPicture(contact)
                        && ServiceLocator.getConfig().getBooleanSetting84().getValue();
                Intent pickIntent = new Intent(context, PickContactActivity.class);
                pickIntent.setAction(Intent.ACTION_PICK);
                pickIntent.putExtra(EXTRA_WIDGET_ID, widgetState.requestId);
                pickIntent.putExtra(Intent.EXTRA_TITLE, l.getString("select_widget_contact"));
                // The picker opens on the tab last passed to setSelectedTab, limited to the three
                // listed tabs.
                pickIntent.putExtra("TAB", selectedTab);
                pickIntent.putExtra("TABS", "RECENTS,USERS,CHANNELS");
                pickIntent.putExtra("THEME", "SELDEZO");
                openContactList = null;
                try {
                    openContactList = PendingIntent.getActivity(
                            context,
                            ServiceLocator.getCrypto().randomInt(),
                            pickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE
                    );
                } catch (Exception ignored) {
                }

                intent = new Intent(context, WidgetProvider.class);
                intent.setAction(ACTION_TOGGLE);
                intent.putExtra(EXTRA_WIDGET_ID, widgetState.requestId);
                toggle = null;
                try {
                    toggle = PendingIntent.getBroadcast(
                            context,
                            ServiceLocator.getCrypto().randomInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE
                    );
                } catch (Exception ignored) {
                }

                intent = new Intent(context, WidgetProvider.class);
                intent.setAction(ACTION_PICTURE_SEND);
                intent.putExtra(EXTRA_WIDGET_ID, widgetState.requestId);
                sendPicture = null;
                try {
                    sendPicture = PendingIntent.getBroadcast(
                            context,
                            ServiceLocator.getCrypto().randomInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE
                    );
                } catch (Exception ignored) {
                }

                // The shared status contacts are copied into locals and compared with this
                // widget's contact by name, so each widget reacts only to messages for its own
                // contact.
                Contact talking = talkingContact;
                boolean uiRecording = talking != null && talking.matchesName(contact);
                Contact receiving = receivingContact;
                boolean uiReceiving = receiving != null && receiving.matchesName(contact);
                String status = statusText;
                // Precedence: an outgoing message to this contact wins and uses the sending
                // background, then an incoming one from this contact uses the receiving
                // background. An incoming one from anyone else shows who is talking on every other
                // widget.
                if (uiReceiving) {
                    status = l.getString(isImageRequest ? "wait" : "talk_now");
                    bgId = com.seldezo.R.drawable.widget_sending_bk;
                } else if (uiRecording) {
                    bgId = com.seldezo.R.drawable.widget_receiving_bk;
                } else if (talking != null) {
                    String talkingText = l.getString("is_talking");
                    // With the placeholder, the name goes inside the localized text. Without it,
                    // the name is put in front with a space, e.g. "Alex is talking".
                    if (talkingText.indexOf(CONTACT_PLACEHOLDER) >= 0) {
                        status = StringHelper.replaceAll(talkingText, CONTACT_PLACEHOLDER, displayNames.get().getContactDisplayName(talking));
                    } else {
                        status = displayNames.get().getContactDisplayName(talking) + " " + talkingText;
                    }
                }
                profileDescription = l.getString("select_widget_contact");
                if (contact != null) {
                    contactName = displayNames.get().getContactDisplayName(contact);
                    // A display contact with no binding is labelled "auto".
                    if (widgetState.getContact() == null) {
                        extraStatus = l.getString("auto");
                    }
                    contactIcon = null;
                } else {
                    contactName = l.getString("not_selected");
                    extraStatus = l.getString("auto");
                    // With no contact, the generic type-0 icon is used, which also skips the
                    // profile image lookup below.
                    contactIcon = getContactIcon(0);
                }

                // Normal colours are used only when connected and the contact is available.
                // Otherwise the name and status both use the inactive colour.
                if (connected && contact != null && contact.isAvailable()) {
                    textColor = normalTextColor;
                    statusTextColor = secondaryTextColor;
                } else {
                    statusTextColor = textColor;
                }

                defaultIcon = null;
                // The account profile image is tried only when no icon is set yet and the client
                // is not busy. A recycled bitmap is discarded so it is never handed to
                // RemoteViews.
                if (contactIcon == null && !busy) {
                    accountProfileImage = widgetState.getProfileImage(getIconSize());
                    if (accountProfileImage != null) {
                        SeldezoImage image = accountProfileImage.getImage();
                        if (image != null) {
                            Drawable drawable = image.get();
                            if (drawable instanceof BitmapDrawable) {
                                defaultIcon = ((BitmapDrawable) drawable).getBitmap();
                            }
                            if ((defaultIcon != null) && defaultIcon.isRecycled()) {
                                defaultIcon = null;
                            }
                        }
                    }
                } else {
                    accountProfileImage = null;
                }
                // If no profile bitmap came through, the placeholder for the contact's type is
                // used.
                if (contactIcon == null && defaultIcon == null) {
                    contactIcon = getContactIcon(contact != null ? contact.getType() : 0);
                }
                // The two values swap places: shownStatus takes the "auto" label and extraStatus
                // the call status. The check after the branches lets a non-empty call status
                // replace the label. For example, "talk_now" on an unbound widget shows
                // "talk_now", and an empty status leaves "auto" showing.
                shownStatus = extraStatus;
                extraStatus = status;
                toast = true;
            } else {
                // Offline layout: a disabled-colour offline icon, with both the profile and talk
                // areas opening the app. The open button itself gets no handler.
                contactIcon = ThemedImages.createBitmapSized("ic_status_user_offline", ImageColorScheme.DARK, getIconSize(),
                        ContextCompat.getColor(context, R.color.text_primary_disabled_dark));
                contactName = l.getString("status_offline");
                openContactList = openSeldezoIntent;
                toggle = openSeldezoIntent;
                statusTextColor = textColor;
                profileDescription = "";
                shownStatus = "";
                defaultIcon = null;
                sendPicture = null;
                openSeldezoIntent = null;
                accountProfileImage = null;
                toast = false;
                first = false;
                sendImage = false;
            }

            if (!ImageUtils.isNullOrEmpty(extraStatus)) {
                shownStatus = extraStatus;
            }

            views.setTextViewText(com.seldezo.R.id.name, contactName);
            views.setTextViewText(com.seldezo.R.id.status, shownStatus);
            views.setTextColor(com.seldezo.R.id.name, textColor);
            views.setTextColor(com.seldezo.R.id.status, statusTextColor);
            // An empty status collapses the status line instead of leaving a blank row.
            views.setViewVisibility(com.seldezo.R.id.status, ImageUtils.isNullOrEmpty(shownStatus) ? View.GONE : View.VISIBLE);
            views.setViewVisibility(com.seldezo.R.id.send_picture, sendImage ? View.VISIBLE : View.GONE);
            // This visibility is overridden by the final rule for the open button further down,
            // which is the one that takes effect.
            views.setViewVisibility(com.seldezo.R.id.open_seldezo, toast ? View.VISIBLE : View.GONE);
            views.setContentDescription(com.seldezo.R.id.profile_wrapper, profileDescription);
            // A 1x1 blank bitmap is used in place of null, so both image views always receive a
            // bitmap.
            views.setImageViewBitmap(com.seldezo.R.id.profile1, (defaultIcon != null) ? defaultIcon : getBlankBitmap());
            views.setImageViewBitmap(com.seldezo.R.id.profile2, (contactIcon != null) ? contactIcon : getBlankBitmap());
            views.setViewVisibility(com.seldezo.R.id.progress, first ? View.VISIBLE : View.GONE);
            views.setInt(com.seldezo.R.id.widget_root, "setBackgroundResource", bgId);
            // Click handlers are attached only for intents that were actually created in the
            // chosen branch.
            if (openContactList != null) {
                views.setOnClickPendingIntent(com.seldezo.R.id.profile_wrapper, openContactList);
            }
            if (toggle != null) {
                views.setOnClickPendingIntent(com.seldezo.R.id.talk_group, toggle);
            }
            if (sendPicture != null) {
                views.setOnClickPendingIntent(com.seldezo.R.id.send_picture, sendPicture);
            }
            if (openSeldezoIntent != null) {
                views.setOnClickPendingIntent(com.seldezo.R.id.open_seldezo, openSeldezoIntent);
            }
            // Size class 0 or 1 hides the profile area entirely.
            views.setViewVisibility(com.seldezo.R.id.profile_wrapper, widgetState.imageSize < 2 ? View.GONE : View.VISIBLE);
            // Final rule for the open button: it needs a click intent and either a size class of 4
            // or more or a keyguard host. The signing-in and offline branches cleared the intent,
            // so it is hidden there.
            views.setViewVisibility(com.seldezo.R.id.open_seldezo, (openSeldezoIntent != null && (widgetState.imageSize > 3 || widgetState.enabled)) ? View.VISIBLE : View.GONE);
        }

        // Pushing the update can throw, for example when widgets are unavailable, and that is
        // ignored like the id lookup.
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.updateAppWidget(widgetState.requestId, views);
        } catch (Throwable ignored) {
            // Widget updates are optional.
        }

        if (accountProfileImage != null) {
            accountProfileImage.getFallback();
        }
    }

    /**
     * A null contact or an unknown id is ignored. Otherwise the binding is stored on the state and
     * the widget is redrawn.
     */
    public void bindContact(int id, Contact contact) {
        if (contact == null) {
            return;
        }
        WidgetState state = widgetStates.get(id);
        if (state == null) {
            return;
        }
        state.setContact(contact);
        updateWidget(state);
    }

    /**
     * Created once and reused for every empty image slot.
     */
    private Bitmap getBlankBitmap() {
        if (blankBitmap == null) {
            blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return blankBitmap;
    }

    private int getButtonIconSize() {
        return UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.button_icon_size);
    }

    private int getIconSize() {
        return UiUtils.getDimensionPixelSize(com.seldezo.R.dimen.widget_icon_size);
    }

    /**
     * Builds the type's themed profile image at widget icon size, crops it to a circle and caches
     * it, so later calls for the same type return the same bitmap. The cache is a plain HashMap.
     */
    private Bitmap getContactIcon(int type) {
        Bitmap result = iconCache.get(type);
        if (result != null) {
            return result;
        }

        int size = getIconSize();
        Bitmap bitmap = ProfileImageLoader.makeCircularBitmap(
                ThemedImages.createBitmap(
                        ProfileImageLoader.profileKeyFor(type),
                        null,
                        size
                ),
                size, true, 0f, 0f);
        iconCache.put(type, bitmap);
        return bitmap;
    }

    /**
     * Same visibility check as sendPicture, without the toast. A null contact never allows
     * sending.
     */
    private boolean canSendPicture(Contact contact) {
        if (contact == null) {
            return false;
        }
        BooleanHolder visible = new BooleanHolder();
        StringHolder title = new StringHolder();
        return imageButtonVisibility.isVisible(contact, visible, title, false, null) && visible.getValue();
    }

    /**
     * Image picker callback for a widget picture send. It captures the message environment and
     * target at creation and sends each picked image separately. manager is nullable, and each use
     * of it is checked.
     */
    private static class SendPictureCallback implements ImagePickEvents {
        private @Nullable WidgetManager manager;
        private final SoundRegistry sounds;
        private final String accountName;
        private final NetworkCoreEnvironment networkEnvironment;
        private final MessageEnvironment messageEnvironment;
        private Contact contact;
        private final String caption;
        private final ChannelUser channelUser;
        /**
         * The size limits are captured once, when the callback is created, and reused for every
         * image.
         */
        private final SendImageParams params;

        public SendPictureCallback(
                WidgetManager manager,
                SoundRegistry sounds,
                String accountName,
                NetworkCoreEnvironment networkEnvironment,
                MessageEnvironment messageEnvironment,
                Contact contact,
                String caption,
                ChannelUser channelUser
        ) {
            super();
            this.manager = manager;
            this.sounds = sounds;
            this.accountName = accountName;
            this.networkEnvironment = networkEnvironment;
            this.messageEnvironment = messageEnvironment;
            this.contact = contact;
            this.caption = caption;
            this.channelUser = channelUser;
            this.params = messageEnvironment.getSendImageParams();
        }

        /**
         * The picker offers both browsing and the camera.
         */
        @Override
        public ImageSource getAdapter() {
            return ImageSource.BROWSE_AND_CAMERA;
        }

        /**
         * No activity is supplied, since the pick starts from the widget rather than from a
         * screen.
         */
        @Override
        public android.app.Activity getActivity() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return ServiceLocator.getLocalizer().getString("menu_send_image");
        }

        /**
         * Title changes are shown as toasts, because there is no screen whose title could change.
         */
        @Override
        public void setTitle(CharSequence newTitle) {
            if (manager != null) {
                manager.showToast(newTitle);
            }
        }

        /**
         * With a side size of 1024, for example, this returns 1536.
         */
        @Override
        public int getImageCount() {
            // Used by the picker as the decode size, as in ImageSendEvents.
            return params.getSideSize() * 3 / 2;
        }

        @Override
        public boolean canTakePhoto() {
            return true;
        }

        /**
         * Returns true even when every image is skipped.
         */
        @Override
        public boolean addImages(ImagePickEvents.ImageBundle... bundles) {
            // Each image is scaled and compressed within the captured limits, then sent on its own.
            for (ImageBundle image : bundles) {
                // An image that cannot be scaled is skipped without notice.
                Bitmap fullSize = ImageUtils.scaleBitmap(image.bitmap, params.getSideSize(), false);
                if (fullSize == null) {
                    continue;
                }
                byte[] data = ImageUtils.compressToJpeg(fullSize, params.getFileSize());
                // Only a bitmap created by scaling is recycled. The picker's own bitmap is left
                // untouched.
                if (fullSize != image.bitmap) {
                    fullSize.recycle();
                }
                send(data, image);
            }
            return true;
        }

        /**
         * Sends one compressed image. It returns early without a client, a contact list or a
         * manager, and after the contact lookup when the contact or the data is null. A successful
         * send is followed by a "picture_sent" toast and the message-sent sound.
         */
        private void send(byte[] data, ImageBundle image) {
            if (manager != null) {
                manager.logger.info("Image from " + accountName + " intent");
            }

            CoreClient client = ClientHolder.getClient();
            if (client == null || networkEnvironment.getAccount().getContactList() == null || manager == null) {
                return;
            }
            if (contact != null) {
                // The contact is re-resolved for every image and stored back. If it has left the
                // contact list, this and all later images in the batch are dropped.
                contact = networkEnvironment.getAccount().getContactList().findContact(contact);
            }
            if (contact == null || data == null) {
                return;
            }

            // The source is "camera" or "library" depending on the bundle, and the caption and
            // channel user come from the tap that started the pick.
            messageEnvironment.sendImage(contact, null, data, image.camera ? "camera" : "library", image.timeTaken,
                    image.imageIndex, image.multiImageSize, "image/jpeg", caption, channelUser);
            manager.showToast(ServiceLocator.getLocalizer().getString("picture_sent"));
            Sounds.SoundInfo sound = sounds.getSound(SoundRegistry.SND_MESSAGE_SENT);
            Svc.playSound(sound, contact.getName());
        }
    }
}
