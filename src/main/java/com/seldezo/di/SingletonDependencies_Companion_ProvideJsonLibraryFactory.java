/*
 * Supplies the JsonLibrary from SingletonDependencies' companion through one shared factory, whose
 * get() and static method both reject null.
 */
package com.seldezo.di;

import com.seldezo.json.JsonLibrary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideJsonLibraryFactory implements Factory<JsonLibrary> {
  public static SingletonDependencies_Companion_ProvideJsonLibraryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonLibrary provideJsonLibrary() {
    // A NullPointerException on a null result keeps consumers from receiving an absent library.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideJsonLibrary());
  }

  @Override
  public JsonLibrary get() {
    return provideJsonLibrary();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded.
     */
    private static final SingletonDependencies_Companion_ProvideJsonLibraryFactory INSTANCE = new SingletonDependencies_Companion_ProvideJsonLibraryFactory();

    private InstanceHolder() {}
  }
}
