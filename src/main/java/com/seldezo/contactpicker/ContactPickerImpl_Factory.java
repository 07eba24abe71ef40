/*
 * Dagger factory that builds a ContactPickerImpl with no dependencies: get() and newInstance()
 * make a new object on each call, and create() returns one shared factory kept in a nested holder
 * class.
 */
package com.seldezo.contactpicker;

import dagger.internal.Factory;

public final class ContactPickerImpl_Factory implements Factory<ContactPickerImpl> {
  @Override
  public ContactPickerImpl get() {
    return newInstance();
  }

  public static ContactPickerImpl_Factory create() {
    return ContactPickerImplHolder.INSTANCE;
  }

  public static ContactPickerImpl newInstance() {
    return new ContactPickerImpl();
  }

  public static final class ContactPickerImplHolder {
    private static final ContactPickerImpl_Factory INSTANCE = new ContactPickerImpl_Factory();

    private ContactPickerImplHolder() {}
  }
}
