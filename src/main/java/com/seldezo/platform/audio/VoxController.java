/*
 * Voice-activated capture: a recorder feeds sample buffers to onRecorderSamples, which cuts them
 * into fixed-size frames, scores each frame with WebRtcVad and Rnn, and reports every frame
 * through onAudioData. In Autonomous mode, while the listener refuses voice, frames accumulate in
 * pending until shouldStartMessage fires onMessageReady, and getBuffer hands that audio over.
 * Otherwise quiet time and interruption counts drive shouldEndSpeech and onSpeechEnded. start,
 * startContact and startSingleMessage set up the recorder, detectors and thresholds and register a
 * route callback that configures the recorder, and stop undoes all of it. The lock guards the
 * recorder and capture state shared between recorder callbacks, route callbacks and the public
 * methods.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.config.Config;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ArrayUtils2;
import com.seldezo.util.Time;

import javax.inject.Inject;

import kotlin.Unit;

public class VoxController implements Vox, RecorderEvents {
    /**
     * In Autonomous, audio is buffered until activation; in SingleMessageCapture, onRecorderReady
     * asks the listener before starting the recorder, and speech ends on silence or length.
     */
    public enum VoxMode {
        Autonomous,
        SingleMessageCapture
    }

    private static final int BASE_DURATION_MS = 100; // The default frame duration in milliseconds.
    private static final int DEFAULT_MIN_DURATION_MS = 2000; // The default minimal duration.

    private final Logger logger;
    private final Time time;
    private final MessageManager messageManager;
    private final AudioManager audioManager;
    private final Alerter alerter;
    private final Config config;

    /**
     * Listener for the current session; each use reads it into a local first, so the null check
     * and the call use the same reference.
     */
    private VoxEvents events;
    private VoxMode mode;
    /**
     * Current recorder. Callbacks from any other recorder are ignored by the identity checks in
     * onRecorderReady and the route callbacks, and while it is null onRecorderSamples returns at
     * once.
     */
    private Recorder recorder;
    /**
     * Set only by startCapture and nulled by stop; start does not touch it.
     */
    private Encoder encoder;
    /**
     * Guards the recorder, frame buffer, detectors and pending audio across recorder callbacks,
     * route callbacks, stop and getBuffer.
     */
    private final Object lock = new Object();

    /**
     * Created per session and closed and nulled in stop; when either detector is null, its frame
     * score is 0, so no frame counts as voice.
     */
    private Rnn noiseSuppressor;
    private WebRtcVad vad;

    // Capture
    private int channelCount;
    /**
     * Samples per frame: a duration times the integer quotient channelCount/1000, e.g. 16000 gives
     * 16, and with start's 100 ms that is 1600 samples.
     */
    private int frameSize;
    /**
     * Holds one frame; bufferPos is the next write index, reaching frameSize triggers frame
     * processing, and clearBuffer then zeroes it.
     */
    private short[] buffer;
    private int bufferPos;

    // Detection
    private float energyThreshold;
    /**
     * For quiet timing a frame counts as loud only if it is voiced and its level exceeds this;
     * shouldStartMessage also needs peakLevel to reach it.
     */
    private int levelThreshold;
    /**
     * Milliseconds that must pass after the first buffered frame before an Autonomous message
     * starts; it also scales maxSilentFrames.
     */
    private int activationTimeMs;
    /**
     * Quiet milliseconds after which shouldEndSpeech reports the end of speech.
     */
    private int deactivationTimeMs;
    /**
     * Incremented only when quiet time was already running; once non-zero, totalMs starts counting
     * and the minDurationMs wait no longer applies.
     */
    private int interruptions; // Number of times a quiet interval was interrupted by a loud frame.

    // Audio routing
    private boolean routeCallbackAdded;

    // -------------------------------------------------------------------------
    // VoxController constructor
    // -------------------------------------------------------------------------
    @Inject
    public VoxController(Logger logger, Time time, MessageManager messageManager, AudioManager audioManager, Alerter alerter, Config config) {
        this.logger = logger;
        this.time = time;
        this.messageManager = messageManager;
        this.audioManager = audioManager;
        this.alerter = alerter;
        this.config = config;
    }

    // -------------------------------------------------------------------------
    // RecorderEvents interface
    // -------------------------------------------------------------------------
    @Override
    public void onRecorderStart(Recorder recorder) {
        // Recorder start, resume and stop each tear the session down through stop and then report
        // onSilence.
        stopAndNotifySilence();
    }

    /**
     * Pause and error are ignored here.
     */
    @Override
    public void onRecorderPause(Recorder recorder) {
    }

    @Override
    public void onRecorderResume(Recorder recorder) {
        stopAndNotifySilence();
    }

    @Override
    public void onRecorderStop(Recorder recorder) {
        stopAndNotifySilence();
    }

    @Override
    public void onRecorderError(Recorder recorder) {
    }

    /**
     * Reports the largest int as the buffer size to the recorder.
     */
    @Override
    public int getBufferSize(Recorder recorder) {
        return Integer.MAX_VALUE;
    }

    /**
     * Acts only when the ready recorder is still the current one and a listener is set. In
     * SingleMessageCapture the listener decides through onMessageReady: on true the recorder
     * starts and onRecordingStarted fires, and on false the encoder is stopped and the session
     * torn down, both under the lock. Autonomous starts the recorder at once.
     */
    @Override
    public void onRecorderReady(Recorder recorder, int value) {
        VoxEvents events = this.events;
        if (this.recorder == recorder && events != null) {
            VoxMode mode = this.mode;
            if (mode == VoxMode.SingleMessageCapture) {
                events.onMessageReady(this, started -> {
                    synchronized (lock) {
                        if (started) {
                            logger.info("(VOX) Started a message");
                            recorder.start();
                            events.onRecordingStarted(this);
                        } else {
                            logger.error("(VOX) Failed to start a message");
                            Encoder encoder = this.encoder;
                            if (encoder != null) {
                                encoder.stop();
                            }
                            stop();
                        }
                    }
                    // The callback is a Kotlin function type, so it must return Unit.
                    return Unit.INSTANCE;
                });
                return;
            }
            if (mode == VoxMode.Autonomous) {
                recorder.start();
                logger.info("(VOX) Started monitoring");
                events.onRecordingStarted(this);
            }
        }
    }

    /**
     * ready and end are decided under the lock, but the matching events fire only after it is
     * released.
     */
    @Override
    public void onRecorderSamples(Recorder recorder, short[] buffer) {
        boolean ready = false;
        boolean end = false;
        synchronized (lock) {
            if (!hasRecorder()) {
                return;
            }
            if (mode == VoxMode.Autonomous) {
                // While an alert plays, the button is inactive or a message is incoming, a
                // message can't start. Buffered audio is dropped so stale audio never opens a
                // later message.
                if (alerter.isAlertPlaying()
                    || (!messageManager.isButtonActive((ActivationSource) null)) || (messageManager.getIncomingMessage() != null)) {
                    // A message can't be started now, drop the captured audio.
                    clearBuffer();
                    // Also forgets the activation start time, silent count, peak level and pending
                    // audio.
                    resetCapture();
                    return;
                }
            }
            // Split the incoming buffer into frames.
            for (int i = 0; i < buffer.length; i++) {
                this.buffer[bufferPos] = buffer[i];
                bufferPos++;
                // A full frame: score it, report it, then either buffer it for activation or track
                // speech timing.
                if (bufferPos == frameSize) {
                    // A frame is voice only if WebRtcVad gives a positive state and the Rnn score
                    // is above energyThreshold.
                    int vadState = vad != null ? vad.processFrame(this.buffer, channelCount) : 0;
                    float p = noiseSuppressor != null ? noiseSuppressor.measureVoiceActivity(this.buffer) : 0f;
                    boolean voice = (vadState > 0) && (p > energyThreshold);
                    int level = recorder.getChannelCount();
                    VoxEvents events = this.events;
                    if (events != null) {
                        // onAudioData runs while the lock is held and gets the shared frame array,
                        // which clearBuffer zeroes right after.
                        events.onAudioData(this, this.buffer, voice, level);
                    }
                    // Autonomous with voice refused: frames go to pending. silentFrames counts
                    // quiet frames since the last reset and is not reset by voiced frames, so with
                    // maxSilentFrames 3 the fourth quiet frame drops everything.
                    if ((mode == VoxMode.Autonomous) && (!isVoiceAllowed())) {
                        if (!voice) {
                            silentFrames++;
                        }
                        if (!voice && silentFrames > maxSilentFrames) {
                            resetCapture();
                        } else {
                            // startTime marks the first buffered frame; shouldStartMessage
                            // measures the activation delay from it.
                            if (startTime == 0) {
                                startTime = time.currentMillis();
                            }
                            peakLevel = Math.max(peakLevel, level);
                            if (pending == null) {
                                pending = new short[0];
                            }
                            this.pending = ArrayUtils2.concat(pending, this.buffer);
                            // On activation the samples after this frame in the incoming buffer
                            // are appended too, and the loop stops.
                            if (shouldStartMessage()) {
                                ready = true;
                                pending = ArrayUtils2.concat(pending, ArrayUtils2.copyOfRange(buffer, i + 1, buffer.length - i - 1));
                            }
                        }
                    } else {
                        // Frame length in ms is samples*1000/channelCount, e.g. 1600 samples at
                        // 16000 gives 100.
                        final long frameMs = (((long) bufferPos) * 1000L) / ((long) channelCount);
                        // A loud voiced frame ends a quiet run, and if quiet time had started,
                        // that counts as an interruption.
                        if (voice && (level > levelThreshold)) {
                            if (quietMs > 0) {
                                interruptions++;
                            }
                            quietMs = 0;
                        } else {
                            quietMs += frameMs;
                        }
                        // totalMs grows only after the first interruption.
                        if (interruptions > 0) {
                            totalMs += frameMs;
                        }
                        if (shouldEndSpeech()) {
                            end = true;
                        }
                    }
                    clearBuffer();
                    // Breaking drops the rest of this buffer, apart from samples already appended
                    // to pending on activation.
                    if (ready || end) {
                        break; // Stop capturing.
                    }
                }
            }
        }
        VoxEvents events = this.events;
        if (events != null) {
            if (ready) {
                // totalMs is cleared before onMessageReady is called, here with a null callback.
                totalMs = 0;
                events.onMessageReady(this, null);
                return;
            }
            if (end) {
                events.onSpeechEnded(this);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Vox interface
    // -------------------------------------------------------------------------
    @Override
    public void start(int channelCount, int minDurationMs, int silenceTimeMs, int durationMs, VoxEvents events) {
        // Starts a single-message capture with its own VoxRecorder and a fixed sensitivity of 3,
        // using the caller's minimum, silence and maximum durations. Mode, counters and events are
        // assigned before the lock is taken.
        mode = VoxMode.SingleMessageCapture;
        quietMs = 0;
        totalMs = 0;
        interruptions = 0;
        this.events = events;
        synchronized (lock) {
            final VoxRecorder recorder = new VoxRecorder();
            recorder.setLogger(logger);
            recorder.setEventListener(this);
            this.recorder = recorder;

            this.channelCount = channelCount;
            this.frameSize = BASE_DURATION_MS * (channelCount / 1000);
            buffer = new short[frameSize];

            noiseSuppressor = new Rnn(channelCount);
            vad = new WebRtcVad();

            final int voxSensitivity = 3;
            energyThreshold = VoxSensitivity.getEnergyThreshold(voxSensitivity);
            levelThreshold = VoxSensitivity.getLevelThreshold(voxSensitivity);
            // voxActivationTime goes through ImageUtils.clampSize with bounds BASE_DURATION_MS and
            // Integer.MAX_VALUE; silenceTimeMs gets the same bounds below.
            this.activationTimeMs = ImageUtils.clampSize(config.getEntryInt("voxActivationTime"), BASE_DURATION_MS, Integer.MAX_VALUE);

            this.minDurationMs = minDurationMs;
            maxDurationMs = durationMs;
            deactivationTimeMs = ImageUtils.clampSize(silenceTimeMs, BASE_DURATION_MS, Integer.MAX_VALUE);
            // The non-silent share of the activation frames, truncated: activationTimeMs 550 gives
            // 550/100 = 5 frames, and a silence ratio of 0.4 gives (int)(0.6*5) = 3.
            maxSilentFrames = (int) ((1.0 - VoxSensitivity.getSilenceRatio(voxSensitivity)) * (this.activationTimeMs / BASE_DURATION_MS));

            vad.setMode2(config.getEntryInt("voxVoiceTailoring"));

            // The callback captures this recorder, so after stop or a newer session it configures
            // nothing.
            final Runnable callback = () -> {
                // Configure the recorder only if it is still the current one.
                synchronized (lock) {
                    if (this.recorder == recorder) {
                        recorder.configure(channelCount, frameSize, true, false, false);
                    }
                }
            };
            // routeCallbackAdded pairs this acquirePtt with exactly one releasePtt in stop.
            routeCallbackAdded = true;
            audioManager.acquirePtt();
            audioManager.addRouteCallback(callback);
        }
    }

    @Override
    public void startContact(Contact contact, VoxEvents events) {
        startCapture(contact, VoxMode.Autonomous, events);
    }

    @Override
    public void startSingleMessage(Contact contact, VoxEvents events) {
        startCapture(contact, VoxMode.SingleMessageCapture, events);
    }

    /**
     * In Autonomous mode stop does nothing when there is no recorder or the listener allows voice.
     * Otherwise it releases routing and PTT once, stops the recorder, clears all capture state and
     * closes both detectors.
     */
    @Override
    public void stop() {
        synchronized (lock) {
            if ((mode == VoxMode.Autonomous) && (!hasRecorder() || isVoiceAllowed())) {
                return;
            }
            if (routeCallbackAdded) {
                routeCallbackAdded = false;
                audioManager.removeRouteCallback((Runnable) null);
                audioManager.releasePtt();
            }
            Recorder recorder = this.recorder;
            if (recorder != null) {
                recorder.stop();
                // With the recorder nulled, later onRecorderSamples calls return early and route
                // callbacks skip configure.
                this.recorder = null;
                logger.info("(VOX) Stopped");
            }
            encoder = null;
            channelCount = 0;
            buffer = null;
            frameSize = 0;
            bufferPos = 0;
            maxSilentFrames = 0;
            quietMs = 0;
            totalMs = 0;
            interruptions = 0;
            resetCapture();
            if (noiseSuppressor != null) {
                noiseSuppressor.close();
                noiseSuppressor = null;
            }
            if (vad != null) {
                vad.close();
                vad = null;
            }
        }
    }

    /**
     * Returns channelCount, which is 0 after stop.
     */
    @Override
    public int getState() {
        return channelCount;
    }

    @Override
    public Encoder getEncoder() {
        return encoder;
    }

    /**
     * Hands off pending audio once: the field is cleared under the lock, so the next call returns
     * null until more frames are buffered.
     */
    @Override
    public short[] getBuffer() {
        short[] temp;
        synchronized (lock) {
            temp = pending;
            pending = null;
        }
        return temp;
    }

    /**
     * Only reports onSpeechEnded; no state is cleared.
     */
    @Override
    public void reset() {
        VoxEvents events = this.events;
        if (events != null) {
            events.onSpeechEnded(this);
        }
    }

    // -------------------------------------------------------------------------
    // VoxController implementation
    // -------------------------------------------------------------------------
    private boolean hasRecorder() {
        return recorder != null;
    }

    /**
     * Voice is allowed only if a listener exists and agrees; with no listener, Autonomous frames
     * are buffered.
     */
    private boolean isVoiceAllowed() {
        VoxEvents events = this.events;
        return (events != null) && events.isVoiceAllowed(this);
    }

    private void clearBuffer() {
        ArrayUtils2.fill(this.buffer, (short) 0);
        bufferPos = 0;
    }

    private void stopAndNotifySilence() {
        stop();
        notifySilence();
    }

    private void notifySilence() {
        VoxEvents events = this.events;
        if (events != null) {
            events.onSilence(this);
        }
    }

    /**
     * Shared setup for startContact and startSingleMessage. Mode, counters and events are assigned
     * before the lock, so they change even when a session already exists and the call returns
     * early; a null encoder from createEncoder likewise leaves no recorder set.
     */
    private void startCapture(Contact contact, VoxMode mode, VoxEvents events) {
        this.mode = mode;
        quietMs = 0;
        totalMs = 0;
        interruptions = 0;
        this.events = events;
        synchronized (lock) {
            if (hasRecorder()) {
                return;
            }
            Encoder encoder = messageManager.createEncoder(contact, !contact.isChannel());
            if (encoder == null) {
                return;
            }
            this.encoder = encoder;
            final Recorder recorder = encoder.getRecorder();
            recorder.setEventListener(this);
            this.recorder = recorder;

            final int channelCount = encoder.getChannelCount();
            this.channelCount = channelCount;
            // Frame size uses the encoder's buffer size in place of BASE_DURATION_MS, e.g. 20 at
            // 16000 gives 20*16 = 320 samples.
            this.frameSize = encoder.getBufferSize() * (channelCount / 1000);
            this.buffer = new short[frameSize];

            this.noiseSuppressor = new Rnn(channelCount);
            this.vad = new WebRtcVad();

            int voxSensitivity = config.getEntryInt("voxSensitivity");
            energyThreshold = VoxSensitivity.getEnergyThreshold(voxSensitivity);
            levelThreshold = VoxSensitivity.getLevelThreshold(voxSensitivity);
            activationTimeMs = ImageUtils.clampSize(config.getEntryInt("voxActivationTime"), BASE_DURATION_MS, Integer.MAX_VALUE);
            // Contacts get a fixed 2000 ms minimum and no maximum, since a maxDurationMs of 0
            // skips the length check in shouldEndSpeech.
            minDurationMs = DEFAULT_MIN_DURATION_MS;
            maxDurationMs = 0;
            deactivationTimeMs = ImageUtils.clampSize(config.getEntryInt("voxDectivationTime"), BASE_DURATION_MS, Integer.MAX_VALUE);
            maxSilentFrames = (int) ((1.0 - VoxSensitivity.getSilenceRatio(voxSensitivity)) * (activationTimeMs / BASE_DURATION_MS));

            this.vad.setMode2(config.getEntryInt("voxVoiceTailoring"));

            Runnable callback = () -> {
                // Configure the recorder only if it is still the current one.
                synchronized (lock) {
                    if (this.recorder == recorder) {
                        // Here configure also gets the encoder's end-of-stream and paused flags.
                        recorder.configure(channelCount, frameSize, true, encoder.isEndOfStream(), encoder.isPaused());
                    }
                }
            };
            routeCallbackAdded = true;
            audioManager.acquirePtt();
            audioManager.addRouteCallback(callback);
        }
    }

    // -------------------------------------------------------------------------
    // VoxController conditions
    // -------------------------------------------------------------------------
    private long quietMs; // Number of milliseconds the speech was in the quiet mode (below a threshold) currently.
    private long totalMs; // Total number of milliseconds the speech was active.
    private long startTime = 0; // Time when autonomous mode was activated. Used to measure activation delay.
    private int silentFrames; // The number of quiet frames. Used to measure the length of a silence.
    private int peakLevel; // The peak level of a signal since the start of transmission.
    private int maxSilentFrames; // The maximum number of quiet frames. After this number, the captured audio is dropped.

    private int minDurationMs; // The minimal duration of a speech.
    private int maxDurationMs; // The maximal duration of a speech.

    /**
     * Example: with activationTimeMs 500 and a first frame at t=1000, this holds only after
     * t=1500, and only if some buffered frame reached levelThreshold.
     */
    private boolean shouldStartMessage() {
        return (startTime != 0)
            && (time.currentMillis() - startTime > activationTimeMs)
            && (peakLevel >= levelThreshold);
    }

    /**
     * Example with minDurationMs 2000, deactivationTimeMs 1000 and no interruptions: quietMs 1500
     * gives false, 2000 gives true. After an interruption, or in Autonomous, only the maximum and
     * deactivation checks apply.
     */
    private boolean shouldEndSpeech() {
        // Outside autonomous mode, with no interruptions yet, wait for the minimal duration.
        if ((mode != VoxMode.Autonomous) && (interruptions == 0)) {
            if (quietMs < minDurationMs) {
                return false;
            }
        }
        if ((maxDurationMs > 0) && (totalMs >= maxDurationMs)) {
            // The maximum duration is limited, and the duration is over the limit.
            return true;
        }
        // The duration of silence is over the limit.
        return quietMs >= deactivationTimeMs;
    }

    /**
     * Clears activation tracking and pending audio, but not the frame buffer or the speech timers.
     */
    private void resetCapture() {
        startTime = 0;
        silentFrames = 0;
        peakLevel = 0;
        pending = null;
    }

    // Audio samples collected below a threshold (used in Autonomous mode).
    private short[] pending;
}
