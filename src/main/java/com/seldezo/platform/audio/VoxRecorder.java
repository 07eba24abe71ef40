package com.seldezo.platform.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.seldezo.audio.RecorderEvents;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecordingState;
import com.seldezo.core.Logger;

/**
 * Captures 16-bit mono audio from the microphone with AudioRecord and hands it to its listener one
 * frame at a time. configure prepares the device and reports onRecorderReady; start begins reading
 * on a thread of its own; stop ends it and releases the device.
 */
public class VoxRecorder implements Recorder {
    private final Object lock = new Object();
    private RecorderEvents events;
    private Logger logger;
    private AudioRecord record;
    private NoiseSuppressor noiseSuppressor;
    private AutomaticGainControl gainController;
    private Thread thread;
    private RecordingState state = RecordingState.Idle;
    private int sampleRate;
    private int samplesPerFrame;
    private volatile int level;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void setEventListener(RecorderEvents events) {
        this.events = events;
    }

    /**
     * Opens the microphone. voiceProcessing picks the voice communication source (echo
     * cancellation); noiseSuppression and gainControl turn on the platform's effects where the
     * device has them.
     */
    @Override
    public boolean configure(int sampleRate, int samplesPerFrame, boolean voiceProcessing, boolean noiseSuppression,
                             boolean gainControl) {
        AudioRecord record = null;
        NoiseSuppressor suppressor = null;
        AutomaticGainControl agc = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(voiceProcessing ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                : MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, samplesPerFrame * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("recorder not initialized");
            }
            if (noiseSuppression && NoiseSuppressor.isAvailable()) {
                suppressor = NoiseSuppressor.create(record.getAudioSessionId());
            }
            if (gainControl && AutomaticGainControl.isAvailable()) {
                agc = AutomaticGainControl.create(record.getAudioSessionId());
            }
        } catch (Throwable t) {
            if (logger != null) {
                logger.error("(AUDIO) Failed to configure recorder (" + sampleRate + " Hz)", t);
            }
            if (suppressor != null) {
                suppressor.release();
            }
            if (agc != null) {
                agc.release();
            }
            AudioSafeCalls.releaseRecorder(record);
            setState(RecordingState.Error);
            RecorderEvents events = this.events;
            if (events != null) {
                events.onRecorderError(this);
            }
            return false;
        }
        synchronized (lock) {
            releaseLocked();
            this.record = record;
            this.noiseSuppressor = suppressor;
            this.gainController = agc;
            this.sampleRate = sampleRate;
            this.samplesPerFrame = samplesPerFrame;
            state = RecordingState.Ready;
        }
        RecorderEvents events = this.events;
        if (events != null) {
            events.onRecorderReady(this, samplesPerFrame);
        }
        return true;
    }

    @Override
    public void start() {
        final AudioRecord record;
        synchronized (lock) {
            record = this.record;
            if (record == null || thread != null) {
                return;
            }
            thread = new Thread(() -> capture(record), "recorder");
            state = RecordingState.Recording;
            thread.start();
        }
    }

    private void capture(AudioRecord record) {
        RecorderEvents events = this.events;
        try {
            record.startRecording();
        } catch (Throwable t) {
            setState(RecordingState.Error);
            if (events != null) {
                events.onRecorderError(this);
            }
            return;
        }
        if (events != null) {
            events.onRecorderStart(this);
        }
        while (isCurrent(record)) {
            short[] frame = new short[samplesPerFrame];
            int read = 0;
            while (read < frame.length && isCurrent(record)) {
                int n = record.read(frame, read, frame.length - read);
                if (n < 0) {
                    if (isCurrent(record)) {
                        setState(RecordingState.Error);
                        if (events != null) {
                            events.onRecorderError(this);
                        }
                    }
                    return;
                }
                read += n;
            }
            if (read == frame.length) {
                level = peakLevel(frame);
                if (events != null) {
                    events.onRecorderSamples(this, frame);
                }
            }
        }
    }

    private boolean isCurrent(AudioRecord record) {
        synchronized (lock) {
            return this.record == record && state == RecordingState.Recording;
        }
    }

    /** The peak of the last frame, in percent of full scale. */
    private static int peakLevel(short[] frame) {
        int peak = 0;
        for (short s : frame) {
            peak = Math.max(peak, Math.abs((int) s));
        }
        return peak * 100 / 32768;
    }

    @Override
    public void stop() {
        boolean wasActive;
        synchronized (lock) {
            wasActive = record != null;
            releaseLocked();
            state = RecordingState.Idle;
        }
        RecorderEvents events = this.events;
        if (wasActive && events != null) {
            events.onRecorderStop(this);
        }
    }

    private void releaseLocked() {
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (gainController != null) {
            gainController.release();
            gainController = null;
        }
        if (record != null) {
            AudioSafeCalls.stopRecorder(record);
            AudioSafeCalls.releaseRecorder(record);
            record = null;
        }
        thread = null;
    }

    private void setState(RecordingState state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    /** The recording state. */
    @Override
    public RecordingState getBuffer() {
        synchronized (lock) {
            return state;
        }
    }

    /** The level of the last captured frame (0..100); callers read it as the input level. */
    @Override
    public int getChannelCount() {
        return level;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }
}
