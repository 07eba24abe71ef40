/*
 * Declares the method a component implements to set an SsoCustomTabsActivity's injected fields.
 */
package com.seldezo.sso;

public interface SsoCustomTabsActivity_GeneratedInjector {
  void injectSsoCustomTabsActivity(SsoCustomTabsActivity ssoCustomTabsActivity);
}
