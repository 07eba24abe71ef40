/*
 * AMR decoder that drives a native decoding library and an audio player. decodeFrame starts the
 * native decoder once per running period, keeps the value it returns in sampleRate, and configures
 * the player. decodeSamples pulls packets from the listener and decodes them, and stop releases
 * the native instance and the player. The running flag, sampleRate and levelMeter are shared
 * between callers, the posted start task and the decode path, with the monitor on this guarding
 * the start check and decode against stop. packetSize is read at start for the player buffer and
 * by getBuffer.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioLevelMeter;
import com.seldezo.audio.DecoderListener;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.utils.CollectionUtils;

public class DecoderAmr extends AudioDecoderBase {
    private final static String CODEC_NAME = "amr";
    private final static byte[] fillPattern = new byte[] { 124 }; // 124 = 0x7C = 01111100
    /**
     * Set by setLooping and read once, when the posted start task configures the player.
     */
    private boolean lowLatency;

    public DecoderAmr(Context context, Diagnostics diagnostics) {
        super(context, diagnostics);
    }

    @Override
    public void decodeFrame(byte[] data, int gain, boolean calculateLevel) {
        super.decodeFrame(data, gain, calculateLevel);
        this.gain = gain;
        boolean start = false;
        // The check-and-set under the lock lets exactly one caller launch the start task while
        // running stays true; later callers only receive the start notification.
        synchronized (this) {
            if (!running) {
                running = true;
                start = true;
            }
        }
        if (start) {
            // Start work is handed to the power manager's postNamed under the name "amr decoder".
            // The step value makes an exception log stage 1 if it came from the native start and
            // stage 2 if it came from player setup.
            ServiceLocator.getPowerManager().postNamed(() -> {
                int step = 1; // stage reported when starting fails
                try {
                    sampleRate = nativeStart(gain);
                    // A non-positive result means the native start failed. Otherwise the value
                    // doubles as the instance argument for every other native call.
                    if (sampleRate <= 0) {
                        LogHelper.logError("Failed to start decoder (amr)");
                    } else {
                        step = 2;
                        int playSampleRate = nativeGetSampleRate(sampleRate);
                        levelMeter = (calculateLevel ? new AudioLevelMeter(playSampleRate) : null);
                        int channels = 1;
                        int bitsPerSample = 16;
                        boolean lowLatency = this.lowLatency;
                        // The player buffer length scales with packetSize at 20 ms per frame; for
                        // example, packetSize 5 gives 100.
                        int dataLen = 20 * packetSize;
                        if (player.configure(channels, playSampleRate, bitsPerSample, dataLen, lowLatency)) {
                            DecoderListener listener = this.listener;
                            if (null != listener) {
                                listener.onDecodeError(this, userContext);
                            }
                            return;
                        }
                        LogHelper.logError("Failed to start player (amr, " + playSampleRate + " Hz; " + packetSize + " frames/packet); packet size 20 ms");
                    }
                } catch (Throwable t) {
                    LogHelper.logException("Failed to start decoder (amr, stage " + step + ")", t);
                }
                DecoderListener listener = this.listener;
                if (null != listener) {
                    listener.onDecodeStart(this, userContext);
                }
            }, "amr decoder");
        } else if (null != listener) {
            listener.onDecodeStart(this, userContext);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        lowLatency = looping;
    }

    @Override
    public void seekTo(int milliseconds) {
        int framesPerPacket = 1;
        int millisecondsPerPacket = 20;
        // Integer division by 20 ms: 100 ms gives 5 and 30 ms gives 1. Anything under 20 ms gives
        // 0, which makes getBuffer return null.
        packetSize = milliseconds / (framesPerPacket * millisecondsPerPacket);
    }

    @Override
    public short[] decodeSamples() {
        byte[] packet = null;
        while (running && (packet == null)) {
            packet = (listener != null ? listener.onDecodeData(this, userContext) : null);
            if (packet == null) {
                return null;
            }
        }
        try {
            // Rechecking running under the lock means stop, which resets sampleRate under the same
            // lock, cannot do so between the check and the native decode.
            synchronized (this) {
                if (!running) {
                    return null;
                }
                short[] result = nativeDecode(sampleRate, packet, gain);
                // Read once into a local so the null check and the use see the same meter even if
                // another thread replaces the field.
                AudioLevelMeter levelMeter = this.levelMeter;
                if (levelMeter != null) {
                    levelMeter.addSamples(result);
                }
                return result;
            }
        } catch (Throwable t) {
            if (null != listener) {
                listener.onDecodeStart(this, userContext);
            }
            return null;
        }
    }

    @Override
    public String getName() {
        return DecoderAmr.CODEC_NAME;
    }

    @Override
    public byte[] getBuffer() {
        byte[] data = null;
        // one fill frame for each frame of a packet
        if (packetSize > 0) {
            // For example, packetSize 3 with the one-byte pattern yields three bytes of 124.
            data = CollectionUtils.newByteArray(packetSize * fillPattern.length);
            for (int i = 0; i < packetSize; i++) {
                System.arraycopy(
                        fillPattern,
                        0,
                        data,
                        i * fillPattern.length,
                        fillPattern.length);
            }
        }
        return data;
    }

    @Override
    public void stop() {
        super.stop();
        // The lock keeps the native stop from overlapping a decode. sampleRate is reset to 0 even
        // when the native call throws, so the old instance value is not reused.
        synchronized (this) {
            try {
                nativeStop(sampleRate);
            } catch (Throwable t) {
                LogHelper.logException("Failed to stop decoder (amr)", t);
            }
            sampleRate = 0;
        }
        player.stop();
    }

    private native int nativeStart(int gain);

    private native int nativeGetSampleRate(int instance);

    private native void nativeStop(int instance);

    private native short[] nativeDecode(int instance, byte[] frame, int gain);

    @Override
    public void decodeFrame(byte[] data, int gain, boolean calculateLevel, Object userContext) {
        // Synchronous variant: the start and the whole decode loop run on the calling thread while
        // holding the lock. A call made while already running returns at once without notifying
        // the listener.
        this.gain = gain;

        synchronized (this) {
            if (running) {
                return;
            }

            running = true;

            setContext(userContext);

            try {
                sampleRate = nativeStart(gain);
                if (sampleRate <= 0)
                {
                    LogHelper.logError("Failed to start decoder (amr)");
                }
                else
                {
                    int playSampleRate = nativeGetSampleRate(sampleRate);

                    levelMeter = (calculateLevel ? new AudioLevelMeter(playSampleRate) : null);

                    // decodeSamples takes the same monitor again, which Java's reentrant locks
                    // allow; the loop ends when it returns null.
                    short[] samples = decodeSamples();
                    while (null != samples)
                    {
                        samples = decodeSamples();
                    }
                }
            } catch (Throwable t) {
                LogHelper.logException("Failed to start decoder (amr)", t);
            }

            if (null != listener) {
                listener.onDecodeStart(this, this.userContext);
            }
        }
    }
}
