/*
 * Runs the work-domain flow as a single activity whose screens live in one navigation host.
 * onCreate copies the origin and persisted email extras into the activity-scoped view model.
 * onStart builds a navigator over the host and collects the view model's step stream, turning each
 * step into a navigation target or into closing the activity. The home button, the up action and
 * the BACK step all go through finishActivity, which closes the activity only from the email
 * screen and otherwise pops one destination.
 */
package com.seldezo.ui.workDomainFlow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.seldezo.R
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.navigation.NavigationTarget
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.ui.WorkDomainNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkDomainFlowActivity : Hilt_WorkDomainFlowActivity() {
  companion object {
    /**
     * The value becomes the view model's tab, which decides upsell availability and the entry
     * point sent with every analytics event.
     */
    const val EXTRA_ORIGIN = "extra_origin"
    /**
     * The value becomes the view model's email, passed to the email and old-signup targets.
     */
    const val PERSISTED_EMAIL = "persisted_email"
  }


  @Inject
  internal lateinit var analytics: OnboardingAnalytics

  /**
   * Obtained through viewModels(), so it is tied to this activity and survives configuration
   * changes.
   */
  private val flowViewModel: WorkDomainFlowActivityViewModel by viewModels()

  override fun getViewModel() = flowViewModel

  override fun usesThemeObserver(): Boolean = true

  override fun signInWithCredentials(username: String?, passwordHash: String?, networkUrl: String?) {
    // do nothing
  }

  private fun showSigningIn() {
    showDialog(_locale.getString("signing_in"))
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 11 && resultCode != Activity.RESULT_CANCELED) {
      // Any result other than a cancellation for this request shows the "signing in" state.
      showSigningIn()
    }
    // The base class receives every result, after the dialog has been shown when it applies.
    super.onActivityResult(requestCode, resultCode, data)
  }


  override fun applyInsets(window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int) {
    // Padding goes on the root view of the layout set in onCreate.
    super.applyWindowPadding(window, rootView, findViewById(R.id.root), left, top, right, bottom)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_work_domain_flow)
    // Without the extra, the view model keeps its current value rather than being reset to null.
    if (intent.hasExtra(EXTRA_ORIGIN)) {
      flowViewModel.tab = intent.getStringExtra(EXTRA_ORIGIN)
    }
    if (intent.hasExtra(PERSISTED_EMAIL)) {
      flowViewModel.email = intent.getStringExtra(PERSISTED_EMAIL)
    }
  }


  /**
   * The home arrow goes through finishActivity, so on most screens it steps back one screen
   * instead of closing.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finishActivity()
      true
    }

    else -> super.handleOptionsItem(item)
  }

  override fun onStart() {
    super.onStart()
    // This needs the content view from onCreate to exist. Because screens replays its latest step,
    // a new collection first receives the last emitted step again.
    _navigator = WorkDomainNavigator(findNavController(R.id.work_domain_flow_navigation))
    collectInActivity(flowViewModel.screens) {
      when (it) {
        // A null email becomes an empty string for the target.
        WorkDomainStep.INVITE_REQUIRED_ACTIVE_TRIAL -> _navigator.navigateTo(
          NavigationTarget.EmailTarget(
            flowViewModel.email ?: ""
          )
        )
        WorkDomainStep.INVITE_REQUIRED_JOIN_TEAM -> _navigator.navigateTo(NavigationTarget.ClosedTarget())
        WorkDomainStep.SIGN_UP_NAME -> _navigator.navigateTo(NavigationTarget.OpenTarget())
        WorkDomainStep.SIGN_UP_NETWORK -> _navigator.navigateTo(NavigationTarget.PendingTarget())
        WorkDomainStep.SIGN_UP_SURVEY -> _navigator.navigateTo(NavigationTarget.CancelledTarget())
        WorkDomainStep.EMAIL -> _navigator.navigateTo(NavigationTarget.ReadyTarget())
        // FINISH closes the activity outright, while BACK below may only pop one screen.
        WorkDomainStep.FINISH -> this@WorkDomainFlowActivity.finish()
        WorkDomainStep.OLD_SIGNUP -> _navigator.navigateTo(
          NavigationTarget.WorkDomainOldSignupTarget(
            flowViewModel.email ?: ""
          )
        )
        WorkDomainStep.UPSELL -> _navigator.navigateTo(NavigationTarget.DoneTarget())
        WorkDomainStep.BACK -> this@WorkDomainFlowActivity.finishActivity()
      }
    }
  }

  override fun onSupportNavigateUp(): Boolean {
    finishActivity()
    return true
  }

  // Closes the activity from the email screen, otherwise steps back in the flow.
  override fun finishActivity() {
    // The lookup is repeated on each call; from the email screen the activity closes, and from any
    // other destination one entry is popped.
    if (findNavController(R.id.work_domain_flow_navigation).currentDestination?.id == R.id.workDomainEmailFragment) {
      finish()
    } else {
      findNavController(R.id.work_domain_flow_navigation).popBackStack()
    }
  }
}
