/*
 * Immutable snapshot of a history dialog's texting bar: hint, the shown and enabled flags for the
 * input and each button, and the current text and error.
 */
package com.seldezo.ui

internal data class DetailsDlgHistoryTextingState(
  val hint: String,
  val shown: Boolean,
  val enabled: Boolean,
  val sendButtonShown: Boolean,
  val sendButtonEnabled: Boolean,
  val pttButtonShown: Boolean,
  val imageButtonShown: Boolean,
  val imageButtonClickable: Boolean,
  val alertButtonShown: Boolean,
  val locationButtonShown: Boolean,
  val plusButtonShown: Boolean,
  val text: String?,
  val error: String?
)
