package com.seldezo.client.core

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.lang.reflect.Modifier
import com.seldezo.R
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.profile.CatalogProfileNames
import com.seldezo.ui.profile.DefaultProfileNames
import com.seldezo.ui.widget.LabeledModeControlledButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * A channel profile's category and language lists, loaded from content.ptt.example (standin.web.Content, data
 * src/test/resources/web/content.json) in the app's language: alice, an administrator of ops, edits its profile.
 * The service's filler items (the "none" category, a language marked notUsed) are not offered.
 */
@RunWith(DeviceStartRunner::class)
class ChannelCategoriesTest {
  private val rig = PttRig()
  private val web = WebRig(rig)

  // One app per process on a device, one per test here: the screen's lists stay in static holders, with the time an
  // earlier test's app asked for them (and, with no web stand-in, got nothing) on a clock that each test starts again,
  // so they are put back as a new process has them.
  init {
    for ((holder, name) in listOf(CatalogProfileNames::class.java to "CATEGORIES", DefaultProfileNames::class.java to "LANGUAGES")) {
      val held = holder.getDeclaredField(name).apply { isAccessible = true }.get(null)
      val fresh = held.javaClass.getDeclaredConstructor().newInstance()
      for (field in held.javaClass.declaredFields) if (!Modifier.isStatic(field.modifiers)) {
        field.isAccessible = true
        field.set(held, field.get(fresh))
      }
    }
  }

  @After fun tearDown() {
    web.close()
    rig.close()
  }

  /** Ops' profile as the home screen opens it (MainActivity.openProfile), in edit mode. */
  private fun editOps(): ProfileActivity {
    rig.signInWithoutNetwork()
    // Opened once ops' status has told the app alice's role in it (the screen takes its edit right from that).
    rig.waitFor("ops listed with alice an administrator") { ClientHolder.client?.account?.contactList?.findChannel("ops")?.isAdmin == true }
    val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
      .putExtra("contact_name", "ops").putExtra("contact_type", 1)
    val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
    val actions = profile.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
    rig.waitFor("the edit button on ops' profile") { profile.invalidateOptionsMenu(); actions.findItem(R.id.menu_edit)?.isVisible == true }
    actions.performIdentifierAction(R.id.menu_edit, 0)
    return profile
  }

  /** Taps the button and reads the labels of the list that it shows. */
  private fun listShownBy(button: LabeledModeControlledButton): List<String> {
    val before = ShadowDialog.getLatestDialog()
    assertTrue(button.getEditableView().isShown)
    button.getEditableView().performClick()
    var dialog: AlertDialog? = null
    rig.waitFor("the list") { dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing }; dialog != null }
    val list = dialog!!.listView
    return (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.name_text).text.toString() }
  }

  @Test fun opsCategoriesAreTheContentServicesInTheAppsLanguage() {
    val profile = editOps()
    assertEquals(listOf("News and weather", "Sports", "Tech talk", "Local groups", "Outdoors and hiking"),
      listShownBy(profile.findViewById(R.id.profile_channel_categories_button)))
  }

  @Test fun opsLanguagesAreTheContentServicesInTheAppsLanguage() {
    val profile = editOps()
    // The screen asked for the languages when it opened (its language button waits for the categories only).
    rig.waitFor("the languages loaded") { DefaultProfileNames.getProfiles().size == 4 }
    assertEquals(listOf("English", "French", "German", "Portuguese"), listShownBy(profile.findViewById(R.id.profile_languages_button)))
  }
}
