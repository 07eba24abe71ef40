/*
 * Pairs a timestamp with a mutable list of log lines.
 */
package com.seldezo.core

class LogSnapshot(
    val timestamp: Long,
    val logs: MutableList<String>
)
