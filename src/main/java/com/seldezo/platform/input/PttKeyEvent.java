package com.seldezo.platform.input;

import com.seldezo.pttbuttons.KeyHandleResult;

/**
 * One PTT key event as kept by the press back stack: when it started, its action, how long the
 * key had been down when it was recorded, how it was handled and which key it came from.
 */
public interface PttKeyEvent {
    long getTimestamp();

    int getState();

    long getDuration();

    KeyHandleResult getResult();

    int getKeyCode();
}
