package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioLevelMeter;
import com.seldezo.audio.DecoderListener;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;

import io.github.jaredmdobson.concentus.OpusDecoder;

/**
 * Opus decoder (the pure-Java concentus port), in the pattern of DecoderAmr. It starts from the
 * codec header that EncoderOpus writes (sample rate, frame duration, frames per packet) and then
 * pulls packets from its listener; each packet holds length-prefixed Opus frames, and an empty
 * frame is concealed as lost.
 */
public class DecoderOpus extends AudioDecoderBase {
    private final static String CODEC_NAME = "opus";
    private OpusDecoder opus;
    private int frameMs = 60;
    private boolean lowLatency;

    public DecoderOpus(Context context, Diagnostics diagnostics) {
        super(context, diagnostics);
        packetSize = 1;
    }

    /** Reads the codec header; false when it is too short. */
    private boolean readHeader(byte[] header) {
        if (header == null || header.length < 4) {
            return false;
        }
        sampleRate = ((header[0] & 0xff) << 8) | (header[1] & 0xff);
        frameMs = header[2] & 0xff;
        packetSize = Math.max(1, header[3] & 0xff);
        return true;
    }

    private boolean startDecoder(byte[] header, boolean calculateLevel) throws Exception {
        if (!readHeader(header)) {
            LogHelper.logError("Failed to start decoder (opus): no codec header");
            return false;
        }
        opus = new OpusDecoder(sampleRate, 1);
        levelMeter = (calculateLevel ? new AudioLevelMeter(sampleRate) : null);
        return true;
    }

    @Override
    public void decodeFrame(byte[] data, int gain, boolean calculateLevel) {
        super.decodeFrame(data, gain, calculateLevel);
        this.gain = gain;
        boolean start = false;
        synchronized (this) {
            if (!running) {
                running = true;
                start = true;
            }
        }
        if (start) {
            ServiceLocator.getPowerManager().postNamed(() -> {
                try {
                    boolean ready;
                    synchronized (this) {
                        ready = startDecoder(data, calculateLevel);
                    }
                    if (ready && player.configure(1, sampleRate, 16, frameMs * packetSize, lowLatency)) {
                        DecoderListener listener = this.listener;
                        if (null != listener) {
                            listener.onDecodeError(this, userContext);
                        }
                        return;
                    }
                    LogHelper.logError("Failed to start player (opus, " + sampleRate + " Hz; " + packetSize + " frames/packet); frame size " + frameMs + " ms");
                } catch (Throwable t) {
                    LogHelper.logException("Failed to start decoder (opus)", t);
                }
                DecoderListener listener = this.listener;
                if (null != listener) {
                    listener.onDecodeStart(this, userContext);
                }
            }, "opus decoder");
        } else if (null != listener) {
            listener.onDecodeStart(this, userContext);
        }
    }

    @Override
    public void decodeFrame(byte[] data, int gain, boolean calculateLevel, Object userContext) {
        this.gain = gain;
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
            setContext(userContext);
            try {
                if (startDecoder(data, calculateLevel)) {
                    short[] samples = decodeSamples();
                    while (null != samples) {
                        samples = decodeSamples();
                    }
                }
            } catch (Throwable t) {
                LogHelper.logException("Failed to start decoder (opus)", t);
            }
            if (null != listener) {
                listener.onDecodeStart(this, this.userContext);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        lowLatency = looping;
    }

    @Override
    public short[] decodeSamples() {
        byte[] packet = (running && listener != null) ? listener.onDecodeData(this, userContext) : null;
        if (packet == null) {
            return null;
        }
        try {
            synchronized (this) {
                if (!running || opus == null) {
                    return null;
                }
                int frameSamples = sampleRate * frameMs / 1000;
                short[] result = new short[frameSamples * packetSize];
                int decoded = 0;
                int offset = 0;
                while (offset + 2 <= packet.length && decoded + frameSamples <= result.length) {
                    int length = ((packet[offset] & 0xff) << 8) | (packet[offset + 1] & 0xff);
                    offset += 2;
                    decoded += (length == 0)
                        ? opus.decode(null, 0, 0, result, decoded, frameSamples, false)
                        : opus.decode(packet, offset, length, result, decoded, frameSamples, false);
                    offset += length;
                }
                applyGain(result, gain);
                AudioLevelMeter levelMeter = this.levelMeter;
                if (levelMeter != null) {
                    levelMeter.addSamples(result);
                }
                return result;
            }
        } catch (Throwable t) {
            LogHelper.logException("Failed to decode (opus)", t);
            if (null != listener) {
                listener.onDecodeStart(this, userContext);
            }
            return null;
        }
    }

    /** Scales the samples by gain dB (0 leaves them as they are), clipping at full scale. */
    private static void applyGain(short[] samples, int gainDb) {
        if (gainDb == 0) {
            return;
        }
        double factor = Math.pow(10.0, gainDb / 20.0);
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(samples[i] * factor)));
        }
    }

    @Override
    public String getName() {
        return CODEC_NAME;
    }

    /** A packet of lost frames, which the decoder conceals. */
    @Override
    public byte[] getBuffer() {
        return new byte[2 * packetSize];
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (this) {
            opus = null;
        }
        player.stop();
    }
}
