/*
 * Plays PCM audio pulled from an AudioFrameSource through an Android AudioTrack on a background
 * thread. 16-bit data can pass through automatic gain control, and any data can pass through
 * SoundTouch tempo processing. configure() checks the format, starts the playback thread and
 * blocks on playLock until track creation succeeds or fails. The thread then waits on readyGate,
 * which start() or stop() signals, before streaming. The public setters only store values and
 * raise flags such as volumeDirty, tempoDirty, paused and flushRequested, which the playback loop
 * polls and applies on its own thread. A second thread polls the track's head position and reports
 * progress to the listener through updatePosition.
 */
package com.seldezo.platform.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.seldezo.audio.Player;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.core.ErrorMessages;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.ServerClock;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;

import java.util.Arrays;

public class SpeakerPlayer implements Player {
	/*
	 * Initialization wait lock. Signaled if player initialization is
	 * complete (success or failure).
	 */
	
	private final WaitSignal playLock = new WaitSignal();
	
	/*
	 * Start lock. Signaled when the start() is called.
	 */
	
	private final WaitSignal readyGate = new WaitSignal();
	
	/*
	 * Creates the object.
	 */
	
	public SpeakerPlayer(Context context, AudioFrameSource events, Diagnostics diagnostics) {
		super();
		this.context = context;
		this.events = events;
		this.diagnostics = diagnostics;
	}
	
	private final Context context;
	private final Diagnostics diagnostics;
	/**
	 * Not final because prepare() clears it; runPlayback copies it into a local once after track
	 * creation.
	 */
	private AudioFrameSource events;

	/*
	 * If true, playback failed to initialize.
	 */
	
	private boolean failed;
	
	/*
	 * Current track volume [0; 100].
	 */
	
	private int volume = 100;
	
	/*
	 * Stream type which was active when configure() was called.
	 */
	
	private int streamType = AudioManager.STREAM_MUSIC;
	
	/*
	 * Current track tempo (>= 1).
	 */
	
	private double speed = 1;
	
	/*
	 * Event listener and user tag passed with setter.
	 */
	
	private PlayerListener listener;
	/**
	 * Handed back unchanged with every listener event.
	 */
	private Object listenerTag;
	
	/*
	 * AudioTrack playback thread. null after playback is complete.
	 */
	
 	private BackgroundTask playThread;

	/*
	 * Thread which updates playback position periodically.
	 */
	
 	private BackgroundTask positionThread;
	
	/*
	 * Values used for calculation of current playback position.
	 * Accessed from both threads.
	 */

 	private double positionOffset;
 	/**
 	 * scalePosition maps raw milliseconds to offset + (pos - base) * speed. setVolume rebases both
 	 * values, so a speed change continues from the current point instead of jumping. Example: at
 	 * pos 1000 with speed 1, switching to speed 2 sets offset and base to 1000; pos 1500 then
 	 * gives 1000 + 500 * 2 = 2000.
 	 */
 	private double positionBase;
	
	/*
	 * Current playback position in frames.
	 */
	
	private long playedFrames;

	/*
	 * Property updates. Accessed from both threads.
	 */
	
	private boolean muted;
	/**
	 * Raised when the volume or mute state changes; the loop reapplies the gain and clears it.
	 */
	private boolean volumeDirty;
	private boolean paused;
	/**
	 * Set by pause(). The loop then pauses and flushes the track, resets SoundTouch and zeroes its
	 * write counters.
	 */
	private boolean flushRequested;
	/**
	 * Only raised while the playback thread executes; otherwise runPlayback reads speed when it
	 * creates SoundTouch.
	 */
	private boolean tempoDirty;
	/**
	 * Once any buffer has gone through SoundTouch, processing keeps going through it even at speed
	 * 1. configure() clears it.
	 */
	private boolean touchUsed;
 	
	/*
	 * Playback data format: channels number, sample rate (Hz),
	 * and bits per sample.
	 */
	
	private int channels;
	private int sampleRate;
	private int bitsPerSample;
	
	/*
	 * Playback position saved when playback was stopped.
	 */
	
	private long seekBaseFrames;

	/*
	 * Automatic gain control applied to 16-bit playback, if enabled.
	 */
	
	private WebRtcAgc agc;

	@Override
	public void seekTo(int percent) {
		// Clamps the value to 0..100 and stores it as the track volume. For example, 150 becomes
		// 100 and -5 becomes 0. The dirty flag is raised only on an actual change.
		int value = percent;
		if (value < 0) {
			value = 0;
		} else if (value > 100) {
			value = 100;
		}
		if (value != volume) {
			volume = value;
			volumeDirty = true;
		}
	}

	@Override
	public void pause() {
		// flushRequested also makes the loop discard queued audio and reset its prebuffering
		// state.
		paused = true;
		flushRequested = true;
	}
	
	@Override
	public void resume() {
		// The loop notices the change, restarts the track and shifts awaitingAudioTime forward by
		// the length of the pause.
		paused = false;
	}

	@Override
	public int getDuration() {
		// Milliseconds from the played frame count: 22050 frames at 44100 Hz give 500. It is zero
		// before any successful configure.
		return (sampleRate > 0) ? (int)((playedFrames * 1000L) / sampleRate) : 0;
	}

	@Override
	public void start() {
		// Releases the playback thread, which waits for this signal after configure().
		readyGate.signalAndNotify();
	}
	
	@Override
	public void stop() {
		BackgroundTask thread = playThread;
		// Clearing playThread first means the position updater and run() see null from this point
		// on.
		playThread = null;
		// The saved position is added to the head position by the position updater.
		seekBaseFrames = playedFrames;
		if (thread != null) {
			thread.getState().signalAndNotify();
			// readyGate is also signaled, so a thread still waiting for start() proceeds, finds
			// its state signaled and releases the track.
			readyGate.signalAndNotify();
		}
		thread = positionThread;
		if (thread != null) {
			thread.getState().signalAndNotify();
			positionThread = null;
		}
	}

	@Override
	public boolean configure(int channels, int sampleRate, int bitsPerSample, int bufferSizeMs, boolean saveCpu) {
		BackgroundTask current = playThread;
		// A second configure() while playback runs is refused before any state is touched.
		if ((current != null) && current.isExecuting()) {
			return false;
		}
		// These resets happen before validation, so a rejected call still clears them.
		positionOffset = 0;
		positionBase = 0;
		tempoDirty = false;
		touchUsed = false;
		seekBaseFrames = 0;
		streamType = ServiceLocator.getAudioManager().getStreamType();
		// Only mono or stereo, 8 or 16 bits, and positive rate and buffer length are accepted.
		if ((channels != 1 && channels != 2) || (bitsPerSample != 8 && bitsPerSample != 16) || sampleRate < 1 || bufferSizeMs < 1) {
			return false;
		}
		agc = null;
		MessageEnvironment mEnv = ServiceLocator.getMessageEnv();
		// AGC is created only when CPU saving is off and the message environment enables it.
		if (!saveCpu && mEnv.isAgcEnabled()) {
			agc = new WebRtcAgc(sampleRate, 2);
		}
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.bitsPerSample = bitsPerSample;
		playThread = new BackgroundTask("audio playback") {
			@Override
			public void run() {
				// If stop() already cleared playThread, no track is created; configure is woken
				// and the source is told playback ended.
				BackgroundTask thread = playThread;
				if (thread != null) {
					runPlayback(thread.getState());
				} else {
					playLock.notifyWaitersSync();
					AudioFrameSource e = events;
					if (e != null) {
						e.notifyEnd();
					}
				}
			}
		};
		// The new thread will wait here for start().
		readyGate.resetSync();
		failed = false;
		synchronized (playLock) {
			playThread.start();
			// Blocks until runPlayback signals playLock; failed then holds the result of track
			// creation.
			playLock.waitTimeout(Long.MAX_VALUE); // Forever
		}
		return !failed;
	}

	@Override
	public void prepare() {
		// The listener is cleared and each position update reads it again, so no events follow.
		// The running playback thread keeps its own copy of the source.
		listener = null;
		listenerTag = null;
		events = null;
	}

	/**
	 * Reports only when position / 2 changes, and passes (position / 2) * 100. Example: 7 reports
	 * 300, and a later 6 falls in the same pair and stays silent. Because lastReportedPercent
	 * starts at 0, positions 0 and 1 are never reported.
	 */
	private void updatePosition(long frame, int frameSize) {
		if (playedFrames != frame) {
			long position = scalePosition(framesToMs(frame, frameSize));
			playedFrames = frame;
			if (lastReportedPercent / 2 != position / 2) {
				lastReportedPercent = position;
				Object tag = listenerTag;
				PlayerListener l = listener;
				if (l != null) {
					l.onPlayerEvent((int)((position / 2) * 100), tag);
				}
			}
		}
	}

	/**
	 * Closes SoundTouch; failures are logged and not rethrown.
	 */
	private static void flushTouch(SoundTouch touch) {
		if (touch == null) {
			return;
		}
		try {
			touch.close();
		} catch (Throwable ex) {
			LogHelper.logException("(PLAYER) Failed to flush sound touch", ex);
		}
	}

	@Override
	public void setPosition(int percent) {
		int position = (percent < 0) ? 0 : ((percent > 100) ? 100 : percent);
		final int granularity = 100;
		Context ctx = context;
		AudioManager manager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		if (manager != null) {
			int max = manager.getStreamMaxVolume(streamType);
			// Maps the percent onto the stream's index range. With max 15, granularity / max is 6,
			// so 50 gives (50 + 6 - 1) * 15 / 100 = 8, 100 gives 15, and 0 gives 0.
			int newVolume = Math.min(max, Math.max(0, (position + granularity / max - 1) * max / granularity));
			LogHelper.logInfo("(PLAYER) Set stream " + streamType + " volume to " + newVolume);
			manager.setStreamVolume(streamType, newVolume, 0);
		}
	}

	@Override
	public void setLooping(boolean looping) {
		// The value is stored as the mute state; while it is true the loop applies a gain of 0.
		if (looping != muted) {
			muted = looping;
			volumeDirty = true;
		}
	}

	@Override
	public void setVolume(double value) {
		// Speed is clamped to 1..2 (0.5 becomes 1, 2.5 becomes 2), and the position mapping is
		// rebased at the current point before the new speed takes effect.
		double newSpeed = this.clamp(value, 1, 2);
		long origin = framesToMs(playedFrames, sampleRate);
		long oldPoint = scalePosition(origin);
		speed = newSpeed;
		positionOffset = oldPoint;
		positionBase = origin;
		if (isPrepared()) {
			tempoDirty = true;
		}
	}

	@Override
	public void setListener(PlayerListener listener, Object tag) {
		listenerTag = tag;
		this.listener = listener;
	}

	@Override
	public boolean isPrepared() {
		BackgroundTask thread = playThread;
		// True only while a playback thread exists and is executing.
		return ((thread != null) && thread.isExecuting());
	}

	@Override
	public void setSource(String key) {
		// AGC state is shared per key through AgcRegistry. A cached entry is reused only when its
		// sample rate matches; otherwise the current AGC is stored under the key. This does
		// nothing when the key is null or AGC is off.
		if ((key != null) && (agc != null)) {
			WebRtcAgc cached = AgcRegistry.get(key);
			if ((cached == null) || (cached.getSampleRate() != sampleRate)) {
				LogHelper.logInfo("(PLAYER) Caching new AGC state for " + key);
				AgcRegistry.put(agc, key);
			} else {
				LogHelper.logInfo("(PLAYER) Reusing cached AGC state for " + key);
				agc = cached;
			}
		}
	}

 	private long framesToMs(long frames, int frameSize) {
 		// Returns frames * 20 / frameSize, and 0 for frameSize below 1. Callers pass the sample
 		// rate, so 44100 frames at 44100 give 20.
 		return (frameSize < 1) ? 0 :
 			(frames * 20L) / frameSize;
 	}

 	private long scalePosition(long pos) {
 		// The fractional part is truncated by the cast.
 		return (long)(positionOffset + (pos - positionBase) * speed);
 	}

 	private static void resetTouch(SoundTouch touch) {
 		if (touch == null) {
 			return;
 		}
		try {
			touch.flush2();
		} catch (Throwable ex) {
			LogHelper.logException("(PLAYER) Failed to flush sound touch", ex);
		}
	}

	private void runPlayback(final WaitSignal threadState) {
		playedFrames = 0;
		int channels = this.channels;
		int sampleRate = this.sampleRate;
		int bitsPerSample = this.bitsPerSample;
		com.seldezo.audio.AudioManager audioManager = ServiceLocator.getAudioManager();
		// Paired with releaseActivity on both exit paths: failed creation and normal end.
		audioManager.acquireActivity();
		final int bytesPerSample = bitsPerSample / 8;
		final int channelTag = (channels == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		final int formatTag = (bitsPerSample == 8) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		AudioTrack player = null;
		int bufferSamples = 0;
		int sizeMultiplier = 1;
		int minBufferSize = 0;
		if (((channels == 1) || (channels == 2)) && ((bitsPerSample == 8) || (bitsPerSample == 16)) && (sampleRate > 0)) {
			minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelTag, formatTag);
			minBufferSize = (minBufferSize < 1) ? 1 : minBufferSize;
			// Half a second of bytes: 44100 Hz stereo 16-bit gives 88200.
			int targetSize = sampleRate * channels * bytesPerSample / 2;
			while (true) {
				// The size is rounded down to a multiple of the minimum and halved on each retry.
				// With a minimum of 14144: 84864, then 42432, then 14144; a failure at the minimum
				// ends the retries.
				int size = Math.max(minBufferSize, targetSize / sizeMultiplier / minBufferSize * minBufferSize);
				String error = "";
				try {
					player = new AudioTrack(streamType, sampleRate, channelTag, formatTag, size, AudioTrack.MODE_STREAM);
					if (player.getState() == AudioTrack.STATE_INITIALIZED) {
						player.getPlaybackHeadPosition();
						// Counts samples across all channels, not frames.
						bufferSamples = size / bytesPerSample;
						LogHelper.logInfo("(PLAYER) Created player: " + ((channels == 1) ? "mono " : "stereo ") + sampleRate + " Hz; " + minBufferSize + "/" + size + " bytes; stream " + streamType);
						// The initial gain already reflects the current volume and mute, so the
						// pending flag is cleared.
						float volume = muted ? 0 : AudioDecoderBase.toLinearGain(this.volume);
						volumeDirty = false;
						AudioSafeCalls.setPlayerVolume(player, volume);
						break;
					}
					error = "device can't initialize";
				} catch (Throwable ex) {
					error = ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; "));
				}
				if (player != null) {
					AudioSafeCalls.releasePlayer(player);
					player = null;
				}
				LogHelper.logError("(PLAYER) Failed to create player: " + ((channels == 1) ? "mono " : "stereo ") + sampleRate + " Hz; " + minBufferSize + "/" + size + " bytes; stream " + streamType + " (" + error + ")");
				if (size == minBufferSize) {
					break;
				}
				sizeMultiplier *= 2;
			}
		}
		// Must be set before configure() is woken, since it returns !failed.
		failed = (player == null);
		playLock.notifyWaitersSync(); // Wake up configure()
		AudioFrameSource e = events;
		if (e == null) {
			LogHelper.logError("(PLAYER) Speaker player logic error (events object is null)");
		}
		if (player == null) {
			audioManager.releaseActivity();
			playThread = null;
			// On failure the source gets notifyStart and the thread ends without a track.
			if (e != null) {
				e.notifyStart();
			}
			return;
		}
		SoundTouch touch = new SoundTouch();
		touch.setTempo2(speed);
		touch.setChannels2(channels);
		touch.setSampleRate2(sampleRate);
		boolean paused = false;
		boolean seeking = true;
		boolean prebufferingDone = false;
		boolean silenceWritten = false;
		// Frames written since start or the last flush; zero means the next write starts the
		// track.
		int position = 0;
		long lastFrameSize = 0;
		long lastPosition = 0;
		long writtenDurationMs = 0;
		long pauseSystemTime = 0;
		long audioSystemEnd = 0;
		long awaitingAudioTime = 0;
		// Waits in one-second slices until start() or stop() signals.
		while (!readyGate.isSignaled()) {
			readyGate.awaitTimeout(1000);
		}
		// One twentieth of a second: 44100 Hz 16-bit gives 4410 elements and a packetDuration of
		// 100 ms.
		int packetSize = sampleRate * bytesPerSample / 20;
		long packetDuration = packetSize * 1000L / sampleRate;
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		} catch (Throwable ignore) {
			/*
			 * Default thread priority is used if this fails.
			 */
		}
		if (e != null) {
			startPositionUpdates(player, sampleRate);
			while (!threadState.isSignaled()) {
				if (flushRequested) {
					AudioSafeCalls.pausePlayer(player);
					AudioSafeCalls.flushPlayer(player);
					resetTouch(touch);
					playedFrames = 0;
					flushRequested = false;
					lastFrameSize = 0;
					position = 0;
					prebufferingDone = false;
				}
				long currentPosition = player.getPlaybackHeadPosition();
				// After a flush the head restarts from zero. The last position is then added and
				// kept as an offset. Example: last 50000, head reads 100, giving 50100, and 50000
				// is added from then on.
				if (lastFrameSize > 0) {
					currentPosition += lastFrameSize;
				} else if (currentPosition < lastPosition) {
					currentPosition += lastPosition;
					lastFrameSize = lastPosition;
				}
				updatePosition(currentPosition, sampleRate);
				lastPosition = currentPosition;
				// After the first played frames, the start estimate becomes now minus the played
				// duration and only ever moves later.
				if (seeking && (playedFrames > 0)) {
					long estimateAudioTime = ServerClock.elapsedRealtime() - (playedFrames * 1000L) / sampleRate;
					if (estimateAudioTime > awaitingAudioTime) {
						awaitingAudioTime = estimateAudioTime;
					}
					seeking = false;
				}
				if (volumeDirty) {
					AudioSafeCalls.setPlayerVolume(player, muted ? 0 : AudioDecoderBase.toLinearGain(volume));
					volumeDirty = false;
				}
				// The local copy makes each pause or resume transition act once.
				if (paused != SpeakerPlayer.this.paused) {
					paused = SpeakerPlayer.this.paused;
					if (paused) {
						pauseSystemTime = ServerClock.elapsedRealtime();
						AudioSafeCalls.pausePlayer(player);
					} else {
						AudioSafeCalls.startPlayer(player);
						long systemTime = ServerClock.elapsedRealtime();
						awaitingAudioTime += systemTime - pauseSystemTime;
					}
				}
				if (tempoDirty) {
					tempoDirty = false;
					touch.setTempo2(speed);
				}
				if (prebufferingDone) {
					// No more data: pad the track with silence and wait until the queued audio is played out
					if (!silenceWritten && (position < bufferSamples)) {
						// Writes zeros once, for bufferSamples minus the samples already written.
						int silenceSamples = bufferSamples - position;
						if (bitsPerSample == 8) {
							byte[] silence = CollectionUtils.newByteArray(silenceSamples);
							Arrays.fill(silence, (byte)0);
							player.write(silence, 0, silenceSamples);
						} else {
							short[] silence = CollectionUtils.newShortArray(silenceSamples);
							Arrays.fill(silence, (short)0);
							player.write(silence, 0, silenceSamples);
						}
						silenceWritten = true;
					}
					long systemTime = ServerClock.elapsedRealtime();
					// Playback ends only after both estimates of the end time have passed.
					if ((systemTime >= audioSystemEnd) && (systemTime >= awaitingAudioTime + writtenDurationMs + packetDuration)) {
						break;
					}
					threadState.awaitTimeout(20);
				} else if (!paused) {
					int written = 0;
					if (bitsPerSample == 8) {
						byte[] packet = e.getEncodedFrame();
						// A null or empty packet marks the end of data.
						if ((packet != null) && (packet.length != 0)) {
							packet = processBytes(touch, packet);
							int offset = 0;
							int remaining = packet.length;
							// Writes in packetSize chunks and stops early on stop, pause or flush;
							// a non-positive write result ends the chunk loop.
							while ((remaining > 0) && !threadState.isSignaled() && !SpeakerPlayer.this.paused && !flushRequested) {
								int chunk = (remaining > packetSize) ? packetSize : remaining;
								int result = player.write(packet, offset, chunk);
								if (result <= 0) {
									break;
								}
								long headPosition = player.getPlaybackHeadPosition();
								if (lastFrameSize > 0) {
									headPosition += lastFrameSize;
								} else if (headPosition < lastPosition) {
									headPosition += lastPosition;
									lastFrameSize = lastPosition;
								}
								updatePosition(headPosition, sampleRate);
								offset += chunk;
								remaining -= chunk;
								written += chunk;
								lastPosition = headPosition;
							}
						} else {
							prebufferingDone = true;
						}
					} else {
						// 16 bits
						boolean flushed = false;
						short[] samples = e.readSamples();
						if ((samples == null) || (samples.length == 0)) {
							// On the first empty read, the AGC is drained; flushed keeps that
							// output from being processed again.
							if (agc != null) {
								samples = agc.flush();
								flushed = true;
							}
							if ((samples == null) || (samples.length == 0)) {
								samples = null;
								prebufferingDone = true;
							}
						}
						if (samples != null) {
							if ((agc != null) && !flushed) { 
								samples = agc.process(samples);
							}
							samples = processShorts(touch, samples);
							int offset = 0;
							int remaining = samples.length;
							while ((remaining > 0) && !threadState.isSignaled() && !SpeakerPlayer.this.paused && !flushRequested) {
								int chunk = (remaining > packetSize) ? packetSize : remaining;
								int result = player.write(samples, offset, chunk);
								if (result <= 0) {
									break;
								}
								long headPosition = player.getPlaybackHeadPosition();
								if (lastFrameSize > 0) {
									headPosition += lastFrameSize;
								} else if (headPosition < lastPosition) {
									headPosition += lastPosition;
									lastFrameSize = lastPosition;
								}
								updatePosition(headPosition, sampleRate);
								offset += chunk;
								remaining -= chunk;
								written += chunk;
								lastPosition = headPosition;
							}
						}
					}
					if (!prebufferingDone && !SpeakerPlayer.this.paused && !flushRequested) {
						// Nothing written while playing means the write failed; the source gets
						// notifyStart and the loop ends.
						if (written <= 0) {
							e.notifyStart();
							break;
						} else {
							// Converts samples to frames: 4410 stereo samples at 44100 Hz are 2205
							// frames, or 50 ms.
							written /= channels;
							int durationMs = (int)((written * 1000L) / sampleRate);
							writtenDurationMs += durationMs;
							// The track is started only after its first data is written.
							if (position == 0) {
								AudioSafeCalls.startPlayer(player);
								e.notifyFrame();
							}
							position += written;
							long systemTime = ServerClock.elapsedRealtime();
							// Used only if no estimate from the head position exists yet.
							if (awaitingAudioTime == 0) {
								awaitingAudioTime = systemTime; 
							}
							audioSystemEnd = durationMs + packetDuration + systemTime;
						}
					}
				} else {
					// While paused, the loop sleeps in 20 ms steps.
					threadState.awaitTimeout(20);
				}
			}
		} else {
			LogHelper.logError("(PLAYER) Speaker player logic error #2: events object is null");
		}
		// Clearing playThread first makes the position updater leave its loop, and the track's lock
		// makes the release wait for an update in progress.
		playThread = null;
		if (e != null) {
			e.notifyEnd();
		}
		// Same lock as the position updater, so release waits for an update in progress.
		synchronized (player) {
			AudioSafeCalls.pausePlayer(player);
			AudioSafeCalls.flushPlayer(player);
			AudioSafeCalls.stopPlayer(player);
			AudioSafeCalls.releasePlayer(player);
		}
		// Flushed before being closed.
		resetTouch(touch);
		flushTouch(touch);
		audioManager.releaseActivity();
	}
	
	/**
	 * Polls every 20 ms under the track's lock and adds seekBaseFrames, applying the same wrap
	 * handling as the loop. It exits for good when playThread is gone or not executing, or when
	 * the track is paused or uninitialized. The frameSize argument receives the sample rate.
	 */
	private void startPositionUpdates(final AudioTrack player, final int frameSize) {
 		positionThread = new BackgroundTask("playback position update") {
 			@Override
 			public void run() {
 				long lastFrameSize = 0;
 				long lastPosition = 0;
 				try {
 					while (!getState().isSignaled()) {
 						synchronized (player) {
 							BackgroundTask thread = playThread;
 							if ((thread == null) || !thread.isExecuting() ||
 								(player.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
 								break;
 							}
 							if (player.getState() == AudioTrack.STATE_UNINITIALIZED) {
 								LogHelper.logError("(PLAYER) Seek position updater error (AudioTrack is uninitialized)");
 								diagnostics.reportError(new IllegalStateException("AudioTrack is uninitialized"));
 								break;
 							}
 							long position = player.getPlaybackHeadPosition() + seekBaseFrames;
 							if (lastFrameSize > 0) {
 								position += lastFrameSize;
 							} else if (position < lastPosition) {
 								position += lastPosition;
 								lastFrameSize = lastPosition;
 							}
 							lastPosition = position;
 							updatePosition(position, frameSize);
 						}
 						getState().awaitTimeout(20);
 					}
 				} catch (IllegalStateException e) {
 					LogHelper.logException("(PLAYER) Seek position updater error", e);
 					diagnostics.reportError(e);
 				}
 			}
 		};
 		positionThread.start();
 	}

	/**
	 * If audio processing parameters (such as playback speed) are set to default values, returns the buffer as is.
	 * <br/>Otherwise, processes the buffer and returns the result.
	 * @param touch SoundTouch instance used for processing.
	 * @param buffer Source buffer.
	 * @return Processed buffer.
	 */
	private short [] processShorts(SoundTouch touch, short [] buffer) {
		if ((touch == null) || (speed == 1.0 && !touchUsed)) {
			return buffer;
		} else {
			touchUsed = true;
			return touch.processSamples(buffer);
		}
	}

	/**
	 * If audio processing parameters (such as playback speed) are set to default values, returns the buffer as is.
	 * <br/>Otherwise, processes the buffer and returns the result.
	 * @param touch SoundTouch instance used for processing.
	 * @param buffer Source buffer.
	 * @return Processed buffer.
	 */
	private byte[] processBytes(SoundTouch touch, byte[] buffer) {
		if ((speed == 1.0 && !touchUsed) || (touch == null)) {
			return buffer;
		} else {
			// Unsigned 8-bit samples are widened to signed 16-bit and narrowed back afterwards.
			short[] shorts = new short[buffer.length];
			for (int i = 0; i < buffer.length; i++) {
				// Example: byte 128 becomes 0, 255 becomes 32512 and 0 becomes -32768. On the way
				// back, 32512 >> 8 is 127, plus 128 gives 255.
				shorts[i] = (short)(((buffer[i] & 0xFF) - 128) << 8);
			}
			shorts = processShorts(touch, shorts);
			byte[] bytes = new byte[shorts.length];
			for (int i = 0; i < shorts.length; i++) {
				bytes[i] = (byte)((shorts[i] >> 8) + 128);
			}
			return bytes;
		}
	}

	/**
	 * Holds the last reported scaled position, compared in pairs by updatePosition.
	 */
	private long lastReportedPercent;
	
	private double clamp(double val, double min, double max) {
		return (val > max) ? max : ((val < min) ? min : val);
	}
}
