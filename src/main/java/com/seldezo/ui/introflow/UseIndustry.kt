/*
 * Industries a user can pick in the survey, each with the lowercase string that submit sends as
 * the industry value.
 */
package com.seldezo.ui.introflow

enum class UseIndustry(val value: String) {
    Construction("construction"),
    Education("education"),
    EmergencyResponder("emergency_responder"),
    Healthcare("healthcare"),
    Hospitality("hospitality"),
    Manufacturing("manufacturing"),
    NonProfit("non_profit_community"),
    Retail("retail"),
    Security("security"),
    Transportation("transportation"),
    /**
     * Shares "friends_family" with UseType.FriendNFamily, and Other shares "other", so the string
     * alone does not tell which enum it came from.
     */
    TalkWithFriendsAndFamily("friends_family"),
    MeetNewPeople("meet_people"),
    StayInformedOnPublicSafetyIssues("public_safety"),
    CommunityOrPersonalProjects("community_or_personal"),
    Other("other"),
}
