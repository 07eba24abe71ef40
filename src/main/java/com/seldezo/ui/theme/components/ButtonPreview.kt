/*
 * Exposes composable content rendering backButton with an empty Modifier and no-op click.
 */
package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ButtonPreview {

  val content: (@Composable () -> Unit)
    @Composable get() = {
      backButton(
        modifier = Modifier,
        onClick = {},
      )
    }
}
