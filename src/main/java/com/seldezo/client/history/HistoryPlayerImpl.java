package com.seldezo.client.history;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.Decoder;
import com.seldezo.audio.DecoderListener;
import com.seldezo.audio.PlayerListener;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.Logger;
import com.seldezo.history.History;
import com.seldezo.history.HistoryAudioEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.history.HistoryPlayerEvents;
import com.seldezo.history.PlaybackSpeed;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ImageUtils;
import com.seldezo.tts.Tts;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

/**
 * Plays one history item at a time, either by speaking text through a Tts or by decoding stored
 * audio frames. play() resets the player and sets up the item. start() then speaks the text or
 * asks History for the audio, which arrives in onAudioPacket and is fed to the decoder as a header
 * followed by frames pulled through onDecodeData. The decoder callbacks, pause, seekTo and stop
 * coordinate through shared flags, mostly guarded by this object's monitor. frameIndex,
 * savedFrameIndex and positionMs track where playback is.
 */
public class HistoryPlayerImpl implements HistoryPlayer, DecoderListener, PlayerListener, HistoryAudioEvents
{
	@Inject
	public HistoryPlayerImpl(Logger logger, Provider<Tts> tts, Provider<History> history,
		Lazy<AudioManager> audioManagerLazy, Lazy<CodecFactory> codecFactoryLazy, UnreadCountFunction speakerIdProvider) {

		this.logger = logger;
		this.ttsProvider = tts;
		this.historyProvider = history;
		this.audioManagerLazy = audioManagerLazy;
		this.codecFactoryLazy = codecFactoryLazy;
		this.speakerIdProvider = speakerIdProvider;
	}

	// Passes the audio header to the decoder, acquiring the audio route first if it is not held yet
	private void feedDecoder() {
		// The speaker id comes from the contact name that play() took from the item's author or
		// channel.
		final int id = speakerIdProvider.invoke(contactName);
		AudioManager audioManager = audioManagerLazy.get();
		// The first call registers a route callback that decodes the header later, under the lock
		// and only if the decoder still exists and has not ended. Once audioFocusHeld is set,
		// later calls decode at once. setAudioActive shares this flag.
		if (!audioFocusHeld) {
			audioFocusHeld = true;
			audioManager.addRouteCallback(() -> {
				synchronized (HistoryPlayerImpl.this) {
					if ((decoder != null) && !decoder.isEnded()) {
						decoder.decodeFrame(audioData, id, false);
					}
				}
			});
		} else {
			if (decoder != null) {
				decoder.decodeFrame(audioData, id, false);
			}
		}
	}

	// --------------------------------------------------------------------------
	// Public methods
	// --------------------------------------------------------------------------

	// [HistoryPlayer]
	@Override
	public void setEvents( final HistoryPlayerEvents listener )
	{
		this.listener = listener;
	}

	// [HistoryPlayer]
	@Override
	public boolean isReady()
	{
		// Remote items are text only, so they never count as ready even when set.
		return ((currentItem != null) && !textOnly);
	}

	// [HistoryPlayer]
	@Override
	public void close()
	{
		// Passing true suppresses the onStopped notification that stopPlayback would otherwise send
		// for an item that was playing.
		stopPlayback( true );
		AudioHistoryItem2 item;
		synchronized (this) {
			item = currentItem;
			currentItem = null;
			textOnly = false;
			if( item != null )
				item.setSaved( false );
			activeTts = null;
			if( decoder != null )
			{
				// Decoder callbacks compare against this.decoder, so once it is null any later
				// callback from the old decoder is ignored.
				decoder.addListener( null );
				decoder.setPlayerListener( null, null );
				decoder = null;
			}
			frames = null;
			silence = null;
			audioData = null;
			playing = false;
			paused = false;
			decoderFinished = false;
			pendingStart = false;
			seeking = false;
			positionMs = 0;
			frameIndex = 0;
			frameDurationMs = 0;
			audioFocused = false;
			started = false;
			ttsText = null;
			ttsVoice = null;
			contactName = null;
			historyLoaded = false;
			historyRequested = false;
			pendingSeekMs = 0;
		}
		setAudioActive( false );
		// The listener's onResume is called with the item that was just cleared.
		if( item != null )
			notifyItemStarted( item );
	}

	// [HistoryPlayer]
	@Override
	public HistoryItem getCurrentItem()
	{
		return currentItem;
	}

	// [HistoryPlayer]
	@Override
	public int getPosition()
	{
		AudioHistoryItem2 item = currentItem;
		return ( item != null ) ? item.getPlayCount() : 0;
	}

	// [HistoryPlayer]
	@Override
	public boolean isTtsInactive()
	{
		return ( activeTts == null );
	}

	// [HistoryPlayer]
	@Override
	public boolean isPrepared()
	{
		if( currentItem == null )
			return false;
		if( activeTts != null )
			return true;
		return ( frames != null );
	}

	// [HistoryPlayer]
	@Override
	public boolean isBuffering()
	{
		return ( seeking || historyRequested );
	}

	// [HistoryPlayer]
	@Override
	public boolean isStartPending()
	{
		return ( pendingStart || historyRequested );
	}

	// [HistoryPlayer]
	@Override
	public boolean isPlaying()
	{
		return ( playing && !pendingStart );
	}

	// [HistoryPlayer]
	@Override
	public void start()
	{
		// Takes one of three paths: speak the text, drive a decoder whose audio was already
		// requested, or request the audio from History.
		final AudioHistoryItem2 item = currentItem;
		if( textOnly || item == null )
			return;

		final Tts tts = activeTts;
		if( tts != null )
		{
			synchronized( this )
			{
				setAudioActive( true );
			}
			playing = true;
			tts.setRate( playbackSpeed.getMultiplier() );
			if (paused) {
				paused = false;
				tts.resume();
			} else {
				// The completion callback clears playing and reports onResume, then onStopped on
				// success.
				tts.speak(StringUtils.nullToEmpty(ttsText), audioManagerLazy.get().getStreamType(), ttsVoice, (result, error) -> {
					playing = false;
					notifyItemStarted(item);
					if (result == Tts.SpeakResult.Success) {
						HistoryPlayerEvents l = listener;
						if (l != null) {
							l.onStopped(item);
						}
					} else {
						// Speech failed: replay the item as recorded audio
						String voice = ttsVoice;
						logger.info("(HISTORY) Disabling TTS (" + voice + " failed: " + error + ")");
						// The voice is read before close() clears ttsVoice. play() is called with
						// null text, so it builds a decoder instead of a Tts.
						close();
						play(item, null, voice);
						start();
					}
					return Unit.INSTANCE;
				});
			}
			// Calls onStarted with true, the only place that passes true.
			notifyStateChanged(item, true);
			return;
		}

		if( historyLoaded )
		{
			if (paused) {
				// Resume by seeking to the position where playback was paused
				started = true;
				logger.info("(HISTORY) Resuming from " + positionMs);
				paused = false;
				pendingStart = true;
				seekTo(positionMs);
				return;
			}
			synchronized( this )
			{
				if( decoder != null )
				{
					stopping = false;
					started = true;
					// Without decoderFinished only the header is fed. onDecodeError then sets the
					// flag and calls start() again, which takes the else branch and starts the
					// decoder.
					if (!decoderFinished) {
						feedDecoder();
					} else {
						playing = true;
						setAudioActive( true );
						// pendingStart stays set until onDecodeData or onDecodeComplete clears it
						// and reports onStarted.
						if( !seeking )
							pendingStart = true;
						paused = false;
						seeking = false;
						decoder.start();
					}
				}
			}
			return;
		}

		History history = historyProvider.get();
		if( history != null )
		{
			synchronized( this )
			{
				// historyRequested keeps repeated start() calls from registering the listener
				// twice. historyLoaded is set now, so later calls take the loaded path even before
				// any data arrives.
				if (!historyRequested) {
					historyLoaded = true;
					started = true;
					historyRequested = true;
					history.setAudioListener(item, this);
					notifyItemStarted(item);
				}
			}
		}
	}

	// [HistoryPlayer]
	@Override
	public boolean canSeek()
	{
		return paused;
	}

	// [HistoryPlayer]
	@Override
	public void release()
	{
		// Releases the cached Tts outside the lock; the next play() with text gets a new one from
		// the provider.
		listener = null;
		Tts tts;
		synchronized( this )
		{
			tts = cachedTts;
			cachedTts = null;
		}
		if( tts != null )
			tts.release();
	}

	// [HistoryPlayer]
	@Override
	public void pause()
	{
		if( textOnly )
			return;
		Tts tts = null;
		Decoder d = null;
		AudioHistoryItem2 item = null;
		boolean stchg = false;
		synchronized( this )
		{
			tts = activeTts;
			// Only a playing, unpaused player pauses; otherwise no state changes and no onPaused
			// is sent.
			if( !paused && playing )
			{
				stchg = true;
				paused = true;
				stopping = true;
				started = true;

				d = decoder;

				item = currentItem;
				if( item != null )
				{
					// The frame index is kept in savedFrameIndex so that seekTo can compare
					// against it while paused.
					savedFrameIndex = frameIndex;
					frameIndex = 0;
					playing = false;
					pendingStart = false;
					decoderFinished = false;
					setAudioActive( false );
				}
				else
					stchg = false;

				seeking = false;
			}
		}
		if( tts != null )
			tts.pause();
		if( d != null )
			d.stop();
		if( stchg )
		{
			HistoryPlayerEvents l = listener;
			if( l != null )
				l.onPaused( item );
		}
	}

	// [HistoryPlayer]
	@Override
	public synchronized int getDuration()
	{
		if (historyRequested) {
			// If we need to request remote history item,
			// return a requested position
			return pendingSeekMs;
		}
		return positionMs;
	}

	// [HistoryPlayer]
	@Override
	public void seekTo( final int targetMs )
	{
		synchronized( this )
		{
			if( textOnly )
				return;

			if( activeTts != null )
				return;

			if( !historyLoaded )
			{
				// History item is not loaded
				History history = historyProvider.get();
				if( ( history != null ) && !historyRequested )
				{
					// The target is kept in pendingSeekMs and applied by onAudioPacket once the
					// frames arrive.
					pendingSeekMs = targetMs;
					historyLoaded = true;
					historyRequested = true;
					started = true;
					history.setAudioListener( currentItem, this );
				}
				return;
			}

			final HistoryPlayerEvents l = listener;

			// While a request is outstanding, only the current position is reported.
			if( historyRequested )
			{
				if( l != null )
					l.onPosition( currentItem, positionMs );
				return;
			}

			started = true;

			int duration = currentItem.getPlayCount();
			List<byte[]> frames = this.frames;

			// Without frames, a frame duration or a play count the target cannot be mapped, so
			// only the current position is reported.
			if( ( frames == null ) || ( frameDurationMs <= 0 ) || ( duration <= 0 ) )
			{
				if( l != null )
					l.onPosition( currentItem, positionMs );
				return;
			}

			// Maps the target proportionally onto the frame list: 150 frames, a play count of 3000
			// and a target of 1500 give frame 75. The long product keeps large lists from
			// overflowing int.
			int frame = (int) ( ( (long)frames.size() * targetMs ) / duration );
			if( frame < 0 )
				frame = 0;

			synchronized( this )
			{
				boolean wasPaused = paused;
				// A running player seeks when a start is pending or the frame differs from
				// frameIndex. A paused one compares with savedFrameIndex, so seeking to the
				// current frame does nothing.
				if( ( !wasPaused && ( pendingStart || ( frameIndex != frame ) ) ) || ( wasPaused && ( savedFrameIndex != frame ) ) )
				{
					// A target at or past the last frame stops playback instead.
					if( frame < this.frames.size() )
					{
						savedFrameIndex = frame;

						// When paused, only savedFrameIndex and the position change; start() later
						// resumes by seeking to positionMs.
						if( !paused )
						{
							seeking = true;

							// A playing decoder is stopped, and onDecodeStop re-feeds the header
							// because seeking is set; an idle decoder gets the header now.
							if( playing )
							{
								// Wait for DecoderListener
								Decoder d = decoder;
								if( d != null )
									d.stop();
							}
							else
							{
								stopping = false;
								feedDecoder();
							}

							frameIndex = frame;
						}

						positionMs = frame * frameDurationMs;
						if( l != null )
							l.onPosition( currentItem, positionMs );
					}
					else
					{
						stop();
					}
				}
			}
		}
	}

	// [HistoryPlayer]
	@Override
	public void stop()
	{
		stopPlayback( false );
	}

	// [HistoryPlayer]
	@Override
	public synchronized void setSpeed( PlaybackSpeed speed )
	{
		playbackSpeed = speed;
		Decoder d = decoder;
		// The speed multiplier is handed to the decoder through setVolume, and start() also gives
		// it to the Tts as the rate.
		if( d != null )
			d.setVolume( speed.getMultiplier() );
	}

	// [HistoryPlayer]
	@Override
	public synchronized void play( HistoryItem item, String ttsText, String voice )
	{
		// Every play starts from a full reset, so any earlier item is closed first.
		close();
		if( !( item instanceof AudioHistoryItem2 ) )
			return;
		AudioHistoryItem2 audioItem = currentItem = (AudioHistoryItem2)item;
		this.ttsText = ttsText;
		this.ttsVoice = voice;
		audioItem.setSaved( true );
		if( item instanceof TextHistoryItem2 )
		{
			TextHistoryItem2 textItem = (TextHistoryItem2)item;
			// The author's name is preferred, then the channel; feedDecoder turns this name into a
			// speaker id.
			ChannelUser user = textItem.getAuthor();
			if( user != null )
				contactName = user.getName();
			else
				contactName = textItem.getChannel();
		}
		else
		{
			contactName = null;
		}
		// Remote items are text only. No Tts or decoder is set up, and start, seekTo and pause
		// ignore them.
		textOnly = item.isRemote();
		if( !textOnly )
		{
			if( this.ttsText != null )
			{
				// One Tts instance is reused across plays until release() releases it.
				if( cachedTts == null )
					cachedTts = ttsProvider.get();
				activeTts = cachedTts;
			}
			else if( decoder == null )
			{
				int codec;
				String lang = audioItem.getLanguage();
				// The decoder is chosen by the codec id mapped from the item's language value.
				codec = ProtocolMessages.getCodecId( lang );
				decoder = codecFactoryLazy.get().createDecoder( codec );
				// On failure the player stops, onError is sent on a new thread, and onResume is
				// skipped.
				if( decoder == null )
				{
					logger.warn( "(HISTORY) Failed to create " + ( ImageUtils.isNullOrEmpty( lang ) ? "<unknown>" : lang ) + " decoder" );
					stop();
					notifyItemFailed( item );
					return;
				}
				decoder.setWearableDevice( null );
				// The item becomes the decoder context, which the decoder callbacks compare with
				// currentItem.
				decoder.setContext( item );
				decoder.addListener( this );
				decoder.setPlayerListener( this, item );
				decoder.setVolume( playbackSpeed.getMultiplier() );
			}
		}
		notifyItemStarted( audioItem );
	}

	@Override
	public boolean isAudioAllowed( HistoryItem item )
	{
		return ( currentItem == item );
	}

	@Override
	public void onAudioPacket( HistoryItem item, byte[] metaData, int frameDurationMs, List<byte[]> frames )
	{
		synchronized( this )
		{
			Decoder d = null;
			// Packets are ignored while a Tts is active or when they belong to another item.
			if( activeTts != null )
				return;
			if( !isAudioAllowed( item ) )
				return;
			d = decoder;
			// Without a decoder, the player stops and reports onError for the item.
			if( ( d == null ) || ( currentItem != item ) )
			{
				stop();
				HistoryPlayerEvents l = listener;
				if( l != null )
					l.onError( item );
				return;
			}

			historyRequested = false;
			stopping = false;

			d.seekTo( frameDurationMs );
			this.frameDurationMs = frameDurationMs;
			byte[] silence = d.getBuffer();
			// The decoder's buffer stands in for null frames in onDecodeData; an empty array is
			// used if the decoder has none.
			this.silence = ( silence != null ) ? silence : new byte[ 0 ];
			this.audioData = metaData;
			// An empty list is stored as null, so seekTo and isPrepared treat it as no audio.
			this.frames = ( ( frames == null ) || frames.isEmpty() )
				? null : frames;

			// start() and seekTo set started before requesting, so here a pending seek is applied
			// or the header is fed; otherwise the flag is only set.
			if( started )
			{
				int pos = pendingSeekMs;
				if( pos > 0 )
				{
					pendingSeekMs = 0;
					seekTo( pos );
				}
				else
				{
					feedDecoder();
				}
			}
			else
			{
				started = true;
			}
		}
	}

	// --------------------------------------------------------------------------
	// Internal methods
	// --------------------------------------------------------------------------

	private void setAudioActive( final boolean active )
	{
		AudioManager m = audioManagerLazy.get();
		if( audioFocused != active )
		{
			audioFocused = active;
			if( active )
			{
				m.acquireFocus();
			}
			else
			{
				m.releaseFocus();
			}
		}
		// Route callback registration is tracked by audioFocusHeld, the same flag that feedDecoder
		// sets.
		if( active && !audioFocusHeld )
		{
			audioFocusHeld = true;
			m.addRouteCallback( null );
		}
		else if( !active && audioFocusHeld )
		{
			audioFocusHeld = false;
			m.removeRouteCallback( null );
		}
	}

	// --------------------------------------------------------------------------
	// DecoderListener
	// --------------------------------------------------------------------------

	// [DecoderListener]
	@Override
	public void onDecodeStart( Decoder decoder, Object context )
	{
		// Each decoder callback ignores events for another item or for a replaced decoder.
		if( ( context != currentItem ) || ( decoder != this.decoder ) )
			return;
		stop();
		HistoryPlayerEvents l = listener;
		if( l != null )
			l.onError( currentItem );
	}

	// [DecoderListener]
	@Override
	public void onDecodeComplete( Decoder decoder, Object context )
	{
		if( ( context != currentItem ) || ( decoder != this.decoder ) || !pendingStart )
			return;
		pendingStart = false;
		notifyStateChanged( (AudioHistoryItem2)context, false );
	}

	// [DecoderListener]
	@Override
	public void onDecodeError( Decoder decoder, Object context )
	{
		synchronized( this )
		{
			AudioHistoryItem2 item = currentItem;
			if( ( context != item ) || ( decoder != this.decoder ) )
				return;
			// The source name prefers the author and falls back to the contact name.
			String name = item.getAuthorName();
			if( name == null )
				name = item.getContactName();
			if( name != null )
				decoder.setSourceName( name );
			// decoderFinished tells the next start() to start the decoder rather than feed the
			// header again.
			decoderFinished = true;
			HistoryPlayerEvents l = listener;
			if( l != null )
				l.onDecoderReady( currentItem );
			if( seeking )
			{
				frameIndex = savedFrameIndex;
				pendingStart = true;
			}
			seeking = false;

			// This re-enters the monitor. With decoderFinished now set, start() starts the decoder
			// instead of feeding the header.
			start();
		}
	}

	// [DecoderListener]
	@Override
	public void onDecodeStop( Decoder decoder, Object context )
	{
		if( ( context != currentItem ) || ( decoder != this.decoder ) )
			return;
		// During a seek the stop came from seekTo, so the header is fed again instead of stopping.
		if( seeking )
		{
			final int id = speakerIdProvider.invoke(contactName);
			decoder.decodeFrame(audioData, id, false);
			return;
		}
		if( !paused )
			stop();
	}

	// [DecoderListener]
	@Override
	public byte[] onDecodeData( Decoder decoder, Object context )
	{
		byte[] b = null;
		// Returns no data while stopping or seeking, so the decoder gets nothing until the seek
		// restarts it.
		if( ( context != currentItem ) || ( decoder != this.decoder ) || stopping || seeking )
			return null;
		AudioHistoryItem2 item = (AudioHistoryItem2)context;
		boolean pendingStart = false;
		synchronized( this )
		{
			// The first data request after a start clears pendingStart and reports onStarted once,
			// outside the lock.
			if( this.pendingStart )
			{
				pendingStart = true;
				this.pendingStart = false;
			}
			// Each call returns the frame at frameIndex and advances it. Null frames yield the
			// silence buffer, and reading past the end returns null.
			if( ( frames != null ) && ( frameIndex >= 0 ) && ( frames.size() > frameIndex ) )
			{
				b = frames.get( frameIndex );
				if( b == null )
					b = silence;
				frameIndex++;
			}
		}
		if( pendingStart )
			notifyStateChanged( item, false );
		return b;
	}

	// --------------------------------------------------------------------------
	// PlayerListener
	// --------------------------------------------------------------------------

	// [PlayerListener]
	@Override
	public void onPlayerEvent( int playCount, Object context )
	{
		if( !seeking && playing )
		{
			AudioHistoryItem2 item = currentItem;
			if( context == item )
			{
				// Adds the decoder's count to the start of the saved frame: 20 ms frames from
				// frame 75 with a count of 300 give 1800 ms. The listener gets the raw count.
				positionMs = frameDurationMs * savedFrameIndex + playCount;
				HistoryPlayerEvents l = listener;
				if( l != null )
					l.onPosition( item, playCount );
			}
		}
	}

	// --------------------------------------------------------------------------
	// Internal methods
	// --------------------------------------------------------------------------

	private void stopPlayback( boolean stopTtsSilent )
	{
		final Tts tts;
		final Decoder d;
		final AudioHistoryItem2 item;
		boolean notify;
		synchronized( this )
		{
			// stopping is set first so that onDecodeData returns nothing from here on.
			stopping = true;
			tts = activeTts;
			d = decoder;
			item = currentItem;
			if( item != null )
			{
				frameIndex = 0;
				savedFrameIndex = 0;
				pendingSeekMs = 0;
				positionMs = 0;
				// onStopped is sent only if the item was playing when it was stopped.
				notify = playing;
				playing = false;
				paused = false;
				pendingStart = false;
				historyRequested = false;
				decoderFinished = false;
				setAudioActive( false );
			}
			else
				notify = false;
			seeking = false;
			pendingSeekMs = 0;
		}
		if (d != null) {
			d.stop();
		}
		if( tts != null )
			tts.stop();
		if( notify && !stopTtsSilent )
		{
			HistoryPlayerEvents l = listener;
			if( l != null )
				l.onStopped( item );
		}
	}

	private void notifyItemStarted( final AudioHistoryItem2 item )
	{
		final HistoryPlayerEvents l = listener;
		if( l != null )
			l.onResume( item );
	}

	private void notifyItemFailed( final HistoryItem item )
	{
		new Thread( new Runnable()
		{

			@Override
			public void run()
			{
				final HistoryPlayerEvents l = listener;
				if( l != null )
					l.onError( item );
			}

		} ).start();
	}

	private void notifyStateChanged( final AudioHistoryItem2 item, final boolean startOf )
	{
		final HistoryPlayerEvents l = listener;
		if( l != null )
			l.onStarted( item, startOf );
	}

	// --------------------------------------------------------------------------
	// Fields
	// --------------------------------------------------------------------------

	private final Logger logger;
	private final Provider<Tts> ttsProvider;
	private final Provider<History> historyProvider;
	private final Lazy<AudioManager> audioManagerLazy;
	private final Lazy<CodecFactory> codecFactoryLazy;
	private final UnreadCountFunction speakerIdProvider;

	private boolean textOnly;
	private HistoryPlayerEvents listener;
	private AudioHistoryItem2 currentItem;
	/**
	 * cachedTts is kept across plays until release(); activeTts is set only while the current item
	 * is spoken.
	 */
	private Tts cachedTts;
	private Tts activeTts;
	private Decoder decoder;
	/**
	 * frames holds the frames from onAudioPacket, or null when there are none. silence stands in
	 * for null frames, and audioData is the header fed to the decoder.
	 */
	private List<byte[]> frames;
	private byte[] silence;
	private byte[] audioData;
	private boolean playing;
	private boolean paused;
	private boolean stopping;
	private boolean decoderFinished;
	private boolean pendingStart;
	private boolean seeking;
	private PlaybackSpeed playbackSpeed = PlaybackSpeed.SPEED_1;
	/**
	 * positionMs is the reported position, frameIndex is the next frame onDecodeData returns, and
	 * savedFrameIndex holds the frame that a seek or pause set.
	 */
	private int positionMs;
	private int frameIndex;
	private int savedFrameIndex;
	private int pendingSeekMs;
	private int frameDurationMs;
	private boolean audioFocusHeld;
	private boolean audioFocused;
	private String ttsText;
	private String ttsVoice;
	private String contactName;
	private boolean started;
	/**
	 * historyLoaded is set once audio has been requested; historyRequested stays set until
	 * onAudioPacket or a stop clears it.
	 */
	private boolean historyLoaded;
	private boolean historyRequested;
}
