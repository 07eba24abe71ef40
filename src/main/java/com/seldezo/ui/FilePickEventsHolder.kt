/*
 * Holds one process-wide FilePickEvents reference in a companion object. The setter overwrites it
 * and getEventsShared reads it without clearing it. takeEvents returns the value and clears it, so
 * a second take returns null until the value is set again.
 */
package com.seldezo.ui

internal class FilePickEventsHolder {
    companion object
    {
        private var events : FilePickEvents? = null
        @JvmStatic
        fun getEventsShared(): FilePickEvents?
        {
            return events
        }
        @JvmStatic
        fun setEventsShared(value: FilePickEvents)
        {
            events = value
        }
        @JvmStatic
        fun takeEvents(): FilePickEvents?
        {
            var r = events
            events = null
            return r
        }
    }
}
