/*
 * Fills a PermissionsPrimingFragment's permissions and primingScreenConfig fields. The
 * constructor, reached directly or through create, only stores the two providers. injectMembers
 * resolves both and writes them through the static inject methods, which assign the fields
 * directly and can also be used with values already in hand.
 */
package com.seldezo.ui.introflow;

import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.Permissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionsPrimingFragment_MembersInjector implements MembersInjector<PermissionsPrimingFragment> {
  private final Provider<Permissions> permissionsProvider;

  private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

  public PermissionsPrimingFragment_MembersInjector(Provider<Permissions> permissionsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    this.permissionsProvider = permissionsProvider;
    this.primingScreenConfigProvider = primingScreenConfigProvider;
  }

  public static MembersInjector<PermissionsPrimingFragment> create(
      Provider<Permissions> permissionsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    return new PermissionsPrimingFragment_MembersInjector(permissionsProvider, primingScreenConfigProvider);
  }

  /**
   * Plain assignment without a null check.
   */
  public static void injectPermissions(PermissionsPrimingFragment instance,
      Permissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectPrimingScreenConfig(PermissionsPrimingFragment instance,
      PrimingScreenConfig primingScreenConfig) {
    instance.primingScreenConfig = primingScreenConfig;
  }

  @Override
  public void injectMembers(PermissionsPrimingFragment instance) {
    // Permissions is resolved first; if that get() throws, primingScreenConfig is left unset. Each
    // injection calls get() on both providers once.
    injectPermissions(instance, permissionsProvider.get());
    injectPrimingScreenConfig(instance, primingScreenConfigProvider.get());
  }
}
