/*
 * Holds a server customization parsed from a JSON config and turns its fields into URLs and
 * endpoints for the rest of the client. The JSON can be passed to the constructor or downloaded by
 * fetch. Both paths go through loadFromJson, which fills webUrl, addresses, network,
 * useAuthTokens, realm, hostedDomain and logins, and the URL builders and endpoint getters only
 * read those fields. fetch reports either the re-serialized config text or an error status to its
 * callback. getAddresses, getProfilesServer and getLoginServers let ClientConfig values win while
 * ClientConfig.isFeatureDisabled() is true.
 */
package com.seldezo.platform;

import com.seldezo.admin.ServerHosts;
import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.UrlEncoder;
import com.seldezo.util.UrlUtil;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.StringHelper;

import java.net.URL;
import java.util.Locale;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The addresses and serverHost fields read below are not declared here and come from the
 * superclass chain; loadFromJson assigns addresses.
 */
public class OemConfig extends DefaultCustomization {
    private static final String CONFIG_FILE_NAME = "servers.config";
    private static final String SUPPORT_URL = "https://support.vendorpro.example/";
    private static final String DEFAULT_LOGIN_HOST = "profiles.legacyvendor.example";
    private static final String NETWORK_PLACEHOLDER = "{network}";
    private static final String PURCHASES_URL_TEMPLATE = "https://{network}/api/purchases";
    private static final String SIGNIN_URL_TEMPLATE = "https://{network}/api/signins/console?first=true";
    /**
     * getLoginPorts returns this array itself, so a caller that writes into it changes the ports
     * every later caller sees.
     */
    private static final int[] DEFAULT_PORTS = new int[] { 28225, 443, 110, 1080 };
    /**
     * Port given to login and address endpoints that lack a valid port when the config is not
     * hosted; hosted configs use 443 instead.
     */
    private static final int DEFAULT_SECURE_PORT = 8443;

    private static final String KEY_WEB = "web";
    private static final String KEY_SUPERNODES = "supernodes";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_USE_AUTH_TOKENS = "use_auth_tokens";
    private static final String KEY_REALM = "realm";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_LOGINS = "logins";
    private static final String KEY_LOGIN = "login";

    /**
     * Fixed at construction and reported by isCached; fetch never changes it.
     */
    private final boolean builtIn;
    /**
     * Starts as "", so hasNetwork is false and replaceNetwork returns null until a config with a
     * non-empty network is loaded.
     */
    private String network = "";
    private boolean hostedDomain;
    private String webUrl = "";
    private boolean useAuthTokens;
    /**
     * Null when the JSON has no realm key and its domain is not in HOSTED_DOMAINS; domainName
     * returns it unchanged, null included.
     */
    private String realm;
    /**
     * Stays null until a config yields logins; getLoginServers hands out a copy of the array.
     */
    private Endpoint[] logins;

    public static String getConfigDownloadUrl(String serverUrl) {
        if (StringUtils.isNullOrEmpty(serverUrl)) {
            return null;
        }
        return serverUrl + "download/android-servers.config";
    }

    @Override
    public boolean isCached() {
        return builtIn;
    }

    @Override
    public boolean isWork() {
        return true;
    }

    @Override
    public String domainName() {
        return realm;
    }

    @Override
    public boolean isUseAuthTokens() {
        return useAuthTokens;
    }

    @Override
    public String getNetworkName() {
        return network;
    }

    @Override
    public String getMainUrl() {
        return webUrl;
    }

    @Override
    public String getNetworkUrl() {
        return webUrl;
    }

    @Override
    public String getForgotPasswordUrl() {
        return webUrl + "?forgot_password=1";
    }

    @Override
    public String getServerName() {
        return StringHelper.extractHost(webUrl);
    }

    /**
     * Null whenever no network is set, because replaceNetwork returns null then.
     */
    public String getPurchasesUrl() {
        return replaceNetwork(PURCHASES_URL_TEMPLATE);
    }

    @Override
    public String getSupportUrl() {
        return SUPPORT_URL;
    }

    /**
     * For a hosted config whose web URL is a work host, the URL is first moved onto the
     * "<network>.<work host>" host; in both branches normalizeUrl supplies the trailing slash
     * before "user/invite".
     */
    public String getInviteUrl(String country, String language) {
        if (hostedDomain && ServerHosts.isWorkHost(webUrl)) {
            String url = UrlUtil.rebaseUrl(webUrl, StringConcatUtils.concat(network, ".").append(ServerHosts.getWorkHost()).toString());
            return normalizeUrl(url) + "user/invite";
        }
        return normalizeUrl(webUrl) + "user/invite";
    }

    /**
     * Always rebases onto "<network>.<work host>". The code is URL-encoded, the language is
     * appended as given, and ts is getLocalTime() divided by 1000.
     */
    public String getInviteAcceptUrl(String code, String language) {
        String url = UrlUtil.rebaseUrl(webUrl, StringConcatUtils.concat(network, ".").append(ServerHosts.getWorkHost()).toString());
        url = normalizeUrl(url);
        return StringConcatUtils.concat(url, "api/invites/")
            .append(UrlEncoder.encode(code))
            .append("?language=")
            .append(language)
            .append("&ts=")
            .append(ServerClock.getLocalTime() / 1000).toString();
    }

    @Override
    public String getBluetoothLeDevicesUrl() {
        return buildUrl("https://content.vendor.example", "/bluetoothle/list");
    }

    @Override
    public String getImageUrl(String lang) {
        return buildUrl("https://content.vendor.example", "/consumerupsell/" + lang);
    }

    @Override
    public String buildUrl(String language, String deviceName, int theme) {
        // deviceName and theme are appended after the query that buildUrlWithLang produces,
        // without encoding.
        return buildUrlWithLang("https://content.vendor.example", "/consumerupsell/content.json", language)
            + "&deviceName=" + deviceName + "&theme=" + theme;
    }

    @Override
    public String adminLoginStatusUrl() {
        String timestamp = String.valueOf(ServerClock.getLocalTime() / 1000L);
        // The sign-in template already carries a "?first=true" query, which is why the timestamp
        // is joined with "&".
        String url = replaceNetwork(SIGNIN_URL_TEMPLATE);
        if (url == null) return null;
        return url + "&ts=" + timestamp;
    }

    @Override
    public int getMinPasswordLength() {
        return (Integer) ServiceLocator.getConfig().getIntSetting2().getValue();
    }

    @Override
    public boolean hasNetwork() {
        return !StringUtils.isNullOrEmpty(network);
    }

    @Override
    public String normalizeName(String parts) {
        // Joins the fixed prefix, the network, a colon and the argument: network "acme" and parts
        // "bob" give the prefix followed by "acme:bob".
        return StringConcatUtils.concat("@vendorpro:", network).append(':').append(parts).toString();
    }

    private String replaceNetwork(String template) {
        String network = getNetworkName();
        String fullNetwork = StringConcatUtils.concat(network, ".").append(ServerHosts.getWorkHost()).toString();
        if (StringUtils.isNullOrEmpty(network)) {
            return null;
        }
        return template.replace(NETWORK_PLACEHOLDER, fullNetwork);
    }

    @Override
    public int[] getLoginPorts() {
        return DEFAULT_PORTS;
    }

    @Override
    public boolean hidesDomain() {
        return hostedDomain;
    }

    public boolean hasNoRealm() {
        return StringUtils.isNullOrEmpty(realm);
    }

    @Override
    public void fetch(String configUrl, LoginServerConnector connector, CustomizationFetchCallback callback) {
        if (StringUtils.isNullOrEmpty(configUrl)) {
            notifyFetchStatus(callback, CustomizationFetchCallback.FetchStatus.ERROR_VALIDATION);
            return;
        }
        hostedDomain = isCustomDomainUrl(configUrl);
        fetchConfigFrom(configUrl, callback, true, connector);
    }

    private void fetchConfigFrom(final String url, final CustomizationFetchCallback callback, final boolean secure, final LoginServerConnector connector) {
        // onFetchFailed only logs and returns false, so any parse failure or HTTP error ends in
        // ERROR_NETWORK. A parse failure is logged with response code -1.
        startDownload(url, new NoOpHttpClientListener() {
            @Override
            public void onResponse(HttpClient httpClient, byte[][] data) {
                boolean parsed = parseConfig(url, callback, data);
                if (!parsed) {
                    if (!onFetchFailed(url, callback, -1, "invalid data", secure, connector)) {
                        notifyFetchStatus(callback, CustomizationFetchCallback.FetchStatus.ERROR_NETWORK);
                    }
                }
            }

            @Override
            public void onError(HttpClient httpClient, int responseCode, String error, byte[][] data) {
                boolean failed = onFetchFailed(url, callback, responseCode, error, secure, connector);
                if (!failed) {
                    notifyFetchStatus(callback, CustomizationFetchCallback.FetchStatus.ERROR_NETWORK);
                }
            }
        });
    }

    /**
     * Bytes are decoded as UTF-8 chunks. The callback gets json.toString(), not the raw download,
     * so it receives text that parseJson and the constructor can read again.
     */
    private boolean parseConfig(String url, CustomizationFetchCallback callback, byte[][] data) {
        LogHelper.logInfo("(OEM) Downloaded config from " + url);
        JSONObject json = parseJson(StringUtils.decodeUtf8Chunks(data));
        if (json == null) return false;
        String configJson = json.toString();
        if (StringUtils.isNullOrEmpty(configJson)) {
            LogHelper.logError("(OEM) Config is empty");
            return false;
        }
        // loadFromJson writes the fields before it knows the result, so a config that fails
        // validation still leaves its partial values in this object.
        boolean success = loadFromJson(json);
        if (!success) {
            LogHelper.logError("(OEM) Failed to load the config");
            return false;
        }
        LogHelper.logInfo("(OEM) Loaded config");
        notifyConfigLoaded(callback, configJson);
        return true;
    }

    private boolean onFetchFailed(String url, CustomizationFetchCallback callback, int responseCode, String error, boolean secure, final LoginServerConnector connector) {
        LogHelper.logError("(OEM) Failed to download config from " + url + " (" + responseCode + "; " + error + ")");
        return false;
    }

    /**
     * Succeeds only with a non-empty network and at least one parsed login source. For example,
     * {"network":"acme","login":"h"} passes, and the single login gets port 8443 unless the config
     * is hosted.
     */
    private boolean loadFromJson(JSONObject json) {
        if (json == null) return false;
        // normalizeUrl returns null for a missing or blank web value.
        webUrl = ImageUtils.nullToEmpty(normalizeUrl(json.optString(KEY_WEB)));
        addresses = JsonUtils.getItemArray(json, KEY_SUPERNODES);
        network = json.optString(KEY_NETWORK);
        useAuthTokens = json.optBoolean(KEY_USE_AUTH_TOKENS);
        // An absent key leaves realm null, which is what allows the hosted-domain branch below; a
        // present key, even an empty one, skips it.
        realm = json.has(KEY_REALM) ? json.optString(KEY_REALM) : null;
        String domain = json.optString(KEY_DOMAIN);
        // With no "realm" key and a "domain" found case-insensitively in HOSTED_DOMAINS, realm
        // becomes "" and the config counts as hosted. Otherwise hostedDomain comes from
        // SeldezoTrustManager.isSeldezoHost(realm), replacing the value fetchConfig took from the URL.
        if (realm == null && CollectionUtils.indexOfIgnoreCase(Customization.HOSTED_DOMAINS, domain) > -1) {
            realm = "";
            hostedDomain = true;
        } else {
            hostedDomain = SeldezoTrustManager.isSeldezoHost(realm);
        }
        // Uses the hostedDomain just computed, so default login ports follow the JSON rather than
        // the fetch URL.
        logins = parseLogins(json, hostedDomain);
        return !StringUtils.isNullOrEmpty(network) && logins != null;
    }

    private static void startDownload(String url, HttpClientListener listener) {
        // Each download builds its own client with a 30-second timeout; the result arrives only
        // through the listener.
        HttpClientImpl client = new HttpClientImpl();
        client.setTimeout(30 * 1000);
        client.setListener(listener);
        LogHelper.logInfo("(OEM) Downloading config " + url);
        client.startGet(url, DeviceInfo.getUserAgent(), true, true, null);
    }

    /**
     * Returns null instead of throwing for empty or malformed text, so the constructor and
     * parseConfig both treat it as a failed load.
     */
    private static JSONObject parseJson(String jsonRaw) {
        if (StringUtils.isNullOrEmpty(jsonRaw)) return null;
        try {
            return new JSONObject(jsonRaw);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Prefers the "logins" array. Without it, a single "login" string is used, but only if it has
     * a host. Endpoints without a valid port are changed in place to 443 when hosted, otherwise to
     * DEFAULT_SECURE_PORT.
     */
    private static Endpoint[] parseLogins(JSONObject json, boolean hostedDomain) {
        Endpoint[] results = JsonUtils.getItemArray(json, KEY_LOGINS);
        if (results == null) {
            String singleLogin = json.optString(KEY_LOGIN);
            if (singleLogin.length() > 0) {
                Endpoint endpoint = new Endpoint(singleLogin);
                if (endpoint.hasHost()) {
                    results = new Endpoint[] { endpoint };
                }
            }
        }
        if (results != null) {
            for (Endpoint r : results) {
                if (!r.hasValidPort()) {
                    r.setPort(hostedDomain ? 443 : DEFAULT_SECURE_PORT);
                }
            }
        }
        return results;
    }

    @Override
    public Endpoint[] getAddresses() {
        if (ClientConfig.isFeatureDisabled()) {
            Endpoint[] overrides = ClientConfig.getAltServers();
            if (overrides != null) {
                return overrides;
            }
        }
        return addresses;
    }

    @Override
    public Endpoint withDefaultPort(Endpoint address) {
        if (address.hasValidPort()) {
            return address;
        }
        Endpoint endpoint = new Endpoint(address);
        endpoint.setPort(hostedDomain ? 443 : DEFAULT_SECURE_PORT);
        return endpoint;
    }

    @Override
    public Endpoint getProfilesServer() {
        Endpoint result = null;
        if (ClientConfig.isFeatureDisabled()) {
            result = ClientConfig.getServerOverride();
        }
        if (result == null) {
            String host = serverHost;
            if (StringUtils.isNullOrEmpty(host)) {
                host = DEFAULT_LOGIN_HOST;
            }
            result = new Endpoint(host);
        }
        if (!result.hasValidPort()) {
            result.setPort(443);
        }
        return result;
    }

    @Override
    public Endpoint[] getLoginServers() {
        if (ClientConfig.isFeatureDisabled()) {
            return ClientConfig.getDefaultServers();
        }
        Endpoint[] l = logins;
        return l != null ? l.clone() : null;
    }

    /**
     * Parsing runs before builtIn is assigned, and a failed load does not throw; the object keeps
     * default or partial values. The outcome is logged only for built-in configs.
     */
    public OemConfig(String configJson, boolean builtIn) {
        boolean result = loadFromJson(parseJson(configJson));
        this.builtIn = builtIn;
        if (builtIn) {
            if (result) {
                LogHelper.logInfo("(OEM) Loaded built-in config");
            } else {
                LogHelper.logInfo("(OEM) Failed to load a built-in config");
            }
        }
    }

    public static boolean isCustomDomainUrl(String url) {
        if (url == null) return false;
        url = url.trim();
        try {
            URL parsedUrl = url.contains("://") ? new URL(url) : new URL("http://" + url);
            if (parsedUrl.getHost() == null) return false;
            String host = parsedUrl.getHost().toLowerCase(Locale.ROOT);
            for (String domain : Customization.HOSTED_DOMAINS) {
                String d = domain.toLowerCase(Locale.ROOT);
                if (host.equals(d) || host.endsWith("." + d)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static String normalizeUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) return null;
        url = url.trim();
        if (Customization.isNetworkName(url)) {
            url += ".vendorpro.example";
        }
        url = StringHelper.bracketIpv6Host(url);
        if (url == null) return null;
        boolean containsScheme = url.contains("://");
        try {
            URL parsedUrl = new URL(containsScheme ? url : "http://" + url);
            if (!containsScheme) {
                String host = parsedUrl.getHost();
                if (StringUtils.isNullOrEmpty(host)) return null;
                String protocol = new InetAddressValidator().isValid(StringHelper.stripBrackets(host))
                        ? "http"
                        : "https";
                // Rebuilding keeps the port and path; getPort() is -1 when none was given, which
                // leaves the port out of the result.
                parsedUrl = new URL(protocol, host, parsedUrl.getPort(), parsedUrl.getFile());
            }
            url = parsedUrl.toString();
            if (!url.endsWith("/")) {
                url += "/";
            }
            return url;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
