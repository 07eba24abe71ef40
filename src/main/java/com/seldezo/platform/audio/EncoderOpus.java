package com.seldezo.platform.audio;

import com.seldezo.audio.EncoderConfig;
import com.seldezo.client.core.LogHelper;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusSignal;

/**
 * Opus encoder (the pure-Java concentus port). Each frame is encoded to one Opus packet, written
 * with a two-byte length in front, so that a packet of several frames can be split again by
 * DecoderOpus. The codec header holds the sample rate, the frame duration and the frames per
 * packet.
 */
public class EncoderOpus extends EncoderBase {
    public static final String CODEC_NAME = "opus";
    /** The longest audio one packet carries. */
    private static final int MAX_PACKET_MS = 120;
    private static final int MAX_FRAME_BYTES = 1275;

    private OpusEncoder opus;

    public static class OpusEncoderConfig extends EncoderConfig.BaseEncoderConfig {
        private final int sampleRate;
        private final int frameSize;

        OpusEncoderConfig(int sampleRate, int frameSize) {
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
        }

        @Override
        public int getSampleRate() {
            return sampleRate;
        }

        @Override
        public int getFrameSize() {
            return frameSize;
        }

        @Override
        public int getChannelCount() {
            return 1;
        }
    }

    public EncoderOpus() {
        sampleRate = 16000;
        frameSize = 60;
    }

    public EncoderOpus(EncoderConfig config) {
        this();
        setSampleRate(config.getSampleRate());
        setFrameSize(config.getFrameSize());
        setBitrate(config.getBitrate());
    }

    /**
     * Frames per packet for a wanted count and a frame duration in ms: at least one, and no more
     * than fit into the longest packet (e.g. 20 frames of 60 ms give 2).
     */
    public static int calculateFramesPerPacket(int framesPerPacket, int frameSizeMs) {
        return Math.max(1, Math.min(framesPerPacket, MAX_PACKET_MS / Math.max(1, frameSizeMs)));
    }

    @Override
    public EncoderConfig createConfig() {
        return new OpusEncoderConfig(sampleRate, frameSize);
    }

    @Override
    public String getName() {
        return CODEC_NAME;
    }

    @Override
    public boolean start(int gain, boolean voiceProcessing) {
        super.start(gain, voiceProcessing);
        try {
            OpusEncoder opus = new OpusEncoder(sampleRate, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            opus.setSignalType(OpusSignal.OPUS_SIGNAL_VOICE);
            if (bitrate > 0) {
                opus.setBitrate(lowBandwidthMode ? Math.min(bitrate, 12000) : bitrate);
            } else if (lowBandwidthMode) {
                opus.setBitrate(12000);
            }
            synchronized (this) {
                this.opus = opus;
            }
            if (recorder.configure(sampleRate, getSamplesPerFrame(), voiceProcessing, mode, flags)) {
                return true;
            }
            LogHelper.logError("Failed to start encoder (opus; " + sampleRate + " Hz; frame size " + frameSize + " ms)");
        } catch (Throwable t) {
            LogHelper.logException("Failed to start encoder (opus)", t);
        }
        if (listener != null) {
            listener.onEncoderStartFailed(this);
        }
        return false;
    }

    @Override
    public synchronized byte[] encode(int channels, short[] data, int deviceMute) {
        if (opus == null) {
            return null;
        }
        try {
            byte[] out = new byte[MAX_FRAME_BYTES + 2];
            int length = opus.encode(data, 0, data.length, out, 2, MAX_FRAME_BYTES);
            out[0] = (byte) (length >> 8);
            out[1] = (byte) length;
            byte[] result = new byte[length + 2];
            System.arraycopy(out, 0, result, 0, result.length);
            return result;
        } catch (Throwable t) {
            LogHelper.logException("Failed to encode (opus)", t);
            return null;
        }
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (this) {
            opus = null;
        }
    }

    /** Sample rate (two bytes), frame duration in ms, frames per packet. */
    @Override
    public byte[] getEncodedData() {
        return new byte[] { (byte) (sampleRate >> 8), (byte) sampleRate, (byte) frameSize, (byte) framesPerPacket };
    }
}
