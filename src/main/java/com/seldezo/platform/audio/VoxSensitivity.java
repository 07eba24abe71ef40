package com.seldezo.platform.audio;

/**
 * The VOX sensitivity setting (voxSensitivity): 0 low, 1 moderate, 2 high, 3 extreme. A more
 * sensitive setting starts a message on quieter, less certain speech and tolerates more quiet
 * frames while a message is being detected. Values outside the range are clamped.
 */
public final class VoxSensitivity {
    private static final String[] KEYS = {
        "vox_sensitivity_low", "vox_sensitivity_moderate", "vox_sensitivity_high", "vox_sensitivity_extreme"
    };
    // Voice probability a frame must exceed to count as speech.
    private static final float[] ENERGY_THRESHOLDS = {0.9f, 0.75f, 0.6f, 0.45f};
    // Peak level, in percent of full scale, that a message candidate must reach.
    private static final int[] LEVEL_THRESHOLDS = {40, 30, 20, 10};
    // Share of the activation time that must be voice.
    private static final double[] SILENCE_RATIOS = {0.9, 0.8, 0.7, 0.6};

    private VoxSensitivity() {
    }

    private static int index(int sensitivity) {
        return Math.max(0, Math.min(KEYS.length - 1, sensitivity));
    }

    /**
     * The language key of the setting's label.
     */
    public static String toString(int sensitivity) {
        return KEYS[index(sensitivity)];
    }

    public static float getEnergyThreshold(int sensitivity) {
        return ENERGY_THRESHOLDS[index(sensitivity)];
    }

    public static int getLevelThreshold(int sensitivity) {
        return LEVEL_THRESHOLDS[index(sensitivity)];
    }

    public static double getSilenceRatio(int sensitivity) {
        return SILENCE_RATIOS[index(sensitivity)];
    }
}
