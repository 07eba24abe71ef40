package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioLevelMeter;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.core.Diagnostics;
import com.seldezo.wearable.WearableItem;

/**
 * A software audio decoder base class. Subclasses need to override
 * the {@link #decodeSamples()} method.
 */
public abstract class AudioDecoderBase implements Decoder, AudioFrameSource {
	/**
	 * Initializes a new instance of the AudioDecoderBase class,
	 * 
	 * @param applicationContext
	 *            The Android application context.
	 * @param diagnostics
	 *            The diagnostics.
	 */
	public AudioDecoderBase(Context applicationContext, Diagnostics diagnostics) {
		appContext = applicationContext;
		this.diagnostics = diagnostics;
	}

	/**
	 * Returns a decoded audio frame.
	 * 
	 * @return A decoded audio frame, or <c>null</c> if there are no more
	 *         frames.
	 */
	public abstract short[] decodeSamples();

	@Override
	public void setBufferSize(int samplesPerBuffer) {
		// Negative values are ignored.
		if (samplesPerBuffer < 0) {
			return;
		} else {
			player.setPosition(samplesPerBuffer);
		}
	}

	@Override
	public void decodeFrame(byte[] data, int duration, boolean decompressedLevelMeter) {
		// This class is used for playing decoded audio only.
	}

	@Override
	public short[] readSamples() {
		// A null result marks the end of frames.
		return decodeSamples();
	}

	@Override
	public void notifyFrame() {
		// The listener is copied to a local so that a concurrent addListener cannot change it
		// between the null check and the call.
		DecoderListener local = listener;
		if (local != null) {
			local.onDecodeComplete(this, userContext);
		}
	}

	@Override
	public Object getContext() {
		return userContext;
	}

	@Override
	public int getFrameCount() {
		// Returns 0 when there is no level meter.
		int level = 0;
		AudioLevelMeter meter = levelMeter;
		if (meter != null) {
			level = meter.getLevelAt(player.getDuration());
		}
		return level;
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void resume() {
		player.resume();
	}

	@Override
	public boolean isEnded() {
		return ended;
	}

	@Override
	public void seekTo(int position) {
		// This class does not support seek.
	}

	@Override
	public int getDuration() {
		return player.getDuration();
	}

	@Override
	public AudioLevelMeter getLevelMeter() {
		return this.levelMeter;
	}

	@Override
	public byte[] getEncodedFrame() {
		return null;
	}

	@Override
	public boolean isPlaying() {
		// Returns false when there is no level meter.
		boolean reliable = false;
		AudioLevelMeter meter = levelMeter;
		if (meter != null) {
			reliable = meter.isReliable();
		}
		return reliable;
	}

	@Override
	public void start() {
		// The player is created only in setWearableDevice, so that must run before this call and
		// the other calls that forward to the player.
		ended = false;
		player.start();
	}

	@Override
	public void stop() {
		// Only clears the running flag; the player itself is not stopped here.
		running = false;
		ended = true;
	}

	/**
	 * Converts a volume level to a linear gain coefficient.
	 * 
	 * @param dbValue
	 *            The volume level.
	 * @return The converted value.
	 */
	public static float toLinearGain(int dbValue) {
		// Each unit is 0.4 dB and 100 maps to unity gain. For example, 0 gives 10^-2 = 0.01, 50
		// gives 0.1 and 100 gives 1.0.
		return (float) Math.pow(10.0, (dbValue * 0.4 - 40.0) / 20.0);
	}

	@Override
	public void setWearableDevice(WearableItem wearableDevice) {
		Player previousPlayer = null;

		// The swap happens under the lock, but the old player is stopped after the lock is
		// released. This keeps a slow or re-entrant stop() from running under the decoder's
		// monitor.
		synchronized (this) {

			// Passing the same device again keeps the current player. A null device while a
			// speaker player already exists does nothing.
			if (player == null || wearableDevice != wearableOutput) {
				previousPlayer = player;

				wearableOutput = wearableDevice;

				if (wearableDevice == null) {
					player = new SpeakerPlayer(appContext, this, diagnostics);
				} else {
					player = new WearablePlayer(this, wearableDevice);
				}
			}
		}

		if (previousPlayer != null) {
			previousPlayer.stop();
		}
	}

	/**
	 * Notifies the listener about the end of playback.
	 */
	@Override
	public void notifyEnd() {
		DecoderListener local = listener;
		if (local != null) {
			local.onDecodeStop(this, userContext);
		}
	}

	/**
	 * Notifies the listener about the start of playback.
	 */
	@Override
	public void notifyStart() {
		DecoderListener local = listener;
		if (local != null) {
			local.onDecodeStart(this, userContext);
		}
	}

	/**
	 * Sets the user context - an arbitrary object to be reported in
	 * the listener callback.
	 * 
	 * @param context
	 *            The user context object.
	 */
	@Override
	public void setContext(Object context) {
		userContext = context;
	}

	@Override
	public void addListener(DecoderListener decoderListener) {
		// Only one listener is kept; a new one replaces the previous one.
		listener = decoderListener;
	}

	@Override
	public void setPlayerListener(PlayerListener playerListener, Object context) {
		player.setListener(playerListener, context);
	}

	@Override
	public void setPosition(int dbValue) {
		// Clamp the gain to [-40..40].
		if (dbValue < -40) {
			// For example, -55 is stored as -40 and 55 as 40.
			dbValue = -40;
		} else if (dbValue > 40) {
			dbValue = 40;
		}

		gain = dbValue;
	}

	@Override
	public void setVolume(double volume) {
		player.setVolume(volume);
	}

	@Override
	public void setPaused(boolean paused) {
		player.setLooping(paused);
	}

	@Override
	public void setSourceName(String sourceName) {
		// A null name is ignored, as is any call made before a player exists.
		if (sourceName != null && player != null) {
			player.setSource(sourceName);
		}
	}

	// Application context
	protected Context appContext;

	// A decoder listener.
	protected DecoderListener listener;

	// The user context, e.g. message.
	protected Object userContext;

	// Digital gain
	protected int gain;

	// The audio player used for playing decoded audio.
	protected Player player;

	// True if playback is running, false otherwise.
	protected boolean running;

	// True once stop() was called, until the next start().
	private boolean ended;

	// Sampling rate
	protected int sampleRate;

	// Packet size (samples per packet)
	protected int packetSize;

	// The level meter.
	protected AudioLevelMeter levelMeter;

	// A wearable device we are playing to
	protected WearableItem wearableOutput;

	// Diagnostics
	protected Diagnostics diagnostics;
}
