/*
 * Renders one intro-flow category entry as a composable: an optional image above a title and
 * subtitle. The single showImage flag switches the whole layout between a centered form topped by
 * the image and a left-aligned, text-only form with more vertical padding. renderItem reads
 * resources and theme values, so it must be called from a composable context.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.core.R

/**
 * imageRes is read only when showImage is true, so its value does not matter when the image is
 * hidden.
 */
class CategoryItem(
    private val showImage: Boolean,
    private val imageRes: Int,
    private val title: String,
    private val subtitle: String)
{
    @Composable
    fun renderItem() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (showImage) {
                // weight(1f, false) measures the image after the text and lets it shrink into the
                // space left in the outer Column without growing past its own size.
                // ContentScale.Fit keeps its aspect ratio as it shrinks.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.grid4))
                        .weight(1f, false),
                    contentScale = ContentScale.Fit
                )
            }
            // With an image, the text gets only grid2 of vertical padding because the image
            // already adds grid4 above and below it. Without an image, the text gets grid6 on its
            // own.
            val rootModifier = if (showImage) Modifier
                .padding(vertical = dimensionResource(R.dimen.grid2))
                .padding(horizontal = dimensionResource(R.dimen.grid4)
                ) else Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.grid4),
                    vertical = dimensionResource(R.dimen.grid6)
                )

            Column(
                modifier = rootModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (showImage) Alignment.CenterHorizontally
                else Alignment.Start
            ) {
                // The title and subtitle share body2 and differ only in color (onPrimary vs
                // onSecondary) and weight. Their alignment follows showImage, matching the
                // column's alignment.
                Text(text = title,
                    color = MaterialTheme.colors.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = if (showImage) TextAlign.Center else TextAlign.Start,
                    style = MaterialTheme.typography.body2)
                Text(text = subtitle,
                    color = MaterialTheme.colors.onSecondary,
                    fontWeight = FontWeight.Normal,
                    textAlign = if (showImage) TextAlign.Center else TextAlign.Start,
                    style = MaterialTheme.typography.body2)
            }
        }
    }
}
