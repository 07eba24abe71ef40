/*
 * Dagger factory that builds NotificationStatusEnvironmentImpl from sixteen providers, each held
 * for the factory's lifetime. get() resolves eight dependencies at once and passes the
 * ProfileImageHelper provider on unresolved. It wraps the other seven in DoubleCheck.lazy, so
 * those are created only on first use. create builds the factory, and newInstance builds the
 * object from values already resolved. Arguments are positional and two share the
 * GetActiveAccountUseCase type, so their order must match the constructor exactly.
 */
package com.seldezo.notifications;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.recents.Recents;
import com.seldezo.ui.notifications.NotificationActionHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationStatusEnvironmentImplFactory implements Factory<NotificationStatusEnvironmentImpl> {
  /**
   * Resolved on every get() call and handed over as a plain Context.
   */
  private final Provider<Context> contextProvider;

  /**
   * The only dependency handed over as a Provider, so the built object obtains ProfileImageHelper
   * values itself.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  /**
   * Resolved eagerly in get(); the second provider of the same type below is wrapped lazily
   * instead.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * This and the next six providers are wrapped in DoubleCheck.lazy by get() and are not resolved
   * while the object is built.
   */
  private final Provider<ContactSelector> selectedContactProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  /**
   * Same type as activeAccountProvider; swapping the two compiles without error but changes which
   * one is eager and which is lazy.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider2;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Resolved eagerly and passed as the last constructor argument.
   */
  private final Provider<NotificationActionHandler> helperProvider;

  /**
   * The constructor only stores the providers, and nothing is resolved until get() is called.
   */
  public NotificationStatusEnvironmentImplFactory(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<Config> configProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> selectedContactProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Recents> recentsProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider2,
      Provider<DisplayNames> displayNamesProvider,
      Provider<NotificationActionHandler> helperProvider) {
    this.contextProvider = contextProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.selectedContactProvider = selectedContactProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.recentsProvider = recentsProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.activeAccountProvider2 = activeAccountProvider2;
    this.displayNamesProvider = displayNamesProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public NotificationStatusEnvironmentImpl get() {
    // Each call resolves the eager providers again and creates fresh Lazy wrappers. Memoization
    // therefore covers one built instance only, and whether two instances share an object depends
    // on each provider's own scoping.
    return newInstance(contextProvider.get(), profileImageHelperFactoryProvider, configProvider.get(), languageManagerProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), onlineStatusProvider.get(), activeAccountProvider.get(), DoubleCheck.lazy(selectedContactProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(activeAccountProvider2), DoubleCheck.lazy(displayNamesProvider), helperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static NotificationStatusEnvironmentImplFactory create(Provider<Context> contextProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<Config> configProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> selectedContactProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Recents> recentsProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider2,
      Provider<DisplayNames> displayNamesProvider,
      Provider<NotificationActionHandler> helperProvider) {
    // Arguments are forwarded positionally, so their order must match the constructor's parameter
    // list.
    return new NotificationStatusEnvironmentImplFactory(contextProvider, profileImageHelperFactoryProvider, configProvider, languageManagerProvider, uiManagerProvider, signInManagerProvider, onlineStatusProvider, activeAccountProvider, selectedContactProvider, messageEnvironmentProvider, messageManagerProvider, recentsProvider, contactInvitationNotificationManagerProvider, activeAccountProvider2, displayNamesProvider, helperProvider);
  }

  /**
   * Builds the object directly from resolved values and Lazy wrappers, without going through a
   * factory instance.
   */
  public static NotificationStatusEnvironmentImpl newInstance(Context context,
      Provider<ProfileImageHelper> profileImageHelperFactory, Config config,
      LanguageManager languageManager, UiManager uiManager, SignInManager signInManager,
      OnlineStatusUseCase onlineStatus, GetActiveAccountUseCase activeAccount,
      Lazy<ContactSelector> selectedContactProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<MessageManager> messageManagerProvider, Lazy<Recents> recentsProvider,
      Lazy<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Lazy<GetActiveAccountUseCase> activeAccountProvider,
      Lazy<DisplayNames> displayNamesProvider, NotificationActionHandler helper) {
    // The two GetActiveAccountUseCase parameters sit in positions eight and fourteen and must stay
    // there, since the compiler cannot tell them apart.
    return new NotificationStatusEnvironmentImpl(context, profileImageHelperFactory, config, languageManager, uiManager, signInManager, onlineStatus, activeAccount, selectedContactProvider, messageEnvironmentProvider, messageManagerProvider, recentsProvider, contactInvitationNotificationManagerProvider, activeAccountProvider, displayNamesProvider, helper);
  }
}
