package com.seldezo.audio

/**
 * The interface for playing silence.
 */
interface SilencePlayer {
    /**
     * Begins playing silence. Call [stop] when you're done playing silence.
     */
    fun play()

    /**
     * Plays silence and calls [onComplete].
     */
    fun play(onComplete: () -> Unit)
    
    /**
     * Stops playing silence.
     */
    fun stop()
}
