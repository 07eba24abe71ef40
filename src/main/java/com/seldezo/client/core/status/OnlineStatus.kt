/*
 * Defines the display statuses, each with icon names, a colour scheme, a locale key and a client
 * status number. resolve picks one from the auto-busy code and the sign-in manager's auto sign-in
 * setting.
 */
package com.seldezo.client.core.status

import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ImageColorScheme

enum class OnlineStatus(
    val iconName: String,
    val experimentalIconName: String,
    val imageType: ImageColorScheme,
    val localeKey: String,
    val clientStatus: Int
) {
    /**
     * AVAILABLE is the only entry whose experimental icon differs from its regular icon.
     */
    AVAILABLE(
        "ic_status_user_online",
        "ic_status_available_or_connected",
        ImageColorScheme.GREEN,
        "status_available",
        2
    ),
    SOLO(
        "ic_status_user_solo",
        "ic_status_user_solo",
        ImageColorScheme.TEAL,
        "details_solo",
        2
    ),
    BUSY(
        "ic_status_user_busy",
        "ic_status_user_busy",
        ImageColorScheme.ORANGE,
        "status_busy",
        3
    ),
    OFFLINE(
        "ic_status_user_offline",
        "ic_status_user_offline",
        ImageColorScheme.GREY,
        "status_offline",
        0
    );

    companion object {
        // 2 is the available status code, 3 the busy one; anything else is offline
        @JvmStatic
        fun resolve(signInManager: SignInManager, onlineStatus: OnlineStatusUseCase): OnlineStatus =
            when (onlineStatus.getAutoBusyStatus()) {
                2 -> {
                    // Code 2 yields SOLO when auto sign-in is enabled and AVAILABLE otherwise.
                    // Both carry client status 2, so that number alone cannot tell them apart.
                    if (signInManager.isAutoSignInEnabled()) {
                        SOLO
                    } else {
                        AVAILABLE
                    }
                }
                3 -> BUSY
                else -> OFFLINE
            }
    }
}
