/*
 * Exposes the two SSO sign-in labels as read-only LiveData, filling them from the language manager
 * at construction and again whenever the bus delivers an event of type 179.
 */
package com.seldezo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import javax.inject.Inject
import kotlinx.coroutines.launch

class SignInActivityViewModel @Inject constructor(
	private val languageManager: LanguageManager,
	pttBus: PttBus,
	@param:ForegroundScope private val uiRunner: Runner,
	accounts: Accounts,
	signInManager: SignInManager,
	uiManager: UiManager
) : SignInActivityViewModelBase(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager) {
	private fun refreshLabels() {
		continueTextData.value = languageManager.getString("login_continue_with_sso")
		signInTextData.value = languageManager.getString("login_sign_in_with_sso")
	}

	/**
	 * These must stay declared above the init block: properties initialize in order, so
	 * refreshLabels would otherwise write to a null field.
	 */
	private val continueTextData = MutableLiveData<String?>(null)
	private val signInTextData = MutableLiveData<String?>(null)
	val continueText = continueTextData as LiveData<String?>
	val signInText = signInTextData as LiveData<String?>

	init {
		// The collection lives in viewModelScope and ends when the ViewModel is cleared.
		viewModelScope.launch {
			pttBus.getEvents().collect {
				if (it.getType() == 179) {
					refreshLabels()
				}
			}
		}
		refreshLabels()
	}
}
