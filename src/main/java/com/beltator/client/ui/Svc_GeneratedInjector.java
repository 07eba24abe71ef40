package com.beltator.client.ui;

/**
 * Injects the dependencies of an {@link Svc}.
 */
public interface Svc_GeneratedInjector {
  void injectSvc(Svc svc);
}
