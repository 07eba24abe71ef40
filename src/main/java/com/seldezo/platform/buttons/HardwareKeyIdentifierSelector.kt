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
 * Providers defer construction, so only the identifier picked by invoke is obtained.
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
     * The first matching check wins, so a device that passes several checks gets the earliest one.
     * The checks rerun and get() is called on every invocation. Returns null when no vendor
     * matches.
     */
    override fun invoke(): HardwareKeyIdentifier? {
        return when {
            SiyataButtonHandler.isSiyata() -> siyataSD7KeyIdentifier.get()
            SonimKeyHandler.isSonimDevice() -> sonimKeyIdentifier.get()
            IntentKeyButton.isUnidenDevice() -> unidenKeyIdentifier.get()
            RuggearKeyHandler.isRuggearDevice() -> ruggearKeyIdentifier.get()
            SpectralinkButtonIdentifier.isSpectraLinkDevice() -> spectraLinkKeyIdentifier.get()
            ZebraKeyIdentifier.isZebraModel() -> zebraKeyIdentifier.get()
            // This check reads the app version rather than the hardware, so a device running that
            // build reaches it only after failing every check above.
            ISafeKeyIdentifier.isSafeMobile() -> iSafeKeyIdentifier.get()
            TeloButtons.isTelo() -> teloKeyIdentifier.get()
            CatKeyHandler.isCatDevice() -> catKeyIdentifier.get()
            ExtKeyButtonHandler.isInrico() -> inricoHardwareIdentifier.get()
            Cruise1KeyHandler.isCruise1Device() -> seuicKeyIdentifier.get()
            Gen2WaveButtonIdentifier.isGen2WaveDevice() -> gen2WaveKeyIdentifier.get()
            else -> null
        }
    }
}
