package com.seldezo.messages

/**
 * Where a replay of the last message was asked for (MessageManager.replayLast).
 */
enum class ReplaySource {
    APP_MENU,
    CAR_MODE,
    TALK_SCREEN
}
