package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.Event;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.ServerEvents;
import com.seldezo.network.UdpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import javax.inject.Singleton;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents
{

	private static final int MAX_RETRIES = 3;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final OnlineStatusController connectionState;
	private final ChannelAutoDisconnect channelAutoDisconnect;
	private final ObjectList clock;
	private final Logger logger;
	private final ServerEventListener serverEvents;
	private final ConfigEntry<Boolean> alertsEnabled;
	private final ConfigEntry<Boolean> analyticsConfig;
	private final ConfigEntry<Integer> connectionTimeout;
	private final LongHolder elapsedTimer = new LongHolder(0);
	private boolean active;

	/**
	 * Replies only when the invite is accepted or names no channel. Missing name or signature, a
	 * bad or unverifiable signature, or an unknown or unauthorized sender drop it silently. A
	 * sender missing from the contacts skips signature checking but is still dropped as unknown.
	 */
	private void handleChannelInvite(Connection c, ProtocolParser parser, JSONObject data)
	{
		boolean ignore = false;
		String commandId = null;
		String name;
		name = parser.getContactName();
		String signature = parser.getSignature();
		UserContact user = null;
		if (ImageUtils.isEmpty((CharSequence) name))
		{
			ignore = true;
			this.logger.warn("Skipping channel invite (missing username)");
		}
		else
		{
			ContactListImpl contacts = this.getContactsProvider();
			if (ImageUtils.isEmpty((CharSequence) signature))
			{
				this.logger.warn("Skipping channel invite (missing signature) from user [" +
						name + "] Received via "
						+ (c.isTcp() ? "TCP\n" : "UDP\n") + parser.getRawMessage());
				ignore = true;
			}
			else
			{
				user = contacts.findUser(name);
				if (user != null)
				{
					RsaKeyPublic key = user.getPublicKey();
					if (key != null)
					{
						if (!parser.verifySignature(key)) {
							this.logger.warn("Skipping channel invite (invalid signature) from user " + name);
							ignore = true;
						}
					}
					else
					{
						this.logger.warn("Skipping channel invite (missing contact key) from user " + name);
						ignore = true;
					}
				}
			}
			if (!ignore)
			{
				if (user == null || !user.isAuthorized())
				{
					ignore = true;
					this.logger.warn("Skipping channel invite (unknown sender) from user " + name);
				}
				else
				{
					String channel = data.optString("name");
					if (ImageUtils.isEmpty((CharSequence) channel))
					{
						this.logger.warn("Skipping channel invite (missing channel) from user " + name);
						// A missing channel name is not ignored: the sender gets an "invalid"
						// error reply.
						commandId = ProtocolMessages.createError("invalid");
					}
					else
					{
						// Success is replied at once; the background work below may still drop the
						// invite without telling the sender.
						commandId = ProtocolMessages.createSuccess();
						String networkId = this.getNetworkId();
						String phone = data.optString("ph");
						final String channelName = channel;
						final String userName = name;

						// Runs later, so every check is repeated against current state. A changed
						// network id, an ended session, an existing channel entry or a sender no
						// longer authorized all abandon the invite.
						runInBackground(() ->
						{
							// The session, the sender and the channel may have changed meanwhile
							if (!this.isSessionActive() || !networkId.equalsIgnoreCase(getNetworkId()) ||
									contacts.findChannelEntry(channelName) != null)
							{
								return;
							}
							UserContact latestSender = contacts.findUser(userName);
							if (latestSender == null)
							{
								return;
							}
							if (!latestSender.isAuthorized())
							{
								return;
							}
							NetworkCoreEnvironment environment = this.networkEnvironment.get();
							LoginServerConnector server = environment.getLoginServerConnector();
							// Only protocol versions above 1 collect a batch; older servers get
							// null and no InvitationBatch is sent.
							ArrayList<ChannelInvitationEvent> batch =
									(server.getProtocolVersion() > 1) ?
											new ArrayList<>() : null;
							ChannelInvitationEvent evt = contacts.addChannelInvitation(channelName, userName, phone, batch);

							if (evt != null)
							{
								this.logger.info("Incoming channel invite to " + channelName + " from user " + userName);
								if (server.getProtocolVersion() > 1)
								{
									InvitationBatch invitationBatch = InvitationBatch.create(environment, Collections.singletonList(evt), batch);
									// Captured now so a failure reported after a sign-out or
									// network switch is not logged against the new session.
									final String expectedNetworkId = getNetworkId();
									invitationBatch.execute(() ->
									{
										if (invitationBatch.isSuccessful()) return;
										if (!this.isSessionActive() ||
												!expectedNetworkId.equals(getNetworkId())) return;
										this.logger.warn("(SMART) Failed to add incoming channel invitation (" +
												invitationBatch.getError() + ")");
									});
								}
								// Posted whether or not the batch later succeeds.
								post((Event) evt);
							}
						});
					}
				}
			}
		}
		if (!ignore)
		{
			this.sendContactMessage(user, c, parser.getReturnAddress(), commandId);
		}
	}


	/**
	 * With no connection, falls back to a one-shot UDP send to the contact's own endpoint. Nothing
	 * is sent if there is no connection and no endpoint, user or return address. The connection is
	 * always closed afterwards, including one passed in by the caller.
	 */
	private void sendContactMessage(Contact user, Connection c, String to, String s)
	{
		if (c == null && user != null && !ImageUtils.isEmpty((CharSequence) to))
		{
			Endpoint endpoint = user.getEndpoint();
			if (endpoint != null)
			{
				UdpConnection udp = new UdpConnection(this.networkEnvironment.get().getNetworkState());
				c = udp;
				udp.setTargets(new Endpoint[] { endpoint }, to);
				udp.start();
				udp.setMaxAttempts(1);
			}
		}
		if (c != null)
		{
			if (s == null)
			{
				// A null reply becomes an "unknown" error, so the peer always receives an answer.
				s = ProtocolMessages.createError("unknown");
			}
			NetworkCoreEnvironment environment = networkEnvironment.get();
			// The UDP message format is used only for a fresh UdpConnection (no attempts yet) on a
			// secure login; every other case uses the plain message format.
			c.send((c instanceof UdpConnection) && (((UdpConnection) c).getAttemptCount() == 0) && environment.getLoginInfo().isSecure()
					? ProtocolMessages.buildUdpMessage(
							false, 
							StringHelper.toUtf8(s), getUsername(), 
							c.getSessionKey(), 
							c.getSessionId(), 
							this.getClientId(), 
							this.getLocalEndpoint(), 
							null, null, null, null, false, environment.getClientInfo())
							: ProtocolMessages.buildMessage(
									false, StringHelper.toUtf8(s),
									this.getUsername(),
									c.getSessionKey(),
									c.getSessionId(),
									this.getClientId(),
									this.getLocalEndpoint(),
									null, null, null, null, false, this.networkEnvironment.get().getClientInfo()));
			c.close();
		}
	}

	/**
	 * Acts only while signed in and not signing out, and only when UDP is not already disabled.
	 */
	private void maybeStartRelay(boolean start, ProtocolParser parser)
	{
		if (this.connectionState.isSignedIn() && !this.connectionState.isSigningOut())
		{
			NetworkCoreEnvironment environment = this.networkEnvironment.get();
			if (!environment.getNetworkState().isUdpDisabled())
			{
				if (start && this.messageEnvironment.get().isRelayRequired(true, parser))
				{
					// The flag is set before the command runs, so a repeated call fails the check
					// above and sends no second disable command.
					environment.getNetworkState().setUdpDisabled(true);
					new DisableUdpCommand(environment).execute(null);
				}
			}
		}
	}

	/**
	 * Forwards server callbacks into the enclosing client; the private constructor leaves
	 * CoreClient as the only creator.
	 */
	public class ServerEventListener implements ServerEvents
	{
		private ServerEventListener() {}

		@Override
		public void onForeground()
		{
			CoreClient.this.onForeground();
		}


		@Override
		public Endpoint getServerEndpoint()
		{
			NetworkCoreEnvironment environment = networkEnvironment.get();
			return environment.getServerEndpoint();
		}


		@Override
		public boolean isSigningOut()
		{
			return connectionState.isSigningOut();
		}


		@Override
		public void disableUdpRelay()
		{
			runInBackground(() ->
			{
				// Re-checked on the background thread because the state may have changed since the
				// event was raised.
				if (!connectionState.isSignedIn() || connectionState.isSigningOut() || connectionState.isReconnecting())
				{
					return;
				}
				NetworkCoreEnvironment environment = networkEnvironment.get();
				if (!(getNetworkId().equals(environment.getNetworkId())))
				{
					return;
				}
				logger.info("Disabling udp relay");
				new DisableUdpCommand(environment).execute(null);
			});
		}


		@Override
		public boolean isOwnName(String name)
		{
			NetworkCoreEnvironment environment = networkEnvironment.get();
			return BaseContact2.namesEqual(environment.getLoginInfo().getUsername(), name);
		}


		@Override
		public RsaKeyPair getRsaKeyPair()
		{
			return CoreClient.this.getAccount()
				.getRsaKeyPair();
		}


		@Override
		public void onCheckServerComponent()
		{
			runInBackground(() ->
			{
				checkServerComponent();
			});
		}


		@Override
		public void onRequestContacts()
		{
			runInBackground(() ->
			{
				requestContacts(true, false);
			});
		}


		/**
		 * A null parser is never known. The own name and names with a network prefix are accepted
		 * without a lookup. Otherwise the command decides whether to look up a channel or a user.
		 */
		@Override
		public boolean isKnownRecipient(ProtocolParser parser, JSONObject data)
		{
			if (parser == null)
			{
				return false;
			}

			// The own name is always accepted
			String to = parser.getContactName();
			if (BaseContact2.namesEqual(to, CoreClient.this.getUsername()))
			{
				return true;
			}

			if (BaseContact2.hasNetworkPrefix(to))
			{
				return true;
			}

			// get command or flag
			boolean channel = false;
			if (data == null)
			{
				channel = parser.isChannel();
			}
			else
			{
				String cmd = data.optString("command");
				if (cmd.equals("channel_alert") ||
						cmd.equals("block_update") ||
						cmd.equals("conversation_invite") ||
						cmd.equals("channel_text_message")) {
					channel = true;
				}
				else if (cmd.equals("rollback"))
				{
					JSONObject rollbackData = data.optJSONObject("data");
					// A rollback with missing or empty data falls back to a user lookup.
					if (rollbackData != null && rollbackData.length() > 0)
					{
						String rollbackCommand = rollbackData.optString("command");
						channel = rollbackCommand.equals("channel_block") ||
								rollbackCommand.equals("channel_unblock") ||
								rollbackCommand.equals("add_moderator") ||
								rollbackCommand.equals("remove_moderator") ||
								rollbackCommand.equals("add_admin") ||
								rollbackCommand.equals("remove_admin") ||
								rollbackCommand.equals("add_trusted") ||
								rollbackCommand.equals("remove_trusted") ||
								rollbackCommand.equals("channel_mute") ||
								rollbackCommand.equals("channel_unmute") ||
								rollbackCommand.equals("channel_kick");
					}
				}
				else if (cmd.equals("conversation_update"))
				{
					channel = true;
				}
				else
				{
					// Commands not listed above rely on the "channel" flag, false when absent.
					channel = data.optBoolean("channel");
				}
			}

			// return true if user or channel exists
			ContactListImpl contacts = CoreClient.this.getContactsProvider();
			BaseContact2 contact = channel ? contacts.getChannel(to) : contacts.findUser(to);

			return contact != null;
		}


		@Override
		public boolean isActive()
		{
			return active;
		}


		/**
		 * Unlike isKnownRecipient, only the "channel" flag picks channel or user. Null is returned
		 * for null input or an unknown contact.
		 */
		@Override
		public Endpoint getRecipientEndpoint(ProtocolParser parser, JSONObject data)
		{
			if (parser == null || data == null)
			{
				return null;
			}

			String to = parser.getContactName();
			boolean isChannel = data.optBoolean("channel");

			ContactListImpl contacts = CoreClient.this.getContactsProvider();
			BaseContact2 contact = isChannel ? contacts.getChannel(to) : contacts.findUser(to);
			if (contact == null)
			{
				return null;
			}

			return contact.getEndpoint();
		}


		@Override
		public void onBinaryData(int sessionId, int contentType, byte[] data)
		{
			messageManager.handleIncoming(sessionId, contentType, data);
		}


		@Override
		public boolean onCommand(boolean outgoing, Connection c, ProtocolParser parser, JSONObject data)
		{
			return dispatchCommand(outgoing, c, parser, data, false);
		}


		@Override
		public void onSsoRefresh()
		{
			CoreClient.this.onSsoRefresh();
		}


		@Override
		public void onNetworkReady()
		{
			CoreClient.this.onNetworkReady();
		}


		@Override
		public void onReset()
		{
		}
	}

	/**
	 * Values are distinct powers of two, so they can be combined with bitwise OR, e.g. 1 | 4 = 5.
	 */
	public static class Flags
	{
		public static final int FLAG_ONE = 1;
		public static final int FLAG_TWO = 2;
		public static final int FLAG_FOUR = 4;

		private Flags()
		{
		}
	}
}
