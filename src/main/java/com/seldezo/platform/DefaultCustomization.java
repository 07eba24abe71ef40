/*
 * Supplies the fixed service hosts, web page addresses, login endpoints and request URL builders
 * for the default configuration. Most URL builders pass through the static buildUrl and then
 * append query parameters; buildUrlWithLang opens the query with a language parameter. Endpoints
 * get port 443 whenever the parsed host carries no valid port. The ClientConfig feature flag
 * decides whether server overrides or defaults replace the built-in hosts. fetch makes no network
 * request and reports failure through the callback.
 */
package com.seldezo.platform;

import com.seldezo.admin.ServerHosts;
import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.Endpoint;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.util.ServerClock;
import com.seldezo.util.UrlEncoder;
import com.seldezo.utils.StringHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class DefaultCustomization implements Customization {

	/**
	 * Starts addresses as an empty array, so getAddresses on a new instance returns an empty array
	 * rather than null.
	 */
	public DefaultCustomization() {
		resetAddresses();
	}

	/**
	 * Token inside signupUrlFormat that getUpgradeUrl replaces with the work host.
	 */
	private static final String domainPlaceholder = "{zw}";

	private static final String seldezoUrl = "https://ptt.example";
	private static final String homeUrl = seldezoUrl + "/";
	private static final String reportUrl = homeUrl + "report/";
	private static final String forgotPasswordUrl = homeUrl + "forgot_password/";
	private static final String supportUrl = "https://support.ptt.example/";
	private static final String privacyUrl = homeUrl + "privacy/";
	private static final String termsUrl = homeUrl + "terms/";
	private static final String profilesHost = "profiles.ptt.example";
	private static final String loginHost = "login.voice.example";
	private static final String login6Host = "login6.voice.example";
	private static final String tlsHost = "tls.ptt.example";
	protected static final String contentUrl = "https://content.ptt.example";
	private static final String searchUrl = "https://search.ptt.example";
	private static final String publicKey = "MIGJAoGBAM2zlflmy9rVAMfRnTn4F45ruRIZ4gMMnsVEEiNutOikKaVb4ZkLoYq7fAlimhwJrVSZz+CNR9cGDUSgDLGPGNE9GAXZWo3fi0cjyLYRYE7PEBvx6NeH+y4y/d4GYSiAUd8mlXLk4HgN4e7MnCADBXRvQsKQ52qvlbJqO+FEpERxAgMBAAE=";
	private static final String signupUrlFormat = "https://" + domainPlaceholder + "/signup.html?inAppUpgrade=true";
	protected static final int defaultPort = 443;

	protected static final int defaultSecurePort = 443;
	/**
	 * getLoginPorts returns this same array instance on every call.
	 */
	private static final int[] loginPorts = new int[] { 443, 28225, 80 };

	protected Endpoint[] addresses;

	protected String serverHost;

	/**
	 * The host keeps its own port when Endpoint reports a valid one; otherwise defaultSecurePort
	 * (443) is set.
	 */
	public static Endpoint createAddress(String host) {
		Endpoint address = new Endpoint(host);
		if (!address.hasValidPort()) {
			address.setPort(defaultSecurePort);
		}
		return address;
	}

	/**
	 * Returns null instead of throwing, both for null input and for text that URL rejects as
	 * malformed.
	 */
	public static URL parseUrl(String url) {
		if (url == null) {
			return null;
		}
		try {
			return new URL(url);
		} catch (MalformedURLException ignored) {
			return null;
		}
	}

	public static String getTlsHost() {
		return tlsHost;
	}

	/**
	 * Only sizes 512 and 1024 map to a key, and both map to the same one; any other size yields
	 * null.
	 */
	public static String publicKeyForSize(int size) {
		switch (size) {
			case 512:
			case 1024:
				return publicKey;
			default:
				return null;
		}
	}

	public static String buildUrl(String baseUrl, String path) {
		StringBuilder url = new StringBuilder();
		int p = baseUrl.indexOf("://");
		if (p < 0) {
			url.append("http://");
		}
		url.append(baseUrl);
		if (path != null) {
			boolean addPath = true;
			if (p < 0) {
				p = 0;
			}
			else {
				// Moves the search start past "://"; otherwise the scheme's own slashes would
				// always count as a path.
				p += 3;
			}
			if (baseUrl.indexOf("/", p) >= 0) {
				addPath = false;
			}
			if (addPath) {
				url.append(path);
				return url.toString();
			}
		}
		if (!baseUrl.endsWith("/")) {
			url.append("/");
		}
		return url.toString();
	}

	/**
	 * Opens the query string, so callers add further parameters with "&"; a null or empty language
	 * becomes "en".
	 */
	public static String buildUrlWithLang(String baseUrl, String path, String language) {
		return StringConcatUtils.concat(buildUrl(baseUrl, path), "?lang=")
				.append(ImageUtils.isNullOrEmpty(language) ? "en" : language)
				.toString();
	}

	/**
	 * name is URL-encoded with null treated as "", and each true flag adds its parameter. language
	 * is appended only when non-empty. For example, with getOnline and typoDetection true and
	 * language null, the result ends "?name=<encoded>&get_online=true&typo_detect=true".
	 */
	public static String buildFindChannelsUrl(
			String name,
			boolean getOnline,
			boolean getThumbs,
			boolean getProfileTimestamp,
			boolean typoDetection,
			String language) {
		StringBuilder url = new StringBuilder(buildUrl(searchUrl, "/find_channels"));
		url.append("?name=").append(UrlEncoder.encode(ImageUtils.emptyIfNull(name)));
		if (getOnline) {
			url.append("&get_online=true");
		}
		if (getThumbs) {
			url.append("&get_thumbs=true");
		}
		if (getProfileTimestamp) {
			url.append("&get_profile_ts=true");
		}
		if (typoDetection) {
			url.append("&typo_detect=true");
		}
		if (!ImageUtils.isNullOrEmpty(language)) {
			url.append("&language=");
			url.append(language);
		}
		return url.toString();
	}

	public static String buildCategoriesUrl(String language) {
		return buildUrlWithLang(contentUrl, "/categories/list", language);
	}

	public static String buildLanguagesUrl(String language) {
		return buildUrlWithLang(contentUrl, "/languages/list", language);
	}

	/**
	 * Search type
	 */
	public static enum SearchType {
		SUGGEST,
		TRENDING
	}

	/**
	 * Only SUGGEST uses name; TRENDING and any other value ignore it. A null type throws
	 * NullPointerException at the switch.
	 */
	public static String buildSearchUrl(String name, String[] languages, SearchType type) {
		switch (type) {
			case SUGGEST:
				return buildSuggestUrl(name, languages);
			case TRENDING:
			default:
				return buildTrendingUrl(languages);
		}
	}

	private static String buildSuggestUrl(String name, String[] languages) {
		return buildUrl(searchUrl, "/suggest_query") +
				"?name=" + UrlEncoder.encode(ImageUtils.emptyIfNull(name)) +
				"&languages=" + joinLanguages(languages);
	}

	private static String buildTrendingUrl(String[] languages) {
		return buildUrl(searchUrl, "/search_trending") +
				"?languages=" + joinLanguages(languages);
	}

	/**
	 * A null or empty array gives "en"; otherwise the values are comma-joined, for example
	 * {"en","de"} gives "en,de".
	 */
	private static String joinLanguages(String[] languages) {
		if (languages == null || languages.length == 0) {
			return "en";
		}
		return ImageUtils.join(java.util.Arrays.asList(languages), ",");
	}

	public boolean isDefaultCustomization() {
		return true;
	}

	@Override
	public boolean hasNetwork() {
		return false;
	}

	/**
	 * The ClientConfig override is consulted only while the feature flag reports disabled. If that
	 * yields null, the host from setServerHost is used, falling back to profilesHost when it is
	 * empty. Whichever source wins gets port 443 if it lacks a valid one.
	 */
	public Endpoint getProfilesServer() {
		Endpoint result = null;
		if (ClientConfig.isFeatureDisabled()) {
			result = ClientConfig.getServerOverride();
		}
		if (result == null) {
			String h = serverHost;
			if (ImageUtils.isNullOrEmpty(h)) {
				h = profilesHost;
			}
			result = new Endpoint(h);
		}
		if (!result.hasValidPort()) {
			result.setPort(defaultSecurePort);
		}
		return result;
	}

	public void setServerHost(String host) {
		serverHost = host;
	}

	@Override
	public String normalizeName(String userId) {
		return userId;
	}

	public int[] getLoginPorts() {
		return loginPorts;
	}

	/**
	 * Returns null, not the unchanged text, when what equals replacement (null-safe comparison) or
	 * is not found. Otherwise only the first match is replaced, for example ("a-b-c","-","+")
	 * gives "a+b-c".
	 */
	public static String replaceFirstOccurrence(String text, String what, String replacement) {
		if (StringHelper.compareNullSafe(what, replacement) == 0) {
			return null;
		}
		int p = text.indexOf(what);
		if (p < 0) {
			return null;
		}
		return text.substring(0, p) + replacement + text.substring(p + what.length());
	}

	@Override
	public void fetch(String accessToken, LoginServerConnector connector,
			CustomizationFetchCallback callback) {
		// The callback, if present, receives an ERROR_VALIDATION failure and never a success.
		notifyFetchStatus(callback, CustomizationFetchCallback.FetchStatus.ERROR_VALIDATION);
	}

	public boolean allowsSignup() {
		return true;
	}

	public boolean supportsContacts() {
		return true;
	}

	public boolean isBranded() {
		return false;
	}

	@Override
	public Endpoint[] getLoginServers() {
		// While the flag is not disabled, builds the two built-in login hosts as new endpoints
		// with port defaults; otherwise returns the servers from ClientConfig.
		if (!ClientConfig.isFeatureDisabled()) {
			return new Endpoint[] {
				createAddress(loginHost),
				createAddress(login6Host)
			};
		}
		return ClientConfig.getDefaultServers();
	}

	private void resetAddresses() {
		addresses = new Endpoint[0];
	}

	/**
	 * Never modifies the argument: it returns the same object when its port is valid, and
	 * otherwise a copy set to 443.
	 */
	public Endpoint withDefaultPort(Endpoint from) {
		if (from.hasValidPort()) {
			return from;
		}
		Endpoint result = new Endpoint(from);
		result.setPort(defaultSecurePort);
		return result;
	}

	/**
	 * Both notify helpers do nothing when the callback is null.
	 */
	public static void notifyConfigLoaded(CustomizationFetchCallback callback, String config) {
		if (callback != null) {
			callback.onSuccess(config);
		}
	}

	public static void notifyFetchStatus(CustomizationFetchCallback callback, CustomizationFetchCallback.FetchStatus status) {
		if (callback != null) {
			callback.onFailure(status);
		}
	}

	@Override
	public boolean isWork() {
		return false;
	}

	public Endpoint[] getCurrentLoginServers() {
		return getLoginServers();
	}

	public Endpoint[] getAddresses() {
		return addresses;
	}

	@Override
	public String getMainUrl() {
		return homeUrl;
	}

	@Override
	public String getReportUrl() {
		return reportUrl;
	}

	@Override
	public String getForgotPasswordUrl() {
		return forgotPasswordUrl;
	}

	@Override
	public String getSupportUrl() {
		return supportUrl;
	}

	@Override
	public String getPrivacyUrl() {
		return privacyUrl;
	}

	@Override
	public String getNetworkName() {
		return null;
	}

	@Override
	public String getUpdateUrl() {
		return StringHelper.replaceAll(seldezoUrl, "%lang%", DeviceUtils.getLanguage2());
	}

	@Override
	public String getTermsUrl() {
		return termsUrl;
	}

	@Override
	public String getServerName() {
		return getTlsHost();
	}

	public boolean supportsChannels() {
		return true;
	}

	@Override
	public int getMinPasswordLength() {
		return 4;
	}

	@Override
	public String getDisplayName() {
		return null;
	}

	/**
	 * Fills in the work host, then appends the encoded username and the server clock in whole
	 * seconds; integer division truncates, so 12,345 ms becomes 12.
	 */
	public String getUpgradeUrl(String username) {
		String code = signupUrlFormat;
		code = code.replace(domainPlaceholder, ServerHosts.getWorkHost());
		code = code + "&consumerUsername=" + UrlEncoder.encode(username)
				+ "&timestamp=" + ServerClock.systemTimeMillis() / 1000L;
		return code;
	}

	@Override
	public String getImageUrl(String regionCode) {
		// contentUrl has no path, so buildUrl keeps the appended region segment.
		return buildUrl(contentUrl, "/consumerupsell/" + regionCode);
	}

	/**
	 * Overloads the static buildUrl. Because buildUrlWithLang already opened the query, later
	 * parameters use "&". For example, "de", "X" and 2 give
	 * ".../consumerupsell/content.json?lang=de&deviceName=X&theme=2".
	 */
	@Override
	public String buildUrl(String language, String id, int version) {
		StringBuilder url = new StringBuilder(buildUrlWithLang(contentUrl, "/consumerupsell/content.json", language));
		url.append("&deviceName=").append(id);
		url.append("&theme=").append(version);
		return url.toString();
	}

	public String getBluetoothLeDevicesUrl() {
		return buildUrl(contentUrl, "/bluetoothle/list");
	}

}
