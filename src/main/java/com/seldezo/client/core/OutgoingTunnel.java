/*
 * Holds the state of one outgoing tunnel to a contact: codec, encoder settings, AES key, target
 * endpoint and timing. TunnelManager drives it from its keep-alive timer. isInactive compares
 * lastActiveTime against the server clock, and isReadyToSend also needs a successful keep-alive
 * (markReady). advanceRetryDelay produces a retry delay that climbs in 600 steps and drops back to
 * 0 past the cap.
 */
package com.seldezo.client.core;

import com.seldezo.audio.EncoderConfig;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.util.ServerClock;

public class OutgoingTunnel extends TunnelBase implements ChannelTunnel {

    public OutgoingTunnel(Contact contact) {
        super(contact);
        // Counting the tunnel as active from creation keeps isInactive false for the first 60000
        // of elapsed clock.
        this.lastActiveTime = this.createdTime;
    }

    private EncoderConfig encoderConfig;
    public EncoderConfig getEncoderConfig() {
        return this.encoderConfig;
    }

    private Endpoint target;
    public Endpoint getTarget() {
        return this.target;
    }

    private boolean resumable;
    public boolean isResumable() {
        return this.resumable;
    }

    private static final int RETRY_STEP_MS = 600;
    private static final int MAX_RETRY_OFFSET_MS = 10000;
    /**
     * -1 means no offset yet, so the first advanceRetryDelay yields a delay of 0.
     */
    private int retryOffset = -1;

    public void setRetryOffset(int value) {
        this.retryOffset = value;
    }

    private int retryDelay = 0;
    public int getRetryDelay() {
        return this.retryDelay;
    }

    /**
     * Worked sequence from -1: delays 0, 600, 1200 and so on up to 10200, since 9600 is still
     * below the cap. The next call sees 10200 ≥ 10000 and yields 0, and the sequence repeats from
     * 600.
     */
    public void advanceRetryDelay() {
        if ((0 <= this.retryOffset) && (this.retryOffset < MAX_RETRY_OFFSET_MS)) {
            this.retryDelay = this.retryOffset + RETRY_STEP_MS;
        } else {
            this.retryDelay = 0;
        }
        this.retryOffset = this.retryDelay;
    }

    private long lastActiveTime;
    public static final int DEFAULT_INTERVAL_MS = 5000;
    public static final int INACTIVITY_TIMEOUT_MS = 60000;
    /**
     * For example, last marked active at 20000 means the tunnel becomes inactive once the clock
     * reaches 80000.
     */
    public boolean isInactive() {
        return (this.lastActiveTime + INACTIVITY_TIMEOUT_MS) <= ServerClock.elapsedRealtime();
    }

    public void markActive() {
        this.lastActiveTime = ServerClock.elapsedRealtime();
    }

    public void resetKeepAlive() {
        // TunnelManager calls this when a keep-alive request does not succeed.
        this.lastActivity = 0;
    }

    private boolean ready;
    public boolean isReadyToSend() {
        // ready is only set by markReady, which TunnelManager calls after a successful keep-alive,
        // so a fresh tunnel is not ready even when recent.
        return this.isRecent() && this.ready;
    }

    public void configure(int codecId, EncoderConfig encoderConfig, AesKey key) {
        this.codec = codecId;
        this.encoderConfig = encoderConfig;
        this.key = key;
    }

    /**
     * Null or invalid endpoints are ignored entirely. For a valid one, streamId is always updated.
     * Target and resumable are replaced only while the current target is missing or invalid, so
     * the first valid target is kept.
     */
    public void setTarget(Endpoint value, int streamId, boolean resumable) {
        if (value == null) {
            return;
        }
        if (!value.isValid()) {
            return;
        }

        this.streamId = streamId;
        if ((this.target == null) || !this.target.isValid()) {
            this.target = value;
            this.resumable = resumable;
        }
    }

    @Override
    public AesKey getKey() {
        return this.key;
    }

    /**
     * The key id and algorithm the pause request names (uid and uumid).
     */
    private String label;
    private String serverId;

    public void setStreamId(String value) {
        this.label = value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void setTag(String value) {
        this.serverId = value;
    }

    public String getServerId() {
        return serverId;
    }

    public void markReady() {
        this.ready = true;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // The prefix shows whether configure supplied a key.
        if (this.key != null) {
            b.append("encrypted ");
        } else {
            b.append("unencrypted ");
        }
        b.append("tunnel out [").append(this.streamId).append("] to ").append(this.contact);
        if (this.encoderConfig != null) {
            b.append(" (").append(this.encoderConfig).append(")");
        }
        return b.toString();
    }
}
