/*
 * Chooses the single hardware key identifier that fits the current device by testing
 * device-detection checks in a fixed order. It returns the identifier behind the first check that
 * passes, or null when none does. Each identifier is injected as a Provider, so only the matching
 * one is requested from the dependency graph on each call. Because the first true check wins, a
 * device that satisfies several checks always gets the earlier one in the list.
 */
package com.seldezo.platform.buttons

import com.seldezo.di.CatKeyQualifier
import com.seldezo.di.Gen2WaveKeyQualifier
import com.seldezo.di.ISafeKeyQualifier
import com.seldezo.di.InricoKeyQualifier
import com.seldezo.di.RuggearKeyQualifier
import com.seldezo.di.SeuicKeyQualifier
import com.seldezo.di.SiyataKeyQualifier
import com.seldezo.di.SonimKeyQualifier
import com.seldezo.di.SpectralLinkKeyQualifier
import com.seldezo.di.TeloKeyQualifier
import com.seldezo.di.UnidenKeyQualifier
import com.seldezo.di.ZebraLinkKeyQualifier
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Every constructor parameter carries its own qualifier, so the injector binds a separate
 * HardwareKeyIdentifier implementation per device family. The parameter names decide nothing here;
 * only the pairing inside invoke does.
 */
class HardwareKeyIdentifierSelector @Inject constructor(
    @ISafeKeyQualifier
    private val iSafeKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @CatKeyQualifier
    private val catKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @InricoKeyQualifier
    private val inricoHardwareIdentifier: Provider<HardwareKeyIdentifier>,
    @RuggearKeyQualifier
    private val ruggearKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @SiyataKeyQualifier
    private val siyataSD7KeyIdentifier: Provider<HardwareKeyIdentifier>,
    @SeuicKeyQualifier
    private val seuicKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @SonimKeyQualifier
    private val sonimKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @UnidenKeyQualifier
    private val unidenKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @SpectralLinkKeyQualifier
    private val spectraLinkKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @ZebraLinkKeyQualifier
    private val zebraKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @TeloKeyQualifier
    private val teloKeyIdentifier: Provider<HardwareKeyIdentifier>,
    @Gen2WaveKeyQualifier
    private val gen2WaveKeyIdentifier: Provider<HardwareKeyIdentifier>
) : IdentifyHardwareKeyUseCase {

    /**
     * The checks are evaluated again on every call, and get() is called on the chosen provider
     * each time. Moving a line changes which identifier wins for devices that match more than one
     * check.
     */
    override fun invoke(): HardwareKeyIdentifier? {
        return when {
            SiyataButtonHandler.isSd7Device() -> siyataSD7KeyIdentifier.get()
            SonimKeyHandler.isSonimDevice() -> sonimKeyIdentifier.get()
            // The Malata check selects the identifier bound under UnidenKeyQualifier.
            IntentKeyButton.isMalata -> unidenKeyIdentifier.get()
            RuggearKeyHandler.isRuggedDevice -> ruggearKeyIdentifier.get()
            SpectralinkButtonIdentifier.isSpectralink -> spectraLinkKeyIdentifier.get()
            // This passes only when deviceModel starts with lowercase "zebra".
            ZebraKeyIdentifier.isZebraModel() -> zebraKeyIdentifier.get()
            // This compares the manufacturer with "isafemobile", ignoring case.
            ISafeKeyIdentifier.isSafeMobile() -> iSafeKeyIdentifier.get()
            TeloButtons.isTeloDevice() -> teloKeyIdentifier.get()
            CatKeyHandler.isCatModel -> catKeyIdentifier.get()
            ExtKeyButtonHandler.isMatchingDevice() -> inricoHardwareIdentifier.get()
            Cruise1KeyHandler.isSeuicDevice -> seuicKeyIdentifier.get()
            Gen2WaveButtonIdentifier.isGen2Wave -> gen2WaveKeyIdentifier.get()
            else -> null
        }
    }
}
