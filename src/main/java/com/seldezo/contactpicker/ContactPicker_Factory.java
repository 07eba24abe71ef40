/*
 * A second Dagger factory for ContactPickerImpl, built the same way: each get() returns a new
 * instance, and create() returns the single factory kept in a private holder.
 */
package com.seldezo.contactpicker;

import dagger.internal.Factory;

public final class ContactPicker_Factory implements Factory<ContactPickerImpl> {
  @Override
  public ContactPickerImpl get() {
    return newInstance();
  }

  public static ContactPicker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactPickerImpl newInstance() {
    return new ContactPickerImpl();
  }

  private static final class InstanceHolder {
    private static final ContactPicker_Factory INSTANCE = new ContactPicker_Factory();
  }
}
