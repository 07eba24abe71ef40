package com.seldezo.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selvolio.pulsealerts.MainApplication
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoState
import com.seldezo.ui.overlay.OverlayService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BootStartTest {
  private fun idle(d: Duration = Duration.ZERO) {
    shadowOf(Looper.getMainLooper()).idleFor(d)
    repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
  }

  /**
   * alice's account is saved and not signed in (as after a reboot: she signed in, then the session ended without a
   * sign-out by the user); the boot runs the workers, starts the service, and the service signs her in by itself.
   */
  @Test
  fun bootCompletedRunsTheBootWorkersStartsTheServiceAndSignsTheSavedAccountIn() = PttRig().use { rig ->
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // WorkManager with the application's configuration (Hilt's worker factory); its delays are met by the test driver.
    WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
    // Android's part: binding a service creates it and hands back its binder.
    for (cls in listOf(OverlayService::class.java, Svc::class.java)) {
      val intent = Intent(app, cls)
      val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
      shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), binder)
    }
    val bob = rig.bobOnline()
    rig.sdk.disconnect()
    rig.await("onDisconnected")
    rig.await("onConnectStarted") // the first sign-in's
    rig.waitFor("alice offline at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") == "offline" } }
    generateSequence { shadowOf(app).nextStartedService }.count() // services the sign-in started

    // The settings boot auto-start reads: autostart (on by default) and the one SignInManager.isOffline reads.
    ServiceLocator.configuration.alwaysShowContacts.value = true
    // Android's part: the boot broadcast starts the process; the manifest's receiver gets it once the app has started.
    val end = System.currentTimeMillis() + 10_000
    while (app.seldezo.state != SeldezoState.Started && System.currentTimeMillis() < end) idle()
    val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
    val receivers = app.packageManager.queryBroadcastReceivers(boot, 0).map { it.activityInfo.name }
    assertTrue(receivers.toString(), BootCompletedReceiver::class.java.name in receivers)
    BootCompletedReceiver().onReceive(app, boot)
    idle()
    val works = { WorkManager.getInstance(app).getWorkInfosByTag(BootCompletedWorker::class.java.name).get() }
    assertEquals(4, works().size)
    val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
    repeat(4) {
      works().filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setInitialDelayMet(it.id) }
      idle()
    }
    assertTrue(works().map { it.state }.toString(), works().all { it.state == WorkInfo.State.SUCCEEDED })

    val started = generateSequence { shadowOf(app).nextStartedService }
      .filter { it.component!!.className == Svc::class.java.name && it.getBooleanExtra("requireForegroundCheck", false) }
      .toList()
    assertTrue(started.isNotEmpty())
    val svc = Robolectric.buildService(Svc::class.java, started.first()).create().startCommand(0, 1).get()
    assertTrue(Svc.isStarted())
    assertTrue(shadowOf(svc).lastForegroundNotification != null)
    rig.await("onConnectSucceeded")
    rig.waitFor("alice online at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") != "offline" } }
    bob.close()
  }
}
