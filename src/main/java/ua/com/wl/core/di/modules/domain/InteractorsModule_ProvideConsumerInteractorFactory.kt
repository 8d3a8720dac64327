/*
 * Supplies a ConsumerInteractor that depends on an Android Context, two versions of the consumer
 * API, the auth API, the database and the business data store. get() resolves every provider,
 * builds ConsumerInteractorImpl and subscribes it to the events center before returning it. Each
 * call produces and subscribes a separate instance.
 */
package ua.com.wl.core.di.modules.domain

import android.content.Context

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV2Factory
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.ConsumerApiV1
import ua.com.wl.dlp.data.api.ConsumerApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.ConsumerInteractorImpl

/**
 * The interactor is given a V1 and a V2 consumer client side by side, so both API factories are
 * required; the events center provider feeds only the subscription step, never the constructor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class InteractorsModule_ProvideConsumerInteractorFactory(
  module: InteractorsModule,
  @JvmField val contextProvider: Provider<Context>,
  @JvmField val errorsMapperProvider: ApiModule_ProvideErrorsMapperFactory,
  @JvmField val consumerApiV1Provider: ApiModule_ProvidesConsumerApiV1Factory,
  @JvmField val consumerApiV2Provider: ApiModule_ProvidesConsumerApiV2Factory,
  @JvmField val authApiProvider: ApiModule_ProvideAuthApiV2Factory,
  @JvmField val databaseProvider: Provider<UployalDatabase>,
  @JvmField val businessDataStoreProvider: Provider<BusinessDataStore>,
  @JvmField val eventsCenterProvider: Provider<EventsCenter>
) : Factory<ConsumerInteractor> {

  override fun get(): ConsumerInteractor {
    // The context is fetched first but passed second to the constructor, after the errors mapper;
    // the fetch order here does not have to match the argument order.
    val context: Context = contextProvider.get()
    val errorsMapper: ErrorsMapper = errorsMapperProvider.get()
    val consumerApiV1: ConsumerApiV1 = consumerApiV1Provider.get()
    val consumerApiV2: ConsumerApiV2 = consumerApiV2Provider.get()
    val authApi: AuthApiV2 = authApiProvider.get()
    val database: UployalDatabase = databaseProvider.get()
    val businessDataStore: BusinessDataStore = businessDataStoreProvider.get()
    val eventsCenter: EventsCenter = eventsCenterProvider.get()
    // ConsumerInteractorImpl receives seven arguments, everything resolved above except the events
    // center, with the V1 client placed before the V2 client.
    val interactor = ConsumerInteractorImpl(errorsMapper, context, consumerApiV1, consumerApiV2, authApi, database, businessDataStore)
    // Register the interactor to receive app events
    eventsCenter.subscribe(interactor)
    return interactor
  }
}
