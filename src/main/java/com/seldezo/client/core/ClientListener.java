/*
 * Declares finish and integer-progress callbacks, plus three numbered mode constants.
 */
package com.seldezo.client.core;

public interface ClientListener {
    void onFinished();

    void onProgress(int progress);

    class ListenerModes {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;
    }
}
