/*
 * Private delay constants in milliseconds: 400 for the short delay and 1000 for the long one.
 */
package com.seldezo.ui

private const val SHORT_DELAY_MS = 400L
private const val LONG_DELAY_MS = 1_000L
