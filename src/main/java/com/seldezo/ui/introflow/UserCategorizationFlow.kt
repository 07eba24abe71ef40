/*
 * Contract for a survey that collects a use type and then a use industry, exposes the current step
 * as LiveData, saves and restores survey list state through JSON, and submits the answers for an
 * account, keeping a pending retry when a submission fails.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData

import com.seldezo.accounts.Account
import com.seldezo.client.core.UserCategory

import org.json.JSONException
import org.json.JSONObject

interface UserCategorizationFlow {
    /**
     * Steps the survey moves through; setState moves the flow to one of them, and getState lets
     * callers observe it.
     */
    enum class FlowStep {
        CollectingUseType,
        CollectingUseIndustry,
        Done
    }

    fun getState(): LiveData<FlowStep>
    fun setUseType(useType: UseType?)
    fun setUseIndustry(useIndustry: UseIndustry?)
    fun setState(state: FlowStep)
    fun getUserCategory(): UserCategory?
    fun getUseIndustry(): UseIndustry?
    fun getUseType(): UseType?
    fun getCategoryMap(): Map<String, String?>

    @Throws(JSONException::class)
    fun readFromJson(json: JSONObject?)
    @Throws(JSONException::class)
    fun writeToJson(json: JSONObject)

    fun submit(account: Account)
    fun reset()
    fun hasPendingRetry(account: Account): Boolean
    fun retryPendingSubmission(account: Account)
}
