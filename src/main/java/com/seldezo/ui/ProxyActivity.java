/*
 * Receives intents in an activity with an invisible theme and finishes after handling each one.
 * onCreate tries handlers in a fixed order and stops at the first that applies: the shared
 * proxyLauncher dispatcher, the two notification handlers, a device camera-key action that is
 * rebroadcast, web or voice search actions sent to the PTT key processor, and two boolean extras
 * that open the accounts or profile screen. Anything left is treated as a data URI. SSO sign-in
 * and logout results go to the SSO controller, and other URIs go to the dynamic link handler,
 * which can keep the activity open until its flow emits.
 */
package com.seldezo.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldezo.R;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.client.dynamiclinks.DynamicLinkUtils;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.buttons.HeadsetPttButton;
import com.seldezo.platform.input.AccessoryPttButtonEvent;
import com.seldezo.platform.input.SeldezoSimulatedKeyEvent;
import com.seldezo.pttbuttons.HardwareButtonId;
import com.seldezo.pttbuttons.KeyCodes;
import com.seldezo.pttbuttons.PttButtonAction;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.sso.SsoError;
import com.seldezo.ui.notifications.NotificationActionHandler;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.util.IntentDispatcher;
import com.seldezo.util.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

/**
 * Invisible activity that handles incoming intents (notifications, SSO results,
 * dynamic links and media key searches) and finishes right away.
 */
public class ProxyActivity extends ProxyActivityBase {
	@Inject
	Crypto _crypto;

	@Inject
	Provider<PttKeyProcessor> _pttKeyProcessorProvider;

	@Inject
	Lazy<NotificationIntents> messageNotificationHelperProvider;

    @Inject
    Lazy<NotificationActionHandler> _notificationHelperProvider;

	@Inject
	DynamicLinkHandler _dynamicLinkHandler;

	@Inject
	CustomTabsSeldezoWorkController _customTabsSeldezoWorkController;

	@Inject
	SsoCustomTabsController _ssoCustomTabsController;

	/**
	 * Callback passed to the dynamic link handler; when invoked it resets the custom-tabs work
	 * controller, and it always returns Unit.INSTANCE because a Kotlin Function0 must return a
	 * value.
	 */
	public static class CustomTabsSessionAction implements Function0<Unit> {
		private final CustomTabsSeldezoWorkController controller;
		public CustomTabsSessionAction(CustomTabsSeldezoWorkController controller) {
			this.controller = controller;
		}

		@Override
		public Unit invoke() {
			controller.reset();
			return Unit.INSTANCE;
		}
	}

	/**
	 * Tries two handleLink overloads in order. The first one that returns a non-null Flow is
	 * collected, and the activity finishes from inside the collector, so it stays alive until the
	 * flow emits. Only when both return null does it finish at once.
	 */
	private void handleDynamicLink(Uri uri) {
		// Both values stay null unless a custom-tabs work session is active, so without a session
		// the handler gets no reset callback and no sign-in context.
		CustomTabsSessionAction customTabsSessionAction = null;
		SignInContext signInContext = null;
		if (_customTabsSeldezoWorkController.isActive()) {
			customTabsSessionAction = new CustomTabsSessionAction(_customTabsSeldezoWorkController);
			signInContext = _customTabsSeldezoWorkController.getSignInContext();
		}

		{
            Flow linkFlowResult = _dynamicLinkHandler.handleLink(uri, this, customTabsSessionAction);
            if (linkFlowResult != null) {
                // When the flow emits, it relaunches through DynamicLinkUtils with this activity's
                // original intent and then finishes.
                collectFlow(linkFlowResult, result -> {
                    DynamicLinkUtils dynamicLinkUtils = new DynamicLinkUtils();
                    dynamicLinkUtils.launch(ProxyActivity.this, getIntent());
                    finish();
                });
                // This return keeps control from reaching the second overload and the final
                // finish(), which would end the activity before the collector runs.
                return;
            }
        }

        {
            Flow linkFlowResult = _dynamicLinkHandler.handleLink(uri, this, signInContext, customTabsSessionAction);
            if (linkFlowResult != null) {
                collectFlow(linkFlowResult, result -> finish());
                return;
            }
        }

        finish();
	}


	/**
	 * Hosts recognised by handleSsoResult. The wpf and sso variants are treated alike, with one
	 * pair for sign-in results and one for logout.
	 */
	private static final String wpfResultHost = "wpf-result";
	private static final String wpfLogoutResultHost = "wpf-logout-result";
	private static final String ssoResultHost = "sso-result";
	private static final String ssoLogoutResultHost = "sso-logout-result";
	private static final String tokenParam = "token";
	private static final String errorParam = "error";
	private static final String detailsParam = "details";

	/**
	 * Returns true when the URI host is one of the four result hosts and the SSO controller has
	 * been told the outcome. Otherwise it returns false so the caller falls back to dynamic link
	 * handling. A non-empty error parameter wins over the token: a URI with host sso-result and
	 * error=X reports failure with SsoError.fromCode("X") even if a token is also present.
	 */
	private boolean handleSsoResult(Uri uri) {
		String host = uri.getHost();
		if (host == null) {
			return false;
		}
		if (host.equals(wpfResultHost) || host.equals(ssoResultHost)) {
			String errorCode = uri.getQueryParameter(errorParam);
			if (!StringUtils.isNullOrEmpty(errorCode)) {
				_ssoCustomTabsController.onAuthenticateFailure(
						SsoError.fromCode(errorCode),
						StringUtils.nullIfEmpty(uri.getQueryParameter(detailsParam))
				);
			} else {
				String tokenString = uri.getQueryParameter(tokenParam);
				// The token parameter goes through Crypto.stringToBytes and a UTF-8 decode. A null
				// decode result is reported as an InvalidResponse failure instead of being passed
				// on as a token.
				byte[] tokenBytes = _crypto.stringToBytes(tokenString);
				String token = StringUtils.decodeUtf8(tokenBytes);
				if (token == null) {
					_ssoCustomTabsController.onAuthenticateFailure(SsoError.InvalidResponse, "empty response");
				} else {
					_ssoCustomTabsController.onAuthenticateSuccess(token);
				}
			}

			return true;
		} else if (host.equals(wpfLogoutResultHost) || host.equals(ssoLogoutResultHost)) {
			_ssoCustomTabsController.onUnauthenticateSuccess();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null URI still finishes the activity, so every path through onCreate ends with a finish or
	 * a pending finish.
	 */
	private void handleUri(Uri uri) {
		if (uri == null) {
			finish();
			return;
		}

		if (handleSsoResult(uri)) {
			finish();
			return;
		}

		handleDynamicLink(uri);
	}

	/**
	 * Turns a web or voice search action into a PTT button release. It does nothing unless the UI
	 * is in the foreground and the PTT button registry returns a USB button. The last key event
	 * decides whether the play/pause variant of that button is requested.
	 */
	private void handleMediaKeySearch(String action) {
		PttKeyProcessor ptt = _pttKeyProcessorProvider.get();
		if (ptt == null) {
			return;
		}

		boolean isPlayPause = false;
		KeyEvent ev = ptt.getLastKeyEvent();
		if (ev != null) {
			isPlayPause = KeyCodes.isPlayPauseKey(ev.getKeyCode());
		}

		HeadsetPttButton b = null;
		if (ServiceLocator.getUi().isInForeground()) {
			b = (HeadsetPttButton) ServiceLocator.getPttButtons().getUsbButton(isPlayPause);
		}
		if (b == null) {
			return;
		}

		boolean processed = false;
		// A Headset1 or USB button gets a simulated key-up that carries the action. Any other
		// button type is released through an accessory event on Ptt1 instead.
		if (b.getType() == com.seldezo.pttbuttons.ActivationSource.Headset1 || b.isUsb()) {
			logger.info("(MEDIA KEY) Web search " + action + " from a " + (b.isUsb() ? "USB" : "wired") + " headset");
			ptt.processKeyEvent(new SeldezoSimulatedKeyEvent(KeyEvent.ACTION_UP, b.getKeyCode(), action));
			processed = true;
		}
		if (!processed) {
			logger.info("(MEDIA KEY) Web search " + action + " instead of key up");
			// deactivate current headset button
			ptt.processAccessoryEvent(new AccessoryPttButtonEvent(b, PttButtonAction.RELEASED, HardwareButtonId.Ptt1), null);
		}
		// The processor state is cleared on both paths, after the key-up or release event has been
		// sent.
		ptt.clearState();

		// A dirty button causes a media session refresh through the audio manager provider
		// inherited from the base class.
		if (b.isDirty()) {
			_audioManagerProvider.get().refreshMediaSession();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The argument is ignored because the overridden setTheme below always picks an invisible
	    // theme. The call comes before super.onCreate so the window is created with that theme.
	    setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		String action = intent.getAction();

		// The dispatcher gets the first chance at any intent that has an action; a true result
		// means it consumed the intent.
		if (action != null && proxyLauncher.dispatch(action, this, intent)) {
			finish();
			return;
		}

		// Because || short-circuits, the message notification handler is asked only when the
		// action handler declines.
		if (_notificationHelperProvider.get().handleIntent(this, intent) || messageNotificationHelperProvider.get().handleIntent(this, intent)) {
			finish();
			return;
		}

		if ("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT".equalsIgnoreCase(action)) {
			// Rebroadcasts a new intent that carries only the action, so the incoming extras and
			// data are dropped.
			sendBroadcast(new Intent(intent.getAction()));
			finish();
			return;
		}

		if ("android.speech.action.WEB_SEARCH".equalsIgnoreCase(action) || "android.speech.action.VOICE_SEARCH_HANDS_FREE".equalsIgnoreCase(action)) {
			handleMediaKeySearch(action);
			finish();
			return;
		}

		// These extras are checked before the URI, so an intent with either flag never reaches SSO
		// or link handling. When both flags are set, the battery-optimisations flag wins.
		if (intent.getBooleanExtra("com.seldezo.fromBatteryOptimizations", false)) {
			_uiManager.showAccounts(this);
			finish();
			return;
		}

		else if (intent.getBooleanExtra("com.seldezo.fromDrawOverlays", false)) {
			_uiManager.showProfile(this);
			finish();
			return;
		}

		// Fallback for every other intent, including intents with no data, which finish inside
		// handleUri.
		handleUri(intent.getData());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Window animations are disabled again on every pause and resume, not only once at
		// creation.
		disableWindowAnimations();
	}

	@Override
	public void onResume()
	{
		super.onResume();
        disableWindowAnimations();
	}

	@Override
	public void setTheme(int themeID) {
		// Picks the white or black invisible theme from the light-theme setting; the themeID
		// passed in is never used.
		super.setTheme(isLightThemeConfigured() ? R.style.Invisible_White : R.style.Invisible_Black);
	}

    /**
     * Public static dispatcher that builds intents and pending intents aimed at this activity and
     * logs under the (PROXY1) tag. onCreate also uses it to claim incoming actions.
     */
    public final static IntentDispatcher proxyLauncher = new IntentDispatcher("(PROXY1)") {
		@Override
		public Intent createIntent() {
			return new Intent(ServiceLocator.getContext(), ProxyActivity.class);
		}
		@Override
		public Logger logger() {
			return ServiceLocator.getLogger();
		}
		@Override
        public PendingIntent createPendingIntent(Intent intent) {
			// Request code 0 with FLAG_UPDATE_CURRENT means that pending intents with matching
			// intents share one entry whose extras are replaced. FLAG_IMMUTABLE stops the sender
			// from filling in or changing the intent.
			return PendingIntent.getActivity(ServiceLocator.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

	};
}
