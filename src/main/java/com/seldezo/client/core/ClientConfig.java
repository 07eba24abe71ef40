/*
 * Holds the client's fixed settings, server addresses and service URLs, plus four adjustable
 * timeouts kept in static fields. The timeout setters clamp each value into a fixed range before
 * storing it, so the matching getters only return values within that range or the initial
 * defaults. The URL builders join a fixed base string with caller values. Most pass those values
 * through UrlEncoder, but the share, share key and credentials builders append them as given. The
 * state is shared process-wide and has no instance, so a set call is seen by every later get call
 * anywhere in the client.
 */
package com.seldezo.client.core;

import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.core.Endpoint;
import com.seldezo.platform.DefaultCustomization;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.UrlEncoder;

import java.util.ArrayList;

/**
 * Contains client configuration constants and methods.
 */
public class ClientConfig
{
	// -----------------------------------------------
	// Constants
	// -----------------------------------------------

	public static final int IDLE_TIMEOUT_MS         = 600000;
	/**
	 * The public int and boolean constants below are compile-time constants, so Java copies their
	 * values into the classes that read them; after changing one, every class that uses it must be
	 * recompiled or it keeps the old value.
	 */
	public static final int MIN_RETRY_LIMIT         = 3;
	public static final int MAX_DEPTH               = 3;
	public static final int LONG_TIMEOUT_MS         = 600000;
	public static final int RECONNECT_DELAY_MS      = 15000;
	public static final int WRITE_TIMEOUT_MS        = 5000;
	public static final int MAX_NAME_LENGTH         = 256;
	public static final int DAY_MS                  = 86400000;
	public static final int PING_TIMEOUT_MS         = 5000;
	public static final int SMALL_DELAY_MS          = 1000;
	/**
	 * Lower bound of setSocketTimeout and setRetryDelay; MAX_SESSION_TIMEOUT_MS is the
	 * upper. The range is 30000 ms (30 s) to 600000 ms (10 min).
	 */
	private static final int MIN_SESSION_TIMEOUT_MS = 30000;
	public static final int SEND_TIMEOUT_MS         = 5000;
	public static final int LARGE_TIMEOUT_MS        = 10000;
	/**
	 * Upper bound used by setSocketTimeout and setRetryDelay; getDefaultRetryTimeout also returns
	 * it, so the default retry timeout sits at the top of that range.
	 */
	private static final int MAX_SESSION_TIMEOUT_MS = 600000;
	public static final int SMALL_BUFFER_SIZE       = 200;
	public static final int LOGIN_RETRY_MS          = 10000;
	/**
	 * Lower bound for setKeepAliveTimeout and setMaxTimeout. MAX_KEEP_ALIVE_MS is the upper bound.
	 * This pair has the same 30000 to 600000 ms range as the session pair, but each pair is
	 * separate, so changing one range leaves the other setters alone.
	 */
	private static final int MIN_KEEP_ALIVE_MS      = 30000;
	public static final int PING_INTERVAL_MS        = 90000;
	public static final int LOAD_TIMEOUT_MS         = 5000;
	/**
	 * Changing this also changes the cap of setMaxTimeout, which shares the keep-alive bounds.
	 */
	private static final int MAX_KEEP_ALIVE_MS      = 600000;
	public static final int MAX_CODE_CHARS          = 10000;
	public static final int RESPONSE_TIMEOUT_MS     = 10000;
	public static final int SHORT_TIMEOUT_MS        = 300;
	public static final int SESSION_TIMEOUT_MS      = 30000;
	public static final int SHORT_DELAY_MS          = 1000;
	public static final int POLL_INTERVAL_MS        = 60000;
	public static final int MAX_FILE_SIZE           = 262144;
	public static final int MAX_RETRY_MS            = 5000;
	public static final int SMALL_DELAY             = 1000;
	public static final int MAX_USER_CHANNELS       = 4000;
	public static final int MAX_CHANNEL_RESULTS     = 4000;
	public static final int ACTIVITY_TIMEOUT_MS     = 1200000;
	public static final int DAY_LENGTH_MS           = 86400000;
	public static final int MINUTE_MS               = 60000;
	public static final int MAX_IMAGE_BYTES         = 153600;
	public static final int MAX_AUDIO_BYTES         = 20480;
	public static final int MAX_RETRY_COUNT         = 10;
	public static final int MAX_WIDTH               = 640;
	public static final int MIN_VALUE               = 0;
	public static final int MAX_ICON_PIXELS         = 160;
	public static final int ZERO                    = 0;
	public static final int MAX_STATUS_CHARS        = 140;
	public static final int MINUTE_SECONDS          = 60;
	public static final int MAX_TOPIC_CHARS         = 140;
	public static final int ONE                     = 1;
	public static final int MAX_MESSAGE_CHARS       = 280;
	public static final int CHECK_INTERVAL_S        = 60;
	public static final int MAX_PACKET_BYTES        = 4096;
	public static final int LOCATION_TIME_LIMIT     = 300000;
	public static final int MAX_ATTEMPTS            = 3;
	public static final int NO_VALUE                = -1;
	public static final int MAX_BLOCK_SIZE          = 800;
	public static final int MAX_ITEMS               = 64;
	public static final int UNSET_VALUE             = -1;
	public static final int BUFFER_SIZE             = 96;
	public static final int MAX_SIZE_PERCENT        = 85;
	public static final int MAX_DIGITS              = 2;
	public static final int ZERO_VALUE              = 0;
	public static final int THUMB_SIZE              = 85;
	public static final int MAX_BYTE_VALUE          = 1;
	public static final int MIN_RETRIES             = 0;
	public static final int MAX_SHORT_ITEMS         = 40;
	public static final int LOOKUP_DELAY_MS         = 500;
	public static final int MIN_SENTINEL            = -2;
	public static final int MAX_PAYLOAD_BYTES       = 307200;
	public static final int BURST_LIMIT             = 2000;
	public static final int MIN_COUNT               = 50;
	public static final int MAX_FILE_BYTES          = 102400;
	public static final int MAX_BATCH               = 2000;
	public static final int MAX_CHUNK_BYTES         = 20480;
	public static final int SYNC_TIMEOUT_MS         = 10000;
	public static final int MAX_HEADER_BYTES        = 15360;
	public static final int SOCKET_TIMEOUT_MS       = 20000;
	public static final int MAX_THUMB_BYTES         = 1280;
	public static final int STATUS_TIMEOUT_MS       = 5000;
	public static final int MAX_ICON_SIZE           = 320;
	public static final int SCAN_INTERVAL_MS        = 5000;
	public static final int MAX_NAME_CHARS          = 160;
	public static final int MAX_LEVEL               = 2;
	public static final int KEEP_ALIVE_MS           = 230000;
	public static final int PAGE_SIZE               = 2000;
	public static final int INACTIVITY_MS           = 30000;
	public static final int QUERY_TIMEOUT_MS        = 10000;
	public static final int MAX_VIDEO_BYTES         = 20000;
	public static final int LONG_POLL_MS            = 5000;
	public static final int MAX_SEGMENT             = 1000;
	public static final int REFRESH_MS              = 5000;
	public static final int MAX_PAGE_ITEMS          = 100;
	/**
	 * The only long among these constants; it is declared with an L suffix, so it is used as a
	 * long without a cast.
	 */
	public static final long SSO_VERSION            = 5L;
	public static final int CONNECT_TIMEOUT_MS      = 5000;
	public static final int MAX_PREVIEW             = 50;
	public static final int MAX_POLL_MS             = 10000;
	public static final int READ_TIMEOUT_MS         = 5000;
	public static final int MAX_TITLE_CHARS         = 200;
	public static final int CLOSE_TIMEOUT_MS        = 5000;
	public static final int MAX_ROWS                = 200;
	public static final int UPLOAD_TIMEOUT_MS       = 5000;
	public static final int MAX_SUBJECT_CHARS       = 200;
	public static final int MAX_REQUEST_MS          = 10000;
	public static final int MAX_TAGS                = 10;
	public static final int PROTOCOL_VERSION        = 2;
	public static final int MAX_WAIT_MS             = 10000;
	public static final int MAX_HOPS                = 4;
	public static final int RETRY_COUNT             = 3;
	public static final int REPORT_TIMEOUT_MS       = 60000;
	public static final int MAX_OCTET               = 255;
	public static final int MAX_LABEL_CHARS         = 100;
	public static final int SESSION_TIMEOUT         = 30000;
	public static final int MAX_BITS                = 8;
	public static final int MAX_ENTRIES             = 20000;
	public static final int HOLD_TIMEOUT_MS         = 60000;
	public static final int HEARTBEAT_MS            = 10000;
	public static final int SHORT_SESSION_MS        = 60000;
	public static final int LONG_SESSION_MS         = 120000;
	public static final int NONE                    = 0;
	public static final int RETRY_TIMEOUT_MS        = 10000;

	/**
	 * Fixed feature switches. Code that tests them compiles against their literal values, so
	 * flipping one needs a rebuild of every reader.
	 */
	public static final boolean ENABLED_FLAG        = true;
	public static final boolean SECURE_FLAG         = true;
	public static final boolean USE_SSL_FLAG        = true;
	public static final boolean DISABLED_FLAG       = false;
	public static final boolean LEGACY_FLAG         = false;
	public static final boolean USE_CACHE_FLAG      = true;
	public static final boolean DEBUG_ONLY_FLAG     = false;
	public static final boolean DEBUG_ENABLED       = false;
	public static final boolean TEST_FLAG           = false;
	public static final boolean OFFLINE_FLAG        = false;
	private static final boolean PRODUCTION_FLAG    = false;
	public static final boolean EXPERIMENTAL_FLAG   = false;
	public static final boolean TRACE_FLAG          = false;
	public static final boolean BETA_FLAG           = false;

	// Adjustable timeouts, kept within bounds by their setters
	private static int keepAliveTimeout             = 230000;
	/**
	 * The initial values are assigned directly and never pass through the setters, so each must
	 * already lie in its setter's range. This field and keepAliveTimeout start at 230000, inside
	 * 30000 to 600000.
	 */
	private static int maxTimeoutValue              = 230000;
	/**
	 * Starts exactly at the lower bound of setSocketTimeout, as does retryDelay below.
	 */
	private static int socketTimeout                = 30000;
	private static int retryDelay                   = 30000;

	
	//-----------------------------------------------------------------------------------------
	// Constants - strings
	//-----------------------------------------------------------------------------------------

	private static final String BASE_URL = "https://i.web.example";

	/**
	 * Returned unchanged by getWebDomain.
	 */
	private static final String WEB_DOMAIN           = "web.example";
	/**
	 * Host and port in one string, parsed by DefaultCustomization.createAddress in getDefaultServers.
	 */
	private static final String DEFAULT_SERVER       = "203.0.113.10:443";
	
	// Alternate server, usually null:
	private static final String ALT_SERVER           = null;
	
	/**
	 * Being null, it makes getServerOverride return null. A non-null host string here would make
	 * that method return a new Endpoint built from it on each call.
	 */
	private static final String NULL_SERVER = null;

	/**
	 * Mutable despite its constant-style name. It starts empty and is replaced as is by
	 * setWebUrlBase, which accepts null and does no checks.
	 */
	private static String WEB_URL_BASE = "";
	
	/**
	 * Same pattern as WEB_URL_BASE: an empty default, replaced unchanged by setAuthUrlOverride and
	 * read back by getAuthUrlOverride.
	 */
	private static String AUTH_URL_OVERRIDE = "";

	/**
	 * Ends with "?", so the timestamp that getCheckUrl appends becomes the whole query string.
	 */
	private static final String CHECK_URL               = "https://a.web.example/check?";
	private static final String USER_SEARCH_URL         = "https://web.example/users/s?name=";
	private static final String CHANNEL_SEARCH_URL      = "https://web.example/channels/s?name=";
	/**
	 * Built from BASE_URL when the class is initialised, so changing BASE_URL moves every URL
	 * derived from it, such as INFO_ALL_URL and the channel-names variants.
	 */
	private static final String INFO_URL                = BASE_URL + "/info/";
	private static final String CHANNEL_NAMES_URL       = BASE_URL + "/channels-names?channels=";
	private static final String CHANNEL_KEY_URL         = "https://web.example/channels/k/";
	/**
	 * This URL and the next share the channel-names path and differ only in the flag before
	 * "channels="; getChannelNameSearchUrl and getChannelKeyUrl append an encoded value after it.
	 */
	private static final String CHANNEL_NAME_SEARCH_URL = BASE_URL + "/channels-names?isname=true&channels=";
	private static final String CHANNEL_KEY_SEARCH_URL  = BASE_URL + "/channels-names?iskey=true&channels=";
	private static final String ANDROID_BUTTON_URL      = "https://web.example/getandroidbutton";
	private static final String USER_REVERSE_URL        = "https://web.example/user/reverse?sid=";
	private static final String INFO_ALL_URL            = BASE_URL + "/info-all";
	public static final String DEFAULT_MODE            = "smart";
	/**
	 * Each auth URL in this group has a logout counterpart formed by adding "/logout" to the same
	 * base.
	 */
	public static final String AUTH_URL                = "https://auth.customer.work.example/wpf";
	public static final String AUTH_LOGOUT_URL         = "https://auth.customer.work.example/wpf/logout";
	public static final String STAGE_AUTH_URL          = "https://auth.stage.customer.work.example/wpf";
	public static final String STAGE_AUTH_LOGOUT_URL   = "https://auth.stage.customer.work.example/wpf/logout";
	public static final String STAGE_CA_SSO_URL        = "https://auth.stage.customer-ca.work.example/sso?platform=android";
	public static final String BETA_AUTH_URL           = "https://auth.beta.customer.work.example/wpf";
	public static final String BETA_AUTH_LOGOUT_URL    = "https://auth.beta.customer.work.example/wpf/logout";
	public static final String CA_SSO_URL              = "https://auth.customer-ca.work.example/sso?platform=android";

	public static final String PROBLEM_REPORT_NAME = "problem-report.txt";
	
	private static final String TOS_URL = "https://web.example/tos.htm";
	private static final String SHARE_UPLOAD_URL = "https://share.example/share/upload/";
	private static final String SHARE_META_URL = "https://share.example/share/meta";
	private static final String SHARE_KEY_URL = "https://share.example/k/";
	private static final String SUPPORT_ARTICLE_URL = "https://support.work.example/hc/en-us/articles/360051738153";
	/**
	 * Returned by getAbusiveUserUrl; RETRY_LIMIT_UP is returned by getAbusiveChannelUrl.
	 */
	private static final String RETRY_LIMIT_LOW = "https://reports.web.example/abusive-user";
	private static final String RETRY_LIMIT_UP = "https://reports.web.example/abusive-channel";
	/**
	 * Same host as in BASE_URL, without the scheme.
	 */
	private static final String API_HOST = "i.web.example";
	/**
	 * Shared by appendCredentials, which tests for it and appends it, and by getAsoCredentialsUrl,
	 * which ends every URL with it.
	 */
	private static final String CREDENTIALS_PATH = "/credentials";
	public static final String WORK_URL = "https://work.example";
	/**
	 * Inserted by getAsoCredentialsUrl between the host and the package name.
	 */
	private static final String ASO_PATH = "/app/aso";


	/**
	 * Return version code.
	 * @return Long version code
	 */
	public static long getVersionCode()
	{
		return 1345279L;
	}

	/**
	 * Returns the same bound as getMinSessionTimeout.
	 */
	public static int getMinTimeout()
	{
		return MIN_SESSION_TIMEOUT_MS;
	}

	public static int getMinSessionTimeout()
	{
		return MIN_SESSION_TIMEOUT_MS;
	}

	public static int getMinKeepAliveTimeout()
	{
		return MIN_KEEP_ALIVE_MS;
	}

	/**
	 * Returns the session upper bound, 600000 ms.
	 */
	public static int getDefaultRetryTimeout()
	{
		return MAX_SESSION_TIMEOUT_MS;
	}

	/**
	 * Always returns false; nothing in this class changes it.
	 */
	public static boolean isFeatureDisabled()
	{
		return false;
	}

	/**
	 * Clamps into 30000 to 600000 ms. For example, 5000 becomes 30000 and 900000 becomes 600000.
	 * Out-of-range values are silently adjusted, not rejected.
	 */
	public static void setSocketTimeout(int value)
	{
		// The max is taken first, then the min. This gives the right clamp as long as the lower
		// bound does not exceed the upper bound.
		socketTimeout = Math.min(Math.max(value, MIN_SESSION_TIMEOUT_MS), MAX_SESSION_TIMEOUT_MS);
	}

	/**
	 * Uses the same session bounds as setSocketTimeout, so a retry delay below 30 seconds cannot
	 * be stored.
	 */
	public static void setRetryDelay(int value)
	{
		retryDelay = Math.min(Math.max(value, MIN_SESSION_TIMEOUT_MS), MAX_SESSION_TIMEOUT_MS);
	}

	/**
	 * Clamps with the keep-alive bounds. For example, 10000 becomes 30000 and 700000 becomes
	 * 600000.
	 */
	public static void setKeepAliveTimeout(int value)
	{
		keepAliveTimeout = Math.min(Math.max(value, MIN_KEEP_ALIVE_MS), MAX_KEEP_ALIVE_MS);
	}

	/**
	 * Uses the keep-alive bounds, not the session bounds, so it shares its range with
	 * setKeepAliveTimeout.
	 */
	public static void setMaxTimeout(int value)
	{
		maxTimeoutValue = Math.min(Math.max(value, MIN_KEEP_ALIVE_MS), MAX_KEEP_ALIVE_MS);
	}

	/**
	 * Returns the last clamped value, or 30000 if no set call has been made.
	 */
	public static int getSocketTimeout()
	{
		return socketTimeout;
	}

	public static int getRetryDelay()
	{
		return retryDelay;
	}

	public static int getKeepAliveTimeout()
	{
		return keepAliveTimeout;
	}

	public static int getMaxTimeoutValue()
	{
		return maxTimeoutValue;
	}

	/**
	 * Parsing the host and port string is left to DefaultCustomization.createAddress. The list is
	 * sized for two but receives one entry, so the array returned has exactly one element.
	 */
	public static Endpoint[] getDefaultServers()
	{
		ArrayList<Endpoint> endpoints = new ArrayList<>(2);
		endpoints.add(DefaultCustomization.createAddress(DEFAULT_SERVER));
		return endpoints.toArray(new Endpoint[endpoints.size()]);
	}

	/**
	 * Returns null rather than an empty array when there is no alternate server, so callers must
	 * check for null. A non-null value is passed straight to the Endpoint constructor, not to
	 * createAddress.
	 */
	public static Endpoint[] getAltServers()
	{
		if (ALT_SERVER == null)
			return null;
		ArrayList<Endpoint> endpoints = new ArrayList<Endpoint>(2);
		endpoints.add(new Endpoint(ALT_SERVER));
		return endpoints.toArray(new Endpoint[endpoints.size()]);
	}

	/**
	 * With NULL_SERVER null, this always returns null.
	 */
	public static Endpoint getServerOverride()
	{
		if (NULL_SERVER != null)
			return new Endpoint(NULL_SERVER);
		return null;
	}

	public static void setAuthUrlOverride(String authUrlOverride)
	{
		AUTH_URL_OVERRIDE = authUrlOverride;
	}

	public static void setWebUrlBase(String webUrlBaseValue)
	{
		WEB_URL_BASE = webUrlBaseValue;
	}

	public static String getAuthUrlOverride()
	{
		return AUTH_URL_OVERRIDE;
	}

	public static String getWebUrlBaseValue()
	{
		return WEB_URL_BASE;
	}

	/**
	 * Adds the current time in milliseconds, so every call gives a distinct URL; for example, a
	 * clock value of 1000 yields CHECK_URL followed by "1000".
	 */
	public static String getCheckUrl()
	{
		return CHECK_URL + System.currentTimeMillis();
	}

	/**
	 * The URL ends with "name=", so the caller appends the search term; this method does no
	 * encoding.
	 */
	public static String getUserSearchUrl()
	{
		return USER_SEARCH_URL;
	}

	public static String getChannelSearchUrl()
	{
		return CHANNEL_SEARCH_URL;
	}

	/**
	 * A null or empty sid gives the bare INFO_URL, which ends with a slash. Otherwise the encoded
	 * sid follows that slash.
	 */
	public static String getInfoUrl(String sid)
	{
		if (!ImageUtils.isNullOrEmpty(sid))
			return INFO_URL + UrlEncoder.encode(sid);
		return INFO_URL;
	}

	/**
	 * Builds an optional query with email first, then phone. With both values, the result is
	 * INFO_ALL_URL followed by "?email=", the encoded email, "&phone=" and the encoded number.
	 * With only one value there is no "&". With neither, the result is INFO_ALL_URL with no "?".
	 */
	public static String getInfoAllUrl(String email, String msisdn)
	{
		String arguments = "";
		if (!ImageUtils.isNullOrEmpty(email))
			arguments = "email=" + UrlEncoder.encode(email);
		if (!ImageUtils.isNullOrEmpty(msisdn))
		{
			// The "&" is added only when an email part already exists, so a phone-only query
			// starts directly with "phone=".
			if (arguments.length() > 0)
				arguments += "&";
			arguments = StringConcatUtils.concat(arguments, "phone=").append(UrlEncoder.encode(msisdn)).toString();
		}
		if (arguments.length() > 0)
			return INFO_ALL_URL + "?" + arguments;
		return INFO_ALL_URL;
	}

	/**
	 * Joins the non-empty names with commas, skipping null and empty entries. For example, {"a",
	 * "", null, "b"} joins to "a,b". A null array, or one holding no usable names, gives the bare
	 * CHANNEL_NAMES_URL.
	 */
	public static String getChannelNamesUrl(String[] names)
	{
		StringBuilder l = new StringBuilder();
		if (names != null)
			for (String name:names)
			{
				if (!ImageUtils.isNullOrEmpty(name))
				{
					if (l.length() > 0)
						l.append(",");
					l.append(name);
				}
			}
		// The encoder is applied to the whole joined string, so the separating commas go through
		// UrlEncoder along with the names.
		if (!ImageUtils.isNullOrEmpty(l.toString()))
			return CHANNEL_NAMES_URL + UrlEncoder.encode(l.toString());
		return CHANNEL_NAMES_URL;
	}

	public static String getWebDomain()
	{
		return WEB_DOMAIN;
	}

	/**
	 * Unlike getInfoUrl, this does not check for a null or empty name before handing it to
	 * UrlEncoder.
	 */
	public static String getChannelNameSearchUrl(String name)
	{
		return CHANNEL_NAME_SEARCH_URL + UrlEncoder.encode(name);
	}

	/**
	 * The booleans print as "true" or "false"; for example, (true, false) gives
	 * "?ble=true&bt=false" after ANDROID_BUTTON_URL.
	 */
	public static String getAndroidButtonUrl(boolean onlyBluetooth, boolean bt)
	{
		return ANDROID_BUTTON_URL + "?ble=" + onlyBluetooth + "&bt=" + bt;
	}

	/**
	 * Follows getInfoUrl: a null or empty sid returns the base ending in "sid=", and anything else
	 * is encoded onto it.
	 */
	public static String getUserReverseUrl(String sid)
	{
		if (!ImageUtils.isNullOrEmpty(sid))
			return USER_REVERSE_URL + UrlEncoder.encode(sid);
		return USER_REVERSE_URL;
	}

	/**
	 * Returns the channels/k/ base, to which callers add the key themselves.
	 */
	public static String getChannelKeyBaseUrl()
	{
		return CHANNEL_KEY_URL;
	}

	/**
	 * Builds from CHANNEL_KEY_SEARCH_URL, the channel-names query with iskey=true, not from
	 * CHANNEL_KEY_URL. The id is encoded with no empty check.
	 */
	public static String getChannelKeyUrl(String channelId)
	{
		return CHANNEL_KEY_SEARCH_URL + UrlEncoder.encode(channelId);
	}

	/**
	* Get ToS url from configuration
	* @return Terms of Service URL
	*/
	public static String getTosUrl()
	{
		return TOS_URL;
	}

	/**
	 * Get share upload url from configuration
	 * @return Share upload URL
	 */
	public static String getShareUploadUrl(String shareId)
	{
		// Appends shareId without encoding, and Java string concatenation turns a null id into the
		// text "null".
		return SHARE_UPLOAD_URL + shareId;
	}

	public static String getShareMetaUrl()
	{
		return SHARE_META_URL;
	}

	/**
	 * Like getShareUploadUrl, appends the key without encoding.
	 */
	public static String getShareKeyUrl(String shareKey)
	{
		return SHARE_KEY_URL + shareKey;
	}

	/**
	 * @return Support article url
	 */
	public static String getSupportUrl()
	{
		return SUPPORT_ARTICLE_URL;
	}

	/**
	 * @return Abusive user report url
	 */
	public static String getAbusiveUserUrl()
	{
		return RETRY_LIMIT_LOW;
	}

	/**
	 * @return Abusive channel report url
	 */
	public static String getAbusiveChannelUrl()
	{
		return RETRY_LIMIT_UP;
	}

	/**
	 * Appends the credentials path to the url unless it already contains it
	 * @return Url ending with the credentials path, or null for a null url
	 */
	public static String appendCredentials(String url)
	{
		// append correct credentials path suffix
		if (url != null && !url.contains(CREDENTIALS_PATH))
			return url + (url.endsWith("/") ? "credentials" : CREDENTIALS_PATH);
		return url;
	}

	/**
	 * Get base URL
	 * @return Current base URL
	 */
	public static String getBaseUrl()
	{
		return BASE_URL;
	}

	public static String getApiHost()
	{
		return API_HOST;
	}

	public static String getAsoCredentialsUrl(String host, String packageName)
	{
		return "https://" + host + ASO_PATH + "/" + packageName + CREDENTIALS_PATH;
	}

	public static String getAsoPath()
	{
		return ASO_PATH;
	}
}
