package com.selvolio.pulsealerts

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.seldezo.sdk.Seldezo
import com.beltetec.SeldezoAndroidSdkModule
import javax.inject.Inject

/**
 * Exposes the single injected Seldezo instance to JavaScript through one native module. It registers
 * no view managers.
 */
class SeldezoAndroidSdkPackage @Inject constructor(private val seldezo: Seldezo) : ReactPackage {
  override fun createNativeModules(
    reactContext: ReactApplicationContext
  ): List<NativeModule> = listOf(SeldezoAndroidSdkModule(reactContext, seldezo))

  override fun createViewManagers(
    reactContext: ReactApplicationContext
  ): List<ViewManager<*, *>> = emptyList()
}
