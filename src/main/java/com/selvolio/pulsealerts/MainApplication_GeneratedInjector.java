package com.selvolio.pulsealerts;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Implemented by the singleton component; Hilt_MainApplication calls it once to fill
 * MainApplication's injected fields.
 */
@OriginatingElement(
    topLevelClass = MainApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
