/*
 * Names the three screen kinds: talk, history and texting.
 */
package com.seldezo.core

enum class ScreenType {
    TalkScreen,
    HistoryScreen,
    TextingScreen,
}
