/*
 * Tags the user with keyword experiments by checking every keyword group against two sources: the
 * user's own name, email and address, and the channel contacts the user belongs to or runs. Each
 * keyword is a regular expression for the profile check but goes unchanged to the contact search.
 * The scan stops once both sources have matched. The result is one masked, comma-joined property,
 * or a null value when nothing matched.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.MaskedValue
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.Profile
import com.seldezo.platform.ImageUtils
import java.util.regex.Pattern

/**
 * Inputs are fixed at construction; each getUserProperties call scans again with them, so contact
 * results reflect the list at call time.
 */
class ExperimentsPropertySupplier(private val username: String, private val profile: Profile?, private val contactList: ContactList) : UserPropertiesSupplier {
    override fun getUserProperties(): Map<String, Any?> {
        var checkUsernameAndProfile = false
        var checkContacts = false
        // Both checks run for every keyword, even after one flag is already set, until both are
        // true; with no match the loop walks all groups.
        outer@ for (array in allKeywordGroups) {
            for (keyword in array) {
                if(matchesContact(contactList, keyword, username)) {
                    checkContacts = true
                }

                if (matchesProfile(profile, username, keyword)) {
                    checkUsernameAndProfile = true
                }

                // For example, username "hotelchef" matches "hotel" in the first group; if a
                // channel search also hits there, the loop ends without reading the other groups.
                if(checkUsernameAndProfile && checkContacts)
                    break@outer
            }
        }

        // The order is fixed, username_keywords before admin_keywords, so a match on both gives
        // "username_keywords, admin_keywords" with joinToString's default separator.
        val experiments: MutableList<String> = ArrayList()
        if (checkUsernameAndProfile) experiments.add(USERNAME_KEYWORDS_KEY)
        if (checkContacts) experiments.add(ADMIN_KEYWORDS_KEY)
        if (experiments.isNotEmpty()) {
            // MaskedValue wraps the joined string with the same first argument the other suppliers
            // here use.
            return mapOf(EXPERIMENTS_KEY to MaskedValue(2, experiments.joinToString()))
        }
        // When neither source matched, the key is kept with a null value.
        return mapOf(EXPERIMENTS_KEY to null)
    }

    /**
     * True only when a search hit is a ChannelContact2 that has the user as a member, owner name
     * or admin; other contact types are skipped.
     */
    private fun matchesContact(contactList: ContactList, keyword: String, username: String): Boolean {
        // The keyword text, including any \b escapes, is passed to the search unchanged.
        val contacts = contactList.searchContacts(keyword, false)
        if (contacts.isEmpty()) {
            return false
        }

        for (c in contacts) {
            if (c is ChannelContact2) {
                if (c.hasUser(username) || c.isOwnerName(username) || c.isAdmin(username)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Matches the keyword as a regex with find, so a plain word hits anywhere inside the text:
     * "cook" finds "cookies". ImageUtils.toLowerCaseChars lowercases name, email and address
     * first. They are checked in that order, and the first hit returns true.
     */
    private fun matchesProfile(profile: Profile?, username: String, keyword: String): Boolean {
        // The pattern is compiled from the keyword on each call, so every keyword must be valid
        // regex syntax or compile throws.
        val pattern = Pattern.compile(keyword)
        val name = ImageUtils.toLowerCaseChars(username)
        if (pattern.matcher(name).find()) {
            return true
        }

        // Email and address are matched only when their lowercased value is not null.
        val email = ImageUtils.toLowerCaseChars(profile?.email)
        if (email != null && pattern.matcher(email).find()) {
            return true
        }

        val address = ImageUtils.toLowerCaseChars(profile?.address)
        return address != null && pattern.matcher(address).find()
    }

    companion object {
        /**
         * The property key, and the two experiment names sent as its value.
         */
        const val EXPERIMENTS_KEY = "experiments"
        const val USERNAME_KEYWORDS_KEY = "username_keywords"
        const val ADMIN_KEYWORDS_KEY = "admin_keywords"

        /**
         * Entries are regular expressions, and \b marks a word boundary, so "\\bbar\\b" matches
         * "bar" in "bar staff" but not in "barber". Some entries are non-English words, matched
         * like any plain substring.
         */
        private val hospitalityKeywords = arrayOf("hotel",
                "resort",
                "cruise",
                "restaurant",
                "cafe",
                "\\bbar\\b", //bar should be a complete word
                "concierges",
                "server",
                "waiter",
                "waitress",
                "bartender",
                "manager",
                "cleaner",
                "housekeeper",
                "tourism",
                "agent",
                "guest service",
                "front desk",
                "reservation",
                "cook",
                "chef",
                "catering",
                "caterer",
                "attendant",
                "casino",
                "reception",
                "hospitality")
        /**
         * These are plain substrings too, so "amazon" also matches any longer word that contains
         * it.
         */
        private val transportKeywords = arrayOf("driver", "courier", "postmate", "delivery", "amazon", "ebay", "transport")
        private val constructionKeywords = arrayOf("pipefitter",
                "plumber",
                "journeyman",
                "plant",
                "supervisor",
                "mechanic",
                "foreman",
                "construction",
                "laborer",
                "concrete",
                "remodeling",
                "maintain",
                "carpenter",
                "roofing",
                "electrical",
                "painting",
                "tile",
                "stone",
                "coordinator",
                "team leader",
                "keeper",
                "superintendent",
                "electrician",
                "inspector",
                "builder",
                "design",
                "architect",
                "repair")
        private val logisticsKeywords = arrayOf("operator",
                "transportation",
                "freight",
                "truck",
                "logistics",
                "despachador",
                "operations",
                "rail",
                "export",
                "warehouse",
                "forwarder",
                "dispatch")
        /**
         * "ride-sharing" matches literally, since a hyphen outside a character class has no
         * special meaning.
         */
        private val taxiKeywords = arrayOf("taxi",
                "limo",
                "uber",
                "lyft",
                "didi",
                "\\bcab\\b", //cab should be a complete word to avoid collision with "cabinet"
                "\\bbus\\b", //bus should be a complete word to avoid collision with "business"
                "rides",
                "ride-sharing",
                "grab",
                "\\bola\\b", //ola should be a complete word
                "conductor",
                "gett",
                "limousine",
                "rent",
                "такси",
                "водитель",
                "диспетчер",
                "autobús")
        private val healthKeywords = arrayOf("anesthetist",
                "insurance",
                "hospital",
                "clinic",
                "doctor",
                "medical",
                "nurse",
                "health",
                "aide",
                "physician",
                "therapist",
                "laboratory",
                "dental",
                "practitioner",
                "dentist",
                "veterinary",
                "psychiatric",
                "occupational",
                "caretaker",
                "surgeon",
                "pediatric",
                "anesthesiologist",
                "psychiatrist",
                "psychiatry")
        private val manufacturingKeywords = arrayOf("manufacturing", "mechanical", "production", "technician", "controller", "engineer", "electronics", "central")
        /**
         * "\\btax\\b" matches "tax" but not "taxi" or "taxes".
         */
        private val financeKeywords = arrayOf("counselor",
                "leasing",
                "realtor",
                "reporter",
                "lawyer",
                "attorney",
                "economy",
                "\\btax\\b", //tax should be a complete word
                "accountant",
                "investment",
                "bank",
                "financial",
                "consultant")
        private val retailKeywords = arrayOf("retail", "store", "sales", "cashier", "merchandiser", "buyer", "staff", "outlet")
        private val securityKeywords = arrayOf("security", "guard", "officer", "patrol", "zone", "area", "shift")
        private val researchKeywords = arrayOf("analysis", "project", "cyber", "scientist", "department", "data center")
        private val facilityKeywords = arrayOf("site", "facility", "location", "maintenance")
        private val governmentKeywords = arrayOf("workforce", "judge", "court", "investigation", "county", "government", "civil")
        /**
         * Because matching is by substring, "event" also hits "eventually".
         */
        private val eventKeywords = arrayOf("camera",
                "lights",
                "convention",
                "venue",
                "cameraman",
                "photographer",
                "registration",
                "event",
                "staffing",
                "vendor",
                "setup",
                "inventory",
                "parking",
                "ticket",
                "usher")
        private val industryKeywords = arrayOf("field",
                "industry",
                "cable",
                "telecommunication",
                "utilities",
                "industrial",
                "mining",
                "property",
                "hvac")
        private val educationKeywords = arrayOf("school",
                "teacher",
                "professor",
                "university",
                "college",
                "education",
                "training",
                "k12",
                "campus",
                "prek",
                "principal",
                "faculty",
                "educator",
                "child care",
                "day care")
        private val communicationKeywords = arrayOf("communication", "marketing")
        private val entertainmentKeywords = arrayOf("entertainment", "tour", "guide")
        /**
         * Both entries are tried, so a name containing "towing" matches the second entry even
         * though \\btow\\b does not match it.
         */
        private val towingKeywords = arrayOf("\\btow\\b", "towing") //tow should be a complete word to avoid collision with "stowed"
        /**
         * "manager" also appears in hospitalityKeywords, and that earlier group reaches it first.
         */
        private val businessKeywords = arrayOf("business",
                "office",
                "assistant",
                "associate",
                "professional",
                "work",
                "labor",
                "specialist",
                "manager",
                "director",
                "executive",
                "\\bceo\\b", //ceo should be a complete word
                "enterprise")

        /**
         * Groups are scanned in this order. Only the early break depends on it, since both flags
         * are ORed across all keywords.
         */
        private val allKeywordGroups: Array<Array<String>> = arrayOf(hospitalityKeywords, transportKeywords, constructionKeywords,
                logisticsKeywords, taxiKeywords, healthKeywords, manufacturingKeywords, financeKeywords,
                retailKeywords, securityKeywords, researchKeywords, facilityKeywords, governmentKeywords,
                eventKeywords, industryKeywords, educationKeywords, communicationKeywords, entertainmentKeywords,
                towingKeywords, businessKeywords)
    }
}
