package com.seldezo.network

import com.seldezo.util.WaitSignal

interface NetworkDialogueCore {
    fun getLogger(): WaitSignal?

    fun addTask(task: NetworkDialogue?)

    fun cancel()

    fun cancelTasks(soft: Boolean)

    /**
     * taskCount is read-only, while addTask accepts a null task.
     */
    val taskCount: Int

    fun removeTasks(soft: Boolean)
}
