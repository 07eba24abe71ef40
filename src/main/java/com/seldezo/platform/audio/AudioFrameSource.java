package com.seldezo.platform.audio;

/**
 * An audio frame source, typically an audio decoder.
 */
public interface AudioFrameSource {
	/**
	 * Reads and returns the next audio frame. Returns null
	 * if there are no more frames.
	 * 
	 * @return A frame of audio, or <c>null</c> if there are
	 * no more frames.
	 */
	short[] readSamples();

	/**
	 * Notify the audio source that a frame has been sent for playback.
	 */
	void notifyFrame();
	
	/*
	 * Notifies the audio source that audio playback was stopped. 
	 */
	void notifyEnd();

	/*
	 * Notifies the audio source that audio playback was started. 
	 */
	void notifyStart();

	/**
	 * Returns the encoded audio frame, if available.
	 */
	byte[] getEncodedFrame();
}
