/*
 * Declares a single method that takes a PermissionsPrimingFragment to inject.
 */
package com.seldezo.ui.introflow;

public interface PermissionsPrimingFragment_GeneratedInjector {
  void injectPermissionsPrimingFragment(PermissionsPrimingFragment permissionsPrimingFragment);
}
