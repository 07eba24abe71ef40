/*
 * Renders one row of a Bluetooth pairing list from a BluetoothDeviceItem, with a different layout
 * for each of its two handled subtypes. Both layouts share the same skeleton: a round icon badge,
 * a weighted column of text, and an optional trailing element. An unpaired device makes the whole
 * row tappable and can show a spinner. A paired device keeps the row inert and routes the same
 * onClick through a trailing text button instead.
 */
package com.seldezo.ui.bluetoothpairing.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem.PairedDevice
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem.UnPairedDevice
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.Dimens

/**
 * RoundedCornerShape(Int) reads this as a percentage of the shape's size, so 50 means each
 * corner's radius is half the side; on the 40dp square badge this draws a full circle.
 */
private const val cornerRadius = 50

/**
 * Draws nothing itself beyond the chosen branch; the caller decides what onClick means. Dimens
 * supplies every spacing value, so all padding here scales with whatever instance is passed in.
 */
@Composable
fun pairingItem(
    state: BluetoothDeviceItem,
    dimen: Dimens,
    onClick: () -> Unit,
) {
    // Used as a statement, so the when need not be exhaustive; a subtype matching neither branch
    // emits no UI at all.
    when (state) {
        is UnPairedDevice -> {
            // remember keeps one interaction source per composition slot, so press and ripple
            // state survive recomposition instead of resetting each time the item is redrawn.
            val interactionSource = remember { MutableInteractionSource() }
            // The clickable modifier sits before the padding, so the touch target and ripple cover
            // the full row width including its horizontal padding.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = onClick,
                    )
                    .fillMaxWidth()
                    .padding(horizontal = dimen.spaceMedium2),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Modifier order matters here: the first padding spaces the badge from the row,
                // the background then paints the circle, size fixes it at 40dp, and the last
                // padding insets the glyph. With spaceSmall2 at 8dp, for example, the glyph gets
                // 40 - 2×8 = 24dp.
                Icon(
                    painter = painterResource(state.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            top = dimen.spaceMedium2,
                            end = dimen.spaceExtraSmall2,
                            bottom = dimen.spaceMedium2,
                        )
                        .background(
                            color = AppTheme.neutralSurfaceColor(MaterialTheme.colors),
                            shape = RoundedCornerShape(cornerRadius),
                        )
                        .size(40.dp)
                        .padding(dimen.spaceSmall2),
                    tint = AppTheme.neutralMediumColor(MaterialTheme.colors),
                )
                // weight(1f) gives the text column all width left after the icon and any trailing
                // item, which pushes the spinner or button to the row's end edge.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = dimen.spaceExtraSmall2)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = state.title,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(vertical = dimen.spaceExtraSmall2),
                        color = if (!MaterialTheme.colors.isLight && !state.showProgress) {
                            MaterialTheme.colors.onPrimary
                        } else {
                            MaterialTheme.colors.onPrimary
                        },
                        textAlign = TextAlign.Start,
                        style = AppTheme.bodyStyle(MaterialTheme.typography),
                    )
                }
                // The spinner is added only while showProgress is set; when it is absent, the
                // weighted column simply expands into the freed space.
                if (state.showProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(24.dp),
                        color = MaterialTheme.colors.secondaryVariant,
                        strokeWidth = 3.dp,
                    )
                }
            }
        }

        is PairedDevice -> {
            // Unlike the unpaired branch, this Row has no clickable modifier, so tapping the row
            // body does nothing and only the TextButton below fires onClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimen.spaceMedium2),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The badge geometry matches the unpaired branch exactly; only the background and
                // tint colours differ, which visually marks the device as paired.
                Icon(
                    painter = painterResource(state.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            top = dimen.spaceMedium2,
                            end = dimen.spaceExtraSmall2,
                            bottom = dimen.spaceMedium2,
                        )
                        .background(
                            color = AppTheme.blueDeepColor(MaterialTheme.colors),
                            shape = RoundedCornerShape(cornerRadius),
                        )
                        .size(40.dp)
                        .padding(dimen.spaceSmall2),
                    tint = AppTheme.blueMutedColor(MaterialTheme.colors),
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = dimen.spaceExtraSmall2)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = state.title,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(vertical = dimen.spaceExtraSmall2),
                        color = MaterialTheme.colors.onPrimary,
                        textAlign = TextAlign.Start,
                        style = AppTheme.bodyStyle(MaterialTheme.typography),
                    )
                    // The second text line is composed only when showConnectionStatus is true;
                    // otherwise the column holds just the title and is centred as a single line.
                    if (state.showConnectionStatus) {
                        Text(
                            text = state.lineTwoText,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body1.copy(
                                color = MaterialTheme.colors.secondary.copy(alpha = 0.7f),
                                fontWeight = FontWeight.Normal,
                            ),
                        )
                    }
                }
                // The button receives the same onClick the caller passed in, so the caller must
                // tell the two item kinds apart by the state it supplied.
                TextButton(
                    onClick = onClick,
                    modifier = Modifier
                        .padding(start = dimen.spaceMedium2)
                        .align(Alignment.CenterVertically),
                ) {
                    // Kotlin's String.uppercase() is locale-invariant, so the label's casing does
                    // not change with the device language.
                    Text(
                        text = state.unpairText.uppercase(),
                        color = MaterialTheme.colors.secondaryVariant,
                        style = MaterialTheme.typography.button,
                    )
                }
            }
        }
    }
}
