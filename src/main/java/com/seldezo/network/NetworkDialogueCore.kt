package com.seldezo.network

import com.seldezo.util.WaitSignal

/**
 * A thread that runs network dialogues one after another. A hold (foreground for the open UI,
 * background otherwise) keeps it alive while no dialogue runs.
 */
interface NetworkDialogueCore {
    fun getLogger(): WaitSignal?

    fun acquireHold(foreground: Boolean)

    fun releaseHold(foreground: Boolean)

    fun addDialogue(task: NetworkDialogue)

    fun cancelAll()

    val taskCount: Int
}
