/*
 * Resamples 16-bit sample arrays from inputSampleRate to outputSampleRate through a native
 * instance created at construction and identified by an Int handle.
 */
package com.seldezo.platform.audio

class AudioConverter(val inputSampleRate: Int, val outputSampleRate: Int) {
    private var handle = newInstance(inputSampleRate, outputSampleRate)

    /**
     * Destroy this instance. Invalidate this object. Other calls will not be valid anymore.
     */
    fun release() {
        // The handle is set to 0 after deletion.
        deleteInstance(handle)
        handle = 0
    }

    fun convert(samples: ShortArray): ShortArray {
        if (samples.isEmpty()) return samples
        // Empty input is returned as the same array, and a null native result gives an empty
        // array.
        return process(handle, samples) ?: ShortArray(0)
    }

    private external fun newInstance(sampleRateIn: Int, sampleRateOut: Int): Int
    private external fun process(id: Int, samples: ShortArray): ShortArray?
    private external fun deleteInstance(id: Int): Int
}
