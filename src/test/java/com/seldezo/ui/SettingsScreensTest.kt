package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.analytics.MultiAnalyticsController
import com.seldezo.ui.settings.audio.SettingsAudioActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings screens opened with their starters' intents under the application from the manifest. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
  private val app get() = RuntimeEnvironment.getApplication()

  private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

  private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

  /** Noise suppression and recording AGC (no server override) flip, and keep their value when the screen opens again. */
  @Test fun theAudioSwitchesFlipAndKeepTheirValue() {
    idle()
    val config = ServiceLocator.config
    val before = listOf(config.booleanSetting1.value, config.booleanSetting2.value)
    val screen = Robolectric.buildActivity(SettingsAudioActivity::class.java, Intent(app, SettingsAudioActivity::class.java)).setup()
    idle()
    val switches = listOf(R.id.noiseSuppressionSwitch, R.id.recordingAgcSwitch).map { screen.get().findViewById<CompoundButton>(it) }
    assertEquals(listOf(true, true), switches.map { it.isEnabled })
    switches.forEach { it.performClick() }
    idle()
    assertEquals(before.map { it != true }, listOf(config.booleanSetting1.value, config.booleanSetting2.value))
    screen.pause().stop().destroy()
    val again = Robolectric.buildActivity(SettingsAudioActivity::class.java, Intent(app, SettingsAudioActivity::class.java)).setup()
    idle()
    assertEquals(before.map { it != true }, listOf(R.id.noiseSuppressionSwitch, R.id.recordingAgcSwitch).map { again.get().findViewById<CompoundButton>(it).isChecked })
    again.pause().stop().destroy()
  }

  /** The CTS sound list, opened as the notifications screen opens it: a pick shows at once, with the reset row. */
  @Test fun aPickedSoundShowsAtOnceWithTheResetRow() {
    idle()
    val entry = ServiceLocator.config.stringSetting16
    val screen = Robolectric.buildActivity(SettingsNotificationsDetailActivity::class.java,
      SettingsNotificationsDetailActivity.createIntent(app, "alert_cts", entry.name)).setup()
    idle()
    val list = views(screen.get().window.decorView).filterIsInstance<RecyclerView>().single()
    // Laid out tall enough for every row, as scrolling would bring them in.
    fun row(label: String): View {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
      list.layout(0, 0, 1080, 40000)
      return views(list).first { (it as? TextView)?.text == label && it.id == R.id.text }.parent as View
    }
    fun checked(label: String) = row(label).findViewById<RadioButton>(R.id.radio).isChecked
    row("Alerts sounds triple beep slow").performClick()
    idle()
    assertEquals("snd/error.wav", entry.value)
    assertEquals(listOf(true, false), listOf(checked("Alerts sounds triple beep slow"), checked("Alerts sounds low chirp")))
    assertEquals(true, views(screen.get().window.decorView).any { it.id == R.id.button && (it as TextView).text == ServiceLocator.localizer.getString("options_alerts_reset_to_default") })
    screen.pause().stop().destroy()
  }

  /** A switch flipped while the audio screen is shown is reported as a config value when the screen closes. */
  @Test fun aSettingChangedOnTheShownScreenIsReported() {
    idle()
    val names = mutableListOf<Any?>()
    val connections = (ServiceLocator.analyticsController as MultiAnalyticsController).apiConnections as MutableList<AnalyticsApiConnection>
    val recorder = object : AnalyticsApiConnection {
      override fun trackUserProperties(maskedProperties: Map<String, *>) {}
      override fun trackEvent(event: AnalyticsEvent) { if (event.getFlagName(0) == "config_value") names.add(event.getPropertiesFor(0)?.get("name")) }
    }
    connections.add(recorder)
    val screen = Robolectric.buildActivity(SettingsAudioActivity::class.java, Intent(app, SettingsAudioActivity::class.java)).setup()
    idle()
    screen.get().findViewById<CompoundButton>(R.id.noiseSuppressionSwitch).performClick()
    idle()
    screen.pause().stop().destroy()
    idle()
    connections.remove(recorder)
    assertEquals(listOf<Any?>(ServiceLocator.config.booleanSetting1.name), names)
  }
}
