/*
 * Single injection entry point that Hilt_MainMenuActivity calls for MainMenuActivity.
 */
package com.seldezo.ui.mainmenu;

public interface MainMenuActivity_GeneratedInjector {
  void injectMainMenuActivity(MainMenuActivity mainMenuActivity);
}
