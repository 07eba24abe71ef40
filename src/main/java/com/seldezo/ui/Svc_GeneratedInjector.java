/*
 * Declares the hook through which dependency injection fills in a Svc.
 */
package com.seldezo.ui;

public interface Svc_GeneratedInjector {
  void injectSvc(Svc svc);
}
