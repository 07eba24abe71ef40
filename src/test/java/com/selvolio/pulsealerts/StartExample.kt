package com.selvolio.pulsealerts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.beltetec.SeldezoAndroidSdkModule
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.seldezo.client.core.PttRig
import com.seldezo.plugins.EntryPoints
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoState
import com.seldezo.ui.DeviceStartRunner
import dagger.hilt.android.EntryPointAccessors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user would, with Robolectric as Android:
 *   mvn -B test -Dtest=StartExample
 * (not part of `mvn test`: its name is not a test name).
 * 1. the stand-in servers the app needs, on loopback;
 * 2. the application from the manifest, created as a device creates it (DeviceStartRunner: the manifest's content
 *    providers first, so FirebaseInitProvider makes the default FirebaseApp), until its SDK has started;
 * 3. the launcher activity;
 * 4. what the start did (its log, the receivers it registered beside the manifest's, the services it started);
 * 5. JavaScript's part: through MainApplication's React host it takes the SDK's module and calls it as the JavaScript
 *    app would, against the stand-in, with bob signed in as a second user on a connection of his own; it prints
 *    each call's result and each event that comes back, and ends signed out.
 */
@RunWith(DeviceStartRunner::class)
class StartExample {
  @Test
  fun start() {
    // 1. Servers: the PTT stand-in on port 80 of a loopback address of its own (the network the app signs in to).
    val rig = PttRig()
    println("PTT server: ${rig.host}:${rig.server.port}")

    // 2. Android: the application from the manifest, and its SDK.
    val app = rig.app
    rig.idleUntil(20_000) { app.seldezo.state == SeldezoState.Started }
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

    // 5. JavaScript: the module as MainApplication's React host builds it; events come back on the emitter.
    app.reactHost.start()
    val context = app.reactHost.currentReactContext!!
    context.addDeviceEventListener { name, data -> println("  event $name $data") }
    val sdk = context.getNativeModule(SeldezoAndroidSdkModule.NAME) as SeldezoAndroidSdkModule
    fun js(call: String, block: (Promise) -> Unit) {
      var outcome: String? = null
      block(PromiseImpl({ outcome = "-> ${it.firstOrNull()}" }, { outcome = "rejected: ${(it.firstOrNull() as? ReadableMap)?.getString("message")}" }))
      rig.idleUntil(10_000) { outcome != null }
      rig.idleUntil(1_000) { false } // the events the call brings
      println("$call ${outcome ?: "(no answer)"}")
    }
    val bob = rig.peer("bob", "bob-pass-1")
    val toBob = JavaOnlyMap.of("name", "bob", "type", "user")
    js("configure(false, true, false)") { sdk.configure(false, true, false, it) }
    js("connect(${rig.host}, alice, wrong)") { sdk.connect(rig.host, "alice", "wrong", it) }
    js("connect(${rig.host}, alice, alice-pass-1)") { sdk.connect(rig.host, "alice", "alice-pass-1", it) }
    rig.idleUntil(3_000) { false }
    js("getAccountStatus()") { sdk.getAccountStatus(it) }
    js("getConnectionState()") { sdk.getConnectionState(it) }
    js("getChannels()") { sdk.getChannels(it) }
    js("getUsers()") { sdk.getUsers(it) }
    js("connectChannel(ops)") { sdk.connectChannel(JavaOnlyMap.of("name", "ops", "type", "channel"), it) }
    js("sendText(hello bob, bob)") { sdk.sendText("hello bob", toBob, it) }
    js("sendAlert(bob, alert bob)") { sdk.sendAlert(toBob, "alert bob", null, it) }
    js("startVoiceMessage(bob)") { sdk.startVoiceMessage(toBob, it) }
    js("stopVoiceMessage()") { sdk.stopVoiceMessage(it) }
    // The user allows location, and the device's GPS gives a fix once the app asks for one.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    gps.setLocationEnabled(true)
    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    js("sendLocation(bob)") {
      sdk.sendLocation(toBob, it)
      rig.idleUntil(5_000) { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
      gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis()
      })
    }
    js("getHistory(bob, 50)") { sdk.getHistory(toBob, 50, it) }
    js("connectChannel(sos)") {
      sdk.connectChannel(JavaOnlyMap.of("name", "sos", "type", "channel"), it)
      rig.idleUntil(5_000) { app.seldezo.getChannel("sos")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    }
    js("startEmergency()") { sdk.startEmergency(it) }
    js("stopEmergency()") { sdk.stopEmergency(it) }
    js("createGroupConversation([bob], team)") { sdk.createGroupConversation(JavaOnlyArray.of("bob"), "team", it) }
    js("setAccountStatus(Busy)") { sdk.setAccountStatus("Busy", it) }
    js("disconnect()") { sdk.disconnect(it) }
    rig.idleUntil(5_000) { app.seldezo.connectionState is SeldezoConnectionState.Disconnected }
    generateSequence { bob.received.poll() }.forEach { println("  bob received: $it") }
    bob.close()
    rig.server.close()
  }
}
