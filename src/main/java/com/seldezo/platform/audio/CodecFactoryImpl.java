/*
 * Builds a new encoder or decoder on each request, for codec index 2 ("amr") or 4 ("opus"); any
 * other index yields null. Parameters are read at that moment from Config, the current audio
 * route, the message environment and a remote noise-suppression flag. The three createEncoder
 * overloads all funnel into the three-argument version. When an EncoderConfig is supplied, the
 * encoder is built from it. Otherwise frame, rate and bitrate values come from the private setting
 * helpers, which clamp them to fixed ranges. The Lazy dependencies are resolved only when a codec
 * is built, and nothing is cached.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderConfig;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Provides audio encoder and decoder objects. Does not keep or cache any of them, just returns the
 * corresponding class instance.
 */
public class CodecFactoryImpl implements CodecFactory {

    @Inject
    public CodecFactoryImpl(Context context, Logger logger, Config config, Lazy<Diagnostics> diagnostics,
                            Lazy<AudioManager> audioManager, Lazy<MessageEnvironment> messageEnvironment,
                            Lazy<FirebaseConfig> firebaseConfig) {
        this.context = context;
        this.logger = logger;
        this.config = config;
        this.diagnostics = diagnostics;
        this.audioManager = audioManager;
        this.messageEnvironment = messageEnvironment;
        this.firebaseConfig = firebaseConfig;
    }

    /**
     * These counts are fixed constants and are not derived from the index switches below.
     */
    @Override
    public int getCodecCount() {
        return 4;
    }

    @Override
    public int getEncoderCount() {
        return 2;
    }

    @Override
    public int getDecoderCount() {
        return 6;
    }

    @Override
    public String getCodecName(int index) {
        switch (index) {
            case 2:
                return "amr";
            case 4:
                return "opus";
            default:
                return null;
        }
    }

    @Override
    public Decoder createDecoder(int index) {
        Decoder result;
        switch (index) {
            case 2:
                result = new DecoderAmr(context, diagnostics.get());
                break;
            case 4:
                result = new DecoderOpus(context, diagnostics.get());
                break;
            default:
                return null;
        }
        // The decoder's buffer size comes from getPacketLossPercent. It is -1 when packet loss is
        // disabled; otherwise it is the configured percent clamped to 0–100.
        result.setBufferSize(getPacketLossPercent());
        return result;
    }

    @Override
    public Encoder createEncoder(int index, EncoderConfig config) {
        // A fixed packetLengthMode of 0 is passed; it only matters if config is null.
        return createEncoder(index, 0, config);
    }

    @Override
    public Encoder createEncoder(int index, int packetLengthMode) {
        // A null config makes the three-argument overload read every encoder parameter from
        // settings.
        return createEncoder(index, packetLengthMode, null);
    }

    public Encoder createEncoder(int index, int packetLengthMode, EncoderConfig config) {
        EncoderBase result;
        switch (index) {
            case 2:
                if (config != null)
                    result = new EncoderAmr(config);
                else {
                    result = new EncoderAmr();
                    // Without a config, the AMR encoder takes its frames per packet from setting
                    // 44 clamped to 1–10, and its bitrate from setting 31.
                    result.setFramesPerPacket(getOpusComplexity());
                    result.setBitrate(getEncoderMode());
                }
                // The low-bandwidth and vox flags are applied in both branches, so they always
                // reflect current state, even when a config was supplied.
                result.setLowBandwidthMode(isLowBandwidthMode());
                result.setVoxEnabled(isVoxEnabled());
                break;
            case 4:
                if (config != null)
                    result = new EncoderOpus(config);
                else {
                    EncoderOpus opus = new EncoderOpus();
                    result = opus;
                    // Example: with setting 12 at 0 and mode 60, getFrameRateForDuration gives 1.
                    // After clamping to 1–20, 1 is passed to calculateFramesPerPacket. Mode 20
                    // gives 16000, which is clamped to 20.
                    opus.setFramesPerPacket(getOpusFrameSize(packetLengthMode));
                    opus.setFrameSize(getFrameSize());
                    opus.setSampleRate(getOpusSampleRate(packetLengthMode));
                    result.setBitrate(getBitRate());
                }
                result.setLowBandwidthMode(isLowBandwidthMode());
                result.setVoxEnabled(isVoxEnabled());
                break;
            default:
                return null;
        }
        // Every encoder returned gets the logger and a freshly resolved Diagnostics.
        result.setLogger(logger);
        result.setDiagnostics(diagnostics.get());
        return result;
    }

    private int getEncoderMode() {
        return ((Integer)config.getIntSetting31().getValue());
    }

    private int getOpusComplexity() {
        // The raw setting is clamped to 1–10, so 0 becomes 1 and 15 becomes 10.
        return Math.min(10, Math.max(1, (Integer)config.getIntSetting44().getValue()));
    }

    private int getFrameSize() {
        return ((Integer)config.getIntSetting25().getValue());
    }

    private int getBitRate() {
        return ((Integer)config.getIntSetting45().getValue());
    }

    private boolean isVoxEnabled() {
        // Vox is on if the local setting is true or the remote flag is set; a null FirebaseConfig
        // counts as off.
        return ((Boolean)config.getBooleanSetting103().getValue()) || isFirebaseFlagEnabled();
    }

    private boolean isFirebaseFlagEnabled() {
        FirebaseConfig config = firebaseConfig.get();
        return (config != null) && config.isNoiseSuppressionEnabled();
    }

    private int getOpusSampleRate(int packetLengthMode) {
        // Narrowband Bluetooth forces 8000 Hz before any setting is read.
        if (isBluetoothNarrowband())
            return 8000;
        // A non-positive setting falls back to the duration table; the result is then clamped to
        // 8000–48000. Setting 0 with mode 40 gives 24000, and setting 96000 gives 48000.
        int v = (Integer)config.getIntSetting20().getValue();
        return Math.min(48000, Math.max(8000,
            (v <= 0) ? getBandwidthRateForDuration(packetLengthMode) : v));
    }

    private int getPacketLossPercent() {
        // Disabled packet loss returns -1, which stays distinct from a configured 0 percent.
        return (Boolean)config.getPacketLossEnabled().getValue() ? Math.min(100,
            Math.max(0, (Integer)config.getPacketLossPercent().getValue())) : -1;
    }

    private int getOpusFrameSize(int packetLengthMode) {
        int v = (Integer)config.getIntSetting12().getValue();
        return EncoderOpus.calculateFramesPerPacket(Math.min(20, Math.max(1, (v <= 0) ? getFrameRateForDuration(
            packetLengthMode) : v)), getFrameSize());
    }

    private int getFrameRateForDuration(int packetLengthMode) {
        // Modes 40, 60, 80 and 100 return 1; any other mode returns 16000, which getOpusFrameSize
        // then clamps to 20.
        switch (packetLengthMode) {
            case 40:
            case 60:
            case 80:
            case 100:
                return 1;
        }
        return 16000;
    }

    private int getBandwidthRateForDuration(int packetLengthMode) {
        // Mode 0 maps to 8000, modes 40–100 map to 24000, and anything else, such as 20, maps to
        // 16000.
        switch (packetLengthMode) {
            case 0:
                return 8000;
            case 40:
            case 60:
            case 80:
            case 100:
                return 24000;
        }
        return 16000;
    }

    private boolean isLowBandwidthMode() {
        return messageEnvironment.get().isLowBandwidthMode();
    }

    private boolean isBluetoothNarrowband() {
        // Narrowband applies when it is forced by setting, or when audio is routed to Bluetooth
        // and setting 60 is false.
        return (Boolean)config.getForceNarrowband().getValue() || ((audioManager.get().getRoute() ==
            AudioManager.AudioRoute.BLUETOOTH) && !(Boolean)config.getBooleanSetting60().getValue());
    }

    private final Logger logger;
    private final Config config;
    private final Context context;
    private final Lazy<Diagnostics> diagnostics;
    private final Lazy<AudioManager> audioManager;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<FirebaseConfig> firebaseConfig;
}
