package com.selvolio.pulseforegroundservice

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * The JavaScript surface of the Pulse duty service: its configuration and start/stop, the LiveKit listener, the
 * live audio route, the phone-call monitor, radio tones and the app updater. Every method settles its promise
 * with a status map; failures reject with the error's message.
 */
class PulseForegroundServiceModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  init {
    appContext = reactContext.applicationContext
  }

  override fun getName(): String = NAME

  override fun initialize() {
    super.initialize()
    PulseForegroundServiceEvents.setEmitter { eventName, data ->
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit(eventName, Arguments.makeNativeMap(data))
    }
  }

  override fun invalidate() {
    PulseForegroundServiceEvents.setEmitter(null)
    super.invalidate()
  }

  @ReactMethod
  fun configure(baseUrl: String, deviceId: String, deviceSecret: String, speakerReady: Boolean, promise: Promise) =
    settle(promise) {
      PulseNativeStorage.configure(context(), baseUrl, deviceId, deviceSecret, speakerReady)
      PulseNativeStorage.statusMap(context())
    }

  @ReactMethod
  fun clear(promise: Promise) = settle(promise) {
    context().stopService(Intent(context(), PulseForegroundService::class.java))
    PulseNativeStorage.clear(context())
    PulseNativeStorage.statusMap(context())
  }

  @ReactMethod
  fun setSpeakerReady(speakerReady: Boolean, promise: Promise) = settle(promise) {
    PulseNativeStorage.setSpeakerReady(context(), speakerReady)
    PulseNativeStorage.statusMap(context())
  }

  @ReactMethod
  fun setServiceEnabled(enabled: Boolean, promise: Promise) = settle(promise) {
    PulseNativeStorage.setServiceEnabled(context(), enabled)
    PulseNativeStorage.statusMap(context())
  }

  @ReactMethod
  fun start(promise: Promise) = settle(promise) {
    requireNotNull(PulseNativeStorage.readConfig(context())) { "Pulse native service is not configured." }
    val intent = Intent(context(), PulseForegroundService::class.java).apply {
      action = PulseForegroundService.ACTION_START
      putExtra(PulseForegroundService.EXTRA_RECOVERY_REASON, "manual")
    }
    ContextCompat.startForegroundService(context(), intent)
    PulseNativeStorage.statusMap(context())
  }

  @ReactMethod
  fun stop(promise: Promise) = settle(promise) {
    context().stopService(Intent(context(), PulseForegroundService::class.java))
    PulseNativeStorage.statusMap(context())
  }

  @ReactMethod
  fun getStatus(promise: Promise) = settle(promise) { PulseNativeStorage.statusMap(context()) }

  @ReactMethod
  fun startLiveListener(liveKitUrl: String, token: String, tokenEndpointPath: String, promise: Promise) =
    settle(promise) { PulseNativeLiveKitListener.start(context(), liveKitUrl, token, tokenEndpointPath) }

  @ReactMethod
  fun stopLiveListener(promise: Promise) = settle(promise) { PulseNativeLiveKitListener.stop() }

  @ReactMethod
  fun getLiveListenerStatus(promise: Promise) = settle(promise) { PulseNativeLiveKitListener.status() }

  @ReactMethod
  fun startLiveAudioRoute(promise: Promise) = settle(promise) { PulseLiveAudioRoute.start(context()) }

  @ReactMethod
  fun refreshLiveAudioRoute(promise: Promise) = settle(promise) { PulseLiveAudioRoute.refresh(context()) }

  @ReactMethod
  fun stopLiveAudioRoute(promise: Promise) = settle(promise) { PulseLiveAudioRoute.stop(context()) }

  @ReactMethod
  fun getLiveAudioRouteStatus(promise: Promise) = settle(promise) { PulseLiveAudioRoute.status(context()) }

  @ReactMethod
  fun startPhoneCallMonitor(promise: Promise) = settle(promise) { PulsePhoneCallMonitor.start(context()) }

  @ReactMethod
  fun playRadioTone(cue: String, promise: Promise) {
    promise.resolve(PulseLiveRadioTone.play(cue))
  }

  @ReactMethod
  fun getAppUpdateStatus(versionCode: Int, sha256: String, promise: Promise) =
    settle(promise) { PulseAppUpdater.status(context(), versionCode, sha256) }

  @ReactMethod
  fun downloadAppUpdate(downloadUrl: String, sha256: String, versionCode: Int, promise: Promise) {
    // The download can take minutes, so it runs off the JavaScript thread.
    Thread({
      settle(promise) { PulseAppUpdater.download(context(), downloadUrl, sha256, versionCode) }
    }, "pulse-app-update").start()
  }

  @ReactMethod
  fun installAppUpdate(sha256: String, versionCode: Int, promise: Promise) =
    settle(promise) { PulseAppUpdater.install(context(), sha256, versionCode) }

  @ReactMethod
  fun openInstallPermissionSettings(promise: Promise) {
    try {
      promise.resolve(PulseAppUpdater.openInstallPermissionSettings(context()))
    } catch (error: Exception) {
      promise.reject(ERROR_CODE, error.message ?: error.javaClass.simpleName, error)
    }
  }

  private fun context(): Context = reactApplicationContext

  private fun settle(promise: Promise, block: () -> Map<String, Any?>) {
    try {
      promise.resolve(Arguments.makeNativeMap(block()))
    } catch (error: Exception) {
      promise.reject(ERROR_CODE, error.message ?: error.javaClass.simpleName, error)
    }
  }

  companion object {
    const val NAME = "PulseForegroundService"
    private const val ERROR_CODE = "E_PULSE_FOREGROUND_SERVICE"

    @Volatile private var appContext: Context? = null

    /** The application context once JavaScript has created the module; the phone-call monitor reports through it. */
    @JvmStatic fun applicationContextOrNull(): Context? = appContext
  }
}
