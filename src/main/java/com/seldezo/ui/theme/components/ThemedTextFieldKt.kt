/*
 * Provides a themed, full-width, multi-line text input built on BasicTextField, wrapped in the
 * Material3 text field decoration and coloured from the app's MaterialTheme palette. The field
 * moves keyboard focus to itself once, when it first enters composition, and a preview renders the
 * input field content inside the app theme.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.AppTheme

/**
 * Runs the input field content inside ProvideAppTheme so that the MaterialTheme colours and
 * typography read below resolve to the app's values.
 */
@Composable
private fun Preview() {
    AppTheme.ProvideAppTheme {
        InputFieldComposables.inputFieldContent()
    }
}

/**
 * The caller owns the text: each edit goes to onInputTextChange, and the field shows only what is
 * passed back in as inputText.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextField(
    inputText: String,
    onInputTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions(),
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE
) {
    // Remembered so the same interaction source survives recomposition; the decoration box reads
    // focus and press state from it.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = FocusRequester()

    // The transparent containers leave only the secondaryVariant indicator line visible, in every
    // state.
    val colors: TextFieldColors = TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.colors.onBackground,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        cursorColor = MaterialTheme.colors.secondaryVariant,
        focusedIndicatorColor = MaterialTheme.colors.secondaryVariant,
        unfocusedIndicatorColor = MaterialTheme.colors.secondaryVariant,
        disabledIndicatorColor = MaterialTheme.colors.secondaryVariant
    )

    val textFieldModifier: Modifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)

    // Starts from body2 but clears its letter spacing; BasicTextField draws the typed text in this
    // onPrimary colour.
    val textStyle: TextStyle = MaterialTheme.typography.body2.copy(
        color = MaterialTheme.colors.onPrimary,
        letterSpacing = TextUnit.Unspecified
    )

    // The decoration padding zeroes start, top and bottom, so the text sits flush with the
    // indicator, and keeps the default end padding.
    BasicTextField(
        value = inputText,
        onValueChange = onInputTextChange,
        modifier = textFieldModifier,
        enabled = enabled,
        textStyle = textStyle,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = inputText,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                colors = colors,
                contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                    start = 0.dp,
                    top = 0.dp,
                    bottom = 0.dp
                )
            )
        },
        cursorBrush = SolidColor(MaterialTheme.colors.secondaryVariant),
        keyboardOptions = options,
        keyboardActions = actions
    )

    // Focus the field once when it first enters the composition
    LaunchedEffect(Unit) {
        // The focusRequester modifier is attached during composition, before this effect runs.
        focusRequester.requestFocus()
    }
}
