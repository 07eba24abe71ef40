/*
 * Records encoded audio frames into an in-memory list and plays them back, acting as listener for
 * its own encoder, decoder and player. Recording runs from startRecording through onEncodedData,
 * which copies each frame into the list until encodedLength reaches maxLength. Playback feeds the
 * encoder's head data to the decoder, which then pulls stored frames one at a time through
 * onDecodeData. The frames list is the shared state, guarded by synchronizing on the list itself.
 * Every transition goes through setState, and both start methods call stopCurrent first, so
 * recording and playback never run together.
 */
package com.seldezo.client.profiles;

import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderListener;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.history.ShortPairBuffer;
import com.seldezo.util.ArrayUtils2;
import com.seldezo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorder implements EncoderListener, DecoderListener, PlayerListener {

	/**
	 * Codes passed to StateListener; the failure callbacks set STATE_STOPPED, in which stopCurrent
	 * stops neither codec.
	 */
	public static class States {
		public static final int STATE_IDLE = 100;
		public static final int STATE_ENCODER_READY = 101;
		public static final int STATE_DECODING = 102;
		public static final int STATE_RECORDING = 103;
		public static final int STATE_STOPPED = 104;
		public static final int STATE_PLAYING = 105;
	}
	
	public static final int ONE_MINUTE_MS = 60000;
	/**
	 * 5 * 60000 = 300000 ms.
	 */
	public static final int MAX_RECORD_MS = ONE_MINUTE_MS * 5;
	
	public static interface StateListener {
		void onStateChanged(int state);
		void onProgress(int state, int position, int length);
	}

	private final Encoder encoder;
	private final Decoder decoder;
	private final List<byte[]> frames = new ArrayList<byte[]>();
	private int playIndex = 0;
	private int state = States.STATE_IDLE;
	private StateListener listener;
	/**
	 * Limit compared against encodedLength in onEncodedData; reaching it ends recording.
	 */
	private final int maxLength;
	private int playbackPosition;
	/**
	 * The encoder's getBytesWritten() times the frame count at the last accepted frame; playback
	 * progress also uses it as the total.
	 */
	private int encodedLength;
	
	
	/**
	 * Both codecs start with no wearable device and report back to this instance; the decoder also
	 * sends player position events here.
	 */
	public AudioRecorder(CodecFactory codecsFactory, int securityLevel, int maxLength) {
		super();
		this.encoder = codecsFactory.createEncoder(securityLevel, 80);
		this.encoder.setWearableDevice(null);
		this.encoder.addListener(this);
		this.decoder = codecsFactory.createDecoder(securityLevel);
		this.decoder.setWearableDevice(null);
		this.decoder.addListener(this);
		this.decoder.setPlayerListener(this, null);
		this.maxLength = maxLength;
	}

	public void setListener(StateListener value) {
		this.listener = value;
	}
	
	/**
	 * Serializes a head pair (head length, 0) plus the encoder's head data, then a pair (frame
	 * length, getBytesWritten value) plus the bytes for every frame. Returns null when there are
	 * no frames. The lock keeps the list fixed while sizes are summed and copied.
	 */
	public byte[] toBytes() {
		synchronized (frames) {
			if (frames.isEmpty()) {
				return null;
			}
			byte[] head = this.encoder.getEncodedData();
			int samplePositionMs = this.encoder.getBytesWritten();
			ShortPairBuffer buf = new ShortPairBuffer();
			buf.setPair(head.length, 0);
			byte[] headHeader = buf.toBytes();
			int size = headHeader.length + head.length;
			// Offsets use headerSize while the size sum uses headHeader.length, so buf.toBytes()
			// must yield exactly getSize() bytes. With a pair size of 4, a 10-byte head and frames
			// of 20 and 30 bytes give 4+10+(4+20)+(4+30) = 72 bytes.
			int headerSize = ShortPairBuffer.getSize();
			for (int i = 0; i < frames.size(); i++) {
				size += headerSize + frames.get(i).length;
			}
			byte[] box = CollectionUtils.newByteArray(size);
			// Add head.
			ArrayUtils2.copy(headHeader, 0, headHeader.length, box, 0);
			ArrayUtils2.copy(head, 0, head.length, box, headerSize);
			int offset = head.length + headerSize;
			// Add body.
			for (int i = 0; i < frames.size(); i++) {
				byte[] body = frames.get(i);
				// Every frame header carries the same second value, read once before the loop.
				buf.setPair(body.length, samplePositionMs);
				byte[] header = buf.toBytes();
				ArrayUtils2.copy(header, 0, header.length, box, offset);
				ArrayUtils2.copy(body, 0, body.length, box, offset + headerSize);
				offset += body.length + headerSize;
			}
			return box;
		}
	}
	
	public int getPlaybackPosition() {
		return this.playbackPosition;
	}

	public int getEncodedLength() {
		return this.encodedLength;
	}

	public int getState() {
		return this.state;
	}
	
	public boolean hasFrames() {
		return !this.frames.isEmpty();
	}
	
	public void startPlayback() {
		stopCurrent();
		setState(States.STATE_PLAYING);
		// Reset before decodeFrame so the decoder's first pull through onDecodeData returns frame
		// 0.
		this.playIndex = 0;
		this.playbackPosition = 0;
		this.decoder.decodeFrame(this.encoder.getEncodedData(), 0, false);
	}

	public void startRecording() {
		stopCurrent();
		setState(States.STATE_RECORDING);
		this.encoder.start(0, false);
	}
	
	/**
	 * Calls stopCurrent before emptying the list under its lock and zeroing encodedLength.
	 */
	public void clearFrames() {
		stopCurrent();
		synchronized (this.frames) {
			this.frames.clear();
		}
		this.encodedLength = 0;
	}

	/**
	 * Stops only the codec that matches the current state. In STATE_STOPPED it still resets
	 * positions, flushes the encoder and clears both wearable devices before returning to IDLE.
	 */
	public void stopCurrent() {
		if (this.state == States.STATE_IDLE) {
			return;
		}
		switch (this.state) {
		case AudioRecorder.States.STATE_RECORDING:
		case AudioRecorder.States.STATE_ENCODER_READY:
			this.encoder.stop();
			break;
		case AudioRecorder.States.STATE_DECODING:
		case AudioRecorder.States.STATE_PLAYING:
			this.decoder.stop();
			break;
		}
		this.playIndex = 0;
		this.playbackPosition = 0;
		this.encoder.flush();
		this.encoder.setWearableDevice(null);
		this.decoder.setWearableDevice(null);
		setState(States.STATE_IDLE);
	}

	/**
	 * The new list holds the same byte arrays that are stored here.
	 */
	public List<byte[]> getFrames() {
		synchronized (this.frames) {
			return new ArrayList<byte[]>(this.frames);
		}
	}

	// DECODER LISTENER METHODS
	@Override
	public void onDecodeComplete(Decoder decoder, Object userData) {
		setState(States.STATE_DECODING);
	}

	@Override
	public byte[] onDecodeData(Decoder decoder, Object userData) {
		// Gives the decoder the next frame and advances playIndex; returns null once every frame
		// has been handed out.
		synchronized (this.frames) {
			byte[] frame = null;
			if (this.playIndex < this.frames.size()) {
				frame = this.frames.get(this.playIndex);
				++this.playIndex;
			}
			return frame;
		}
	}

	@Override
	public void onDecodeError(Decoder decoder, Object userData) {
		this.decoder.stop();
		setState(States.STATE_STOPPED);
	}

	// -- ENCODER CALBACKS --
	@Override
	public void onEncoderInitFailed(Encoder encoder) {
		setState(States.STATE_STOPPED);
	}

	@Override
	public void onEncoderStartFailed(Encoder encoder) {
		setState(States.STATE_STOPPED);
	}

	@Override
	public void onEncoderRecordFailed(Encoder encoder) {
		setState(States.STATE_STOPPED);
	}

	@Override
	public void onDecodeStart(Decoder decoder, Object userData) {
		setState(States.STATE_PLAYING);
	}

	@Override
	public void onEncodedData(Encoder encoder, byte[] data, int offset, int length) {
		int currentSize = 0;
		synchronized (this.frames) {
			// An oversized frame is not stored and encodedLength stays as it was; only the encoder
			// is stopped.
			if (length >= 65536) { // Frames of 64 KB or more are rejected
				this.encoder.stop();
				return;
			}
			// Copies exactly length bytes from offset into a new array, so the stored frame is
			// independent of the caller's buffer.
			byte[] frame = new byte[length];
			System.arraycopy(data, offset, frame, 0, length);
			this.frames.add(frame);
			// For example, 15 frames with getBytesWritten() of 20 give 300.
			int audioLength = this.encoder.getBytesWritten() * this.frames.size();
			currentSize = audioLength;
		}
		this.encodedLength = currentSize;
		// At the limit the encoder stops and state returns to IDLE with no final onProgress.
		// Otherwise the listener gets the length and the remainder: 300 of 1000 reports 300 and
		// 700. The listener is called outside the lock.
		if (currentSize >= maxLength) {
			this.encoder.stop();
			setState(States.STATE_IDLE);
		} else {
			if (this.listener != null) {
				this.listener.onProgress(this.state, currentSize, this.maxLength - currentSize);
			}
		}
	}

	@Override
	public void onDecodeStop(Decoder decoder, Object userData) {
		setState(States.STATE_IDLE);
	}

	@Override
	public void onEncoderStop(Encoder encoder) {
		setState(States.STATE_IDLE);
	}

	@Override
	public void onEncoderDeviceFailed(Encoder encoder) {
		setState(States.STATE_STOPPED);
	}

	@Override
	public void onEncoderError(Encoder encoder) {
		setState(States.STATE_ENCODER_READY);
	}

	@Override
	public void onPlayerEvent(int position, Object userData) {
		// Reads the listener once, so the null check and the call see the same object.
		StateListener listener = this.listener;
		this.playbackPosition = position;
		if (listener != null) {
			listener.onProgress(this.state, position, this.encodedLength - position);
		}
	}

	/**
	 * Appends the given arrays under the lock; null is ignored and encodedLength is left
	 * unchanged.
	 */
	public void addFrames(List<byte[]> data) {
		if (data != null) {
			synchronized (this.frames) {
				this.frames.addAll(data);
			}
		}
	}

	/**
	 * Notifies only on a real change, so onEncoderStop arriving after stopCurrent already set IDLE
	 * produces no second event.
	 */
	private void setState(int value) {
		if (state != value) {
			this.state = value;
			if (this.listener != null) {
				this.listener.onStateChanged(this.state);
			}
		}
	}
}
