/*
 * Shows a centred status block for a transcription. It picks one of three layouts by the type of
 * TranscriptionState: a spinner with text, an alert icon with a two-style message, or an alert
 * icon with plain text. The whole column calls onTryAgain when tapped, but only while
 * state.isActionable is true. The preview wraps LoadingIndicatorPreview.content() in
 * ProvideAppTheme.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.seldezo.R
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.textSecondaryEnabled

@Composable
internal fun renderState(
    state: TranscriptionState,
    onTryAgain: (() -> Unit)
) {
    val themeLocals = LocalDimensions.current
    // clickable comes before padding, so the tap area covers the padded region as well as the
    // content. When isActionable is false, taps do nothing and no ripple shows.
    val columnModifier = Modifier
        .fillMaxWidth()
        .clickable(
            enabled = state.isActionable,
            onClick = onTryAgain
        )
        .padding(
            horizontal = themeLocals.spaceExtraLarge2,
            vertical = themeLocals.spaceMedium2
        )

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Used as a statement, so a state type with no branch here draws an empty padded column.
        when (state) {
            is TranscriptionState.InProgress -> {
                // The spinner uses grid6 like both alert icons, so the top element keeps one size
                // in every state. The text below it gets spaceMedium2 of top padding, while the
                // alert texts get spaceSmall2.
                CircularProgressIndicator(
                    modifier = Modifier.size(themeLocals.grid6),
                    color = MaterialTheme.colors.secondaryVariant,
                    strokeWidth = 3.dp
                )
                Text(
                    text = state.text,
                    modifier = Modifier.padding(top = themeLocals.spaceMedium2),
                    color = MaterialTheme.colors.textSecondaryEnabled(),
                    textAlign = TextAlign.Center
                )
            }
            is TranscriptionState.TryAgain -> {
                Icon(
                    painter = painterResource(R.drawable.ic_alert),
                    contentDescription = null,
                    modifier = Modifier.size(themeLocals.grid6),
                    tint = MaterialTheme.colors.textSecondaryEnabled()
                )
                // Both appended segments set their own span colour, so the onPrimary colour passed
                // below reaches no characters of this text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.textSecondaryEnabled())) {
                            // The trailing newline puts linkText on its own centred line under
                            // mainText.
                            append(state.mainText + "\n")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = MaterialTheme.colors.secondaryVariant,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            // The link is only styled to look like one. Tapping it works only
                            // through the column's clickable, and only when the state is
                            // actionable.
                            append(state.linkText)
                        }
                    },
                    modifier = Modifier.padding(top = themeLocals.spaceSmall2),
                    color = MaterialTheme.colors.onPrimary,
                    textAlign = TextAlign.Center
                )
            }
            is TranscriptionState.Failed -> {
                Icon(
                    painter = painterResource(R.drawable.ic_alert),
                    contentDescription = null,
                    modifier = Modifier.size(themeLocals.grid6),
                    tint = MaterialTheme.colors.textSecondaryEnabled()
                )
                // Same icon as TryAgain, but a single line of plain secondary-coloured text with
                // no underlined part.
                Text(
                    text = state.text,
                    modifier = Modifier.padding(top = themeLocals.spaceSmall2),
                    color = MaterialTheme.colors.textSecondaryEnabled(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
internal fun renderPreview() {
    ProvideAppTheme {
        // Drawn inside ProvideAppTheme so the preview uses the app theme's values.
        LoadingIndicatorPreview.content()
    }
}
