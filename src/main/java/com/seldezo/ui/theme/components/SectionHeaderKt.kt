/*
 * Draws a section header: a full-width box in the theme's accent color holding one line of
 * start-aligned, uppercased text in the primary-content color. The box takes its minimum height
 * and inner padding from dimension resources and centers the text vertically.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.seldezo.R
import com.seldezo.ui.theme.AppTheme
import java.util.Locale

@Composable
fun SectionHeader(text: String) {
    // heightIn with one argument sets only a minimum height, so the strip never shrinks below the
    // resource value but can grow taller.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(dimensionResource(id = R.dimen.contacts_section_height))
            .background(AppTheme.accentColor(MaterialTheme.colors))
            .padding(dimensionResource(id = R.dimen.contacts_section_padding)),
        contentAlignment = Alignment.CenterStart
    ) {
        // Locale.ROOT makes the uppercasing the same whatever the device language is, and text
        // wider than the box is cut to one line ending in an ellipsis.
        Text(
            text = text.uppercase(
                Locale.ROOT
            ),
            modifier = Modifier
                .wrapContentHeight(),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
