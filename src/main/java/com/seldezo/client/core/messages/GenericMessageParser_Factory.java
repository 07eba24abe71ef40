/*
 * Builds a MessageParser each time Dagger asks for one. get() resolves the contact list provider
 * and the logger on the spot. The message environment, codec factory and crypto reach the parser
 * as Lazy wrappers, which are only resolved on their first get(). create() wires the factory from
 * five providers, and newInstance() runs the constructor directly for get() or for any caller that
 * already holds the values.
 */
package com.seldezo.client.core.messages;

import com.seldezo.audio.CodecFactory;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericMessageParser_Factory implements Factory<MessageParser> {
  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<Crypto> cryptoProvider;

  public GenericMessageParser_Factory(
      Provider<ContactListProvider2> getContactsProvider,
      Provider<Logger> loggerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<Crypto> cryptoProvider) {
    this.getContactsProvider = getContactsProvider;
    this.loggerProvider = loggerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.cryptoProvider = cryptoProvider;
  }

  /**
   * No state is kept between calls: each call constructs a new parser with its own
   * DoubleCheck.lazy wrappers, so a Lazy memoizes at most once per parser and is never shared
   * across parsers.
   */
  @Override
  public MessageParser get() {
    return newInstance(
        getContactsProvider.get(),
        loggerProvider.get(),
        DoubleCheck.lazy(messageEnvironmentProvider),
        DoubleCheck.lazy(codecFactoryProvider),
        DoubleCheck.lazy(cryptoProvider));
  }

  public static GenericMessageParser_Factory create(
      Provider<ContactListProvider2> getContactsProvider,
      Provider<Logger> loggerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<Crypto> cryptoProvider) {
    return new GenericMessageParser_Factory(
        getContactsProvider,
        loggerProvider,
        messageEnvironmentProvider,
        codecFactoryProvider,
        cryptoProvider);
  }

  /**
   * Takes values that are already resolved or wrapped, so a caller holding its own instances can
   * skip the providers; the argument order mirrors MessageParser's constructor.
   */
  public static MessageParser newInstance(
      ContactListProvider2 getContacts,
      Logger logger,
      Lazy<com.seldezo.messages.MessageEnvironment> messageEnvironment,
      Lazy<CodecFactory> codecFactoryProvider,
      Lazy<Crypto> cryptoProvider) {
    return new MessageParser(
        getContacts, logger, messageEnvironment, codecFactoryProvider, cryptoProvider);
  }
}
