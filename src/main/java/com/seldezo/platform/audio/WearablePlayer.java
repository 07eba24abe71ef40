/*
 * Streams audio from an AudioFrameSource to a wearable watch. configure checks the format, opens a
 * playback session on the watch, starts a background task and then waits on queueLock until
 * updateReady or a callback signals it. Each request that onPlaybackStartFailed queues makes the
 * task send one encoded frame or one block of samples, resampled when the source rate differs from
 * the output rate. Watch callbacks and two power-manager timers end the loop by clearing running,
 * and set aborted when start fails. watchPlaybackId and the timer ids are guarded by the object's
 * monitor, and the task is woken through pendingRequests.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.WaitSignal;
import com.seldezo.util.BackgroundTask;
import com.seldezo.wearable.WearableItem;
import com.seldezo.wearable.WearablePlaybackEvents;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WearablePlayer implements Player, WearablePlaybackEvents, PowerManager.PowerManagerTimerCallback {
    /**
     * Delay for the timer that stop() starts, which lets the watch drain before the loop ends.
     */
    private final static int STOP_TIMEOUT_MS = 2000;
    /**
     * Delay for the start timer that the task arms; if neither onPlaybackStopped nor
     * onPlaybackFinished cancels it first, onTimer marks playback aborted.
     */
    private final static int START_TIMEOUT_MS = 6000;

    /**
     * Held weakly, so each call re-reads it and does nothing, or throws in configure, once the
     * watch is gone.
     */
    private final WeakReference<WearableItem> watchRef;
    /**
     * Zero means no active session; the setters, start, stop and the timer paths all skip the
     * watch while it is zero.
     */
    private long watchPlaybackId;
    private int sampleRate;
    private int outputSampleRate;
    private int bitsPerSample;
    private final WaitSignal queueLock = new WaitSignal();
    private final ConcurrentLinkedQueue<Integer> pendingRequests = new ConcurrentLinkedQueue<>();
    private boolean running;
    private AudioFrameSource audioSource;
    /**
     * Both gains start at 100 and are sent to startPlayback in configure; setPosition and seekTo
     * overwrite them.
     */
    private int volumeLeft = 100;
    private int volumeRight = 100;
    /**
     * Last value from onPlaybackStopReason, which getDuration returns.
     */
    private int playbackState;
    private BackgroundTask playbackTask;
    private Object listenerTag;
    private PlayerListener listener;
    /**
     * Set by updateReady(true), from onPlaybackStopped; remoteReady is set by updateReady(false),
     * from the task itself.
     */
    private boolean localReady;
    private boolean remoteReady;
    private boolean aborted;
    /**
     * Timer ids use zero for none; a callback that finds zero treats its timer as already handled.
     */
    private long startTimerId;
    private long prepareTimerId;

    public WearablePlayer(AudioFrameSource audioSource, WearableItem watch) {
        this.audioSource = audioSource;
        watchRef = new WeakReference<>(watch);
    }

    @Override
    public void setVolume(double volume) {
    }

    @Override
    public void setPosition(int position) {
        // The position is stored as the left gain and also forwarded to the watch as gain while a
        // session exists.
        volumeLeft = position;
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L) ) {
            watch.setGain(playbackId, position);
        }
    }

    @Override
    public void seekTo(int msec) {
        // The value is stored as the right gain and also forwarded to the watch's volume while a
        // session exists.
        volumeRight = msec;
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L) ) {
            watch.setVolume(playbackId, msec);
        }
    }

    @Override
    public int getDuration() {
        return playbackState;
    }

    @Override
    public void setSource(String source) {
    }

    @Override
    public boolean configure(int numChannels, int sampleRateHz, int bitsPerSample, int encodedFrameDuration, boolean wrapPlayback) {
        WearableItem watch = watchRef.get();
        if (watch == null) {
            throw new RuntimeException("wearable does not exist");
        }
        // Only mono or stereo with 8- or 16-bit samples and a positive rate is accepted, so 3
        // channels or 24 bits returns false before any session is opened.
        if (((numChannels != 1) && (numChannels != 2)) || ((bitsPerSample != 8) && (bitsPerSample != 16)) || (sampleRateHz <= 0)) {
            return false;
        }
        this.bitsPerSample = bitsPerSample;
        sampleRate = sampleRateHz;
        // 16-bit samples are resampled to 8 kHz before being sent to the watch
        outputSampleRate = bitsPerSample == 16 ? 8000 : sampleRateHz;
        running = true;
        long playbackId;
        synchronized (this) {
            // A second configure without an intervening stop() throws, because stop() is what
            // clears the id.
            if (watchPlaybackId != 0L) {
                throw new RuntimeException("wearable player already initialized");
            }
            localReady = false;
            remoteReady = false;
            aborted = false;
            playbackId = watch.startPlayback(this, numChannels, outputSampleRate, bitsPerSample, volumeLeft, volumeRight);
            watchPlaybackId = playbackId;
        }
        playbackTask = new BackgroundTask("wearable playback " + playbackId) {
            @Override
            public void run() {
                // Arming the start timer under both locks keeps startTimerId consistent with
                // onTimer and the callbacks that read it under the object's monitor.
                synchronized (WearablePlayer.this) {
                    synchronized (WearablePlayer.this.queueLock) {
                        startTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(START_TIMEOUT_MS, WearablePlayer.this, "wearable playback start");
                    }
                }
                updateReady(false);

                // The task keeps its own copy, so prepare() nulling the field does not stop frames
                // already being written.
                AudioFrameSource audioSource = WearablePlayer.this.audioSource;
                if (audioSource != null) {
                    AudioConverter converter = null;
                    boolean flushed = false;
                    while (running) {
                        synchronized (pendingRequests) {
                            if (pendingRequests.isEmpty()) {
                                try {
                                    // Waits at most 3 seconds, so the running flag is rechecked
                                    // even if no notify arrives.
                                    pendingRequests.wait(3000);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }
                        // Each queued request from the watch asks for one more chunk of audio
                        while (running && !flushed) {
                            Integer requestId = pendingRequests.poll();
                            if (requestId == null) {
                                break;
                            }
                            // The 8-bit path sends encoded frames unchanged; a null frame means
                            // the source is exhausted.
                            if (bitsPerSample == 8) {
                                byte[] data = audioSource.getEncodedFrame();
                                if (data != null) {
                                    watch.writeAudio(playbackId, data);
                                } else {
                                    flushed = true;
                                }
                            } else {
                                short[] samples = audioSource.readSamples();
                                if (samples != null) {
                                    // The converter is made once, on the first block, and only if
                                    // rates differ: a 16000 Hz 16-bit source gets a 16000-to-8000
                                    // converter, while an 8000 Hz one needs none.
                                    if ((converter == null) && (sampleRate != outputSampleRate)) {
                                        converter = new AudioConverter(sampleRate, outputSampleRate);
                                        LogHelper.logInfo("(AUDIO) Created wearable player converter: " + sampleRate + " Hz to " + outputSampleRate + " Hz");
                                    }
                                    if (converter != null) {
                                        samples = converter.convert(samples);
                                    }
                                    watch.writeSamples(playbackId, samples);
                                } else {
                                    flushed = true;
                                }
                            }
                            // After the source is exhausted the stream is paused and no further
                            // requests are served, but the outer loop keeps waiting until running
                            // is cleared.
                            if (flushed) {
                                watch.pauseStream(playbackId);
                            }
                        }
                    }

                    // An aborted start is reported with notifyStart, a normal end with notifyEnd.
                    if (aborted) {
                        audioSource.notifyStart();
                    } else {
                        audioSource.notifyEnd();
                    }

                    if (converter != null) {
                        converter.release();
                    }
                }
            }
        };

        synchronized (queueLock) {
            playbackTask.start();
            // configure blocks here until updateReady reports both sides ready or a callback or
            // timer ends the attempt.
            queueLock.waitTimeout(Long.MAX_VALUE);
        }

        // Returns false only when the start timer fired or onPlaybackFinished arrived before
        // readiness.
        return !aborted;
    }

    @Override
    public void prepare() {
        // Clears the listener and the source field; updateReady then skips notifyFrame, but the
        // task still uses its own copy.
        listener = null;
        listenerTag = null;
        audioSource = null;
    }

    @Override
    public void start() {
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L) ) {
            // start() calls stopStream on the watch for the current session.
            watch.stopStream(playbackId);
        }
    }

    @Override
    public void pause() {
        // Ignored
    }

    @Override
    public void resume() {
        // Ignored
    }

    @Override
    public void stop() {
        // Wakes the task so it does not sit out its 3-second wait.
        synchronized (pendingRequests) {
            pendingRequests.notifyAll();
        }
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
            // Clearing the id first makes later setters and callbacks skip the watch and allows
            // configure to run again.
            watchPlaybackId = 0L;
        }
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L) ) {
            watch.pauseStream(playbackId);
            synchronized (this) {
                // The loop is not ended here; it ends when onPlaybackStarted arrives or this timer
                // fires in onTimer.
                prepareTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(STOP_TIMEOUT_MS, this, "wearable recorder diaper");
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L)) {
            watch.setMuted(playbackId, looping);
        }
    }

    @Override
    public void setListener(PlayerListener listener, Object tag) {
        listenerTag = tag;
        this.listener = listener;
    }

    @Override
    public boolean isPrepared() {
        BackgroundTask playbackTask = this.playbackTask;
        return (playbackTask != null) && (playbackTask.isExecuting());
    }

    @Override
    public void onPlaybackStarted(Player player) {
        synchronized (this) {
            // The pending stop timer is cancelled and its id cleared.
            if (prepareTimerId != 0L) {
                ServiceLocator.getPowerManager().cancelTimer(prepareTimerId);
                prepareTimerId = 0L;
            }
        }
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        // Clearing running makes the task leave its loop after it wakes from the notify below.
        running = false;
        WearableItem watch = watchRef.get();
        if ((watch != null) && (playbackId != 0L)) {
            watch.resumeStream(playbackId);
        }
        synchronized (pendingRequests) {
            pendingRequests.notifyAll();
        }
        queueLock.notifyWaitersSync();
    }

    @Override
    public void onPlaybackStartFailed(Player player, int state) {
        synchronized (pendingRequests) {
            // Each state value is queued as one request, and the task answers each with one chunk
            // of audio.
            pendingRequests.add(state);
            pendingRequests.notifyAll();
        }
    }

    @Override
    public void onPlaybackFinished(Player player) {
        synchronized (this) {
            // Acts only while the start timer is still pending; after readiness or a timeout the
            // callback is ignored.
            if (startTimerId != 0L) {
                ServiceLocator.getPowerManager().cancelTimer(startTimerId);
                startTimerId = 0L;
            } else {
                return;
            }
        }
        running = false;
        // Marked aborted so configure returns false and the task ends with notifyStart.
        aborted = true;
        synchronized (pendingRequests) {
            pendingRequests.notifyAll();
        }
        queueLock.notifyWaitersSync();
    }

    @Override
    public void onPlaybackStopReason(Player player, int playbackState) {
        this.playbackState = playbackState;
        // Listener and tag are read into locals so a concurrent prepare() or setListener cannot
        // null them between the check and the call.
        Object listenerTag = this.listenerTag;
        PlayerListener listener = this.listener;
        if (listener != null) {
            listener.onPlayerEvent(playbackState, listenerTag);
        }
    }

    @Override
    public void onPlaybackStopped(Player player) {
        synchronized (this) {
            // A report that arrives after the start timer was cancelled or expired only logs and
            // does not mark readiness.
            if (startTimerId != 0L) {
                ServiceLocator.getPowerManager().cancelTimer(startTimerId);
                startTimerId = 0L;
            } else {
                LogHelper.logError("Wearable playback " + watchPlaybackId + " watch reports ready too late");
                return;
            }
        }
        updateReady(true);
    }

    // Playback becomes ready once both flags are set; the change is reported only once
    private void updateReady(boolean local) {
        boolean ready;
        boolean changed;
        synchronized (this) {
            // Example: with remoteReady already true, updateReady(true) turns ready from false to
            // true, so changed is true; a repeated call leaves both true and changed false.
            boolean wasReady = localReady && remoteReady;
            if (local) {
                if (!localReady) {
                    localReady = true;
                }
            } else {
                if (!remoteReady) {
                    remoteReady = true;
                }
            }
            ready = localReady && remoteReady;
            changed = wasReady != ready;
        }
        if (changed) {
            AudioFrameSource audioSource = this.audioSource;
            if (audioSource != null) {
                audioSource.notifyFrame();
            }
            queueLock.notifyWaitersSync();
        }
    }

    @Override
    public void onTimer(long timerId) {
        synchronized (this) {
            // The timers repeat, so each is cancelled on its first firing; ids matching neither
            // field are ignored.
            if (startTimerId == timerId) {
                ServiceLocator.getPowerManager().cancelTimer(timerId);
                startTimerId = 0L;
                // A start timeout aborts, so the stream is not resumed below.
                aborted = true;
                LogHelper.logError("Wearable playback " + watchPlaybackId + " prepare takes too long");
            } else if (prepareTimerId == timerId) {
                ServiceLocator.getPowerManager().cancelTimer(timerId);
                // The stop delay has elapsed, so the loop is ended below.
                prepareTimerId = 0L;
            } else {
                return;
            }
        }
        long playbackId;
        synchronized (this) {
            playbackId = watchPlaybackId;
        }
        WearableItem watch = watchRef.get();
        // Resumes only if a session id is still recorded and the start did not time out.
        if ((watch != null) && (playbackId != 0L) && !aborted) {
            watch.resumeStream(playbackId);
        }
        // Both timer paths end the task's loop and wake configure if it is still waiting.
        running = false;
        synchronized (pendingRequests) {
            pendingRequests.notifyAll();
        }
        queueLock.notifyWaitersSync();
    }
}
