package com.seldezo.core

import com.seldezo.util.Runner

/**
 * This is an interface to handle the background threading of logic. We may want to dispatch
 * any number of tasks to run in the background, using a thread that is built for that purpose.
 */
interface CommandRunner : Runner {
    /**
     * start and isRunning manage the background thread that posted work runs on.
     */
    fun start()
    fun isRunning(): Boolean

    fun post2(cmd: Runnable)

    /** Run on the command thread each time it starts, before it takes any command. */
    var onStart: Runnable?
}
