/*
 * AMR encoder that wraps a native encoder and defaults to 8000 Hz. start opens a native handle and
 * configures the recorder. encode passes each block of samples to the native encoder with that
 * handle. stop closes the handle and delivers any final packet to the listener. The handle field
 * is shared by all three and is guarded by the monitor on this during start and stop.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.EncoderConfig;
import com.seldezo.client.core.LogHelper;

public class EncoderAmr extends EncoderBase {
    public static final String CODEC_NAME = "amr";
    public static final int DEFAULT_MODE = 10;
    public static final int BITRATE_12K2 = 12200;

    private static final int SAMPLE_RATE = 8000;

    /**
     * Snapshot produced by createConfig. Its sample rate is always 8000, its frame size and
     * channel count echo the encoder's values at creation time, and toString returns the name it
     * was given.
     */
    public static class AmrEncoderConfig extends EncoderConfig.BaseEncoderConfig {

        private final String codecName;
        private int frameDuration;
        private int channels;

        public AmrEncoderConfig(String codecName) {
            this.codecName = codecName;
        }

        @Override
        public int getSampleRate() {
            return SAMPLE_RATE;
        }

        @Override
        public int getFrameSize() {
            return frameDuration;
        }

        @Override
        public String toString() {
            return codecName;
        }

        @Override
        public int getChannelCount() {
            return channels;
        }
    }

    public EncoderAmr() {
        frameDurationMs = DEFAULT_MODE;
        sampleRate = SAMPLE_RATE;
        channels = 0;
    }

    public EncoderAmr(EncoderConfig config) {
        // Defaults are set first and then overwritten by the config's sample rate and frame size,
        // so a config overrides only those two values.
        this();
        setSampleRate(config.getSampleRate());
        setFrameSize(config.getFrameSize());
    }

    @Override
    public EncoderConfig createConfig() {
        AmrEncoderConfig config = new AmrEncoderConfig(toString());
        config.frameDuration = frameDurationMs;
        config.channels = channels;
        return config;
    }

    @Override
    public String getName() {
        return EncoderAmr.CODEC_NAME;
    }

    private native int nativeStart(int sampleRate, int frameDuration, int channels, int bitRate);
    private native byte[] nativeStop(int instance);
    private native byte[] nativeEncode(int instance, short[] data, int channels);

    @Override
    public void stop() {
        super.stop();

        byte[] lastPacket = null;
        synchronized (this) {
            // Only a positive handle is stopped, and it is zeroed even when the native stop
            // throws, so a second stop does no native work.
            if (handle > 0) {
                try {
                    lastPacket = nativeStop(handle);
                } catch (Throwable t) {
                    LogHelper.logException("Failed to stop encoder (amr)", t);
                }
                handle = 0;
            }
        }
    
        // The final packet is delivered after the lock is released, so the listener runs without
        // holding this encoder's monitor.
        if (lastPacket != null) {
            listener.onEncodedData(this, lastPacket, 0, lastPacket.length);
        }
    }

    @Override
    public boolean start(int bitrate, boolean voiceProcessing) {
        super.start(bitrate, voiceProcessing);
        // An escaping exception is logged with stage 1 if it arose before the native start and
        // packet-rate lookup finished, and with stage 2 if it arose afterwards.
        int step = 1;
        try {
            synchronized (this) {
                int packetsPerSecond = 0;
                handle = nativeStart(sampleRate, frameDurationMs, channels, bitrate);
                packetsPerSecond = getPacketRate();
                step = 2;
                // The logged figure is 1000 divided by the packet rate; for example, a rate of 50
                // logs 20, and a rate of 0 logs 0 without dividing.
                if (handle <= 0) {
                    LogHelper.logError("Failed to start encoder (amr, stage " + 1 + "; " + sampleRate + " Hz; " + ((packetsPerSecond > 0) ? (1000 / packetsPerSecond) : 0) + " packets/second); frame size 20 ms");
                } else if (!recorder.configure(sampleRate, getSamplesPerFrame(), voiceProcessing, mode, flags)) {
                    LogHelper.logError("Failed to start encoder (amr, stage " + 2 + "; " + sampleRate + " Hz; " + ((packetsPerSecond > 0) ? (1000 / packetsPerSecond) : 0) + " packets/second); frame size 20 ms");
                } else {
                    return true;
                }
            }
        } catch (Throwable t) {
            LogHelper.logException("Failed to start encoder (amr; stage " + step + ")", t);
        }
        // Every failure path (a bad handle, a rejected recorder configuration or an exception)
        // reaches this point, notifies the listener and returns false.
        listener.onEncoderStartFailed(this);
        return false;
    }

    @Override
    public byte[] encode(int channels, short[] data, int deviceMute) {
        return nativeEncode(handle, data, channels);
    }

    @Override
    public int getChannelCount() {
        return 2;
    }

    @Override
    public int getFrameSizeMs() {
        return 20;
    }
}
