package com.seldezo.ui

/**
 * Interface for managing the navigation state of the application.
 */
interface NavigationState {
    /**
     * Gets the currently active screen/tab in the navigation.
     * @return The currently selected [ContactsListBinder.ContactsTab].
     */
    fun getScreen(): ContactsListBinder.ContactsTab?
    
    /**
     * Sets the active screen/tab in the navigation.
     * @param value The [ContactsListBinder.ContactsTab] to set as active.
     */
    fun setScreen(value: ContactsListBinder.ContactsTab?)
    
    /**
     * Sets a boolean flag value for navigation purposes.
     * @param value The boolean value to set.
     */
    fun setFlag(value: Boolean?)
    
    /**
     * Sets the account ID for navigation context.
     * @param value The account ID as a string, or null.
     */
    fun setAccountId(value: String?)
    
    /**
     * Navigates to a specific location with all necessary parameters.
     * @param accountId The account ID to associate with this navigation.
     * @param primaryAdminPush Flag indicating a primary admin push.
     * @param targetScreen The screen/tab to navigate to.
     * @param variant Optional variant string.
     */
    fun navigateTo(accountId: String?, primaryAdminPush: Boolean, targetScreen: ContactsListBinder.ContactsTab, variant: String?)
    
    /**
     * Gets the current account ID from navigation state.
     * @return The account ID as a string, or null if not set.
     */
    fun getAccountId(): String?
    
    /**
     * Checks the navigation state against the given account ID.
     * @param accountId The account ID to check.
     */
    fun hasAccount(accountId: String): Boolean
    
    /**
     * Gets the boolean flag value from navigation state.
     * @return The boolean flag value, or null if not set.
     */
    fun getFlag(): Boolean?
    
    /**
     * Sets the variant string for navigation purposes.
     * @param value The variant string to set, or null.
     */
    fun setVariant(value: String?)
    
    /**
     * Clears the navigation state.
     */
    fun clear()
    
    /**
     * Checks if the navigation state is ready for use.
     */
    fun isReady(): Boolean
    
    /**
     * Gets the variant string from navigation state.
     * @return The variant string, or null if not set.
     */
    fun getVariant(): String?
}
