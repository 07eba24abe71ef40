package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object InputFieldComposables {

    /**
     * The field is always given an empty value, and the callback discards input.
     */
    val inputFieldContent: @Composable () -> Unit = {
        // The value-change callback does nothing; it is remembered so it is created only once.
        val onValueChange = remember { { _: String -> } }
        TextField("", onValueChange)
    }

}
