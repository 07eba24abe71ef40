/*
 * Draws a full-width confirm text button whose label comes from the fragment's locale strings. The
 * button is enabled only once an industry is chosen, and a tap passes that industry to the
 * optional onSelect callback.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.seldezo.core.R
import com.seldezo.ui.theme.components.ThemeButtons

internal class ConfirmButtonContent(
    private val useIndustry: UseIndustry?,
    private val fragment: UserCategorizationFragment,
    private val onSelect: ((UseIndustry) -> Unit)?
) {
    @Composable
    fun Content() {
        ThemeButtons.textButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.grid4))
                .padding(
                    top = dimensionResource(R.dimen.grid1),
                    bottom = dimensionResource(R.dimen.grid4)
                ),
            height = dimensionResource(id = R.dimen.grid14),
            style = MaterialTheme.typography.button,
            enabled = useIndustry != null,
            text = fragment.locale.getString("user_categorization_confirm_btn"),
            onClick = {
                onConfirmClick()
            }
        )
    }

    private fun onConfirmClick() {
        // This null check repeats the enabled condition, so a click can never pass a null
        // industry; if onSelect is null, a tap does nothing.
        if (useIndustry != null) {
            onSelect?.invoke(useIndustry)
        }
    }
}
