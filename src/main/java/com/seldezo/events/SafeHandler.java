/*
 * Android Handler that passes messages, and optionally posted runnables, to a listener held only
 * through a WeakReference, so pending messages do not keep the listener reachable. handleMessage
 * forwards to onMessage while the listener is alive and drops the message once it has been
 * collected. With wrapCallbacks set, sendMessageAtTime puts a SafeRunnable in place of a message's
 * Runnable. That wrapper hands the original task to onRunnable, or runs it directly when no
 * listener is left.
 */
package com.seldezo.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Safe handler that uses a weak reference to the listener.
 */
public class SafeHandler extends Handler {
    private final WeakReference<SafeHandlerEvents> eventsRef;
    /**
     * Set only by the (events, boolean) constructor; false otherwise.
     */
    private boolean wrapCallbacks;

    public SafeHandler(SafeHandlerEvents events) {
        eventsRef = new WeakReference<>(events);
    }

    public SafeHandler(SafeHandlerEvents events, Looper looper) {
        super(looper);
        eventsRef = new WeakReference<>(events);
    }

    public SafeHandler(SafeHandlerEvents events, boolean wrapCallbacks) {
        this(events);
        this.wrapCallbacks = wrapCallbacks;
    }

    /**
     * Swaps the private callback field of Message by reflection and returns the old value, or null
     * if any reflection step throws.
     */
    private static Runnable swapCallback(Message msg, Runnable newCallback) {
        try {
            Field field = Message.class.getDeclaredField("callback");
            field.setAccessible(true);
            Runnable oldCallback = (Runnable)field.get(msg);
            field.set(msg, newCallback);
            return oldCallback;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        SafeHandlerEvents events = eventsRef.get();
        if (events != null) {
            events.onMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Without wrapping, or for plain messages that carry no callback, sending is unchanged.
        if (!wrapCallbacks || msg.getCallback() == null) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
        // The wrapper shares this handler's weak reference, so it sees the listener disappear too.
        SafeRunnable r = new SafeRunnable(eventsRef);
        Runnable oldR = swapCallback(msg, r);
        if (oldR != null) {
            r.setTask(oldR);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    public static class SafeRunnable implements Runnable {
        WeakReference<SafeHandlerEvents> eventsRef;
        public SafeRunnable(WeakReference<SafeHandlerEvents> eventsRef) {
            this.eventsRef = eventsRef;
        }
        Runnable task;

        public void setTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            SafeHandlerEvents events = eventsRef.get();
            if (events != null) {
                events.onRunnable(task);
            } else {
                // With the listener gone the task still runs here, and anything it throws is
                // swallowed.
                try {
                    task.run();
                } catch (Throwable ignored) {
                }
            }
            // Drops the task after one run so the wrapper does not retain it.
            task = null;
        }
    }
}
