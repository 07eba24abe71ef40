/*
 * Turns 16-bit samples into a history of loudness levels, one per 20 ms bin, and counts the bins
 * that reach full scale. addSamples appends levels and trims the oldest half once the list passes
 * 500 entries. getLevelAt maps milliseconds back to a bin, offset by the time trimmed away.
 */
package com.seldezo.audio;

import com.seldezo.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AudioLevelMeter {
    private static final int BINS_PER_SECOND = 50;
    private static final int CLIP_THRESHOLD_PERCENT = 30;
    private static final int MAX_LEVELS = 500;
    private final List<Integer> levels;
    private int samplesPerBin;
    private int discardedMs = 0;
    private int clippedCount = 0;
    private int binCount = 0;

    public AudioLevelMeter(int sampleRate) {
        this.samplesPerBin = sampleRate / BINS_PER_SECOND;
        this.levels = new ArrayList<>();
    }

    public void addSamples(short[] samples) {
        if (samples == null || samples.length < this.samplesPerBin) {
            ServiceLocator.getAppLogger().info("Not enough samples");
            return;
        }
        int binCount = samples.length / this.samplesPerBin;
        // Samples past the last full bin are logged and dropped, never carried into the next call.
        int tail = samples.length % this.samplesPerBin;
        if (tail > 0) {
            ServiceLocator.getAppLogger().info("Hanging tail: " + tail);
        }
        synchronized (this) {
            // Checked once per call before new bins are added, so the list can exceed 500 until
            // the next call; 250 bins at 50 per second make up the 5000 ms added.
            if (this.levels.size() > 500) {
                this.discardedMs += 5000;
                for (int iKept = 0; iKept < 250; iKept++) {
                    this.levels.remove(0);
                }
            }
        }
        int index = 0;
        for (int b = 0; b < binCount; b++) {
            double maxLevel = -32768.0d;
            double sumLevel = 0.0d;
            for (int i3 = 0; i3 < this.samplesPerBin; i3++) {
                double sample = Math.abs(samples[index]);
                maxLevel = Math.max(maxLevel, sample);
                sumLevel += sample;
                index++;
            }
            // Counts every bin ever measured; trimming never lowers it.
            this.binCount++;
            if (maxLevel > 32766.0d) {
                this.clippedCount++;
            }
            // Weighted mix of peak and mean, as a percentage of full scale
            int level = (int) ((((maxLevel * 0.8d) + ((sumLevel * 0.2d) / this.samplesPerBin)) * 100.0d) / 32767.0d);
            synchronized (this) {
                this.levels.add(Integer.valueOf(level));
            }
        }
    }

    public synchronized int getFirstLevel() {
        if (this.levels.size() > 0) {
            return this.levels.get(0).intValue();
        }
        return 0;
    }

    // True once more than 50 bins were measured and more than 30% of them clipped
    public boolean isReliable() {
        int i = this.binCount;
        return i > 50 && i * 30 < this.clippedCount * 100;
    }

    public synchronized int getLevelAt(int timestampMs) {
        // With 5000 ms discarded, 7000 ms maps to bin (7000 - 5000) * 50 / 1000 = 100; indexes
        // outside the list return 0.
        int n = ((timestampMs - this.discardedMs) * BINS_PER_SECOND) / 1000;
        if (n < 0 || n >= this.levels.size()) {
            return 0;
        }
        return this.levels.get(n).intValue();
    }

    public List<Integer> getLevels() {
        // Returns the live list, not a copy, and does so without locking.
        return this.levels;
    }
}
