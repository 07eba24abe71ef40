/*
 * Drives one outgoing voice message from recording to delivery and then records its outcome in
 * recents, history and analytics. A start method (startMessage, startTunnel, startOffline) or
 * restoreMessage picks the target. onConnected, called with a matching connect request or posted
 * by the start methods, opens the stream and starts the encoder. onEncodedData buffers each frame
 * in chunks and enforces size and duration limits. sendPendingBlocks, called per frame and by the
 * background timer's run, sends buffered chunks in order; finishSending then sends a pause or end
 * request. Most shared flags are guarded by this object's monitor, audio focus by focusHolder, and
 * close tears everything down once.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderListener;
import com.seldezo.client.accounts.AccountDisplayText;
import com.seldezo.client.core.analytics.MessageAnalyticsEvent;
import com.seldezo.client.core.events.MessageActionEvent;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ContactHistoryItem3;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Alerter;
import com.seldezo.core.AlerterEvents;
import com.seldezo.core.Endpoint;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.Encipher;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageOutContext;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.VoiceEndReason;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.SocketSender;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.audio.Vox;
import com.seldezo.platform.timers.BackgroundTimer;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.recents.Recents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Runner;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.Scheduler;
import com.seldezo.utils.StringHelper;
import com.seldezo.wearable.WearableItem;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the encoder's listener, the voice-message view other components query, the Runnable
 * ticked by the background timer, and the MessageOutContext handed to the close callback.
 */
public class OutgoingMessage extends QueuedMessage implements EncoderListener, OutgoingVoiceMessage, Runnable, MessageOutContext {
    /**
     * Builds a live message: state stays 0 until a start method runs, fromTunnel is false, and a
     * fresh hidden, read history item is created and stamped with the crypto key id, algorithm,
     * timestamp and uid.
     */
    public OutgoingMessage(
        NetworkCoreEnvironment networkEnvironment,
        ActivationSource activationSource,
        PttButton button,
        WearableItem wearable,
        String uid,
        String displayName,
        Function1<MessageOutContext, Unit> onClose,
        History history,
        Logger logger,
        Config config,
        Alerter alerter,
        Accounts accounts,
        MessageManager messageManager,
        Lazy<MessageEnvironment> messageEnvironment,
        Lazy<PowerManager> powerManager,
        Lazy<AudioManager> audioManager,
        Lazy<ForegroundActivityTracker> foregroundTracker,
        UiManager uiManager,
        Crypto crypto,
        Time time,
        Lazy<PttBus> pttBus,
        Lazy<Recents> recents,
        Lazy<AnalyticsController> analytics,
        Lazy<FirebaseConfig> firebaseConfig
    ) {
        this.networkEnvironment = networkEnvironment;
        this.logger = logger;
        this.config = config;
        this.alerter = alerter;
        this.accounts = accounts;
        this.messageManager = messageManager;
        this.messageEnvironment = messageEnvironment;
        this.powerManager = powerManager;
        this.audioManager = audioManager;
        this.foregroundTracker = foregroundTracker;
        this.uiManager = uiManager;
        this.crypto = crypto;
        this.time = time;
        this.pttBus = pttBus;
        this.recents = recents;
        this.analytics = analytics;
        this.firebaseConfig = firebaseConfig;

        // AGC is read once here, so later setting changes do not affect this message;
        // startRecorder uses it to force gain 0.
        this.agcEnabled = readAgcSetting();
        this.fromTunnel = false;

        this.wearable = wearable;
        this.activationSource = activationSource;
        this.button = button;
        this.uid = uid;
        this.displayName = displayName;
        this.history = history;
        this.environmentName = networkEnvironment.getNetworkId();
        // Create history item
        this.historyItem = new AudioMessageHistory(this);
        this.historyItem.setChannel(crypto.getKeyId());
        this.historyItem.setSid(crypto.getAlgorithm());
        // The new item starts hidden and read; close, cancelMessage and the failure paths later
        // clear the read flag.
        this.historyItem.setHidden(true);
        ((AudioMessageHistory)this.historyItem).setRead(true);
        this.historyItem.setTimeSent(timestamp);
        // Starts the item at status 6, the same value updateRecentStatus falls back to for
        // unconfirmed sends.
        this.historyItem.setStatusTime(6, timestamp);
        this.historyItem.setServerId(uid);

        this.closeCallback = onClose;
        // creationTime is the baseline for getDurationMs, which subtracts it from
        // encoderStartTime.
        this.creationTime = time.currentMillis();
    }

    /**
     * Hard cap on buffered chunks; onEncodedData checks it both before and after adding a frame.
     */
    private static final int maxBlockCount = 65536;

    private final NetworkCoreEnvironment networkEnvironment;
    private final Logger logger;
    private final Config config;
    private final Alerter alerter;
    private final Accounts accounts;
    private final MessageManager messageManager;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<PowerManager> powerManager;
    private final Lazy<AudioManager> audioManager;
    private final Lazy<ForegroundActivityTracker> foregroundTracker;
    private final UiManager uiManager;
    private final Crypto crypto;
    private final Time time;
    private final Lazy<PttBus> pttBus;
    private final Lazy<Recents> recents;
    private final Lazy<AnalyticsController> analytics;
    private final Lazy<FirebaseConfig> firebaseConfig;

    private Scheduler timer; // Background send timer.
    private Encoder encoder; // Audio encoder, available for active outgoing voice message only.
    private Vox vox; // Vox, if used.
    /**
     * Connect request for the current attempt; onConnected and onMessageResult accept results only
     * from this exact object, and switchToOfflineLocation replaces it.
     */
    private ConnectRequest pendingMessage;
    private String sessionId;
    /**
     * Statistics reset on the first chunk and reported by getPacketCount, getBitrate and toString.
     */
    private int packetCount;
    private int bitsPerSecond;
    private long creationTime;
    private long encoderStartTime;
    /**
     * Set by setMessageId and returned by getDuration; this class does not otherwise read it.
     */
    private long lastAckTime;
    private final ContactHistoryItem3 historyItem; // Corresponding history item, if any.
    /**
     * Each callback is invoked once by notifyCallbacks, with true after the start alert or false
     * on close, then dropped.
     */
    private final List<Function1<? super Boolean, Unit>> completionCallbacks = new ArrayList<>(); // Completion or error callbacks.
    private final WaitSignal waitSignal = new WaitSignal(); // Signaled when the message is canceled.
    /**
     * Invoked once by close and then cleared, so a second close cannot call it again.
     */
    private Function1<? super MessageOutContext, Unit> closeCallback;

    /**
     * True only for messages built by the history constructor.
     */
    private final boolean fromTunnel;
    private int sendIndex; // Index of the next chunk to send.
    private long audioStartTime; // Audio start time (recording began), or 0 if recording has not started yet.
    private long byteCount; // Total number of audio bytes in recorded voice message

    private final boolean agcEnabled;
    /**
     * Only set and read through setReady and isReady.
     */
    private boolean ready;
    private boolean recorderStarted; // Recorder has started.
    private boolean startPending; // Recording has started and is waiting to be connected.
    private boolean stopping; // Stop requested, send finish message when done sending data.
    private boolean finished; // Finished sending or canceled before connect, terminal state.
    private boolean closed;
    private boolean ackReceived;

    private AesKey key;
    private Encipher encipher;
    private boolean registered; // Added to active messages.

    private boolean audioFocusRequested; // Audio focus has been requested.
    private boolean audioHeld; // Audio routing is being held.
    /**
     * Audio focus uses its own lock, so focus changes do not wait on the message monitor;
     * isAudioHeld reads this holder, not audioHeld.
     */
    private final BooleanHolder focusHolder = new BooleanHolder();
    private boolean alertShown; // Alert was shown for the outgoing message.
    /**
     * Set by onComplete, releaseOnExit and setSuspended; isLive reads it.
     */
    private boolean suspended;

    private final PttButton button; // Button associated with the message.
    private final ActivationSource activationSource; // Message activation source.
    private final WearableItem wearable; // Wearable device associated with the message.
    private final String uid;
    private final String displayName;

    private final History history;
    private final String environmentName; // Network environment name at creation, compared to detect a changed environment.

    private OutgoingTunnel tunnel; // Tunnel, or null for regular message.
    /**
     * True for contacts chosen by isServerRoutedContact, or set by switchToOfflineLocation when
     * the message was already connected; it keeps hasPendingData true while a connection is still
     * being set up.
     */
    private boolean serverRouted;
    /**
     * Set for hidden channels; only startLowLatency reads it.
     */
    private boolean lowLatency;
    private boolean connected;
    private SocketSender connection; // Low latency connection handle.
    private boolean waiting = true; // Connection handling is in progress.
    /**
     * offline is set by switchToOfflineLocation; offlineSent also comes from onConnected. Either
     * one applies the offline duration limit in onEncodedData.
     */
    private boolean offline;
    private boolean offlineSent;
    /**
     * Makes the body of reportFailure run at most once per message.
     */
    private boolean cantSendNotified;
    /**
     * Copied from contact.isOwned(); changes how broken tunnels, sign-out and status downgrades
     * are handled.
     */
    private boolean channelOwned;
    /**
     * Set once a pause or end request succeeds; updateRecentStatus then reports 2 instead of 6 for
     * owned targets.
     */
    private boolean ended;
    private boolean historyStored; // Item details have been stored in history.
    private boolean cancelled;
    /**
     * Set to true by onEncoderStop and stopEncoder and cleared by close; isFinished2, isLive and
     * onConnected read it.
     */
    private boolean recording;

    /**
     * 0 is set by startMessage and startTunnel, 1 by startOffline and the offline switches, and 2
     * only by the history constructor.
     */
    private int state;
    /**
     * Defaults to a user stop; onEncodedData switches it to MAX_DURATION_EXCEEDED when a limit
     * halts recording.
     */
    private VoiceEndReason endReason = VoiceEndReason.USER_ENDED;

    /**
     * Each encoder failure stops recording with its own code (0 init, 1 start, 2 record, 3
     * device). That code is passed on to messageManager.onOutgoingError.
     */
    @Override
    public void onEncoderInitFailed(Encoder encoder) {
        stopEncoder(0);
    }

    @Override
    public void onEncoderStartFailed(Encoder encoder) {
        stopEncoder(1);
    }

    @Override
    public void onEncoderRecordFailed(Encoder encoder) {
        stopEncoder(2);
    }

    @Override
    public void onEncoderDeviceFailed(Encoder encoder) {
        stopEncoder(3);
    }

    /**
     * Generic encoder errors take no action; only the four specific failure callbacks above stop
     * recording.
     */
    @Override
    public void onEncoderError(Encoder encoder) {
    }

    /**
     * Marks the start as pending, then tries to start it; tryStartEncoder does nothing until the
     * message is connected or server routed.
     */
    @Override
    public void onEncoderStop(Encoder encoder) {
        synchronized (this) {
            startPending = true;
            recording = true;
        }
        tryStartEncoder();
    }

    /**
     * Detaches the encoder under the lock so a concurrent close cannot stop it a second time, then
     * stops it outside the lock. With no audio buffered it only sends the end request when
     * connected; otherwise it releases the audio hold and writes history. The failure code is
     * reported last.
     */
    private void stopEncoder(int code) {
        Encoder encoder;
        synchronized (this) {
            encoder = this.encoder;
            this.encoder = null;
        }
        if (encoder != null) {
            encoder.stop();
        }
        recording = true;
        if (chunks.isEmpty()) {
            if (connected) {
                finishSending();
            }
        } else {
            stopAndFlush();
        }
        messageManager.onOutgoingError(this, code);
    }

    @Override
    public void onEncodedData(Encoder encoder, byte[] packet, int offset, int length) {
        // Frames are taken while the message is live, and also after cancel or close once at least
        // one chunk is buffered.
        if ((!cancelled && !closed) || !chunks.isEmpty()) {
            boolean doStop;
            // A null packet or an out-of-range slice is dropped without stopping anything.
            if ((packet != null) && (offset >= 0) && (packet.length >= offset + length)) {
                doStop = false;
                // Tunnel broken?
                OutgoingTunnel t = tunnel;
                // A tunnel that can no longer send ends the message for non-owned targets. Owned
                // targets drop the tunnel, unregister if still in state 0, and continue in state
                // 1.
                if ((t != null) && !t.isReadyToSend()) {
                    if (!channelOwned) {
                        logger.info("Halting outgoing message due to broken tunnel");
                        doStop = true;
                    } else {
                        logger.info("Switching tunnel message to offline due to broken tunnel");
                        if ((state == 0) && registered) {
                            messageManager.resetIncoming();
                            registered = false;
                        }
                        state = 1;
                        contact.setBusy(false);
                        tunnel = null;
                    }
                }
                // Reached frame limit?
                int n = (chunks.size() + 1) * frameSize;
                if (!doStop) {
                    // These checks run before the frame is stored, so a frame that would reach a
                    // limit is never buffered.
                    if (chunks.size() >= maxBlockCount) {
                        logger.info("Reached limit of audio message size");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    } else if (n >= getDurationLimit()) {
                        logger.info("Reached server config limit of audio message duration");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    } else if (((state == 1) || offline || offlineSent) && (n > networkEnvironment.getOfflineMessageDuration())) {
                        logger.info("Reached limit of offline audio message duration");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    }
                }
                // Add block
                if (!doStop) {
                    // Chunks and the counters change under the lock that sendPendingBlocks and run
                    // use to read them.
                    synchronized (this) {
                        // Copies only the given slice, so the stored chunk does not share the
                        // caller's array.
                        byte[] data = CollectionUtils.newByteArray(length);
                        System.arraycopy(packet, offset, data, 0, length);
                        // The first frame creates the recents entry. A group's recipient count
                        // comes from the pending request, or 0 without one; any other contact
                        // counts as 1.
                        if (chunks.isEmpty()) {
                            ConnectRequest m = pendingMessage;
                            recents.get().addAudioMessage(
                                contact, historyItem.getFilePath(), historyItem.getHash(),
                                timestamp, historyItem.getText(), historyItem.getReviewer(),
                                historyItem.getSize(), contact.isGroup() ? ((m == null) ? 0 : m.getRecipientCount()) : 1, uid
                            );
                            if ((history != null) && history.isSyncing()) {
                                history.cancelItem(historyItem);
                            }
                            updateRecentStatus();
                        }

                        // The first frame back-dates audioStartTime by one frame so that frame's
                        // time is counted. Example: now 10000 and frameMs 60 give 9940.
                        long timeMs = time.currentMillis();
                        int frameMs = encoder.getBytesWritten();
                        if (chunks.isEmpty()) {
                            audioStartTime = timeMs - frameMs;
                            byteCount = 0;
                            bitsPerSecond = 0;
                            packetCount = 0;
                        }
                        byteCount += data.length;
                        packetCount++;
                        // Example: 10 chunks of 60 ms holding 3000 bytes give 3000 * 1000 / 600 =
                        // 5000 per second. toString multiplies this by 8.
                        long durationMs = (long) frameMs * (chunks.size() + 1); // ms
                        if (durationMs > 0) {
                            bitsPerSecond = (int) (byteCount * 1000 / durationMs);
                        }
                        // Keeps the tunnel alive and moves its retry offset to the index this
                        // chunk will take.
                        OutgoingTunnel tunnel = this.tunnel;
                        if (tunnel != null) {
                            tunnel.markActive();
                            tunnel.setRetryOffset(tunnel.getRetryDelay() + chunks.size());
                        }
                        chunks.add(data);
                    }

                    // Send chunks
                    if (connected || (connection != null)) {
                        sendPendingBlocks();
                    }

                    // Stop?
                    if (chunks.size() == maxBlockCount) {
                        logger.info("Reached limit of audio message size");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    } else if (frameSize + n > getDurationLimit()) {
                        logger.info("Reached server config limit of audio message duration");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    } else if (((state == 1) || offline || offlineSent) && (n + frameSize > networkEnvironment.getOfflineMessageDuration())) {
                        logger.info("Reached limit of offline audio message duration");
                        setEndReason(VoiceEndReason.MAX_DURATION_EXCEEDED);
                        doStop = true;
                    }
                }
                // Stop if needed
                if (doStop && !cancelled) {
                    cancelMessage();
                    if (this == messageManager.getOutgoingMessage()) {
                        messageManager.onDisconnect();
                    }
                }
            }
        }
    }

    /**
     * Starting is deferred until the message is connected or server routed; onConnected calls this
     * again when the connection arrives.
     */
    private void tryStartEncoder() {
        if (!connected && !serverRouted) {
            return;
        }
        startEncoderIfReady();
    }

    /**
     * In state 2 there is no encoder to start, so a pending start only launches the background
     * timer once connected. In the other states startPending clears only when an encoder exists,
     * so a later call can retry. The encoder start runs inside the manager's onOutgoingComplete
     * callback, which also records encoderStartTime.
     */
    private void startEncoderIfReady() {
        if (startPending) {
            if (this.state == 2) {
                if (this.connected) {
                    this.startPending = false;
                    startBackgroundTimer();
                }
            } else if (connected || serverRouted) {
                boolean apply;
                final Encoder encoder;
                synchronized (this) {
                    encoder = this.encoder;
                    apply = encoder != null;
                    if (apply) {
                        startPending = false;
                    }
                }
                if (apply) {
                    messageManager.onOutgoingComplete(this, () -> {
                        logger.info("(AUDIO) Starting encoder");
                        encoder.start();
                        encoderStartTime = time.currentMillis();
                        return Unit.INSTANCE;
                    });
                }
            }
        }
    }

    private boolean readAgcSetting() {
        return messageEnvironment.get().isAgcEnabled();
    }

    /**
     * Only an owned target whose history is syncing can move offline. State 0 drops any tunnel,
     * frees the contact and unregisters; the method returns true if the message is now in state 1,
     * whether it just switched or was already there.
     */
    public synchronized boolean switchToOffline() {
        if (channelOwned) {
            History history = this.history;
            if ((history != null) && history.isSyncing()) {
                if (state == 0) {
                    if (tunnel != null) {
                        tunnel = null;
                        logger.info("Switching tunnel message to offline due to client sign out");
                    } else {
                        logger.info("Switching message to offline due to client sign out");
                    }
                    state = 1;
                    contact.setBusy(false);
                    if (registered) {
                        messageManager.resetIncoming();
                        registered = false;
                    }
                    return true;
                } else if (state == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs once (guarded by stopping and closed) and acts only in states 0 and 2. It returns true
     * when it has taken over finalization, so callers such as run must not report again.
     * Unconnected and not waiting: finalize now, retrying server-routed messages. Tunnel: send a
     * pause request with the chunk count. Otherwise: send an end request unless nothing was ever
     * sent.
     */
    private boolean finishSending() {
        if (!stopping && !closed) {
            stopping = true;
            if ((state == 0) || (state == 2)) {
                // Nothing can be sent: no connection and no outstanding connect request.
                if (!connected && !waiting) {
                    finished = true;
                    if (serverRouted) {
                        scheduleRetry();
                    }
                    reportHistory();
                    messageManager.onReset();
                    return true;
                }

                SocketSender connection = this.connection;
                ConnectRequest pendingMessage = this.pendingMessage;
                OutgoingTunnel tunnel = this.tunnel;
                // Fields are copied before the asynchronous request, so later changes to them do
                // not alter what it sends.
                int chunks = this.chunks.size();
                if (tunnel != null) {
                    if (chunks > 0) {
                        // The stream id and tag come from the crypto key; the cast requires the
                        // tunnel to be a ChannelTunnel.
                        tunnel.setStreamId(crypto.getKeyId());
                        ((ChannelTunnel) tunnel).setTag(crypto.getAlgorithm());
                        final OutgoingTunnel tunnelRef = tunnel;
                        TunnelPauseRequest request = new TunnelPauseRequest(networkEnvironment, contact, tunnel.getTarget(),
                                tunnel.isResumable(), tunnel.getLabel(), tunnel.getServerId(), tunnel.getCodecId(), chunks) {
                            // For owned targets the message counts as ended as soon as the pause
                            // is sent, before the completion result.
                            @Override
                            public void onSent() {
                                if (channelOwned) {
                                    ended = true;
                                    updateRecentStatus();
                                }
                            }
                        };
                        // The contact stays busy for the whole request; each completion path
                        // clears it.
                        contact.setBusy(true);
                        final TunnelPauseRequest requestRef = request;
                        // Completion: failure resets the tunnel keep-alive and reports it with the
                        // lost-packets flag; success marks ended. Both paths then free the
                        // contact, report history and reset the manager.
                        request.start(() -> {
                            finished = true;
                            if (!requestRef.isSuccessful()) {
                                tunnelRef.resetKeepAlive();
                                reportFailure(requestRef.hasLostPackets());
                            } else {
                                ended = true;
                                updateRecentStatus();
                            }
                            contact.setBusy(false);
                            reportHistory();
                            messageManager.onReset();
                        });
                    } else {
                        finished = true;
                        reportHistory();
                        messageManager.onReset();
                    }
                } else {
                    // With neither a stream nor a connect request there is nothing to end on the
                    // server, so the message finishes locally as ended.
                    if ((connection == null) && (pendingMessage == null)) {
                        ended = true;
                        finished = true;
                        reportHistory();
                        messageManager.onReset();
                    } else {
                        MessageEnvironment environment = messageEnvironment.get();
                        if (state == 2) {
                            environment.logVoice(historyItem.getText(), "disconnecting", true, false);
                        }
                        EndMessageRequest request;
                        // A direct stream to a single contact is ended at the stream's address
                        // with the chunk count. Groups and requests without a stream use the
                        // pending request's locations, or an empty list.
                        if (!(connection == null) && !contact.isGroup()) {
                            request = new EndMessageRequest(networkEnvironment, contact, sequence, connection.getAddress(), connection.isTcp(), chunks, key);
                        } else {
                            request = new EndMessageRequest(networkEnvironment, contact, sequence,
                                    pendingMessage != null ? pendingMessage.getLocations() : new ArrayList<>(), key);
                        }
                        contact.setBusy(true);
                        final EndMessageRequest requestRef = request;
                        // On failure the contact's queue is flushed before the failure is
                        // reported. Both outcomes then free the contact, report history and reset
                        // the manager, as in the tunnel branch.
                        request.start(() -> {
                            finished = true;
                            if (!requestRef.isSuccessful()) {
                                messageManager.flushContact(contact);
                                if (state == 2) {
                                    environment.logVoice(historyItem.getText(), "failed to disconnect", true, true);
                                }
                                reportFailure(requestRef.hasLostPackets());
                            } else {
                                if (state == 2) {
                                    environment.logVoice(historyItem.getText(), "disconnected", true, false);
                                }
                                ended = true;
                                updateRecentStatus();
                            }
                            contact.setBusy(false);
                            reportHistory();
                            messageManager.onReset();
                        });
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * getTotalSize is sent as the bus event's type value. Analytics events also get whether the
     * app is in the background, whether the last account is a work account, and a channel's
     * emergency code.
     */
    private void reportMessageOut() {
        int messageType = getTotalSize();
        Contact contact = this.contact;
        if (contact != null) {
            String channelLabel = contact instanceof Channel ? messageEnvironment.get().getEmergencyCode((Channel) this.contact) : null;
            for (AnalyticsEvent event : MessageAnalyticsEvent.voiceSent(this, !foregroundTracker.get().isForeground(),
                    accounts.getLastAccount().isWork(), channelLabel)) {
                analytics.get().trackEvent(event);
            }
        }
        pttBus.get().post(new MessageActionEvent(MessageActionEvent.ActionType.ACTION_MESSAGE_OUT, messageType));
    }

    /**
     * Reports delivery analytics only for individual contacts whose history item size reads 2 or
     * 3. live comes from isCancelled, which is true while connected and not offline.
     */
    private void reportHistory() {
        if (contact != null) {
            if (!contact.isGroup()) {
                HistoryItem item = getHistoryItem();
                int status = item.getSize();
                if ((status == 2) || (status == 3)) {

                    boolean live = isCancelled();
                    // Elapsed seconds since the item was last modified, minus getPlayCount.
                    // Example: now 1000, modified at 940, play count 5 give 55.
                    int localStartToStopLength = (int)((time.currentSeconds() - item.getLastModified()) - item.getPlayCount());

                    for (AnalyticsEvent event : MessageAnalyticsEvent.messageDelivered(
                        contact,
                        1,
                        item.getEmergencyId(),
                        -1,
                        1,
                        live ? 1 : 0,
                        live ? 1 : 0,
                        localStartToStopLength
                    )) analytics.get().trackEvent(event);

                }
            }
        }
    }

    /**
     * Applies the same condition as reportFailure and runs later through the power manager.
     * Reachable contacts are reported as failures; others get status 1 in recents and history. It
     * does nothing if the network environment has changed since creation.
     */
    private void scheduleRetry() {
        if ((state != 0) || !connected || channelOwned) {
            powerManager.get().postNamed(() -> {
                if (!environmentName.equals(networkEnvironment.getNetworkId())) {
                    return;
                }
                Account account = accounts.getLastAccount();
                ContactList contacts = account.getContactList();
                Contact toCheck = contacts.findContact(contact);
                if ((toCheck != null) && toCheck.isReachable()) {
                    reportFailure(true);
                } else {
                    String id = historyItem.getText();
                    Recents recents = OutgoingMessage.this.recents.get();
                    Recent r = recents.findRecentByHistoryId(contact, id);
                    if (state == 2) {
                        messageEnvironment.get().logVoice(id, "failed (contact not found)", true, true);
                    }
                    long time = OutgoingMessage.this.time.currentSeconds();
                    if (r != null) {
                        recents.updateStatus(contact, id, 1, time);
                    }
                    History history = OutgoingMessage.this.history;
                    if (history != null) {
                        history.tryUpdateStatus(historyItem, 1, time);
                    }
                }
            }, "retry outgoing message");
        }
    }

    /**
     * Live messages without a uid use the config limit, overridden by a channel's positive
     * maximum. Otherwise the raw value is 0, which clampDuration turns into no limit. Example:
     * config 60 gives 60000 ms; a channel max of 30 gives 30000 ms; when not connected the result
     * is Integer.MAX_VALUE.
     */
    private int getDurationLimit() {
        int maxDuration;
        if (messageEnvironment.get().isConnected() && (uid == null)) {
            maxDuration = config.getIntSetting19().getValue();
            if (contact instanceof Channel) {
                int n = ((Channel) contact).getMaxDuration();
                if (n > 0) {
                    maxDuration = n;
                }
            }
        } else {
            maxDuration = 0;
        }
        return clampDuration(maxDuration);
    }

    private boolean isHiddenChannel(Contact c) {
        return (c instanceof Channel) && ((Channel) c).isHidden();
    }

    private boolean isFirebaseEnabled() {
        FirebaseConfig config = firebaseConfig.get();
        return config != null && config.isNoiseSuppressionEnabled();
    }

    /**
     * Both steps are idempotent, through audioHeld and historyStored, so close and cancelMessage
     * can both call this.
     */
    private void stopAndFlush() {
        releaseAudioHold();
        flushHistoryRecord();
    }

    /**
     * Stores the payload on the history item once, and never in state 2. Messages that have chunks
     * and are stopped while connected or server routed then report analytics. If history is
     * syncing and the contact is reachable, the item is cancelled, and in state 1 it is marked for
     * retry or added to the contact's history.
     */
    private void flushHistoryRecord() {
        if ((state != 2) && !historyStored) {
            historyStored = true;
            if (state == 1) {
                historyItem.setRead(false);
            }
            historyItem.setPayload(lastError, payload, chunks, frameSize);
            if (isFinished2() && !chunks.isEmpty()) {
                if ((history != null) && history.isSyncing()) {
                    String id = historyItem.getText();
                    Account account = accounts.getLastAccount();
                    ContactList contacts = account.getContactList();
                    Contact toCheck = contacts.findContact(contact);
                    if ((toCheck != null) && toCheck.isReachable()) {
                        history.cancelItem(historyItem);
                        if (state == 1) {
                            MessageEnvironment environment = messageEnvironment.get();
                            environment.logVoice(id, "can't send it this time", false, true);
                            // A message counts as delivered only if the server acknowledged it and
                            // the contact's status is 1; retry markers are skipped in that case.
                            boolean delivered = ackReceived && (toCheck.getStatus() == 1);
                            if (!delivered) {
                                Recents recents = this.recents.get();
                                Recent r = recents.findRecentByHistoryId(toCheck, id);
                                if (r != null) {
                                    recents.updateRetryState(toCheck, id, false);
                                }
                            }
                            boolean add = environment.getSettings().isAcknowledgeEnabled();
                            if (!delivered) {
                                history.updateItemRetryDelayed(historyItem, false, add);
                            }
                            if (add) {
                                toCheck.addHistoryItem(historyItem);
                            }
                        }
                    }
                }
                reportMessageOut();
            }
        }
    }

    /**
     * Sends up to two chunks per call in state 2 and one otherwise, so with one call per frame
     * period a state 2 message drains at about twice real time. Chunks are taken and encrypted
     * under the lock, then sent outside it. sendIndex advances before sending, so a chunk is never
     * taken twice.
     */
    private void sendPendingBlocks() {
        SocketSender sender = connection;
        if (sender != null) {
            for (int ii = 0; ii < ((state == 2) ? 2 : 1); ii++) {
                byte[] chunk;
                synchronized (this) {
                    if (hasPendingData() && (sendIndex < chunks.size())) {
                        chunk = chunks.get(sendIndex++);
                        Encipher encipher = this.encipher;
                        if (encipher != null) {
                            chunk = encipher.encrypt(chunk);
                        }
                    } else {
                        chunk = null;
                    }
                }
                if (chunk != null) {
                    sender.send(chunk);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Picks one status for both recents and history. State 2: 6 until connected, then 3, or 2
     * after the end for owned targets (6 before it). State 0 connected: 3, except owned targets
     * whose contact is not type 0 matching the account label, which use the same 2/6 rule.
     * Anything else: 6.
     */
    private void updateRecentStatus() {
        // Skip if the network environment has changed
        if (!environmentName.equals(networkEnvironment.getNetworkId())) {
            return;
        }
        int recentState;
        if (state == 2) {
            if (!connected) {
                recentState = 6;
            } else if (channelOwned) {
                recentState = ended ? 2 : 6;
            } else {
                recentState = 3;
            }
        } else if ((state == 0) && connected) {
            recentState = 3;
            if (channelOwned && (contact == null || contact.getType() != 0 || !contact.matchesLabel(accounts.getLastAccount().getDisplayLabel()))) {
                recentState = ended ? 2 : 6;
            }
            // An ended state 0 message is marked unread on its history item.
            if (ended) {
                historyItem.setRead(false);
            }
        } else {
            recentState = 6;
        }
        Recents recents = this.recents.get();
        Recent recent = recents.findRecentByHistoryId(contact, historyItem.getText());
        long time = this.time.currentSeconds();
        updateRecent(recent, recents, recentState, time);
        recordHistory(historyItem, recentState, time);
    }

    /**
     * Without a History object the status is written straight onto the item; otherwise it goes
     * through History, only when shouldUpdateStatus allows the change.
     */
    private void recordHistory(BaseHistoryItem historyItem, int state, long time) {
        History history = this.history;
        if (history == null) {
            historyItem.setStatusTime(state, time);
        } else if (shouldUpdateStatus(historyItem.getSize(), state)) {
            history.tryUpdateStatus(historyItem, state, time);
        }
    }

    private void updateRecent(Recent r, Recents recents, int state, long time) {
        if ((r != null) && shouldUpdateStatus(r.getState(), state)) {
            recents.updateStatus(contact, historyItem.getText(), state, time);
        }
    }

    /**
     * Refuses no-op changes and any change away from 4. Moving to 4 is always allowed; owned
     * targets never leave 3; moving to 3 is allowed; otherwise any change is allowed unless the
     * old status is 2. Example: 6 to 2 is true, 2 to 6 is false, and for an owned target 3 to 2 is
     * false.
     */
    private boolean shouldUpdateStatus(int oldState, int newState) {
        if ((oldState != newState) && (oldState != 4)) {
            if (newState == 4) {
                return true;
            }
            if ((oldState == 3) && channelOwned) {
                return false;
            }
            if (newState == 3) {
                return true;
            }
            return oldState != 2;
        }
        return false;
    }

    /**
     * Only logs: audio was buffered but the encoder reports it is not recording.
     */
    private void checkBlankRecording() {
        if (!chunks.isEmpty()) {
            Encoder encoder = this.encoder;
            if ((encoder != null) && !encoder.isRecording()) {
                logger.warn("(AUDIO) Recording is blank");
            }
        }
    }

    /**
     * Runs once and only with buffered chunks. It logs the failure, marks the item unread and,
     * outside a connected non-owned state 0 message, updates recents and history retry markers.
     * Some unanswered individual contacts trigger checkUser.
     */
    private void reportFailure(boolean failedToConnect) {
        if (!cantSendNotified && hasChunks()) {
            cantSendNotified = true;
            MessageEnvironment environment = messageEnvironment.get();
            environment.logVoice(historyItem.getText(), "can't send it this time", state == 2, true);
            historyItem.setRead(false);
            boolean add = environment.getSettings().isAcknowledgeEnabled();
            boolean sent = ackReceived && (contact.getStatus() == 1);
            if (((state != 0) || !connected || channelOwned)) {
                // Retry-delay flags are set only in state 2, and only when acknowledgements are
                // enabled.
                boolean updateRetryDelay = add && (state == 2);
                if (!sent) {
                    Recents recents = this.recents.get();
                    Recent r = recents.findRecentByHistoryId(contact, historyItem.getText());
                    // Recents already at 3 or 4 keep their status.
                    if ((r != null) && (r.getState() != 3) && (r.getState() != 4)) {
                        recents.updateRetryState(contact, historyItem.getText(), updateRetryDelay);
                    }
                }
                if ((history != null) && history.isSyncing() &&
                        (historyItem.getSize() != 3) &&
                        (historyItem.getSize() != 4)) {
                    if (!sent) {
                        history.updateItemRetryDelayed(historyItem, updateRetryDelay, add);
                    }
                    // The item joins the contact's history when acknowledgements are on and the
                    // message was acknowledged, or the contact is endpoint routed.
                    if (add && (sent || contact.isEndpointRouted())) {
                        contact.addHistoryItem(historyItem);
                    }
                }
            }

            if ((contact.getType() == 0) && !failedToConnect && !sent && add && !contact.isMuted()) {
                environment.checkUser(contact.getName());
            }
        }
    }

    /**
     * Background timer tick: sends the next chunks and, once nothing is pending, stops the timer
     * and ends the message. If finishSending took over, its request callback does the reporting;
     * otherwise the message is marked finished here and reports after the lock is released.
     */
    @Override
    public void run() {
        sendPendingBlocks();
        boolean finished;
        synchronized (this) {
            finished = !hasPendingData();
            if (finished) {
                if (state == 2) {
                    messageEnvironment.get().logVoice(historyItem.getText(), "done sending data", true, false);
                }
                if (timer != null) {
                    timer.stop();
                    timer = null;
                }
                if (finishSending()) {
                    finished = false;
                } else {
                    this.finished = true;
                }
            }
        }
        if (finished) {
            reportHistory();
            messageManager.onReset();
        }
    }

    /**
     * Qualifies in state 2, or in state 0 with data to send on a connection, or when server routed
     * and waiting. A server-routed message that is not yet connected returns true without a timer;
     * onConnected starts it later. The period is max(50, frameSize) ms: frameSize 20 gives 50, and
     * 60 gives 60.
     */
    public synchronized boolean startBackgroundTimer() {
        if ((state == 2) ||
                ((state == 0) &&
                        ((hasPendingData() && connected) ||
                                (serverRouted && waiting)))) {
            if (!serverRouted || connected) {
                if (timer == null) {
                    long n = Math.max(50, frameSize);
                    timer = new BackgroundTimer();
                    timer.schedule(n, this, "message out background");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs its teardown once. History is flushed and the final message attempted first. An
     * unconnected state 0 message with audio reports failure. Then the route callback, timer, vox
     * and connect request are released, the close and completion callbacks fire, and the flags
     * clear. Stopping the encoder and unregistering happen after the lock is released.
     */
    @Override
    public void close() {
        releaseAudioHold();
        Encoder encoder = null;
        boolean unregister = false;
        synchronized (this) {
            if (!closed) {
                historyItem.setRead(false);
                flushHistoryRecord();
                // The end request goes only to a message that is connecting or connected and not
                // already stopping.
                if (!stopping && (waiting || connected)) { // Try to send the final message
                    finishSending();
                }
                if (state == 0) {
                    contact.setBusy(false);
                    if (!connected && hasChunks()) {
                        reportFailure(false);
                    }
                }
                closed = true;
                AudioManager audioManager = this.audioManager.get();
                if (audioFocusRequested) {
                    audioFocusRequested = false;
                    audioManager.removeRouteCallback((Runnable) null);
                }
                if (timer != null) {
                    timer.stop();
                    timer = null;
                }
                encoder = this.encoder;
                this.encoder = null;
                if (vox != null) {
                    vox.reset();
                    vox = null;
                }
                if (pendingMessage != null) {
                    pendingMessage.cancel();
                    pendingMessage = null;
                }
                if (closeCallback != null) {
                    closeCallback.invoke(this);
                    closeCallback = null;
                }
                notifyCallbacks(false);
                startPending = false;
                waiting = false;
                recording = false;
                unregister = registered;
                registered = false;
            }
        }
        if (encoder != null) {
            encoder.stop();
        }
        if (unregister) {
            messageManager.resetIncoming();
        }
    }

    /**
     * True unless a stop is in progress on a connected, unfinished message outside state 1.
     */
    public boolean canFinish() {
        return !stopping || finished || !connected || (state == 1);
    }

    /**
     * Returns whether the server acknowledged the failed connect request, as recorded in
     * onMessageResult.
     */
    public boolean isEnabled() {
        return ackReceived;
    }

    /**
     * True once connection handling is over, the message is not connected (or is finished), and it
     * is not server routed unless cancelled.
     */
    @Override
    public boolean isStarted() {
        return !waiting && (!connected || finished) && (!serverRouted || cancelled);
    }

    @Override
    public long getDuration() {
        return lastAckTime;
    }

    /**
     * Callbacks added before close receive notifyCallbacks' result; after close the callback is
     * invoked at once with false.
     */
    @Override
    public void onStart(Function1<? super Boolean, Unit> callback) {
        boolean isClosed;
        synchronized (this) {
            isClosed = closed;
            if (!isClosed) {
                completionCallbacks.add(callback);
            }
        }
        if (isClosed) {
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * True once the encoder has stopped or failed (recording is set) while connected or server
     * routed.
     */
    @Override
    public boolean isFinished2() {
        return recording && (connected || serverRouted);
    }

    @Override
    public boolean isCancelled() {
        return connected && !offlineSent && !offline;
    }

    /**
     * Returns the attached encoder's frame size, or 0 once the encoder is detached.
     */
    @Override
    public int getSize() {
        Encoder encoder = this.encoder;
        return encoder != null ? encoder.getFrameSize() : 0;
    }

    /**
     * Returns the cancelled flag.
     */
    @Override
    public boolean isLocal() {
        return cancelled;
    }

    /**
     * Milliseconds since audioStartTime while an encoder is attached and audio has started, else
     * 0. onMessageResult passes it to the manager.
     */
    @Override
    public int getMessageId() {
        if (encoder != null && audioStartTime > 0) {
            return (int) (time.currentMillis() - audioStartTime);
        } else {
            return 0;
        }
    }

    /**
     * Stores the value that getDuration returns.
     */
    @Override
    public void setMessageId(long id) {
        lastAckTime = id;
    }

    @Override
    public VoiceEndReason getEndReason() {
        return endReason;
    }

    @Override
    public void setEndReason(VoiceEndReason endReason) {
        this.endReason = endReason;
    }

    @Override
    public HistoryItem getHistoryItem() {
        return historyItem;
    }

    /**
     * Matches the contact by matchesName and the subject against this message's text, with both
     * sides passed through nullToEmpty.
     */
    @Override
    public boolean isTargeting(Contact contact, String subject) {
        return contact != null && contact.matchesName(this.contact)
                && StringHelper.compareNullSafe((CharSequence) ImageUtils.nullToEmpty(subject),
                (CharSequence) ImageUtils.nullToEmpty(text)) == 0;
    }

    /**
     * A repeat call only retries the encoder start. The first call registers as listener and picks
     * the gain: the environment level, or 0 with AGC. Under the lock it stops if cancelled, then
     * feeds the vox buffer or sets the wearable device. recorderStarted is set before the cancel
     * check, so a cancelled message is not started later.
     */
    public void startRecorder() {
        if (recorderStarted) {
            tryStartEncoder();
            return;
        }
        final Encoder encoder = this.encoder;
        if (encoder != null) {
            recorderStarted = true;
            encoder.addListener(this);
            int gain;
            if (!agcEnabled) {
                gain = messageEnvironment.get().getGainLevel();
            } else {
                gain = 0;
            }
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                Vox vox = this.vox;
                if (vox != null) {
                    encoder.writeSamples(vox.getBuffer());
                } else {
                    encoder.setWearableDevice(wearable);
                }
            }
            if (encoder.start(gain, config.getBooleanSetting2().getValue().booleanValue())) {
                logger.info("(AUDIO) Recorder gain set to " + gain + " dB");
            }
        }
    }

    /**
     * Re-sends the message to the contact's fallback endpoint. This applies only to an open state
     * 0 message not yet sent offline, that is unconnected or has an owned contact, and whose audio
     * still fits the offline duration. The new request replaces and cancels the old one, and the
     * connection and sendIndex reset so every chunk is sent again from the start.
     */
    public void switchToOfflineLocation() {
        ConnectRequest p;
        synchronized (this) {
            if (!closed && !finished && !ended && !stopping && (state == 0) && !offline && !offlineSent) {
                if (!connected || contact.isOwned()) {
                    Endpoint e = contact.getFallbackPrimary();
                    if (e != null) {
                        // Proceeds for tunnel messages, for messages without a stream, or when the
                        // fallback is a different endpoint from the current stream's address.
                        if ((tunnel != null) || ((connection == null || !e.isSameEndpoint(connection.getAddress())))) {
                            int n = (chunks.size() + 1) * frameSize;
                            // Example: frameSize 60 with 49 chunks gives 3000 ms, allowed when the
                            // offline limit is 3000.
                            if (n <= networkEnvironment.getOfflineMessageDuration()) {
                                Account account = accounts.getLastAccount();
                                ContactList contacts = account.getContactList();
                                AccountDisplayText accountDisplayText = new AccountDisplayText(account, contacts);
                                Contact contact = this.contact;
                                int sequence = this.sequence;
                                String error = lastError;
                                Encipher encipher = this.encipher;
                                byte[] data;
                                // The initial payload is encrypted with the current key when one
                                // is set; chunks are encrypted later, when sendPendingBlocks sends
                                // them.
                                if ((encipher != null) && (payload != null)) {
                                    data = encipher.encrypt(payload);
                                } else {
                                    data = payload;
                                }
                                // The request's uid argument carries displayName.
                                String uid = displayName;
                                int frameSize = this.frameSize;
                                AesKey key = this.key;
                                String sid = sessionId;
                                String subject = this.text;
                                ChannelUser user = this.user;
                                String userName;
                                if (user != null) {
                                    userName = user.getName();
                                } else {
                                    userName = null;
                                }
                                long time = this.time.currentSeconds();
                                String channelName;
                                // Only unmuted type 0 contacts get the history item's text as
                                // channel name.
                                if ((contact.getType() == 0) && !contact.isMuted()) {
                                    channelName = historyItem.getText();
                                } else {
                                    channelName = null;
                                }
                                String messageId = historyItem.getEmergencyId();
                                p = new ConnectRequest(networkEnvironment, contact, sequence, error, data, uid, frameSize, key, sid, subject, userName, e, time, channelName, messageId, agcEnabled, accountDisplayText);
                                // If the request fails to build, the method returns and leaves the
                                // message unchanged.
                                if (!p.isFailed()) {
                                    boolean tunneled = this.tunnel != null;
                                    this.tunnel = null;
                                    ConnectRequest preceding = pendingMessage;
                                    pendingMessage = p;
                                    if (preceding != null) {
                                        preceding.cancel();
                                    }
                                    // A message that was already connected becomes server routed,
                                    // so hasPendingData keeps the timer path alive while the new
                                    // request connects.
                                    if (connected) {
                                        serverRouted = true;
                                    }
                                    connected = false;
                                    offlineSent = true;
                                    if (timer != null) {
                                        timer.stop();
                                        timer = null;
                                    }
                                    connection = null;
                                    sendIndex = 0;
                                    waiting = true;
                                    offline = true;
                                    logger.info("Switching a " + (tunneled ? "tunnel" : "") + " message [" + sequence + "] to " + contact + " offline location (" + e + ")");
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        // The request is started after the lock is released; its result comes back through
        // onMessageResult, which checks that it is still the pending request.
        p.start(powerManager.get().getRunner(), () -> onMessageResult(p));
    }

    /**
     * Sets up a regular state 0 message from the contact, subject, user, encoder, vox and connect
     * request. Frame size, codec name and initial payload are copied from the encoder. The contact
     * stays busy until the message finishes or closes. The manager's queue is flushed only on
     * first registration.
     */
    public void startMessage(Contact contact, String subject, ChannelUser user, Encoder encoder, Vox vox, ConnectRequest pending, String sid) {
        synchronized (this) {
            this.contact = contact;
            serverRouted = isServerRoutedContact(contact);
            lowLatency = isHiddenChannel(contact);
            channelOwned = contact.isOwned();
            // Admin-only channels that are not owner-only or read-only get the subject "admin"
            // when the caller gives neither a subject nor a user.
            if ((contact instanceof Channel) &&
                    ((Channel)contact).isAdminOnly() &&
                    !((Channel)contact).isOwnerOnly() &&
                    !((Channel)contact).isReadOnly() &&
                    ImageUtils.isNullOrEmpty((CharSequence) subject) &&
                    (user == null)) {
                setText("admin");
            } else {
                setText(subject);
            }
            setUser(user);
            this.encoder = encoder;
            this.vox = vox;
            this.pendingMessage = pending;
            this.sessionId = sid;
            tunnel = null;
            state = 0;
            this.contact.setBusy(true);
            historyItem.bindContact(contact, getText(), getUserName());
            frameSize = encoder.getBytesWritten();
            lastError = encoder.getName();
            payload = encoder.getEncodedData();
            if (!registered) {
                messageManager.flushQueue();
                registered = true;
            }
        }
    }

    /**
     * True for hidden channels, or unmuted type 0 contacts when history is available, and in both
     * cases only while the message manager is enabled.
     */
    private boolean isServerRoutedContact(Contact contact) {
        return (((contact instanceof Channel) && ((Channel) contact).isHidden()) ||
                ((history != null) && (contact.getType() == 0) && !contact.isMuted())) &&
                messageManager.isEnabled();
    }

    /**
     * Replaces the buffered chunks and marks a start as pending, so the next successful connect
     * starts sending. It sets no encoder, state or connection.
     */
    public synchronized void restoreMessage(Contact contact, int frameSize, List<byte[]> chunks, ConnectRequest pendingMessage) {
        this.contact = contact;
        this.pendingMessage = pendingMessage;
        this.channelOwned = contact != null && contact.isOwned();
        this.frameSize = frameSize;
        this.chunks.clear();
        this.chunks.addAll(chunks);
        this.startPending = true;
    }

    /**
     * Each key gets its own encipher from crypto; null turns encryption off. Chunks are encrypted
     * when sent, so a new key applies to every chunk not yet sent.
     */
    public synchronized void setKey(AesKey key) {
        this.key = key;
        if (key != null) {
            encipher = crypto.getEncipher();
            encipher.setKey(key);
        } else {
            encipher = null;
        }
    }

    /**
     * Accepts only the current pendingMessage; the start methods post calls with a null dialogue,
     * which match when pendingMessage is null. Waiting clears even after close. Only the first
     * connect of an open message opens a stream to the endpoint, continuing the sequence from an
     * earlier stream or the tunnel's retry delay.
     */
    public void onConnected(NetworkDialogue dialogue, Endpoint endpoint, boolean tcp, boolean offlineSent, long connectTime, String reviewer) {
        boolean connectedNow = false;
        synchronized (this) {
            ConnectRequest pending = this.pendingMessage;
            if (dialogue == pending) {
                // The reviewer is taken from the first connect that supplies one and never
                // overwrites an existing value.
                if ((dialogue != null) && (reviewer != null) && StringUtils.isNullOrEmpty((CharSequence) historyItem.getReviewer())) {
                    historyItem.setReviewer(reviewer);
                }
                waiting = false;
                if (!closed && !connected) {
                    connected = true;
                    this.offlineSent = offlineSent;
                    historyItem.setRecording(contact, connectTime);
                    if (state == 2) {
                        networkEnvironment.getMessageEnvironment().logVoice(historyItem.getText(), "connected", true, false);
                    }
                    if (!chunks.isEmpty()) {
                        updateRecentStatus();
                    }
                    if (endpoint != null) {
                        synchronized (this) {
                            int startSequence = 0;
                            SocketSender connection = this.connection;
                            if (connection != null) {
                                startSequence = connection.getSequence();
                            } else {
                                OutgoingTunnel tunnel = this.tunnel;
                                if (tunnel != null) {
                                    startSequence = tunnel.getRetryDelay();
                                }
                            }
                            this.connection = networkEnvironment.getServer().addStream(endpoint, sequence, frameSize, tcp);
                            this.connection.setSequence(startSequence);
                        }
                    }
                    connectedNow = true;
                }
            }
        }
        // After the lock is released the encoder start is attempted. The background timer starts
        // here only for server-routed messages whose encoder has already stopped.
        if (connectedNow) {
            tryStartEncoder();
            synchronized (this) {
                if (!recording || !serverRouted) {
                    return;
                }
            }
            startBackgroundTimer();
        }
    }

    /**
     * Results from a replaced request are ignored. On failure it stores whether the server
     * acknowledged the message, clears waiting, then schedules a retry in state 2 or finishes a
     * cancelled message, and flushes the contact. Every accepted result goes to the manager with
     * the elapsed audio time.
     */
    public void onMessageResult(ConnectRequest request) {
        if (request == pendingMessage) {
            if (!request.isSuccessful()) {
                // The assignment is intended: it stores the acknowledgement flag and tests it in
                // one step.
                if (ackReceived = request.isAcknowledged()) {
                    contact.onAcknowledged();
                }
                synchronized (this) {
                    waiting = false;
                }
                if (state == 2) {
                    scheduleRetry();
                } else if (cancelled) {
                    finishSending();
                }
                messageManager.flushContact(contact);
            }
            messageManager.onOutgoingResult(this, request.isSuccessful(), getMessageId());
            MessageEnvironment environment = messageEnvironment.get();
            // Failed requests that were not cancelled trigger checkUser for unmuted type 0
            // contacts.
            if ((contact.getType() == 0) && !contact.isMuted() && !request.isSuccessful() && !request.isCancelled()) {
                environment.checkUser(contact.getName());
            }
        }
    }

    /**
     * Sets up a state 1 message with no request, tunnel, text or user, and unregisters it. The
     * posted onConnected passes a null dialogue, which matches the null pendingMessage, marks the
     * message as sent offline and, without an endpoint, opens no stream.
     */
    public synchronized void startOffline(Contact contact, Encoder encoder) {
        this.contact = contact;
        setText((String) null);
        setUser((ChannelUser) null);
        this.encoder = encoder;
        pendingMessage = null;
        tunnel = null;
        state = 1;
        frameSize = encoder.getBytesWritten();
        lastError = encoder.getName();
        payload = encoder.getEncodedData();
        historyItem.bindContact(contact, getText(), getUserName());
        if (registered) {
            messageManager.resetIncoming();
            registered = false;
        }
        powerManager.get().postNamed(() -> onConnected(null, null, false, true, 0L, null), "tunnel connect success");
    }

    /**
     * Sets up a state 0 message over an existing tunnel. The tunnel's label and server id replace
     * the crypto values on the history item, and the tunnel is kept active. The posted onConnected
     * targets the tunnel's endpoint and passes isResumable as the tcp flag.
     */
    public synchronized void startTunnel(Contact contact, Encoder encoder, Vox vox, OutgoingTunnel tunnel, String sid) {
        this.contact = contact;
        this.channelOwned = (contact != null) && contact.isOwned();
        setText((String) null);
        setUser((ChannelUser) null);
        this.encoder = encoder;
        this.vox = vox;
        pendingMessage = null;
        sessionId = sid;
        this.tunnel = tunnel;
        state = 0;
        this.contact.setBusy(true);
        frameSize = encoder.getBytesWritten();
        lastError = encoder.getName();
        payload = encoder.getEncodedData();
        historyItem.setChannel(tunnel.getLabel());
        historyItem.setSid(tunnel.getServerId());
        historyItem.bindContact(contact, getText(), getUserName());
        this.tunnel.markActive();
        if (!registered) {
            messageManager.flushQueue();
            registered = true;
        }
        powerManager.get().postNamed(() -> onConnected(null, this.tunnel.getTarget(), tunnel.isResumable(), false, 0L, null), "tunnel connect success");
    }

    public boolean isTunneled() {
        return tunnel != null;
    }

    public boolean isServerRouted() {
        return serverRouted;
    }

    /**
     * True in state 1 or whenever no connection has been accepted.
     */
    public boolean isDisconnected() {
        return (state == 1) || !connected;
    }

    /**
     * Applies only without a wearable. The audioHeld flag pairs each acquirePtt with at most one
     * releasePtt.
     */
    public void holdAudio() {
        if (!hasNoWearable()) {
            return;
        }
        AudioManager audioManager = this.audioManager.get();
        synchronized (this) {
            if (audioHeld) {
                return;
            }
            audioHeld = true;
        }
        audioManager.acquirePtt();
    }

    public void releaseAudioHold() {
        AudioManager audioManager = this.audioManager.get();
        synchronized (this) {
            if (!audioHeld) {
                return;
            }
            audioHeld = false;
        }
        audioManager.releasePtt();
    }

    /**
     * Focus is acquired at most once until releaseAudioFocus resets the holder; with a wearable
     * nothing is acquired.
     */
    public void acquireAudioFocus() {
        if (!hasNoWearable()) {
            return;
        }
        AudioManager audioManager = this.audioManager.get();
        synchronized (focusHolder) {
            boolean activate = !focusHolder.getValue();
            if (activate) {
                audioManager.acquireFocus();
                focusHolder.setValue(true);
            }
        }
    }

    public void releaseAudioFocus() {
        AudioManager audioManager = this.audioManager.get();
        synchronized (focusHolder) {
            boolean release = focusHolder.getValue();
            if (release) {
                audioManager.releaseFocus();
                focusHolder.setValue(false);
            }
        }
    }

    /**
     * With a wearable the runnable runs at once. Otherwise audio is held, the first caller's
     * runnable becomes the route callback that close later removes, and later callers run
     * immediately.
     */
    public void runWhenAudioReady(Runnable runnable) {
        if (!hasNoWearable()) {
            Runner.runOn(runnable, null);
            return;
        }
        AudioManager audioManager = this.audioManager.get();
        holdAudio();
        boolean request;
        synchronized (this) {
            request = !audioFocusRequested;
            if (request) {
                audioFocusRequested = true;
            }
        }
        if (request) {
            audioManager.addRouteCallback(runnable);
            return;
        }
        Runner.runOn(runnable, null);
    }

    /**
     * Acquires focus, calls the alerter with this activation source, and marks the message
     * suspended.
     */
    public void releaseOnExit() {
        acquireAudioFocus();
        alerter.canPlayWithButton(null, activationSource);
        setSuspended(true);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getState() {
        return state;
    }

    /**
     * True once the encoder has stopped while connected or server routed, audio exists, and isLive
     * is false.
     */
    public boolean isReadyToSend() {
        return isFinished2() && hasChunks() && !isLive();
    }

    /**
     * Example: created at 1000 and encoder started at 1350 give 350. Before the encoder starts the
     * result is -creationTime; in the history constructor creationTime is 0.
     */
    public long getDurationMs() {
        return encoderStartTime - creationTime;
    }

    /**
     * False only when the encoder has stopped, the message is suspended, and it is not waiting on
     * a non-server-routed connection.
     */
    @Override
    public synchronized boolean isLive() {
        return (waiting && !serverRouted) || !recording || !suspended;
    }

    public boolean hasNoWearable() {
        return wearable == null;
    }

    @Override
    public ActivationSource getButtonType() {
        return activationSource;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public int getBitrate() {
        return bitsPerSecond;
    }

    /**
     * Only hidden channels without a stream open a TCP stream to the contact's effective primary
     * endpoint, continuing the sequence from the tunnel's retry delay. It does nothing if no
     * endpoint exists.
     */
    public void startLowLatency(Contact contact) {
        synchronized (this) {
            if (lowLatency && (connection == null)) {
                Endpoint e = contact.getEffectivePrimary();
                if (e != null) {
                    logger.info("(MESSAGE) Starting low latency message to " + contact + " at " + e);
                    SocketSender sender = connection = networkEnvironment.getServer().addStream(e, sequence, frameSize, true);
                    OutgoingTunnel tunnel = this.tunnel;
                    sender.setSequence((tunnel != null) ? tunnel.getRetryDelay() : 0);
                } else {
                    logger.info("(MESSAGE) Unable to start low latency message to " + contact + ": No locations available");
                }
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAlertShown() {
        return alertShown;
    }

    /**
     * Only the first call runs the start alert; later calls just suspend. A vox start with the mic
     * disabled skips the alert and completes at once. Otherwise focus is acquired and the CTS
     * alert plays, and completion waits for onAlertStopped.
     */
    @Override
    public void onComplete(Function0<Unit> callback) {
        if (alertShown) {
            setSuspended(true);
            return;
        }
        alertShown = true;
        if ((getButtonType() == ActivationSource.Vox) && !uiManager.isMicEnabled()) {
            setSuspended(true);
            callback.invoke();
            notifyCallbacks(true);
        } else {
            acquireAudioFocus();
            AlerterEvents alertCallback = new AlerterEvents() {
                @Override
                public void onAlertStarted(Alerter manager) {
                }

                @Override
                public void onAlertStopped(Alerter manager) {
                    callback.invoke();
                    OutgoingMessage.this.setSuspended(true);
                    OutgoingMessage.this.notifyCallbacks(true);
                }
            };
            alerter.playCtsAlert(getEvents(), activationSource, alertCallback);
        }
    }

    public void setSuspended(boolean value) {
        suspended = value;
    }

    /**
     * Callbacks run under the lock and the list is cleared, so each one fires at most once.
     */
    private void notifyCallbacks(boolean complete) {
        synchronized (this) {
            for (Function1<? super Boolean, Unit> callback : completionCallbacks) {
                callback.invoke(complete);
            }
            completionCallbacks.clear();
        }
    }

    /**
     * With an encoder attached and no cancel it shows codec details; otherwise it shows the
     * recorded statistics.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (encipher != null) {
            sb.append("encrypted ");
        } else {
            sb.append("unencrypted ");
        }
        if (tunnel != null) {
            sb.append("tunneled ");
        }
        if (vox != null) {
            sb.append("vox ");
        }
        sb.append("message out [").append(sequence).append("] to ");
        sb.append(contact);
        if (!ImageUtils.isNullOrEmpty((CharSequence) text)) {
            sb.append("/").append(text);
        }
        if (user != null) {
            sb.append("/").append(user);
        }
        if (encoder != null && !cancelled) {
            sb.append(" (").append(encoder.getName()).append(", ").append(encoder.getChannelCount())
                .append(" Hz, ").append(encoder.getEncodedFrameCount()).append(" packets/second");
            if (agcEnabled) {
                sb.append(", agc");
            }
            if (config.getBooleanSetting1().getValue() || isFirebaseEnabled()) {
                sb.append(", denoise");
            }
            if (!StringUtils.isNullOrEmpty((CharSequence) displayName)) {
                sb.append(", ").append(displayName);
            }
            sb.append(")");
        } else {
            sb.append(" (").append(getBitrate() * 8).append(" bps, ").append(getPacketCount()).append(" packets)");
        }
        return sb.toString();
    }

    public WaitSignal getEvents() {
        return waitSignal;
    }

    /**
     * Stops the encoder but leaves it attached, and cancels the connect request only if the
     * message is neither connected nor server routed. A waiting message with no audio, or one with
     * nothing left to send, finishes now; otherwise run finishes it after the buffered chunks
     * drain. History flush and audio release come last.
     */
    public void cancelMessage() {
        checkBlankRecording();
        waitSignal.signalAndNotify();

        synchronized (this) {
            cancelled = true;
        }
        historyItem.setRead(false);
        Encoder encoder = this.encoder;
        if (encoder != null) {
            encoder.stop();
        }

        if (!connected && !serverRouted) {
            ConnectRequest pendingMessage = this.pendingMessage;
            if (pendingMessage != null) {
                pendingMessage.cancel();
            }
        }

        // Is all finished?
        synchronized (this) {
            // Waiting clears only after finishSending, so finishSending still sees a message whose
            // connect is in progress.
            if (waiting) {
                if (!hasChunks()) {
                    finishSending();
                    waiting = false;
                }
            } else if (!hasPendingData()) {
                finishSending();
            }
        }

        stopAndFlush();
        releaseAudioFocus();
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public WearableItem getWearable() {
        return wearable;
    }

    public SocketSender getConnection() {
        return connection;
    }

    public Encipher getEncipher() {
        return encipher;
    }

    @Override
    public PttButton getButton() {
        return button;
    }

    /**
     * Reports the focus holder, not the audioHeld flag that holdAudio sets.
     */
    public boolean isAudioHeld() {
        synchronized (focusHolder) {
            return focusHolder.getValue();
        }
    }

    public boolean isAgcEnabled() {
        return this.agcEnabled;
    }

    /**
     * Returns the offline flag set by switchToOfflineLocation.
     */
    public boolean isVoxEnabled() {
        return offline;
    }

    public String getEmergencyId() {
        return historyItem.getEmergencyId();
    }

    /**
     * Server-routed messages count as pending while a connection is being set up or a stream
     * exists, unless cancelled; otherwise data is pending only when a stream exists and sendIndex
     * has not reached the chunk count. Example: server routed, waiting, no stream, not cancelled
     * gives true, so run keeps ticking.
     */
    public boolean hasPendingData() {
        if (serverRouted) {
            SocketSender connection = this.connection;
            if (((connection == null) && !waiting) || cancelled) {
                return (connection != null) && (sendIndex >= 0) && (sendIndex < this.chunks.size());
            }
            return true;
        }
        return (connection != null) && (sendIndex >= 0) && (sendIndex < this.chunks.size());
    }

    public boolean isFromTunnel() {
        return fromTunnel;
    }

    /**
     * Converts seconds to ms and treats zero or negative as no limit. Example: 45 gives 45000 and
     * 0 gives Integer.MAX_VALUE.
     */
    private static int clampDuration(int seconds) {
        if (seconds <= 0) {
            return Integer.MAX_VALUE;
        }
        return seconds * 1000;
    }

    /**
     * Builds a state 2 message around an existing history item, with activation source History and
     * no wearable, button or uid. creationTime and timestamp are not set here, and chunks come
     * later through restoreMessage.
     */
    public OutgoingMessage(
        NetworkCoreEnvironment networkEnvironment, ContactHistoryItem3 historyItem, String displayName,
        Function1<? super MessageOutContext, Unit> onClose, History history,
        Logger logger, Config config, Alerter alerter, Accounts accounts,
        MessageManager messageManager, Lazy<MessageEnvironment> messageEnvironment,
        Lazy<PowerManager> powerManager, Lazy<AudioManager> audioManager, Lazy<ForegroundActivityTracker> foregroundTracker,
        UiManager uiManager, Crypto crypto, Time time, Lazy<PttBus> pttBus,
        Lazy<Recents> recents, Lazy<AnalyticsController> analytics,
        Lazy<FirebaseConfig> firebaseConfig
    ) {
        this.networkEnvironment = networkEnvironment;
        this.logger = logger;
        this.config = config;
        this.alerter = alerter;
        this.accounts = accounts;
        this.messageManager = messageManager;
        this.messageEnvironment = messageEnvironment;
        this.powerManager = powerManager;
        this.audioManager = audioManager;
        this.foregroundTracker = foregroundTracker;
        this.uiManager = uiManager;
        this.crypto = crypto;
        this.time = time;
        this.pttBus = pttBus;
        this.recents = recents;
        this.analytics = analytics;
        this.firebaseConfig = firebaseConfig;

        this.agcEnabled = readAgcSetting();
        this.fromTunnel = true;

        this.wearable = null;
        this.activationSource = ActivationSource.History;
        this.button = null;
        this.uid = null;
        this.displayName = displayName;
        this.state = 2;

        this.history = history;
        this.environmentName = networkEnvironment.getNetworkId();

        this.historyItem = historyItem;

        this.closeCallback = onClose;
    }

}
