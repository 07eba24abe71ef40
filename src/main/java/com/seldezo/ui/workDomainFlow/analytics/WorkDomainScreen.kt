/*
 * Maps each work domain screen to the screen_name string sent with events. Several constants send
 * a different name, e.g. Company sends "SetCredentials".
 */
package com.seldezo.ui.workDomainFlow.analytics

enum class WorkDomainScreen(val value: String) {
    Email("EnterEmail"),
    Company("SetCredentials"),
    Network("TrialDetails"),
    Welcome("WelcomeScreen"),
    Upsell("SeldezoWorkPrompt"),
    ConsumerDetails("ConsumerDetails"),
    ConsumerSignup("ConsumerSignup"),
    SignupSurvey("SeldezoUsageSelection"),
    UpgradeTab("UpgradeTab"),
    ActiveTrialInviteRequired("ActiveTrialRequestInvite"),
    JoinTeamInviteRequired("JoinTeamRequestInvite")
}
