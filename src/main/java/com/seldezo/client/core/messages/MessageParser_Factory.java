/*
 * Produces a MessageParser from the same five dependencies, with the same eager and lazy split, as
 * GenericMessageParser_Factory: contacts and logger are resolved in get(), while message
 * environment, codec factory and crypto are deferred behind a Lazy. The two factories are
 * independent, so a change to MessageParser's constructor has to be made in both newInstance()
 * methods.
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

public final class MessageParser_Factory implements Factory<MessageParser> {
  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<Crypto> cryptoProvider;

  public MessageParser_Factory(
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
   * Each call yields a new parser. The contact list provider and the logger are read in that
   * order, and an exception from either stops construction before any Lazy is created.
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

  public static MessageParser_Factory create(
      Provider<ContactListProvider2> getContactsProvider,
      Provider<Logger> loggerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<Crypto> cryptoProvider) {
    return new MessageParser_Factory(
        getContactsProvider,
        loggerProvider,
        messageEnvironmentProvider,
        codecFactoryProvider,
        cryptoProvider);
  }

  /**
   * A caller holding its own instances or Lazy wrappers can construct a parser here without going
   * through any provider.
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
