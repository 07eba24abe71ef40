/*
 * Sizes a playback buffer from packet arrival delays. onPacket records each delay, in 50 ms
 * buckets, in a per-instance histogram. resize folds those counts into the long-term histogram of
 * a JitterSlot and sets the slot's size at the target percentile. Slots are cached statically by
 * id, so buffers built with the same id share one size and one history.
 */
package com.seldezo.client.audio;

import com.seldezo.client.core.LogHelper;
import com.seldezo.platform.ObjectTable;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.SimpleMap;

public class JitterBuffer {
    private static final int stepMs       = 50;   // histogram step size in ms
    private static final int defaultPacketMs = 100;   // packet length used when none is given, ms

    private final static int maxDelayMs     = 1600; // ms; time past the buffer size after which playback counts as stopped
    private final static int maxDeltaMs    = 5000; // ms; cap on a single delay sample

    /**
     * Keyed by id; entries are only ever added, so a slot outlives the buffers that use it.
     */
    private static final SimpleMap sizeCache = new ObjectTable();

    public long getLastSeq() {
        return lastSeq;
    }

    public int getBufferPackets() {
        return slot.size / packetMs;
    }

    public int getSizeMs() {
        return slot.size;
    }

    /**
     * Stopped latches once either packet countdown runs out, or once more than size plus 1600 ms
     * has passed since the first packet. That time is read from ServerClock.elapsedRealtime(), so
     * the localTime given to onPacket must come from the same clock.
     */
    public boolean checkStopped() {
        if (highGate <= 0) {
            stopped = true;
        }
        else if (targetGate <= 0) {
            stopped = true;
        }
        else if ((firstLocalTime > 0) && ((slot.size + maxDelayMs) < (ServerClock.elapsedRealtime() - firstLocalTime))) {
            stopped = true;
        }
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * default_size only applies the first time an id is seen. With a 400 ms size and 100 ms
     * packets, highGate is 4 and targetGate is (400 + 800) / 100 = 12.
     */
    public JitterBuffer(String id, int default_size, int packetMs, int targetPercentile) {
        if ( sizeCache.containsKey(id) ) {
            this.slot = (JitterSlot) sizeCache.get(id);
        }
        else {
            this.slot = new JitterSlot(default_size);
            sizeCache.put(id, this.slot);
        }

        this.packetMs = (packetMs != 0)? packetMs: defaultPacketMs;

        histogram.clear();
        firstLocalTime = -1;
        lastSeq = -1;
        this.targetPercentile = targetPercentile;
        stopped = false;
        this.highGate = slot.size / this.packetMs;
        this.targetGate = (slot.size + defaultPacketMs * 8) / this.packetMs;

        LogHelper.logInfo("Jitter length " + this.slot.size + " ms; HPG: " + highGate + ", TPG: " + targetGate);
    }

    /**
     * Older counts are cut to three quarters, then the new counts are moved to start at index 0
     * and added in. Clearing afterwards keeps a sample from being merged twice.
     */
    public void resize() {
        if (0 == histogram.total()) {
            return;
        }

        slot.histogram.decay();
        histogram.trimLeading();
        slot.histogram.merge(histogram);
        histogram.clear();

        // size_to_set (ms) = histogram index at the target percentile of the total, times STEP_MS
        int size_to_set = slot.histogram.indexAt(slot.histogram.total() * targetPercentile / 100) * stepMs;
        // The size is at least two packets, e.g. 200 ms with 100 ms packets.
        if (size_to_set < (2 * packetMs)) { size_to_set = 2 * packetMs; }

        slot.size = size_to_set;
        LogHelper.logInfo("JitterBuffer new size " + slot.size + " ms");
    }

    public void onPacket(long localTime, long fpsn, boolean empty_packet) {
        double delay;
        // The first packet anchors the local time and sequence number that all later delays are
        // measured from.
        if (firstLocalTime < 0) {
            firstLocalTime = localTime;
            lastSeq        = fpsn;
            baseLocalTime  = localTime;
            baseRemoteTime = fpsn;
        }
        else if (fpsn < lastSeq) {
            LogHelper.logInfo("fpsn: " + lastSeq + " => " + fpsn);
            lastSeq = fpsn;
        }

        if (!stopped) {
            --targetGate;
            --highGate;
        }

        // E.g. 1000 ms after the anchor, with the sequence 8 ahead and 100 ms packets: 1000 - 800
        // = 200 ms, which lands in bucket floor(4 + 0.5) = 4.
        delay = Math.min((double) (localTime - baseLocalTime - (fpsn - baseRemoteTime) * packetMs), maxDeltaMs);
        if (delay < 0) {
            // remote timer error
            baseLocalTime  = localTime;
            baseRemoteTime = fpsn;
            delay = 0;
        }
        else {
            // delay rounded to histogram steps
            delay = Math.floor(delay / (double)stepMs + 0.5);
        }

        // Buckets run from 0 to 100, so every value fits the 256 counts and never shifts the base.
        histogram.add((int)delay);
    }

    public static class JitterSlot {
        public JitterSlot(int size) {
            this.size = size;
            this.histogram = new Histogram();
        }

        public int size; // ms
        public Histogram histogram;
    }

    private final JitterSlot slot;
    private final int packetMs;
    private final int targetPercentile;

    private long firstLocalTime;
    private long baseLocalTime;
    private long baseRemoteTime;
    private long lastSeq;
    private int highGate;
    private int targetGate;
    private boolean stopped;

    public Histogram histogram = new Histogram();

    public static class Histogram {
        private final static int SIZE = 256;

        public int[] counts = new int[SIZE];

        private int base;

        public Histogram() {
            clear();
        }

        public void clear() {
            base = 0;
            for (int i = 0; i < SIZE; ++i) {
                counts[i] = 0;
            }
        }

        public void add(int value) {
            // A lower value shifts the counts up by the difference and becomes the new base.
            // Values 256 or more above the base are dropped.
            if (value < base) {
                int shift = base - value;
                int i;

                for (i = SIZE - 1; i >= shift; --i) {
                    counts[i] = counts[i - shift];
                }
                while (--i >= 0) {
                    counts[i] = 0;
                }

                base = value;
            }

            value -= base;
            if (value < SIZE) {
                ++counts[value];
            }
        }

        /**
         * E.g. counts at 3, 4 and 5 move to 0, 1 and 2, so resize sizes the buffer by the spread
         * above the smallest delay.
         */
        public void trimLeading() {
            int first;
            for (first = 0; first < SIZE; ++first) {
                if (counts[first] > 0) {
                    break;
                }
            }

            if (first <= 0 || first >= SIZE) {
                return;
            }

            int i;
            for (i = 0; i < (SIZE - first); ++i) {
                counts[i] = counts[first + i];
            }
            while (++i < SIZE) {
                counts[i] = 0;
            }
        }

        public void decay() {
            // exponential forgetting of old data
            for (int i = 0; i < SIZE; ++i) {
                // This is integer division: 7 becomes 5, and 1 becomes 0.
                counts[i] = 3 * counts[i] / 4;
            }
        }

        public void merge(final Histogram secondHist) {
            for (int i = 0; i < SIZE; ++i) {
                this.counts[i] += secondHist.counts[i];
            }
        }

        /**
         * Returns the first index whose running sum reaches target, or 0 if none does.
         */
        public int indexAt(int target) {
            for (int i = 0; i < SIZE; ++i) {
                target -= counts[i];
                if (target <= 0) {
                    return i;
                }
            }

            return 0;
        }

        public int total() {
            int total = counts[0];
            for (int i = 1; i < SIZE; ++i) {
                total += counts[i];
            }

            return total;
        }
    }

}
