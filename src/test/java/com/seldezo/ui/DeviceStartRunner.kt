package com.seldezo.ui

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the Android host, with the step of a device's process start that it leaves out unless told:
 * the manifest's content providers are created before the application's onCreate (so FirebaseInitProvider makes
 * the default FirebaseApp). Only the tests that run with this runner get it.
 */
class DeviceStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
  override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
    installProviders(sandbox, true)
    try {
      super.beforeTest(sandbox, method, bootstrappedMethod)
    } finally {
      installProviders(sandbox, false)
    }
  }

  private fun installProviders(sandbox: Sandbox, on: Boolean) {
    val environment = (sandbox as AndroidSandbox).testEnvironment
    environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, on)
  }
}
