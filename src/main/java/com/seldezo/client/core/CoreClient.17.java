package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactCrosslink;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.analytics.MessageAnalyticsEvent;
import com.seldezo.client.core.dispatch.DispatchManager;
import com.seldezo.client.core.events.MessageActionEvent;
import com.seldezo.client.core.messages.AlertMessageHandler;
import com.seldezo.client.core.messages.AlertTextMessage;
import com.seldezo.client.core.messages.PictureMessageHandler;
import com.seldezo.client.core.messages.WrappedPictureMessage;
import com.seldezo.client.history.HistoryItemFactory;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Crosslink;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.PictureMessage;
import com.seldezo.messages.VoiceEndReason;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Supernodes;
import com.seldezo.network.UdpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.SyncHolder;

import dagger.Lazy;
import javax.inject.Provider;
import javax.inject.Singleton;
import org.json.JSONObject;

// Excerpt of the CoreClient class. This part handles incoming message ends, tunnel cancels,
// and the routing of chat, image and other message commands to their handlers.
// Used here, declared in other parts:
//   public Account getAccount()
//   public ContactListImpl getContactsProvider()
//   public Emergency getEmergency()
//   public void post(Event event)
//   private void queueMummifiedCommand(String type, BaseContact2 contact, boolean offline, Connection connection, ProtocolParser parser, JSONObject object)
//   private void forwardEvent(String type, JSONObject object, BaseContact2 contact)
//   private String processMessageStatus(ProtocolParser parser, JSONObject object, BaseContact2 sender)
//   private String handleTextMessage(JSONObject object, Contact contact, boolean store, ChannelUser author)
//   private void sendContactMessage(Contact contact, Connection connection, String uumid, String reply)
//   private static String formatAuthorDescription(String username, String name, String channel)
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    // earliest time of the next update after a command without a signature
    private static long lastPushUpdateTime = 0L;
    private final Logger logger;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<ContactManager> contactManager2;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Adhocs adhocs;
    private final ObjectList objectList;
    private final Accounts accounts;
    private final MessageManager messageManager;
    private final Provider<MessageImageLoader> imageLoaderProvider;
    private final Emergency emergency;
    private final PushNotifications pushNotifications;
    private final CallAlertFilter callAlertFilter;

    /**
     * Handles the end of an incoming voice message, or a receiver's request to stop our outgoing
     * one. At most one of contact1 and outgoing is set. Every early return sends nothing back.
     */
    private void handleMessageEnd(final boolean overTcp, final Connection server, ProtocolParser parser, JSONObject command) {
        final String from = parser.getUsername();
        String signature = parser.getSignature();
        if (ImageUtils.isNullOrEmpty(from)) {
            logger.warn("Skipping message end (missing username)");
            return;
        }

        boolean isChannel = command.optBoolean("channel");
        NetworkCoreEnvironment env = networkEnvironment.get();
        boolean fromSupernode = BaseContact2.namesEqual(from, env.getSupernodes().getStatus());
        String onBehalf = command.optString("on_behalf");
        int mid = -1;
        // message_id "17" gives 17. A missing, non-numeric or too large value ("3000000000")
        // throws and leaves -1, and a negative value is rejected the same way.
        try {
            mid = Integer.parseInt(command.optString("message_id"));
        } catch (Throwable ignored) {
        }
        if (mid < 0) {
            logger.warn("Skipping message end from " + from + " (invalid mid)");
            return;
        }

        // find the contact
        ContactListImpl list = getContactsProvider();
        final BaseContact2 contact1;
        final String target;
        final OutgoingVoiceMessage outgoing;
        if (fromSupernode && overTcp) {
            MessageEnvironment messageEnv = messageEnvironment.get();
            if (!messageEnv.verifyServerSignature(true, parser)) {
                logger.warn("Skipping offline message end from " + (isChannel ? "channel" : "user") + from + " (invalid sn signature)");
                return;
            }
            // With no on_behalf there is neither a contact nor an outgoing message, so this end
            // reaches the unknown-sender skip below.
            if (ImageUtils.isNullOrEmpty(onBehalf)) {
                outgoing = null;
                contact1 = null;
                target = from;
            } else {
                // a matching outgoing message means that its receiver responds
                if (!isChannel) {
                    // A user end matches our outgoing message only if its sequence equals mid, its
                    // recipient is not a channel, and on_behalf is one of that recipient's
                    // senders. A match means the receiver asks us to stop.
                    OutgoingVoiceMessage msg = messageManager.getOutgoingMessage();
                    if (msg != null) {
                        Contact toContact = msg.getContact();
                        if (msg.getSequence() == mid && toContact != null && !(toContact instanceof ChannelContact2) && toContact.hasSender(onBehalf)) {
                            outgoing = msg;
                        } else {
                            outgoing = null;
                        }
                    } else {
                        outgoing = null;
                    }
                } else {
                    outgoing = null;
                }
                if (outgoing != null) {
                    // receiver response: there is no sender contact
                    contact1 = null;
                    target = onBehalf;
                } else {
                    // contact1 message: contact1 and target are set to onBehalf
                    contact1 = isChannel ? list.findChannelOrNull(onBehalf) : list.findUserContact(onBehalf);
                    target = onBehalf;
                }
            }
        } else {
            if (ImageUtils.isNullOrEmpty(signature)) {
                logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (missing signature)");
                return;
            }
            // Names with a network prefix are offline ends relayed by a supernode. They are
            // checked with that supernode's public key, not a contact key.
            if (!BaseContact2.hasNetworkPrefix(from)) {
                contact1 = isChannel ? list.findChannelOrNull(from) : list.findUserContact(from);
                if (contact1 != null) {
                    // verify signature
                    RsaKeyPublic key = contact1.getPublicKey();
                    // A contact without a public key cannot be verified, so its end is dropped
                    // instead of being accepted unsigned.
                    if (key != null) {
                        if (parser.verifySignature(key)) {
                            target = from;
                            // For a channel, a verified end from the channel itself carrying our
                            // current sequence stops our outgoing message to that channel. User
                            // ends on this path never match an outgoing message.
                            if (contact1 instanceof ChannelContact2) {
                                OutgoingVoiceMessage msg = messageManager.getOutgoingMessage();
                                if (msg != null) {
                                    Contact toContact = msg.getContact();
                                    if (msg.getSequence() == mid && toContact instanceof ChannelContact2 && toContact.matchesContact(contact1)) {
                                        outgoing = msg;
                                    } else {
                                        outgoing = null;
                                    }
                                } else {
                                    outgoing = null;
                                }
                            } else {
                                outgoing = null;
                            }
                        } else {
                            logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (invalid signature)");
                            return;
                        }
                    } else {
                        logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (missing contact key)");
                        return;
                    }
                } else {
                    // An unknown direct sender leaves both contact1 and outgoing null, which leads
                    // to the unknown-sender skip below.
                    outgoing = null;
                    target = from;
                }
            } else {
                // offline message
                if (ImageUtils.isNullOrEmpty(onBehalf)) {
                    logger.warn("Skipping offline message end from sn " + from + " (missing sender)");
                    return;
                }
                // A missing supernode key and a failed check are both rejected.
                RsaKeyPublic snKey = env.getPublicKeys().findPublicKey(from, null);
                if (!(snKey != null && parser.verifySignature(snKey))) {
                    logger.warn("Skipping offline message end from sn " + from + " (invalid signature)");
                    return;
                }
                if (!isChannel) {
                    OutgoingVoiceMessage outgoingMessage = messageManager.getOutgoingMessage();
                    if (outgoingMessage != null) {
                        Contact toContact = outgoingMessage.getContact();
                        if (outgoingMessage.getSequence() == mid && toContact != null && !(toContact instanceof ChannelContact2) && toContact.hasSender(onBehalf)) {
                            outgoing = outgoingMessage;
                        } else {
                            outgoing = null;
                        }
                    } else {
                        outgoing = null;
                    }
                } else {
                    outgoing = null;
                }
                if (outgoing != null) {
                    // receiver response: there is no sender contact
                    contact1 = null;
                    target = onBehalf;
                } else {
                    // contact1 message: target is set to onBehalf
                    contact1 = isChannel ? list.findChannelOrNull(onBehalf) : list.findUserContact(onBehalf);
                    target = onBehalf;
                }
            }
        }

        // check missing contact
        String response = null;
        if (outgoing != null) {
            // receiver response
            MessageManager messages = messageManager;
            // The outgoing message may have ended or been replaced since it was matched above. In
            // that case response stays null and the peer gets no success.
            if (messages.getOutgoingMessage() == outgoing) {
                // The end reason is set before onDisconnect so it is already in place when the
                // message closes.
                outgoing.setEndReason(VoiceEndReason.CONTACT_INTERRUPT);
                messages.onDisconnect();
                logger.info("Stopping outgoing message (receiving party request)");
                response = ProtocolMessages.successResponse();
            } // else too late, send nothing back, message is closed
        } else if (contact1 != null) {
            // contact1 message

            if (contact1.getStatus() != 0 && contact1.getPresence() == 0) {
                logger.warn("Skipping message end from " + contact1 + " (contact is offline)");
                response = ProtocolMessages.errorResponse("unknown");
            } else {
                // create message, post history
                IncomingVoiceMessage incoming = messageManager.startIncomingById(contact1, mid, true, command.optInt("size"));
                if (incoming != null) {
                    if (incoming.isEncrypted()) {
                        logger.warn("Notifying " + contact1 + " about lost packets");
                        response = ProtocolMessages.errorResponse("lost packets");
                    } else {
                        response = ProtocolMessages.successResponse();
                    }
                    post(new MessageActionEvent(MessageActionEvent.ActionType.ACTION_MESSAGE_IN, incoming.getTotalSize()));
                    for (AnalyticsEvent e: MessageAnalyticsEvent.voiceReceived(incoming, ServiceLocator.getAudioManager(), accounts.getLastAccount().isEnterpriseAccount())) {
                        ServiceLocator.getAnalytics().track(e);
                    }
                } // else rejected
            }
        } else {
            logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + (fromSupernode ? onBehalf : target) + " (unknown sender)");
            return;
        }

        // check if it's UDP connection over sn
        Connection connection = server;
        // With no server connection and a supernode sender, the reply goes out on a new
        // UdpConnection to the environment's server, addressed by the command's uumid.
        if (connection == null && fromSupernode) {
            // send the response over UDP connection
            UdpConnection sn = new UdpConnection(env.getServer());
            sn.connectTo(null, parser.getUumid());
            sn.refreshLocalHost();
            connection = sn;
        }

        // final results
        sendContactMessage(contact1, connection, parser.getUumid(), response);
    }

    /**
     * Replies only when the sender is a contact found with type 0 and its signature verifies. The
     * reply is success if we hold messages from it, otherwise "unknown". Any failure sends
     * nothing.
     */
    private void handleTunnelCancel(Connection server, ProtocolParser parser) {
        String username = parser.getUsername();
        String signature = parser.getSignature();
        boolean error = false;
        String response = null;
        Contact contact = null;
        if (!ImageUtils.isNullOrEmpty(username)) {
            contact = getContactsProvider().findContactOfType(username, 0);
            if (contact != null) {
                if (!ImageUtils.isNullOrEmpty(signature)) {
                    if (!parser.verifySignature(contact.getPublicKey())) {
                        error = true;
                        logger.warn("Skipping tunnel cancel from " + contact + " (invalid signature)");
                    }
                } else {
                    error = true;
                    logger.warn("Skipping tunnel cancel from " + contact + " (missing signature)");
                }
                if (!error) {
                    response = messageManager.hasMessagesFrom(contact)
                            ? ProtocolMessages.successResponse()
                            : ProtocolMessages.errorResponse("unknown");
                }
            } else {
                error = true;
                logger.warn("Skipping tunnel cancel from " + username + " (authorize)");
            }
        } else {
            error = true;
            logger.warn("Skipping tunnel cancel (missing username)");
        }

        if (!error) {
            sendContactMessage(contact, server, parser.getUumid(), response);
        }
    }

    /**
     * Routes signed alert, image, receipt, location, invite, text, emergency, pin and call-event
     * commands. The sender is either the status supernode over TCP relaying for channel, or the
     * contact named by from, checked against its key.
     */
    private void handleMessage(
            final boolean overTcp,
            final Connection server,
            final ProtocolParser parser,
            final JSONObject command,
            final String type) {
        String from = parser.getUsername();
        String signature = parser.getSignature();
        if (ImageUtils.isNullOrEmpty(from)) {
            logger.warn("Skipping " + type + " (missing username)");
            return;
        }

        // Call events and pin or unpin commands count as channel commands. They are the only
        // channel types allowed without an author.
        boolean hasEvent = DispatchManager.isCallEvent(type);
        boolean hasEnd = type.equalsIgnoreCase("pin_message") || type.equalsIgnoreCase("unpin_message");
        boolean isChannel = hasEvent || type.equalsIgnoreCase("channel_alert") || command.optBoolean("channel") ||
                type.equalsIgnoreCase("channel_text_message") ||
                type.equalsIgnoreCase("pin_message") || type.equalsIgnoreCase("unpin_message");
        final String author = isChannel ? command.optString("author") : null;
        // For a user message this holds on_behalf, which names the real sender when a supernode
        // relays it.
        final String channel = isChannel ? command.optString("channel") : command.optString("on_behalf");
        ContactListImpl list = getContactsProvider();
        final ChannelUserImpl authorUser;
        // author of a channel message
        if (isChannel && !ImageUtils.isNullOrEmpty(author)) {
            if (!ImageUtils.isNullOrEmpty(author)) {
                String scName = command.optString("crosslink");
                Crosslink crosslink = null;
                // A crosslink name not found in the list is built from the command's company name
                // and logo.
                if (!ImageUtils.isNullOrEmpty(scName)) {
                    crosslink = list.findCrosslinkByName(scName);
                    if (crosslink == null) {
                        crosslink = ContactCrosslink.create(scName, command.optString("company_name"), command.optString("company_logo"));
                    }
                }
                authorUser = ChannelUserImpl.createWithCrosslink(
                        author,
                        command.optString("author_full_name"),
                        0,
                        0,
                        crosslink,
                        command.optString("original_sender"));
            } else {
                authorUser = null;
            }
        } else {
            authorUser = null;
        }
        if (isChannel && authorUser == null && !hasEvent && !hasEnd) {
            logger.warn("Skipping " + type + " (missing author) from channel " + formatAuthorDescription(from, null, channel));
            return;
        }

        // find the sender
        final BaseContact2 contact1;
        final boolean fromSupernode;
        Supernodes sn = networkEnvironment.get().getSupernodes();
        // Only a command from the status supernode over TCP counts as relayed. The same name over
        // UDP must carry its own signature and a known contact.
        if (overTcp && BaseContact2.namesEqual(from, sn.getStatus())) {
            fromSupernode = true;
            if (ImageUtils.isNullOrEmpty(channel)) {
                logger.warn("Skipping offline " + type + " (missing sender) from sn " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            MessageEnvironment messageEnv = messageEnvironment.get();
            if (!messageEnv.verifyServerSignature(true, parser)) {
                logger.warn("Skipping offline " + type + " (invalid sn signature) from sn " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            contact1 = isChannel ? list.findChannelOrNull(channel) : list.findUserContact(channel);
        } else {
            // Commands without a signature are dropped. lastPushUpdateTime moves 300000 ahead of
            // the current elapsed time only once that time has been reached. At 1,000,000 it
            // becomes 1,300,000, and later unsigned commands before 1,300,000 leave it as it is.
            if (ImageUtils.isNullOrEmpty(signature)) {
                logger.warn("Skipping " + type + " (missing signature) from user [" + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel) + "] received via " + (server.isReliable() ? "TCP\n" : "UDP\n") + parser.getSummary());
                if (lastPushUpdateTime <= ServerClock.elapsedRealtime()) {
                    lastPushUpdateTime = ServerClock.elapsedRealtime() + 300000L;
                }
                return;
            }
            fromSupernode = false;
            contact1 = isChannel ? list.findChannelOrNull(from) : list.findUserContact(from);
            if (contact1 != null) {
                RsaKeyPublic key = contact1.getPublicKey();
                // Without the contact's key the command cannot be checked yet. It is queued with
                // the inner parser rather than dropped.
                if (key == null) {
                    // the key is missing, queue the command
                    queueMummifiedCommand(type, contact1, overTcp, server, parser.getInnerParser(), command);
                    return;
                }

                // check signature
                if (!parser.verifySignature(key)) {
                    logger.warn("Skipping " + type + " (invalid signature) from user " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                    return;
                }
            }
        }
        // A contact with status 4 is treated as not found while the contact manager reports no
        // channels.
        BaseContact2 safeContact = contact1 != null && contact1.getStatus() == 4 && !contactManager2.get().hasChannels()
                ? null
                : contact1;

        // handle message
        String response;
        // A relayed command for a contact that is not found gets no handler but is still answered,
        // with success further down. A direct command from an unknown sender gets nothing.
        if (safeContact == null) {
            if (!fromSupernode) {
                // no contact1
                logger.warn("Skipping " + type + " (unknown sender) from " + (isChannel ? "channel " : "user ") + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            response = null;
        } else {
            NetworkCoreEnvironment env = networkEnvironment.get();
            // Call events are checked first. Alert and text types are handled only for the
            // matching contact kind, and any other combination gets no handler and a null
            // response.
            if (hasEvent) {
                env.getEventForwarder().forward(type, command, safeContact);
                response = null;
            } else if (type.equalsIgnoreCase("alert") && safeContact instanceof UserContact) {
                response = handleChatMessage(command, safeContact, fromSupernode, null);
            } else if (type.equalsIgnoreCase("channel_alert") && safeContact instanceof ChannelContact2) {
                response = handleChatMessage(command, safeContact, fromSupernode, authorUser);
            } else if (type.equalsIgnoreCase("image")) {
                response = handleImageMessage(parser, command, safeContact, authorUser, fromSupernode);
            } else if (type.equalsIgnoreCase("receipt")) {
                response = processMessageStatus(parser, command, safeContact);
            } else if (type.equalsIgnoreCase("send_location")) {
                // The author is passed only for channel senders.
                response = env.getMessageEnvironment().handleLocation(command, safeContact, safeContact instanceof ChannelContact2 ? authorUser : null, fromSupernode, getEmergency());
            } else if (type.equalsIgnoreCase("conversation_invite")) {
                // The invitation is accepted from the command alone. The sender contact is used
                // only for the reply.
                response = adhocs.acceptInvitation(command);
            } else if (type.equalsIgnoreCase("text_message") && safeContact instanceof UserContact) {
                response = handleTextMessage(command, (Contact) safeContact, fromSupernode, (ChannelUser) null);
            } else if (type.equalsIgnoreCase("channel_text_message") && safeContact instanceof ChannelContact2) {
                response = handleTextMessage(command, (Contact) safeContact, fromSupernode, (ChannelUser) authorUser);
            } else if (type.equalsIgnoreCase("emergency_end") && safeContact instanceof ChannelContact2) {
                response = emergency.formatStartMessage(command, (Channel)safeContact, authorUser);
            } else if (type.equalsIgnoreCase("emergency_start") && safeContact instanceof ChannelContact2) {
                response = emergency.formatEndMessage(command, (Channel)safeContact, authorUser);
            } else if (hasEnd) {
                forwardEvent(type, command, safeContact);
                response = null;
            } else {
                response = null;
            }
        }

        // Direct commands with a null response get no reply. Relayed ones are always answered.
        if (response == null && !fromSupernode) {
            // no response
            return;
        }

        // check if it's UDP connection over sn
        Connection connection = server;
        if (connection == null && fromSupernode) {
            // send the response over UDP connection
            UdpConnection sn2 = new UdpConnection(networkEnvironment.get().getServer());
            sn2.connectTo(null, parser.getUumid());
            sn2.refreshLocalHost();
            connection = sn2;
        }

        // send the results
        if (response == null) {
            // Reached only for relayed commands, which are acknowledged even when no handler
            // produced a response.
            response = ProtocolMessages.successResponse();
        }
        sendContactMessage(safeContact, connection, parser.getUumid(), response);
    }

    /**
     * Parses an alert and passes it to the alert handler.
     */
    private String handleChatMessage(JSONObject command, BaseContact2 contact, boolean store, ChannelUserImpl author) {
        // An alert with an emergency_id for a channel with presence 2 is acknowledged without
        // being parsed or handled.
        if (!ImageUtils.isNullOrEmpty(command.optString("emergency_id"))) {
            if (contact instanceof ChannelContact2 && contact.getPresence() == 2) {
                return ProtocolMessages.successResponse();
            }
        }

        AlertTextMessage.AlertMessageParser parser = new AlertTextMessage.AlertMessageParser();
        AlertTextMessage message = parser.parse(command, contact, author, getAccount(), store);
        AlertMessageHandler handler = new AlertMessageHandler(networkEnvironment.get().getMessageEnvironment());
        handler.handle(message);
        return ProtocolMessages.successResponse();
    }

    /**
     * On success, returns a success response whose "d" field tells whether the handler recorded
     * the image. The same text is stored in callAlertFilter under the contact name and request id.
     * With no loader the parser never runs, so error keeps its initial value.
     */
    private String handleImageMessage(ProtocolParser p, JSONObject command, BaseContact2 contact, ChannelUserImpl author, boolean store) {
        String messageId = p.getRequestId();
        BooleanHolder recorded = new BooleanHolder(false);
        MessageEnvironment env = messageEnvironment.get();
        MessageImageLoader loader = imageLoaderProvider.get();
        SyncHolder<String> error = new SyncHolder<>();
        PictureMessage message;
        if (loader != null) {
            WrappedPictureMessage.PictureMessageParser parser = new WrappedPictureMessage.PictureMessageParser(error, env, messageId);
            message = parser.parse(command, contact, author, getAccount(), store);
            if (message != null) {
                PictureMessageHandler handler = new PictureMessageHandler(env, loader, contactManager2.get(), recorded, messageId, HistoryItemFactory.DefaultHistoryItemFactory.INSTANCE);
                handler.handle(message);
                // For example, recorded true gives {"status":"success","d":true}.
                String res = "{\"status\":\"success\",\"d\":" + recorded.getValue() + "}";
                callAlertFilter.recordCommandResponse(contact.getName(), messageId, res);
                return res;
            }
        }
        return error.get();
    }

}
