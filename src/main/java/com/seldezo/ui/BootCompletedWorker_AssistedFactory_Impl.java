/*
 * Bridges runtime arguments to Dagger. create takes the Context and WorkerParameters that exist
 * only when a worker is requested and forwards them, while the stored delegate factory supplies
 * the rest.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class BootCompletedWorker_AssistedFactory_Impl implements BootCompletedWorkerFactory {
  private final BootCompletedWorker_Factory delegateFactory;

  public BootCompletedWorker_AssistedFactory_Impl(BootCompletedWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BootCompletedWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in InstanceFactory, so every get() on the returned
   * provider yields that same object. They differ only in the Provider type they return.
   */
  public static Provider<BootCompletedWorkerFactory> createFactoryProvider(
      BootCompletedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BootCompletedWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<BootCompletedWorkerFactory> create(
      BootCompletedWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BootCompletedWorker_AssistedFactory_Impl(delegateFactory));
  }
}
