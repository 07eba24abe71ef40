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
  private fun idle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

  /** The background location screen stays open until location is granted, with background location, then closes. */
  @Test fun screenClosesOnceLocationAndBackgroundLocationAreGranted() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    idle()
    assertEquals(SeldezoState.Started, app.seldezo.state)
    // Bluetooth is no location permission: the screen stays.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    val first = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup()
    idle()
    assertFalse(first.get().isFinishing)
    first.pause().stop().destroy()

    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val second = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup()
    idle()
    assertTrue(second.get().isFinishing)
  }
}
