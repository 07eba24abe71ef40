/*
 * Assisted factory through which Hilt's WorkManager integration builds BootCompletedWorker.
 */
package com.seldezo.ui;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BootCompletedWorkerFactory extends WorkerAssistedFactory<BootCompletedWorker> { }
