/*
 * Adapts AudioManager focus callbacks to an abstract method and returns the same listener instance
 * on every getFocusListener call.
 */
package com.seldezo.ui;

import android.media.AudioManager;

public abstract class AudioFocusHandler {
	public abstract void onAudioFocusChange(int change);

	private AudioManager.OnAudioFocusChangeListener focusListener = change -> onAudioFocusChange(change);

	public AudioManager.OnAudioFocusChangeListener getFocusListener() {
		return focusListener;
	}
}
