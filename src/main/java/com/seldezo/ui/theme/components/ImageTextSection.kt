/*
 * Lays out a centred, full-width section with an illustration above a headline and an optional
 * centred subtitle. The content comes from `MainIllustrationWithTextData`, whose illustration is a
 * resource id resolved during composition. Each private preview wraps one `ComponentSamples`
 * sample in the dark or light app theme.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

/**
 * In each preview, the sample shown is fixed by the `ComponentSamples` call and the theme by
 * `lightTheme`.
 */
@Composable
private fun previewPrimaryDark() {
    AppTheme.ProvideAppTheme(lightTheme = false) {
        ComponentSamples.surfaceLightIcon()
    }
}

@Composable
private fun previewPrimaryLight() {
    AppTheme.ProvideAppTheme(lightTheme = true) {
        ComponentSamples.surfaceDarkIconTitleOnly()
    }
}

@Composable
private fun previewSecondaryDark() {
    AppTheme.ProvideAppTheme(lightTheme = false) {
        ComponentSamples.surfaceLightIconTitleOnly()
    }
}

@Composable
private fun previewSecondaryLight() {
    AppTheme.ProvideAppTheme(lightTheme = true) {
        ComponentSamples.surfaceColumnDark()
    }
}

@Composable
private fun previewTertiaryDark() {
    AppTheme.ProvideAppTheme(lightTheme = false) {
        ComponentSamples.surfaceColumnLight()
    }
}

@Composable
private fun previewTertiaryLight() {
    AppTheme.ProvideAppTheme(lightTheme = true) {
        ComponentSamples.surfaceDarkIcon()
    }
}


/**
 * Unlike `renderEmptyState`, the caller's `modifier` comes first here, so its padding or
 * background sits outside the forced full width.
 */
@Composable
fun renderImageTextSection(
    modifier: Modifier = Modifier,
    data: MainIllustrationWithTextData
) {
    val dimens = ThemeLocals.localDimens.current
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth()
    ) {
        // Loads the drawable for the resource id in `data.illustration` while composing.
        val imageResource = painterResource(data.illustration)
        // The `grid8` horizontal padding keeps the image away from the section's edges.
        Image(
            painter = imageResource,
            contentDescription = null,
            modifier = Modifier.padding(horizontal = dimens.grid8)
        )
        // The title is not full width, so the column centres it as a block. If it wraps, the lines
        // still align to the start, because no `textAlign` is set.
        Text(
            modifier = Modifier
                .padding(top = dimens.grid6)
                .padding(
                    horizontal = dimens.grid4
                ),
            text = data.title,
            style = MaterialTheme.typography.h5,
            color = AppTheme.textPrimaryEnabled(MaterialTheme.colors)
        )
        // When the subtitle is null, neither this text nor its `grid4` top gap is composed, so the
        // title ends the section. Otherwise the subtitle is centred and uses `body1` with only the
        // font size changed to 16sp.
        data.subtitle?.let {
            Text(
                modifier = Modifier
                    .padding(top = dimens.grid4)
                    .padding(
                        horizontal = dimens.grid4
                    ),
                text = it,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(
                    fontSize = 16.sp
                ),
                color = AppTheme.textSecondaryOnSurface(MaterialTheme.colors)
            )
        }
    }
}
