/*
 * Keeps survey answers in memory: the chosen useType and useIndustry, a category either loaded
 * from login JSON or set after a parsed server response, and the survey list timestamp.
 * readFromJson loads the first item of the list whose id matches SURVEY_LIST_ID, and writeToJson
 * writes back only that id and the timestamp. submit and retryPendingSubmission both send values
 * through NetworkUserCategorizationAdd. Success removes the retry key from the account settings
 * and sets category, while failure saves the values as JSON under that key for a later retry.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.MutableLiveData

import com.seldezo.accounts.Account
import com.seldezo.client.core.NetworkUserCategorizationAdd
import com.seldezo.client.core.UserCategory
import com.seldezo.core.ServiceLocator
import com.seldezo.json.JsonLibraryFacade

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserCategorizationSurvey @Inject constructor(
) : UserCategorizationFlow {
    private var category: UserCategory? = null
    private var useType: UseType? = null
    private var useIndustry: UseIndustry? = null
    private var listTimestamp = 0L
    /**
     * Starts at CollectingUseType, the step that reset() returns to.
     */
    private val state = MutableLiveData<UserCategorizationFlow.FlowStep>(UserCategorizationFlow.FlowStep.CollectingUseType)

    init {
        ServiceLocator.logger.info("$LOG_PREFIX Init")
    }

    @Throws(JSONException::class)
    override fun readFromJson(json: JSONObject?) {
        // A null json or a missing "lists" array changes nothing. Ids match ignoring case, and
        // each match is loaded in turn, so the last match with items wins. An element that is not
        // an object makes getJSONObject throw.
        json?.optJSONArray("lists")?.also { listsArray ->
            for (i in 0 until listsArray.length()) {
                val listObj = listsArray.getJSONObject(i)
                if (listObj?.optString("id")?.equals(SURVEY_LIST_ID, true) == true) {
                    val listItems = listObj.toString()
                    loadCategorizationList(listItems)
                }
            }
        }
    }

    override fun submit(account: Account) {
        val useTypeValue = useType?.value
        val useIndustryValue = useIndustry?.value
        sendCategorization(account, useTypeValue, useIndustryValue)
    }

    /**
     * Leaves category, listTimestamp and any stored retry untouched.
     */
    override fun reset() {
        setState(UserCategorizationFlow.FlowStep.CollectingUseType)
        setUseType(null)
        setUseIndustry(null)
    }

    override fun getUserCategory() = category
    override fun getUseIndustry() = useIndustry
    override fun getUseType() = useType
    override fun getState(): MutableLiveData<UserCategorizationFlow.FlowStep> = state

    override fun getCategoryMap(): Map<String, String?> {
        return mapOf(
            PRIMARY_USE_CASE_KEY to category?.use_type,
            SECONDARY_USE_CASE_KEY to category?.use_industry
        )
    }

    private fun sendCategorization(account: Account, useTypeValue: String?, useIndustryValue: String?) {
        NetworkUserCategorizationAdd(
            ServiceLocator.networkCoreEnvironment,
            useTypeValue, useIndustryValue,
            { _, _, json -> onCategorizationAdded(account, useTypeValue, useIndustryValue, json) }, { saveRetry(useTypeValue, useIndustryValue, account) }
        ).start(null)
    }

    /**
     * A missing, null or empty stored string all count as no pending retry.
     */
    override fun hasPendingRetry(account: Account): Boolean {
        val survey = account.settings?.getStringValue(RETRY_PREF_KEY, null)
        return !survey.isNullOrEmpty()
    }

    override fun retryPendingSubmission(account: Account) {
        val survey = account.settings?.getStringValue(RETRY_PREF_KEY, null) ?: return
        if (survey.isEmpty()) {
            return
        }
        // If parsing yields null, both values are sent as null; the stored retry is cleared only
        // by a later success.
        val category = JsonLibraryFacade.fromJson(survey, UserCategory::class.java)
        sendCategorization(account, category?.use_type, category?.use_industry)
    }

    override fun setUseType(useType: UseType?) {
        this.useType = useType
    }

    override fun setUseIndustry(useIndustry: UseIndustry?) {
        this.useIndustry = useIndustry
    }

    @Throws(JSONException::class)
    override fun writeToJson(json: JSONObject) {
        json.put("lists", JSONArray().also { lists ->
            val listEntry = JSONObject()
            listEntry.put("id", SURVEY_LIST_ID)
            listEntry.put("ts", listTimestamp)
            lists.put(listEntry)
        })
    }

    override fun setState(state: UserCategorizationFlow.FlowStep) {
        // postValue applies the step later on the main thread, so reading getState().value right
        // after may still give the old step.
        getState().postValue(state)
    }

    private fun onCategorizationAdded(account: Account, useTypeValue: String?, useIndustryValue: String?, json: String) {
        // Any non-null parsed result counts as success; its fields are not checked.
        val result: UserCategorizationAddResult? = JsonLibraryFacade.fromJson(json, UserCategorizationAddResult::class.java)
        if (result != null) {
            account.settings.removeKey(RETRY_PREF_KEY)
            category = UserCategory(useTypeValue, useIndustryValue)
        }
    }

    // Keeps the failed submission so that it can be retried later
    private fun saveRetry(useTypeValue: String?, useIndustryValue: String?, account: Account) {
        // Overwrites any earlier stored retry, so only the latest failed submission is kept.
        val category = UserCategory(useTypeValue, useIndustryValue)
        val survey = JsonLibraryFacade.toJson(category, UserCategory::class.java)
        account.settings?.setStringValue(RETRY_PREF_KEY, survey)
    }

    private fun loadCategorizationList(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        val l = ServiceLocator.logger
        l.info("$LOG_PREFIX  Add list from login $json")
        var list: SeldezoList? = null
        // Only JSONException is caught; in that case list stays null and nothing below changes.
        try {
            list = JsonLibraryFacade.fromJson(json, SeldezoList::class.java)
        } catch (ex: JSONException) {
            l.logError("$LOG_PREFIX Could not parse list", ex)
        }
        // An empty or missing item list leaves both fields as they were, and a missing ts becomes
        // 0.
        val i = list?.items?.size ?: 0
        if (i > 0) {
            listTimestamp = list?.ts ?: 0
            category = list?.items?.first()?.data
        }
    }

    companion object {
        private const val LOG_PREFIX = "(USERCATEGORIZATION)"
        private const val SURVEY_LIST_ID = "use_case_survey_2023q1"
        private const val RETRY_PREF_KEY = "user_categorization_survey_retry"
        private const val PRIMARY_USE_CASE_KEY = "primary_use_case"
        private const val SECONDARY_USE_CASE_KEY = "secondary_use_case"
    }
}
