/*
 * Callbacks that SafeHandler delivers to its weakly held listener.
 */
package com.seldezo.events;

import android.os.Message;

public interface SafeHandlerEvents {
    void onMessage(Message msg);
    void onRunnable(Runnable r);
}
