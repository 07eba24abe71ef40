/*
 * Scans QR codes and routes each decoded text to a handler by URL prefix. Channel and user search
 * links open a contact profile. Channel-key links are first resolved over HTTP to a channel name.
 * Sign-in links, direct or wrapped in an invite link, fetch credentials that go back to the caller
 * as the activity result. Handlers set their status text through a main-looper Handler, so network
 * callbacks can update the view, and after any decode the camera is paused and the result panel
 * shown. Setting returningResult before a profile launch makes the next onResume finish instead of
 * scanning again.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.Result;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource;
import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.client.core.AsoCredentialsClient;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.util.UrlUtil;
import com.seldezo.utils.StringHelper;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONArray;

public class QRCodeCaptureActivity extends InjectableQRCodeCaptureActivity {
	
	private View resultView;
	private TextView statusView;
	private TextView resultDescriptionView;
	/**
	 * False while the result panel is shown and true while the viewfinder is shown, as set by
	 * showResult and showViewfinder; finishActivity reads it to choose between closing and
	 * rescanning.
	 */
	private boolean showingResult;
	/**
	 * Set once from the launch intent in onCreate; in NETWORK mode only sign-in links are handled
	 * and the other handlers reply with the invalid-code text.
	 */
	private CaptureMode captureMode = CaptureMode.ANY;
	/**
	 * Bound to the main looper so showResultText and the profile openers can be called from scan,
	 * HTTP or credential callbacks.
	 */
	private Handler mainHandler;

	private static final String CONTEXT_EXTRA = "context";
	private static final String MODE_EXTRA = "mode";
	private static final String NETWORK_MODE_VALUE = "network";

	/**
	 * Result extras read by whoever started this activity; filled in finishWithCredentials.
	 */
	public static final String NETWORK_NAME_EXTRA = "networkName";
	public static final String NETWORK_URL_EXTRA = "com.seldezo.networkUrl";
	public static final String USERNAME_EXTRA = "username";
	public static final String PASSWORD_EXTRA = "password";
	public static final String TOKEN_EXTRA = "token";
	public static final String TOKEN_TYPE_EXTRA = "tokenType";
	public static final String SIGN_IN_METHOD_EXTRA = "signInMethod";

	@Inject
	protected Provider<HttpClient> httpClientFactory;

	@Inject
	protected DynamicLinkHandler dynamicLinkHandler;

	/**
	 * toString gives the value stored in the mode extra: empty for ANY, which createIntent never
	 * writes, and the network value for NETWORK.
	 */
	public enum CaptureMode {
		ANY {
			@Override
			public String toString() {
				return "";
			}
		},
		NETWORK {
			@Override
			public String toString() {
				return NETWORK_MODE_VALUE;
			}
		};
		
		/**
		 * A missing or unrecognised value falls back to ANY, so an intent without the mode extra
		 * accepts every kind of code.
		 */
		public static CaptureMode parse(String s) {
			if (s == null)
				return ANY;
			if (StringHelper.compareIgnoreCase(NETWORK_MODE_VALUE, s) == 0)
				return NETWORK;
			return ANY;
		}
	}

	private void showResult() {
		showingResult = false;
		statusView.setVisibility(View.GONE);
		getViewfinderView().setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the mode
	 * extra is left out for ANY and the source extra for a null or empty source.
	 */
	public static Intent createIntent(Context context, CaptureMode mode, String source) {
		Intent i = new Intent(context, QRCodeCaptureActivity.class);
		if (!(context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (mode != CaptureMode.ANY)
			i.putExtra(MODE_EXTRA, mode.toString());
		if (!ImageUtils.isNullOrEmpty(source))
			i.putExtra(CONTEXT_EXTRA, source);
		return i;
	}
	
	private boolean matchesUrl(String urlA, String urlB) {
		urlA = stripScheme(urlA);
		urlB = stripScheme(urlB);
		return urlA.startsWith(urlB);
	}

	@Override
	public void onDecodeResult(Result rawResult, Bitmap barcode) {
		String code = rawResult.getText();
		LogHelper.logInfo("(SCAN) " + code);
		// The first matching branch wins, so this order decides which handler gets a code that
		// fits several prefixes; the sign-in path is tested last and with contains rather than a
		// prefix. A false result means the code could not be read and shows the unknown-code text,
		// while true means the handler already set its own text.
		boolean handled = false;
		if (matchesUrl(code, ClientConfig.getChannelSearchUrl()))
			handled = handleChannelCode(code);
		else if (matchesUrl(code, ClientConfig.getUserSearchUrl()))
			handled = handleUserName(code);
		else if (matchesUrl(code, ClientConfig.getChannelKeyBaseUrl()))
			handled = handleChannelId(code);
		else if (matchesUrl(code, "invite.example")) {
			handled = handleDynamicLink(code);
		}
		else if (code.contains(ClientConfig.getAsoPath()))
			handled = handleNetworkUrl(code, SignInSource.QR_ASO);
		if (!handled)
			showResultText(ServiceLocator.getLocalizer().getString("qr_capture_unknown_qr_code"));
		// Stops decoding and releases the camera through the base onPause before the result panel
		// appears, so no second code is decoded while a handler is still working.
		onPause();
		showResult();
	}

	/**
	 * The credentials request goes to the raw code with credentials appended, while the caller
	 * receives the normalised network URL. Returns true once a message is shown or the request is
	 * sent; the listener later either finishes with the credentials or replaces the processing
	 * text with the bad-link text.
	 */
	private boolean handleNetworkUrl(final String code, final SignInSource source) {
		if ((captureMode != CaptureMode.ANY) && (captureMode != CaptureMode.NETWORK)) {
			showResultText(ServiceLocator.getLocalizer().getString("qr_capture_invalid_code"));
			return true;
		}
		// A null result means the code is not a usable URL, so the caller shows the unknown-code
		// text.
		String codeUrl = QrCodeScanLauncher.normalizeUrl(code);
		if (codeUrl == null) {
			return false;
		}
		final String networkUrl = ClientAccount.normalizeNetwork(codeUrl);
		LogHelper.logInfo("(SCAN) Sign in network url " + networkUrl);
		if (!QrCodeScanLauncher.isAllowed(networkUrl)) {
			showResultText(ServiceLocator.getLocalizer().getString("toast_bad_aso"));
			return true;
		}
		AsoCredentialsClient asoClient = new AsoCredentialsClient(_uiRunner, new AsoCredentialsClient.CredentialsListener() {
			@Override
			public void onCredentials(String name, String username, String password, String token, AccountType tokenType, String msgid, String msgsecret) {
				finishWithCredentials(username, password, token, tokenType, networkUrl, source);
			}
			@Override
			public void onFailure(int statusCode) {
				showResultText(ServiceLocator.getLocalizer().getString("toast_bad_aso"));
			}
		});
		String url = ClientConfig.appendCredentials(code);
		asoClient.requestCredentials(url);
		showResultText(ServiceLocator.getLocalizer().getString("qr_capture_processing"));
		return true;
	}

	/**
	 * Accepts invite links whose link query parameter wraps a URL containing the sign-in path; any
	 * other link, or one the handler cannot normalise, returns false and counts as unknown.
	 */
	private boolean handleDynamicLink(String code) {
		String innerUrl = UrlUtil.parseQuery(code).get("link");
		if (innerUrl == null) {
			return false;
		}
		if (!(innerUrl.contains(ClientConfig.getAsoPath()))) {
			return false;
		}
		String result = dynamicLinkHandler.normalizeUrl(innerUrl);
		if (result == null) {
			return false;
		}
		return handleNetworkUrl(result, SignInSource.QR_DEEP_LINK);
	}

	private String stripScheme(String url) {
		if (url.startsWith("http://"))
			url = url.substring(7);
		if (url.startsWith("https://"))
			url = url.substring(8);
		return url;
	}

	/**
	 * User search links open a user profile with contact type 0; refused outside ANY mode.
	 */
	private boolean handleUserName(String code) {
		if (captureMode != CaptureMode.ANY) {
			showResultText(ServiceLocator.getLocalizer().getString("qr_capture_invalid_code"));
			return true;
		}
		String name = getNameFromUrl(code);
		if (ImageUtils.isNullOrEmpty(name))
			return false;
		LogHelper.logInfo("(SCAN) User name " + name);
		openUserProfile(name);
		showResultText(ServiceLocator.getLocalizer().getString("qr_capture_processing"));
		return true;
	}

	/**
	 * Channel search links open a channel profile with contact type 1, using the name query
	 * parameter.
	 */
	private boolean handleChannelCode(String code) {
		if (captureMode != CaptureMode.ANY) {
			showResultText(ServiceLocator.getLocalizer().getString("qr_capture_invalid_code"));
			return true;
		}
		String name = getNameFromUrl(code);
		if (ImageUtils.isNullOrEmpty(name))
			return false;
		LogHelper.logInfo("(SCAN) Channel name " + name);
		openChannelProfile(name);
		showResultText(ServiceLocator.getLocalizer().getString("qr_capture_processing"));
		return true;
	}

	private boolean handleChannelId(String code) {
		String channelKeyBaseUrl = ClientConfig.getChannelKeyBaseUrl();
		// The key after the base URL must be 1 to 40 characters: with a 30-character base, codes
		// of 31 to 70 characters pass and a 75-character code is unknown. This runs before the
		// mode check, so such codes count as unknown in any mode.
		if (code.length() <= channelKeyBaseUrl.length() || code.length() > channelKeyBaseUrl.length() + 40)
			return false;
		if (captureMode != CaptureMode.ANY) {
			showResultText(ServiceLocator.getLocalizer().getString("qr_capture_invalid_code"));
			return true;
		}
		final String channelId = code.substring(channelKeyBaseUrl.length());
		LogHelper.logInfo("(SCAN) Channel id " + channelId);
		final HttpClient httpClient = httpClientFactory.get();
		httpClient.setListener(new NoOpHttpClientListener() {
			@Override
			public void onError(HttpClient sender, int httpResponseCode, String httpReason, byte[][] bytes) {
				showResultText(ServiceLocator.getLocalizer().getString("qr_capture_unknown_qr_code"));
			}

			@Override
			public void onResponse(HttpClient sender, byte[][] bytes) {
				// Detaches the listener once a response arrives. The body must be a JSON array
				// whose first element has a channel field; an empty array or any parse error falls
				// through to the unknown-code text.
				httpClient.setListener((HttpClientListener)null);
				try {
					String resp = StringUtils.decodeUtf8Chunks(bytes);
					JSONArray arr = new JSONArray(resp);
					if (arr.length() > 0) {
						String name = arr.getJSONObject(0).getString("channel");
						LogHelper.logInfo("(SCAN) Channel name " + name);
						openChannelProfile(name);
						return;
					}
				}
				catch (Exception e) {
					// Do nothing
				}
				showResultText(ServiceLocator.getLocalizer().getString("qr_capture_unknown_qr_code"));
			}
		});
		// The request is asynchronous; the processing text set next stays until a listener
		// callback replaces it or opens the profile.
		httpClient.startGet(ClientConfig.getChannelKeyUrl(channelId), null, true, true, null);
		showResultText(ServiceLocator.getLocalizer().getString("qr_capture_processing"));
		return true;
	}

	private void showResultText(final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				resultDescriptionView.setText(text);
			}
		});
	}

	private void openChannelProfile(final String name) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				openContactProfile(name, 1);
			}
		});
	}

	/**
	 * Proceeds only with an active, non-pending account and a non-empty name; otherwise it returns
	 * silently and the processing text stays. returningResult is set first so that coming back
	 * from the profile finishes this activity, and if the launch throws the activity finishes at
	 * once.
	 */
	private void openContactProfile(String name, int type) {
		Account account = _activeAccount.get().invoke();
		if (account == null || account.isPending() || StringUtils.isNullOrEmpty(name))
			return;
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra(CONTEXT_EXTRA, EventSource.QR);
		intent.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString());
		intent.putExtra("contact_name", name);
		intent.putExtra("contact_type", type);
		returningResult = true;
		try {
			startActivityForResult(intent, 31);
		}
		catch (Exception ex) {
			finish();
		}
	}

	private void openUserProfile(final String name) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				openContactProfile(name, 0);
			}
		});
	}

	/**
	 * Gives the name query parameter when it is non-empty and under 255 characters; a parse error
	 * is logged and, like a missing or overlong name, yields null.
	 */
	private static String getNameFromUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String name = uri.getQueryParameter("name");
			if (!ImageUtils.isNullOrEmpty(name) && name.length() < 255)
				return name;
		}
		catch (Exception ex) {
			LogHelper.logException("(SCAN) Error parsing URL", ex);
		}
		return null;
	}
	
	@Override
	public void onPttStop() {
		LanguageManager localizer = ServiceLocator.getLocalizer();
		statusView.setText(localizer.getString("qr_capture_default_status"));
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_qr_capture);
		UiUtils.hideSystemBars(this);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing intent keeps the ANY default.
			captureMode = CaptureMode.parse(intent.getStringExtra(MODE_EXTRA));
		}
		mainHandler = new Handler(Looper.getMainLooper());
		resultView = findViewById(R.id.result_view);
		statusView = (TextView)findViewById(R.id.status_view);
		resultDescriptionView = (TextView)findViewById(R.id.result_description);
		// Tapping the result panel goes through finishActivity, which rescans or closes depending
		// on showingResult.
		resultView.setOnClickListener((final View v) -> finishActivity());
		showingResult = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once a profile or credentials were handed off, returning here closes the activity; the
		// base onResume also skips camera setup in that case.
		if (returningResult) {
			finish();
			return;
		}
		ServiceLocator.getAnalytics().trackScreen("Camera");
	}

	/**
	 * While the result panel is shown showingResult is false, so this calls onResume, which
	 * reopens the camera and shows the viewfinder; while the viewfinder is shown it closes the
	 * activity.
	 */
	@Override
	public void finishActivity() {
		if (showingResult)
			finish();
		else
			onResume();
	}

	/**
	 * Called from the base onResume; swaps the result panel for the status line and viewfinder.
	 */
	@Override
	public void showViewfinder() {
		showingResult = true;
		resultView.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		getViewfinderView().setVisibility(View.VISIBLE);
	}
	
	@Override
	public void applyInsets(
		Window window,
		View root,
		int left,
		int top,
		int right,
		int bottom
	) {
		applyBlackBackground(window, root, left, top, right);
	}

	/**
	 * Returns the credentials with result code 16; the activity finishes even if filling the
	 * intent throws, in which case no result is set here.
	 */
	private void finishWithCredentials(String username, String password, String token, AccountType tokenType, String networkUrl, SignInSource signInMethod) {
		returningResult = true;
		try {
			Intent intent = new Intent();
			intent.putExtra(USERNAME_EXTRA, username);
			intent.putExtra(PASSWORD_EXTRA, password);
			intent.putExtra(TOKEN_TYPE_EXTRA, tokenType);
			intent.putExtra(TOKEN_EXTRA, token);
			intent.putExtra(NETWORK_URL_EXTRA, networkUrl);
			intent.putExtra(SIGN_IN_METHOD_EXTRA, signInMethod.getAnalyticsName());
			setResult(16, intent);
		}
		catch (Exception ex) {
			// Do nothing
		}
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes profile results on: 12 without data, 14 with data tagged as coming from a QR
		// scan, 16 unchanged, each then finishing. Other codes leave finishing to onResume, since
		// returningResult is already set.
		if (resultCode == 12) {
			setResult(12);
			finish();
		}
		else if (resultCode == 14) {
			data.putExtra(CONTEXT_EXTRA, EventSource.QR);
			setResult(14, data);
			finish();
		}
		else if (resultCode == 16) {
			setResult(16, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
