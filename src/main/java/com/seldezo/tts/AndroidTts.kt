/*
 * Wraps the Android TextToSpeech engine behind the Tts interface. It tracks one current utterance
 * and at most one pending request, which waits for initialization or a resume. Every public call
 * and every engine callback relaunches its work on scope, so the mutable fields are only touched
 * from coroutines on the injected main dispatcher. Each spoken utterance gets a fresh token whose
 * string is its utterance ID, and engine events are compared against utteranceToken so events from
 * a replaced utterance are dropped. A request goes speak → initialize (if needed) → speakFrom →
 * onStart/onRangeStart → notifyResult, which returns to Idle and invokes the callback.
 */
package com.seldezo.tts

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.seldezo.di.MainDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AndroidTts @Inject constructor(
    @ApplicationContext private val context: Context,
    @MainDispatcher mainDispatcher: CoroutineDispatcher
): Tts {

    private val scope = CoroutineScope(mainDispatcher)
    /**
     * Exposed through getState; isLanguageAvailable waits on it to leave Initializing.
     */
    private val state = MutableStateFlow(TtsState.Uninitialized)
    private var tts: TextToSpeech? = null
    /**
     * Tri-state: null means initialize has never run, true means initialization finished (also
     * after an engine failure, which leaves tts null), and false means release was called.
     */
    private var initSucceeded: Boolean? = null
    /**
     * pendingText, stream, language and pendingCallback together describe a request not yet handed
     * to the engine, and they are cleared as a group whenever it is taken or canceled.
     */
    private var pendingText: String? = null
    private var stream: Int = 0
    private var language: String? = null
    /**
     * Non-null marks a paused request and holds the character offset to resume from; the init
     * callback checks it to stay Paused instead of speaking.
     */
    private var pendingOffset: Int? = null
    private var pendingCallback: ((Tts.SpeakResult, String?) -> Unit)? = null
    /**
     * Identity of the utterance the engine was last asked to speak; null once its result has been
     * delivered or after reset.
     */
    private var utteranceToken: Any? = null
    private var timeoutJob: Job? = null
    private var currentText: String? = null
    private var currentStream: Int = 0
    private var currentLanguage: String? = null
    /**
     * Offset into currentText where the current engine call began; engine ranges are relative to
     * the spoken substring, so this is added to them.
     */
    private var startOffset: Int = 0
    /**
     * Absolute offset of the last reported range start, used by pause and setMuted to restart in
     * the middle of the text.
     */
    private var position: Int = 0
    private var currentCallback: ((Tts.SpeakResult, String?) -> Unit)? = null
    private var speechRate: Double = 1.0
    private var muted: Boolean = false

    override fun stop() {
        scope.launch {
            reset()
            // Uninitialized, Initializing and Error are kept so that stop cannot make the engine
            // look ready; any other state becomes Idle. reset drops pending requests without
            // invoking their callbacks.
            state.value = when (state.value) {
                TtsState.Uninitialized,
                TtsState.Initializing,
                TtsState.Error -> state.value
                else -> TtsState.Idle
            }
        }
    }

    /**
     * This reports whether an utterance is currently playing.
     */
    override fun isSpeaking() = state.value == TtsState.Playing

    /**
     * Leaves initSucceeded false, so a later initialize returns early; an engine still
     * initializing is shut down by its own init callback when it sees false.
     */
    override fun release() {
        scope.launch {
            reset()
            tts?.let {
                it.setOnUtteranceProgressListener(null)
                it.shutdown()
            }
            tts = null
            state.value = TtsState.Uninitialized
            initSucceeded = false
        }
    }

    override fun getState() = state

    override fun pause() {
        scope.launch {
            // A second pause keeps the first saved offset.
            if (pendingOffset != null) {
                return@launch
            }
            pendingOffset = position
            // A request still waiting for initialization keeps its text; only the offset is
            // recorded, so the init callback enters Paused.
            if (pendingText != null) {
                return@launch
            }
            // The utterance moves into the pending slots with its callback, and the timeout is
            // dropped because the engine is stopped on purpose.
            currentText?.let {
                pendingText = it
                stream = currentStream
                language = currentLanguage
                pendingCallback = currentCallback
                timeoutJob?.cancel()
                timeoutJob = null
                tts?.stop()
                state.value = TtsState.Paused
            }
        }
    }

    override fun resume() {
        scope.launch {
            // Resuming during initialization cancels the pause, so the init callback speaks the
            // pending text from the start.
            if (state.value == TtsState.Initializing) {
                pendingOffset = null
                return@launch
            }
            pendingText?.let {
                val st = stream
                val lang = language
                // Example: paused at position 17 of a 40-character text, speech restarts with
                // text.substring(17).
                val offset = pendingOffset ?: 0
                val cb = pendingCallback
                pendingText = null
                stream = 0
                language = null
                pendingOffset = null
                pendingCallback = null
                speakFrom(
                    text = it,
                    newStream = st,
                    newLanguage = lang,
                    startPosition = offset,
                    callback = cb
                )
            }
        }
    }

    override fun getRate() = speechRate

    override fun setRate(value: Double) {
        // Stored synchronously so getRate reflects it at once; if no engine exists yet, the init
        // callback applies it.
        speechRate = value
        scope.launch {
            tts?.let {
                it.setSpeechRate(value.toFloat())
            }
        }
    }

    override fun setMuted(value: Boolean) {
        // Volume is only set per speak call, so a playing utterance is restarted from its last
        // range start with the new volume; other states pick it up on the next speakFrom.
        muted = value
        scope.launch {
            if (state.value == TtsState.Playing) {
                currentText?.let { text ->
                    speakFrom(
                        text = text,
                        newStream = currentStream,
                        newLanguage = currentLanguage,
                        startPosition = position,
                        callback = currentCallback
                    )
                }
            }
        }
    }

    override fun initialize() {
        scope.launch {
            // Any earlier call, including release, makes this a no-op.
            if (initSucceeded != null) {
                return@launch
            }
            state.value = TtsState.Initializing
            var engine: TextToSpeech? = null
            // The init listener body is relaunched on scope, so it runs after this coroutine has
            // stored the new engine in engine and touches fields only on scope.
            engine = TextToSpeech(context) { status ->
                scope.launch {
                    engine?.let { t ->
                        if (initSucceeded == false) {
                            // release ran during initialization, so the engine is freed here.
                            t.shutdown()
                            return@let
                        }
                        if (status == TextToSpeech.SUCCESS) {
                            // The listener is installed before tts is published, so no utterance
                            // is spoken without progress reporting.
                            t.setOnUtteranceProgressListener(object: UtteranceProgressListener() {
                                override fun onStart(utteranceId: String?) {
                                    utteranceId?.let {
                                        scope.launch {
                                            // Only the current utterance ends the Starting phase;
                                            // its timeout is canceled because the engine has
                                            // responded.
                                            if (it == utteranceToken?.toString()) {
                                                timeoutJob?.cancel()
                                                timeoutJob = null
                                                state.value = TtsState.Playing
                                            }
                                        }
                                    }
                                }

                                // Errors are reported through the overload with an error code
                                // below; this one does nothing.
                                @Deprecated(message = "Deprecated in Java")
                                override fun onError(utteranceId: String?) {
                                    // Ignore
                                }

                                override fun onError(utteranceId: String?, errorCode: Int) {
                                    val result = when (errorCode) {
                                        // ERROR_NOT_INSTALLED_YET maps to MissingLanguageData so
                                        // the caller can tell missing voice data from other
                                        // failures.
                                        TextToSpeech.ERROR_NOT_INSTALLED_YET -> Tts.SpeakResult.MissingLanguageData
                                        else -> Tts.SpeakResult.Error
                                    }
                                    notifyResult(
                                        utteranceId = utteranceId,
                                        result = result,
                                        reason = "progress error $errorCode"
                                    )
                                }

                                override fun onRangeStart(
                                    utteranceId: String?,
                                    start: Int,
                                    end: Int,
                                    frame: Int
                                ) {
                                    utteranceId?.let {
                                        scope.launch {
                                            if (it == utteranceToken?.toString()) {
                                                // Example: after resuming at startOffset 12, a range
                                                // starting at 5 in the substring gives position 17.
                                                position = startOffset + start
                                            }
                                        }
                                    }
                                }

                                override fun onDone(utteranceId: String?) {
                                    notifyResult(
                                        utteranceId = utteranceId,
                                        result = Tts.SpeakResult.Success,
                                        reason = null
                                    )
                                }
                            })
                            initSucceeded = true
                            t.setSpeechRate(speechRate.toFloat())
                            tts = t
                            state.value = TtsState.Idle
                            // A request made during initialization runs now, unless pause was
                            // called meanwhile; then it stays pending as Paused until resume.
                            pendingText?.let {
                                if (pendingOffset != null) {
                                    state.value = TtsState.Paused
                                } else {
                                    val st = stream
                                    val lang = language
                                    val cb = pendingCallback
                                    pendingText = null
                                    stream = 0
                                    language = null
                                    pendingCallback = null
                                    speakFrom(
                                        text = it,
                                        newStream = st,
                                        newLanguage = lang,
                                        startPosition = 0,
                                        callback = cb
                                    )
                                }
                            }
                        } else {
                            val cb = pendingCallback
                            t.shutdown()
                            // initSucceeded is still true, so initialize never retries; later
                            // speak calls find tts null and get Error "init failed earlier". The
                            // pending callback was read before the slots were cleared.
                            initSucceeded = true
                            state.value = TtsState.Error
                            pendingText = null
                            stream = 0
                            language = null
                            pendingOffset = null
                            pendingCallback = null
                            cb?.invoke(Tts.SpeakResult.Error, "init failed")
                        }
                    }
                }
            }
        }
    }

    override fun speak(
        text: String,
        newStream: Int,
        newLanguage: String?,
        callback: ((Tts.SpeakResult, String?) -> Unit)?
    ) {
        scope.launch {
            // A new request replaces any pending one; the replaced callback is told "canceled"
            // only after the new request is set up.
            val cb = pendingCallback
            pendingText = null
            stream = 0
            language = null
            pendingOffset = null
            pendingCallback = null
            if (initSucceeded == true) {
                tts?.let {
                    speakFrom(
                        text = text,
                        newStream = newStream,
                        newLanguage = newLanguage,
                        startPosition = 0,
                        callback = callback
                    )
                } ?: callback?.invoke(Tts.SpeakResult.Error, "init failed earlier")
            } else {
                pendingText = text
                stream = newStream
                language = newLanguage
                pendingCallback = callback
                // After release initSucceeded is false, so the request stays pending and
                // initialize is not called.
                if (initSucceeded == null) {
                    initialize()
                }
            }
            cb?.invoke(Tts.SpeakResult.Error, "canceled")
        }
    }

    override fun isLanguageAvailable(language: String): Boolean {
        // Stays -1 when no engine exists, which makes the result false.
        var availability = -1
        runBlocking {
            // Waits until initialization has finished before querying the engine
            scope.launch {
                // Uninitialized also passes this check, so it waits only while initialization is
                // running.
                state.first { it != TtsState.Initializing }
                tts?.let {
                    availability = it.isLanguageAvailable(Locale.forLanguageTag(language))
                }
            }.join()
        }
        // The engine's availability codes are non-negative when the language is available and
        // negative for missing data or an unsupported language.
        return availability >= 0
    }

    private fun speakFrom(
        text: String,
        newStream: Int,
        newLanguage: String?,
        startPosition: Int,
        callback: ((Tts.SpeakResult, String?) -> Unit)?
    ) {
        // Example: resuming at offset 40 of a 40-character text reports Success without calling
        // the engine or changing state.
        if (startPosition >= text.length) {
            callback?.invoke(Tts.SpeakResult.Success, null)
            return
        }
        // Without an engine nothing is spoken and the callback is not invoked.
        val t = tts ?: return
        state.value = TtsState.Starting
        // Each new Any() is a distinct object, so its toString separates successive utterances.
        val utteranceId = Any()
        utteranceToken = utteranceId
        currentText = text
        currentLanguage = newLanguage
        currentStream = newStream
        currentCallback = callback
        startOffset = startPosition
        position = startPosition
        val options = Bundle()
        // These bundle keys are the engine's parameter names for audio stream, utterance ID and
        // volume; a muted utterance still plays, at volume 0.
        options.putInt("streamType", newStream)
        options.putString("utteranceId", utteranceId.toString())
        options.putFloat("volume", if (muted) 0F else 1F)
        // A negative setLanguage result ends the utterance as MissingLanguageData before any
        // timeout or speak call; notifyResult matches because utteranceToken was just set.
        setVoiceLanguage(tts = t, language = newLanguage).let {
            if (it < 0) {
                notifyResult(
                    utteranceId = utteranceId.toString(),
                    result = Tts.SpeakResult.MissingLanguageData,
                    reason = "language error $it"
                )
                return
            }
        }
        timeoutJob?.cancel()
        // Fails the utterance if the engine never reports that it started
        timeoutJob = scope.launch {
            // Canceled by onStart, by any delivered result and by the next speakFrom, so it only
            // fires for an utterance that never started.
            delay(speakTimeoutMs)
            utteranceToken?.let {
                notifyResult(
                    utteranceId = it.toString(),
                    result = Tts.SpeakResult.Error,
                    reason = "speak timed out after $speakTimeoutMs ms"
                )
            }
        }
        // QUEUE_FLUSH drops whatever the engine was saying, and late events of the flushed
        // utterance no longer match utteranceToken.
        val result = t.speak(
            text.substring(startPosition),
            TextToSpeech.QUEUE_FLUSH,
            options,
            utteranceId.toString()
        )
        if (result != TextToSpeech.SUCCESS) {
            notifyResult(
                utteranceId = utteranceId.toString(),
                result = Tts.SpeakResult.Error,
                reason = "speak error $result"
            )
        }
    }

    private fun setVoiceLanguage(tts: TextToSpeech, language: String?): Int {
        // Falls back to the engine's default voice locale when no language is given; the
        // setLanguage code is negative on failure.
        val locale = language?.let {
            Locale.forLanguageTag(it)
        } ?: tts.defaultVoice.locale
        return tts.setLanguage(locale)
    }

    private fun notifyResult(
        utteranceId: String?,
        result: Tts.SpeakResult,
        reason: String?,
    ) {
        utteranceId?.let {
            scope.launch {
                // Called from engine threads too; the token check and every field change run on
                // scope.
                if (it == utteranceToken?.toString()) {
                    timeoutJob?.cancel()
                    timeoutJob = null
                    // Callback and token are cleared before invoking, so a callback that calls
                    // speak starts from Idle, and a second result for the same utterance no longer
                    // matches.
                    val cb = currentCallback
                    currentCallback = null
                    utteranceToken = null
                    state.value = TtsState.Idle
                    cb?.invoke(result, reason)
                }
            }
        }
    }

    /**
     * Clears pending and current requests without invoking their callbacks; tts.stop is skipped
     * when there is no engine.
     */
    private fun reset() {
        pendingText = null
        stream = 0
        language = null
        pendingOffset = null
        pendingCallback = null
        currentText = null
        currentStream = 0
        currentLanguage = null
        position = 0
        currentCallback = null
        timeoutJob?.cancel()
        timeoutJob = null
        utteranceToken = null
        tts?.stop()
    }

    companion object {
        /**
         * Ten seconds from the speak call to the engine's onStart.
         */
        private const val speakTimeoutMs = 10000L
    }
}
