/*
 * Carries the company, admin and network details entered for a trial signup.
 */
package com.seldezo.ui.workDomainFlow.model

/**
 * Only consumerUserName and timestamp may be null, and both default to null.
 */
data class TrialData(
    val companyName: String,
    val adminName: String,
    val adminEmail: String,
    val password: String,
    val phoneNumber: String,
    val networkName: String,
    val industry: String,
    val companySize: String,
    val consumerUserName: String? = null,
    val timestamp: Long? = null
)
