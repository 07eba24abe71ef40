/*
 * Declares the single method through which a WidgetProvider gets its injected members.
 */
package com.seldezo.ui;

public interface WidgetProvider_GeneratedInjector {
  void injectWidgetProvider(WidgetProvider widgetProvider);
}
