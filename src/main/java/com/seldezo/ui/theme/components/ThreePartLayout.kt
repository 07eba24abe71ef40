/*
 * Lays out an optional image and a middle block, centred in the space above a footer held at the
 * bottom, and leaves the image out when all three would not fit. Each part writes its measured
 * height in dp into remembered state from onGloballyPositioned. The recomposition that follows
 * compares those heights with the box's maximum height to decide whether the image is composed. So
 * the first frame has no image, and it can appear a frame later.
 */
package com.seldezo.ui.theme.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun ThreePartLayout(
    modifier: Modifier = Modifier,
    imageContent: @Composable () -> Unit,
    middleContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Footer and middle start at Int.MAX_VALUE dp, so the fit check fails until both are measured;
    // the image starts at 0, so it is tried once.
    val footerHeight = remember { mutableStateOf(Dp(Int.MAX_VALUE.toFloat())) }
    val middleHeight = remember { mutableStateOf(Dp(Int.MAX_VALUE.toFloat())) }
    val imageHeight = remember { mutableStateOf(Dp(0f)) }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // With the second weighted spacer, this splits the free space evenly above and below
            // the image and middle group.
            Spacer(modifier = Modifier.weight(1f))
            Column(modifier = Modifier.fillMaxWidth()) {
                with (density) {
                    // The image is shown only while all three parts fit into the available height
                    val totalHeight = footerHeight.value + middleHeight.value
                    // Example: with 600dp available, a footer of 120 and a middle of 300, the
                    // unmeasured image (0) passes because 600 > 420. If it then measures 200, 620
                    // exceeds 600 and the next pass drops it, keeping 200 stored.
                    if (this@BoxWithConstraints.maxHeight > imageHeight.value + totalHeight) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    imageHeight.value = coordinates.size.height.toDp()
                                }
                        ) {
                            imageContent()
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            with (density) {
                                middleHeight.value = coordinates.size.height.toDp()
                            }
                        },
                    verticalArrangement = Arrangement.Top
                ) {
                    middleContent()
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        with (density) {
                            footerHeight.value = coordinates.size.height.toDp()
                        }
                    },
                verticalArrangement = Arrangement.Top
            ) {
                footerContent()
            }
        }
    }
}

@DevicePreviews
@ThemePreviews
@Composable
private fun Preview() {
    // Renders the layout with the sample contents from ComponentPreviews.
    ThreePartLayout(
        imageContent = ComponentPreviews.imageContent,
        middleContent = ComponentPreviews.textContent,
        footerContent = ComponentPreviews.buttonsContent
    )
}
