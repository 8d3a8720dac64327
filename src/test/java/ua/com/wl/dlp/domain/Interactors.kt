/*
 * Assembles the app's interactors by calling the generated provider factories by hand, so tests
 * run the real interactor code against the stub backend. Network pieces (Retrofit, Gson, the
 * context and the auth data store) come from an ApiClient pointed at stub.url. Shared pieces are
 * handed over as Provider lambdas that return the same fields each time: the database, the paging
 * keys, the business data store and one EventsCenter. Fields are set up top to bottom, so the
 * client exists before any provider reads it. close() closes both databases and stops the stub.
 */
package ua.com.wl.dlp.domain

import android.app.Application
import dagger.internal.InstanceFactory
import javax.inject.Provider
import ua.com.wl.core.di.modules.data.ApiModule
import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOrdersApiV2Factory
import ua.com.wl.core.di.modules.data.DataStoreModule
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideBusinessDataStoreFactory
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvidePagingKeysDataStoreFactory
import ua.com.wl.core.di.modules.data.DatabaseModule
import ua.com.wl.core.di.modules.data.DatabaseModule_ProvideUployalInMemoryDatabaseFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideAuthInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideCartInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideConsumerInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideOffersInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideOrdersInteractorFactory
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.signUpRequest
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.stub.ApiClient
import ua.com.wl.stub.StubBackend

/**
 * The interactors as the program builds them: the app's client against the stub backend, an
 * in-memory database, and the InteractorsModule factories. One database and one events center.
 */
class Interactors(app: Application, val stub: StubBackend) {
    /**
     * Every Retrofit API below goes through this client, so all requests reach the stub.
     */
    val client = ApiClient(app, stub.url)
    /**
     * These lambdas read the client on each get() rather than once.
     */
    private val context = Provider { client.context.get() }
    private val retrofit = Provider { client.retrofit }
    /**
     * One InteractorsModule instance serves all the interactor factories.
     */
    private val module = InteractorsModule()
    private val errorsMapper = ApiModule_ProvideErrorsMapperFactory(ApiModule(), client.gson)
    /**
     * One factory for the auth API, shared by the auth and consumer interactors and by signIn.
     */
    private val authApi = ApiModule_ProvideAuthApiV2Factory(ApiModule(), retrofit)

    /**
     * Two separate factory calls: the first database goes to every interactor, the second only to
     * the offers interactor as its in-memory database. The paging test reads stored offers from
     * the second.
     */
    val database = DatabaseModule_ProvideUployalInMemoryDatabaseFactory(DatabaseModule(), context).get()
    val inMemoryDatabase = DatabaseModule_ProvideUployalInMemoryDatabaseFactory(DatabaseModule(), context).get()
    /**
     * The same paging-keys store goes to the auth, offers and orders interactors, and the paging
     * test reads offersNextKey from it.
     */
    val pagingKeys = DataStoreModule_ProvidePagingKeysDataStoreFactory(DataStoreModule(), context).get()
    private val businessDataStore = DataStoreModule_ProvideBusinessDataStoreFactory(DataStoreModule(), context).get()
    /**
     * A single events center for every interactor that takes one; ShopsInteractorTest hands it to
     * its shops interactor too.
     */
    val eventsCenter = EventsCenter()

    private val databaseProvider = Provider { database }
    private val pagingKeysProvider = Provider { pagingKeys }
    private val businessProvider = Provider { businessDataStore }
    private val eventsProvider = Provider { eventsCenter }

    /**
     * The auth interactor writes tokens into the client's authDataStore, which the sign-in test
     * reads.
     */
    val auth = InteractorsModule_ProvideAuthInteractorFactory(
        module, errorsMapper, authApi, databaseProvider, Provider { client.authDataStore },
        businessProvider, pagingKeysProvider, eventsProvider
    ).get()

    val consumer = InteractorsModule_ProvideConsumerInteractorFactory(
        module, context, errorsMapper,
        ApiModule_ProvidesConsumerApiV1Factory(ApiModule(), retrofit),
        ApiModule_ProvidesConsumerApiV2Factory(ApiModule(), retrofit),
        authApi, databaseProvider, businessProvider, eventsProvider
    ).get()

    /**
     * The cart needs only the errors mapper and the database.
     */
    val cart = InteractorsModule_ProvideCartInteractorFactory(module, errorsMapper, databaseProvider).get()

    val offers = InteractorsModule_ProvideOffersInteractorFactory(
        module, context, errorsMapper,
        ApiModule_ProvidesOffersApiV1Factory(ApiModule(), retrofit),
        ApiModule_ProvidesOffersApiV2Factory(ApiModule(), retrofit),
        databaseProvider, Provider { inMemoryDatabase }, pagingKeysProvider, eventsProvider
    ).get()

    val orders = InteractorsModule_ProvideOrdersInteractorFactory(
        module, errorsMapper, ApiModule_ProvidesOrdersApiV2Factory(ApiModule(), retrofit),
        databaseProvider, pagingKeysProvider
    ).get()

    /** Registers [phone] through the API and signs it in through the auth interactor. */
    suspend fun signIn(phone: String) {
        // This follows the stub's registration flow: check, sign up with the SMS code the stub
        // holds, check again, then sign in through the interactor. getValue throws if the stub has
        // no code for the phone, and getOrThrow fails the calling test if sign-in fails.
        val api = authApi.get()
        api.checkRegistration(AuthRequest(phone))
        api.signUp(signUpRequest {
            cityId = 1
            this.phone = phone
            code = stub.state.smsCodes.getValue(phone)
        })
        api.checkRegistration(AuthRequest(phone))
        auth.signIn(SignInRequest(phone, code = stub.state.smsCodes.getValue(phone)), "app").getOrThrow()
    }

    /**
     * Both databases are closed before the backend stops.
     */
    fun close() {
        database.close()
        inMemoryDatabase.close()
        stub.stop()
    }
}
