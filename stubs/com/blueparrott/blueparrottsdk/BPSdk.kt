// Stand-in for the BlueParrott SDK's com.blueparrott.blueparrottsdk.BPSdk (a vendor SDK no registry serves).
package com.blueparrott.blueparrottsdk

import android.content.Context

object BPSdk {
    private var headset: BPHeadset? = null

    /** The one headset of the process. */
    @JvmStatic
    @Synchronized
    fun getBPHeadset(context: Context): BPHeadset = headset ?: BPHeadset().also { headset = it }
}
