package com.seldezo.ui.overlay;

/**
 * Injects the dependencies of an {@link OverlayService}.
 */
public interface OverlayService_GeneratedInjector {
  /**
   * inject() casts the component from generatedComponent() to this interface.
   */
  void injectOverlayService(OverlayService service);
}
