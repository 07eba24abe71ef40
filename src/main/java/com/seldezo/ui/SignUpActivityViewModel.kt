package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import javax.inject.Inject

/**
 * View model for the sign up activity
 */
public class SignUpActivityViewModel @Inject constructor(
    pttBus: PttBus,
    @ForegroundScope private val uiRunner: Runner,
    languageManager: LanguageManager,
    accounts: Accounts,
    signInManager: SignInManager,
    uiManager: UiManager
) : SignInActivityViewModelBase(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager)
