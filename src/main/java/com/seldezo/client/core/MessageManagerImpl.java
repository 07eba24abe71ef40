package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Encoder;
import com.seldezo.client.accounts.AccountDisplayText;
import com.seldezo.client.core.events.IncomingMessageStartedEvent;
import com.seldezo.client.core.events.IncomingMessageStoppedEvent;
import com.seldezo.client.core.events.MessageOutEvent;
import com.seldezo.client.core.events.OutgoingMessageConnectingEvent;
import com.seldezo.client.core.events.OutgoingMessageStartedEvent;
import com.seldezo.client.core.events.SendMessageFailedEvent;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.client.history.ContactHistoryItem3;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.User;
import com.seldezo.core.AlertResolver;
import com.seldezo.core.Alerter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Endpoint;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.core.permissions.PermissionState;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.AudioActivityState;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageOutContext;
import com.seldezo.messages.MessageSource;
import com.seldezo.messages.ReplaySource;
import com.seldezo.messages.MessageTunnel;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.VoiceEndReason;
import com.seldezo.messages.VoiceMessage;
import com.seldezo.messages.VoiceMessageAlertResolver;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.platform.audio.Vox;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.recents.Recents;
import com.seldezo.tts.Tts;
import com.seldezo.ui.chatbotOnboarding.domain.OnboardingFollowUp;
import com.seldezo.util.Time;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Provider;

import dagger.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The voice message manager: one outgoing message at a time (started from a PTT button, the SDK,
 * car mode or a stored history item) and a queue of incoming messages played one after another.
 * Incoming messages are set up by addIncoming, receive their packets through onPacketReceived and
 * end through startIncomingById/startIncomingByUid; contacts that keep a tunnel open are tracked
 * in the TunnelManager. Activities that hold the audio (a call, history or profile playback,
 * voice commands) are restrictions that keep the sources they affect from talking. The bus hears
 * an outgoing message connecting, started (connected) and closed, and an incoming message from
 * its announcement until it is complete.
 */
public class MessageManagerImpl implements MessageManager {

	/**
	 * addIncoming results, as the server command handler reads them.
	 */
	public static final int INCOMING_OK = 0;
	public static final int INCOMING_BUSY = 2;
	public static final int INCOMING_CONFLICT = 3;

	/**
	 * More queued incoming messages than this are refused as busy.
	 */
	/** Held while a new outgoing message is published and started (see startMessage). */
	private final Object startLock = new Object();
	private static final int MAX_INCOMING = 32;

	/**
	 * Messages are recorded with the Opus encoder (CodecFactory index 4) in 60 ms packets, unless
	 * the contact's outgoing tunnel fixed the encoder settings.
	 */
	private static final int CODEC_OPUS = 4;
	private static final int PACKET_MS = 60;

	private final Logger logger;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Lazy<SessionEnvironment> sessionEnvironment;
	private final Lazy<ContactManager> contactManager;
	private final Provider<Tts> ttsFactory;
	private final Alerter alerter;
	private final Accounts accounts;
	private final Config config;
	private final CommandRunner runner;
	private final Lazy<PttBus> pttBus;
	private final Lazy<Recents> recents;
	private final Lazy<Emergency> emergency;
	private final Lazy<AudioManager> audioManager;
	private final Lazy<CodecFactory> codecFactory;
	private final Crypto crypto;
	private final Time time;
	private final Lazy<AnalyticsController> analyticsController;
	private final Lazy<FirebaseConfig> firebaseConfig;
	private final Lazy<PowerManager> powerManager;
	private final Lazy<ForegroundActivityTracker> foregroundActivityTracker;
	private final Lazy<ChannelAutoDisconnect> channelAutoDisconnect;
	private final UiManager uiManager;
	private final OnlineStatusUseCase onlineStatus;
	private final PttErrorAnalytics pttErrorAnalytics;
	private final Provider<Vox> voxFactory;
	private final OnboardingFollowUp onboardingFollowUp;
	private final Provider<HistoryPlayer> historyPlayerFactory;
	private HistoryPlayer replayPlayer;

	private final TunnelManager tunnels;
	private final UnreadCountFunction gainCalculator;

	private final List<VoiceMessagePlayback> incoming = new ArrayList<>();
	private final EnumSet<AudioActivityState> restrictions = EnumSet.noneOf(AudioActivityState.class);
	private final Map<String, Boolean> allowSwitch = new HashMap<>();
	private OutgoingMessage outgoing;
	private VoiceMessagePlayback playing;
	private MessageInContext incomingContext;
	private ContactList contactList;
	private SelectedContact selectedContact;
	private Contact currentContact;
	private String currentSubchannel;
	private ChannelUser currentChannelUser;
	private AlertResolver<VoiceMessage> alertResolver;
	private boolean keepMessages;
	private boolean started;
	private boolean paused;
	private int volume = -1;
	private int sequence;

	public MessageManagerImpl(Logger logger, Lazy<NetworkCoreEnvironment> networkEnvironment,
			Lazy<MessageEnvironment> messageEnvironment, Lazy<SessionEnvironment> sessionEnvironment,
			Lazy<ContactManager> contactManager, Provider<Tts> ttsFactory, Alerter alerter, Accounts accounts,
			Config config, CommandRunner runner, Lazy<PttBus> pttBus, Lazy<Recents> recents,
			Lazy<Emergency> emergency, Lazy<AudioManager> audioManager, Lazy<CodecFactory> codecFactory,
			Crypto crypto, Time time, Lazy<AnalyticsController> analyticsController,
			Lazy<FirebaseConfig> firebaseConfig, Lazy<PowerManager> powerManager,
			Lazy<ForegroundActivityTracker> foregroundActivityTracker,
			Lazy<ChannelAutoDisconnect> channelAutoDisconnect, UiManager uiManager,
			OnlineStatusUseCase onlineStatus, PttErrorAnalytics pttErrorAnalytics, Provider<Vox> voxFactory,
			OnboardingFollowUp onboardingFollowUp, Provider<HistoryPlayer> historyPlayerFactory) {
		this.logger = logger;
		this.networkEnvironment = networkEnvironment;
		this.messageEnvironment = messageEnvironment;
		this.sessionEnvironment = sessionEnvironment;
		this.contactManager = contactManager;
		this.ttsFactory = ttsFactory;
		this.alerter = alerter;
		this.accounts = accounts;
		this.config = config;
		this.runner = runner;
		this.pttBus = pttBus;
		this.recents = recents;
		this.emergency = emergency;
		this.audioManager = audioManager;
		this.codecFactory = codecFactory;
		this.crypto = crypto;
		this.time = time;
		this.analyticsController = analyticsController;
		this.firebaseConfig = firebaseConfig;
		this.powerManager = powerManager;
		this.foregroundActivityTracker = foregroundActivityTracker;
		this.channelAutoDisconnect = channelAutoDisconnect;
		this.uiManager = uiManager;
		this.onlineStatus = onlineStatus;
		this.pttErrorAnalytics = pttErrorAnalytics;
		this.voxFactory = voxFactory;
		this.onboardingFollowUp = onboardingFollowUp;
		this.historyPlayerFactory = historyPlayerFactory;
		this.tunnels = new TunnelManager(accounts);
		this.gainCalculator = new UnreadCountFunction(messageEnvironment);
		this.alertResolver = new VoiceMessageAlertResolver(config);
	}

	// ------------------------------------------------------------------ incoming

	/**
	 * Queues a voice message that the server announced. Returns INCOMING_OK, INCOMING_CONFLICT when
	 * a message with the same id from the same contact is already queued, or INCOMING_BUSY when the
	 * queue is full or the contact is blocked.
	 */
	@Override
	public int addIncoming(VoiceMessage message) {
		Contact sender = message.getSender();
		if (isContactBlocked(sender)) {
			return INCOMING_BUSY;
		}
		VoiceMessagePlayback playback;
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if (p.getVoiceMessage().getMessageId() == message.getMessageId() && p.isFromContact(sender)) {
					return INCOMING_CONFLICT;
				}
			}
			if (incoming.size() >= MAX_INCOMING) {
				return INCOMING_BUSY;
			}
			NetworkCoreEnvironment env = networkEnvironment.get();
			playback = new VoiceMessagePlayback(logger, this, env, gainCalculator, message, null, null, config,
					alerter, messageEnvironment, audioManager, codecFactory, crypto, pttBus, recents, emergency,
					powerManager, foregroundActivityTracker, env.getHistory());
			playback.configure(tunnels.findIncomingTunnel(sender));
			if (volume >= 0) {
				playback.setDecoderVolume(volume);
			}
			incoming.add(playback);
		}
		logger.info("(MESSAGE) Incoming message " + message.getMessageId() + " from " + sender);
		pttBus.get().post(new IncomingMessageStartedEvent(playback));
		startPlayback();
		return INCOMING_OK;
	}

	@Override
	public synchronized IncomingVoiceMessage getIncomingMessage() {
		return playing != null ? playing : (incoming.isEmpty() ? null : incoming.get(0));
	}

	@Override
	public synchronized IncomingVoiceMessage getNextIncoming() {
		for (VoiceMessagePlayback p : incoming) {
			if (p != playing) {
				return p;
			}
		}
		return null;
	}

	@Override
	public synchronized int getIncomingCount() {
		return incoming.size();
	}

	@Override
	public synchronized int getMessageIndex(VoiceMessage message) {
		for (int i = 0; i < incoming.size(); i++) {
			if (incoming.get(i).getVoiceMessage() == message) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public IncomingVoiceMessage startIncomingById(Contact contact, int messageId, boolean complete, int size) {
		VoiceMessagePlayback found = null;
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if (p.isFromContact(contact) && (int) p.getVoiceMessage().getMessageId() == messageId) {
					found = p;
					break;
				}
			}
		}
		if (found != null && complete) {
			found.configureBuffer(false, size);
			found.finishMessage();
		}
		return found;
	}

	@Override
	public IncomingVoiceMessage startIncomingByUid(Contact contact, String uid, String uumid, int size) {
		VoiceMessagePlayback found = null;
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if (p.isFromContact(contact) && uid != null && uid.equals(p.getVoiceMessage().getUid())
						&& (uumid == null || uumid.equals(p.getUumid()))) {
					found = p;
					break;
				}
			}
		}
		if (found != null) {
			found.configureBuffer(false, size);
			found.finishMessage();
		}
		return found;
	}

	@Override
	public void onPacketReceived(int messageId, int packetId, byte[] data) {
		VoiceMessagePlayback target = null;
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if ((int) p.getVoiceMessage().getMessageId() == messageId) {
					target = p;
					break;
				}
			}
		}
		if (target != null) {
			target.onAudioPacket(packetId, data);
		}
	}

	@Override
	public MessageTunnel createTunnel(Contact contact, int codecId, byte[] codecHeader, int packetDuration, AesKey key,
			String uid, String uumid, boolean senderUsedAgc) {
		if (contact == null || isContactBlocked(contact)) {
			return null;
		}
		tunnels.removeIncomingTunnel(contact);
		VoiceTunnel tunnel = new VoiceTunnel(contact, codecId, codecHeader, packetDuration, key, uid, uumid, senderUsedAgc);
		return tunnels.addIncomingTunnel(tunnel) ? tunnel : null;
	}

	/**
	 * Plays the first queued message when nothing plays, the manager is not paused, no
	 * restriction holds the audio and no message is being recorded.
	 */
	@Override
	public void startPlayback() {
		VoiceMessagePlayback next;
		synchronized (this) {
			if (playing != null || paused || outgoing != null || isAudioRestricted(null)) {
				return;
			}
			next = incoming.isEmpty() ? null : incoming.get(0);
			playing = next;
		}
		if (next != null) {
			next.startPlayback();
		}
	}

	@Override
	public synchronized boolean isPlaying() {
		return playing != null && playing.isStarted();
	}

	@Override
	public synchronized boolean isPaused() {
		return paused;
	}

	/**
	 * Plays the newest incoming voice message kept in the history again, as the history player
	 * plays one.
	 */
	@Override
	public void replayLast(ReplaySource source) {
		List<HistoryItem> items = lastIncoming();
		if (items == null || items.isEmpty()) {
			logger.info("(MESSAGE) No message to replay (" + source + ")");
			return;
		}
		logger.info("(MESSAGE) Replaying the last message (" + source + ")");
		HistoryPlayer player;
		synchronized (this) {
			if (replayPlayer == null) {
				replayPlayer = historyPlayerFactory.get();
			}
			player = replayPlayer;
		}
		// As the history screen starts an item: play() loads it, start() starts (or resumes) it.
		player.play(items.get(0), null, null);
		player.start();
	}

	@Override
	public boolean canReplayLast() {
		List<HistoryItem> items = lastIncoming();
		return items != null && !items.isEmpty();
	}

	/** The newest incoming voice message the history keeps (at most one item). */
	private List<HistoryItem> lastIncoming() {
		History history = networkEnvironment.get().getHistory();
		return history == null ? null
				: history.loadHistory(null, 1, null, null, 1, null, item -> item.isIncoming() ? 1 : 0).getItems();
	}

	@Override
	public void stopIncoming() {
		VoiceMessagePlayback p;
		synchronized (this) {
			p = playing;
		}
		if (p != null) {
			p.stopPlayback(keepMessages);
		}
	}

	/**
	 * Drops every queued incoming message; the playing one is stopped and closed.
	 */
	@Override
	public void clearIncoming() {
		List<VoiceMessagePlayback> dropped;
		synchronized (this) {
			dropped = new ArrayList<>(incoming);
			incoming.clear();
			playing = null;
		}
		for (VoiceMessagePlayback p : dropped) {
			p.stopPlayback(false);
			p.close();
		}
	}

	/**
	 * Puts the playing message back to its start so it plays again once the audio is free.
	 */
	@Override
	public void resetIncoming() {
		VoiceMessagePlayback p;
		synchronized (this) {
			p = playing;
			playing = null;
		}
		if (p != null) {
			p.stopPlayback(true);
			p.resetPosition();
		}
	}

	@Override
	public void onIncomingDone(MessageInContext contextCore) {
		synchronized (this) {
			if (contextCore instanceof VoiceMessagePlayback) {
				VoiceMessagePlayback p = (VoiceMessagePlayback) contextCore;
				if (p.isDone()) {
					incoming.remove(p);
				}
				if (playing == p) {
					playing = null;
				}
			}
			if (incomingContext == contextCore) {
				incomingContext = null;
			}
		}
		startPlayback();
	}

	/**
	 * A playback hands its context back here once it has played (its decoder or speech ended) or
	 * could not play. It is no longer the playing one; with all its packets in it leaves the queue
	 * and the next message plays, otherwise it leaves when its end arrives (removeIncomingContext).
	 */
	@Override
	public void setIncomingContext(MessageInContext contextCore) {
		VoiceMessagePlayback done = null;
		synchronized (this) {
			incomingContext = contextCore;
			if (contextCore instanceof VoiceMessagePlayback) {
				VoiceMessagePlayback p = (VoiceMessagePlayback) contextCore;
				if (playing == p) {
					playing = null;
				}
				if (p.isComplete2() && incoming.remove(p)) {
					done = p;
				}
			}
		}
		if (done != null) {
			done.close();
			startPlayback();
		}
	}

	/**
	 * The message has all its packets: it is reported stopped, and one that already played leaves the queue.
	 */
	@Override
	public void removeIncomingContext(MessageInContext contextCore) {
		boolean played = false;
		synchronized (this) {
			if (incomingContext == contextCore) {
				incomingContext = null;
			}
			if (contextCore instanceof VoiceMessagePlayback) {
				VoiceMessagePlayback p = (VoiceMessagePlayback) contextCore;
				played = playing != p && p.isStarted() && !p.isLive() && incoming.remove(p);
			}
		}
		pttBus.get().post(new IncomingMessageStoppedEvent(contextCore));
		if (played) {
			((VoiceMessagePlayback) contextCore).close();
			startPlayback();
		}
	}

	@Override
	public synchronized MessageInContext getIncomingContext() {
		return incomingContext;
	}

	@Override
	public void speakResult(Tts.SpeakResult result, String language) {
		if (result == Tts.SpeakResult.Success) {
			return;
		}
		logger.warn("(MESSAGE) Text to speech failed (" + result + ") for language " + language);
		VoiceMessagePlayback p;
		synchronized (this) {
			p = playing;
		}
		// Without the spoken translation the message plays its own audio.
		if (p != null) {
			p.applyTtsText(null);
		}
	}

	@Override
	public void onServerMessage(String serverId, String message, boolean truncated) {
		if (serverId == null) {
			return;
		}
		VoiceMessagePlayback target = null;
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if (p.isForServer(serverId)) {
					target = p;
					break;
				}
			}
		}
		if (target != null) {
			target.applyTtsText(message);
		}
	}

	// ------------------------------------------------------------------ outgoing

	@Override
	public Encoder createEncoder(Contact contact, boolean offline) {
		OutgoingTunnel tunnel = tunnels.findOutgoingTunnel(contact);
		CodecFactory codecs = codecFactory.get();
		if (tunnel != null && tunnel.getEncoderConfig() != null) {
			return codecs.createEncoder(tunnel.getCodecId(), tunnel.getEncoderConfig());
		}
		return codecs.createEncoder(CODEC_OPUS, PACKET_MS);
	}

	@Override
	public OutgoingVoiceMessage startOutgoing(ActivationSource source) {
		return startOutgoingFromButton(source, null, null, null, null);
	}

	@Override
	public OutgoingVoiceMessage startOutgoingForEmergency(Contact contact, String emergencyId) {
		return startMessage(ActivationSource.Emergency, null, contact, null, null, emergencyId);
	}

	@Override
	public OutgoingVoiceMessage startOutgoingFromButton(ActivationSource source, PttButton button, Contact contact,
			String subchannel, ChannelUser channelUser) {
		return startMessage(source, button, contact, subchannel, channelUser, null);
	}

	/**
	 * Starts recording a message to the contact (the selected one when none is given). Incoming
	 * playback is interrupted; a contact with a ready outgoing tunnel gets the message through it,
	 * an offline contact gets it stored, any other through a connect request to the server.
	 */
	private OutgoingVoiceMessage startMessage(ActivationSource source, PttButton button, Contact contact,
			String subchannel, ChannelUser channelUser, String emergencyId) {
		synchronized (this) {
			if (contact == null) {
				contact = currentContact;
				if (subchannel == null) {
					subchannel = currentSubchannel;
				}
				if (channelUser == null) {
					channelUser = currentChannelUser;
				}
			}
			if (contact == null) {
				logger.warn("(MESSAGE) No contact to send a message to");
				return null;
			}
			if (outgoing != null) {
				return outgoing;
			}
			if (!isEnabled() || isContactBlocked(contact) || isButtonRestricted(source)) {
				logger.warn("(MESSAGE) Can't start a message to " + contact + " from " + source);
				return null;
			}
		}
		resetIncoming();
		NetworkCoreEnvironment env = networkEnvironment.get();
		Account account = accounts.getLastAccount();
		String displayName = account != null ? account.getNickname() : null;
		OutgoingMessage message = new OutgoingMessage(env, source, button, null, UUID.randomUUID().toString().replace("-", ""),
				displayName, this::onOutgoingClosed, env.getHistory(), logger, config, alerter, accounts, this,
				messageEnvironment, powerManager, audioManager, foregroundActivityTracker, uiManager, crypto, time,
				pttBus, recents, analyticsController, firebaseConfig);
		message.setSequence(getNextId());
		boolean offline = !contact.isOnline() && !contact.isChannel();
		Encoder encoder = createEncoder(contact, offline);
		String sessionId = env.getSessionKey();
		OutgoingTunnel tunnel = tunnels.findOutgoingTunnel(contact);
		// The message is published and given its contact as one step: onDisconnect (an emergency's end, a
		// released button) must not close a message that has no contact yet.
		synchronized (startLock) {
			synchronized (this) {
				if (outgoing != null) {
					return outgoing;
				}
				outgoing = message;
			}
			if (tunnel != null && tunnel.isReadyToSend()) {
				message.startTunnel(contact, encoder, null, tunnel, sessionId);
			} else if (offline) {
				message.startOffline(contact, encoder);
			} else {
				ContactList contacts = account != null ? account.getContactList() : contactList;
				ConnectRequest request = new ConnectRequest(env, contact, message.getSequence(), encoder.getName(),
						encoder.getEncodedData(), displayName, encoder.getBytesWritten(), null, sessionId, subchannel,
						channelUser != null ? channelUser.getName() : null, false, true, time.currentSeconds(), null, null,
						message.isAgcEnabled(), emergencyId, new AccountDisplayText(account, contacts));
				message.startMessage(contact, subchannel, channelUser, encoder, null, request, sessionId);
				request.start(powerManager.get().getRunner(), () -> message.onMessageResult(request));
			}
		}
		pttBus.get().post(new OutgoingMessageConnectingEvent(message));
		message.startRecorder();
		return message;
	}

	private Unit onOutgoingClosed(MessageOutContext context) {
		synchronized (this) {
			if (outgoing == context) {
				outgoing = null;
			}
		}
		pttBus.get().post(new MessageOutEvent(context));
		startPlayback();
		return Unit.INSTANCE;
	}

	/**
	 * Sends a message stored in the history (recorded while it couldn't go out); onDone runs when
	 * the message closes. Returns false when the item is not a stored voice message or another
	 * message is being sent.
	 */
	@Override
	public boolean sendMessageData(Contact contact, HistoryItem message, byte[] header, int packetDuration,
			List<byte[]> data, Function1<? super MessageOutContext, Unit> onDone) {
		if (!(message instanceof ContactHistoryItem3) || data == null || data.isEmpty()) {
			return false;
		}
		NetworkCoreEnvironment env = networkEnvironment.get();
		Account account = accounts.getLastAccount();
		String displayName = account != null ? account.getNickname() : null;
		OutgoingMessage stored = new OutgoingMessage(env, (ContactHistoryItem3) message, displayName, context -> {
			onOutgoingClosed(context);
			onDone.invoke(context);
			return Unit.INSTANCE;
		}, env.getHistory(), logger, config, alerter, accounts, this, messageEnvironment, powerManager, audioManager,
				foregroundActivityTracker, uiManager, crypto, time, pttBus, recents, analyticsController, firebaseConfig);
		synchronized (this) {
			if (outgoing != null) {
				return false;
			}
			outgoing = stored;
		}
		stored.setSequence(getNextId());
		ContactList contacts = account != null ? account.getContactList() : contactList;
		ConnectRequest request = new ConnectRequest(env, contact, stored.getSequence(), stored.getDisplayName(), header,
				displayName, packetDuration, null, env.getSessionKey(), null, null, false, true, time.currentSeconds(),
				null, null, stored.isAgcEnabled(), null, new AccountDisplayText(account, contacts));
		stored.restoreMessage(contact, packetDuration, data, request);
		request.start(powerManager.get().getRunner(), () -> stored.onMessageResult(request));
		return true;
	}

	@Override
	public void sendMessageCommand(NetworkDialogue command, int messageId, Contact contact, Endpoint location, boolean tcp,
			boolean offlineLocation, long recordingId, String serverId) {
		logger.info("(MESSAGE) Sending " + command.getClass().getSimpleName() + " for message " + messageId + " to " + contact
				+ (location != null ? " at " + location : "") + (tcp ? " (tcp)" : "") + (offlineLocation ? " (offline location)" : ""));
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		if (m != null) {
			m.onConnected(command, location, tcp, offlineLocation, recordingId, serverId);
		}
	}

	@Override
	public synchronized OutgoingVoiceMessage getOutgoingMessage() {
		return outgoing;
	}

	@Override
	public synchronized boolean isRecording() {
		return outgoing != null && outgoing.isStarted() && !outgoing.isFinished2();
	}

	@Override
	public void onOutgoingError(MessageOutContext context, int errorCode) {
		logger.warn("(MESSAGE) Recording error " + errorCode);
		OutgoingMessage message = (OutgoingMessage) context;
		pttBus.get().post(new SendMessageFailedEvent(message.getContact(), ServiceLocator.getPermissions().isAllowed()
				? PermissionState.UNKNOWN : PermissionState.MICROPHONE_NOT_GRANTED, message.getButtonType()));
		context.close();
	}

	@Override
	public void onOutgoingComplete(MessageOutContext context, Function0<Unit> onComplete) {
		pttBus.get().post(new OutgoingMessageStartedEvent(context));
		context.onComplete(onComplete);
	}

	@Override
	public void onOutgoingResult(MessageOutContext context, boolean success, int messageId) {
		if (!success) {
			logger.warn("(MESSAGE) Message " + messageId + " failed");
		}
		if (context.isFinished() || context.isCancelled()) {
			onOutgoingClosed(context);
		}
	}

	/**
	 * Ends the message being recorded (the PTT button was released or the connection went away).
	 */
	@Override
	public void onDisconnect() {
		OutgoingMessage m;
		synchronized (startLock) {
			synchronized (this) {
				m = outgoing;
			}
		}
		if (m != null) {
			m.close();
		}
	}

	@Override
	public void onReset() {
		synchronized (this) {
			outgoing = null;
		}
		startPlayback();
	}

	@Override
	public synchronized int getNextId() {
		sequence = (sequence % Integer.MAX_VALUE) + 1;
		return sequence;
	}

	// ------------------------------------------------------------------ contacts

	@Override
	public synchronized void setContactList(ContactList cl) {
		contactList = cl;
		tunnels.refreshContacts();
	}

	@Override
	public synchronized void removeContactList(ContactList cl) {
		if (contactList == cl) {
			contactList = null;
		}
	}

	@Override
	public synchronized void setSelectedContact(SelectedContact contact) {
		selectedContact = contact;
		currentContact = contact != null ? contact.getContact() : null;
		currentSubchannel = contact != null ? contact.getSubchannel() : null;
		currentChannelUser = contact != null ? contact.getChannelUser() : null;
	}

	@Override
	public synchronized void setContact(Contact contact) {
		currentContact = contact;
		if (contact == null) {
			currentSubchannel = null;
			currentChannelUser = null;
		}
	}

	@Override
	public synchronized Contact getSelectedContact() {
		return selectedContact != null ? selectedContact.getContact() : null;
	}

	@Override
	public synchronized Contact getCurrentContact() {
		return currentContact;
	}

	@Override
	public void onChannelChanged(Channel channel) {
		onContactChanged(channel);
	}

	/**
	 * A contact's state changed: a message being recorded to a contact that can't be reached any
	 * more is ended, and its incoming messages are dropped when it was removed or blocked.
	 */
	@Override
	public void onContactChanged(Contact contact) {
		if (contact == null) {
			return;
		}
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		if (m != null && contact.matchesName(m.getContact()) && (!contact.isReachable() || contact.isBlocked())) {
			m.setEndReason(VoiceEndReason.CONTACT_INTERRUPT);
			m.close();
		}
		if (contact.isBlocked() || contact.isDeleted()) {
			cancelContact(contact);
		}
	}

	@Override
	public synchronized void onContactSubchannel(Contact contact, String subchannel, ChannelUser channelUser) {
		currentContact = contact;
		currentSubchannel = subchannel;
		currentChannelUser = channelUser;
	}

	@Override
	public void onContactButton(Contact contact, String subchannel, ChannelUser channelUser, ActivationSource buttonType) {
		onContactSubchannel(contact, subchannel, channelUser);
	}

	@Override
	public void onContactRemoved(Contact contact) {
		if (contact != null) {
			cancelContact(contact);
			tunnels.removeIncomingTunnel(contact);
			tunnels.cancelOutgoingTunnel(contact);
		}
	}

	@Override
	public void onContactOffline(Contact contact) {
		tunnels.removeIncomingTunnel(contact);
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		if (m != null && contact.matchesName(m.getContact())) {
			m.switchToOfflineLocation();
		}
	}

	@Override
	public void setContactRole(Contact channel, String username, ContactRole role) {
		for (VoiceMessagePlayback p : playbacksFrom(channel)) {
			p.addUser(username, role);
		}
	}

	@Override
	public void clearContactRole(Contact channel, String username, ContactRole role) {
		for (VoiceMessagePlayback p : playbacksFrom(channel)) {
			p.removeUser(username, role);
		}
	}

	@Override
	public synchronized void setUserAllowSwitch(User user, boolean allowToSwitchLiveMessagesToOffline) {
		allowSwitch.put(user.getName(), allowToSwitchLiveMessagesToOffline);
	}

	@Override
	public void setUserGain(String username, int gain) {
		// The environment has stored the gain (and calls this): the user's playing messages take it.
		List<VoiceMessagePlayback> playing;
		synchronized (this) {
			playing = new ArrayList<>(incoming);
		}
		for (VoiceMessagePlayback p : playing) {
			if ((username != null) && username.equalsIgnoreCase(p.getContactName())) {
				p.setGain(gain);
			}
		}
	}

	@Override
	public boolean isContactBlocked(Contact contact) {
		return contact != null && contact.isBlocked();
	}

	@Override
	public synchronized boolean hasMessagesFrom(Contact contact) {
		for (VoiceMessagePlayback p : incoming) {
			if (p.isFromContact(contact)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isMessageForContact(Contact contact, int messageId) {
		for (VoiceMessagePlayback p : playbacksFrom(contact)) {
			if ((int) p.getVoiceMessage().getMessageId() == messageId) {
				return true;
			}
		}
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		return m != null && m.getMessageId() == messageId && contact.matchesName(m.getContact());
	}

	@Override
	public boolean canSendTo(Contact contact, MessageSource source) {
		return contact != null && isEnabled() && !isContactBlocked(contact) && !contact.isReadOnly();
	}

	@Override
	public boolean isActiveMatch(Contact contact, String subchannel, ChannelUser channelUser, ChannelUser author,
			Contact activeContact, String activeSubchannel, ChannelUser activeChannelUser) {
		if (activeContact == null || !contact.matchesName(activeContact)) {
			return false;
		}
		if (!sameText(subchannel, activeSubchannel)) {
			return false;
		}
		if (activeChannelUser == null) {
			return true;
		}
		return sameUser(activeChannelUser, channelUser) || sameUser(activeChannelUser, author);
	}

	@Override
	public boolean isSelectedMatch(Contact contact, String subchannel, ChannelUser channelUser, ChannelUser author,
			SelectedContact active) {
		return active != null && isActiveMatch(contact, subchannel, channelUser, author, active.getContact(),
				active.getSubchannel(), active.getChannelUser());
	}

	@Override
	public boolean isUserMessage(User user) {
		return user != null && hasMessagesFrom(user);
	}

	@Override
	public synchronized boolean isContactIdMatch(String contactId) {
		return contactId != null && currentContact != null && contactId.equals(currentContact.getId());
	}

	@Override
	public boolean isContactSource(String contactId, MessageSource source) {
		return isContactIdMatch(contactId) && isSourceActive(source);
	}

	/**
	 * A source is active while the message being recorded was started from it.
	 */
	@Override
	public synchronized boolean isSourceActive(MessageSource source) {
		if (outgoing == null || source == null) {
			return false;
		}
		ActivationSource button = outgoing.getButtonType();
		switch (source) {
			case HISTORY:
				return button == ActivationSource.History;
			case SDK:
				return button == ActivationSource.Sdk;
			case CAR_MODE:
				return button == ActivationSource.CarMode;
			case NOTIFICATION:
				return button == ActivationSource.Notification;
			case TALK_SCREEN:
				return button == ActivationSource.Screen;
			case HARDWARE:
				return button == ActivationSource.Hardware;
			default:
				return button != null && button.isEnabled();
		}
	}

	@Override
	public synchronized boolean isButtonActive(ActivationSource source) {
		return outgoing != null && outgoing.getButtonType() == source;
	}

	// ------------------------------------------------------------------ restrictions and state

	@Override
	public void setRestriction(AudioActivityState restriction) {
		synchronized (this) {
			restrictions.add(restriction);
		}
		// Audio held elsewhere stops what plays and ends what records from an affected source.
		stopIncoming();
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		if (m != null && restriction.affectsSource(m.getButtonType())) {
			m.close();
		}
	}

	@Override
	public void removeRestriction(AudioActivityState restriction) {
		synchronized (this) {
			restrictions.remove(restriction);
		}
		startPlayback();
	}

	private synchronized boolean isAudioRestricted(ActivationSource source) {
		for (AudioActivityState r : restrictions) {
			if (source == null || r.affectsSource(source)) {
				return true;
			}
		}
		return false;
	}

	private boolean isButtonRestricted(ActivationSource source) {
		return isAudioRestricted(source) && source != null;
	}

	@Override
	public synchronized void setAlertResolver(AlertResolver<VoiceMessage> resolver) {
		alertResolver = resolver;
	}

	@Override
	public synchronized AlertResolver<VoiceMessage> getAlertResolver() {
		return alertResolver;
	}

	@Override
	public void addHistoryItem(HistoryItem message) {
		networkEnvironment.get().getHistory().addItem(message);
	}

	@Override
	public void setVolume(int volume) {
		List<VoiceMessagePlayback> list;
		synchronized (this) {
			this.volume = volume;
			list = new ArrayList<>(incoming);
		}
		for (VoiceMessagePlayback p : list) {
			p.setDecoderVolume(volume);
		}
	}

	@Override
	public synchronized void setKeepMessages(boolean keepMessages) {
		this.keepMessages = keepMessages;
	}

	@Override
	public synchronized boolean hasPendingMessages() {
		return !incoming.isEmpty() || outgoing != null;
	}

	@Override
	public void cancelContact(Contact contact) {
		List<VoiceMessagePlayback> dropped = new ArrayList<>();
		synchronized (this) {
			for (int i = incoming.size() - 1; i >= 0; i--) {
				VoiceMessagePlayback p = incoming.get(i);
				if (p.isFromContact(contact)) {
					incoming.remove(i);
					dropped.add(p);
					if (playing == p) {
						playing = null;
					}
				}
			}
		}
		for (VoiceMessagePlayback p : dropped) {
			p.stopPlayback(false);
			p.close();
		}
		startPlayback();
	}

	/**
	 * Drops the queued messages of senders that the contact list no longer holds.
	 */
	@Override
	public void refresh() {
		List<VoiceMessagePlayback> gone = new ArrayList<>();
		synchronized (this) {
			if (contactList == null) {
				return;
			}
			for (VoiceMessagePlayback p : incoming) {
				if (contactList.findContact(p.getVoiceMessage().getSender()) == null) {
					gone.add(p);
				}
			}
		}
		for (VoiceMessagePlayback p : gone) {
			cancelContact(p.getVoiceMessage().getSender());
		}
		startPlayback();
	}

	/**
	 * The status notification shows the message state; the environment's status event updates it.
	 */
	@Override
	public void updateNotifications() {
		messageEnvironment.get().notifyStatusChanged();
	}

	/**
	 * Tunnels were set up over the previous network and are dropped.
	 */
	@Override
	public void onNetworkChanged() {
		tunnels.clearAll();
	}

	/**
	 * The tunnels take the contact instances of the list being loaded.
	 */
	@Override
	public void onContactsRequested() {
		tunnels.refreshContacts();
	}

	/**
	 * A message recorded from the on-screen button ends when the screen goes away, since its
	 * release can't arrive any more.
	 */
	@Override
	public void onUiPaused() {
		OutgoingMessage m;
		synchronized (this) {
			m = outgoing;
		}
		if (m != null && m.getButtonType() == ActivationSource.Screen) {
			m.close();
		}
	}

	@Override
	public void flushQueue() {
		startPlayback();
	}

	@Override
	public void flushContact(Contact contact) {
		tunnels.refreshContacts();
		startPlayback();
	}

	@Override
	public void stopAll() {
		onDisconnect();
		stopIncoming();
	}

	@Override
	public void pauseAll() {
		synchronized (this) {
			paused = true;
		}
		VoiceMessagePlayback p;
		synchronized (this) {
			p = playing;
		}
		if (p != null) {
			p.pauseDecoder();
		}
	}

	@Override
	public void resumeAll() {
		VoiceMessagePlayback p;
		synchronized (this) {
			paused = false;
			p = playing;
		}
		if (p != null) {
			p.startPlayback();
		} else {
			startPlayback();
		}
	}

	@Override
	public void releaseAll() {
		List<VoiceMessagePlayback> list;
		synchronized (this) {
			list = new ArrayList<>(incoming);
		}
		for (VoiceMessagePlayback p : list) {
			p.releaseAudio();
		}
	}

	@Override
	public void clearAll() {
		onDisconnect();
		clearIncoming();
		tunnels.clearAll();
	}

	@Override
	public synchronized boolean isIdle() {
		return outgoing == null && playing == null;
	}

	@Override
	public synchronized boolean isBusy() {
		return outgoing != null || playing != null || !restrictions.isEmpty();
	}

	@Override
	public void onStart() {
		synchronized (this) {
			started = true;
		}
		startPlayback();
	}

	@Override
	public void onStop() {
		synchronized (this) {
			started = false;
		}
		stopAll();
	}

	@Override
	public void onResume() {
		resumeAll();
	}

	/**
	 * Queued messages start on the new route.
	 */
	@Override
	public void onAudioRouteChanged() {
		startPlayback();
	}

	@Override
	public boolean isEnabled() {
		return !networkEnvironment.get().isOffline();
	}

	@Override
	public synchronized boolean isMuted() {
		return volume == 0;
	}

	@Override
	public boolean isConnected() {
		return networkEnvironment.get().getSupernodes().isAvailable();
	}

	@Override
	public void onLogout() {
		clearAll();
		synchronized (this) {
			currentContact = null;
			currentSubchannel = null;
			currentChannelUser = null;
			selectedContact = null;
			incomingContext = null;
		}
	}

	private List<VoiceMessagePlayback> playbacksFrom(Contact contact) {
		List<VoiceMessagePlayback> list = new ArrayList<>();
		synchronized (this) {
			for (VoiceMessagePlayback p : incoming) {
				if (p.isFromContact(contact)) {
					list.add(p);
				}
			}
		}
		return list;
	}

	private static boolean sameText(String a, String b) {
		return (a == null || a.isEmpty()) ? (b == null || b.isEmpty()) : a.equalsIgnoreCase(b);
	}

	private static boolean sameUser(ChannelUser a, ChannelUser b) {
		return a != null && b != null && a.getName() != null && a.getName().equalsIgnoreCase(b.getName());
	}
}
