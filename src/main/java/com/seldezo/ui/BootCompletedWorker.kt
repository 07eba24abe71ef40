/*
 * Runs one step of the chain BootCompletedHelper enqueues at boot. It logs how long after the
 * chain's start time it ran and, if the helper has no started service, asks the helper to recover
 * under this step's attempt number.
 */
package com.seldezo.ui

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldezo.core.Logger
import com.seldezo.util.Time
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class BootCompletedWorker @AssistedInject constructor(
    @Assisted appContext : Context,
    @Assisted val workerParams : WorkerParameters,
    private val helper : BootCompletedHelper,
    private val logger : Logger,
    private val time : Time,
) : Worker(appContext, workerParams) {
    companion object {
        private const val LOG_PREFIX = "(BOOT)"
    }

    override fun doWork(): Result {
        val attempt = workerParams.inputData.getString(BootCompletedHelper.EXTRA_ATTEMPT)
        val startTime = workerParams.inputData.getLong(BootCompletedHelper.EXTRA_START_TIME, 0)
        // Whole seconds since the chain was enqueued; for example, a start of 100000 ms and a
        // current time of 160000 ms give 60.
        val timeSinceAfterBoot = (time.currentMillis() - startTime) / 1000

        logger.info("$LOG_PREFIX Running BootCompletedWorker after delay: $timeSinceAfterBoot seconds")

        val service = helper.service
        if (service == null || !service.isStarted()) {
            helper.recoverAfterDeath(attempt)
            logger.info("$LOG_PREFIX Attempting to start the service with attempt number $attempt")
        }

        // Success is returned in every case, because a chained request runs only after its
        // predecessor succeeds.
        return Result.success()
    }
}
