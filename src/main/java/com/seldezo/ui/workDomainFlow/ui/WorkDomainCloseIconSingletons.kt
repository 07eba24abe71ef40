/*
 * Holds one composable lambda that draws the close drawable with no content description, tinted
 * with the theme's enabled primary text color taken from the current MaterialTheme colors.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.ui.theme.AppTheme

val closeIconLambda = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        tint = AppTheme.textPrimaryEnabled(colors = MaterialTheme.colors),
    )
}
