package com.selvolio.pulsealerts

import android.os.Looper
import com.seldezo.sdk.SeldezoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun applicationFromTheManifestStartsTheSdk() {
    val app = RuntimeEnvironment.getApplication()
    assertTrue(app is MainApplication)
    repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    assertEquals(SeldezoState.Started, (app as MainApplication).seldezo.state)
  }
}
