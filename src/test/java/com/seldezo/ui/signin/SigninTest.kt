package com.seldezo.ui.signin

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.Looper
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsService
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.accounts.AccountType
import com.seldezo.sso.SsoCustomTabsActivity1
import com.seldezo.sso.SsoCustomTabsActivity2
import com.seldezo.ui.MainActivity
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.SigninActivity
import com.seldezo.ui.SignupActivity
import com.seldezo.ui.Svc
import com.seldezo.ui.overlay.OverlayService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.pttserver.SsoProvider
import standin.pttserver.TlsMaterial
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The native sign-in and sign-up screens against the push-to-talk stand-in (see [PttRig]), started with the intents
 * and extras their starters give them and driven through their fields and buttons.
 */
@RunWith(RobolectricTestRunner::class)
class SigninTest {
  private val rig = PttRig()

  @Before fun start() {
    // Android names the bound service; Robolectric hands a null name unless told one.
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    rig.sdk
  }

  @After fun tearDown() = rig.close()

  private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(rig.app, cls)): T =
    Robolectric.buildActivity(cls, intent).setup().get()

  private fun Activity.type(field: Int, text: String) = findViewById<TextInputLayout>(field).editText!!.setText(text)

  /** The sign-in screen as MainActivity.showSignInScreen starts it, with the network, user and password typed. */
  private fun signIn(password: String): SigninActivity {
    val intent = Intent(rig.app, SigninActivity::class.java).putExtra("mesh", true)
      .putExtra("context", "accounts_no_accounts").putExtra("welcome", true)
    return open(SigninActivity::class.java, intent).apply {
      type(R.id.login_username, "alice")
      type(R.id.login_password, password)
      type(R.id.login_network, rig.host)
      findViewById<View>(R.id.login_signin).performClick()
    }
  }

  @Test fun signInWithTheNetworkConnectsAndOpensTheHomeScreen() {
    val screen = signIn("alice-pass-1")
    rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }
    rig.waitFor("the screen to finish") { screen.isFinishing }
    assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    rig.idleUntil(1_000) { false } // a dismissed progress dialog cancels nothing
    assertEquals(SeldezoConnectionState.Connected, rig.sdk.connectionState)
  }

  @Test fun aWrongPasswordShowsItsError() {
    val screen = signIn("wrong")
    val error = screen.findViewById<TextView>(R.id.login_error)
    rig.waitFor("the error") { error.visibility == View.VISIBLE }
    assertEquals("invalid password", error.text.toString())
    assertEquals(false, screen.isFinishing)
  }

  @Test fun signUpCreatesTheAccountAtTheServerAndSignsItIn() {
    // The app config's alternate login servers point the consumer sign-up at the stand-in.
    ServiceLocator.configuration.setLoginServers(arrayOf(Endpoint("${rig.host}:${rig.server.port}")))
    val screen = open(SignupActivity::class.java)
    screen.type(R.id.signup_username, "carol77")
    screen.type(R.id.signup_password, "Carol-pass-77")
    screen.type(R.id.signup_email, "carol@example.com")
    screen.findViewById<View>(R.id.signup_create).performClick()
    rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }
    rig.peer("carol77", "Carol-pass-77").close() // the stand-in signs the new user in
  }

  @Test fun theManagedConfigBroadcastProvisionsAliceAndSignsHerIn() {
    // Android's part: the app's service started as the app starts it.
    Robolectric.buildService(Svc::class.java, Intent(rig.app, Svc::class.java)).create().startCommand(0, 1)
    rig.app.sendBroadcast(Intent("com.seldezo.intent.action.APP_CONFIG").setPackage(rig.app.packageName)
      .putExtra("username", "alice").putExtra("password", "alice-pass-1").putExtra("network", rig.host))
    rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }
    assertEquals("alice", com.seldezo.platform.ClientHolder.client!!.userName)
  }

  /** The browser's part: posts the form to the page and hands back where the page sends the browser on. */
  private fun browse(url: String, form: String): String {
    val trustAll = object : javax.net.ssl.X509TrustManager {
      override fun checkClientTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) {}
      override fun checkServerTrusted(chain: Array<java.security.cert.X509Certificate>, authType: String) {}
      override fun getAcceptedIssuers() = arrayOf<java.security.cert.X509Certificate>()
    }
    val tls = javax.net.ssl.SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }
    val page = java.net.URL(url).openConnection() as javax.net.ssl.HttpsURLConnection
    page.sslSocketFactory = tls.socketFactory
    page.setHostnameVerifier { _, _ -> true }
    page.instanceFollowRedirects = false
    page.doOutput = true
    page.outputStream.use { it.write(form.toByteArray()) }
    assertEquals(302, page.responseCode)
    return page.getHeaderField("Location")
  }

  @Test fun ssoFromTheSignInScreenOpensTheProvidersPageWhoseTokenSignsAliceIn() {
    SsoProvider.start(rig.server, rig.host, 443, TlsMaterial.SERVER_KEYSTORE).use { rig.peer("bob", "bob-pass-1").use { bob ->
      val intent = Intent(rig.app, SigninActivity::class.java).putExtra("mesh", true)
        .putExtra("context", "accounts_no_accounts").putExtra("welcome", true)
      val screen = open(SigninActivity::class.java, intent)
      screen.findViewById<View>(R.id.login_signin_with_other).performClick()
      val provider = ShadowDialog.getLatestDialog().findViewById<TextInputLayout>(R.id.edit_layout).editText!!
      provider.setText("okta")
      provider.onEditorAction(EditorInfo.IME_ACTION_DONE)
      rig.waitFor("the SSO page") { screen.findViewById<View>(R.id.ssoNetworkUrl)?.isShown == true }
      val network = screen.findViewById<TextInputLayout>(R.id.ssoNetworkUrl)
      network.editText!!.setText(rig.host)
      screen.findViewById<View>(R.id.ssoNetworkContinue).performClick()
      var page: Intent? = null
      rig.waitFor("the provider's page") { page = shadowOf(rig.app).nextStartedActivity; page?.component?.className == SsoCustomTabsActivity1::class.java.name }
      val url = page!!.getStringExtra("url")!!
      assertEquals("https://${rig.host}/api/sso/login", url)
      val back = browse(url, "username=alice&password=alice-pass-1")
      Robolectric.buildActivity(ProxyActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(back))).setup()
      // The app's logon carries the provider's token, which the login server accepts in place of a password.
      rig.waitFor("alice signed in at the login server") { rig.server.hasSignedIn("alice") }
      // Her requests then carry the session's token the login server handed out: she connects and bob sees her.
      rig.waitFor("connected") { rig.sdk.connectionState == SeldezoConnectionState.Connected }
      rig.waitFor("alice online at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") != "offline" } }
      // Signing in again (as after a lost connection) logs on with that token, which the login server takes too.
      rig.await("onConnectSucceeded")
      com.seldezo.platform.ClientHolder.client!!.reloginCurrentAccount()
      rig.await("onConnectSucceeded")
    } }
  }

  private var tab: ICustomTabsCallback? = null

  /** A browser with custom tabs as Android finds it: its web page handler and its custom tabs service, which hands
   *  back the tab's callback ([tab]) when the app opens a session. */
  private fun installBrowser() {
    val chrome = "com.android.chrome"
    val browser = Binder()
    browser.attachInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICustomTabsService::class.java)) { _, m, args ->
      when (m.name) { "newSession" -> { tab = args[0] as ICustomTabsCallback; true }; "asBinder" -> browser; else -> null }
    } as ICustomTabsService, ICustomTabsService.DESCRIPTOR)
    val pm = shadowOf(rig.app.packageManager)
    pm.addActivityIfNotPresent(ComponentName(chrome, "Main"))
    pm.addIntentFilterForActivity(ComponentName(chrome, "Main"), IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
    pm.addServiceIfNotPresent(ComponentName(chrome, "Tabs"))
    pm.addIntentFilterForService(ComponentName(chrome, "Tabs"), IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    shadowOf(rig.app).setComponentNameAndServiceForBindServiceForIntent(
      Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(chrome), ComponentName(chrome, "Tabs"), browser)
  }

  @Test fun closingTheSsoTabReportsOneCancelSoARetryAfterItIsNotCancelledToo() {
    installBrowser()
    val screen = open(SigninActivity::class.java, Intent(rig.app, SigninActivity::class.java).putExtra("mesh", true)
      .putExtra("context", "accounts_no_accounts").putExtra("welcome", true))
    screen.findViewById<View>(R.id.login_signin_with_other).performClick()
    val provider = ShadowDialog.getLatestDialog().findViewById<TextInputLayout>(R.id.edit_layout).editText!!
    provider.setText("okta")
    provider.onEditorAction(EditorInfo.IME_ACTION_DONE)
    rig.waitFor("the SSO page") { screen.findViewById<View>(R.id.ssoNetworkUrl)?.isShown == true }
    screen.findViewById<TextInputLayout>(R.id.ssoNetworkUrl).editText!!.setText(rig.host)
    screen.findViewById<View>(R.id.ssoNetworkContinue).performClick()
    val sso = Robolectric.buildActivity(SsoCustomTabsActivity1::class.java, shadowOf(rig.app).nextStartedActivity).setup()
    rig.waitFor("the provider's page in a tab") { tab != null }
    sso.pause() // the tab covers the app
    // The user closes the tab: the browser reports it hidden, and the app comes back a moment later.
    tab!!.onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null)
    val looper = shadowOf(Looper.getMainLooper())
    looper.idleFor(Duration.ofMillis(200))
    sso.resume()
    looper.idleFor(Duration.ofMillis(300))
    val steps = screen.findViewById<ViewFlipper>(R.id.ssoFlipper)
    assertEquals("the cancel takes the screen back to the network", 0, steps.displayedChild)
    // The user tries again at once; no second cancel of the closed tab reaches the new sign-in.
    screen.findViewById<View>(R.id.ssoNetworkContinue).performClick()
    looper.idleFor(Duration.ofMillis(500))
    assertEquals("the new sign-in still runs", 1, steps.displayedChild)
  }

  @Test fun anSsoSignOutIsDoneOnlyAfterItsOwnPageHasLoaded() {
    installBrowser()
    val account = ServiceLocator.networkEnv.account.clone().apply {
      setAccountType(AccountType.Sso)
      setSsoUrl("https://${rig.host}/api/sso/logout")
    }
    val done = AtomicInteger()
    ServiceLocator.uiManager.startSsoSignOut(account) { done.incrementAndGet() }
    Robolectric.buildActivity(SsoCustomTabsActivity2::class.java, shadowOf(rig.app).nextStartedActivity).setup()
    rig.waitFor("the sign-out page in a tab") { tab != null }
    tab!!.onNavigationEvent(CustomTabsCallback.NAVIGATION_FINISHED, null)
    val looper = shadowOf(Looper.getMainLooper())
    looper.idleFor(Duration.ofMillis(600))
    rig.waitFor("the sign-out done") { done.get() == 1 }
    // A second sign-out, whose page has not loaded yet, is not done by the first page's load.
    ServiceLocator.uiManager.startSsoSignOut(account) { done.incrementAndGet() }
    looper.idleFor(Duration.ofMillis(1_200))
    rig.idleUntil(1_000) { done.get() > 1 }
    assertEquals(1, done.get())
  }
}
