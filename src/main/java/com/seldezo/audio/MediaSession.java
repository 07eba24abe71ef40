/*
 * Session contract with two paired operations: activate/deactivate and start/stop.
 */
package com.seldezo.audio;

public interface MediaSession {
    void activate();

    void deactivate();

    void start();

    void stop();
}
