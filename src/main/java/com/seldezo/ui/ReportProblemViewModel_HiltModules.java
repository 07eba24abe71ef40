/*
 * Registers ReportProblemViewModel in two Dagger map multibindings under the same lazy class key:
 * BindsModule maps the key to the ViewModel itself, and KeyModule maps it to true.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportProblemViewModel_HiltModules {
  private ReportProblemViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportProblemViewModel.class)
    public abstract ViewModel binds(ReportProblemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same constant true every time, so the entry differs from others only by its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ReportProblemViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
