package com.seldezo.client.core;

import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.MessageActionEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.core.messages.IncomingVoiceMessage2;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.VoiceMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.UdpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.SyncHolder;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.inject.Singleton;

import kotlin.Unit;
import org.json.JSONObject;

/**
 * Singleton that handles commands from the server and supernodes. Delayed and background work
 * re-checks getNetworkId() before acting, since the network can change while it waits.
 */
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    private static final int MAX_RETRIES = 3;

    private TriggerQueue cancelToken;
    private ChannelSessionState sessionState;
    private History history;

    private final CommandRunner commandRunner;
    private final ServerEvents serverEvents;
    private final Logger logger;
    private final PushNotifications pushNotifications;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<CodecFactory> codecFactory;
    private final Lazy<ContactManager> contactManager2;
    private final MessageManager messageManager;
    private final Crypto crypto;
    private final OnlineStatusController connectionState;
    private final ObjectList clock;
    private final ConfigEntry<Integer> connectionTimeout;
    private final ConfigEntry<Boolean> alertsEnabled;
    private final Lazy<Shifts> shifts;

    private void addAdministrator(String name, String admin) {
        if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(admin)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        Channel channel = contacts.findChannelContact(name);
        // The request goes out only for a known channel with status 2. Empty names return before
        // any lookup.
        if (channel == null || channel.getStatus() != 2) {
            return;
        }

        logger.info("Adding user " + admin + " to administrators in " + channel);
        NetworkCoreEnvironment e = networkEnvironment.get();
        ChannelCommandRequest r = new ChannelCommandRequest(e, channel, 5, admin);
        // The callback runs after the request finishes. Only success changes the channel's admins
        // and history.
        r.start(commandRunner, () -> {
            if (r.isSuccessful()) {
                channel.addAdmin(admin);
                if (history != null) {
                    history.updateAdmin(channel, admin, true);
                }
                notifyChannelUpdated(channel, admin, ContactRole.ROLE_ADMIN);
                post(new NameFlagEvent(channel.getName(), false));
                post(new ChannelAdminUserListEvent(7, channel.getName(), admin, null));
                LogText.info("Added user ", admin, " to administrators in ", channel, logger);
            } else {
                // On failure a ChannelInfoEvent is posted with the same command code the request
                // used.
                post(new ChannelInfoEvent(channel, admin, 5));
                logger.warn("Failed to add user " + admin + " to administrators in " + channel + " (" + r.getError() + ")");
            }
        });
    }

    private void applyProfile(JSONObject message) {
        // When fromJson yields null, nothing is stored.
        BaseProfile profile = NetworkProfile.fromJson(message.optJSONObject("profile"));
        if (profile == null) {
            return;
        }
        // The profile is bound to the current account and added with that account's profile
        // timestamp.
        profile.setAccountId(getAccount().getId());
        List<BaseProfile> list = new ArrayList<BaseProfile>();
        list.add(profile);
        addProfiles(list, null, false, getAccount().getProfileTimestamp());
    }

    private void applyMuteUpdate(JSONObject cmd, long timestamp) {
        List<String> mute = JsonUtils.toStringList(cmd.opt("mute"), 1);
        List<String> unmute = JsonUtils.toStringList(cmd.opt("unmute"), 1);
        ContactListImpl contacts = getContactsProvider();
        if (mute != null) {
            BooleanHolder unsub = new BooleanHolder();
            for (int i = 0; i < mute.size(); i++) {
                // The holder is reset for each name because applyMute may set it. True means a
                // pending local mute was completed; false means the server muted the user.
                unsub.setValue(false);
                String name = mute.get(i);
                if (contacts.applyMute(name, true, unsub, null)) {
                    if (unsub.getValue()) {
                        logger.info("(SMART) Finished muting user " + name);
                    } else {
                        logger.info("(SMART) Server muted user " + name);
                    }
                }
            }
        }
        if (unmute != null) {
            BooleanHolder unsub = new BooleanHolder();
            for (int i = 0; i < unmute.size(); i++) {
                unsub.setValue(false);
                String name = unmute.get(i);
                if (contacts.applyUnmute(name, true, unsub)) {
                    if (unsub.getValue()) {
                        logger.info("(SMART) Finished unmuting user " + name);
                    } else {
                        logger.info("(SMART) Server unmuted user " + name);
                    }
                }
            }
        }
        // The timestamp changes only if at least one of the two lists was parsed. An outdated list
        // then triggers a login server check.
        if ((mute != null) || (unmute != null)) {
            contacts.setContactListTimestamp(timestamp);
            if (contacts.isOutdated()) {
                checkLoginServer();
            }
        }
    }

    /**
     * Reverts the names in a mute command. The calls pass false and no holder, and only the names
     * they report as changed are logged.
     */
    private void rollbackMuteUpdate(JSONObject cmd, String details) {
        List<String> mute = JsonUtils.toStringList(cmd.opt("mute"), 1);
        List<String> unmute = JsonUtils.toStringList(cmd.opt("unmute"), 1);
        ContactListImpl contacts = getContactsProvider();
        if (mute != null) {
            for (int i = 0; i < mute.size(); i++) {
                String username = mute.get(i);
                if (contacts.applyMute(username, false, null, null)) {
                    logger.info("(SMART) Rollback mute user " + username + " (" + details + ")");
                }
            }
        }
        if (unmute != null) {
            for (int i = 0; i < unmute.size(); i++) {
                String username = unmute.get(i);
                if (contacts.applyUnmute(username, false, null)) {
                    logger.info("(SMART) Rollback unmute user " + username + " (" + details + ")");
                }
            }
        }
    }

    private void relayMessage(String sender, String recipient, boolean isUser, boolean isFromNetwork) {
        MessageEnvironment m = messageEnvironment.get();
        m.relayMessage(sender, recipient, isUser, isFromNetwork);
    }

    private void kickUser(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        Channel channel = contacts.findChannelContact(channelName);
        if (channel == null || channel.getStatus() != 2) {
            return;
        }

        logger.info("Kicking user " + userName + " from " + channel);
        NetworkCoreEnvironment e = networkEnvironment.get();
        ChannelCommandRequest r = new ChannelCommandRequest(e, channel, 11, userName);
        r.start(commandRunner, () -> {
            // On success the user's items in this channel are removed from history before the
            // event is posted.
            if (r.isSuccessful()) {
                if (history != null) {
                    history.removeUserItems(channel, userName);
                }
                post(new ChannelAdminUserListEvent(11, channel.getName(), userName, getNetworkUrl()));
                LogText.info("Kicked user ", userName, " from ", channel, logger);
            } else {
                // On failure a ChannelInfoEvent is posted with the same command code the request
                // used.
                post(new ChannelInfoEvent(channel, userName, 11));
                logger.warn("Failed to kick user " + userName + " from " + channel + " (" + r.getError() + ")");
            }
        });
    }

    private void scheduleReconnect(Channel ch) {
        NetworkCoreEnvironment e = networkEnvironment.get();

        // Captured so the delayed task does nothing if the network changed during the 5000 ms
        // wait.
        final String ownerId = getNetworkId();

        logger.warn("Unexpected disconnect from " + ch + "; reconnecting in 5 seconds");
        commandRunner.postDelayed(() -> {
            if (ownerId.equals(getNetworkId())) {
                ContactListImpl contacts = getContactsProvider();
                // The channel is looked up again by name, since the list may have changed in the
                // meantime. It reconnects only if the channel is still at status 0 and a connect
                // was requested or auto reconnect is set.
                ChannelContact2 channel = contacts.getChannel(ch.getName());
                if ((channel != null) &&
                        (channel.getStatus() == 0) &&
                        (channel.isConnectRequested() || channel.isAutoReconnect())) {
                    // e is the environment read when the reconnect was scheduled, not when it
                    // runs.
                    SubscribeTask task = new SubscribeTask(e, channel, 0);
                    task.start(null);
                }
            }
        }, 5000);
    }

    private void applyHistoryChanges(List<HistoryItem> addedItems, List<HistoryItem> removedItems) {
        ContactListImpl contacts = getContactsProvider();

        if (addedItems != null) {
            // Added items
            for (HistoryItem item : addedItems) {
                // Only incoming contact items count here; outgoing and non-contact items are
                // skipped.
                if (item.isOutgoing() || !item.isContactItem()) {
                    continue;
                }
                Contact contact = null;
                // Only these four item classes resolve a contact. Items of other classes leave it
                // null and are ignored.
                if (item instanceof TextHistoryItem2) {
                    contact = item.getContact(contacts);
                } else if (item instanceof PictureHistoryItem) {
                    contact = item.getContact(contacts);
                } else if (item instanceof LocationHistoryItem) {
                    contact = item.getContact(contacts);
                } else if (item instanceof TextHistoryItem) {
                    contact = item.getContact(contacts);
                }
                if (contact != null) {
                    contactManager2.get().canReplyTo(contact, item);
                }
            }
        }

        if ((removedItems != null) && (removedItems.size() > 0)) {
            // Removed items
            for (HistoryItem item : removedItems) {
                if (!item.isContactItem()) {
                    continue;
                }
                if (item.isContactItem()) {
                    Contact contact = null;
                    if (item instanceof TextHistoryItem2) {
                        contact = item.getContact(contacts);
                    } else if (item instanceof PictureHistoryItem) {
                        contact = item.getContact(contacts);
                    } else if (item instanceof LocationHistoryItem) {
                        contact = item.getContact(contacts);
                    } else if (item instanceof TextHistoryItem) {
                        contact = item.getContact(contacts);
                    }
                    if (contact != null) {
                        // Only unread incoming items are reported as missed.
                        if (!item.isOutgoing() && item.isUnread()) {
                            contactManager2.get().isMissedMessage(contact, item);
                        }
                    }
                }
            }
        }
    }

    private void handleVoiceMessage(boolean offline, Connection source, ProtocolParser parser, JSONObject message, boolean flushQueue) {
        // A cancelled token drops every message before any parsing or reply.
        if ((cancelToken != null) && cancelToken.isCancelled())
            return;

        String fromName = parser.getSender();
        String sn = parser.getSignature();
        SyncHolder<String> rejectionReason = new SyncHolder<String>();
        BaseContact2 sender;

        // Check username
        if (ImageUtils.isNullOrEmpty(fromName)) {
            logger.warn("Skipping message (missing username)");
            return;
        }

        ContactListImpl contacts = getContactsProvider();

        // optString gives "" when on_behalf is absent, and the isNullOrEmpty checks treat that as
        // no origin.
        String originName = message.optString("on_behalf");
        boolean isChannel = message.optBoolean("channel");

        NetworkCoreEnvironment e = networkEnvironment.get();

        // See if the message is from the current user.
        boolean isMine = BaseContact2.namesEqual(fromName, e.getSession().getUsername());

        if (isMine && offline) {
            // Own offline messages are checked against the supernode signature, not a contact key.
            // With on_behalf, the named contact becomes both the sender and fromName.
            if (!messageEnvironment.get().verifySupernode(true, parser)) {
                logger.warn("Skipping offline message from " + (isChannel ? "channel " : "user ") + fromName + " (invalid sn signature)");
                return;
            }
            if (!ImageUtils.isNullOrEmpty(originName)) {
                // The message is sent on behalf of another contact
                sender = isChannel ? contacts.getChannel(originName) : contacts.getUser(originName);
                fromName = originName;
            } else {
                sender = null;
            }
        } else {
            if (ImageUtils.isNullOrEmpty(sn)) {
                logger.warn("Skipping message from " + (isChannel ? "channel " : "user ") + ((isMine) ? originName : fromName) + " (missing signature)");
                return;
            }
            // An unknown sender skips key verification here. It is rejected below unless the
            // message is the user's own and has no on_behalf.
            sender = isChannel ? contacts.getChannel(fromName) : contacts.getUser(fromName);
            if (sender != null) {
                RsaKeyPublic key = sender.getPublicKey();
                if (key == null) {
                    // A true flushQueue marks a replay of queued commands. A sender that still has
                    // no key is then dropped instead of queued again, so a message cannot cycle
                    // through the queue.
                    if (flushQueue) {
                        logger.warn("Flushing mummified message from " + sender + " (no signature)");
                        return;
                    }
                    // With no public key yet, the whole message is kept for later. If it cannot be
                    // queued, the source connection is closed. No reply is sent either way.
                    if (!queueMummifiedCommand("message", sender, offline, source, parser.getPayload(), message)) {
                        if (source != null) {
                            source.close();
                        }
                    }
                    return;
                }
                if (!parser.verify(key)) {
                    logger.warn("Skipping message from " + sender + " (invalid signature)");
                    return;
                }
            }
        }

        // Senders of type 4 are ignored while the contact manager is not available
        if ((sender != null) && (sender.getType() == 4) && !contactManager2.get().isAvailable()) {
            sender = null;
        }

        final String errorCode;
        if (sender == null) {
            // Without a sender only the own message with no `on_behalf` is accepted
            if (isMine && ImageUtils.isNullOrEmpty(originName)) {
                // This path replies OK and starts a transport test; nothing is delivered to the
                // message manager.
                errorCode = ProtocolMessages.ok(); // OK
                LogHelper.logInfo("Sn testing connect (message begin)");
                e.getTransport().beginTest();
            } else {
                logger.warn("Skipping message from " + ((isChannel) ? "channel " : "user ") + (!isMine ? fromName : originName) + " (unknown sender)");
                return;
            }
        } else {
            MessageEnvironment messageEnv = e.getMessageEnvironment();
            BaseContact2 failedSender = sender;
            // Parse a message from JSON...
            IncomingVoiceMessage2.VoiceMessageParser p = new IncomingVoiceMessage2.VoiceMessageParser(
                contacts,
                logger,
                codecFactory,
                crypto,
                rejectionReason,
                () -> {
                    messageEnv.reportFailure(failedSender, "unsupported codec", message, false, null);
                    return Unit.INSTANCE;
                }
            );
            VoiceMessage session = p.parseMessage(
                message,
                sender,
                null,
                getAccount(),
                isMine);
            if (session == null) {
                // A null rejection reason drops the message with no reply. Any other reason is
                // sent back as the error code.
                errorCode = rejectionReason.get();
                if (errorCode == null) {
                    return;
                }
            } else {
                // ...and deliver it.
                if (messageEnv.isDuplicate(session)) {
                    // A repeated message is acknowledged with OK but is not added to the message
                    // manager again.
                    errorCode = ProtocolMessages.ok();
                } else {
                    int r = messageManager.addIncoming(session);
                    // The message is tracked whatever addIncoming returned, including conflicts
                    // and overload.
                    messageEnv.getMessageTracker().track((Message) session);
                    // 0 replies OK, 3 asks the sender to retry, 2 replies busy, and any other
                    // result replies unknown.
                    if (r == 0) {
                        errorCode = ProtocolMessages.ok();
                    } else if (r == 3) {
                        logger.warn("Skipping message from " + sender + " (id conflict)");
                        errorCode = ProtocolMessages.error("retry");
                    } else if (r == 2) {
                        logger.warn("Skipping message from " + sender + " (too many)");
                        errorCode = ProtocolMessages.error("busy");
                    } else {
                        logger.warn("Skipping message from " + sender + " (unknown error)");
                        errorCode = ProtocolMessages.error("unknown");
                    }
                    // This runs for every result of addIncoming, but never for the user's own
                    // messages.
                    if (!isMine) {
                        e.getTransport().onMessageAccepted();
                    }
                }
            }
        }

        // Send error or OK.
        // Without a source connection an own message is answered over a new UDP connection.
        if ((source == null) && isMine) {
            UdpConnection u = new UdpConnection(e.getTransport());
            u.connectTo(null, parser.getAddress());
            u.refreshLocalHost();
            source = u;
        }
        // sender is null here when the own-message test path was taken.
        sendContactMessage(sender, source, parser.getAddress(), errorCode);
    }

    private void handleTunnelPause(Connection source, ProtocolParser parser, JSONObject message) {
        String sender = parser.getSender();
        String sn = parser.getSignature();
        String errorCode = null;
        Contact contact = null;
        // This stays true unless the sender is known and its signature checks. While it is true,
        // no reply is sent at all.
        boolean abort = true;
        if (!ImageUtils.isNullOrEmpty(sender)) {
            contact = getContactsProvider().findContact(sender, 0);
            if (contact != null) {
                if (!ImageUtils.isNullOrEmpty(sn)) {
                    if (!parser.verify(contact.getPublicKey())) {
                        logger.warn("Skipping tunnel pause from " + contact + " (invalid signature)");
                    } else {
                        abort = false;
                    }
                } else {
                    logger.warn("Skipping tunnel pause from " + contact + " (missing signature)");
                }
                if (!abort) {
                    // optInt gives 0 when size is missing.
                    IncomingVoiceMessage session = messageManager.startIncomingByUid(contact, message.optString("uid"), message.optString("uumid"), message.optInt("size"));
                    if (session == null) {
                        errorCode = ProtocolMessages.error("unknown");
                    } else {
                        // A session with lost packets is still started, but the reply reports
                        // "lost packets" instead of OK.
                        errorCode = (session.hasLostPackets()) ? ProtocolMessages.error("lost packets") : ProtocolMessages.ok();
                        post(new MessageActionEvent(MessageActionEvent.ActionType.ACTION_MESSAGE_IN, session.getId()));
                    }
                }
            } else {
                logger.warn("Skipping tunnel pause from " + sender + "  (authorize)");
            }
        } else {
            logger.warn("Skipping tunnel pause (missing username)");
        }
        if (!abort) {
            sendContactMessage(contact, source, parser.getAddress(), errorCode);
        }
    }

    private void handleReconnectRequest(JSONObject message) {
        // Missing fields arrive as empty strings and are passed on as they are.
        String address = message.optString("address");
        String protocol = message.optString("method");
        logger.info("SN asked to reconnect (" + address + "; " + protocol + ")");
        connectToSupernode(address, protocol);
    }

    private void handleContactCommand(boolean offline, ProtocolParser parser, JSONObject message) {
        if (ImageUtils.isNullOrEmpty(parser.getSender())) {
            return;
        }
        final JSONObject data = message.optJSONObject("data");
        if (data == null) {
            return;
        }
        String command = data.optString("command");
        // Only these commands are accepted. Anything else returns before any background work is
        // queued.
        if (!command.equalsIgnoreCase("add_contact") &&
                !command.equalsIgnoreCase("remove_contact") &&
                !command.equalsIgnoreCase("block_contact") &&
                !command.equalsIgnoreCase("unblock_contact") &&
                !command.equalsIgnoreCase("edit_list")) {
            return;
        }
        // Rollbacks apply only to offline commands that carry a valid supernode signature.
        if (!offline || !messageEnvironment.get().verifySupernode(true, parser)) {
            return;
        }
        final String ownerId = getNetworkId();

        runInBackground(() -> {
            // Skipped if the network changed or the session ended before the task ran.
            if (!ownerId.equalsIgnoreCase(getNetworkId()) || !isSessionActive()) {
                return;
            }
            final String details = message.optString("details");
            if (command.equalsIgnoreCase("add_contact")) {
                rollbackAddedContact(data, details);
            } else if (command.equalsIgnoreCase("remove_contact")) {
                rollbackRemoveContact(data, details);
            } else if (command.equalsIgnoreCase("block_contact") || command.equalsIgnoreCase("unblock_contact")) {
                rollbackContactBlock(data, details, command.equalsIgnoreCase("block_contact"));
            } else if (command.equalsIgnoreCase("edit_buddy_list")) {
                rollbackContactUpdate(data, details);
            } else if (command.equalsIgnoreCase("edit_muted_list")) {
                rollbackMuteUpdate(data, details);
            } else if (command.equalsIgnoreCase("edit_list")) {
                // edit_list is dispatched by the list name inside data. Unknown names are ignored.
                String what = data.optString("name");
                if (what.equalsIgnoreCase("blocked_channels_list")) {
                    rollbackChannelBlockList(data, details);
                } else if (what.equalsIgnoreCase("invite_list")) {
                    logRollbackInvitations(data, details);
                } else if (what.equalsIgnoreCase("outgoing_channel_invite_list")) {
                    rollbackOutgoingInvitations(data, details);
                } else if (what.equalsIgnoreCase("incoming_contact_invite_list")) {
                    logRollbackIncoming(details);
                } else if (what.equalsIgnoreCase("outgoing_contact_invite_list")) {
                    logRollbackOutgoing(details);
                }
            }
        });
    }

    private void applyServerUpdates(JSONObject data, long timestamp) {
        String objectName = data.optString("name");
        JSONObject updateData = data.optJSONObject("value");
        // With no name or no values, nothing is applied and the contact list timestamp is left
        // untouched.
        if ((updateData == null) || (updateData.length() <= 0) || objectName.isEmpty()) {
            return;
        }
        ContactListImpl contacts = getContactsProvider();
        Iterator<String> keys = updateData.keys();
        // Set only when a property that needs an event was applied
        BaseContact2 fireEventFor = null;
        String type = data.optString("item");
        if (type.equals("user")) {
            UserContact user = contacts.getUser(objectName);
            if (user != null) {
                while (keys.hasNext()) {
                    String property = keys.next();
                    if (property == null) {
                        continue;
                    }
                    if (property.equalsIgnoreCase("full_name")) {
                        // A true result means a local rename was pending and is now confirmed.
                        // Only otherwise is the server's value written.
                        if (user.finishRename(true)) {
                            LogBuilder.info(new StringBuilder("(SMART) Finished renaming ").append(user).append(" (")
                                    .append(timestamp), ")", logger);
                        } else {
                            // A JSON null clears the full name.
                            user.setFullName(updateData.isNull(property) ? null : updateData.optString(property));
                            LogBuilder.info(new StringBuilder("(SMART) Server set full name for ").append(user).append(" (")
                                    .append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("awaiting_auth")) {
                        boolean awaits = (updateData.isNull(property)) ? true : updateData.optBoolean(property) == false;
                        user.setAuthorizationState(awaits);
                        contacts.notifyChanged();
                        logger.info("(SMART) Server changed authorization for " + user + " (" + timestamp + ") [" + awaits + "; " + updateData.opt(property) + "]");
                    } else {
                        continue;
                    }
                    // Only properties that did not continue reach this line, so each applied one
                    // makes this user the event target.
                    fireEventFor = user;
                }
            }
        } else if (type.equals("channel")) {
            ChannelContact2 channel = contacts.findChannelContact(objectName);
            if (channel != null) {
                while (keys.hasNext()) {
                    String property = keys.next();
                    if (property == null) {
                        continue;
                    }
                    // Password, connected and full_name continue before fireEventFor is set, so on
                    // their own they post no ContactListEvent2.
                    if (property.equalsIgnoreCase("passwordonlyhash")) {
                        channel.setPasswordHash(updateData.isNull(property) ? null : updateData.optString(property, ""));
                        contacts.notifyChanged();
                        LogBuilder.info(new StringBuilder("(SMART) Server changed password for ").append(channel).append(" (")
                                .append(timestamp), ")", logger);
                        continue;
                    } else if (property.equalsIgnoreCase("connected")) {
                        // A JSON null or a non-boolean value enables the channel.
                        channel.setEnabled((updateData.isNull(property) ? true : updateData.optBoolean(property, true)));
                        contacts.notifyChanged();
                        LogBuilder.info(new StringBuilder("(SMART) Server changed connected state for ").append(channel)
                                .append(" (").append(timestamp), ")", logger);
                        continue;
                    } else if (property.equalsIgnoreCase("full_name")) {
                        if (channel.finishRename(true)) {
                            LogBuilder.info(new StringBuilder("(SMART) Finished renaming ").append(channel).append(" (")
                                    .append(timestamp), ")", logger);
                        } else {
                            channel.setFullName(updateData.isNull(property) ? null : updateData.optString(property));
                            LogBuilder.info(new StringBuilder("(SMART) Server set full name for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                        continue;
                    } else if (property.equalsIgnoreCase("allow_text_messages")) {
                        if (channel.finishTextsChange(true)) {
                            LogBuilder.info(new StringBuilder("(SMART) Finished changing texts flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // A JSON null allows texts, but a non-boolean value disallows them.
                            channel.setAllowTextMessages((updateData.isNull(property)) ? true : updateData.optBoolean(property, false));
                            LogBuilder.info(new StringBuilder("(SMART) Server changed texts flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("images")) {
                        if (channel.finishImagesChange(true)) {
                            LogBuilder.info(new StringBuilder("(SMART) Finished changing images flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // Both a JSON null and a non-boolean value allow images.
                            channel.setImagesAllowed((updateData.isNull(property) ? true : updateData.optBoolean(property, true)));
                            LogBuilder.info(new StringBuilder("(SMART) Server changed images flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("ignore_untrusted")) {
                        if (channel.finishIgnoreUntrustedChange(true)) {
                            LogBuilder.info(new StringBuilder("(SMART) Finished changing ignore untrusted for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // There is no null check here: a JSON null makes optBoolean return the
                            // default false.
                            channel.setIgnoreUntrusted(updateData.optBoolean(property, false));
                            LogBuilder.info(new StringBuilder("(SMART) Server changed ignore untrusted flag for ")
                                    .append(channel).append(" (").append(timestamp), ")", logger);
                        }
                        // The message manager is told about this change as well as the contact
                        // list.
                        getMessageManager().onContactChanged(channel);
                        contacts.notifyChanged();
                    } else {
                        continue;
                    }
                    fireEventFor = channel;
                }
            }
        }
        if (fireEventFor != null) {
            post(new ContactListEvent2(true, fireEventFor, false, connectionState.isThrottled()));
        }
        // The timestamp advances even when no contact matched or the item type was neither user
        // nor channel. An outdated list then triggers a login server check.
        contacts.setContactListTimestamp(timestamp);
        if (contacts.isOutdated()) {
            checkLoginServer();
        }
    }
}
