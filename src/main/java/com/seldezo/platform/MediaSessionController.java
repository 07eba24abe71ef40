/*
 * Keeps a media session that routes hardware media button presses to a MediaButtonHandler. The
 * session is created once in the constructor; if creation throws, it stays null and every method
 * returns without acting. start makes the session active with a stopped playback state and
 * registers the button callback, and stop deactivates it. activate runs stop then start, but only
 * when the controller is already started; deactivate releases the session.
 */
package com.seldezo.platform;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.seldezo.audio.MediaSession;
import com.seldezo.core.ServiceLocator;
import com.seldezo.ui.MediaButtonHandler;

public class MediaSessionController implements MediaSession {

	public MediaSessionController(MediaButtonHandler intentHandler)
	{
		MediaSessionCompat session;
		try {
			session = new MediaSessionCompat(ServiceLocator.getContext(), "media buttons");
		} catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(AUDIO) Failed to create a media session", ex);
			session = null;
		}
		this.session = session;
		this.intentHandler = intentHandler;
	}

	private final MediaSessionCompat session;
	private final MediaButtonHandler intentHandler;
	private boolean started;

	@Override
	public void activate()
	{
		if (!started)
			return;
		stop();
		start();
	}

	@Override
	public void deactivate()
	{
		if (session == null)
			return;
		session.release();
	}

	@Override
	public void start()
	{
		if ((session == null) || started)
			return;
		try {
			// A stopped state at position 0 and normal speed, advertising only the play action.
			PlaybackStateCompat state =
				new PlaybackStateCompat.Builder()
					.setActions(PlaybackStateCompat.ACTION_PLAY)
					.setState(PlaybackStateCompat.STATE_STOPPED,
						0,
						1,
						SystemClock.elapsedRealtime())
					.build();
			session.setPlaybackState(state);
			session.setActive(true);
			// started is set only when the playback state and activation calls succeed. The
			// callback registration below is attempted either way.
			started = true;
			ServiceLocator.getAppLogger().info("(AUDIO) Registered media button event receiver");
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(AUDIO) Failed to start a media session", ex);
		}
		try {
			session.setCallback(
				new MediaSessionCompat.Callback() {
					@Override
					public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
						// The handler sees each event first; events it does not handle fall back
						// to the default session behaviour.
						if (intentHandler.handleMediaButton(mediaButtonIntent))
							return true;
						return super.onMediaButtonEvent(mediaButtonIntent);
					}
				},
				new Handler(Looper.getMainLooper()));
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(AUDIO) Failed to register media session callback", ex);
		}
	}

	@Override
	public void stop()
	{
		if ((session == null) || !started)
			return;
		// Cleared before the calls below, so a failure there still leaves the controller stopped
		// and a later start can try again.
		started = false;
		try {
			session.setActive(false);
			ServiceLocator.getAppLogger().info("(AUDIO) Unregistered media button event receiver");
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(AUDIO) Failed to unregister media button event receiver", ex);
		}
		// The callback is removed only on SDK 26 and later; on older versions it stays registered.
		if (DeviceUtils.getSdkVersion() >= 26)
			try {
				session.setCallback(null);
			}
			catch (Throwable ex) {
				ServiceLocator.getAppLogger().logError("(AUDIO) Failed to unregister media session callback", ex);
			}
	}
}
