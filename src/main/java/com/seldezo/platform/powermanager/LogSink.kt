/*
 * Receives each buffered line when a LogBuffer is run.
 */
package com.seldezo.platform.powermanager

interface LogSink {
    fun write(debug: String?)
}
