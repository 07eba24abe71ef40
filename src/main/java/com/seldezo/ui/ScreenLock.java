package com.seldezo.ui;

import kotlinx.coroutines.flow.Flow;

/**
 * A lock over the main screen that a plug-in may provide. While it is locked the main screen is
 * not shown and the navigation badge is cleared.
 */
public interface ScreenLock {
    boolean isUnlocked();

    Flow<Boolean> lockedFlow();
}
