package com.seldezo.ui.locationtracking

import android.Manifest
import android.os.Looper
import com.seldezo.sdk.SeldezoState
import com.selvolio.pulsealerts.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTrackingScreenTest {
  /** Runs the main looper for a second, then on until [done] holds (up to 15 s): the SDK starts on a coroutine. */
  private fun idle(done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 15_000
    repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
  }

  /** The background location screen stays open until location is granted, with background location, then closes. */
  @Test fun screenClosesOnceLocationAndBackgroundLocationAreGranted() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    idle { app.seldezo.state == SeldezoState.Started }
    assertEquals(SeldezoState.Started, app.seldezo.state)
    // Bluetooth is no location permission: the screen stays.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    val first = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup()
    idle()
    assertFalse(first.get().isFinishing)
    first.pause().stop().destroy()

    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val second = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup()
    idle { second.get().isFinishing }
    assertTrue(second.get().isFinishing)
  }
}
