package com.seldezo.platform;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.utils.Operation;

import java.lang.ref.WeakReference;

/**
 * Plays profile audio from a path or URL.
 * If the player isn't prepared within the timeout, playback ends with an error.
 * The listener is notified when the player is prepared and when playback ends.
 */
public class ProfileAudioPlayer implements Operation {

	/**
	 * Held weakly so this player never keeps the listener alive; a collected listener simply gets
	 * no callbacks.
	 */
	private WeakReference<Listener> listener;
	private WeakReference<Object> listenerArg;

	private MediaPlayer player;
	private long timeoutId;

	private static final int PLAY_TIMEOUT_MS = 15000;   // 15 seconds

	public ProfileAudioPlayer() {
	}

	/**
	 * Attaches the listener. A <code>null</code> listener detaches the current one.
	 * @param listener The listener to attach. May be <code>null</code>.
	 * @param listenerArg The argument for the listener. May be <code>null</code>.
	 */
	@Override
	public void start(Listener listener, Object listenerArg)
	{
		if (listener == null){
			this.listener = null;
			this.listenerArg = null;
		}
		else {
			this.listener = new WeakReference<Listener>(listener);
			// A null argument stays null rather than being wrapped, so callbacks then receive
			// null.
			this.listenerArg = listenerArg == null ? null : new WeakReference<Object>(listenerArg);
		}
	}

	/**
	 * Stops and releases the current player.
	 */
	@Override
	public void stop()
	{
		MediaPlayer oldPlayer;
		long oldTimeoutId;
		// Takes the player and its timer under the lock, so concurrent stop and cancel calls each
		// release a given player only once.
		synchronized (this) {
			oldPlayer = player;
			player = null;
			oldTimeoutId = timeoutId;
			timeoutId = 0;
		}
		releasePlayer(oldPlayer, oldTimeoutId);
	}

	/**
	 * Starts playing the given source, replacing the current player.
	 * @param source Audio source path or URL.
	 * @return <code>false</code> if the source is empty, <code>true</code> otherwise.
	 */
	@Override
	public boolean cancel(String source)
	{
		if (ImageUtils.isNullOrEmpty(source))
			return false;
		final MediaPlayer p = new MediaPlayer();
		p.setAudioStreamType(AudioManager.STREAM_MUSIC);
		p.setOnPreparedListener(
			new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					onPlayerPrepared(mp);
				}
			}
		);
		p.setOnCompletionListener(
			new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					onPlaybackEnded(mp, true);
				}
			}
		);
		p.setOnErrorListener(
			new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					onPlaybackEnded(mp, false);
					return true;
				}
			}
		);
		MediaPlayer oldPlayer;
		long oldTimeoutId;
		// Swaps in the new player and its timer together; the previous ones are released outside
		// the lock.
		synchronized (this) {
			oldPlayer = player;
			oldTimeoutId = timeoutId;
			player = p;
			timeoutId = ServiceLocator.getPowerManager().startRepeatingTimer(
				PLAY_TIMEOUT_MS,
				id -> onPlaybackEnded(p, false),
				"media playse fail");
		}
		releasePlayer(oldPlayer, oldTimeoutId);
		ServiceLocator.getPowerManager().postNamed(
			new Runnable()
			{
				@Override
				public void run()
				{
					// Stop or a newer call may have replaced this player before the post ran; then
					// it is never prepared.
					if (player != p)
						return;
					try {
						p.setDataSource(source);
						p.prepareAsync();
					}
					catch (Throwable t) {
						LogHelper.logException("Error while preparing profile audio", t);
						onPlaybackEnded(p, false);
						try {
							p.release();
						}
						catch (Throwable tt) {
							LogHelper.logException("Error while releasing profile audio", tt);
						}
					}
				}
			},
			"stop channel audio"
		);
		return true;
	}

	private void onPlayerPrepared(MediaPlayer p)
	{
		if (p == null)
			return;
		synchronized (this) {
			// Callbacks from a player that was already replaced are ignored.
			if (p != player)
				return;
			ServiceLocator.getPowerManager().cancelTimer(timeoutId);
			timeoutId = 0;
		}
		// The listener hears of success before start; a failing start is only logged, never
		// reported.
		Operation.Listener l = listener == null ? null : listener.get();
		if (l != null)
			l.onSuccess(this, listenerArg == null ? null : listenerArg.get());
		try {
			p.start();
		}
		catch (Throwable t) {
			LogHelper.logException("Error while starting profile audio", t);
		}
	}

	private void onPlaybackEnded(MediaPlayer p, boolean playedCorrectly)
	{
		if (p == null)
			return;
		long oldTimeoutId;
		boolean stale;
		synchronized (this) {
			// A replaced player is still released, but its end is not reported and the current
			// player's timer is left alone.
			stale = p != player;
			if (stale) {
				oldTimeoutId = 0;
			}
			else {
				oldTimeoutId = timeoutId;
				timeoutId = 0;
				player = null;
			}
		}
		releasePlayer(p, oldTimeoutId);
		if (stale)
			return;
		Operation.Listener l = listener == null ? null : listener.get();
		if (l != null)
			l.onStatus(this, playedCorrectly, listenerArg == null ? null : listenerArg.get());
	}

	private static void releasePlayer(final MediaPlayer player, long timer)
	{
		// Zero means no timer.
		if (timer != 0)
			ServiceLocator.getPowerManager().cancelTimer(timer);
		if (player != null)
			ServiceLocator.getPowerManager().postNamed(
				new Runnable()
				{
					@Override
					public void run()
					{
						// Stop and release are guarded separately, so release still runs if stop
						// throws.
						try {
							player.stop();
						}
						catch (Throwable t) {
							LogHelper.logException("Error while stopping channel audio", t);
						}
						try {
							player.release();
						}
						catch (Throwable t) {
							LogHelper.logException("Error while releasing profile audio", t);
						}
					}
				},
				"stop channel audio"
			);
	}
}
