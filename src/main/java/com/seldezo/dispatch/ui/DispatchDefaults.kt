/*
 * Declares a file-private delay constant of fifty milliseconds.
 */
package com.seldezo.dispatch.ui

private const val delayMillis = 50L
