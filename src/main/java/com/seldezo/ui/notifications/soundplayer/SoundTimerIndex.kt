/*
 * Key for grouping repeating sound timers, with equality on both type and the channel flag.
 */
package com.seldezo.ui.notifications.soundplayer

data class SoundTimerIndex(var type: Int, var channel: Boolean) {
    override fun hashCode(): Int {
        var code = 0
        // Hash is type plus 1000000 when channel is true or 2000000 when false, so type 5 with
        // channel true gives 1000005.
        code += this.type
        code += if (this.channel) 1000000 else 2000000

        return code
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (javaClass != o?.javaClass) {
            return false
        }
        o as SoundTimerIndex
        if (type != o.type) {
            return false
        }
        if (channel != o.channel) {
            return false
        }
        return true
    }
}
