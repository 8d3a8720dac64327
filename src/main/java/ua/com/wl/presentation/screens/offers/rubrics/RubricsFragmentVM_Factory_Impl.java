/*
 * Creates a RubricsFragmentVM from a Bundle. create pulls ten dependencies from the delegate
 * factory's providers: the application, configurator and currency formatter, the business and
 * warn-schedule data stores, and five interactors (cart, shops, offers, consumer and auth). It
 * passes them, after the Bundle, to the constructor in the order fetched. The delegate is the only
 * state kept.
 */
package ua.com.wl.presentation.screens.offers.rubrics;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class RubricsFragmentVM_Factory_Impl implements RubricsFragmentVM.Factory {
  /**
   * Holds all the providers read by create; final and assigned only in the constructor.
   */
  public final RubricsFragmentVM_Factory delegateFactory;

  public RubricsFragmentVM_Factory_Impl(RubricsFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // Provider calls run one after another in the listed order before construction; if one throws,
    // the later ones are never called and nothing is returned.
    RubricsFragmentVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    CartInteractor cartInteractor = factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    OffersInteractor offersInteractor = factory.offersInteractorProvider.get();
    ConsumerInteractor consumerInteractor = factory.consumerInteractorProvider.get();
    BusinessDataStore businessDataStore = factory.businessDataStoreProvider.get();
    AuthInteractor authInteractor = factory.authInteractorProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    // The warn-schedule store is fetched last and becomes the final constructor argument.
    WarnScheduleDataStore warnScheduleDataStore = factory.warnScheduleDataStoreProvider.get();
    return new RubricsFragmentVM(savedStateHandle, application, configurator, cartInteractor, shopsInteractor,
        offersInteractor, consumerInteractor, businessDataStore, authInteractor, formatter, warnScheduleDataStore);
  }
}
