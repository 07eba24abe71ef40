package com.seldezo.ui

import android.app.Dialog
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.analytics.CarModeTracker
import com.seldezo.core.ServiceLocator
import com.seldezo.speech.TranscriberState
import com.seldezo.speech.VoiceCommandsState
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Later-written members read as their first-commit readers mean them: car mode's keep-screen-on state,
 * the voice commands dialog's screens, and Mute on the users tab's row menu under disableContactMute.
 * alice against the push-to-talk stand-in, from the home screen as a user taps.
 */
@RunWith(DeviceStartRunner::class)
class MisreadMembersTest : TalkScreenRig() {
  private val closing = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()
  private val stopping = mutableListOf<() -> Unit>()

  @After override fun tearDown() {
    closing.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    stopping.forEach { it() }
    rig.close()
  }

  private fun home(): MainActivity {
    rig.signIn()
    return Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).also { closing += it }.setup().get()
  }

  /** bob's row on the users tab (the list the users tab's presenter serves) and its position. */
  private fun bobOnUsersTab(home: MainActivity): Pair<ListView, Int> {
    var found: Pair<ListView, Int>? = null
    rig.waitFor("bob on the users tab") {
      val list = views(home.window.decorView).filterIsInstance<ListView>()
        .firstOrNull { it.onItemLongClickListener?.javaClass?.name?.startsWith(ContactsDialogPresenter::class.java.name) == true }
      val pos = list?.adapter?.let { a -> (0 until a.count).firstOrNull { "Bob Example" in texts(a.getView(it, null, list)) } }
      if (list != null && pos != null) found = list to pos
      found != null
    }
    return found!!
  }

  private fun bobsTalkScreen(): MainActivity = home().also { home ->
    val (list, pos) = bobOnUsersTab(home)
    list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
    rig.waitFor("bob's talk screen") { home.findViewById<View>(R.id.round_button)?.isShown == true }
  }

  private val carModeStarted get() = CarModeTracker::class.java.getDeclaredField("carModeStart").apply { isAccessible = true }.getLong(CarModeTracker) != 0L

  @Test fun carModeFromBobsTalkScreenKeepsTheScreenOnAndCountsAsStartedUntilClosedOnPhoneAndTablet() {
    ServiceLocator.config.booleanSetting52.value = true // enableCarMode: the talk screen shows its car-mode button
    val home = bobsTalkScreen()
    for (size in listOf("w360dp-h640dp", "w800dp-h1280dp")) {
      RuntimeEnvironment.setQualifiers(size)
      home.findViewById<View>(R.id.details_button_car_mode).performClick()
      val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == CarModeActivity::class.java.name }
      val car = Robolectric.buildActivity(CarModeActivity::class.java, intent).also { closing += it }.setup()
      assertTrue("$size: screen kept on", ServiceLocator.uiManager.isKeepScreenOn)
      assertTrue("$size: car mode started", carModeStarted)
      car.get().onBackPressedDispatcher.onBackPressed()
      assertTrue(car.get().isFinishing)
      assertFalse("$size: screen no longer kept on", ServiceLocator.uiManager.isKeepScreenOn)
      assertFalse("$size: car mode ended", carModeStarted)
    }
  }

  /** The whisper stand-in can't load its model nor transcribe here: its results, handed where the handler takes them. */
  @Suppress("UNCHECKED_CAST")
  private fun transcriber(home: MainActivity, state: TranscriberState) {
    val handler = home._voiceCommands.get()
    val whisper = (handler.javaClass.getDeclaredField("transcriber").apply { isAccessible = true }.get(handler) as dagger.Lazy<*>).get()
    (whisper.javaClass.getDeclaredField("stateFlow").apply { isAccessible = true }.get(whisper) as MutableStateFlow<TranscriberState>).value = state
  }

  /** bob's talk screen, the voice commands item of its app bar tapped: the dialog. */
  private fun voiceCommandsDialog(): Pair<MainActivity, Dialog> {
    val home = bobsTalkScreen()
    val voice = home._voiceCommands.get()
    // alice's console turns voice commands on (the stand-in's server_config); ConfigEntryBase counts a server value as
    // loaded only once the device's own config holds the entry too (ConfigStore.getEntryBoolean): it is written here.
    ServiceLocator.config.booleanSetting106.value = true
    // Android's part: the service the app started on signing in is created (it starts voice commands when they are on).
    val start = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
    Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1).also { service -> stopping += { service.destroy() } }
    // whisper.cpp's native library isn't here: the transcriber's start fails, and the handler reports it.
    rig.waitFor("voice commands on, the transcriber's start failed") { voice.isEnabled.value && voice.state.value == VoiceCommandsState.InitializationError }
    transcriber(home, TranscriberState.StateWithText(TranscriberState.Initializing, null))
    rig.waitFor("voice commands ready") { voice.state.value is VoiceCommandsState.PreviousState }
    // The dialog lays its logos out again on every layout (VoiceCommandsActivity.updateLogoLayout): a frame each vsync,
    // which a running Choreographer would chase with the clock for ever. Frames wait for the clock here.
    ShadowChoreographer.setPaused(true)
    val menu = RoboMenu(home)
    home.onPrepareOptionsMenu(menu)
    home.onOptionsItemSelected(menu.findItem(R.id.menu_voice_commands))
    closing += Robolectric.buildActivity(VoiceCommandsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    rig.waitFor("the voice commands dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    return home to ShadowDialog.getLatestDialog()
  }

  private fun shown(dialog: Dialog, parent: Int) = dialog.findViewById<View>(parent).visibility == View.VISIBLE

  @Test fun aRecordingThatFailsShowsItsError() {
    // Here the recorder's native voice detector can't load: the recording fails as it starts.
    val (_, dialog) = voiceCommandsDialog()
    rig.waitFor("the recording error") { shown(dialog, R.id.critical_error_parent) }
    assertEquals("Voice commands recording error", dialog.findViewById<TextView>(R.id.critical_error_title).text.toString())
  }

  @Test fun replyWithNothingReceivedShowsTheErrorAndACommandThatRunsShowsTheExecutingScreen() {
    val (home, dialog) = voiceCommandsDialog()
    transcriber(home, TranscriberState.StateWithText(TranscriberState.Transcribing, "Voice commands reply"))
    rig.waitFor("the command error") { shown(dialog, R.id.voice_command_error_parent) }
    assertEquals(listOf("Voice commands error", "Voice commands reply", "Voice commands retry"), texts(dialog.findViewById(R.id.voice_command_error_parent)))
    // The app goes on: the next command runs. (A voice message to bob, the template_user wording + "bob", records through
    // the Vox, whose native voice detector can't load here, as in aRecordingThatFailsShowsItsError; the first commit's
    // VoiceCommandType has no alert command.)
    transcriber(home, TranscriberState.StateWithText(TranscriberState.Transcribing, "Voice commands replay"))
    rig.waitFor("the executing screen") { shown(dialog, R.id.executing_parent) }
    assertEquals("Voice commands replay", dialog.findViewById<TextView>(R.id.executing_command).text.toString())
  }

  @Test fun bobsRowMenuOnTheUsersTabOffersMuteOnlyWhileContactMuteIsAllowed() {
    val home = home()
    for (disabled in listOf(true, false)) {
      ServiceLocator.config.booleanSetting4.value = disabled
      val (list, pos) = bobOnUsersTab(home)
      list.onItemLongClickListener.onItemLongClick(list, list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
      rig.waitFor("bob's row menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
      val menu = ShadowDialog.getLatestDialog()
      assertEquals("disableContactMute $disabled: ${texts(menu.window!!.decorView)}", !disabled, "Mute user" in texts(menu.window!!.decorView))
      menu.dismiss()
    }
  }
}
