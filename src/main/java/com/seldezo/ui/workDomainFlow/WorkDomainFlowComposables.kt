/*
 * Holds two variants of a work domain screen as composable lambdas, one showing a dark
 * illustration and one a light illustration. Each content lambda fills the screen with a column:
 * an image-and-text section on top, then a panel with a primary and a secondary call-to-action
 * button. Each surface lambda wraps its matching content in a Material Surface.
 */
package com.seldezo.ui.workDomainFlow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.seldezo.R
import com.seldezo.ui.theme.components.PrimaryCtaView
import com.seldezo.ui.theme.components.renderImageTextSection
import com.seldezo.ui.theme.components.model.ActionPanelCta
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

object WorkDomainFlowComposables {
    val darkContent: @Composable () -> Unit = {
        Column (
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize()
        ) {
            // Weight 1f makes this section take all the height left once the CTA panel is
            // measured, which keeps the panel at the bottom of the column.
            renderImageTextSection(
                modifier = Modifier.weight(1f),
                data = MainIllustrationWithTextData(
                    illustration = R.mipmap.join_team_dark,
                    title = "Title",
                    subtitle = "Subtitle"
                )
            )
            // Both click handlers are empty lambdas, so tapping either button does nothing.
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary CTA", onClick = {}),
                secondaryCta = ActionPanelCta(label = "Secondary CTA", onClick = {})
            )
        }
    }


    /**
     * darkSurface sets no theme itself, so the Surface takes its colours from whatever theme
     * encloses the call.
     */
    val darkSurface: @Composable () -> Unit = {
        Surface(content = darkContent)
    }



    val lightContent: @Composable () -> Unit = {
        Column (
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize()
        ) {
            // The layout is the same as darkContent; only the illustration resource differs.
            renderImageTextSection(
                modifier = Modifier.weight(1f),
                data = MainIllustrationWithTextData(
                    illustration = R.mipmap.join_team_light,
                    title = "Title",
                    subtitle = "Subtitle"
                )
            )
            PrimaryCtaView(
                primaryCta = ActionPanelCta(label = "Primary CTA", onClick = {}),
                secondaryCta = ActionPanelCta(label = "Secondary CTA", onClick = {})
            )
        }

    }

    val lightSurface: @Composable () -> Unit = {
        Surface(content = lightContent)
    }





}
