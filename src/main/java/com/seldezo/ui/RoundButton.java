/*
 * Draws a round button that can stretch into a pill in landscape, with a glow, a state-coloured
 * ring, an icon and an optional level meter. It turns touches and centre/enter keys into press and
 * release callbacks. onDraw writes the geometry into the shared bounds, radius and centerOffset
 * fields, and touch handling and angleOf read them back, so hit tests depend on a prior draw. If a
 * KnobListener accepts, dragging around the centre turns the button into a rotary knob clamped to
 * two turns either way. While animating, the view posts itself as a Runnable every 20 ms to move
 * the dashed ring and smooth the level meter.
 */
package com.seldezo.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwner;

import com.seldezo.core.Logger;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.Time;

import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Provider;

public class RoundButton extends ComponentView implements Runnable {

	public RoundButton(Context context)
	{
		super(context);
		// initialize needs the context's resources before any dp conversion or colour lookup, so
		// both constructors call it after super.
		initialize(context);
	}

	public RoundButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public interface PressListener
	{
		void onPress(RoundButton b, boolean enabled);
		void onRelease(RoundButton b, boolean abort);
	}

	/**
	 * onKnobEnter's return decides whether a drag becomes knob mode; onKnobMoved receives
	 * positions in turns clamped to [-2, 2], only after a change larger than 0.005.
	 */
	public interface KnobListener
	{
		boolean onKnobEnter(RoundButton b);
		void onKnobExit(RoundButton b);
		void onKnobMoved(RoundButton b, double knobPosition);
	}

	/**
	 * The hint is shown on the first draw after this call whose context is a LifecycleOwner;
	 * hintShown is never cleared, so later calls only replace the text.
	 */
	public void setHint(String hintTitle, String hintText)
	{
		hasHint = true;
		this.hintTitle = hintTitle;
		this.hintText = hintText;
	}

	/**
	 * Only ACTION_MOVE checks this flag: presses and releases still happen when it is false, but
	 * drags, knob tracking and cancel-by-moving-out do not.
	 */
	public void setTouchEnabled(boolean value)
	{
		touchEnabled = value;
	}

	/**
	 * The meter is drawn only while the state is active; this setter does not call
	 * refreshAnimation, so the frame loop is not restarted by it.
	 */
	public void setLevelMeterEnabled(boolean value)
	{
		levelMeterEnabled = value;
	}

	public boolean getAnimationEnabled()
	{
		return animationEnabled;
	}

	public ActivationSource getButtonType()
	{
		return buttonType;
	}

	/**
	 * Knob position in turns; onDraw multiplies it by unitsPerRevolution for the dB text.
	 */
	public double getCurrentKnobPosition()
	{
		return knobPosition;
	}

	public Object getData()
	{
		return data;
	}

	public MicrophoneState getState()
	{
		return state;
	}

	public boolean isChecked()
	{
		return selected;
	}

	public boolean isSmallTalkMode()
	{
		return smallTalkMode;
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Stopping the frame loop and dropping the listeners means events after detachment reach
		// no one; micDrawable reloads on the next draw.
		super.onDetachedFromWindow();
		endSpin();
		removeCallbacks(this);

		this.micDrawable = null;
		this.pressListener = null;
		this.knobListener = null;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.save();
		// updateDimensions must run before the geometry below, since it sets the insets, ring
		// width and glow filters for the current size.
		updateDimensions();

		int width = getWidth();
		int height = getHeight();

		// The button side is the smallest of maxSizePx, the width less both side insets and the
		// height less top and bottom insets.
		float mainButtonSize = Math.min(maxSizePx, Math.min(width - sideInset * 2, height - topInset - bottomInset));

		boolean notLandscapeLayout = !UiHelper.isLandscape(getContext());
		boolean isTabletPortrait = DeviceInfo.isTablet() && notLandscapeLayout;

		this.radius = mainButtonSize / 2f;
		this.centerOffset = 0;
		// In landscape, spare width stretches the circle into a pill: centerOffset is the extra
		// straight length, at most one diameter, and is dropped when no more than half the radius.
		// Example: width 500, sideInset 10, size 200 gives radius 100 and centerOffset min(280,
		// 200) = 200, a pill 400 wide.
		if (width - sideInset * 2 > mainButtonSize - topInset - bottomInset && !isTabletPortrait && !notLandscapeLayout)
		{
			this.centerOffset = Math.min(width - sideInset * 2 - (radius * 2f), radius * 2f);
			if (this.centerOffset <= radius / 2f)
				this.centerOffset = 0;
		}

		RoundButtonTheme theme = getTheme();
		dashPaint.setColor(resolveColor(theme.ringSending.getColor(selected)));
		levelPaint.setColor(resolveColor(theme.signalLevel.getColor(selected)));
		levelPaintDim.setColor(resolveColor(theme.ringSending.getColor(selected)));

		// bounds spans the full width and one button height; its vertical placement is also the
		// reference for hit testing and knob angles.
		bounds.set(0, 0, width, mainButtonSize);

		// If the button plus insets and top padding overflows the view, it is either placed just
		// below the top inset or shortened by the top inset and forced back to a circle.
		boolean notEnoughSpace = bounds.height() + topInset + bottomInset + getPaddingTop() > height;
		if (notEnoughSpace && this.ignoreTopPadding)
			bounds.offset(0, topInset);
		else if (isTabletPortrait)
		{
			bounds.offset(0, (height - bounds.height()) / 2f);
		}
		else
		{
			bounds.offset(0, topInset + getPaddingTop());

			if (notEnoughSpace && !this.ignoreTopPadding)
			{
				bounds.bottom -= topInset;
				mainButtonSize = (int)bounds.height();
				radius = mainButtonSize / 2f;
				centerOffset = 0;
			}
		}

		// Bars are drawn in mirrored pairs along the bottom edge, moving outward from the centre
		// as i grows. displayedLevel works as a percentage: with 10 bars and a level of 35,
		// indices 0 to 3 pass i < 3.5 and are drawn.
		if (levelMeterEnabled && state.isActive())
		{
			float halfWidth = width / 2f;
			int barCount = (int)(halfWidth / (barPitch + barWidth * 2));
			float barTop = height - barBottomMargin;
			float barBottom = height - barWidth;
			float horizontalGap = halfWidth - (barWidth / 2);
			float barIncrement = horizontalGap / barCount;
			float barEnd = halfWidth + barWidth / 2;
			for (int i = 0; i < barCount; i++)
			{
				if (i >= displayedLevel * barCount / 100.0)
					continue;

				// Integer arithmetic: with 10 bars, 10 * 7 / 8 = 8, so indices 8 and 9 use the
				// dimmer paint.
				Paint p = i < barCount * 7 / 8 ? levelPaint : levelPaintDim;
				canvas.drawRect(barEnd + barIncrement * i, barTop, barEnd + barIncrement * (i + 1) - barWidth, barBottom, p);
				canvas.drawRect(barWidth + (horizontalGap - barIncrement * (i + 1)), barTop, horizontalGap - barIncrement * i, barBottom, p);
			}
		}

		// drawFocused selects the pressed variants of shadow, face and edge.
		boolean drawFocused = isActionActive() && isEnabled();

		if (!actionDisabled && isEnabled())
		{
			int glow = drawFocused ? resolveColor(theme.shadowPressed.getColor(selected)) : resolveColor(theme.shadowNormal.getColor(selected));
			BlurMaskFilter mf = drawFocused ? focusedGlow : normalGlow;
			// This local radius is the glow radius and shadows the field, which is reached as
			// this.radius below.
			float radius = drawFocused ? focusedGlowRadius : normalGlowRadius;

			// Glow is skipped when its colour resolves to 0 or createBlurFilter returned null.
			if (glow != 0 && mf != null && radius > 0)
			{
				glowPaint.setColor(glow);
				glowPaint.setMaskFilter(mf);
				drawRect.set(width / 2f - centerOffset / 2 - this.radius + radius / 2f, bounds.top + radius, width / 2f + centerOffset / 2 + this.radius - radius / 2f, bounds.top + mainButtonSize);
				canvas.drawRoundRect(drawRect, this.radius + radius / 2, this.radius + radius / 2, glowPaint);
			}
		}

		// The plate is a rounded rectangle one diameter plus centerOffset wide with corner radius
		// equal to the button radius, so it is a circle when centerOffset is 0.
		drawRect.set(width / 2f - centerOffset / 2 - radius, bounds.top, width / 2f + centerOffset / 2 + radius, bounds.top + mainButtonSize);
		int fill = (drawFocused ? resolveColor(theme.facePressed.getColor(selected)) : resolveColor(theme.face.getColor(selected)));
		fillPaint.setColor(fill);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setShader(null);
		canvas.drawRoundRect(drawRect, radius, radius, fillPaint);

		if (isFocused())
		{
			fillPaint.setColor(focusedPlateColor);
			canvas.drawRoundRect(drawRect, radius, radius, fillPaint);
		}

		// Plate outline
		{
			// Theme entries are colour resource ids; an edge resolving to 0 draws no outline.
			// fillPaint is left in STROKE style here, which is why the face draw sets FILL every
			// frame.
			int focusedOutlineColor = drawFocused ? theme.edgePressed.getColor(selected) : theme.edgeNormal.getColor(selected);
			int focused = resolveColor(focusedOutlineColor);
			if (focused != 0)
			{
				fillPaint.setColor(focused);
				fillPaint.setStyle(Style.STROKE);
				fillPaint.setShader(null);
				canvas.drawRoundRect(drawRect, radius, radius, fillPaint);
			}
		}

		if (isEnabled())
		{
			if (dragging && knobMode)
			{
				int defaultColor = resolveColor(theme.volumeRing.getColor(selected));
				ringPaint.setColor(defaultColor);
			}
			else
			{
				// Ring colour by state: receiving, sending (alone or with receiving), translating,
				// else ready; animated states pulse it.
				int defaultColor = state instanceof MicrophoneState.Receiving ? theme.ringReceiving.getColor(selected) : (state instanceof MicrophoneState.Sending || state instanceof MicrophoneState.SendingAndReceiving) ? theme.ringSending.getColor(selected) : state instanceof MicrophoneState.Translating ? theme.ringTranslating.getColor(selected) : theme.ringReady.getColor(selected);
				int color = resolveColor(defaultColor);
				ringPaint.setColor(state.isAnimated() ? pulseColor(color, state.getLevel()) : color);
			}
		}
		else
		{
			ringPaint.setColor(resolveColor(theme.ringDisabled.getColor(selected)));
		}

		// Small buttons get half the ring width; the field itself is changed, and updateDimensions
		// resets it only when the size changes, so later frames keep the reduced width.
		if (this.radius <= (int)(ringWidth * 3))
			ringWidth = ringWidth / 2;

		// radiusInner is where the ring stroke is centred; in knob mode the ring is a plain circle
		// ignoring centerOffset.
		float radiusInner = radius - ringWidth;
		if (dragging && knobMode)
		{
			if (drawRect.height() >= radius - radiusInner)
			{
				// Draw background
				canvas.drawCircle(width / 2f, bounds.top + mainButtonSize / 2, radiusInner, ringPaint);

				// The position is negated for display. Example: 20 units per turn and position
				// -0.25 give units 5 and theta 18 * 5 - 90 - 8 = -8, so the 16-degree arc spans -8
				// to 8 degrees, and the text reads "5 dB".
				double currentKnobPosition = -getCurrentKnobPosition();

				{
					// Draw indicator
					ringPaint.setColor(resolveColor(theme.volumeIndicator.getColor(selected)));
					float units = Math.round(unitsPerRevolution * currentKnobPosition);
					// drawArc angles start at the right and grow clockwise, so -90 puts position 0
					// at the top and -8 centres the 16-degree arc on the snapped unit.
					float theta = 360f / unitsPerRevolution * units - 90f - 8f;
					drawRect.set(width / 2f - radiusInner, bounds.top + mainButtonSize / 2 - radiusInner, width / 2f + radiusInner, bounds.top + mainButtonSize / 2 + radiusInner);
					canvas.drawArc(drawRect, theta, 16, false, ringPaint);
				}

				{
					// Draw text
					int textColor = resolveColor(theme.volumeText.getColor(selected));
					textPaint.setColor(textColor);
					// 40 dp text, capped at a sixth of the button so it fits small buttons.
					float textSize = Math.min(dpToPixels(TEXT_SIZE_DP), mainButtonSize / 6);
					textPaint.setTextSize(textSize);
					long value = Math.round(currentKnobPosition * unitsPerRevolution);
					String text = value + DB_SUFFIX;

					// Measure the text bounds
					textPaint.getTextBounds(text, 0, text.length(), textBounds);

					// Centre text vertically and horizontally in this circle
					canvas.drawText(text, width / 2f, bounds.top + mainButtonSize / 2 - textBounds.top - textBounds.height() / 2f, textPaint);
				}
			}
		}
		else
		{
			drawRect.set(width / 2f - radiusInner - centerOffset / 2, bounds.top + mainButtonSize / 2 - radiusInner, width / 2f + radiusInner + centerOffset / 2, bounds.top + mainButtonSize / 2 + radiusInner);
			if (drawRect.height() >= radius - radiusInner)
			{
				canvas.drawRoundRect(drawRect, radiusInner, radiusInner, ringPaint);

				// Connecting states overlay the same outline with dashPaint, whose dash phase
				// run() advances.
				if (state instanceof MicrophoneState.Connecting || state instanceof MicrophoneState.ConnectingAndReceiving)
					canvas.drawRoundRect(drawRect, radiusInner, radiusInner, dashPaint);

				// When also receiving, a second ring in the receiving colour sits two stroke
				// widths inside; a throwaway Receiving state only supplies the pulse level.
				if (state instanceof MicrophoneState.ConnectingAndReceiving || state instanceof MicrophoneState.SendingAndReceiving)
				{
					float stroke = ringPaint.getStrokeWidth() * 2;
					drawRect.set(drawRect.left + stroke, drawRect.top + stroke, drawRect.right - stroke, drawRect.bottom - stroke);
					int color = resolveColor(theme.ringReceiving.getColor(selected));
					MicrophoneState state = new MicrophoneState.Receiving(_phoneCallStateMonitor.isInCall() ? MicState.MIC_NOT_AVAILABLE : MicState.MIC_AVAILABLE);
					ringPaint.setColor(state.isAnimated() ? pulseColor(color, state.getLevel()) : color);
					canvas.drawRoundRect(drawRect, radiusInner - stroke, radiusInner - stroke, ringPaint);
				}
			}

			Drawable d = getIconDrawable();
			if (d != null)
			{
				d.setTint(getIconColor());
				int dw = d.getIntrinsicWidth();
				int dh = d.getIntrinsicHeight();
				if (dw > 0 && dh > 0)
				{
					float gap = strokeWidth;
					// The icon is drawn only if the inner radius exceeds 40% of the icon height
					// plus the stroke width; e.g. a 48 px icon with stroke 4 needs more than 23.2.
					if (radiusInner > dh / 2.5f + gap)
					{
						// Restoring and re-saving resets the canvas to its state at entry before
						// the translate; the final restore pops this second save.
						canvas.restore();
						canvas.save();
						d.setBounds(0, 0, dw, dh);
						canvas.translate(width / 2f - (float)dw / 2, bounds.top + mainButtonSize / 2 - (float)dh / 2);
						d.draw(canvas);
					}
				}
			}
		}

		if (hasHint && !hintShown)
		{
			Context context = getContext();
			if (context instanceof LifecycleOwner)
			{
				int[] location = new int[2];
				getLocationOnScreen(location);
				int xOffset = 0;
				// The tooltip sits 80% down the plate in screen coordinates, lifted by the bottom
				// inset.
				int yOffset = location[1] + (int)drawRect.top + (int)(mainButtonSize * 0.8) - (int)bottomInset;
				TooltipHelper.showAt(hintTitle, hintText, 0, this, xOffset, yOffset, true, context, (LifecycleOwner)context);
				hintShown = true;
			}
		}

		canvas.restore();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down of a hold presses, and pressed stops a touch from pressing again
		// at the same time.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getRepeatCount() == 0 && !pressed)
		{
			pressed = true;
			notifyPress();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && pressed)
		{
			pressed = false;
			notifyRelease(false);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// super.onTouchEvent runs for its side effects; its result is ignored and each case
		// decides what to return.
		super.onTouchEvent(event);

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A down inside the shape presses and consumes the gesture.
				if (isInsideButton(x, y, radius, centerOffset) && !dragging)
				{
					if (!pressed)
					{
						pressed = true;
						notifyPress();
					}
					return true;
				}
				// Outside the shape the gesture is still claimed below the top quarter of the
				// plate height, so later moves can start a drag.
				return y > bounds.height() / 4;

			case MotionEvent.ACTION_MOVE:
				if (!touchEnabled)
					return false;
				// Once dragging, moves keep being tracked outside the shape; a drag only starts
				// while no press is held and the gesture was not cancelled by moving out.
				if (isInsideButton(x, y, radius, centerOffset) || dragging)
				{
					if (!pressed && !cancelledByMove)
					{
						trackDrag(x, y);
					}
					return false;
				}
				endKnobMode();
				// Leaving the shape while pressed releases with abort true; cancelledByMove blocks
				// drags until the gesture ends.
				if (this.movingOutsideCancelsClick && pressed && !isInsideButton(x, y, radius, centerOffset))
				{
					pressed = false;
					notifyRelease(true);
					cancelledByMove = true;
					return true;
				}
				return false;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// ACTION_CANCEL counts as an abort. A held press is released and consumed;
				// otherwise knob state is committed and the move-cancel flag cleared for the next
				// gesture.
				boolean abort = event.getAction() == MotionEvent.ACTION_CANCEL;
				if (pressed)
				{
					pressed = false;
					notifyRelease(abort);
					return true;
				}
				endKnobMode();
				cancelledByMove = false;
				break;
		}

		return false;
	}

	public void run()
	{
		// In connecting states each tick advances the dash phase and redraws the whole view;
		// otherwise only the meter strip is redrawn. Both paths repost, so the loop runs until
		// endSpin.
		boolean exit = state instanceof MicrophoneState.Connecting || state instanceof MicrophoneState.ConnectingAndReceiving;
		if (exit)
		{
			// frameIndex wraps after the last phase, giving a 32-step cycle of at least 640 ms.
			frameIndex++;
			if (frameIndex >= dashEffects.size())
				frameIndex = 0;

			if (!dashEffects.isEmpty())
				dashPaint.setPathEffect(dashEffects.get(frameIndex));

			invalidate();
			removeCallbacks(this);
			postDelayed(this, ANIMATION_FRAME_DELAY);
		}

		// With both messages the larger reading wins; with neither, peakLevel decays by 10% per
		// tick.
		MessageManager mm = _messageManagerProvider.get();
		IncomingVoiceMessage incoming = mm != null ? mm.getIncomingMessage() : null;
		OutgoingVoiceMessage outgoing = mm != null ? mm.getOutgoingMessage() : null;
		if (incoming != null && outgoing != null)
		{
			peakLevel = Math.max(incoming.getDuration(), outgoing.getSize());
		}
		else if (incoming != null)
		{
			peakLevel = incoming.getDuration();
		}
		else if (outgoing != null)
		{
			peakLevel = outgoing.getSize();
		}
		else
		{
			peakLevel *= 0.9;
		}

		// displayedLevel jumps up to a new peak but falls 10% per tick. Example: displayed 50 with
		// peak 20 becomes 45, then 40.5.
		if (peakLevel > displayedLevel)
			displayedLevel = peakLevel;
		else
			displayedLevel *= 0.9;

		if (!exit)
		{
			int height = getHeight();
			invalidate(0, height - (int)barBottomMargin, getWidth(), height);
			removeCallbacks(this);
			postDelayed(this, ANIMATION_FRAME_DELAY);
		}
	}

	/**
	 * With actions disabled, presses are still reported as enabled but there is no pressed look
	 * and no glow; no redraw is requested here.
	 */
	public void setActionDisabled(boolean value)
	{
		actionDisabled = value;
	}

	public void setAllowToIgnoreTopPadding(boolean value)
	{
		if (ignoreTopPadding == value)
			return;

		ignoreTopPadding = value;
		requestLayout();
		invalidate();
	}

	public void setAnimationEnabled(boolean value)
	{
		if (animationEnabled == value)
			return;

		animationEnabled = value;
		refreshAnimation();
	}

	public void setButtonType(ActivationSource buttonType)
	{
		this.buttonType = buttonType;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public void setKnobListener(KnobListener value)
	{
		knobListener = value;
	}

	/**
	 * During a drag with a valid angle, startAngle is rebased and revolutions cleared so the turn
	 * already made does not offset the new base.
	 */
	public void setKnobPosition(double value)
	{
		if (dragging && currentAngle != RoundButton.NO_KNOB_ANGLE)
		{
			startAngle = currentAngle;
			revolutionCount = 0;
		}

		if (value > KNOB_MAX_POSITION)
			value = KNOB_MAX_POSITION;
		else if (value < KNOB_MIN_POSITION)
			value = KNOB_MIN_POSITION;

		baseKnobPosition = value;
		knobPosition = value;
		if (dragging)
			invalidate();
	}

	public void setListener(PressListener value)
	{
		pressListener = value;
	}

	public void setMovingOutsideBoundsCancelsClick(boolean value)
	{
		movingOutsideCancelsClick = value;
	}

	/**
	 * applyColors overwrites this in initialize and setSmallTalkMode, so call it after those.
	 */
	public void setPlateFocusedColor(int color)
	{
		focusedPlateColor = color;
	}

	public void setSmallTalkMode(boolean value)
	{
		this.smallTalkMode = value;
		applyColors();
	}

	/**
	 * Compared by reference, so an equal new state object still counts as a change. In small talk
	 * mode, connecting states expand the view and Ready collapses it.
	 */
	public void setState(MicrophoneState value)
	{
		if (value == state)
			return;

		state = value;
		refreshAnimation();

		if (smallTalkMode)
		{
			if (state instanceof MicrophoneState.Connecting || state instanceof MicrophoneState.ConnectingAndReceiving)
				expandToFull();
			else if (state instanceof MicrophoneState.Ready)
				shrinkToCollapsed();
		}

		invalidate();
	}

	public void setChecked(boolean value)
	{
		selected = value;
		invalidate();
	}

	/**
	 * Sets both the dB scale and the indicator step; 20 gives 18-degree steps.
	 */
	public void setUnitsPerRevolution(int value)
	{
		unitsPerRevolution = value;
	}

	// Constants

	private static final long SIZE_ANIMATION_DURATION = 200;
	/**
	 * A negative sentinel, outside the [0, 2π) range angleOf otherwise returns, marking a touch
	 * near the centre or a committed rotation.
	 */
	private static final double NO_KNOB_ANGLE = -9.42477796076938;
	private static final double KNOB_MIN_POSITION = -2;
	private static final double KNOB_MAX_POSITION = 2;
	private static final String DB_SUFFIX = " dB";
	/**
	 * Dash and gap are each a 32nd of the circumference, so the ring shows 16 dashes.
	 */
	private static final int DASH_STEP_COUNT = 32;
	private static final int ANIMATION_FRAME_DELAY = 20;
	private static final int MAX_SIZE_DP = 600;
	private static final int TEXT_SIZE_DP = 40;
	private static final int ICON_MAX_SIZE_DP = 48;
	private static final float STROKE_WIDTH_DP = 0.5f;
	private static final int BAR_PITCH_DP = 20;
	private static final int LEVEL_BAR_MARGIN_DP = 6;
	private static final int LEVEL_BAR_GAP_DP = 3;
	private static final float EXPANDED_SCALE = 2.75f;
	private static final int PULSE_PERIOD_MS = 1000;

	// State

	private float cachedSize = 0f;
	/**
	 * Captured once, on the first updateDimensions while expandedSize is 0.
	 */
	private float expandedSize;
	private float collapsedSize;
	private float topInset = 0f;
	private float bottomInset = 0f;
	private float sideInset = 0f;
	private float normalGlowRadius = 0f;
	private float focusedGlowRadius = 0f;
	private float iconSize = 0f;
	private float ringWidth = 1f;
	private float strokeWidth = 0f;
	private int focusedPlateColor;

	private final Paint fillPaint = new Paint();
	private final Paint glowPaint = new Paint();
	private final Paint ringPaint = new Paint();
	private final Paint dashPaint = new Paint();
	private final Paint levelPaint = new Paint();
	private final Paint levelPaintDim = new Paint();
	private final Paint textPaint = new Paint();

	private final RectF bounds = new RectF();
	private final RectF drawRect = new RectF();
	private final Rect textBounds = new Rect();

	/**
	 * One dash effect per animation phase, rebuilt on size change or when a spin starts
	 * connecting.
	 */
	private final Vector<DashPathEffect> dashEffects = new Vector<>();
	private int unitsPerRevolution = 20;

	private MicrophoneState state = new MicrophoneState.Ready(this._phoneCallStateMonitor.isInCall() ? MicState.MIC_NOT_AVAILABLE : MicState.MIC_AVAILABLE);
	private Object data;
	private PressListener pressListener;
	private KnobListener knobListener;
	private Drawable micDrawable;
	private Drawable noMicDrawable;
	private Drawable translationDrawable;
	private Resources resources;
	private DisplayMetrics displayMetrics;
	private AnimatorSet sizeAnimator;
	private BlurMaskFilter normalGlow;
	private BlurMaskFilter focusedGlow;
	private ActivationSource buttonType;

	private boolean ignoreTopPadding;
	private boolean touchEnabled;
	private boolean actionDisabled;
	private boolean movingOutsideCancelsClick;
	private boolean cancelledByMove;
	private boolean selected = false;
	private boolean pressed = false;
	/**
	 * Written by onDraw, read by touch handling and angleOf.
	 */
	private float radius = 1f;
	private float centerOffset = 0f;
	private int maxSizePx = 0;
	private boolean levelMeterEnabled;
	private float barPitch;
	private float barBottomMargin;
	private float barWidth;
	private boolean dragging = false;
	/**
	 * dragging is set by the first tracked move; knobMode only if the listener accepted
	 * onKnobEnter.
	 */
	private boolean knobMode;
	private double startAngle = 0d;
	private double currentAngle = 0d;
	/**
	 * baseKnobPosition is the committed position in turns; knobPosition is the live one.
	 */
	private double baseKnobPosition = 0d;
	private double knobPosition = 0d;
	/**
	 * Net crossings of the 0/2π boundary: forward adds one, backward subtracts one.
	 */
	private int revolutionCount = 0;
	private float peakLevel = 0f;
	private float displayedLevel = 0f;
	private boolean animationEnabled;
	private boolean smallTalkMode;
	private long animationStartTime;
	private boolean hasHint;
	private String hintTitle;
	private String hintText;
	private boolean hintShown;
	private int frameIndex;
	/**
	 * Makes beginSpin and endSpin act once per start and stop.
	 */
	private boolean animating;

	// Services

	@Inject
	protected Provider<MessageManager> _messageManagerProvider;

	@Inject
	protected Logger _logger;

	@Inject
	protected PhoneCallStateMonitor _phoneCallStateMonitor;

	@Inject
	protected Time _time;

	// Methods

	private void applyColors()
	{
		RoundButtonTheme theme = getTheme();
		fillPaint.setColor(resolveColor(theme.face.getColor(selected)));
		focusedPlateColor = resolveColor(theme.faceFocused.getColor(selected));
	}

	private BlurMaskFilter createBlurFilter(float radius)
	{
		try
		{
			return new BlurMaskFilter(radius, Blur.OUTER);
		}
		catch (Throwable t)
		{
			// Any Throwable is logged and becomes null; onDraw then skips the glow.
			_logger.logError("Error creating BlurMaskFilter with radius: " + radius + " current button size: " + getCurrentSize(), t);
			return null;
		}
	}

	/**
	 * Angle around the plate centre in [0, 2π): 0 below, π/2 right, π above, 3π/2 left. Touches
	 * within 0.3 radius (squared distance at most 0.09 r²) return NO_KNOB_ANGLE.
	 */
	private double angleOf(float x, float y)
	{
		float ddx = (x - (bounds.width() / 2)) - bounds.left;
		float ddy = (y - (bounds.height() / 2)) - bounds.top;
		if (ddx * ddx + ddy * ddy <= 0.09f * radius * radius)
			return RoundButton.NO_KNOB_ANGLE;

		// Dividing by the larger offset keeps atan's argument in [-1, 1] and avoids dividing by
		// zero; e.g. a touch straight right has ddy 0 and yields π/2.
		if (Math.abs(ddy) > Math.abs(ddx))
		{
			double temp = Math.atan(ddx / ddy);
			if (ddy > 0)
			{
				if (temp < 0.0)
					temp += Math.PI * 2;
			}
			else
			{
				temp += Math.PI;
			}
			return temp;
		}
		else
		{
			double temp = Math.PI / 2 - Math.atan(ddy / ddx);
			if (ddx > 0)
				return temp;
			return temp + Math.PI;
		}
	}

	private void animateSize(float from, float to)
	{
		cancelSizeAnimation();
		ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(SIZE_ANIMATION_DURATION);
		// setFrameDelay is static, so it applies to all ValueAnimators, not only this one.
		ValueAnimator.setFrameDelay(ANIMATION_FRAME_DELAY);
		animator.addUpdateListener(animation -> {
			float value = (float)animation.getAnimatedValue();
			setSize(value);
		});
		sizeAnimator = new AnimatorSet();
		sizeAnimator.setInterpolator(new PathInterpolator(0.330f, 1.000f, 0.680f, 1.000f));
		sizeAnimator.play(animator);
		sizeAnimator.start();
	}

	private void beginSpin()
	{
		// A running loop is not restarted, so level and pulse phase carry on across state changes.
		if (animating)
			return;

		animationStartTime = _time.currentMillis();
		animating = true;
		frameIndex = 0;
		peakLevel = 0f;
		displayedLevel = 0f;
		if (state instanceof MicrophoneState.Connecting || state instanceof MicrophoneState.ConnectingAndReceiving)
		{
			buildDashEffects();
			if (!dashEffects.isEmpty())
				dashPaint.setPathEffect(dashEffects.get(frameIndex % dashEffects.size()));
		}
		removeCallbacks(this);
		postDelayed(this, ANIMATION_FRAME_DELAY);
	}

	private void buildDashEffects()
	{
		// Each phase shifts the pattern by 2/32 of a dash, so 32 phases move it one dash-plus-gap.
		// Example: radiusInner 100 gives dashes of about 19.6 px.
		double circumference = (radius - ringWidth) * Math.PI * 2;
		float dashPxLength = (float)(circumference / DASH_STEP_COUNT);
		dashEffects.clear();
		dashEffects.ensureCapacity(DASH_STEP_COUNT);
		for (int i = 0; i < DASH_STEP_COUNT; i++)
		{
			dashEffects.add(new DashPathEffect(new float[] {dashPxLength, dashPxLength}, -dashPxLength * i * 2f / DASH_STEP_COUNT));
		}
	}

	private void cancelSizeAnimation()
	{
		if (sizeAnimator != null)
			sizeAnimator.cancel();
	}

	private void commitKnobAngle()
	{
		// Example: base 0, start π/2, current π and one revolution give 1.25 turns. Resetting both
		// angles makes the next valid angle a fresh start.
		double angle = ((currentAngle - startAngle) / (2 * Math.PI));
		baseKnobPosition = (baseKnobPosition + angle + revolutionCount);
		if (baseKnobPosition > KNOB_MAX_POSITION)
			baseKnobPosition = KNOB_MAX_POSITION;
		else if (baseKnobPosition < KNOB_MIN_POSITION)
			baseKnobPosition = KNOB_MIN_POSITION;
		startAngle = NO_KNOB_ANGLE;
		currentAngle = NO_KNOB_ANGLE;
		revolutionCount = 0;
	}

	private float dpToPixels(float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	private void endKnobMode()
	{
		if (dragging)
		{
			dragging = false;
			if (knobMode)
			{
				// The rotation is committed into the base before onKnobExit is called.
				commitKnobAngle();
				if (knobListener != null)
					knobListener.onKnobExit(this);
				knobMode = false;
				invalidate();
			}
		}
	}

	private void endSpin()
	{
		if (!animating)
			return;

		animating = false;
		removeCallbacks(this);
		// Clearing the path effect stops the dashed overlay keeping its last phase.
		dashPaint.setPathEffect(null);
	}

	private void expandToFull()
	{
		float currentSize = getCurrentSize();
		// Animates only when growing; otherwise snaps to expandedSize after cancelling any running
		// size animation.
		if (currentSize < expandedSize)
			animateSize(currentSize, expandedSize);
		else
		{
			cancelSizeAnimation();
			setSize((int)expandedSize);
		}
	}

	private int getIconColor()
	{
		RoundButtonTheme theme = getTheme();
		int baseColor = resolveColor(
			!isEnabled() ? theme.iconDisabled.getColor(selected) :
			isActionActive() ? theme.iconPressed.getColor(selected) :
			theme.iconNormal.getColor(selected));
		// Highlighted states pulse alpha between the threshold fraction and full.
		return state.isHighlighted() ? pulseColor(baseColor, state.getThreshold()) : baseColor;
	}

	private Drawable getIconDrawable()
	{
		if (state instanceof MicrophoneState.Translating)
		{
			// Icons are cached until updateDimensions clears them, so each loads once per size.
			if (translationDrawable == null)
				translationDrawable = ThemedImages.loadOptimizedIcon("ic_translation", ImageColorScheme.WHITE, (int)iconSize);

			return translationDrawable;
		}
		else if (state.getMicrophoneType() == MicState.MIC_NOT_AVAILABLE)
		{
			if (noMicDrawable == null)
				noMicDrawable = ThemedImages.loadOptimizedIcon("ic_no_mic", ImageColorScheme.WHITE, (int)iconSize);

			return noMicDrawable;
		}
		else
		{
			if (micDrawable == null)
				micDrawable = ThemedImages.loadOptimizedIcon("ic_microphone", ImageColorScheme.WHITE, (int)iconSize);

			return micDrawable;
		}
	}

	private float getCurrentSize()
	{
		return Math.min(getWidth(), getHeight());
	}

	private RoundButtonTheme getTheme()
	{
		return smallTalkMode ? RoundButtonTheme.smallTheme : RoundButtonTheme.defaultTheme;
	}

	private void initialize(Context context)
	{
		setFocusable(true);

		resources = context.getResources();
		displayMetrics = resources.getDisplayMetrics();

		// resources and displayMetrics must be set before this and dpToPixels; bar sizes round to
		// at least one pixel.
		applyColors();
		barPitch = Math.max(1, Math.round(dpToPixels(BAR_PITCH_DP)));
		barBottomMargin = Math.max(1, Math.round(dpToPixels(LEVEL_BAR_MARGIN_DP)));
		barWidth = Math.max(1, Math.round(dpToPixels(LEVEL_BAR_GAP_DP)));
		maxSizePx = (int)dpToPixels(MAX_SIZE_DP);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(dpToPixels(STROKE_WIDTH_DP));
		glowPaint.setStyle(Style.FILL);
		glowPaint.setAntiAlias(true);
		ringPaint.setStyle(Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringPaint.setFilterBitmap(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(dpToPixels(TEXT_SIZE_DP));
		setChecked(false);
	}

	private boolean isActionActive()
	{
		return pressed && !actionDisabled;
	}

	/**
	 * Inside the central straight part, or a radius-sized circle at either end. Example: radius
	 * 100, centerOffset 200, dx 180, dy 50 gives 80² + 50² = 8900 < 10000, inside.
	 */
	private boolean isInsideButton(float x, float y, float radius, float centerOffset)
	{
		float dx = (x - (bounds.width() / 2)) - bounds.left;
		float dy = (y - (bounds.height() / 2)) - bounds.top;
		if (centerOffset > 0)
		{
			boolean inRect = Math.abs(dy) < radius && Math.abs(dx) < radius + centerOffset / 2;
			if (inRect)
			{
				boolean inCenterShape = Math.abs(dx) <= centerOffset / 2;
				boolean inEndShape = !inCenterShape && (((Math.abs(dx) - centerOffset / 2) * (Math.abs(dx) - centerOffset / 2)) + (dy * dy)) < (radius * radius);
				return inCenterShape || inEndShape;
			}
			return false;
		}
		return ((dx * dx) + (dy * dy)) < (radius * radius);

	}

	private void notifyPress()
	{
		// True when clickable and enabled, or whenever actions are disabled; onPress always
		// receives it.
		boolean enabled = isClickable() && isEnabled() || this.actionDisabled;
		if (pressListener != null)
			pressListener.onPress(this, enabled);
		this.invalidate();
	}

	private void notifyRelease(boolean abort)
	{
		boolean enabled = isClickable() && isEnabled() || this.actionDisabled;
		// Unlike onPress, onRelease is skipped when the flag is false.
		if (pressListener != null && enabled)
			pressListener.onRelease(this, abort);
		this.invalidate();
	}

	private int pulseColor(int color, float pulseAmount)
	{
		if (!animationEnabled)
			return color;

		int a = Color.alpha(color);
		int amount = (int)(pulseAmount * a);
		int t = (int)(_time.currentMillis() - animationStartTime) % PULSE_PERIOD_MS;
		// Triangle wave: full alpha at t 0, pulseAmount of it at t 500, back by t 1000. Example:
		// alpha 255, pulseAmount 0.4 gives floor 102; at t 250, delta is 250 × 153 / 500 = 76,
		// alpha 178.
		int delta = (t <= PULSE_PERIOD_MS / 2) ? ((PULSE_PERIOD_MS / 2 - t) * (a - amount) / (PULSE_PERIOD_MS / 2)) : ((t - PULSE_PERIOD_MS / 2) * (a - amount) / (PULSE_PERIOD_MS / 2));
		a = Math.min(255, amount + delta);
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}

	private int resolveColor(int resId)
	{
		return ResourcesCompat.getColor(resources, resId, null);
	}

	private void refreshAnimation()
	{
		if (shouldAnimate())
			beginSpin();
		else
			endSpin();
	}

	private float scaledSize(float maxDp, float fraction, float size)
	{
		// Example: a 300 px button at 2 px per dp gives a ring of min(0.063 × 300, 40) = 18.9 px.
		float maxPixels = dpToPixels(maxDp);
		float result = fraction * size;
		return Math.min(result, maxPixels);
	}

	private boolean shouldAnimate()
	{
		return animationEnabled && (state.isAnimated() || state.isHighlighted() || state.isGlowing() || levelMeterEnabled && state.isActive());
	}

	private void setSize(float buttonHeight)
	{
		if (buttonHeight > 0)
		{
			// Forces a square of the given side and relies on layout params being set;
			// non-positive sizes are ignored.
			getLayoutParams().height = (int)buttonHeight;
			getLayoutParams().width = (int)buttonHeight;
			requestLayout();
		}
	}

	private void shrinkToCollapsed()
	{
		float currentSize = getCurrentSize();
		if (currentSize > collapsedSize)
			animateSize(currentSize, collapsedSize);
		else
		{
			cancelSizeAnimation();
			setSize((int)collapsedSize);
		}
	}

	private void trackDrag(float x, float y)
	{
		// The first move starts a drag and asks the listener about knob mode; later moves only
		// matter in knob mode.
		if (!dragging)
		{
			dragging = true;
			currentAngle = angleOf(x, y);
			startAngle = currentAngle;
			if (knobListener != null && knobListener.onKnobEnter(this))
			{
				knobMode = true;
				_logger.info("Enter knob mode at " + (180 * startAngle) / Math.PI);
				invalidate();
			}
			return;
		}

		if (knobMode)
		{
			double angle = angleOf(x, y);
			// Entering the centre commits the rotation; the next valid angle becomes the new
			// start.
			if (angle == NO_KNOB_ANGLE)
			{
				if (currentAngle != NO_KNOB_ANGLE)
				{
					commitKnobAngle();
				}

			}
			else if (currentAngle != NO_KNOB_ANGLE)
			{
				// Example: from 0.2 rad back past 0 to 6.1 gives revolutionCount -1 and a position
				// of (6.1 - 0.2) / 2π - 1, about -0.06.
				if (angle < Math.PI / 2 && currentAngle > 3 * Math.PI / 2)
				{
					revolutionCount++;
				}
				else if (currentAngle < Math.PI / 2 && angle > 3 * Math.PI / 2)
				{
					revolutionCount--;
				}
			}
			else
			{
				startAngle = angle;
			}

			currentAngle = angle;
			// angleDegrees holds a fraction of a turn, not degrees.
			double angleDegrees = (currentAngle - startAngle) / (2 * Math.PI);
			double pos = baseKnobPosition + angleDegrees + (double)revolutionCount;
			if (pos > KNOB_MAX_POSITION)
				pos = KNOB_MAX_POSITION;
			else if (pos < KNOB_MIN_POSITION)
				pos = KNOB_MIN_POSITION;

			// Changes of 0.005 turns or less are not reported; at 20 units per turn that is 0.1
			// dB.
			double deltaMin = 0.005d;
			if (Math.abs(pos - knobPosition) > deltaMin)
			{
				knobPosition = pos;
				if (knobListener != null)
				{
					knobListener.onKnobMoved(this, this.getCurrentKnobPosition());
				}
			}

			invalidate();
		}
	}

	private void updateDimensions()
	{
		//get size
		float currentSize = getCurrentSize();
		float buttonSize = Math.min(currentSize, dpToPixels(MAX_SIZE_DP));
		if (expandedSize == 0)
		{
			collapsedSize = buttonSize;
			expandedSize = buttonSize * EXPANDED_SCALE;
		}

		// Derived sizes are recomputed only when the button size changes.
		if (this.cachedSize == buttonSize)
			return;

		this.cachedSize = buttonSize;

		// size up
		float uniformSpacing = scaledSize(24, 0.07f, buttonSize);
		this.normalGlowRadius = scaledSize(6, 0.05f, buttonSize);
		this.focusedGlowRadius = scaledSize(16, 0.06f, buttonSize);
		this.iconSize = scaledSize(ICON_MAX_SIZE_DP, 0.4f, buttonSize);
		this.ringWidth = scaledSize(20, 0.063f, buttonSize);
		this.strokeWidth = scaledSize(4, 0.045f, buttonSize);
		this.topInset = uniformSpacing;
		this.bottomInset = uniformSpacing;
		this.sideInset = uniformSpacing;
		// The icons are reloaded at the new iconSize on next use.
		micDrawable = null;
		noMicDrawable = null;
		translationDrawable = null;
		buildDashEffects();

		ringPaint.setStrokeWidth(strokeWidth);
		normalGlow = createBlurFilter(normalGlowRadius);
		focusedGlow = createBlurFilter(focusedGlowRadius);
		// Paint.set copies every setting, so dashPaint takes the ring stroke and the meter paints
		// take fillPaint's; onDraw resets their colours.
		dashPaint.set(ringPaint);
		levelPaint.set(fillPaint);
		levelPaintDim.set(fillPaint);
	}

}
