/*
 * Intro steps, each paired with a route string; declaration order does not set the shown order.
 */
package com.seldezo.ui.introflow.model

enum class IntroStep(val route: String) {
    Initial("initial"),
    AdminWelcome("admin_welcome"),
    LinkInvite("link_invite"),
    PermissionsPriming("permissions_priming"),
    UserCategorization("user_categorization"),
    ConsoleLogin("console_login"),
}
