/*
 * Creates an OtherFragmentVM from a Bundle. create uses the application, the auth, consumer and
 * shops interactors, the business data store and the configurator, all taken from the delegate
 * factory. It passes them, after the Bundle, to the constructor in that order. This view model
 * takes no currency formatter.
 */
package ua.com.wl.presentation.screens.other;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
public final class OtherFragmentVM_Factory_Impl implements OtherFragmentVM.Factory {
  /**
   * Final delegate set by the constructor; create reads all six dependencies through it.
   */
  public final OtherFragmentVM_Factory delegateFactory;

  public OtherFragmentVM_Factory_Impl(OtherFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    OtherFragmentVM_Factory factory = this.delegateFactory;
    // The application is not obtained through get(): field a of the provider is read directly and
    // cast, which throws ClassCastException if it holds anything other than an Application.
    Application application = (Application) factory.applicationProvider.a;
    AuthInteractor authInteractor = factory.authInteractorProvider.get();
    ConsumerInteractor consumerInteractor = factory.consumerInteractorProvider.get();
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    BusinessDataStore businessDataStore = factory.businessDataStoreProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    return new OtherFragmentVM(savedStateHandle, application, authInteractor, consumerInteractor, shopsInteractor,
        businessDataStore, configurator);
  }
}
