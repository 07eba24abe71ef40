/*
 * Holds an error toast's text; the default random uuid keeps toasts with equal text unequal.
 */
package com.seldezo.ui

import com.seldezo.ui.viewmodel.StyledText
import java.util.UUID

data class ErrorToastState(
    val text: StyledText,
    val uuid: UUID = UUID.randomUUID()
)
