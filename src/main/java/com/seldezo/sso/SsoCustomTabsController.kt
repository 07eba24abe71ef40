package com.seldezo.sso

/**
 * Authentication and unauthentication are separate sessions, and one type's callbacks never reach
 * the other's events. SsoCustomTabsActivity calls the Loaded and Failure methods for the type
 * carried in its intent. The implementation decides when a session succeeds and must deliver
 * exactly one outcome to the events passed to authenticate or unauthenticate.
 */
interface SsoCustomTabsController {

    /**
     * Starts SSO (authentication) session.
     */
    fun authenticate(url: String, events: SsoAuthEvents)

    /**
     * Called by SsoCustomTabsActivity when the url has been loaded into a SsoCustomTabsActivity
     *
     * @param url The Url that was loaded for the SSO (authentication)
     */
    fun onAuthenticateLoaded(url: String)

    /**
     * Called when SSO (authentication) has succeeded.
     *
     * @param jsonToken The json token for SSO.
     */
    fun onAuthenticateSuccess(jsonToken: String)

    /**
     * Called by SsoCustomTabsActivity when SSO (authentication) failed.
     *
     * @param error     The reason of the failure.
     * @param errorInfo Optional additional information about the failure.
     */
    fun onAuthenticateFailure(error: SsoError, errorInfo: String? = null)

    /**
     * Cancels the pending SSO (authentication) session.
     */
    fun cancelAuthenticate()

    /**
     * Starts SSO (unauthentication) session.
     */
    fun unauthenticate(url: String, events: SsoAuthEvents)

    /**
     * Called by SsoCustomTabsActivity when the url has been loaded into a SsoCustomTabsActivity for unauthentication session.
     *
     * @param url The Url that was loaded for the SSO (unauthentication).
     */
    fun onUnauthenticateLoaded(url: String)

    /**
     * Called once unauthentication or sign out completes.
     */
    fun onUnauthenticateSuccess()

    /**
     * Called by SsoCustomTabsActivity when SSO (unauthentication) failed.
     *
     * @param error     The reason of the failure.
     * @param errorInfo Optional additional information about the failure.
     */
    fun onUnauthenticateFailure(error: SsoError, errorInfo: String? = null)
}
