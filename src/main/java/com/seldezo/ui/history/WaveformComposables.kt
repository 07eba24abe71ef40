/*
 * Draws audio levels as 50 rounded vertical bars on a Canvas, with bars before the playback
 * position in playedColor and the rest in primaryColor. Waveform leaves its Box empty when data is
 * null; otherwise drawBars samples the levels down to 50 bars, spreads them across the width and
 * centers each one on the middle line.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.AppTheme
import kotlin.math.max

@Composable
fun Waveform(
    data: WaveformData?,
    position: Int,
    modifier: Modifier = Modifier,
    primaryColor: Color,
    playedColor: Color
) {
    Box(modifier = modifier) {
        if (data != null) {
            Canvas(Modifier.fillMaxSize()) {
                drawWaveform(
                    data,
                    primaryColor,
                    playedColor,
                    position,
                    this
                )
            }
        }
    }
}

private fun drawWaveform(
    data: WaveformData,
    primaryColor: Color,
    playedColor: Color,
    position: Int,
    drawScope: DrawScope
) {
    drawBars(drawScope, data.levels, primaryColor, playedColor, position)
}

private fun drawBars(
    drawScope: DrawScope,
    yValues: List<Int>,
    primaryColor: Color,
    playedColor: Color,
    position: Int
) {
    if (yValues.isEmpty()) {
        return
    }
    val width = drawScope.size.width
    val halfHeight = drawScope.size.height / 2
    val barWidth = with(drawScope) { 3.dp.toPx() }
    val maxBars = 50

    val netWidth = maxBars * barWidth
    // Spreads the width left after 50 bars over 49 gaps; for example, 250px wide with 3px bars
    // gives gaps of 100/49 ≈ 2.04px, which puts the last bar at x=247.
    val blankWidth = (width - netWidth) / (maxBars - 1)

    // Sampling step: with 200 levels each bar reads every fourth level, and with fewer than 50
    // levels some levels repeat across adjacent bars.
    val step: Float = yValues.size / maxBars.toFloat()
    // Maps a 0–100 position to the count of played bars, clamped to 0..50; position 50 gives 25
    // played bars.
    var currentLineIndex = ((position * maxBars) / 100).coerceIn(0, maxBars)

    // First serve heard lines...
    for (i in 0 until currentLineIndex) {
        val index: Int = (i * step).toInt()
        val currentLine: Int = yValues[index]
        val x = (i * (barWidth + blankWidth))
        // A level of 20 reaches the full half-height, and each bar extends at least 1px on each
        // side of the center, so zero levels still show.
        val lineOffset = (currentLine.toFloat() * halfHeight / 20)
        val lineTop = halfHeight - max(lineOffset, 1f)
        val lineBottom = halfHeight + max(lineOffset, 1f)
        drawScope.drawLine(
            color = playedColor,
            start = Offset(x, lineTop),
            end = Offset(x, lineBottom),
            strokeWidth = barWidth,
            cap = StrokeCap.Round
        )
    }

    // ...then yet to be heard
    for (i in currentLineIndex until maxBars) {
        val index: Int = (i * step).toInt()
        val currentLine: Int = yValues[index]
        val x = (i * (barWidth + blankWidth))
        val lineOffset = (currentLine.toFloat() * halfHeight / 20)
        val lineTop = halfHeight - max(lineOffset, 1f)
        val lineBottom = halfHeight + max(lineOffset, 1f)
        drawScope.drawLine(
            color = primaryColor,
            start = Offset(x, lineTop),
            end = Offset(x, lineBottom),
            strokeWidth = barWidth,
            cap = StrokeCap.Round
        )
    }
}

@Preview(heightDp = 50, widthDp = 250, backgroundColor = 0x00FFFFFF, showBackground = true)
@Composable
fun previewWaveform() {
    AppTheme.ProvideAppTheme(false, WaveformPreviews.preview)
}
