/*
 * Renders a problem-report form as a top-aligned column with a caption from the view state, a
 * one-line-height text field and a full-width submit button. The typed text lives with the caller,
 * which passes it in through inputText and receives each edit through updateInputText. Submission
 * hands a string to onSubmitInputText.
 */
package com.seldezo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.components.TextField
import com.seldezo.ui.theme.components.textButton

@Composable
fun TextInputField(
    modifier: Modifier,
    state: ReportProblemViewState,
    inputText: String,
    updateInputText: (String) -> Unit,
    onSubmitInputText: (String) -> Unit
) {
    // All spacing and sizes come from the theme's dimensions, so layout changes belong there.
    val dimens = LocalDimens.current
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .size(dimens.spaceMedium2))
        Text(
            text = state.captionText,
            modifier = Modifier.padding(horizontal = dimens.spaceMedium2),
            color = MaterialTheme.colors.onBackground,
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .size(dimens.spaceSmall2))
        // The field shows whatever inputText holds and reports edits through updateInputText, so
        // the caller must feed the new value back for typing to appear.
        TextField(
            inputText = inputText,
            onInputTextChange = updateInputText,
            modifier = Modifier
                .padding(horizontal = dimens.spaceMedium2)
                .height(dimens.spaceXXXLarge2),
            options = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences
            )
        )
        // The button is always enabled, even for empty input, and its click submits
        // state.problemText, not inputText.
        textButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimens.spaceMedium2),
            height = dimens.extraLarge2,
            text = state.buttonText,
            enabled = true,
            onClick = { onSubmitInputText(state.problemText) }
        )
    }
}
