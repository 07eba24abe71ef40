/*
 * Animates a pulsing ring for voice activity: run reposts itself every 20 ms, takes a level from
 * the client's current incoming or outgoing message, smooths it, spawns expanding waves when a
 * rise ends and invalidates. onDraw paints one circle for the smoothed level and one per wave,
 * within the radii set by onSizeChanged. start and stop gate both the loop and the drawing.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.seldezo.platform.ClientHolder
import kotlin.math.ln

/**
 * Draws an animated audio level indicator for voice messages.
 */
class RoundAudioLevelIndicator @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), Runnable {
	private val primaryPaint by lazy {
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			setARGB(0x33, 0xFF, 0xFF, 0xFF)
			style = Paint.Style.STROKE
			strokeWidth = STROKE_WIDTH
		}
	}

	private val secondaryPaint by lazy {
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			setARGB(0x66, 0xFF, 0xFF, 0xFF)
			style = Paint.Style.STROKE
			strokeWidth = STROKE_WIDTH
		}
	}

	/**
	 * Alpha is overwritten per wave in onDraw, e.g. strength 0.5 gives 51 * 0.5 = 25.
	 */
	private val wavePaint by lazy { Paint(secondaryPaint) }

	private var maxRadius = 0f
	private var minRadius = 0f

	private var centerX = 0f
	private var centerY = 0f

	private var running = false
	private var level = 0f
	private var smoothedLevel = 0f
	private var peakDelta = 0f

	private class WaveTrace(var speed: Float, var level: Float, var strength: Float = 1f)
	private val waves = HashSet<WaveTrace>()

	fun start() {
		if (running) {
			return
		}
		running = true
		level = 0f
		smoothedLevel = 0f
		removeCallbacks(this)
		postDelayed(this, FRAME_DELAY_MS)
	}

	fun stop() {
		if (!running) {
			return
		}
		running = false
		removeCallbacks(this)
		invalidate()
	}

	override fun onDraw(c: Canvas) {
		super.onDraw(c)
		if (!running) {
			return
		}
		val radiusRatio = logScale(smoothedLevel)
		// Maps 0..100 of log scale onto minRadius..maxRadius; in a 200 px square that range is
		// 52..96, so ratio 50 gives 74.
		val r = minRadius + (maxRadius - minRadius) * radiusRatio / 100
		c.drawCircle(centerX, centerY, r, secondaryPaint)

		val iter = waves.iterator()
		while (iter.hasNext()) {
			val wave = iter.next()
			wavePaint.alpha = (primaryPaint.alpha * wave.strength).toInt()
			val waveRadiusRatio = logScale(wave.level)
			val waveRadius = minRadius + (maxRadius - minRadius) * waveRadiusRatio / 100
			c.drawCircle(centerX, centerY, waveRadius, wavePaint)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		centerX = (w / 2).toFloat()
		centerY = (h / 2).toFloat()
		val radius = centerX.coerceAtMost(centerY)
		maxRadius = radius - 4
		minRadius = maxRadius / 2 + 4
	}

	override fun run() {
		// Without a client this frame is skipped and the next one is still scheduled.
		val client = ClientHolder.client ?: run {
			removeCallbacks(this)
			postDelayed(this, FRAME_DELAY_MS)
			return
		}
		val manager = client.messageManager
		val outVoice = manager.getOutgoingMessage()
		val inVoice = manager.getIncomingMessage()

		if (inVoice != null) {
			level = inVoice.duration.toFloat()
		} else if (outVoice != null) {
			level = outVoice.size.toFloat()
		} else {
			level *= DECAY_FACTOR
		}

		val l = level
		val osl = smoothedLevel
		// A rise snaps smoothedLevel up and records the jump. The first non-rising frame turns
		// that jump into one wave at the old peak, and -1 blocks further waves until the next
		// rise. E.g. smoothed 10 and level 30 give peakDelta 20; if level then drops to 28, a wave
		// starts at 30 moving 20 per frame, and smoothed becomes 28.5.
		if (l > osl) {
			peakDelta = (l - osl)
			smoothedLevel = l
		} else {
			val pd = peakDelta
			if (pd > 0) {
				waves.add(WaveTrace(pd, osl))
				peakDelta = -1f
			}
			smoothedLevel *= DECAY_FACTOR
		}

		advanceWaves()
		invalidate()
		removeCallbacks(this)
		postDelayed(this, FRAME_DELAY_MS)
	}

	private fun advanceWaves() {
		val iter = waves.iterator()
		while (iter.hasNext()) {
			val wave = iter.next()
			wave.level += wave.speed
			wave.strength *= DECAY_FACTOR
		}

		val iter2 = waves.iterator()
		while (iter2.hasNext()) {
			val wave = iter2.next()
			// Level 200 is past the outer ring because logScale gives about 115 there, and
			// strength drops below 0.1 after 45 frames of 0.95 decay, about 0.9 s.
			if (wave.level > 200 || wave.strength < 0.1) {
				iter2.remove()
			}
		}
	}

	private fun logScale(value: Float): Float {
		// Returns 0 for 0 and 100 for 100, e.g. 9 gives about 50.
		return 100f * ln((1f + value).toDouble()).toFloat() / ln(101.0).toFloat()
	}

	companion object {
		private const val STROKE_WIDTH = 8f
		private const val FRAME_DELAY_MS = 20L
		private const val DECAY_FACTOR = 0.95f
	}
}
