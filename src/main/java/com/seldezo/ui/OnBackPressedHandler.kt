/*
 * A single-method callback that answers a back press with a Boolean.
 */
package com.seldezo.ui

fun interface OnBackPressedHandler {
	fun handleBackPressed(): Boolean
}
