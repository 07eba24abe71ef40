/*
 * Shared codec constants: two bytes per 16-bit sample and a maximum frame byte count.
 */
package com.seldezo.audio;

public interface Codec {
    public static final int BYTES_PER_SAMPLE = 2;
    public static final int MAX_FRAME_BYTES = 4;
}
