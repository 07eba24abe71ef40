/*
 * Contract for a subscription screen's state holder, which exposes read-only state flows and
 * one-shot event flows for the UI to collect. It also declares the commands the UI calls for plan,
 * option, user-count, purchase and support actions. The companion fixes the bounds for allowed
 * user counts.
 */
package com.seldezo.ui.contacts.ui

import android.app.Activity
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.ContactsEdition
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SubscriptionView {
	// Data flows
	val uiState: StateFlow<SubscriptionTiersTextData>
	/**
	 * Event streams, unlike the StateFlow members, carry no current value, so a collector sees
	 * only what is emitted after it subscribes.
	 */
	val purchaseEvents: Flow<IapSupportSheetState>
	val messages: Flow<String>
	val toastMessages: Flow<String>
	val openUrlEvents: Flow<String>
	
	fun dismissPrompt()
	fun openSupport(supportCategory: IapSupportFormCategory?, source: SupportSource)
	fun requestSupport(supportCategory: IapSupportFormCategory, source: SupportSource)
	fun selectPlanType(plan: ContactsEdition)
	
	fun logAnalyticsSource(source: SupportSource)
	fun setExpanded(expanded: Boolean)
	fun startPurchase(activity: Activity): Boolean
	
	fun selectId(productId: Long)
	val durationMillis: Long
	val planType: ContactsEdition
	val planTypeFlow: StateFlow<ContactsEdition>
	val subscriptionDetails: StateFlow<ClickifyData?>
	fun selectOption(index: Int)
	
	// User count operations
	val userCount: StateFlow<Int>
	fun getUserCountOptions(): StateFlow<List<Int>>
	
	fun onActivityResume()
	val isExpanded: StateFlow<Boolean>
	val ownerState: StateFlow<SubscriptionOwnerState>
	
	// Constants
	companion object {
		const val PAID_SUPPORT_EMAIL: String = "paidsupport@support.example"
		const val MAX_USER_COUNT: Int = 50
		const val MIN_USER_COUNT: Int = 3
		// Inclusive on both ends, so the list holds every count from 3 to 50, which is 48 entries
		// in ascending order.
		val userCountRange: List<Int> = IntRange(MIN_USER_COUNT, MAX_USER_COUNT).toList()
	}
}
