/*
 * Dagger factory that builds a Validator from the Configurator its provider supplies.
 */
package ua.com.wl.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Validator_Factory implements Factory<Validator> {
  public final Provider<Configurator> configuratorProvider;

  public Validator_Factory(Provider<Configurator> configuratorProvider) {
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public Validator get() {
    // Each call builds a new Validator with whatever Configurator the provider returns at that
    // moment.
    return new Validator(configuratorProvider.get());
  }
}
