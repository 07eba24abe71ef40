package com.seldezo.ui.workDomainFlow

import android.content.Intent
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoConnectionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The work sign-up flow as its starters open it: the e-mail step first. Its e-mail and trial checks go to the work
 * host that ServerHosts names (no setting moves it), so here they fail and the flow goes on to the sign-up form,
 * which creates the account at the push-to-talk stand-in (see [PttRig]).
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
}
