/*
 * Use types for the survey, where value is the string submitted as the use type.
 */
package com.seldezo.ui.introflow

enum class UseType(val value: String) {
    Work("work"),
    FriendNFamily("friends_family"),
    Other("other")
}
