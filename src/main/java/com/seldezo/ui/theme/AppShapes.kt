package com.seldezo.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.FontFamily

/**
 * The type scale the app theme hands to MaterialTheme: Material's scale in the default font family.
 */
internal object AppShapes {
    fun typography(): Typography = Typography(defaultFontFamily = FontFamily.Default)
}
