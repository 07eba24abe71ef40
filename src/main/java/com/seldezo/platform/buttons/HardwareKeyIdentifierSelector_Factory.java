/*
 * Supplies HardwareKeyIdentifierSelector objects to Dagger from twelve HardwareKeyIdentifier
 * providers. Unlike factories that call get() on their providers, this one hands the Provider
 * objects themselves to the selector. Building a selector therefore constructs none of the
 * identifiers; the selector decides which, if any, to obtain and when. create and the constructor
 * only store the providers, get() makes a new selector each time, and newInstance is the single
 * place where the selector constructor is called.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.HardwareKeyIdentifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwareKeyIdentifierSelector_Factory implements Factory<HardwareKeyIdentifierSelector> {
  /**
   * All twelve fields share one type, so the compiler cannot catch two of them being swapped.
   * Their meaning rests entirely on position, which must agree across the constructor, create,
   * newInstance and the selector constructor.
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
   * Stores each provider without calling it; a null provider is not rejected here.
   */
  public HardwareKeyIdentifierSelector_Factory(Provider<HardwareKeyIdentifier> iSafeKeyIdentifierProvider,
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
    // Each call builds a new selector but passes the same provider instances, so whether
    // identifiers are reused is left to the providers and the selector.
    return newInstance(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider, gen2WaveKeyIdentifierProvider);
  }

  public static HardwareKeyIdentifierSelector_Factory create(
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
    // Returns a new factory on every call. Two factories made from the same providers produce
    // selectors that share those providers.
    return new HardwareKeyIdentifierSelector_Factory(iSafeKeyIdentifierProvider, catKeyIdentifierProvider, inricoHardwareIdentifierProvider, ruggearKeyIdentifierProvider, siyataSD7KeyIdentifierProvider, seuicKeyIdentifierProvider, sonimKeyIdentifierProvider, unidenKeyIdentifierProvider, spectraLinkKeyIdentifierProvider, zebraKeyIdentifierProvider, teloKeyIdentifierProvider, gen2WaveKeyIdentifierProvider);
  }

  /**
   * Parameters take Provider rather than HardwareKeyIdentifier, so a caller outside injection must
   * wrap ready identifiers in providers to use this method.
   */
  public static HardwareKeyIdentifierSelector newInstance(
      Provider<HardwareKeyIdentifier> iSafeKeyIdentifier,
      Provider<HardwareKeyIdentifier> catKeyIdentifier,
      Provider<HardwareKeyIdentifier> inricoHardwareIdentifier,
      Provider<HardwareKeyIdentifier> ruggearKeyIdentifier,
      Provider<HardwareKeyIdentifier> siyataSD7KeyIdentifier,
      Provider<HardwareKeyIdentifier> seuicKeyIdentifier,
      Provider<HardwareKeyIdentifier> sonimKeyIdentifier,
      Provider<HardwareKeyIdentifier> unidenKeyIdentifier,
      Provider<HardwareKeyIdentifier> spectraLinkKeyIdentifier,
      Provider<HardwareKeyIdentifier> zebraKeyIdentifier,
      Provider<HardwareKeyIdentifier> teloKeyIdentifier,
      Provider<HardwareKeyIdentifier> gen2WaveKeyIdentifier) {
    // Arguments follow the field order: the first provider passed in becomes the selector's first
    // argument, and the twelfth its last.
    return new HardwareKeyIdentifierSelector(iSafeKeyIdentifier, catKeyIdentifier, inricoHardwareIdentifier, ruggearKeyIdentifier, siyataSD7KeyIdentifier, seuicKeyIdentifier, sonimKeyIdentifier, unidenKeyIdentifier, spectraLinkKeyIdentifier, zebraKeyIdentifier, teloKeyIdentifier, gen2WaveKeyIdentifier);
  }
}
