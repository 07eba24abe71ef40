/*
 * Receives the audio packets of one incoming voice message, stores them by index in the inherited
 * chunk list and plays them through a decoder, or speaks a text-to-speech version when TTS text is
 * supplied. configure must run first: it builds the history item, the decipher, the codec header
 * and the jitter buffer from the VoiceMessage. onAudioPacket then fills slots, tracks losses and
 * bitrate, and fires the alert. startPlayback waits for audio routing, creates the decoder and
 * lets it pull frames through onDecodeData, which blocks on this object's monitor until
 * onAudioPacket, finishMessage or stopPlayback calls notifyAll. finishMessage, called directly or
 * from checkTimeout on inactivity, marks completion, saves history and releases the context.
 */
package com.seldezo.client.core;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.client.audio.JitterBuffer;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.HistoryFileCache;
import com.seldezo.client.history.HistoryImageCache;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.Decipher;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundMode;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.TranslationState;
import com.seldezo.messages.VoiceMessage;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.tts.Tts;
import com.seldezo.tts.TtsState;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;
import com.seldezo.wearable.WearableItem;

import dagger.Lazy;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;

public class VoiceMessagePlayback
		extends QueuedMessage
		implements DecoderListener, IncomingVoiceMessage, MessageInContext {

	/**
	 * Bit masks combined into flags by addFlags, removed by clearFlags and tested by contains;
	 * each constant is a separate bit, so several can be set at once.
	 */
	public static class MessageFlags {
		public static final int FLAG_PENDING = 0x000001;
		public static final int FLAG_SENT = 0x000002;
		public static final int FLAG_RETRY = 0x000004;
		public static final int FLAG_ERROR = 0x000008;
		public static final int FLAG_DONE = 0x000010;
		public static final int FLAG_HIDDEN = 0x000020;
		public static final int FLAG_SPECIAL = 0x08000;
	}
	
	/**
	 * Subtracted from every incoming index in onAudioPacket, so that packet number baseSequence
	 * lands in slot 0; set through setTunnelId.
	 */
	private int baseSequence;

	protected int codecId;

	/**
	 * isEncrypted turns true once the loss percentage exceeds this, e.g. 50 lost of 100 expected
	 * gives 50, which is above 49.
	 */
	private static final int JITTER_PERCENT = 49;
	/**
	 * Every call to onAudioPacket, even one whose packet is then dropped, lowers the idle timeout
	 * from the 15 s default to this 10 s.
	 */
	private static final int MAX_WAIT_MS = 10 * 1000;

	/**
	 * Together with MIN_TIMEOUT_MS this clamps the translation wait in checkTimeout: a total size
	 * of 800 becomes 2000 ms and 20000 becomes 15000 ms.
	 */
	private static final int MAX_TIMEOUT_MS = 15 * 1000;
	private static final int MIN_TIMEOUT_MS = 2 * 1000;
	private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
	private static final int MS_PER_SECOND = 1000;
	/**
	 * Idle limit used by checkTimeout while the message is still incoming, measured from
	 * lastActivityTime.
	 */
	private int timeoutMs = DEFAULT_TIMEOUT_MS;

	/**
	 * Set by configureBuffer; a restricted channel only gets status 6 when this is false or the
	 * loss is above JITTER_PERCENT.
	 */
	private boolean recovering;
	
	private Decipher decipher;
	private Decoder decoder;
	private long lastPacketTime;
	private long lastActivityTime;
	/**
	 * Sum of packet lengths counted the first time each slot is filled; feeds the bitrate
	 * estimate.
	 */
	private long bytesReceived;
	/**
	 * Decoder-supplied filler returned by onDecodeData for slots whose packet never arrived; an
	 * empty array when the decoder offers none.
	 */
	private byte[] silence;
	/**
	 * Set once by finishMessage; after that onDecodeData stops waiting for more chunks and
	 * checkTimeout switches to the translation wait.
	 */
	private boolean complete;
	/**
	 * Raised for every slot appended and lowered when a slot is filled for the first time, so it
	 * counts slots still missing.
	 */
	private int lostPackets;
	/**
	 * Marks slots already counted, so a repeated packet, or one stored as null after failed
	 * deciphering, cannot lower lostPackets twice.
	 */
	private final BitSet receivedSlots = new BitSet();
	private boolean paused;
	private boolean agc;

	/**
	 * Records whether audio focus is held; acquireAudio and releaseAudio test and flip it under
	 * its own monitor, so focus is requested and released at most once each.
	 */
	private final BooleanHolder audioLock = new BooleanHolder();
	/**
	 * True while a route callback registered by runWhenAudioReady is outstanding; it stops a
	 * second registration, and releaseAudio clears it.
	 */
	private boolean audioDeviceRequested;
	/**
	 * Index of the next chunk onDecodeData hands to the decoder.
	 */
	private int playIndex;
	private boolean playing;
	private boolean started;
	private final Logger logger;
	private final MessageManager messageManager;
	private final UnreadCountFunction gainCalculator;
	private TextHistoryItem2 historyItem;
	private final History history;
	private boolean lowPriority;
	private final NetworkCoreEnvironment network;
	private final String sessionId;
	private boolean reusedHistory;
	private boolean alertStarted;
	private boolean channelRestricted;
	private boolean isFinal;
	private boolean noRetry;
	private boolean platformRestricted;
	private int expectedPackets;
	private ChannelUserImpl contactUser;
	private boolean muted;
	private int flags;
	private int bitrate;
	private final Alerter alerter;
	private boolean isUnplayed;
	private Tts tts;
	private String ttsText;
	private final String ttsVoiceName;
	private boolean ttsPlaying;
	private String emergencyId;
	/**
	 * -1 means no resume position; startPlayback then starts at the jitter buffer's last sequence
	 * instead.
	 */
	private int startIndex = -1;
	/**
	 * When set, startPlayback first calls seekToLatest; clearFlags sets it only when a bit was
	 * really removed.
	 */
	private boolean dirty;
	/**
	 * Set by configure for type 0 contacts whose jitter buffer holds under one second; the alert
	 * then fires on the first packet, and the decoder start waits for the jitter buffer or for
	 * completion.
	 */
	private boolean earlyAlert;
	private final Config config;
	private JitterBuffer jitterBuffer;
	private final VoiceMessage voiceMessage;
	private WearableItem audioSession;
	private TranslationState messageType;
	private VoiceTunnel tunnel;
	private final Lazy<MessageEnvironment> messageEnvironmentLazy;
	private final Lazy<AudioManager> audioManagerLazy;
	private final Lazy<CodecFactory> codecFactoryLazy;
	private final Crypto crypto;
	private final Lazy<PttBus> pttBusLazy;
	private final Lazy<Recents> recentsLazy;
	private final Lazy<Emergency> emergencyLazy;
	private final Lazy<PowerManager> powerManagerLazy;
	private final Lazy<ForegroundActivityTracker> foregroundTrackerLazy;

	/**
	 * Stores the dependencies, seeds sequence from the message's default level and records the
	 * current session key so notifySender and updateRecentStatus can detect a changed session; it
	 * also fetches the wearable audio handle at once.
	 */
	public VoiceMessagePlayback(
			final Logger logger,
			MessageManager messageManager,
			NetworkCoreEnvironment network, 
			UnreadCountFunction gainCalculator,
			VoiceMessage voiceMessage,
			Tts tts,
			String ttsVoiceName,
			Config config,
			Alerter alerter,
			Lazy<MessageEnvironment> messageEnvironmentLazy,
			Lazy<AudioManager> audioManagerLazy,
			Lazy<CodecFactory> codecFactoryLazy,
			Crypto crypto,
			Lazy<PttBus> pttBusLazy,
			Lazy<Recents> recentsLazy,
			Lazy<Emergency> emergencyLazy,
			Lazy<PowerManager> powerManagerLazy,
			Lazy<ForegroundActivityTracker> foregroundTrackerLazy,
			History history) {
		this.logger = logger;
		this.messageManager = messageManager;
		this.network = network;
		this.gainCalculator = gainCalculator;
		this.sequence = voiceMessage.getDefaultLevel();
		sessionId = network.getSessionKey();
		this.history = history;
		this.config = config;
		this.alerter = alerter;
		this.messageEnvironmentLazy = messageEnvironmentLazy;
		this.audioManagerLazy = audioManagerLazy;
		this.codecFactoryLazy = codecFactoryLazy;
		this.crypto = crypto;
		this.pttBusLazy = pttBusLazy;
		this.recentsLazy = recentsLazy;
		this.emergencyLazy = emergencyLazy;
		this.powerManagerLazy = powerManagerLazy;
		this.foregroundTrackerLazy = foregroundTrackerLazy;
		this.voiceMessage = voiceMessage;
		this.tts = tts;
		this.ttsVoiceName = ttsVoiceName;
		acquireAudioHandle();
	}

	/**
	 * Wakes a decoder thread blocked in waitFor inside onDecodeData; every caller holds this
	 * monitor, and anything thrown, such as IllegalMonitorStateException, is swallowed.
	 */
	private void notifyWaiters() {
		try {
			notifyAll();
		}
		catch (Throwable ex) {
		}
	}

	/**
	 * Gives the history item an empty transcription if it has none and, when the item has text,
	 * exposes it in history and copies it to the recent entry. It then sets the error state and
	 * calls applyTtsText(null), which drops TTS so playback falls back to the audio or the alert
	 * fires.
	 */
	private void finishWithTranscript() {
		if (historyItem.getTranscription2() == null) {
			Transcription transcription = new Transcription(null, null, 0.0,
					false, true, null);
			historyItem.setTranscription(transcription);
			String text = historyItem.getText();
			if (history != null && !StringUtils.isNullOrEmpty(text)) {
				history.setItemExposed(historyItem, true);
				recentsLazy.get().setTranscription(contact, text,
						transcription);
			}
		}
		setState(TranslationState.TranslationError.INSTANCE);
		applyTtsText(null);
	}

	/**
	 * Notifies the contact only if the item is sent and read, holds at least one chunk, and the
	 * session key still equals the one captured in the constructor; otherwise it only logs.
	 */
	private void notifySender() {
		if (historyItem.isSent() && (chunks.size() > 0) && historyItem.isRead()) {
			if (!sessionId.equals(network.getSessionKey())) {
				logger.warn("(VOICE) Unable to notify sender for item " + historyItem.getReviewer() + " because session expired");
			}				
			else {
				network.getMessageEnvironment().notifyContact(contact, historyItem, 0, null, null, false);
			}
		}
		else {
			// The second warning is logged only for items without an author.
			if (historyItem.getAuthor() == null) {
				logger.warn("(VOICE) Unable to notify sender for item " + historyItem.getReviewer() + " with data size " + chunks.size() + " and status " + historyItem.getSize());
			}
		}
	}
	
	/**
	 * Runs when the first packet is stored, or from beginAlert when that packet came before the
	 * history item.
	 */
	private void reportPlayed() {
		Contact contact = getContact();
		com.seldezo.contacts.ChannelUser user = getUser();
		com.seldezo.client.contacts.ChannelUserImpl author = getAuthor();
		// An emergency entry is added only for channel contacts that have an author.
		if (isEmergency() && author != null && contact instanceof Channel) {
			emergencyLazy.get().addEmergency((Channel)contact, author, getUid(), getTimestamp());
		}

		Recents recentsList = recentsLazy.get();
		recentsList.addAuthorAudioMessage(
				contact, 
				author, 
				getText(), 
				user == null ? null : user.getName(), 
				getTimestamp(), 
				historyItem.getText(), 
				getUumid(),
				historyItem.getSize(),
				getUid());
		// Without a History instance the item is still reported to recents but not stored.
		if (history != null) {
			history.addItem(historyItem);
		}
	}

	/**
	 * Only the first call reaches messageManager.onIncomingDone, because alertStarted stays true
	 * afterwards. Callers invoke it outside this object's monitor.
	 */
	private void beginAlert() {
		if (alertStarted) {
			return;
		}
		alertStarted = true;
		messageManager.onIncomingDone(this);
	}

	/**
	 * Returns false when there is no engine or the text is null or empty, so startPlayback falls
	 * back to the decoder. Otherwise it schedules speech and returns true before speech begins;
	 * the callback checks playing again because stopPlayback may run in between.
	 */
	private boolean playTts() {
		final Tts tts = this.tts;
		if (tts == null) {
			return false;
		}
		final String ttsText = StringUtils.nullIfEmpty(this.ttsText);
		if (ttsText == null) {
			return false;
		}
		runWhenAudioReady(() -> {
			synchronized (this) {
				if (!playing) {
					return;
				}
				AudioManager audioManager = audioManagerLazy.get();
				ttsPlaying = true;
				logger.info("(MESSAGE) TTS starting for " + historyItem.getReviewer());
				tts.setMuted(muted);
				tts.speak(
						ttsText,
						audioManager.getStreamType(),
						ttsVoiceName,
						(status, errorName) -> {
							onTtsComplete(status, errorName);
							return Unit.INSTANCE;
						});
			}
		});
		return true;
	}

	/**
	 * Clears the read flag and writes the codec name from configure, the header and the chunks to
	 * the item. It commits to history only when at least one chunk exists or packets were
	 * expected, so an empty message with no expectation is not committed.
	 */
	private void saveHistory() {
		if (historyItem != null) {
			historyItem.setRead(false);
			historyItem.setPayload(lastError, payload, chunks, frameSize);
			if (history != null) {
				if (!chunks.isEmpty() || (expectedPackets > 0)) {
					history.commitItem(historyItem);
				}
			}
		}
	}

	/**
	 * Does nothing once the session key has changed. It chooses status 6 or 0 and writes it to the
	 * recent entry and the history item, but never over an existing status 3 or 4, and only when
	 * the status differs.
	 */
	private void updateRecentStatus() {
		if (!sessionId.equals(network.getSessionKey())) {
			return;
		}
		
		// Example: a restricted channel, recovering, with 6 lost of 10 expected gives a loss of
		// 60, so isEncrypted holds and the status is 6; with 1 lost of 10 it is 0.
		int status = (channelRestricted && (!recovering || isEncrypted())) ? 6 : 0;
		Recents recentsList = network.getRecents();
		Recent recent = recentsList.findRecentByHistoryId(contact, historyItem.getText());
		long now = ServerClock.getLocalTime();
		if (recent != null) {
			int recentStatus = recent.getState();
			if ((recentStatus != status) && (recentStatus != 3) && (recentStatus != 4)) {
				recentsList.updateStatus(contact, historyItem.getText(), status, now);
			}
		}
		if (history != null) {
			int historyStatus = historyItem.getSize();
			if ((historyStatus != status) && (historyStatus != 3) && (historyStatus != 4)) {
				history.tryUpdateStatus(historyItem, status, now);
			}
		}
		else {
			historyItem.setStatusTime(status, now);
		}
	}
	
	/**
	 * Requests focus only when there is no wearable handle and focus is not yet held; the second
	 * check under audioLock stops two threads from both requesting it.
	 */
	private void acquireAudio() {
		if (isAudioReleased()) {
			synchronized (audioLock) {
				if (!audioLock.getValue()) {
					audioManagerLazy.get().acquireFocus();
					audioLock.setValue(true);
				}
			}
		}
	}
	
	/**
	 * Skipped while TTS is active. Clearing earlyAlert stops later packets or callbacks from
	 * starting the decoder a second time. Callers hold this monitor.
	 */
	private void startDecoder() {
		if (!isTtsActive()) {
			logger.info("(MESSAGE) Start decoder now");
			earlyAlert = false;
			if (decoder != null) {
				decoder.start();
			}
		}
	}

	@Override
	public boolean isRecording() {
		return noRetry;
	}

	/**
	 * A legacy message carries no message id.
	 */
	@Override
	public boolean isLegacy() {
		return ImageUtils.isNullOrEmpty(getUumid());
	}

	/**
	 * True while an engine is present but no TTS text has been delivered yet, i.e. the message is
	 * waiting for its translation; checkTimeout relies on this.
	 */
	public boolean isComplete() {
		return (tts != null) && (ttsText == null);
	}

	/**
	 * Only before completion and while not playing: points startIndex at the last stored slot,
	 * e.g. 5 chunks give 4 and none give 0.
	 */
	public void seekToLatest() {
		if (!complete && !playing) {
			dirty = false;
			int index = chunks.size();
			startIndex = index > 0 ? index - 1 : 0;
		}
	}

	@Override
	public ChannelUserImpl getAuthor() {
		return contactUser;
	}

	public int getContactLevel() {
		ChannelUserImpl author = contactUser;
		return author != null ? author.getRoles() : 0;
	}

	public int getBitrate() {
		return bitrate;
	}
	
	public int getFlags() {
		return flags;
	}

	public boolean isUnplayed() {
		return isUnplayed;
	}

	public TextHistoryItem2 getHistory() {
		return historyItem;
	}

	@Override
	public boolean isSenderMuted() {
		return flags == 0;
	}

	public String getSenderName() {
		return this.voiceMessage.getFilePath();
	}
	
	public boolean isAudioReleased() {
		return audioSession == null;
	}
	
	/**
	 * Divides by expectedPackets when known, otherwise by the number of slots, using integer
	 * division: 3 lost of 40 gives 7.
	 */
	public int getLossPercent() {
		int expected = expectedPackets;
		if (expected <= 0) {
			expected = chunks.size();
		}
		return expected > 0 ? (100 * lostPackets / expected) : 0;
	}

	@Override
	public boolean hasLostPackets() {
		return lostPackets > 0;
	}

	public String getContactName() {
		Contact contact = getContact();
		if (contact != null) {
			if (contact instanceof ChannelContact2) {
				return contactUser != null ? contactUser.getName() : null;
			}
			else if (contact instanceof UserContact) {
				return contact.getName();
			}
		}
		return null;
	}

	public boolean isComplete2() {
		return complete;
	}

	public boolean isEmergency() {
		return !ImageUtils.isNullOrEmpty(emergencyId);
	}

	public boolean isFinal() {
		return isFinal;
	}

	public boolean isAlerted() {
		return alertStarted;
	}

	public boolean wasReused() {
		return reusedHistory;
	}

	/**
	 * True when an engine exists and the text is either still pending (null) or non-empty;
	 * applyTtsText(null) and a failed TTS set the text to "" and drop the engine, which makes it
	 * false.
	 */
	public boolean isTtsActive() {
		return (tts != null) && ((ttsText == null) || !ttsText.isEmpty());
	}

	/**
	 * Only for contacts of type 1: true when the author is staff, or when the text equals "admin"
	 * ignoring case and a user is set.
	 */
	public boolean isAdminAlert() {
		Contact contact = this.contact;
		if ((contact != null) && (contact.getType() == 1)) {
			ChannelUserImpl author = this.contactUser;
			if (((author != null) && author.isStaff()) || ((StringHelper.compareIgnoreCaseNullSafe(text, "admin") == 0) && (user != null))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public HistoryItem getHistoryItem() {
		return getHistory();
	}

	public void addFlags(int newflags) {
		dirty = false;
		flags |= newflags;
	}

	public synchronized void pauseDecoder() {
		if (decoder != null) {
			paused = true;
			decoder.pause();
		}
	}

	/**
	 * Example: with flags 0x3, clearing 0x4 changes nothing and leaves dirty untouched; clearing
	 * 0x2 leaves 0x1 and sets dirty.
	 */
	public void clearFlags(int clearflags) {
		if ((flags & clearflags) != 0) {
			dirty = true;
			flags &= ~clearflags;
		}
	}

	/**
	 * While waiting for translation it only marks playing, and applyTtsText later calls back in.
	 * Without a contact, i.e. before configure, the context goes straight back to the manager.
	 * Otherwise TTS is tried first, and the decoder path is scheduled only when playTts returns
	 * false.
	 */
	public synchronized void startPlayback() {
		if (isComplete()) {
			playing = true;
			return;
		}
		lastPacketTime = 0;
		this.paused = false;
		this.started = true;
		if (contact == null) {
			messageManager.setIncomingContext(this);
			return;
		}
		if (dirty) {
			seekToLatest();
		}
		playing = true;
		if (playTts()) {
			return;
		}
		runWhenAudioReady(() -> {
			synchronized (this) {
				if (!playing) {
					return;
				}
				if (decoder == null) {
					// Starts at the jitter buffer's last sequence unless a resume position was
					// stored, clamped to at least 0.
					int start = jitterBuffer != null ? ((int) jitterBuffer.getLastSeq()) : 0;
					if (startIndex > -1) {
						start = startIndex;
					}
					playIndex = Math.max(start, 0);
					CodecFactory codecFactory = codecFactoryLazy.get();
					decoder = codecFactory.createDecoder(codecId);
					// When no decoder exists for the codec, the context is returned to the manager
					// and nothing plays.
					if (decoder == null) {
						logger.warn("(MESSAGE) Failed to create " + codecFactory.getCodecName(codecId) + " decoder");
						messageManager.setIncomingContext(this);
						return;
					}
					decoder.setWearableDevice(audioSession);
					decoder.setContext(audioSession);
					decoder.addListener(this);
					// Passes the packet duration that configure took from the message.
					decoder.seekTo(frameSize);
					silence = decoder.getBuffer();
					if (silence == null) {
						silence = new byte[0];
					}
					String name = getContactName();
					int gain = gainCalculator.invoke(name);
					logger.info("(MESSAGE) Playing " + (this.muted ? "muted " : "") + "message from " + name + " with gain " + gain);
					decoder.setPaused(this.muted);
					decoder.setLooping(agc);
					// payload holds the codec header that configure deciphered where possible;
					// decoding it with the gain from gainCalculator begins playback.
					decoder.decodeFrame(payload, gain, config.getBooleanSetting19().getValue().booleanValue());
				}
				// Refreshing the activity time keeps checkTimeout from expiring the message right
				// at playback start.
				lastActivityTime = ServerClock.elapsedRealtime();
			}
			// onStart runs outside the monitor and only while packets are still arriving.
			if (!complete) {
				messageManager.onStart();
			}
		});
	}
	
	/**
	 * stopPlayback(false) releases audio and wakes a waiting decoder thread before the decoder is
	 * stopped and dropped; the read position is reset to the beginning.
	 */
	public synchronized void close() {
		stopPlayback(false);
		if (decoder != null) {
			decoder.stop();
			decoder = null;
		}
		decipher = null;
		playIndex = 0;
		paused = false;
	}

	public boolean contains(final int mask) {
		return (mask & flags) != 0;
	}

	/**
	 * Takes audio focus, plays the resolved alert except for emergencies, and shows a toast when
	 * the app is not in the foreground.
	 */
	public void notifyBlocked() {
		acquireAudio();
		if (!isEmergency()) {
			this.alerter.playAlertWith(this.messageManager.getAlertResolver().resolve(this.getVoiceMessage()), null);
		}
		if (foregroundTrackerLazy.get().getMode() != ForegroundMode.Foreground) {
			this.alerter.showVoiceMessageToast(this.getContact(), this.getAuthor());
		}
	}
	
	public void setTunnelId(int value) {
		this.baseSequence = value;
	}
	
	public void setGain(int value) {
		final Decoder decoder = this.decoder;
		if (decoder != null) {
			decoder.setPosition(value);
		}
	}
	
	/**
	 * Focus is released only if held; a pending route callback is removed as well. The two steps
	 * use separate monitors, audioLock and then this.
	 */
	public void releaseAudio() {
		AudioManager audioManager = audioManagerLazy.get();
		synchronized (audioLock) {
			if (audioLock.getValue()) {
				audioManager.releaseFocus();
				audioLock.setValue(false);
			}
		}
		synchronized (this) {
			if (audioDeviceRequested) {
				audioDeviceRequested = false;
				audioManager.removeRouteCallback((Runnable) null);
			}
		}
	}
	
	@Override
	public boolean isPlayed() {
		return platformRestricted;
	}
	
	public void resetPosition() {
		playIndex = 0;
	}

	/**
	 * Returns the milliseconds since playback began plus the resume offset, e.g. startIndex 10,
	 * frameSize 60 and 500 ms elapsed give 1100. For TTS the start time is taken on the first call
	 * that sees the engine playing.
	 */
	@Override
	public int getSize() {
		final Tts tts = this.tts;
		if ((tts != null) && (lastPacketTime == 0)) {
			if (tts.getState().getValue() == TtsState.Playing) {
				lastPacketTime = ServerClock.elapsedRealtime();
			}
		}
		if (lastPacketTime > 0) {
			return (int)(ServerClock.elapsedRealtime() - lastPacketTime) + (startIndex > 0 ? startIndex * frameSize : 0);
		}
		return 0;
	}
	
	public void resetIndex() {
		startIndex = 0;
	}
	
	/**
	 * Rewinds to the first packet and resumes the existing decoder; without a decoder it only
	 * clears the pause.
	 */
	public synchronized void restart() {
		this.paused = false;
		if (decoder != null) {
			playIndex = 0;
			startIndex = 0;
			lastPacketTime = ServerClock.elapsedRealtime();
			decoder.resume();
		}
	}

	@Override
	public boolean isEncrypted() {
		// False whenever expectedPackets is unknown (0), which configureBuffer enforces for
		// non-type-0 contacts.
		return (expectedPackets > 0) && (getLossPercent() > JITTER_PERCENT);
	}

	@Override
	public int getDuration() {
		Decoder decoder = this.decoder;
		return decoder != null ? decoder.getFrameCount() : 0;
	}

	/**
	 * The first check avoids the lock in the common case, and the second under the lock makes
	 * completion happen once. If not enough packets arrived to alert, a last-chance alert fires
	 * outside the monitor. Then an early alert gets its decoder start, since no further packets
	 * will trigger it; the sender is notified, history is saved, the context is removed and the
	 * decoder thread is woken.
	 */
	public void finishMessage() {
		if (complete) {
			return;
		}
		boolean lastChanceAlert = false;
		synchronized (this) {
			if (complete) {
				return;
			}
			complete = true;
			if (jitterBuffer != null) {
				jitterBuffer.stop();
			}
			// In case there were not enough audio packets to trigger alert
			if ((contact != null) && !alertStarted && !isTtsActive()) {
				logger.info("(MESSAGE) Last chance message start");
				earlyAlert = false;
				lastChanceAlert = true;
			}
		}
		if (lastChanceAlert) {
			beginAlert();
		}
		synchronized (this) {
			// earlyAlert can only still be true here if the alert already fired early, because the
			// last-chance path clears it.
			if (alertStarted && earlyAlert) {
				logger.info("(MESSAGE) Last chance message start with early alert");
				startDecoder();
			}
			notifySender();
		}
		saveHistory();
		messageManager.removeIncomingContext(this);
		synchronized (this) {
			// Wakes onDecodeData so it sees complete and returns null instead of waiting for more
			// chunks.
			notifyWaiters();
		}
	}

	@Override
	public boolean isLive() {
		return playing;
	}

	@Override
	public boolean isStarted() {
		return started;
	}
	
	/**
	 * A non-null handle means a wearable device is in use; acquireAudio skips focus and
	 * runWhenAudioReady posts at once in that case.
	 */
	public void acquireAudioHandle() {
		audioSession = audioManagerLazy.get().getWearableDevice();
	}

	@Override
	public boolean isCanceled() {
		return this.paused;
	}

	@Override
	public String getUumid() {
		return voiceMessage.getHistoryId();
	}

	@Override
	public boolean isDone() {
		return this.lowPriority;
	}

	@Override
	public boolean isPending() {
		return this.historyItem.isRemote();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (decipher != null) {
			builder.append("encrypted ");
		}
		else {
			builder.append("unencrypted ");
		}
		if (tunnel != null) {
			builder.append("tunneled ");
		}
		if (!ImageUtils.isNullOrEmpty(emergencyId)) {
			builder.append("emergency ");
		}
		builder.append("message in [").append(sequence).append("] from ");
		ChannelUserImpl author = this.contactUser;
		if (author != null) {
			builder.append(author).append(" in ");
		}
		builder.append(contact);
		if (!ImageUtils.isNullOrEmpty(text)) {
			builder.append("/").append(text);
		}
		if (user != null) {
			builder.append("/").append(user);
		}
		if (!complete) {
			builder.append(" (").append(codecFactoryLazy.get().getCodecName(codecId)).append(", ");
			int frameSize = this.frameSize;
			builder.append(frameSize > 0 ? MS_PER_SECOND / frameSize : 0).append(" packets/second");
			if (agc) {
				builder.append(", agc");
			}
			String senderName = voiceMessage.getFilePath();
			if (!StringUtils.isNullOrEmpty(senderName)) {
				builder.append(", ").append(senderName);
			}
			builder.append(")");
		}
		else {
			builder.append(" (").append(getBitrate() * 8).append(" bps, ").append(chunks.size()).append(" packets, loss rate ").append(getLossPercent()).append("%)");
		}
		return builder.toString();
	}

	@Override
	public boolean isReceived() {
		return this.muted;
	}

	/**
	 * After completion it only runs the translation wait, clamped to 2–15 s, ending in
	 * finishWithTranscript, and returns false. Before completion, idleness longer than timeoutMs
	 * finishes the message, also ends a pending translation, and returns true.
	 */
	public boolean checkTimeout() {
		Contact contact = this.contact;
		String name = "<unknown>";
		if (complete) {
			if (isComplete()) {
				int timeout = Math.max(MIN_TIMEOUT_MS, Math.min(MAX_TIMEOUT_MS, getTotalSize()));
				if (lastActivityTime + timeout <= ServerClock.elapsedRealtime()) {
					logger.info("(MESSAGE) Incoming message from " + (contact != null ? contact.toString() : name) + " timed out after " + timeout + " ms (no translation data)");
					finishWithTranscript();
				}
			}
			return false;
		}
		if (lastActivityTime + timeoutMs < ServerClock.elapsedRealtime()) {
			logger.info("(MESSAGE) Incoming message from " + (contact != null ? contact.toString() : name) + " timed out after " + timeoutMs + " ms (no audio data)");
			finishMessage();
			if (isComplete()) {
				finishWithTranscript();
			}
			return true;
		}
		return false;
	}

	/**
	 * Reads contact, so configure must have run. For contacts other than type 0 expectedPackets is
	 * forced to 0, so loss falls back to the slot count and isEncrypted stays false.
	 */
	public void configureBuffer(boolean recovering, int expectedPackets) {
		this.recovering = recovering;
		this.expectedPackets = (contact.getType() != 0) ? 0 : expectedPackets;
		updateRecentStatus();
	}
	
	@Override
	public void setState(TranslationState state) {
		this.messageType = state;
	}
	
	public String getPlaybackStatus() {
		return this.contactUser != null ? this.contactUser.getName() : null;
	}
	
	public synchronized void setDecoderVolume(int value) {
		Decoder decoder = this.decoder;
		if (decoder != null) {
			decoder.setBufferSize(value);
		}
	}

	@Override
	public boolean isTranslating() {
		TextHistoryItem2 item = historyItem;
		return item != null && item.isTranslating();
	}

	@Override
	public TranslationState getState() {
		return this.messageType;
	}
	
	public void setAgc(boolean value) {
		this.agc = value;
	}

	@Override
	public VoiceMessage getVoiceMessage() {
		return this.voiceMessage;
	}

	/**
	 * Ignored once TTS is inactive. Non-null text is stored for playTts; null drops the engine so
	 * the audio plays instead. A running playback is restarted to take the new path; otherwise the
	 * alert fires.
	 */
	public void applyTtsText(String ttsText) {
		if (!isTtsActive()) {
			return;
		}
		this.historyItem.setSending(false);
		if (ttsText != null) {
			this.ttsText = ttsText;
		}
		else {
			this.ttsText = "";
			this.tts = null;
		}
		if (playing) {
			startPlayback();
		}
		else {
			beginAlert();
		}
	}
	
	/**
	 * Builds all per-message state from the VoiceMessage. A stored history item is looked up only
	 * for restricted type 0 contacts; if found it is wrapped and reused, and a size of 0 marks it
	 * unplayed, otherwise a NewHistoryItem is created. Chunks that arrived before this call are
	 * deciphered and reported here.
	 */
	public synchronized void configure(VoiceTunnel tunnel) {
		Contact contact = this.voiceMessage.getSender();
		com.seldezo.contacts.ChannelUser author = this.voiceMessage.getAuthor();

		this.emergencyId = this.voiceMessage.getUid();
		this.channelRestricted = contact.isRestricted();
		this.tunnel = tunnel;

		int contactType = contact.getType();
		if ((history != null) && channelRestricted && (contactType == 0)) {
			long time = ServerClock.elapsedRealtime();
			this.historyItem = (TextHistoryItem2) history.addUserItem(contact.getName(), this.voiceMessage.getHistoryId(), true);
			logger.info("(MESSAGE) Looking for existing voice message " + this.voiceMessage.getHistoryId() + " took " + (ServerClock.elapsedRealtime() - time) + " ms");
		}
		if (this.historyItem != null) {
			this.isUnplayed = this.historyItem.getSize() == 0;
			this.historyItem = new ExistingHistoryItem(this.historyItem);
			this.reusedHistory = true;
		}
		else {
			this.historyItem = new NewHistoryItem(this.crypto.getKeyId(), this.voiceMessage.getHistoryId(), this.voiceMessage.getServerId(), this.voiceMessage.getDefaultTimestamp(), contact);
			this.historyItem.setSubchannel(this.voiceMessage.getSubchannel());
			this.historyItem.setArrivalTime(this.voiceMessage.getTimestampValue());
			this.historyItem.setTranscription(contact.getIdentity());
			this.historyItem.setTranscribed(contact.isChannel());
		}
		this.historyItem.setRead(true);
		this.historyItem.setSending(tts != null);
		this.historyItem.setSid(this.voiceMessage.getServerId());
		// Must come before the header handling below, which reads the decipher this sets.
		setDecipherKey(voiceMessage.getKey());
		this.contact = contact;
		boolean channelContact = contact instanceof ChannelContact2;
		if (channelContact) {
			this.contactUser = (ChannelUserImpl) author;
			this.text = voiceMessage.getUumid();
			this.user = this.voiceMessage.getChannelUser();
			((ChannelContact2) contact).updateSpeaker(this.contactUser, this.text, this.user, this.historyItem);
		}
		this.frameSize = this.voiceMessage.getPacketDuration();
		this.codecId = this.voiceMessage.getCodec();
		CodecFactory codecFactory = codecFactoryLazy.get();
		this.lastError = codecFactory.getCodecName(codecId);
		byte[] codecHeader = this.voiceMessage.getHeader();
		Decipher decipher = this.decipher;
		if ((decipher != null) && (codecHeader != null) && (codecHeader.length > 0)) {
			this.payload = decipher.decrypt(codecHeader, 0, codecHeader.length);
		}
		else {
			this.payload = codecHeader;
		}
		// When deciphering the header returns null, the raw header is used instead.
		if ((this.payload == null) && (codecHeader != null) && (this.decipher != null)) {
			logger.warn("(MESSAGE) Codec header is not encrypted");
			this.payload = codecHeader;
		}
		if (this.voiceMessage.getMessageId() > 0) {
			this.setTimestamp(this.voiceMessage.getMessageId());
		}
		historyItem.setTimeSent(getTimestamp());
		historyItem.setLanguage(contact.getLanguage());
		historyItem.setTranscribed(contact instanceof ChannelContact2);
		historyItem.setChannelUser(this.contactUser);
		historyItem.setUumid(this.text);
		historyItem.setFilePath(this.user != null ? this.user.getName() : null);
		// Restricted channels get status 6 unless recovering or the item is a reused unplayed one.
		historyItem.setStatusTime(
				(!recovering && channelRestricted && !isUnplayed)
						? 6
						: 0,
				historyItem.getLastModified());
		historyItem.setServerId(emergencyId);
		// onAudioPacket skips reportPlayed while historyItem is null, so packets that came before
		// configure are reported here.
		if (!chunks.isEmpty()) {
			this.reportPlayed();
		}
		this.noRetry = this.voiceMessage.isRetrying();
		this.platformRestricted = SingletonDependencies.Companion.provideBackgroundHelper().isInBackground();
		isFinal = historyItem.isAllowCache();
		lastActivityTime = ServerClock.elapsedRealtime();
		// The jitter buffer key is the contact id, plus the author's name for channel contacts.
		String uid = contact.getId();
		if (channelContact && (author != null)) {
			uid += StringUtils.nullToEmpty(author.getName());
		}
		MessageEnvironment messageEnvironment = messageEnvironmentLazy.get();
		jitterBuffer = new JitterBuffer(uid, messageEnvironment.getConfig().getIntSetting17().getValue(), this.voiceMessage.getPacketDuration(), messageEnvironment.getConfig().getJitterBufferHistory().getValue());
		// If more packets are already stored than the buffer holds, playback is ready and no early
		// alert is needed.
		if (jitterBuffer.getBufferPackets() < chunks.size()) {
			logger.info("(MESSAGE) Ready to play in configure: " + jitterBuffer.getBufferPackets() + " vs " + chunks.size());
		}
		else if (contact.getType() == 0) {
			// Example: 10 buffered packets of 60 ms give 600 ms, under one second, so earlyAlert
			// is set.
			int jitterBufferTime = jitterBuffer.getBufferPackets() * voiceMessage.getPacketDuration();
			if (jitterBufferTime < MS_PER_SECOND) {
				earlyAlert = true;
				logger.info("(MESSAGE) Short jitter buffer, play alert when first audio packet arrives");
			}
		}
	}

	@Override
	public void onDecodeComplete(Decoder decoder, Object state) {
		// This time is the base that getSize measures elapsed playback from.
		lastPacketTime = ServerClock.elapsedRealtime();
	}

	/**
	 * When the level meter is reliable and gain is not locked, the stored gain for the sender is
	 * lowered by 6 and floored at 0: 10 becomes 4 and 4 becomes 0. A gain of 0 stays unchanged.
	 */
	@Override
	public void onDecodeStop(Decoder decoder, Object state) {
		String name = getContactName();
		MessageEnvironment messageEnvironment = messageEnvironmentLazy.get();
		if ((name != null) && (decoder.getLevelMeter() != null) && decoder.getLevelMeter().isReliable() && !messageEnvironment.isGainLocked()) {
			int gain = messageEnvironment.getUserGain(name);
			logger.info("(MESSAGE) A message from " + name + " came overloaded.");
			if (gain > 0) {
				gain -= 6;
				int newGain = Math.max(0, gain);
				logger.info("(MESSAGE) Setting new gain to " + newGain);
				messageEnvironment.setUserGain(name, newGain);
			}
		}
		if (playing) {
			messageManager.setIncomingContext(this);
		}
	}

	/**
	 * Labels the decoder with the author's name, or the contact's name when there is no author.
	 * With an early alert the start is deferred until the message is complete and playing;
	 * otherwise the decoder starts when playing or is stopped when not.
	 */
	@Override
	public void onDecodeError(Decoder decoder, Object state) {
		String name;
		if (getAuthor() != null) {
			name = getAuthor().getName();
		}
		else {
			name = null;
		}
		if (name == null) {
			name = getContact().getName();
		}
		if (name != null) {
			decoder.setSourceName(name);
		}
		if (earlyAlert) {
			logger.info("(MESSAGE) Decoder is ready, playback will start later when jitter buffer is filled");
			if (playing && complete) {
				logger.info("(MESSAGE) Message is complete, start now");
				synchronized (this) {
					startDecoder();
				}
			}
		}
		else {
			if (playing) {
				synchronized (this) {
					startDecoder();
				}
				return;
			}
			if (decoder != null) {
				decoder.stop();
			}
		}
	}

	/**
	 * The caller must hold this monitor; an interruption is swallowed, and the loop in
	 * onDecodeData checks its conditions again.
	 */
	private void waitFor(long value) {
		try {
			wait(value);
		}
		catch (Throwable ex) {
		}
	}

	public void setLowPriority(boolean value) {
		this.lowPriority = value;
	}

	public void removeUser(String name, ContactRole role) {
		com.seldezo.contacts.ChannelUser user = this.getUser();
		if ((user != null) && user.hasName(name)) {
			user.clear(role);
		}
		ChannelUserImpl author = this.getAuthor();
		if ((author != null) && author.hasName(name)) {
			author.clear(role);
		}
	}

	/**
	 * Callback from the TTS engine; it acts only while playing. On failure the engine is dropped
	 * and startPlayback replays the original audio; on success the context goes back to the
	 * manager.
	 */
	private void onTtsComplete(Tts.SpeakResult status, String errorName) {
		ttsPlaying = false;
		if (playing) {
			messageManager.speakResult(status, ttsVoiceName);
			if (status != Tts.SpeakResult.Success) {
				this.ttsText = "";
				this.tts = null;
				logger.warn("(MESSAGE) TTS failed, playing the original audio for "
						+ historyItem.getReviewer()
						+ " (" + ttsVoiceName + "; "
						+ errorName + ")");
				startPlayback();
			}
			else {
				logger.info("(MESSAGE) TTS complete for " + historyItem.getReviewer());
				messageManager.setIncomingContext(this);
			}
		}
	}

	@Override
	public String getUid() {
		return emergencyId;
	}

	/**
	 * Stops the playback; when keepPosition is set, the next playback resumes from the current packet.
	 */
	public void stopPlayback(boolean keepPosition) {
		if (ttsPlaying) {
			ttsPlaying = false;
			logger.info("(MESSAGE) TTS stopping for " + historyItem.getReviewer());
			Tts tts = this.tts;
			if (tts != null) {
				tts.stop();
			}
		}
		// With keepPosition the play index becomes the resume point and the decoder is detached
		// under the monitor, then stopped after it is released, so decoder.stop never runs while
		// holding the monitor that onDecodeData needs.
		if (keepPosition) {
			Decoder stopped;
			synchronized (this) {
				stopped = null;
				if (playing) {
					startIndex = playIndex;
					playing = false;
					Decoder decoder = this.decoder;
					if (decoder != null) {
						this.decoder = null;
						stopped = decoder;
					}
					playIndex = 0;
				}
			}
			if (stopped != null) {
				stopped.stop();
			}
		}
		else {
			// Without keepPosition the decoder stays attached; clearing playing and notifying
			// makes onDecodeData return null.
			synchronized (this) {
				playing = false;
				notifyWaiters();
			}
		}
		releaseAudio();
	}

	/**
	 * Called by the decoder for each frame. It blocks while playback has caught up with the stored
	 * chunks and the message is still incoming, then returns the next chunk, silence for a gap, or
	 * null when finished or stopped. Example: 5 chunks and playIndex 5 wait; a sixth packet
	 * notifies and chunk 5 is returned.
	 */
	@Override
	public byte[] onDecodeData(Decoder decoder, Object state) {
		byte[] buf = null;
		int complete = 0;
		synchronized (this) {
			while (true) {
				if ((playIndex >= chunks.size()) && playing) {
					if (this.complete) {
						complete = 1;
						break;
					}
					else {
						waitFor(Long.MAX_VALUE);
					}
				}
				else {
					break;
				}
			}
			if ((playIndex < chunks.size()) && playing) {
				buf = chunks.get(playIndex);
				if (buf == null) {
					buf = silence;
				}
				playIndex++;
			}
		}
		// At the end of playback, or when stopped, the jitter buffer is resized unless noRetry is
		// set.
		if ((complete != 0) || !playing) {
			if (!noRetry) {
				JitterBuffer jitterBuffer = this.jitterBuffer;
				if (jitterBuffer != null) {
					jitterBuffer.resize();
				}
			}
		}
		return buf;
	}

	/**
	 * With no key the decipher stays null and packets are kept as received. Otherwise chunks
	 * stored before this call are deciphered in place, skipping empty slots.
	 */
	private void setDecipherKey(AesKey key) {
		Decipher dec = null;
		if (key != null) {
			dec = crypto.getDecipher();
			dec.setKey(key);
			if (!dec.isAuthenticated()) {
				logger.warn("(MESSAGE) Broken audio decipher");
			}
		}
		decipher = dec;
		if (dec != null) {
			for (int i = 0; i < chunks.size(); i++) {
				byte[] ciphertext = chunks.get(i);
				if (ciphertext == null) {
					continue;
				}
				chunks.set(i, dec.decrypt(ciphertext, 0, ciphertext.length));
			}
		}
	}

	@Override
	public boolean isForServer(String uumid) {
		return StringUtils.compareIgnoreCase(getUumid(), uumid) == 0;
	}

	/**
	 * Stores a received audio packet.
	 * 
	 * @param index
	 *            Packet index.
	 * @param packet
	 *            Packet data.
	 */
	public void onAudioPacket(int index, byte[] packet) {
		// Example: with baseSequence 100, packet 103 goes to slot 3; indexes below the base are
		// dropped.
		index -= baseSequence;
		boolean isAlertReady = false;
		synchronized (this) {
			timeoutMs = MAX_WAIT_MS;

			if (index < 0) {
				return;
			}
			if (packet == null) {
				return;
			}
			// Gaps are filled with nulls counted as lost: index 5 with 2 stored chunks appends 4
			// slots, and filling slot 5 below leaves 3 missing.
			if (chunks.size() <= index) {
				if (chunks.isEmpty() && (historyItem != null)) {
					// Runs only when the first packet extends an empty list and the history item
					// exists.
					this.reportPlayed();
				}
				int toAdd = index - chunks.size() + 1;
				for (int i = 0; i < toAdd; i++) {
					lostPackets++;
					chunks.add(null);

					// upper bound on the number of packets
					if (chunks.size() >= 65535) {
						return;
					}
				}
			}
			lastActivityTime = ServerClock.elapsedRealtime();
			Decipher deciph = decipher;
			if (deciph != null) {
				// While a decipher is set, packets under 3 bytes are stored as empty arrays
				// instead of being deciphered.
				if (packet.length < 3) {
					logger.warn("(MESSAGE) Short audio packet (" + packet.length + " bytes)");
					packet = new byte[0];
				}
				else {
					packet = deciph.decrypt(packet, 0, packet.length);
					if (packet == null) {
						logger.warn("(MESSAGE) Broken audio packet (can't decipher)");
					}
				}
			}

			// Only the first arrival for a slot is counted in lostPackets and bytesReceived.
			if ((chunks.get(index) == null) && !receivedSlots.get(index)) {
				receivedSlots.set(index);
				lostPackets--;
				bytesReceived += packet != null ? packet.length : 0;
			}
			long totalTime = ((long) frameSize) * ((long) chunks.size());
			if (totalTime > 0) {
				int count = chunks.size() - lostPackets;
				if (count > 0) {
					// Average bytes per received packet, scaled to one second: frameSize 20, 50
					// slots, none lost and 5000 bytes give 5000 bytes/s, shown by toString as
					// 40000 bps.
					bitrate = (int) ((bytesReceived * ((long) chunks.size()) * MS_PER_SECOND) / totalTime / count);
				}
			}
			chunks.set(index, packet);

			JitterBuffer jitterBuffer = this.jitterBuffer;
			// Packets before the resume position bypass the jitter buffer; the last argument marks
			// a packet whose slot has already been played.
			if ((jitterBuffer != null) && (index >= startIndex)) {
				jitterBuffer.onPacket(lastActivityTime, index, index < playIndex);
				if (contact != null) {
					// Once the jitter buffer reports it has stopped, the alert fires if it has not
					// yet; after an early alert the decoder starts instead. An early alert fires
					// on the first packet without waiting for that.
					if (jitterBuffer.checkStopped()) {
						if (alertStarted) {
							if (earlyAlert && playing) {
								startDecoder();
							}
						}
						else {
							isAlertReady = true;
						}
					}
					else if (earlyAlert && !alertStarted) {
						logger.info("(MESSAGE) Fire ready to play early");
						isAlertReady = true;
					}
				}
			}

			notifyWaiters();
		}

		// beginAlert runs outside the monitor, after all state above is updated.
		if (isAlertReady) {
			beginAlert();
		}
	}

	/**
	 * Returns the context to the manager while playing and then closes this playback, which stops
	 * and drops the decoder.
	 */
	@Override
	public void onDecodeStart(Decoder decoder, Object state) {
		if (playing) {
			messageManager.setIncomingContext(this);
		}
		close();
	}

	/**
	 * Applies a change to both the decoder and the TTS engine; runWhenAudioReady reads the same
	 * flag through isReceived to skip the alert.
	 */
	@Override
	public void setPlayed(boolean value) {
		if (muted != value) {
			muted = value;
			if (muted) {
				logger.info("(MESSAGE) Mute this context");
			}
			else {
				logger.info("(MESSAGE) Unmute this context");
			}
			if (decoder != null) {
				decoder.setPaused(muted);
			}
			Tts tts = this.tts;
			if (tts != null) {
				tts.setMuted(muted);
			}
		}
	}
	
	/**
	 * Wraps the callback so it runs only while still playing, after alerting and informing
	 * plug-ins unless muted. It is posted at once when a wearable handle exists or a route request
	 * is pending; otherwise one route callback is registered to post it.
	 */
	private synchronized void runWhenAudioReady(Runnable callback) {
		AudioManager audioManager = audioManagerLazy.get();
		Runnable process = () -> {
			if (!playing) {
				return;
			}
			if (!isReceived()) {
				notifyBlocked();
				messageEnvironmentLazy.get().getPlugInMessages().onVoiceMessage(getVoiceMessage());
			}
			callback.run();
		};
		if ((audioSession != null) || audioDeviceRequested) {
			powerManagerLazy.get().postNamed(process, "process audio device acquired");
		}
		else {
			audioDeviceRequested = true;
			audioManager.addRouteCallback(() -> powerManagerLazy.get().postNamed(process, "process audio device acquired"));
		}
	}
	
	@Override
	public boolean isFromContact(Contact value) {
		return (value != null) ? value.matchesName(contact) : false;
	}

	/**
	 * Compares the history item texts; a null on the other item counts as empty.
	 */
	public boolean isSameSession(VoiceMessagePlayback another) {
		BaseHistoryItem anotherHistory = another.getHistory();
		BaseHistoryItem thisHistory = this.getHistory();
		return StringUtils.nullToEmpty(anotherHistory.getText()).equals(thisHistory.getText());
	}

	/**
	 * Sets the role on the user and the author, each only when its name matches the tag.
	 */
	public void addUser(String tag, ContactRole role) {
		com.seldezo.contacts.ChannelUser user = this.getUser();
		if ((user != null) && user.hasName(tag)) {
			user.set(role);
		}
		ChannelUserImpl author = this.getAuthor();
		if ((author != null) && author.hasName(tag)) {
			author.set(role);
		}
	}

	/**
	 * Wraps a stored history item. Chunks and header are kept here and most reads go to the stored
	 * original. Status, cache clearing, the stored range and codec name are written to both.
	 */
	public static class ExistingHistoryItem extends TextHistoryItem2 {
		private final TextHistoryItem2 delegate;
		private byte[] header;
		private List<byte[]> chunks;

		public ExistingHistoryItem(TextHistoryItem2 existing) {
			super(
				existing.getLastModified(),
				existing.isEncrypted(),
				existing.getText(),
				existing.getLanguage(),
				existing.getOffset(),
				existing.getSize(),
				existing.getPlayCount(),
				existing.getFilePath(),
				existing.getContent(),
				existing.getChannel(),
				existing.getChannelUser());
			// The wrapped item is the original of the passed item, not the passed item itself.
			delegate = (TextHistoryItem2)existing.getOriginal();
		}
		
		@Override
		public boolean isBusy() {
			return false;
		}

		@Override
		public List<byte[]> getChunks() {
			return chunks;
		}

		@Override
		public byte[] getHeader() {
			return header;
		}

		@Override
		public boolean isSent() {
			return delegate.isSent();
		}

		@Override
		public String getText() {
			return delegate.getText();
		}

		@Override
		public String getReviewer() {
			return delegate.getReviewer();
		}

		@Override
		public BaseHistoryItem getOriginal() {
			return delegate;
		}

		@Override
		public String getContentType() {
			return delegate.getContentType();
		}

		@Override
		public boolean isSameItem(HistoryItem item) {
			return (item == delegate) || super.isSameItem(item);
		}

		@Override
		public long getDuration() {
			return delegate.getDuration();
		}

		@Override
		public String getSerializedField(int index) {
			return delegate.getSerializedField(index);
		}

		@Override
		public long getLongField(int index) {
			return delegate.getLongField(index);
		}

		@Override
		public int getIntField(int index) {
			return delegate.getIntField(index);
		}

		@Override
		public void setStatusTime(int status, long lastModified) {
			super.setStatusTime(status, lastModified);
			delegate.setStatusTime(status, lastModified);
		}

		@Override
		public long getLastModified() {
			return delegate.getLastModified();
		}

		@Override
		public void setChunks(List<byte[]> chunks) {
			this.chunks = chunks;
		}

		@Override
		public void setHeader(byte[] header) {
			this.header = header;
		}

		@Override
		public void clearCaches() {
			super.clearCaches();
			delegate.clearCaches();
		}

		@Override
		public boolean acceptsCache(HistoryFileCache fileCache, HistoryImageCache imageCache) {
			boolean value = super.acceptsCache(fileCache, imageCache);
			// After the base check, the range fields are copied onto the stored original.
			delegate.setRange(recipients, type, playCount);
			return value;
		}

		@Override
		public void setPayload(String text, byte[] resolution, List<byte[]> chunks, int packetLength) {
			super.setPayload(text, resolution, chunks, packetLength);
			// After the payload is stored, type is reset to 0 and the text is passed to the
			// original's setLanguage.
			type = 0;
			delegate.setLanguage(text);
		}

		@Override
		public String getDisplayName() {
			return delegate.getDisplayName();
		}
	}

	/**
	 * Item for a message with no stored copy. setRead and setSending are kept in its own fields
	 * and read back through isRemote and isLive, so isPending of the playback is true after
	 * configure and false after saveHistory.
	 */
	public static class NewHistoryItem extends TextHistoryItem2 {
		private byte[] header;
		private boolean sent;
		private boolean expired;
		private boolean visible;
		private List<byte[]> chunks;
	
		public NewHistoryItem(String keyId, String uumid, String sid, long defaultExtra, Contact contact) {
			setChannel(keyId);
			setText(uumid);
			setSid(sid);
			setRecording(contact, defaultExtra);
		}
		
		@Override
		public boolean isLive() {
			return sent;
		}
		
		@Override
		public List<byte[]> getChunks() {
			return chunks;
		}

		@Override
		public byte[] getHeader() {
			return header;
		}

		public boolean canReplay() {
			return visible;
		}

		@Override
		public boolean isRemote() {
			return expired;
		}

		@Override
		public void setHeader(byte[] header) {
			this.header = header;
		}

		@Override
		public void setRead(boolean read) {
			this.expired = read;
		}

		@Override
		public void setSending(boolean sending) {
			this.sent = sending;
		}

		public void setCanReplay(boolean canReplay) {
			this.visible = canReplay;
		}

		@Override
		public void setChunks(List<byte[]> chunks) {
			this.chunks = chunks;
		}
	}
}
