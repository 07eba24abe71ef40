/*
 * Builds fixed demo renderings of PrimaryCtaView for one button, two buttons, a button with footer
 * text, and two buttons with footer text. Each layout exists twice, as a Preview object and a
 * Sample object, and the two bodies are identical. Each layout also has a Surface variant that
 * places the matching lambda inside a Material Surface. Callers reach everything through the
 * public composable lambdas at the bottom, because the nested objects are private.
 */
package com.seldezo.ui.theme.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.components.model.ActionPanelCta

object ButtonPreviews {
    /**
     * The simplest layout: only primaryCta is set, so PrimaryCtaView gets no second button and no
     * footer text.
     */
    private object ButtonPreview {
        /**
         * A do-nothing click handler, passed by function reference, so tapping the demo button has
         * no effect.
         */
        private fun onPrimaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
            )
        }
    }

    /**
     * The body matches ButtonPreview exactly, but it is a separate copy, so an edit to one does
     * not carry over to the other.
     */
    private object ButtonSample {
        private fun onPrimaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
            )
        }
    }

    /**
     * Adds a second ActionPanelCta in the secondaryCta slot, and that button has its own no-op
     * handler.
     */
    private object PairButtonsPreview {
        private fun onPrimaryClick() = Unit
        private fun onTertiaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                secondaryCta = ActionPanelCta(label = "Tertiary Button", onClick = ::onTertiaryClick),
            )
        }
    }

    /**
     * Same call as PairButtonsPreview and kept separately, so keep the two in step by hand.
     */
    private object PairButtonsSample {
        private fun onPrimaryClick() = Unit
        private fun onTertiaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                secondaryCta = ActionPanelCta(label = "Tertiary Button", onClick = ::onTertiaryClick),
            )
        }
    }

    /**
     * The text argument adds the footer string beneath the single primary button.
     */
    private object FooterButtonPreview {
        private fun onPrimaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                text = "Footer text",
            )
        }
    }

    private object FooterButtonSample {
        private fun onPrimaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                text = "Footer text",
            )
        }
    }

    /**
     * Combines both options, passing two buttons and footer text in one call.
     */
    private object PairFooterButtonsPreview {
        private fun onPrimaryClick() = Unit
        private fun onTertiaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                secondaryCta = ActionPanelCta(label = "Tertiary Button", onClick = ::onTertiaryClick),
                text = "Footer text",
            )
        }
    }

    private object PairFooterButtonsSample {
        private fun onPrimaryClick() = Unit
        private fun onTertiaryClick() = Unit

        @Composable
        fun render() {
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary Button", onClick = ::onPrimaryClick),
                secondaryCta = ActionPanelCta(label = "Tertiary Button", onClick = ::onTertiaryClick),
                text = "Footer text",
            )
        }
    }

    // The surface variants hand the stored content lambda straight to Surface.
    private object SurfaceButtonPreview {
        @Composable
        fun render() {
            // ButtonPreviews.buttonPreview is read only when render runs. Reaching render goes
            // through one of the object's public vals, which has already finished initialising
            // ButtonPreviews, so the lambda is never null here.
            Surface(content = ButtonPreviews.buttonPreview)
        }
    }

    private object SurfaceButtonSample {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.buttonSample)
        }
    }

    private object SurfacePairButtonsPreview {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.pairButtonsPreview)
        }
    }

    private object SurfacePairButtonsSample {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.pairButtonsSample)
        }
    }

    private object SurfaceFooterButtonPreview {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.footerButtonPreview)
        }
    }

    private object SurfaceFooterButtonSample {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.footerButtonSample)
        }
    }

    private object SurfacePairFooterButtonsPreview {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.pairFooterButtonsPreview)
        }
    }

    private object SurfacePairFooterButtonsSample {
        @Composable
        fun render() {
            Surface(content = ButtonPreviews.pairFooterButtonsSample)
        }
    }

    val buttonPreview: @Composable () -> Unit = { ButtonPreview.render() }
    val buttonSample: @Composable () -> Unit = { ButtonSample.render() }
    val pairButtonsPreview: @Composable () -> Unit = { PairButtonsPreview.render() }
    val pairButtonsSample: @Composable () -> Unit = { PairButtonsSample.render() }
    val footerButtonPreview: @Composable () -> Unit = { FooterButtonPreview.render() }
    val footerButtonSample: @Composable () -> Unit = { FooterButtonSample.render() }
    val pairFooterButtonsPreview: @Composable () -> Unit = { PairFooterButtonsPreview.render() }
    val pairFooterButtonsSample: @Composable () -> Unit = { PairFooterButtonsSample.render() }
    /**
     * The Surface lambdas go through two levels. For example, surfaceButtonPreview calls
     * SurfaceButtonPreview.render, which calls Surface(content = buttonPreview), which calls
     * ButtonPreview.render and then PrimaryCtaView. Renaming or removing a non-surface val
     * therefore also breaks its Surface counterpart.
     */
    val surfaceButtonPreview: @Composable () -> Unit = { SurfaceButtonPreview.render() }
    val surfaceButtonSample: @Composable () -> Unit = { SurfaceButtonSample.render() }
    val surfacePairButtonsPreview: @Composable () -> Unit = { SurfacePairButtonsPreview.render() }
    val surfacePairButtonsSample: @Composable () -> Unit = { SurfacePairButtonsSample.render() }
    val surfaceFooterButtonPreview: @Composable () -> Unit = { SurfaceFooterButtonPreview.render() }
    val surfaceFooterButtonSample: @Composable () -> Unit = { SurfaceFooterButtonSample.render() }
    val surfacePairFooterButtonsPreview: @Composable () -> Unit = { SurfacePairFooterButtonsPreview.render() }
    /**
     * The last pair wraps the two-button, footer-text layout in a Surface.
     */
    val surfacePairFooterButtonsSample: @Composable () -> Unit = { SurfacePairFooterButtonsSample.render() }
}
