/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create always returns the one
 * instance kept in InstanceHolder, and get and the static provide both defer to KeyModule.provide.
 */
package com.seldezo.ui.workDomainFlow;

import dagger.internal.Factory;

public final class SignupSurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignupSurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignupSurveyViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first initialized by a create call.
     */
    private static final SignupSurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignupSurveyViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
