// Stand-in for whisper.cpp's Android binding com.whispercpp.whisper.WhisperContext (JNI; no registry serves it).
// The speech-to-text engine is native code that is not part of this build, so the entry points fail the way the
// binding fails when its native library is missing (UnsatisfiedLinkError), and no context can be created.
package com.whispercpp.whisper

class WhisperContext private constructor() {
    suspend fun transcribeData(data: FloatArray, printTimestamp: Boolean = true, language: String = "en"): String =
        throw missing()

    fun cancelTranscribe() = Unit

    suspend fun release() = Unit

    companion object {
        private fun missing() = UnsatisfiedLinkError("whisper.cpp's native library is not part of this build")

        @JvmStatic
        fun createContextFromFile(filePath: String): WhisperContext = throw missing()

        @JvmStatic
        fun getSystemInfo(): String = throw missing()
    }
}
