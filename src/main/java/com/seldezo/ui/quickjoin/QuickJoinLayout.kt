/*
 * Lays out a quick join screen from three caller-supplied slots (image, body and actions) and
 * supplies a composable for the image slot. ResponsiveLayout reads the current orientation during
 * composition and routes to RowLayout or ColumnLayout, passing the slots through unchanged. Both
 * layouts take their padding from the theme's local dimensions. In each, the compact flag decides
 * whether slots stack at their natural size or whether a weighted area takes the spare space and
 * pushes actionContent to the bottom edge.
 */
package com.seldezo.ui.quickjoin

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.seldezo.core.R
import com.seldezo.ui.qrcode.QrCode
import com.seldezo.ui.theme.ThemeLocals

/**
 * Quick join screen layout.
 *
 * @param wide Set true to place the image beside the other content in landscape orientation.
 */
@Composable
fun ResponsiveLayout(
    wide: Boolean,
    compact: Boolean = false,
    imageContent: @Composable () -> Unit,
    bodyContent: @Composable () -> Unit,
    actionContent: @Composable () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // RowLayout is used only when both conditions hold; for example, wide=true in portrait still
    // gives ColumnLayout. A rotation changes the configuration, so the layout is recomposed and
    // switches.
    if (wide && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        RowLayout(compact, imageContent, bodyContent, actionContent)
    } else {
        ColumnLayout(compact, imageContent, bodyContent, actionContent)
    }
}

@Composable
private fun RowLayout(compact: Boolean = false, imageContent: @Composable () -> Unit, bodyContent: @Composable () -> Unit, actionContent: @Composable () -> Unit) {
    val localDimens = ThemeLocals.localDimens.current
    // IntrinsicSize.Min bounds the row to its children's intrinsic height, which gives the
    // fillMaxSize and fillMaxHeight of the two columns a finite height to fill.
    Row(modifier = Modifier
        .height(IntrinsicSize.Min)
        .padding(localDimens.grid4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Equal 1f weights split the width in half, and the grid2 end and start paddings place a
        // gap between the two halves.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(end = localDimens.grid2),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            imageContent()
        }
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .padding(start = localDimens.grid2),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start) {
            // In compact mode the body and actions stay together and are centred vertically as one
            // group.
            if (compact) {
                bodyContent()
                actionContent()
            }
            else {
                // The weighted Box takes all spare height, which keeps actionContent pinned at the
                // bottom of the right column.
                Box(modifier = Modifier.weight(1f)) {
                    bodyContent()
                }
                actionContent()
            }
        }
    }
}

@Composable
private fun ColumnLayout(compact: Boolean = false, imageContent: @Composable () -> Unit, bodyContent: @Composable () -> Unit, actionContent: @Composable () -> Unit) {
    val localDimens = ThemeLocals.localDimens.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(localDimens.grid4),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In compact mode all three slots form one stack, centred in the screen.
        if (compact) {
            imageContent()
            bodyContent()
            actionContent()
        }
        else {
            // This inner column takes the remaining height and centres the image and body within
            // it, so actionContent sits at the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                imageContent()
                bodyContent()
            }
            actionContent()
        }
    }
}

@Composable
public fun QuickJoinImage(imageRes: Int? = null, qrText: String? = null, showQrCode: Boolean) {
    val localDimens = ThemeLocals.localDimens.current
    // The QR code takes precedence over imageRes. If showQrCode is false and imageRes is null,
    // nothing is drawn and the slot stays empty.
    if (showQrCode) {
        QrCode(
            modifier = Modifier.size(dimensionResource(R.dimen.qr_code_container_size)),
            data = qrText,
            allowZoom = true,
            allowCopy = true
        )
    } else if (imageRes != null) {
        // A null contentDescription marks the image as decorative. It fills the width, minus
        // horizontal grid4 padding.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localDimens.grid4, vertical = 0.dp)
        )

    }
}
