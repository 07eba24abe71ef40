/*
 * Abstracts clock reads, seconds-to-milliseconds conversion and time formatting.
 */
package com.seldezo.util

interface Time {
    fun currentSeconds(): Long

    fun currentMillis(): Long

    fun uptimeMillis(): Long

    fun secondsToMillis(seconds: Long): Long

    fun formatTime(time: Long): String
}
