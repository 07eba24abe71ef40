/*
 * File-private constants naming the shift start and end keys, plus two numeric values.
 */
package com.seldezo.ui.shareddevices

private const val SHIFT_START_KEY = "shift_start"
private const val SHIFT_END_KEY = "shift_end"
private const val NO_VALUE = -1L
private const val DEFAULT_DURATION = 20L
