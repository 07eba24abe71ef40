/*
 * Keeps a table of handlers keyed by action, guarded by one lock. The register method stores a
 * handler and returns an intent tagged with that action, plus a Closeable that removes the handler
 * again. The dispatch method looks up an incoming action and runs its handler. Subclasses supply
 * the base intent, pending intents and an optional logger.
 */
package com.seldezo.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import java.io.Closeable

abstract class IntentDispatcher(private val TAG: String) {

    private val handlers = HashMap<String, (Context, Intent) -> Unit>()

    abstract fun logger(): Logger?
    abstract fun createIntent(): Intent
    abstract fun createPendingIntent(intent: Intent): PendingIntent

    fun dispatch(action: String, context: Context, intent: Intent): Boolean {
        synchronized(handlers) {
            val handler = handlers[action]
            if (handler != null) {
                // The handler runs while the lock is held, so other threads calling register,
                // dispatch or close wait until it returns.
                handler.invoke(context, intent)
                return true
            }
        }
        return false
    }

    fun register(action: String, handler: (Context, Intent) -> Unit): Pair<Intent, Closeable> {
        synchronized(handlers) {
            handlers[action] = handler
            val intent = createIntent().setAction(action)
            // Removes the entry only if this same handler instance is still mapped, so closing an
            // old Closeable after the action was registered again leaves the newer handler in
            // place.
            val closeable = Closeable { synchronized(handlers) { if (handlers[action] === handler) unregister(this, action) } }
            return Pair(intent, closeable)
        }
    }

    private fun unregister(dispatcher: IntentDispatcher, action: String) {
        synchronized(dispatcher.handlers) {
            // Logs only when this removal leaves the table empty.
            if (dispatcher.handlers.remove(action) != null && dispatcher.handlers.isEmpty()) {
                dispatcher.logger()?.info("${dispatcher.TAG} All handlers cleared out")
            }
        }
    }
}
