package com.seldezo.ui.workDomainFlow.model

import android.content.Context
import androidx.annotation.DrawableRes
import com.seldezo.ui.util.FontScale
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep

/**
 * Data class representing a panel in a survey page.
 *
 * @property title The title of the panel.
 * @property subtitle The subtitle or description of the panel.
 * @property backgroundImage The resource ID of the background image for the panel.
 * @property nextScreen The next screen to navigate to when this panel is selected.
 * @property analyticsClickText The text used for analytics tracking when this panel is clicked.
 */
data class Panel(
    val title: String,
    private val subtitle: String,
    @DrawableRes val backgroundImage: Int,
    val nextScreen: WorkDomainStep,
    val analyticsClickText: String
) {
    /**
     * Returns the subtitle if it's allowed based on the font scale limit. Otherwise, returns null.
     *
     * @param context The context used to access system preferences and resources.
     * @param limit The maximum allowable font scale before hiding the subtitle. If the current font scale exceeds this limit, the subtitle will not be returned.
     */
    fun subtitleIfAllowed(context: Context? = null, limit: Float? = null): String? {
        // Without a context the font scale is never checked and the subtitle is always returned. A
        // null limit is passed to the helper as it is.
        val fontScale = context?.let { FontScale.exceedsScaleLimit(context, limit) } ?: false
        // The subtitle is private, so callers can only read it through this font-scale check.
        return if (fontScale) null else subtitle
    }
}
