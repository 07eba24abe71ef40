/*
 * Speech-to-text engine that records PCM audio in memory and transcribes it with a local Whisper
 * model. Every public call only posts work onto a main-dispatcher scope, so session fields are
 * assigned there, while model loading, resampling and inference hop to the IO dispatcher. Callers
 * follow the state flow: initialize finds or downloads the model and loads it, start opens a
 * session once the state is StateWithText, processAudio appends chunks while Recording, and stop
 * or cancel end the session with text or null. release can run at any point and returns the state
 * to Uninitialized.
 */
package com.seldezo.speech

import com.whispercpp.whisper.WhisperContext
import com.seldezo.core.Logger
import com.seldezo.core.PathsProvider
import com.seldezo.di.IoDispatcher
import com.seldezo.di.MainDispatcher
import com.seldezo.network.FileDownloader
import com.seldezo.platform.audio.AudioConverter
import com.seldezo.util.FileDirectory
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import com.seldezo.utils.StringHelper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WhisperTranscriber @Inject constructor(
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val time: Time,
    private val paths: PathsProvider,
    private val fileDownloaderProvider: Provider<FileDownloader>,
) : Transcriber {
    /**
     * Advertised input rate; audio started at any other rate is resampled to this one inside stop.
     */
    override val sampleRate: Int = SAMPLE_RATE

    override val channels: Int = 1

    /**
     * Does nothing before a model is loaded. Only Recording or Transcribing sessions are ended, as
     * StateWithText wrapping the interrupted state with null text; clearing the session also makes
     * a running stop discard its result.
     */
    override fun cancel() {
        scope.launch {
            val context = whisperContext ?: return@launch
            context.cancelTranscribe()

            val state = stateFlow.value
            if (state is TranscriberState.Recording || state is TranscriberState.Transcribing) {
                resetSession()
                stateFlow.value = TranscriberState.StateWithText(state, null)
            }
        }
    }

    override fun stop() {
        scope.launch {
            // The list collected since start; a null list yields a null result without
            // transcribing.
            if (stateFlow.value !is TranscriberState.Recording) return@launch
            val context = whisperContext ?: return@launch
            val chunks = audioChunks
            if (chunks == null) {
                resetSession()
                stateFlow.value = TranscriberState.StateWithText(TranscriberState.Recording, null)
                return@launch
            }
            val lang = language
            val channels = channelCount
            val sampleRate = sessionSampleRate
            // A session needs a language, 1 or 2 channels and a positive rate; a start with a null
            // language ends here with null text.
            if (lang == null || channels != 1 && channels != 2 || sampleRate < 1) {
                resetSession()
                stateFlow.value = TranscriberState.StateWithText(TranscriberState.Recording, null)
                return@launch
            }

            stateFlow.value = TranscriberState.Transcribing

            withContext(ioDispatcher) {
                // Identity checks like this one, repeated between the costly steps, abandon the
                // work once cancel, release or a new start has cleared or replaced the session
                // list.
                if (chunks !== audioChunks) return@withContext

                // Resample to the rate expected by the model.
                if (sampleRate != SAMPLE_RATE) {
                    // Chunks are replaced in place, so the sample count below is taken after
                    // conversion.
                    val converter = AudioConverter(sampleRate, SAMPLE_RATE)
                    for (i in chunks.indices)
                        chunks[i] = converter.convert(chunks[i]!!)
                    converter.release()
                }

                if (chunks !== audioChunks) return@withContext

                var sampleCount = 0
                for (chunk in chunks)
                    // Integer division counts frames per chunk; a stereo chunk of 4801 values
                    // gives 2400 frames and its last value is dropped.
                    sampleCount += chunk!!.size / channels

                // Convert to mono samples normalized to [-1, 1].
                val floats = FloatArray(sampleCount)
                var offset = 0
                for (chunk in chunks) {
                    var i = 0
                    val f = chunk!!.size / channels
                    while (i < f) {
                        val dst = offset + i
                        val v: Float
                        val max: Float
                        if (channels == 1) {
                            v = chunk[i].toFloat()
                            max = Short.MAX_VALUE.toFloat()
                        } else { // channels == 2
                            // Both channels are summed as Int, so the sum cannot overflow a short;
                            // dividing by twice the maximum averages them, e.g. 32767 and 32767
                            // give 1.0, while 1000 and -1000 give 0.
                            v = (chunk[i * 2] + chunk[i * 2 + 1]).toFloat()
                            max = Short.MAX_VALUE.toFloat() * 2f
                        }

                        // Clamping is needed because the most negative short, -32768, divided by
                        // 32767 lies just below -1.
                        floats[dst] = (v / max).coerceIn(-1f, 1f)
                        i++
                    }
                    offset += f
                }

                if (chunks !== audioChunks) return@withContext
                val startTime = time.currentMillis()

                val text = context.transcribeData(floats, false, lang)

                // At 16000 samples per second each millisecond holds 16 samples, so 48000 samples
                // give 3000 ms, logged as 3.0 s.
                val duration = floats.size / 16L
                val durationFormatted = formatDuration(duration)
                logger.info("$LOG_PREFIX Transcribed $durationFormatted in ${formatDuration(time.currentMillis() - startTime)}")

                // The result is applied back on the main scope and only if the session is still
                // the same; after a cancel, the state cancel set is left as is.
                scope.launch {
                    if (chunks === audioChunks) {
                        resetSession()
                        // Cleanup passes the text through StringUtils.removeBetween for {}, [],
                        // (), then for pairs of asterisks and of double quotes, replaces double
                        // spaces with one, trims, and turns an empty outcome into null.
                        val processedText = StringUtils.nullIfEmpty(text)
                            ?.let {
                                StringUtils.nullIfEmpty(
                                    StringHelper.replaceAll(
                                        stripBetween('(', ')', stripBetween('[', ']', stripBetween('{', '}', it))).stripSymbol('*').stripSymbol('"'),
                                        "  ",
                                        " ",
                                    ).trim()
                                )
                            }
                        stateFlow.value = TranscriberState.StateWithText(TranscriberState.Transcribing, processedText)
                    }
                }
            }
        }
    }

    override fun release() {
        scope.launch {
            // Cancel async initilization.
            transcribeJob?.cancel()
            transcribeJob = null

            // Cancel ongoing transcribe and release.
            val context = whisperContext
            context?.cancelTranscribe()
            context?.release()
            // With no context, cancel and stop become no-ops until a new initialize loads one.
            whisperContext = null

            // Reset the state.
            resetSession()
            stateFlow.value = TranscriberState.Uninitialized
        }
    }

    override fun initialize(allowDownload: Boolean) {
        scope.launch {
            // Only idle or failed states accept initialize, so calls made while loading, ready or
            // recording are ignored.
            if (stateFlow.value !in listOf(
                    TranscriberState.Uninitialized,
                    TranscriberState.Error,
                    TranscriberState.AssetsMissing,
                    TranscriberState.AssetsInvalid,
                    TranscriberState.AssetsDownloadError
                )
            ) return@launch

            // Kept so release can cancel a load in progress.
            transcribeJob = launch {
                stateFlow.value = TranscriberState.Initializing

                withContext(ioDispatcher) {
                    // Init Whisper.
                    try {
                        // Querying system info is the first native call here; any Throwable from
                        // it reports Error.
                        logger.info("$LOG_PREFIX Init (${WhisperContext.getSystemInfo()})")
                    } catch (ex: Throwable) {
                        logger.logError("$LOG_PREFIX Init failed", ex)
                        withContext(mainDispatcher) { stateFlow.value = TranscriberState.Error }
                        return@withContext
                    }

                    // Get models path.
                    val modelsPath = paths.getDirPath(MODEL_DIR)
                    if (modelsPath == null) {
                        logger.warn("$LOG_PREFIX Init failed (can't determine internal storage path)")
                        withContext(mainDispatcher) { stateFlow.value = TranscriberState.Error }
                        return@withContext
                    }

                    // Ensure models directory exists.
                    val internalStorage = FileDirectory().also { it.path = modelsPath }
                    if (!internalStorage.create()) {
                        logger.warn("$LOG_PREFIX Init failed (storage error; $modelsPath)")
                        withContext(mainDispatcher) { stateFlow.value = TranscriberState.Error }
                        return@withContext
                    }

                    // Ensure models.
                    val size = internalStorage.getFileSize(MODEL_FILE)
                    // A size below 1 counts as missing; the model is downloaded only when
                    // allowDownload is true, otherwise AssetsMissing is reported.
                    if (size < 1) {
                        if (!allowDownload) {
                            logger.warn("$LOG_PREFIX Model is missing")
                            withContext(mainDispatcher) { stateFlow.value = TranscriberState.AssetsMissing }
                            return@withContext
                        }

                        logger.info("$LOG_PREFIX Downloading model $MODEL_URL")
                        // Progress starts at -1 before the downloader reports values; the callback
                        // then publishes each value it receives.
                        withContext(mainDispatcher) { stateFlow.value = TranscriberState.DownloadProgress(-1) }
                        val success = fileDownloaderProvider.get().download(
                            MODEL_URL,
                            modelsPath,
                            MODEL_FILE
                        ) { progress -> stateFlow.value = TranscriberState.DownloadProgress(progress) }
                        // AssetsDownloadError is one of the states initialize accepts, so the
                        // caller can retry.
                        if (!success) {
                            logger.warn("$LOG_PREFIX Download failed")
                            withContext(mainDispatcher) { stateFlow.value = TranscriberState.AssetsDownloadError }
                            return@withContext
                        }
                    }

                    // Init model.
                    withContext(mainDispatcher) { stateFlow.value = TranscriberState.Initializing }
                    try {
                        val startTime = time.currentMillis()
                        val context = WhisperContext.createContextFromFile("$modelsPath/$MODEL_FILE")
                        val job = coroutineContext[Job]
                        // The context is kept only if release() has not cancelled this load.
                        // Otherwise it is released right here on the main thread, because the
                        // return from this withContext into a cancelled load throws.
                        val stored = withContext(mainDispatcher + NonCancellable) {
                            val active = job?.isActive == true
                            if (active) {
                                whisperContext = context
                            } else {
                                context.release()
                            }
                            active
                        }
                        if (!stored) {
                            return@withContext
                        }
                        logger.info("$LOG_PREFIX Init completed for $MODEL_FILE in ${formatDuration(time.currentMillis() - startTime)}")
                        withContext(mainDispatcher) {
                            // StateWithText with null text is the ready state that start requires.
                            stateFlow.value = TranscriberState.StateWithText(TranscriberState.Initializing, null)
                        }
                    } catch (ex: Throwable) {
                        // Cancellation from release is rethrown so it is not reported as
                        // AssetsInvalid; any other failure while loading the file is taken as a
                        // bad model.
                        if (ex is CancellationException) throw ex
                        logger.logError("$LOG_PREFIX Init failed for $MODEL_FILE", ex)
                        withContext(mainDispatcher) { stateFlow.value = TranscriberState.AssetsInvalid }
                        return@withContext
                    }
                }
            }
        }
    }

    override fun start(channels: Int, sampleRate: Int, language: String?) {
        scope.launch {
            if (channels != 1 && channels != 2) return@launch
            if (sampleRate <= 0) return@launch
            // Requires a loaded, idle transcriber; Recording and Transcribing do not match, so a
            // session cannot be restarted until it ends.
            if (stateFlow.value !is TranscriberState.StateWithText) return@launch

            this@WhisperTranscriber.language = language
            channelCount = channels
            sessionSampleRate = sampleRate
            // A fresh list gives the session a new identity, which stale work in stop compares
            // against.
            audioChunks = mutableListOf()
            stateFlow.value = TranscriberState.Recording
        }
    }

    override fun processAudio(data: ShortArray) {
        scope.launch {
            // Chunks arriving outside Recording are dropped; the array itself is stored, so later
            // writes by the caller into it would change the recording.
            if (stateFlow.value !is TranscriberState.Recording) return@launch
            audioChunks?.add(data)
        }
    }

    override val state: StateFlow<TranscriberState>
        get() = stateFlow

    /**
     * Bound to the main dispatcher, which runs the posted calls one at a time.
     */
    private val scope = CoroutineScope(mainDispatcher)
    private val stateFlow = MutableStateFlow<TranscriberState>(TranscriberState.Uninitialized)
    private var transcribeJob: Job? = null
    private var whisperContext: WhisperContext? = null

    // Current transcribe session.
    private var channelCount: Int = 0
    private var sessionSampleRate: Int = 0
    private var language: String? = null
    private var audioChunks: MutableList<ShortArray>? = null

    /**
     * Clearing audioChunks is what the identity checks in stop detect.
     */
    private fun resetSession() {
        channelCount = 0
        sessionSampleRate = 0
        language = null
        audioChunks = null
    }

    private fun String.stripSymbol(symbol: Char) = StringUtils.removeBetween(this, from = symbol, to = symbol)

    private fun stripBetween(startSymbol: Char, endSymbol: Char, text: String) = StringUtils.removeBetween(
        text,
        from = startSymbol,
        to = endSymbol
    )

    /**
     * Locale.ROOT keeps a dot as decimal separator; 1534 ms becomes 1.5 s.
     */
    private fun formatDuration(durationMs: Long) = "${String.format(Locale.ROOT, "%.1f", durationMs / 1000f)} s"

    companion object {
        private const val LOG_PREFIX = "(WHISPER)"
        /**
         * Rate fed to the model; the duration log in stop divides the sample count by 16 on this
         * basis.
         */
        private const val SAMPLE_RATE = 16000
        private const val MODEL_DIR = "languagemodels"
        private const val MODEL_FILE = "ggml-model-whisper-base-q5_1.bin"
        private const val MODEL_URL = "https://models.example/data/$MODEL_DIR/$MODEL_FILE"
    }
}
