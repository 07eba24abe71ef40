package com.seldezo.core

import android.content.BroadcastReceiver

/** Callback interface to group broadcast receivers. */
interface BroadcastRegisterListener {

    /**
     * One callback receives each receiver, so a single listener can collect the whole group.
     */
    fun onRegister(receiver: BroadcastReceiver)
}
