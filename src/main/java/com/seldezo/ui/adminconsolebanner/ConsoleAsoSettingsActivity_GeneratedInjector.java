/*
 * Declares the single method that injects a ConsoleAsoSettingsActivity.
 */
package com.seldezo.ui.adminconsolebanner;

public interface ConsoleAsoSettingsActivity_GeneratedInjector {
  void injectConsoleAsoSettingsActivity(ConsoleAsoSettingsActivity consoleAsoSettingsActivity);
}
