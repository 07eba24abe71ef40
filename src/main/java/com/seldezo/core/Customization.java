package com.seldezo.core;

import com.seldezo.admin.ServerHosts;
import com.seldezo.network.LoginServerConnector;

import java.net.URL;

/**
 * A brand or network configuration: the network it binds, its web pages and the rules it sets.
 * Every member has the answer of an unbranded app, so an implementation overrides only what its
 * configuration sets.
 */
public interface Customization {

    /**
     * Domains whose networks are hosted by the service. A network on one of them is named without
     * its domain.
     */
    String[] HOSTED_DOMAINS = { "vendorpro.example", "teamhost.example", "teamnet.example", "work.vendor.example" };

    /**
     * A bare network name: letters, digits, '-' and '_', with no dot, port or path.
     */
    static boolean isNetworkName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-' && c != '_') {
                return false;
            }
        }
        return true;
    }

    /**
     * A host that is only a network name, which stands for that network on the work domain.
     */
    static boolean isWorkDomain(String host) {
        return isNetworkName(host);
    }

    /**
     * A network name, or a URL (with or without its scheme) that has a host.
     */
    static boolean isValidNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String value = url.trim();
        if (isNetworkName(value)) {
            return true;
        }
        try {
            String host = new URL(value.contains("://") ? value : "https://" + value).getHost();
            return host != null && !host.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The base URL of a network, ending in '/': a bare network name is placed on the work host.
     * Null when the value can't be read as a network.
     */
    private static String getNetworkBaseUrl(String networkUrl) {
        if (!isValidNetworkUrl(networkUrl)) {
            return null;
        }
        String value = networkUrl.trim();
        if (isNetworkName(value)) {
            value = value + "." + ServerHosts.getWorkHost();
        }
        if (!value.contains("://")) {
            value = "https://" + value;
        }
        return value.endsWith("/") ? value : value + "/";
    }

    /**
     * Where the network's single sign-on starts; null without a valid network.
     */
    static String getSsoUrlFor(String networkUrl) {
        String base = getNetworkBaseUrl(networkUrl);
        return base == null ? null : base + "api/sso/login";
    }

    /**
     * Where the network's single sign-on session ends; null without a valid network.
     */
    static String getSloUrlFor(String networkUrl) {
        String base = getNetworkBaseUrl(networkUrl);
        return base == null ? null : base + "api/sso/logout";
    }

    /**
     * The work sign-up check: with a company name, whether a network of that name can be made;
     * without one, whether an admin e-mail already has a network.
     */
    static String checkUrl(String companyName) {
        String url = "https://" + ServerHosts.getWorkHost() + "/api/signup/check";
        if (companyName == null || companyName.isEmpty()) {
            return url;
        }
        return url + "?name=" + com.seldezo.util.UrlEncoder.encode(companyName);
    }

    /**
     * Tells whether an e-mail address belongs to a business domain.
     */
    static String emailCheckUrl() {
        return "https://" + ServerHosts.getWorkHost() + "/api/signup/email";
    }

    /**
     * Starts a work trial for the network named.
     */
    static String trialUrl(String networkName) {
        return "https://" + ServerHosts.getWorkHost() + "/api/signup/trial?network="
                + com.seldezo.util.UrlEncoder.encode(networkName);
    }

    /**
     * A customization is on when it binds a network.
     */
    default boolean isEnabled() {
        return hasNetwork();
    }

    /**
     * Usable for signing in: it binds a network and names servers.
     */
    default boolean isValid() {
        return hasNetwork() && !isEmpty();
    }

    default boolean isLoaded() {
        return isValid();
    }

    /**
     * Names no login server.
     */
    default boolean isEmpty() {
        Endpoint[] servers = getLoginServers();
        return servers == null || servers.length == 0;
    }

    default Endpoint[] getLoginServers() {
        return null;
    }

    /**
     * The supernodes the customization names.
     */
    default Endpoint[] getAddresses() {
        return null;
    }

    /**
     * The ports each supernode is tried on.
     */
    default int[] getLoginPorts() {
        return null;
    }

    default Endpoint getProfilesServer() {
        return null;
    }

    /**
     * Read from the configuration kept on the device rather than downloaded.
     */
    default boolean isCached() {
        return false;
    }

    default boolean isExpired() {
        return false;
    }

    default boolean hasOverrides() {
        return false;
    }

    /**
     * Connections made under this customization are encrypted when it names the (TLS) server they
     * go to.
     */
    default boolean isEncrypted() {
        return hasServerName();
    }

    /**
     * The setting defaults that come with this customization: the app's own, unless a
     * customization brings its own.
     */
    default com.seldezo.config.DefaultValues getDefaults() {
        return ServiceLocator.getConfiguration().getDefaultValues();
    }

    default boolean hasNetwork() {
        return false;
    }

    default String getNetworkName() {
        return null;
    }

    default String getNetworkUrl() {
        return null;
    }

    default String getMainUrl() {
        return null;
    }

    default String getServerName() {
        return null;
    }

    default boolean hasServerName() {
        String name = getServerName();
        return name != null && !name.isEmpty();
    }

    default boolean isUseAuthTokens() {
        return false;
    }

    /**
     * The domain shown after the network name, as in "acme@corp.example".
     */
    default String domainName() {
        return null;
    }

    /**
     * Networks on a hosted domain are shown without the domain.
     */
    default boolean hidesDomain() {
        return false;
    }

    default boolean isWork() {
        return false;
    }

    default String getDisplayName() {
        return null;
    }

    default String getForgotPasswordUrl() {
        return null;
    }

    default String getSupportUrl() {
        return null;
    }

    default String getPrivacyUrl() {
        return null;
    }

    default String getTermsUrl() {
        return null;
    }

    default String getReportUrl() {
        return null;
    }

    default String getUpdateUrl() {
        return null;
    }

    /**
     * Where an admin's console sign-in is checked; null when the customization has no console.
     */
    default String adminLoginStatusUrl() {
        return null;
    }

    default int getMinPasswordLength() {
        return 4;
    }

    /**
     * The user id as the customization's network knows it.
     */
    default String normalizeName(String name) {
        return name;
    }

    /**
     * The address of an image of the upsell content.
     */
    default String getImageUrl(String image) {
        return null;
    }

    /**
     * The address of the upsell content for a language, device and theme.
     */
    default String buildUrl(String language, String deviceName, int theme) {
        return null;
    }

    default String getCompanyId() {
        return null;
    }

    /**
     * The in-app purchase settings of the network, as JSON; null when it sets none.
     */
    default String getSettingsJson() {
        return null;
    }

    default String getProductName() {
        return com.seldezo.util.DeviceInfo.getProductName();
    }

    default String getProductId() {
        return ServiceLocator.getContext().getPackageName();
    }

    /**
     * Where the list of supported Bluetooth LE devices is fetched from; null when the network sets none.
     */
    default String getBluetoothLeDevicesUrl() {
        return null;
    }

    default boolean autoEnableTokenAccounts() {
        return false;
    }

    /**
     * Downloads the configuration at url; this one has nothing to download, so the callback, if
     * any, hears that the request can't be used.
     */
    default void fetch(String url, LoginServerConnector connector, CustomizationFetchCallback callback) {
        if (callback != null) {
            callback.onFailure(CustomizationFetchCallback.FetchStatus.ERROR_VALIDATION);
        }
    }

    default boolean isDeleteAccountDisabled() {
        return false;
    }
}
