/*
 * Shows a text tooltip above an anchor view using the Balloon library. show and showAt both go
 * through one builder that sets the tooltip layout, theme-dependent arrow color, timeout and touch
 * handling. It then fills in the title and description views before the balloon is displayed.
 */
package com.seldezo.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.seldezo.core.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.util.ThemeUtils

object TooltipHelper {
    @JvmStatic
    fun show(
        title: String?,
        text: String,
        timeout: Long,
        anchor: View,
        ctx: Context,
        lifecycleOwner: LifecycleOwner?
    ) {
        // This plain variant uses no offset and does not pass touches on to the anchor.
        showAt(
            title = title,
            text = text,
            timeout = timeout,
            anchor = anchor,
            xOff = 0,
            yOff = 0,
            propagateTouch = false,
            ctx = ctx,
            lifecycleOwner = lifecycleOwner
        )
    }

    @JvmStatic
    fun showAt(
        title: String?,
        text: String,
        timeout: Long,
        anchor: View,
        xOff: Int,
        yOff: Int,
        propagateTouch: Boolean,
        ctx: Context,
        lifecycleOwner: LifecycleOwner?
    ) {
        val balloon = createTooltipBalloon(
            title = title,
            text = text,
            timeout = timeout,
            propagateTouch = propagateTouch,
            ctx = ctx,
            lifecycleOwner = lifecycleOwner
        )

        // The balloon is aligned above the anchor and shifted by the given offsets.
        balloon.showAlignTop(anchor = anchor, xOff = xOff, yOff = yOff)
    }

    /**
     * A timeout of zero or less is sent as -1 instead; for example, 0 becomes -1 while 3000 is
     * kept. With propagateTouch set, touches reach the anchor both through the library option and
     * through the outside-touch listener, which calls the anchor's onTouchEvent. The lifecycle
     * owner, which may be null, is handed to the builder as is.
     */
    private fun createTooltipBalloon(
        title: String?,
        text: String,
        timeout: Long,
        propagateTouch: Boolean,
        ctx: Context,
        lifecycleOwner: LifecycleOwner?
    ) = Balloon
        .Builder(ctx)
        // Balloon's wrap-content size
        .setHeight(Int.MIN_VALUE)
        .setLayout(R.layout.tooltip)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setMarginHorizontalResource(R.dimen.grid2)
        .setMarginTopResource(R.dimen.tooltip_top_margin_negative)
        .setArrowDrawable(
            ThemedImages.loadFilledIconTyped("ic_tooltip_arrow", ImageColorScheme.BLACK)
        )
        .setArrowSizeResource(R.dimen.grid4)
        .setArrowColorResource(
            if (ThemeUtils.hasLightTheme(ctx)) {
                // The arrow color follows the context's light or dark theme.
                R.color.toast_back_color_light
            } else {
                R.color.toast_back_color_dark
            }
        )
        .setAutoDismissDuration(if (timeout > 0) timeout else -1)
        .setShouldPassTouchEventToAnchor(propagateTouch)
        .setOnBalloonOutsideTouchListener { anchorView: View, ev: MotionEvent ->
            if (propagateTouch) {
                // pass ev to anchor if it is set to not be eaten
                anchorView.onTouchEvent(ev)
            }
        }
        .setLifecycleOwner(lifecycleOwner)
        .build()
        .apply {
            // The title view is filled when the title is non-empty and hidden otherwise; if the
            // layout has no such view, the title is ignored. The description is set whenever its
            // view exists.
            val titleView = getContentView().findViewById<TextView>(R.id.tooltip_title)
            if (titleView != null) {
                if (title != null && title.isNotEmpty()) {
                    titleView.text = title
                } else {
                    titleView.visibility = View.GONE
                }
            }
            getContentView().findViewById<TextView>(R.id.tooltip_description)?.text = text
        }
}
