package com.seldezo.platform.audio;

/**
 * The VOX voice tailoring setting (voxVoiceTailoring): 0 low, 1 moderate, 2 high, 3 extreme.
 * Values outside the range are clamped.
 */
public final class VoxVoiceTailoring {
    private static final String[] KEYS = {
        "vox_voice_tailoring_low", "vox_voice_tailoring_moderate", "vox_voice_tailoring_high", "vox_voice_tailoring_extreme"
    };

    private VoxVoiceTailoring() {
    }

    /**
     * The language key of the setting's label.
     */
    public static String toString(int tailoring) {
        return KEYS[Math.max(0, Math.min(KEYS.length - 1, tailoring))];
    }
}
