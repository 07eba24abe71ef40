/*
 * Single callback that receives an integer event code and an accompanying object.
 */
package com.seldezo.audio;

public interface PlayerListener {
    void onPlayerEvent(int i, Object obj);
}
