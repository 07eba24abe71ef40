/*
 * Turns delay samples from reads, writes and response times into a connection quality level and
 * posts it on the event bus. Each sample goes into a five-slot ring buffer whose average is mapped
 * to a level by fixed thresholds. A change in level or average, or the first sample after a start,
 * is logged and published as a NetworkQualityEvent. The connect, disconnect and reconnect calls
 * reset the samples as needed and publish at once, and while reconnecting getStats() reports
 * RECONNECTING whatever the samples say.
 */
package com.seldezo.network;

import com.seldezo.client.core.LogHelper;
import com.seldezo.client.core.events.NetworkQualityEvent;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;

import javax.inject.Inject;

public class QualityOfServiceMonitor implements QualityOfService {
    /**
     * Negative samples count as this many milliseconds when averaging.
     */
    private static final int DELAY_TIMEOUT = 5000;
    private static final int DELAY_BAD = 4000;
    private static final int DELAY_POOR = 2000;
    private static final int DELAY_MEDIUM = 1000;
    private static final int DELAY_GOOD = 500;
    private static final int DELAY_EXCELLENT = 250;

    private final Lazy<PttBus> pttBus;
    private final Lazy<Diagnostics> diagnostics;

    @Inject
    public QualityOfServiceMonitor(Lazy<PttBus> pttBus, Lazy<Diagnostics> diagnostics) {
        this.pttBus = pttBus;
        this.diagnostics = diagnostics;
    }

    private boolean reconnecting;

    private boolean started;
    private ConnectionQuality quality = ConnectionQuality.UNKNOWN;
    private int averageDelay;
    private int lastDelay;

    private void publishQuality() {
        pttBus.get().post(new NetworkQualityEvent(getStats(), isReconnecting()));
    }

    private void updateQuality() {
        // An average above 4000 ms maps to ERROR; for example, samples 200, 300 and 400 average
        // 300, which is GOOD. An average of 0 publishes nothing.
        int averageDelay = samples.average();
        if (averageDelay > 0) {
            ConnectionQuality level = ConnectionQuality.ERROR;
            if (averageDelay <= DELAY_EXCELLENT) {
                level = ConnectionQuality.EXCELLENT;
            } else if (averageDelay <= DELAY_GOOD) {
                level = ConnectionQuality.GOOD;
            } else if (averageDelay <= DELAY_MEDIUM) {
                level = ConnectionQuality.MEDIUM;
            } else if (averageDelay <= DELAY_POOR) {
                level = ConnectionQuality.POOR;
            } else if (averageDelay <= DELAY_BAD) {
                level = ConnectionQuality.BAD;
            }
            // Outside reconnection, the first sample after construction or onDisconnected() always
            // publishes; while reconnecting, only a change in level or average does.
            boolean changed;
            if (!reconnecting) {
                changed = !started;
                started = true;
            } else {
                changed = false;
            }
            if ((quality != level) || (this.averageDelay != averageDelay)) {
                changed = true;
                quality = level;
                this.averageDelay = averageDelay;
            }
            if (changed) {
                LogHelper.logInfo("(QOS) Connection is " + level.getDiagnosticString() + "; network delay is " + this.averageDelay + " ms; battery is " + diagnostics.get().getAccountName());
                publishQuality();
            }
        }
    }

    @Override
    public int getResponseTime() {
        return averageDelay;
    }

    @Override
    public void onConnected() {
        reconnecting = false;
        publishQuality();
    }

    @Override
    public int getLastDelay() {
        return lastDelay;
    }

    @Override
    public void onDisconnected() {
        // Clearing started and the samples makes the next sample publish even if its level matches
        // the old one.
        started = false;
        reconnecting = false;
        samples.clear();
        publishQuality();
    }

    @Override
    public void requestReset() {
        // The reset is deferred: average() still sees the old samples until the next add() empties
        // the window.
        samples.requestReset();
    }

    @Override
    public void onReconnecting() {
        reconnecting = true;
        samples.clear();
        publishQuality();
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    @Override
    public ConnectionQuality getStats() {
        // Only updateQuality() sets started, so the state stays UNKNOWN until a positive average
        // has been computed.
        if (!started) return ConnectionQuality.UNKNOWN;
        if (reconnecting) return ConnectionQuality.RECONNECTING;
        return quality;
    }

    @Override
    public void setResponseTime(int responseTime) {
        addSample(responseTime);
    }

    @Override
    public void onReadDelay(int duration) {
        addSample(duration);
    }

    @Override
    public void onWriteDelay(int duration) {
        addSample(duration);
    }

    /**
     * Holds the five most recent delays of every kind.
     */
    private final SampleWindow samples = new SampleWindow(5);

    private void addSample(int v) {
        lastDelay = v;
        samples.add(v);
        updateQuality();
    }

    /**
     * Fixed-size ring buffer of ints; every method synchronizes on the window.
     */
    public static class SampleWindow {
        private final int[] samples;
        private int next;
        private int count;
        private boolean resetPending;

        public SampleWindow(int size) {
            samples = new int[size];
        }

        public synchronized void requestReset() {
            resetPending = true;
        }

        /**
         * Walks backward from the newest sample over count entries and treats negatives as
         * DELAY_TIMEOUT; for example, samples 100 and -1 average (100 + 5000) / 2 = 2550. An empty
         * window returns 0.
         */
        public synchronized int average() {
            int r = 0;
            int n = count;
            if (n > 0) {
                long x = 0;
                int i = next;
                for (; n > 0; ) {
                    n--;
                    if (--i < 0) {
                        i = samples.length - 1;
                    }
                    int v = samples[i];
                    if (v < 0) {
                        v = DELAY_TIMEOUT;
                    }
                    x += v;
                }
                r = (int) (x / count);
            }
            return r;
        }

        public synchronized void clear() {
            count = 0;
            next = 0;
        }

        public synchronized void add(int v) {
            // A pending reset empties the window first, so this sample becomes the only one.
            if (resetPending) {
                count = 0;
                next = 0;
                resetPending = false;
            }
            samples[next] = v;
            next++;
            if (next == samples.length) {
                next = 0;
            }
            // Once the window is full, count stays at its size and each new sample overwrites the
            // oldest.
            if (count < samples.length) {
                count++;
            }
        }
    }
}
