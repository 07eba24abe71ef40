package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.ai.AiErrorHandler;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.contacts.ClientChannel;
import com.seldezo.client.contacts.ClientContact;
import com.seldezo.client.contacts.ClientContactList;
import com.seldezo.client.core.analytics.ContactsAnalyticsProperties;
import com.seldezo.client.core.analytics.UpsellTagAnalyticsProperties;
import com.seldezo.client.core.events.ContactsAddedEvent;
import com.seldezo.client.core.events.ContactsChangedEvent;
import com.seldezo.client.core.messages.CallAlertSender;
import com.seldezo.client.core.messages.ImageMessageSender;
import com.seldezo.client.core.messages.LocationMessageSender;
import com.seldezo.client.core.messages.TextMessageSender;
import com.seldezo.client.history.HistoryAudio;
import com.seldezo.client.history.HistoryCallAlert;
import com.seldezo.client.history.HistoryImage;
import com.seldezo.client.history.HistoryLocation;
import com.seldezo.client.history.HistoryNotice;
import com.seldezo.client.history.HistoryText;
import com.seldezo.client.history.NoOpHistoryImageEvents;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.OutgoingInvitation;
import com.seldezo.contacts.UpsellTagDebouncer;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ProfilesRequest;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryAudioEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.StringUtils;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.AppInfo;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.Clock;
import com.seldezo.utils.Versions;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    /**
     * The values are distinct single bits, so they can be combined with | and tested with &.
     */
    public static class Flags {
        public static final int FLAG_ONE = 0x1;
        public static final int FLAG_TWO = 0x2;
        public static final int FLAG_FOUR = 0x4;

        private Flags() {
        }
    }

    private static final int MAX_RETRIES = 3;

    private long lastFrequentReconnectTime;
    private ChannelSessionState sessionState;
    private History history;
    private final SelectedContactState channelPermissions = new SelectedContactState();
    private final List<Runnable> deferredActions = new ArrayList<>();
    private final Config config;
    private final Accounts accounts;
    private final OnlineStatusController connectionState;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Provider<MessageImageLoader> imageLoaderProvider;
    private final Lazy<UpsellTagManager> upsellTagManager;
    private final CommandRunner commandRunner;
    private final UpsellTagDebouncer contactManager;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Logger logger;
    private final Lazy<AnalyticsController> analyticsController;
    private final Lazy<PowerManager> powerManager;
    private final PinMessageProcessor pinMessageProcessor;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
    private final Lazy<Diagnostics> diagnostics;
    private final AiErrorHandler aiEngine;
    private final ConfigEntry<Boolean> autoConnect;
    private final ConfigEntry<Boolean> channelsEnabled;
    private final ConfigEntry<Boolean> adhocsEnabled;
    private final ConfigEntry<Boolean> alertsEnabled;
    private final ConfigEntry<Integer> connectionTimeout;
    private boolean sessionActive;
    private final Clock clock;
    private final Recents recents;
    private final Emergency emergency;
    private final PushNotifications pushNotifications;
    private final MessageManager messageManager;
    private final ChannelAutoDisconnect channelAutoDisconnect;
    private final ClientStateTracker stateTracker;

    /**
     * Routes one history item to the sender or the incoming handler for its type. Each path that
     * stops early either flushes so the next item is handled, or leaves the item to be retried.
     */
    private void processHistoryItem(final HistoryItem item) {
        // History is read once into a local so every callback below compares against the instance
        // that was current when processing began.
        final History activeHistory = history;
        if (activeHistory == null) {
            return;
        }
        final NetworkCoreEnvironment netEnv = networkEnvironment.get();
        MessageEnvironment messageEnv = netEnv.getMessageEnvironment();
        // With the session inactive the item is only marked unsent; no flush follows.
        if (!isSessionActive()) {
            activeHistory.markUnsent(item);
            return;
        }
        // Unread items are not processed here; the flush moves on to the next item.
        if (!item.isRead()) {
            flushLoginManager();
            return;
        }
        final ClientContactList contacts = getContactsProvider();
        if (item instanceof HistoryImage) {
            // Outgoing and incoming images are processed only while autoConnect is set; otherwise
            // the item is skipped.
            if (!autoConnect.getValue()) {
                flushLoginManager();
                return;
            }
            final HistoryImage picture = (HistoryImage) item;
            final ClientContact entry = (ClientContact) (picture.findContact(contacts));
            final String reviewer = picture.getImageId();
            // A contact that is gone or no longer in the list ends the item with status 1 in both
            // recents and history.
            if (entry == null || !entry.isInList()) {
                sendContactMessage(reviewer, "failed (contact not found)", true, true);
                final long dateTime = ServerClock.now();
                this.recents.updateStatus(this.recents.findContactByHistoryItem(picture), picture.getId(), 1, dateTime);
                activeHistory.tryUpdateStatus(picture, 1, dateTime);
                this.flushLoginManager();
                return;
            }
            if (!picture.isIncoming()) {
                final int uploadStage = picture.getUploadStage();
                // At upload stage 1 the image sender takes over the whole retry.
                if (uploadStage == 1) {
                    // A contact with status 1 that does not support images keeps the item queued
                    // until it can take it.
                    if (entry.getStatus() == 1 && !entry.supportsImages()) {
                        entry.queueItem(picture);
                        this.flushLoginManager();
                        return;
                    }
                    new ImageMessageSender(messageEnv).retryImage(entry, picture);
                    return;
                }
                final String[] addresses = picture.getServerAddresses();
                // The small image goes first unless it is already on the server
                boolean downloadSmall;
                // The large image is sent only when the item already has server addresses and is
                // at upload stage 2. Stage 2 with null or empty addresses still starts with the
                // small one.
                if (addresses != null && addresses.length != 0 && uploadStage == 2) {
                    downloadSmall = false;
                }
                else {
                    downloadSmall = true;
                }
                this.sendContactMessage(reviewer, downloadSmall ? "reading small from disk" : "reading large from disk", true, false);
                // The session key is captured so that callbacks arriving after a relogin can be
                // recognised and ignored.
                final String sessionKey = this.getSessionKey();
                final boolean smallFinal = downloadSmall;
                activeHistory.loadImage(picture, new NoOpHistoryImageEvents() {
                    @Override
                    public void onImageDataReceived(final String towner, final byte[] data, final boolean movieData, final String extension) {
                        // The history instance and the session key are captured when the load
                        // starts; if either has changed by the time data arrives, the result
                        // belongs to an earlier session and is dropped without touching recents or
                        // history.
                        if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                            return;
                        }
                        Contact newContact = contacts.findContactByName(entry);
                        if (newContact == null || !newContact.isInList()) {
                            sendContactMessage(reviewer, "failed (contact not found)", true, true);
                            long now2 = ServerClock.now();
                            recents.updateStatus(recents.findContactByHistoryItem(picture), picture.getId(), 1, now2);
                            activeHistory.tryUpdateStatus(picture, 1, now2);
                            flushLoginManager();
                            return;
                        }
                        if (!isSessionActive()) {
                            recents.retryTransfer(entry, picture.getId(), false, -1);
                            activeHistory.tryUpdateItemRetry(picture, false, -1, true);
                            return;
                        }
                        sendContactMessage(reviewer, smallFinal ? "read small, uploading small" : "read large, uploading large", true, false);
                        // The small upload passes no addresses and uses the towner value from the
                        // callback; the large upload reuses the addresses and image id the small
                        // upload stored on the item.
                        final ImageUploadCommand uploadCommand = smallFinal ?
                                new ImageUploadCommand(netEnv, data, picture.getImageMetadata(), null, towner) :
                                new ImageUploadCommand(netEnv, data, picture.getImageMetadata(), addresses, picture.getImageId());
                        uploadCommand.execute(commandRunner, new Runnable() {
                            @Override
                            public void run() {
                                // The upload finishes asynchronously, so the history and session
                                // checks are repeated here rather than relying on the ones made
                                // when the data arrived.
                                if (activeHistory != history) {
                                    return;
                                }
                                if (!sessionKey.equals(getSessionKey())) {
                                    return;
                                }
                                Contact newContact = contacts.findContactByName(entry);
                                if (newContact == null || !newContact.isInList()) {
                                    sendContactMessage(reviewer, "failed (contact not found)", true, true);
                                    final long now2 = ServerClock.now();
                                    recents.updateStatus(recents.findContactByHistoryItem(picture), picture.getId(), 1, now2);
                                    activeHistory.tryUpdateStatus(picture, 1, now2);
                                    flushLoginManager();
                                    return;
                                }
                                if (uploadCommand.isSucceeded()) {
                                    sendContactMessage(reviewer, smallFinal ? "uploaded small" : "uploaded large", true, false);
                                    String[] newAddresses;
                                    if (smallFinal) {
                                        newAddresses = uploadCommand.getServerAddresses();
                                    }
                                    else {
                                        newAddresses = picture.getServerAddresses();
                                    }
                                    String xback;
                                    if (smallFinal) {
                                        xback = uploadCommand.getImageId();
                                    }
                                    else {
                                        xback = picture.getImageId();
                                    }
                                    // The status written after a successful upload depends on
                                    // which part went up: 2 after the small image, 1 after the
                                    // large one.
                                    recents.addFileMessageWithStatus(entry, picture.getId(), newAddresses, xback, picture.getImageMetadata(), smallFinal ? 2 : 1, 0);
                                    activeHistory.updateServerAddressesStatus(picture, newAddresses, xback, picture.getImageMetadata(), smallFinal ? 2 : 1, 0);
                                    // Processing runs again on the same item, so the next step is
                                    // chosen from the addresses and status just written. Without
                                    // this call the second upload would wait for the next flush.
                                    processHistoryItem((HistoryItem) picture);
                                }
                                else {
                                    final String errorMessage = uploadCommand.getError();
                                    sendContactMessage(reviewer, smallFinal ? ("failed to upload small (" + errorMessage + ")") : ("failed to upload large (" + errorMessage + ")"), true, true);
                                    // "bad id" on the large upload resets the item to status 0 and
                                    // keeps its existing status time, so the retry below starts
                                    // from the stored addresses and id.
                                    if ("bad id".equals(errorMessage) && !smallFinal) {
                                        recents.addFileMessageWithStatus(entry, picture.getId(), picture.getServerAddresses(), picture.getImageId(), picture.getImageMetadata(), 0, picture.getStatusTime());
                                        activeHistory.updateServerAddressesStatus(picture, picture.getServerAddresses(), picture.getImageId(), picture.getImageMetadata(), 0, picture.getStatusTime());
                                    }
                                    recents.retryTransfer(entry, picture.getId(), isSessionActive(), -1);
                                    activeHistory.tryUpdateItemRetry(picture, isSessionActive(), -1, true);
                                    flushLoginManager();
                                }
                            }
                        });
                    }

                    @Override
                    public void onImageStateChanged(final String towner, final boolean error) {
                        if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                            return;
                        }
                        CoreClient.this.runInBackground(() -> {
                            // The state may change between posting and running, so the same checks
                            // are repeated inside the background task.
                            if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                                return;
                            }
                            sendContactMessage(reviewer, smallFinal ? "failed to read small from disk" : "failed to read large from disk", true, true);
                            final long dateTime = ServerClock.now();
                            recents.updateStatus(entry, picture.getId(), 5, dateTime);
                            activeHistory.tryUpdateStatus(picture, 5, dateTime);
                            flushLoginManager();
                        });
                    }
                }, !smallFinal, false);
                return;
            }
            final String[] addresses = picture.getServerAddresses();
            // An incoming image with no image id or no server addresses cannot be fetched and ends
            // with status 1.
            if (StringUtils.isNullOrEmpty(reviewer) || addresses == null) {
                this.sendContactMessage(reviewer, "failed (missing an id)", true, true);
                final long dateTime2 = ServerClock.now();
                this.recents.updateStatus(entry, picture.getId(), 1, dateTime2);
                activeHistory.tryUpdateStatus(picture, 1, dateTime2);
                this.flushLoginManager();
                return;
            }
            final int uploadStage = picture.getUploadStage();
            // Any stage other than 1 is loaded through the image loader, asking for the small
            // image unless the stage is 2.
            if (uploadStage != 1) {
                this.loadMessageImage(entry, picture, uploadStage != 2);
                return;
            }
            this.processIncomingImage(picture);
        }
        else if (item instanceof HistoryCallAlert) {
            final HistoryCallAlert callAlert = (HistoryCallAlert) item;
            if (!callAlert.isIncoming()) {
                final ClientContact entry2 = (ClientContact) (callAlert.findContact(contacts));
                // Call alerts are resent only to channels; a user or a missing contact ends the
                // item with status 1.
                if (!(entry2 instanceof ClientChannel) || !entry2.isInList()) {
                    this.sendMessage(callAlert.getId(), "failed (contact not found)", true, true);
                    final long dateTime3 = ServerClock.now();
                    this.recents.updateStatus(this.recents.getRecentByChannelAndAuthor(callAlert.getContactName(), callAlert.getContactType()), callAlert.getId(), 1, dateTime3);
                    activeHistory.tryUpdateStatus(callAlert, 1, dateTime3);
                    this.flushLoginManager();
                    return;
                }
                if (entry2.getStatus() == 1 && !entry2.supportsCallAlerts()) {
                    entry2.queueItem(callAlert);
                    this.flushLoginManager();
                    return;
                }
                final CallAlertSender handler = new CallAlertSender(messageEnv);
                handler.resendCallAlert((ClientChannel) entry2, callAlert, null, null, 0L, null, null);
                return;
            }
            else {
                this.processIncomingCallAlert(callAlert);
            }
        }
        else if (item instanceof HistoryNotice) {
            this.processNotice((HistoryNotice) item);
        }
        else if (item instanceof HistoryAudio) {
            final HistoryAudio audioItem = (HistoryAudio) item;
            final ClientContact audioContact = (ClientContact) (audioItem.findContact(contacts));
            if (audioContact == null || !audioContact.isInList()) {
                this.relayMessage(item.getId(), "failed (contact not found)", true, true);
                final long dateTime4 = ServerClock.now();
                this.recents.updateStatus(this.recents.findContactByHistoryItem(audioItem), audioItem.getId(), 1, dateTime4);
                activeHistory.tryUpdateStatus(audioItem, 1, dateTime4);
                this.flushLoginManager();
                return;
            }
            if (audioContact.getStatus() == 1 && !audioContact.supportsAudioMessages()) {
                audioContact.queueItem(audioItem);
                this.flushLoginManager();
                return;
            }
            this.sendAudioHistoryItem(audioContact, audioItem);
        }
        else if (item instanceof HistoryLocation) {
            // Locations are processed only while adhocsEnabled is set.
            if (!adhocsEnabled.getValue()) {
                this.flushLoginManager();
                return;
            }
            final HistoryLocation location = (HistoryLocation) item;
            if (!location.isIncoming()) {
                final ClientContact entry3 = (ClientContact) (location.findContact(contacts));
                if (entry3 == null || !entry3.isInList()) {
                    this.sendMessage(location.getId(), "failed (contact not found)", true, true);
                    final long dateTime5 = ServerClock.now();
                    this.recents.updateStatus(this.recents.getRecentByChannelAndAuthor(location.getContactName(), location.getContactType()), location.getId(), 1, dateTime5);
                    activeHistory.tryUpdateStatus(location, 1, dateTime5);
                    this.flushLoginManager();
                    return;
                }
                if (entry3.getStatus() == 1 && !entry3.supportsLocations()) {
                    entry3.queueItem(location);
                    this.flushLoginManager();
                    return;
                }
                new LocationMessageSender(messageEnv, analyticsController.get()).resendLocation(entry3, location);
            }
            else {
                this.processIncomingLocation(location);
            }
        }
        else if (item instanceof HistoryText) {
            // Texts are processed only while channelsEnabled is set.
            if (!channelsEnabled.getValue()) {
                this.flushLoginManager();
                return;
            }
            final HistoryText text = (HistoryText) item;
            if (!text.isIncoming()) {
                final ClientContact entry4 = (ClientContact) (text.findContact(contacts));
                // Texts are resent only to users; a channel or a missing contact ends the item
                // with status 1.
                if (!(entry4 instanceof User) || !entry4.isInList()) {
                    this.reportTextStatus(text.getId(), "failed (contact not found)", true, true);
                    final long dateTime6 = ServerClock.now();
                    this.recents.updateStatus(this.recents.getRecentByChannelAndAuthor(text.getContactName(), text.getContactType()), text.getId(), 1, dateTime6);
                    activeHistory.tryUpdateStatus(text, 1, dateTime6);
                    this.flushLoginManager();
                    return;
                }
                final User user = (User) entry4;
                if (entry4.getStatus() == 1 && !entry4.supportsTexts()) {
                    entry4.queueItem(text);
                    this.flushLoginManager();
                    return;
                }
                new TextMessageSender(messageEnv).retryUserText(user, text);
            }
            else {
                this.processIncomingText(text);
            }
        }
        else {
            // Item types with no handler are skipped so the flush can continue.
            this.flushLoginManager();
        }
    }

    /**
     * Reads the audio from disk and sends it to the contact. Every callback checks the captured
     * history and session, so a send from an earlier session never goes out.
     */
    private void sendAudioHistoryItem(final ClientContact contact, final HistoryAudio audioItem) {
        final History activeHistory = history;
        final String sessionKey = getSessionKey();
        final String uid = audioItem.getId();
        if (activeHistory == null) {
            return;
        }
        // A contact that cannot take audio keeps the item queued instead of loading it from disk.
        if (!contact.canSendAudio()) {
            contact.queueItem(audioItem);
            flushLoginManager();
            return;
        }
        relayMessage(uid, "reading from disk", true, false);
        activeHistory.loadAudio(audioItem, new HistoryAudioEvents() {
            @Override
            public void onAudioPacket(final HistoryItem item, final byte[] data, final int duration, final List<byte[]> frames) {
                if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                    return;
                }
                CoreClient.this.runInBackground(() -> {
                    if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                        return;
                    }
                    Contact updatedContact = getContactsProvider().findContactByName(contact);
                    if (updatedContact == null || !updatedContact.isInList()) {
                        relayMessage(uid, "failed (contact not found)", true, true);
                        long now = ServerClock.now();
                        recents.updateStatus(recents.findContactByHistoryItem(audioItem), uid, 1, now);
                        activeHistory.tryUpdateStatus(audioItem, 1, now);
                        flushLoginManager();
                        return;
                    }
                    // No frames from disk means nothing can be sent; the item is marked with
                    // status 5 instead of being retried.
                    if (frames == null || frames.isEmpty()) {
                        relayMessage(uid, "failed to read data from disk", true, true);
                        long now = ServerClock.now();
                        recents.updateStatus(contact, uid, 5, now);
                        activeHistory.tryUpdateStatus(audioItem, 5, now);
                        flushLoginManager();
                        return;
                    }
                    // With the session inactive the item is marked for a delayed retry and no
                    // flush is done, because nothing can go out until the session is active again.
                    if (!isSessionActive()) {
                        recents.updateRetryState(contact, uid, false);
                        activeHistory.updateItemRetryDelayed(audioItem, false, true);
                        return;
                    }
                    if (!contact.canSendAudio()) {
                        contact.queueItem(audioItem);
                        flushLoginManager();
                        return;
                    }
                    relayMessage(uid, "read data from disk", true, false);
                    // A true result means the message manager now owns the send, and flushing
                    // happens in its callback. A false result falls through to schedule a retry.
                    if (messageManager.sendMessageData(updatedContact, audioItem, data, duration, frames, context -> {
                        // The completion callback may run after a logout or relogin, so the flush
                        // happens only if the same history and session are still current.
                        if (activeHistory == history && sessionKey.equals(getSessionKey())) {
                            flushLoginManager();
                        }
                        return Unit.INSTANCE;
                    })) {
                        return;
                    }
                    recents.updateRetryState(contact, uid, isSessionActive());
                    activeHistory.updateItemRetryDelayed(audioItem, isSessionActive(), true);
                    flushLoginManager();
                });
            }

            @Override
            public boolean isAudioAllowed(final HistoryItem item) {
                // Loading continues only while the history and session captured at the start are
                // unchanged.
                return activeHistory == history && sessionKey.equals(getSessionKey());
            }
        });
    }

    private void loadMessageImage(final ClientContact entry, final HistoryImage picture, final boolean small) {
        final MessageImageLoader imageLoader = imageLoaderProvider.get();
        // With no image loader available the item is left as it is.
        if (imageLoader == null) {
            return;
        }
        imageLoader.load(null, entry, picture, small, null, true);
    }

    private void postMessageStatus(final int type, final String id, final String text, final boolean show, final boolean sound) {
        messageEnvironment.get().postStatus(type, id, text, show, sound);
    }

    /**
     * Fetches the account's profile picture and saves it on a background task.
     */
    private void downloadAccountProfile(final Account account) {
        if (account == null || !account.hasProfile()) {
            return;
        }
        final Profile profile = account.getProfile();
        final long updated = profile.getPictureTimestamp();
        final String url = profile.getPictureUrl();
        // A picture timestamp of 1 or less, or a missing URL, means there is no picture to fetch.
        // Null data is saved with timestamp 2 instead.
        if (updated <= 1L || StringUtils.isNullOrEmpty(url)) {
            this.saveProfileImage(account, null, 2L);
            return;
        }
        final HttpClientImpl httpClient = new HttpClientImpl();
        httpClient.setListener(new NoOpHttpClientListener() {
            @Override
            public void onCompleted(final HttpClient http, final byte[][] buffix) {
                CoreClient.this.runInBackground(() -> saveProfileImage(account, buffix, updated));
                // The listener is cleared after completion and after failure, so the client holds
                // no reference to this account. A failed download saves nothing.
                httpClient.setListener((HttpClientListener) null);
            }

            @Override
            public void onFailed(final HttpClient http, final int code, final String reason, final byte[][] buffix) {
                httpClient.setListener((HttpClientListener) null);
            }
        });
        httpClient.get(url, null, true, true, null);
    }

    /**
     * Stores picture data on the account.
     */
    private void saveProfileImage(final Account account, final byte[][] data, final long updated) {
        // Data is saved only when the accounts list returns a next account for this one.
        final Account nextAccount = accounts.getNextAccount(account);
        if (nextAccount == null) {
            return;
        }
        account.addPacket(data, updated);
    }

    /**
     * Posts a change event and, for channels, schedules the channel's auto-disconnect.
     */
    private Unit onContactChanged(final boolean listChanged, final Contact contact) {
        this.post(new ContactsChangedEvent(listChanged, contact, false, this.connectionState.isThrottled()));
        if (contact.isChannel()) {
            this.channelAutoDisconnect.schedule((Channel) contact);
        }
        return Unit.INSTANCE;
    }

    /**
     * Undoes a contact add that is still pending, using the "name" and "channel" fields of the
     * object.
     */
    private void rollbackAddedContact(final JSONObject obj, final String reason) {
        final String optString = obj.optString("name");
        if (StringUtils.isNullOrEmpty(optString)) {
            return;
        }
        final boolean optBoolean = obj.optBoolean("channel");
        final ClientContactList contacts = this.getContactsProvider();
        final ClientContact entry = optBoolean ? contacts.findChannel(optString) : contacts.findUser(optString);
        // Only contacts still marked add-pending are rolled back; a missing name, an unknown
        // contact or one already confirmed leaves the list unchanged.
        if (entry == null || !entry.isAddPending()) {
            return;
        }
        // The contact is removed before the flag is cleared and the change event is posted, so
        // listeners see the list without it.
        contacts.removeContact(entry);
        entry.setAddPending(false);
        this.post(new ContactsChangedEvent(true, entry, true, this.connectionState.isThrottled()));
        this.logger.info("(SMART) Rollback add " + entry + " (" + reason + ")");
        this.upsellTagManager.get().onContactSelected(entry);
    }

    /**
     * Collects the contacts whose profiles need fetching and queues them in one update.
     */
    private void refreshProfiles(final ProfilesRequest request) {
        final String sessionKey = getSessionKey();
        final boolean requested = request != null;
        final String version = AppInfo.getVersion();
        // The stored version is overwritten right after the comparison, so only the first call
        // after the stored value changes treats every contact as needing a refresh.
        final boolean versionChanged = Versions.compare(config.getString("lastProfilesGetVersion"), version) > 0;
        this.config.setString("lastProfilesGetVersion", version);
        final boolean includeOnline = requested && this.isAccountSignedIn();
        final List<Contact> list = new ArrayList<>();
        final ContactList contacts = this.getContactsProvider();
        contacts.forEachContact(contact -> {
            final int type = contact.getType();
            // Only contact types 0, 1 and 3 have profiles fetched; every other type is skipped.
            if (type != 0 && type != 1 && type != 3) {
                return Unit.INSTANCE;
            }
            // A loaded profile is skipped unless the version changed or it matches the online
            // refresh. Example: with a request present and the account signed in, a type 0 contact
            // with status 0 is fetched again even if its profile is loaded.
            if (!versionChanged && contact.isProfileLoaded() && (!includeOnline || type != 0 || contact.getStatus() != 0)) {
                return Unit.INSTANCE;
            }
            list.add(contact);
            return Unit.INSTANCE;
        });
        this.enqueueContactsUpdate(list, () -> {
            if (requested) {
                // The completion may arrive after the session changed; analytics are updated only
                // for the session that made the request.
                if (this.getSessionKey().equals(sessionKey)) {
                    logger.info("Profiles received");
                    AnalyticsController controller = analyticsController.get();
                    controller.setUserProperties(new ContactsAnalyticsProperties(getNetworkUrl(), getAccount().getProfile(), contacts).getUserProperties());
                    // Upsell tag analytics are set through the debouncer with a zero delay.
                    contactManager.collectDebounced(0L, set -> {
                        controller.setUserProperties(new UpsellTagAnalyticsProperties(upsellTagManager.get()).getUserProperties());
                        return Unit.INSTANCE;
                    });
                }
            }
        });
    }

    /**
     * Clears the selection only when the given contact is the selected one, compared with isSameAs
     * rather than by reference. Returns false for null.
     */
    public boolean clearSelectedContact(final Contact contact) {
        if (contact != null) {
            final Contact selected = this.channelPermissions.getContact();
            if (selected != null && selected.isSameAs(contact)) {
                this.selectContact((Contact) null);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the named contacts on a background task, then posts one added event and one change
     * event for all of them.
     */
    public void addContacts(final List<String> contactNames, final List<String> displayNames) {
        // Both lists are read when the background task runs, not at call time, so callers must not
        // change them afterwards.
        runInBackground(() -> {
            final ArrayList<Contact> contacts = new ArrayList<>();
            for (int i = 0; i < contactNames.size(); i++) {
                // displayNames may be shorter than contactNames. Example: three names and one
                // display name give null display names at indices 1 and 2.
                final String contactDisplayName = displayNames.size() > i ? displayNames.get(i) : null;
                final ClientChannel contact = this.addContact(contactNames.get(i), false, contactDisplayName, true, true, null);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
            // Events are posted only when at least one contact was added; names for which
            // addContact returned null are left out.
            if (!contacts.isEmpty()) {
                this.post(new ContactsAddedEvent(contacts));
                this.post(new ContactsChangedEvent(true, contacts, true, this.connectionState.isThrottled()));
                this.recents.onStop();
                final NetworkCoreEnvironment networkCoreEnvironment = this.networkEnvironment.get();
                // The login server is checked only for protocol versions below 2.
                if (networkCoreEnvironment.getLoginServerConnector().getProtocolVersion() < 2) {
                    this.checkLoginServer();
                }
                // A contact is selected automatically only when exactly one was added.
                if (contacts.size() == 1) {
                    this.selectContact(contacts.get(0));
                }
            }
        });
    }

    /**
     * Adds an outgoing invite while a session is active. On protocol versions above 1 the invite
     * is also sent to the server as a batch.
     */
    public void inviteUser(final String userName, final int userType) {
        this.runInBackground(() -> {
            if (!isSessionActive()) {
                return;
            }
            final NetworkCoreEnvironment network = networkEnvironment.get();
            LoginServerConnector loginServer = network.getLoginServerConnector();
            ArrayList<OutgoingInvitation> arrayList = null;
            // The list is created only for protocol versions above 1. Older servers get null, and
            // no invitation batch is sent for them.
            if (loginServer.getProtocolVersion() > 1) {
                arrayList = new ArrayList<>();
            }
            final OutgoingInvitation outgoingInvite = this.getContactsProvider().addOutgoingInvite(userName, userType, arrayList);
            if (outgoingInvite != null) {
                if (loginServer.getProtocolVersion() > 1) {
                    final InvitationBatch invitationBatch = InvitationBatch.create(network, Collections.singletonList(outgoingInvite), arrayList);
                    final String sessionKey = this.getSessionKey();
                    invitationBatch.start(() -> {
                        // A warning is logged only if the batch failed while the session is still
                        // active and is the same session that started it.
                        if (!invitationBatch.isSucceeded() && isSessionActive()) {
                            if (sessionKey.equals(this.getSessionKey())) {
                                this.logger.warn("(SMART) Failed to save out user invitation (" + invitationBatch.getError() + ")");
                            }
                        }
                    });
                }
            }
        });
    }
}
