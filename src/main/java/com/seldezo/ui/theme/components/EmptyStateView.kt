/*
 * Renders a themed "empty state" card: an illustration, a bold title and a secondary description
 * stacked in a rounded, coloured column. The two preview functions wrap `renderEmptyState` in
 * `AppTheme.ProvideAppTheme`, one in the dark theme and one in the light theme, so it can read the
 * dimensions and colours that theme provides. All spacing comes from the `dimens` grid values.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals

/**
 * Sample in the dark theme (`lightTheme = false`) on a light grey background.
 */
@Composable
fun previewPrimary() {
    AppTheme.ProvideAppTheme(lightTheme = false) {
        renderEmptyState(
            modifier = Modifier,
            illustration = painterResource(R.mipmap.project_redirect_01_light),
            title = "Welcome to Manage Workspace!",
            description = "With your Workspace you can easily identify and assign roles to different users and work on different features.",
            backgroundColor = Color.LightGray
        )
    }
}

/**
 * Sample in the light theme on a blue background.
 */
@Composable
fun previewSecondary() {
    AppTheme.ProvideAppTheme(lightTheme = true) {
        renderEmptyState(
            modifier = Modifier,
            illustration = painterResource(R.mipmap.project_redirect_01_light),
            title = "Work anywhere anytime!",
            description = "With your Example Business subscription, you can also set your Workspace Mobile plan or Pro desktop licenses.",
            backgroundColor = Color.Blue
        )
    }
}

/**
 * The caller gives the background colour; the text colours come from the current `MaterialTheme`,
 * so the contrast depends on that pairing.
 */
@Composable
fun renderEmptyState(
    modifier: Modifier = Modifier,
    illustration: Painter,
    title: String,
    description: String,
    backgroundColor: Color
) {
    // Reads the dimensions from the nearest composition-local provider, which the previews set up
    // through `ProvideAppTheme`.
    val dimens = ThemeLocals.localDimens.current
    // The background is drawn before `padding(grid6)`, so the padding lies inside the rounded
    // coloured area. The caller's `modifier` is attached last, so it acts inside that padding:
    // extra padding there adds inner space, not an outer margin.
    Column(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(dimens.grid2)
            )
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(dimens.grid6)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description, so accessibility services skip the image. `Fit` scales it to its
        // bounds while keeping its aspect ratio.
        Image(
            painter = illustration,
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(dimens.grid4))
        // Because of `fillMaxWidth` and no `textAlign`, the title starts at the leading edge even
        // though the column centres its children.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimens.grid2),
            style = AppTheme.subtitleBoldStyle(
                MaterialTheme.typography
            ),
            color = MaterialTheme.colors.onBackground,
        )
        // Also full width and start-aligned, in the theme's secondary text colour, directly below
        // the title's `grid2` bottom padding.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1,
            color = AppTheme.textSecondaryOnSurface(MaterialTheme.colors)
        )
    }
}
