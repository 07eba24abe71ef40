package com.seldezo.messages

/**
 * Represents a source that can activate a push to talk button.
 * @param analyticsName Analytics name.
 */
enum class MessageSource(val analyticsName: String) {
    /**
     * Each analyticsName is a fixed string, so renaming a constant leaves the reported name
     * unchanged.
     */
    HISTORY("history"),
    TALK_SCREEN("talk_screen"),
    HARDWARE("hardware"),
    ACCESSORY("accessory"),
    APP_MENU("app_menu"),
    CAR_MODE("car_mode"),
    NOTIFICATION("notification"),
    SDK("sdk"),
    HANDSFREE("handsfree")
}
