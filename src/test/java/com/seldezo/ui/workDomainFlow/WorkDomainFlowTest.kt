package com.seldezo.ui.workDomainFlow

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.client.core.WebRig
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoConnectionState
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.web.WorkSignup

/**
 * The work sign-up flow as its starters open it: the e-mail step first. Its e-mail and trial checks go to the work
 * host that ServerHosts names: without the web stand-in ([WebRig]) they fail and the flow goes on to the sign-up form,
 * which creates the account at the push-to-talk stand-in (see [PttRig]); with it, a business address goes on to the
 * company and trial steps.
 */
@RunWith(RobolectricTestRunner::class)
class WorkDomainFlowTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun theEmailStepRefusesABadAddressAndAGoodOneLeadsToTheSignUpThatCreatesTheAccount() {
    rig.sdk
    // The app config's alternate login servers point the sign-up at the stand-in.
    ServiceLocator.configuration.setLoginServers(arrayOf(Endpoint("${rig.host}:${rig.server.port}")))
    val screen = Robolectric.buildActivity(WorkDomainFlowActivity::class.java,
      Intent(rig.app, WorkDomainFlowActivity::class.java)).setup().get()
    val email = screen.findViewById<TextInputLayout>(R.id.fragment_work_domain_email_input_email)
    val next = screen.findViewById<View>(R.id.fragment_work_domain_email_continue_button)
    email.editText!!.setText("not-an-email")
    next.performClick()
    rig.waitFor("the e-mail error") { email.error?.toString() == "Error invalid email" }
    email.editText!!.setText("dora@example.com")
    next.performClick()
    rig.waitFor("the sign-up form") { screen.findViewById<View>(R.id.signup_create)?.isShown == true }
    fun field(id: Int) = screen.findViewById<TextInputLayout>(id).editText!!
    assertEquals("dora@example.com", field(R.id.signup_email).text.toString())
    field(R.id.signup_username).setText("dora77")
    field(R.id.signup_password).setText("Dora-pass-77")
    screen.findViewById<View>(R.id.signup_create).performClick()
    rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }
    rig.peer("dora77", "Dora-pass-77").close() // the stand-in signs the new user in
  }

  @Test fun aBusinessAddressGoesThroughTheCompanyAndTrialStepsAndItsTrialMakesTheNetworkThatItsAdminSignsInTo() {
    WebRig(rig).use { web ->
      rig.sdk
      val screen = Robolectric.buildActivity(WorkDomainFlowActivity::class.java,
        Intent(rig.app, WorkDomainFlowActivity::class.java)).setup().get()
      fun field(id: Int) = screen.findViewById<TextInputLayout>(id).editText!!
      fun shown(id: Int) = screen.findViewById<View>(id)?.isShown == true
      field(R.id.fragment_work_domain_email_input_email).setText("erin@northwind.example")
      screen.findViewById<View>(R.id.fragment_work_domain_email_continue_button).performClick()
      rig.waitFor("the upsell step's Continue") { runCatching { rig.tap(screen, "CONTINUE") }.isSuccess }
      rig.waitFor("the company step") { shown(R.id.work_domain_signup_input_company_name) }
      field(R.id.work_domain_signup_input_company_name).setText("Local") // the push-to-talk stand-in's network is "local"
      field(R.id.work_domain_signup_input_name).setText("Erin North")
      field(R.id.work_domain_signup_input_password).setText("Erin-pass-5")
      screen.findViewById<View>(R.id.work_domain_signup_action_button).performClick()
      rig.waitFor("the trial step") { shown(R.id.work_domain_signup_network_name) }
      val network = field(R.id.work_domain_signup_network_name)
      assertEquals("local1", network.text.toString()) // the check's free name for the company
      val country = screen.findViewById<Spinner>(R.id.work_domain_signup_country_code_picker)
      country.setSelection((0 until country.count).first { country.getItemAtPosition(it).toString() == Locale("", "US").displayCountry + " (+1)" })
      screen.findViewById<TextView>(R.id.work_domain_signup_phone).text = "2015550123"
      for (id in listOf(R.id.work_domain_signup_industry_spinner, R.id.work_domain_signup_number_users_spinner)) {
        val spinner = screen.findViewById<TextInputLayout>(id).editText as AutoCompleteTextView
        rig.waitFor("the options") { spinner.adapter != null }
        spinner.setText(spinner.adapter.getItem(0).toString(), false)
        spinner.onItemClickListener.onItemClick(null, null, 0, 0)
      }
      fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
      network.setText("local")
      screen.findViewById<View>(R.id.work_domain_signup_action_button).performClick()
      rig.waitFor("the taken name refused") { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Work domain upsell network exists dialog" in texts(it.window!!.decorView) } == true }
      ShadowDialog.getLatestDialog().dismiss()
      network.setText("local1")
      screen.findViewById<View>(R.id.work_domain_signup_action_button).performClick()
      val signup = web.web.job(WorkSignup::class.java)
      rig.waitFor("the trial's network") { signup.network("local1") != null }
      assertEquals(listOf("erin@northwind.example", "Local", "Erin North"), listOf("admin_email", "company", "admin_name").map { signup.network("local1").form[it] })
      // The app opens the admin's sign-on link: credentials and network config from local1.work.vendor.example, then
      // the sign-in to the new network at the push-to-talk stand-in.
      rig.waitFor("the new admin signed in") { rig.server.hasSignedIn("erin@northwind.example") && rig.sdk.connectionState == SeldezoConnectionState.Connected }
    }
  }
}
