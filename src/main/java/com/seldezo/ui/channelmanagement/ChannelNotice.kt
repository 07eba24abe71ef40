/*
 * Draws a notice bubble: a rounded surface in the accent colour that holds a title row with a
 * close icon and body text beneath it, with a triangular tail under the bubble. All spacing and
 * the tail size come from the grid steps of the theme's size locals. The outer Column stacks the
 * bubble and the tail and aligns both to its end edge. The caller's onClick is wired only to the
 * close icon.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals

@Composable
fun showNotice(
    modifier: Modifier = Modifier,
    titleText: String,
    bodyText: String,
    onClick: () -> Unit = {}
) {
    val sizes = ThemeLocals.getLocalSizes().current
    // The colour is read once so that the surface and the tail path use the same value and the
    // tail reads as part of the bubble.
    val accentColor = AppTheme.accentColor(MaterialTheme.colors)

    // End alignment puts the tail under the bubble's end edge. The tail's negative x offset of one
    // grid4 then shifts it toward the start by its own width.
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Surface(
            shape = RoundedCornerShape(sizes.grid2),
            color = accentColor
        ) {
            Box(
                modifier = Modifier
                    .padding(
                        start = sizes.grid4,
                        top = sizes.grid3,
                        end = sizes.grid4,
                        bottom = sizes.grid3
                    )
            ) {
                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = titleText,
                            style = AppTheme.subtitleBoldStyle(MaterialTheme.typography),
                            color = AppTheme.textPrimaryEnabled(MaterialTheme.colors)
                        )

                        // The weight takes up the row's leftover width, so the close icon sits at
                        // the far end whatever the title's length.
                        Spacer(modifier = Modifier.weight(1f))

                        // Only this icon is clickable, so taps elsewhere on the bubble do nothing.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .align(Alignment.Top)
                                .padding(start = sizes.grid1)
                                .clickable { onClick() },
                            tint = AppTheme.textPrimaryEnabled(MaterialTheme.colors)
                        )
                    }

                    // The extra end padding keeps the body text narrower than the title row.
                    Text(
                        text = bodyText,
                        modifier = Modifier.padding(
                            top = sizes.grid1,
                            end = sizes.grid3
                        ),
                        color = AppTheme.textSecondaryOnSurface(MaterialTheme.colors),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

        // Triangular tail drawn below the bubble
        Canvas(
            modifier = Modifier
                .size(sizes.grid4)
                .offset(x = -sizes.grid4, y = 0.dp)
        ) {
            // The path works in canvas pixels. The top edge spans the full width and the apex sits
            // at half the width and 80% of the height. On a 40px canvas the points are (0,0),
            // (40,0) and (20,32).
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width * 0.5f, size.height * 0.8f)
                close()
            }
            drawPath(path, accentColor)
        }
    }
}
