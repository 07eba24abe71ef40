package com.selvolio.pulsealerts

import android.content.pm.PackageManager
import android.os.Looper
import com.seldezo.plugins.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Paths
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.pttserver.PttServer

/**
 * Starts the app as a user would, with Robolectric as Android:
 *   mvn -B test -Dtest=StartExample
 * (not part of `mvn test`: its name is not a test name).
 * 1. the stand-in servers the app needs, on loopback;
 * 2. the application from the manifest (Robolectric creates it before this runs), until its SDK has started;
 * 3. the launcher activity;
 * 4. what the start did (its log, the receivers it registered beside the manifest's, the services it started).
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
  @Test
  fun start() {
    // 1. Servers.
    val ptt = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), 0, null)
    println("PTT server: 127.0.0.1:${ptt.port}")

    // 2. Android: the application from the manifest, and its SDK.
    val app = RuntimeEnvironment.getApplication() as MainApplication
    repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    println("Application: ${app.javaClass.name}")
    println("SDK state: ${app.seldezo.state}")

    // 3. Android: the user taps the app's icon.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    println("Launcher activity: ${activity.javaClass.name} (${activity.lifecycle.currentState})")

    // 4. What the start did.
    val logger = EntryPointAccessors.fromApplication(app, EntryPoints.LoggerEntryPoint::class.java).logger()
    logger.getSnapshot(0).logs.forEach { println("  log: $it") }
    val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers!!.map { it.name }
    shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name }.distinct()
      .filter { it !in declared }.forEach { println("  receiver: $it") }
    generateSequence { shadowOf(app).nextStartedService }.forEach { println("  service: ${it.component?.className}") }

    ptt.close()
  }
}
