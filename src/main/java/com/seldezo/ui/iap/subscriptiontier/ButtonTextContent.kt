/*
 * Renders a button's call-to-action label from the subscription tier text data, using the button
 * typography and the primary token color.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.theme.tokenPrimaryColor

@Composable
private fun RowScope.ButtonTextContent(
    textData: State<SubscriptionTiersTextData>
) {
    // Reading the state's value during composition makes this text recompose whenever the tier
    // text data changes.
    val textData = textData.value
    Text(
        text = textData.dialogCtaText,
        style = MaterialTheme.typography.button,
        color = MaterialTheme.colors.tokenPrimaryColor()
    )
}
