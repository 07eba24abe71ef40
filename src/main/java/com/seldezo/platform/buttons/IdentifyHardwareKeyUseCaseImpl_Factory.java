/*
 * Builds the HardwareKeyIdentifierSelector from twelve providers that all share the
 * HardwareKeyIdentifier type. Unlike the other factories, get() passes the providers themselves
 * instead of calling get() on them, so building the selector creates no identifier; the selector
 * decides which providers to call and when. The constructor and create() only store the providers,
 * and every path keeps the same fixed argument order.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.HardwareKeyIdentifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifyHardwareKeyUseCaseImpl_Factory implements Factory<HardwareKeyIdentifierSelector> {
  /**
   * All twelve fields share one type, so nothing but their position in the constructor call ties
   * each provider to its name.
   */
  private final Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> catKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider;

  private final Provider<HardwareKeyIdentifier> gen2WaveKeyIdentifierProvider;

  /**
   * Argument order is the only thing that matches providers to names: swapping two of them still
   * compiles and wires each identifier under the wrong name.
   */
  public IdentifyHardwareKeyUseCaseImpl_Factory(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> gen2WaveKeyIdentifierProvider) {
    // Each field keeps the provider passed in the same position; none of them is called during
    // construction.
    this.iSafeKeyIdentifierProvider = iSafeKeyIdentifierProvider;
    this.catKeyIdentifierProvider = catKeyIdentifierProvider;
    this.inricoHardwareIdentifierProvider = inricoHardwareIdentifierProvider;
    this.ruggearKeyIdentifierProvider = ruggearKeyIdentifierProvider;
    this.siyataSD7KeyIdentifierProvider = siyataSD7KeyIdentifierProvider;
    this.seuicKeyIdentifierProvider = seuicKeyIdentifierProvider;
    this.sonimKeyIdentifierProvider = sonimKeyIdentifierProvider;
    this.unidenKeyIdentifierProvider = unidenKeyIdentifierProvider;
    this.spectraLinkKeyIdentifierProvider = spectraLinkKeyIdentifierProvider;
    this.zebraKeyIdentifierProvider = zebraKeyIdentifierProvider;
    this.teloKeyIdentifierProvider = teloKeyIdentifierProvider;
    this.gen2WaveKeyIdentifierProvider = gen2WaveKeyIdentifierProvider;
  }

  @Override
  public HardwareKeyIdentifierSelector get() {
    // Providers are forwarded unresolved, so a failure in building any identifier appears only
    // when the selector calls that provider's get(). For example, if the selector only ever calls
    // zebraKeyIdentifierProvider.get(), the other eleven identifiers are not created through this
    // factory.
    return newInstance(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider, gen2WaveKeyIdentifierProvider);
  }

  /**
   * Same as the constructor; the twelve providers must come in the same order.
   */
  public static IdentifyHardwareKeyUseCaseImpl_Factory create(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> gen2WaveKeyIdentifierProvider) {
    return new IdentifyHardwareKeyUseCaseImpl_Factory(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider, gen2WaveKeyIdentifierProvider);
  }

  /**
   * Takes providers rather than instances, so direct callers must also supply Provider objects,
   * and the selector receives them in this exact order: iSafe, cat, inrico, ruggear, siyataSD7,
   * seuic, sonim, uniden, spectraLink, zebra, telo, gen2Wave.
   */
  public static HardwareKeyIdentifierSelector newInstance(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> catKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> teloKeyIdentifierProvider,
      Provider<HardwareKeyIdentifier> gen2WaveKeyIdentifierProvider) {
    return new HardwareKeyIdentifierSelector(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider, gen2WaveKeyIdentifierProvider);
  }
}
