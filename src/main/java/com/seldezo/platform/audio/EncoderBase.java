package com.seldezo.platform.audio;

import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderConfig;
import com.seldezo.audio.EncoderListener;
import com.seldezo.audio.Recorder;
import com.seldezo.audio.RecorderEvents;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.wearable.WearableItem;

import java.io.ByteArrayOutputStream;

/**
 * Base of the audio encoders: takes frames from its recorder (or from writeSamples), has the
 * subclass encode each frame, and hands framesPerPacket encoded frames to the listener as one
 * packet. start(gain, voiceProcessing) prepares the recorder, which reports ready to the listener
 * through onEncoderStop; start() then begins the capture.
 */
public abstract class EncoderBase implements Encoder, RecorderEvents {
    protected int sampleRate = 16000;
    protected int frameDurationMs = 20;
    protected int channels = 1;
    /** Frame duration in ms. */
    protected int frameSize = 20;
    protected int framesPerPacket = 1;
    protected int bitrate = -1;
    protected int gain;
    /** The native instance of encoders that have one. */
    protected int handle;
    /** Passed to the recorder: noise suppression and gain control. */
    protected boolean mode;
    protected boolean flags;
    protected boolean lowBandwidthMode;
    protected boolean voxEnabled;
    protected EncoderListener listener;
    protected final Recorder recorder;
    protected Logger logger;
    protected Diagnostics diagnostics;
    protected WearableItem wearableDevice;

    private short[] frame;
    private int framePos;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private int packetFrames;
    private boolean heard;

    protected EncoderBase() {
        VoxRecorder recorder = new VoxRecorder();
        recorder.setEventListener(this);
        this.recorder = recorder;
    }

    /** Encodes one frame of getSamplesPerFrame() samples. */
    public abstract byte[] encode(int channels, short[] data, int deviceMute);

    public abstract EncoderConfig createConfig();

    /** The duration of one frame in ms. */
    public int getFrameSizeMs() {
        return frameSize;
    }

    public int getSamplesPerFrame() {
        return sampleRate * getFrameSizeMs() / 1000;
    }

    /** Frames per second. */
    public int getPacketRate() {
        return 1000 / Math.max(1, getFrameSizeMs());
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public void setFramesPerPacket(int framesPerPacket) {
        this.framesPerPacket = Math.max(1, framesPerPacket);
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setLowBandwidthMode(boolean lowBandwidthMode) {
        this.lowBandwidthMode = lowBandwidthMode;
    }

    public void setVoxEnabled(boolean voxEnabled) {
        this.voxEnabled = voxEnabled;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
        if (recorder instanceof VoxRecorder) {
            ((VoxRecorder) recorder).setLogger(logger);
        }
    }

    public void setDiagnostics(Diagnostics diagnostics) {
        this.diagnostics = diagnostics;
    }

    @Override
    public boolean start(int gain, boolean voiceProcessing) {
        this.gain = gain;
        synchronized (this) {
            frame = new short[Math.max(1, getSamplesPerFrame())];
            framePos = 0;
            packet.reset();
            packetFrames = 0;
            heard = false;
        }
        return true;
    }

    /** Starts the capture once the recorder is ready. */
    @Override
    public void start() {
        recorder.start();
    }

    @Override
    public void stop() {
        recorder.stop();
        byte[] last = null;
        synchronized (this) {
            if (packetFrames > 0) {
                last = packet.toByteArray();
                packet.reset();
                packetFrames = 0;
            }
        }
        if (last != null && listener != null) {
            listener.onEncodedData(this, last, 0, last.length);
        }
    }

    @Override
    public void flush() {
        synchronized (this) {
            framePos = 0;
            packet.reset();
            packetFrames = 0;
        }
    }

    @Override
    public void writeSamples(short[] samples) {
        if (samples == null) {
            return;
        }
        for (short sample : samples) {
            byte[] ready = null;
            synchronized (this) {
                if (frame == null) {
                    frame = new short[Math.max(1, getSamplesPerFrame())];
                }
                heard |= sample != 0;
                frame[framePos++] = sample;
                if (framePos == frame.length) {
                    framePos = 0;
                    byte[] encoded = encode(channels, frame, 0);
                    if (encoded != null) {
                        packet.write(encoded, 0, encoded.length);
                        if (++packetFrames >= framesPerPacket) {
                            ready = packet.toByteArray();
                            packet.reset();
                            packetFrames = 0;
                        }
                    }
                }
            }
            if (ready != null && listener != null) {
                listener.onEncodedData(this, ready, 0, ready.length);
            }
        }
    }

    // RecorderEvents

    @Override
    public int getBufferSize(Recorder recorder) {
        return getSamplesPerFrame();
    }

    @Override
    public void onRecorderReady(Recorder recorder, int samplesPerFrame) {
        if (listener != null) {
            listener.onEncoderStop(this);
        }
    }

    @Override
    public void onRecorderSamples(Recorder recorder, short[] samples) {
        writeSamples(samples);
    }

    @Override
    public void onRecorderError(Recorder recorder) {
        if (listener != null) {
            listener.onEncoderRecordFailed(this);
        }
    }

    @Override
    public void onRecorderStart(Recorder recorder) {
    }

    @Override
    public void onRecorderPause(Recorder recorder) {
    }

    @Override
    public void onRecorderResume(Recorder recorder) {
    }

    @Override
    public void onRecorderStop(Recorder recorder) {
    }

    // Encoder

    @Override
    public void addListener(EncoderListener listener) {
        this.listener = listener;
    }

    @Override
    public EncoderConfig getConfig() {
        return createConfig();
    }

    /** The codec header that a decoder starts with. */
    @Override
    public byte[] getEncodedData() {
        return new byte[0];
    }

    /** Packets per second. */
    @Override
    public int getEncodedFrameCount() {
        return 1000 / Math.max(1, getBytesWritten());
    }

    /** The duration of one packet in ms. */
    @Override
    public int getBytesWritten() {
        return getFrameSizeMs() * framesPerPacket;
    }

    /** The sample rate in Hz. */
    @Override
    public int getChannelCount() {
        return sampleRate;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    /** The duration of one frame in ms. */
    @Override
    public int getBufferSize() {
        return getFrameSizeMs();
    }

    @Override
    public Recorder getRecorder() {
        return recorder;
    }

    @Override
    public int getFrameSize() {
        return frameSize;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public boolean isPaused() {
        return flags;
    }

    @Override
    public boolean isEndOfStream() {
        return mode;
    }

    /** Whether any sound (a non-zero sample) was captured since start. */
    @Override
    public boolean isRecording() {
        return heard;
    }

    @Override
    public void setWearableDevice(WearableItem wearableDevice) {
        this.wearableDevice = wearableDevice;
    }
}
