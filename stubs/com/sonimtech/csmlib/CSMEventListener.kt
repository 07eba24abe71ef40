// Stand-in for Sonim's com.sonimtech.csmlib.CSMEventListener (a vendor SDK no registry serves).
package com.sonimtech.csmlib

interface CSMEventListener {
    /** The device's channel selector was turned to [index]. */
    fun onCSMChannelChanged(index: Int)
}
