/*
 * Draws a full-width bar in the theme's action bar colour that holds only a start-aligned back
 * button. A tap invokes an OnBackAction bound to the fragment's categoryViewModel, which calls
 * reset on that view model.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldezo.ui.theme.actionBarColor
import com.seldezo.ui.theme.components.ThemeButtons

class TopBar(private val fragment: UserCategorizationFragment) {

    @Composable
    fun compose() {
        Row(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.actionBarColor()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A new OnBackAction is built on each recomposition, reading categoryViewModel at that
            // moment.
            ThemeButtons.backButton(
                Modifier,
                onClick = OnBackAction(fragment.categoryViewModel),
            )
        }
    }
}
