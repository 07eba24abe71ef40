/*
 * Application entry point that wires Hilt, WorkManager and React Native together. After Hilt
 * injection in super.onCreate, it sets up LiveKit audio, starts the injected Seldezo instance,
 * sets the release level and loads React Native. Its React package list gains a module backed by
 * that same Seldezo instance.
 */
package com.selvolio.pulsealerts

import android.app.Application
import android.content.res.Configuration
import androidx.hilt.work.HiltWorkerFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.livekit.reactnative.LiveKitReactNative
import com.livekit.reactnative.audio.AudioType
import com.seldezo.sdk.Seldezo
import dagger.hilt.android.HiltAndroidApp
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper
import javax.inject.Inject

@HiltAndroidApp
class MainApplication : Hilt_MainApplication(), ReactApplication, androidx.work.Configuration.Provider {

  @Inject
  lateinit var seldezo: Seldezo;

  /** Creates the app's Hilt workers (BootCompletedWorker) when WorkManager asks for them. */
  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  /**
   * Rebuilt on each read, always with the injected Hilt worker factory.
   */
  override val workManagerConfiguration: androidx.work.Configuration
    get() = androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build()

  override val reactNativeHost: ReactNativeHost =
      ReactNativeHostWrapper(
          this,
          object : DefaultReactNativeHost(this) {
            // Reads seldezo only when it is called. The host itself is constructed during field
            // initialisation, before injection has run, so reading seldezo at that point would
            // fail.
            override fun getPackages(): MutableList<ReactPackage> =
              PackageList(this).packages.apply {
                add(SeldezoAndroidSdkPackage(seldezo))
              }
            override fun getJSMainModuleName(): String = ".expo/.virtual-metro-entry"

            override fun getUseDeveloperSupport(): Boolean = false

            override val isNewArchEnabled: Boolean = true
          })

  /**
   * Creates the host through the wrapper on every read of this property.
   */
  override val reactHost: ReactHost
    get() = ReactNativeHostWrapper.createReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    val context = this;
    LiveKitReactNative.setup(context, AudioType.CommunicationAudioType());
    seldezo.start()
    // "stable".uppercase() gives "STABLE", so valueOf returns STABLE, and the fallback is STABLE
    // as well.
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    ReactNativeApplicationEntryPoint.loadReactNative(context)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
