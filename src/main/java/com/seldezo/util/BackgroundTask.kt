/*
 * Base for work that runs a subclass's run() on the IO dispatcher inside a coroutine named after
 * the task. Start, cancel and stop all lock on the task object itself. start launches only when
 * the task is not already started. cancel and stopAndAwait signal state, drop the job and clear
 * both flags so that a later start can launch again.
 */
package com.seldezo.util

import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BackgroundTask(private val name: String) {
	companion object {
		@JvmStatic
		fun sleep(time: Long) {
			// A negative time returns at once, and an interrupt ends the sleep early without
			// raising an error.
			if (time < 0L) {
				return
			}
			try {
				Thread.sleep(time)
			} catch (ignored: InterruptedException) {
			}
		}
	}

	val state: WaitSignal = WaitSignal()
	private var job: Job? = null
	val isExecuting get() = executing
	val isStarted get() = started
	private var started: Boolean = false
	private var executing: Boolean = false

	fun stopAndAwait() {
		var job: Job? = null
		synchronized(this) {
			this.state.signalAndNotify()
			job = this.job
			this.job = null
			executing = false
			started = false
		}
		try {
			job?.let {
				CoroutineScope(Dispatchers.IO).launch {
					it.join()
				}
			}
		} catch (e: InterruptedException) {
		}
	}

	/**
	 * Starts the coroutine that will run the method [run]. If the coroutine has already
	 * started the call is ignored.
	 **/
	open fun start(): Boolean {
		synchronized(this) {
			if (started) {
				return false
			}
			started = true
			job = CoroutineScope(CoroutineName(name)).launch {
				val self = coroutineContext[Job]
				withContext(Dispatchers.IO) {
					executing = true
					run()
				}
				synchronized(this@BackgroundTask) {
					// A run that was cancelled or replaced finds a different job here and leaves
					// the newer run's flags untouched.
					if (job === self) {
						executing = false
						started = false
					}
				}
			}
			return true
		}
	}

	fun cancel() {
		synchronized(this) {
			this.state.signalAndNotify()
			job?.cancel()
			job = null
			executing = false
			started = false
		}
	}

	fun reset() {
		this.state.signalAndNotify()
	}

	abstract fun run()
}
