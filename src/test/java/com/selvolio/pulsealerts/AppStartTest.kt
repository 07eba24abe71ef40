package com.selvolio.pulsealerts

import android.os.Looper
import com.seldezo.core.twofa.TwoFactorPlugIn
import com.seldezo.plugins.EntryPoints
import com.seldezo.sdk.SeldezoState
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun applicationFromTheManifestStartsTheSdkThenTheLauncherOpens() {
    val app = RuntimeEnvironment.getApplication()
    assertTrue(app is MainApplication)
    val end = System.currentTimeMillis() + 15_000 // the SDK starts on a coroutine
    while ((app as MainApplication).seldezo.state != SeldezoState.Started && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
    }
    assertEquals(SeldezoState.Started, app.seldezo.state)
    // AppLifecycleManager registered its plugins and receivers.
    val registry = EntryPointAccessors.fromApplication(app, EntryPoints.PluginRegistryEntryPoint::class.java).pluginRegistry()
    assertNotNull(registry.getPlugin(TwoFactorPlugIn::class.java))
    assertFalse(shadowOf(app).registeredReceivers.isEmpty())

    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    assertFalse(activity.isFinishing)
  }
}
