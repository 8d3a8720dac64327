/*
 * Builds the app's object graph as fields of one object, created through
 * factory().create(application). Every field holds a javax.inject.Provider. The ones wrapped in
 * DoubleCheck.provider build their object on the first get() and return that same object
 * afterwards, so they are singletons per component instance; the others are not cached here. Data
 * flows from the Application through context-based stores and databases, Retrofit and the APIs,
 * and the interactors, up to the view model maps, the worker factory and the per-class injectors.
 * Kotlin initializes the fields top to bottom, so a field passed directly into a constructor must
 * be declared above its user, while code inside a lambda reads fields only when it runs.
 */
package ua.com.wl.core.di

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.wl.core.di.dagger.factories.StatelessViewModelFactory
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.di.dagger.factories.ViewModelFactoriesImpl
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideBuildConfigNameFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideCityInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideCouponsInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvidePromotionsInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideShopChainsInteractorFactory
import ua.com.wl.data.properties.AppBuildConfig_Factory
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.auth.authentication.AuthenticationFragment
import ua.com.wl.presentation.screens.auth.authentication.AuthenticationFragmentVM
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragment
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragmentVM
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragment
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragment
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragmentVM
import ua.com.wl.presentation.screens.auth.splash.SplashFragment
import ua.com.wl.presentation.screens.auth.splash.SplashFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragment
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragmentVM
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.card.CardFragment
import ua.com.wl.presentation.screens.cart.CartFragment
import ua.com.wl.presentation.screens.cart.CartFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragment
import ua.com.wl.presentation.screens.cart.order_accepted.OrderAcceptedFragment
import ua.com.wl.presentation.screens.cart.order_accepted.OrderAcceptedFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentVM
import ua.com.wl.presentation.screens.card.CardFragmentVM
import ua.com.wl.presentation.screens.card.CardFragmentVM_Factory
import ua.com.wl.core.di.modules.data.AppModule_ProvideAppUpdateManagerFactory
import ua.com.wl.presentation.screens.home.HomeFragment
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragment
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM
import ua.com.wl.presentation.screens.main.MainActivityVM
import ua.com.wl.presentation.receivers.ConsumerReceiver
import ua.com.wl.presentation.screens.main.MainActivityVM_Factory
import ua.com.wl.presentation.services.PushMessagingService
import ua.com.wl.presentation.screens.main.MainActivityVM_Factory_Impl
import ua.com.wl.presentation.screens.coupon.CouponFragment
import ua.com.wl.presentation.screens.promotion.PromotionFragment
import ua.com.wl.presentation.screens.promotion.PromotionFragmentVM
import ua.com.wl.presentation.screens.promotion.PromotionFragmentVM_Factory
import ua.com.wl.presentation.screens.promotion.PromotionFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.coupon.CouponFragmentVM
import ua.com.wl.presentation.screens.coupon.CouponFragmentVM_Factory
import ua.com.wl.presentation.screens.coupon.CouponFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.coupons.CouponsFragment
import ua.com.wl.presentation.screens.coupons.CouponsFragmentVM
import ua.com.wl.presentation.screens.coupons.CouponsFragmentVM_Factory
import ua.com.wl.presentation.screens.promotions.PromotionsFragment
import ua.com.wl.presentation.screens.promotions.PromotionsFragmentVM
import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragment
import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragmentVM
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment
import ua.com.wl.presentation.screens.order.OrderFragment
import ua.com.wl.presentation.screens.order.OrderFragmentVM
import ua.com.wl.presentation.screens.order.OrderFragmentVM_Factory
import ua.com.wl.presentation.screens.order.OrderFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.pre_order.PreOrderFragment
import ua.com.wl.presentation.screens.pre_order.PreOrderFragmentVM
import ua.com.wl.presentation.screens.pre_order.PreOrderFragmentVM_Factory
import ua.com.wl.presentation.screens.pre_order.PreOrderFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.order.rate.OrderRateFragment
import ua.com.wl.presentation.screens.order.rate.OrderRateFragmentVM
import ua.com.wl.presentation.screens.purchases.PurchasesFragment
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM
import ua.com.wl.presentation.screens.privacy_policy.UpdatePrivacyPolicyFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragmentVM
import ua.com.wl.presentation.screens.privacy_policy.UpdatePrivacyPolicyFragmentVM
import ua.com.wl.presentation.screens.bookings.BookingsFragment
import ua.com.wl.presentation.screens.bookings.BookingsFragmentVM
import ua.com.wl.presentation.screens.bookings.book.BookFragment
import ua.com.wl.presentation.screens.bookings.book.BookFragmentVM
import ua.com.wl.presentation.screens.bookings.booking.BookingFragment
import ua.com.wl.presentation.screens.bookings.booking.BookingFragmentVM
import ua.com.wl.utils.CurrencyFormatter_Factory
import ua.com.wl.presentation.screens.offer.OfferFragment
import ua.com.wl.presentation.screens.offer.OfferFragmentVM
import ua.com.wl.presentation.screens.offer.OfferFragmentVM_Factory
import ua.com.wl.presentation.screens.offer.OfferFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragment
import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragmentVM
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragment
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM_Factory
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.about_developer.AboutDeveloperFragment
import ua.com.wl.presentation.screens.faq.FaqFragment
import ua.com.wl.presentation.screens.ranks.RanksFragment
import ua.com.wl.presentation.screens.ranks.RanksFragmentVM
import ua.com.wl.presentation.screens.faq.FaqFragmentVM
import ua.com.wl.presentation.screens.history.notifications.NotificationsHistoryFragment
import ua.com.wl.presentation.screens.history.notifications.NotificationsHistoryFragmentVM
import ua.com.wl.presentation.screens.other.OtherFragment
import ua.com.wl.presentation.screens.referral.invite.InviteFragment
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragment
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragmentVM
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragmentVM_Factory
import ua.com.wl.presentation.screens.other.OtherFragmentVM
import ua.com.wl.presentation.screens.other.settings.SettingsFragment
import ua.com.wl.presentation.screens.profile.ProfileFragment
import ua.com.wl.presentation.screens.profile.ProfileFragmentVM
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragment
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragmentVM
import ua.com.wl.presentation.screens.shop.ShopFragment
import ua.com.wl.presentation.screens.establishments.EstablishmentsFragment
import ua.com.wl.presentation.screens.shop.ShopDialogFragment
import ua.com.wl.presentation.screens.shop_chain_selector.map.ShopMapFragment
import ua.com.wl.presentation.screens.shop_chain_selector.map.ShopMapFragmentVM
import ua.com.wl.presentation.screens.establishments.EstablishmentsFragmentVM
import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragment
import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragmentVM
import ua.com.wl.presentation.screens.shop.ShopFragmentVM
import ua.com.wl.presentation.screens.shop.ShopFragmentVM_Factory
import ua.com.wl.presentation.screens.shop.ShopFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragment
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragment
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragmentVM
import ua.com.wl.presentation.screens.article.ArticleFragment
import ua.com.wl.presentation.screens.article.ArticleFragmentVM
import ua.com.wl.presentation.screens.news.NewsFeedFragment
import ua.com.wl.presentation.screens.news.NewsFeedFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragment
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM_Factory
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.social_project.social_projects.SocialProjectsFragment
import ua.com.wl.presentation.screens.social_project.social_projects.SocialProjectsFragmentVM
import ua.com.wl.utils.Validator_Factory
import ua.com.wl.presentation.screens.feedback.FeedbackFragment
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM_Factory
import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragment
import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragmentVM
import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragmentVM_Factory
import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragment_MembersInjector
import ua.com.wl.presentation.screens.stories.story.StoryFragment
import ua.com.wl.presentation.screens.stories.story.StoryFragmentVM
import ua.com.wl.presentation.screens.stories.story.StoryFragmentVM_Factory
import ua.com.wl.presentation.screens.stories.story.StoryFragmentVM_Factory_Impl
import android.content.Context
import androidx.work.WorkerFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DaggerGenerated
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import com.google.android.libraries.places.api.net.PlacesClient
import ua.com.wl.core.di.modules.data.AppModule_ProvideGeocoderFactory
import ua.com.wl.core.di.modules.data.AppModule_ProvidePlacesClientFactory
import ua.com.wl.presentation.screens.cart.delivery_address.address_information.AddressInformationFragment
import ua.com.wl.presentation.screens.cart.delivery_address.address_information.AddressInformationFragmentVM
import ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address.ChooseDeliveryAddressFragment
import ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address.ChooseDeliveryAddressFragmentVM
import ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address.ChooseDeliveryAddressFragmentVM_Factory
import ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address.ChooseDeliveryAddressFragmentVM_Factory_Impl
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddressService_Factory
import ua.com.wl.analytics.Analytics
import ua.com.wl.analytics.AnalyticsImpl
import ua.com.wl.core.App
import ua.com.wl.core.di.dagger.factories.ListenableWorkerFactory
import ua.com.wl.core.di.modules.data.ApiModule
import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthInterceptorFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideGsonFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideLoggingInterceptorFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideOkHttpClientFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidePromotionsApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideRetrofitFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesBookingApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesConsumerApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesCouponsApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesHistoryApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesNewsFeedApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV1Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOffersApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesOrdersApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesShopsApiV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesSocialProjectsV2Factory
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesThreadApiV2Factory
import ua.com.wl.core.di.modules.data.AppModule
import ua.com.wl.core.di.modules.data.AppModule_ProvideConfiguratorFactory
import ua.com.wl.core.di.modules.data.AppModule_ProvideContextFactory
import ua.com.wl.core.di.modules.data.AppModule_ProvideNetworkStatusTrackerFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideChuckerInterceptorFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideIsDebugFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideIsInternalFactory
import ua.com.wl.core.di.modules.data.DataStoreModule
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideAuthDataSoreFactory
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideBusinessDataStoreFactory
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvidePagingKeysDataStoreFactory
import ua.com.wl.core.di.modules.data.DataStoreModule_ProvideWarnScheduleDataStoreFactory
import ua.com.wl.core.di.modules.data.DatabaseModule
import ua.com.wl.core.di.modules.data.DatabaseModule_ProvideUployalDatabaseFactory
import ua.com.wl.core.di.modules.data.DatabaseModule_ProvideUployalInMemoryDatabaseFactory
import ua.com.wl.core.di.modules.data.PreferencesModule
import ua.com.wl.core.di.modules.data.PreferencesModule_ProvideAppPreferencesFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideAuthInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideBookingInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideCartInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideCharityInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideConsumerInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideHistoryInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideNewsFeedInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideOffersInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideOrdersInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideShopsInteractorFactory
import ua.com.wl.core.di.modules.domain.InteractorsModule_ProvideThreadsInteractorFactory
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.data.workers.RefreshTokenWorker
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The hand-written implementation of [AppComponent], in the form Dagger would generate it: one
 * field a binding, singletons behind DoubleCheck, and an AndroidInjector factory for every
 * activity and fragment that dagger-android injects.
 */
@DaggerGenerated
class DaggerAppComponent private constructor(private val application: Application) : AppComponent {

    /**
     * The module instances that every factory below calls. There is one of each per component, and
     * each must be declared before any provider that takes it.
     */
    private val appModule = AppModule()
    private val appOnlyModule = AppOnlyModule()
    private val apiModule = ApiModule()
    private val dataStoreModule = DataStoreModule()
    private val databaseModule = DatabaseModule()
    private val preferencesModule = PreferencesModule()
    private val interactorsModule = InteractorsModule()

    /**
     * Wraps the Application passed to create() so that factories can take it as a Provider; every
     * get() returns that same object.
     */
    @Suppress("UNCHECKED_CAST")
    private val applicationProvider = InstanceFactory.create(application) as InstanceFactory<Application>
    /**
     * Not cached here: each get() goes back to AppModule with the same Application. Each
     * context-based singleton below takes this provider.
     */
    private val contextProvider = AppModule_ProvideContextFactory(appModule, applicationProvider)
    /**
     * The one Configurator of this component. configurator() returns it, and the auth interceptor,
     * Retrofit, the currency formatter, the adapters and most view models receive this same
     * instance.
     */
    private val configuratorProvider = DoubleCheck.provider(AppModule_ProvideConfiguratorFactory(appModule, contextProvider))
    /**
     * One AppPreferences instance, shared by several view models and by the fragments that take
     * appPreferences directly, such as Splash, Onboarding, Home and Settings.
     */
    private val appPreferencesProvider = DoubleCheck.provider(PreferencesModule_ProvideAppPreferencesFactory(preferencesModule, contextProvider))
    /**
     * One network status tracker, shared by the splash, authentication and sign-in/sign-up view
     * models and by the Profile and Establishments fragments.
     */
    private val networkStatusTrackerProvider = DoubleCheck.provider(AppModule_ProvideNetworkStatusTrackerFactory(appModule, contextProvider))
    /**
     * AnalyticsImpl is built here directly rather than through a module, and DoubleCheck keeps one
     * instance for all its users.
     */
    private val analyticsProvider: Provider<Analytics> = DoubleCheck.provider(Provider<Analytics> { AnalyticsImpl() })

    // Data stores: one instance each, as DataStore allows only one per file.
    internal val authDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideAuthDataSoreFactory(dataStoreModule, contextProvider))
    /**
     * The business data store reaches the currency formatter, the offer adapters and most view
     * models, so all of them read the same store.
     */
    internal val businessDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideBusinessDataStoreFactory(dataStoreModule, contextProvider))
    /**
     * Paging keys go to the auth, booking, offers, orders and shops interactors; the warn schedule
     * store goes to the shops interactor, several view models and the offer screens.
     */
    private val pagingKeysDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvidePagingKeysDataStoreFactory(dataStoreModule, contextProvider))
    private val warnScheduleDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideWarnScheduleDataStoreFactory(dataStoreModule, contextProvider))

    /**
     * The persistent database is shared by most interactors. Of the interactors, only the offers
     * one also takes the in-memory database declared next.
     */
    private val databaseProvider = DoubleCheck.provider(DatabaseModule_ProvideUployalDatabaseFactory(databaseModule, contextProvider))
    private val inMemoryDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideUployalInMemoryDatabaseFactory(databaseModule, contextProvider))

    // Network: built on first use, so the settings can still be changed before the first call.
    private val gsonProvider = ApiModule_ProvideGsonFactory(apiModule)
    /**
     * Neither Gson nor the errors mapper is cached here. Every interactor receives
     * errorsMapperProvider and reads it when that interactor is built.
     */
    private val errorsMapperProvider = ApiModule_ProvideErrorsMapperFactory(apiModule, gsonProvider)
    /**
     * The client's parts are factories created once, here: the auth interceptor reads the
     * configurator and the auth data store, logging depends on the debug flag, and the last two
     * depend on the internal flag and the context. The configurator and auth data store are passed
     * as objects, so they must be declared above. Only Retrofit uses this provider, and Retrofit
     * is built once, so one client is made per component.
     */
    private val okHttpClientProvider = ApiModule_ProvideOkHttpClientFactory(
        apiModule,
        ApiModule_ProvideAuthInterceptorFactory(apiModule, configuratorProvider, authDataStoreProvider),
        ApiModule_ProvideLoggingInterceptorFactory(apiModule, AppOnlyModule_ProvideIsDebugFactory(appOnlyModule)),
        AppOnlyModule_ProvideIsInternalFactory(appOnlyModule),
        AppOnlyModule_ProvideChuckerInterceptorFactory(appOnlyModule, contextProvider)
    )
    /**
     * Retrofit is built once from Gson, the configurator and the client, and every API provider
     * below creates its service from this one instance.
     */
    private val retrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory(apiModule, gsonProvider, configuratorProvider, okHttpClientProvider))
    /**
     * The API providers are not cached. Each interactor singleton asks for its API once, when it
     * is built. The shops API is shared by the shops, shop chains and city interactors.
     */
    private val authApiProvider = ApiModule_ProvideAuthApiV2Factory(apiModule, retrofitProvider)
    private val consumerApiV1Provider = ApiModule_ProvidesConsumerApiV1Factory(apiModule, retrofitProvider)
    private val consumerApiV2Provider = ApiModule_ProvidesConsumerApiV2Factory(apiModule, retrofitProvider)
    private val bookingApiProvider = ApiModule_ProvidesBookingApiV1Factory(apiModule, retrofitProvider)
    private val historyApiProvider = ApiModule_ProvidesHistoryApiV2Factory(apiModule, retrofitProvider)
    private val newsFeedApiProvider = ApiModule_ProvidesNewsFeedApiV2Factory(apiModule, retrofitProvider)
    private val offersApiV1Provider = ApiModule_ProvidesOffersApiV1Factory(apiModule, retrofitProvider)
    private val offersApiV2Provider = ApiModule_ProvidesOffersApiV2Factory(apiModule, retrofitProvider)
    private val ordersApiProvider = ApiModule_ProvidesOrdersApiV2Factory(apiModule, retrofitProvider)
    private val shopsApiProvider = ApiModule_ProvidesShopsApiV2Factory(apiModule, retrofitProvider)
    private val socialProjectsApiProvider = ApiModule_ProvidesSocialProjectsV2Factory(apiModule, retrofitProvider)
    private val threadApiProvider = ApiModule_ProvidesThreadApiV2Factory(apiModule, retrofitProvider)
    private val couponsApiProvider = ApiModule_ProvidesCouponsApiV2Factory(apiModule, retrofitProvider)
    private val promotionsApiProvider = ApiModule_ProvidePromotionsApiV2Factory(apiModule, retrofitProvider)

    // Interactors: one instance each, every one subscribed once to the one events center.
    private val eventsCenterProvider = DoubleCheck.provider(Provider { EventsCenter() })
    /**
     * Every interactor is a DoubleCheck singleton, so all view models, workers and injected
     * classes share one instance of each. Only the auth, consumer, history, news feed, offers and
     * shops interactors are given the events center.
     */
    private val authInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideAuthInteractorFactory(
        interactorsModule, errorsMapperProvider, authApiProvider, databaseProvider, authDataStoreProvider,
        businessDataStoreProvider, pagingKeysDataStoreProvider, eventsCenterProvider))
    /**
     * Internal rather than private, so other code in the same module can reach this same instance.
     * It takes both consumer API versions and the auth API.
     */
    internal val consumerInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideConsumerInteractorFactory(
        interactorsModule, contextProvider, errorsMapperProvider, consumerApiV1Provider, consumerApiV2Provider,
        authApiProvider, databaseProvider, businessDataStoreProvider, eventsCenterProvider))
    /**
     * The booking interactor uses its API, the database and the paging keys; it has no events
     * center and no business data store.
     */
    private val bookingInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideBookingInteractorFactory(
        interactorsModule, errorsMapperProvider, bookingApiProvider, databaseProvider, pagingKeysDataStoreProvider))
    /**
     * The cart interactor takes only the errors mapper and the database, with no API.
     */
    internal val cartInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideCartInteractorFactory(
        interactorsModule, errorsMapperProvider, databaseProvider))
    /**
     * The social project interactor comes from ProvideCharityInteractorFactory, built from the
     * social projects API and the database.
     */
    private val socialProjectInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideCharityInteractorFactory(
        interactorsModule, errorsMapperProvider, socialProjectsApiProvider, databaseProvider))
    /**
     * The history and news feed interactors both publish through the events center. The news feed
     * interactor also takes the context.
     */
    private val historyInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideHistoryInteractorFactory(
        interactorsModule, errorsMapperProvider, historyApiProvider, databaseProvider, eventsCenterProvider))
    private val newsFeedInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideNewsFeedInteractorFactory(
        interactorsModule, contextProvider, errorsMapperProvider, newsFeedApiProvider, databaseProvider, eventsCenterProvider))
    /**
     * Takes both offers API versions and is the only interactor handed the in-memory database
     * along with the persistent one.
     */
    internal val offersInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideOffersInteractorFactory(
        interactorsModule, contextProvider, errorsMapperProvider, offersApiV1Provider, offersApiV2Provider,
        databaseProvider, inMemoryDatabaseProvider, pagingKeysDataStoreProvider, eventsCenterProvider))
    /**
     * The orders interactor takes its API, the database and the paging keys, but no events center.
     */
    private val ordersInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideOrdersInteractorFactory(
        interactorsModule, errorsMapperProvider, ordersApiProvider, databaseProvider, pagingKeysDataStoreProvider))
    /**
     * The widest interactor: it takes the events center, the shops API, the database and three
     * data stores, warn schedule included. Almost every view model receives it.
     */
    internal val shopsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideShopsInteractorFactory(
        interactorsModule, errorsMapperProvider, eventsCenterProvider, shopsApiProvider, databaseProvider,
        pagingKeysDataStoreProvider, businessDataStoreProvider, warnScheduleDataStoreProvider))
    /**
     * The threads interactor takes only the errors mapper and the thread API, with no database.
     */
    private val threadsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideThreadsInteractorFactory(
        interactorsModule, errorsMapperProvider, threadApiProvider))
    /**
     * The shop chains and city interactors use the same shops API and database as the shops
     * interactor, but no data store.
     */
    private val shopChainsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideShopChainsInteractorFactory(
        interactorsModule, errorsMapperProvider, shopsApiProvider, databaseProvider))
    private val cityInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideCityInteractorFactory(
        interactorsModule, errorsMapperProvider, shopsApiProvider, databaseProvider))
    /**
     * The coupons and promotions interactors take only the errors mapper and their own API.
     */
    private val couponsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideCouponsInteractorFactory(
        interactorsModule, errorsMapperProvider, couponsApiProvider))
    private val promotionsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvidePromotionsInteractorFactory(
        interactorsModule, errorsMapperProvider, promotionsApiProvider))

    /**
     * Not cached: each get() goes through the factory again with the build config name factory.
     */
    private val appBuildConfigProvider = AppBuildConfig_Factory(AppOnlyModule_ProvideBuildConfigNameFactory())
    /**
     * One CurrencyFormatter, built from the configurator and the business data store and shared by
     * view models and adapters.
     */
    private val currencyFormatterProvider = DoubleCheck.provider(CurrencyFormatter_Factory(configuratorProvider, businessDataStoreProvider))

    /** The Places client of the address search; tests and the start command hand it the stubs' stand-in. */
    var placesClientProvider: Provider<PlacesClient> = AppModule_ProvidePlacesClientFactory(appModule, applicationProvider)
    /**
     * The Places client is read through a lambda at each get(), so a later assignment to
     * placesClientProvider reaches every address service built afterwards. Neither the geocoder
     * nor the service is cached here.
     */
    private val deliveryAddressServiceFactory = DeliveryAddressService_Factory(
        AppModule_ProvideGeocoderFactory(appModule, applicationProvider), Provider { placesClientProvider.get() }, configuratorProvider)

    // View models: the plain ones by class for ViewModelProvider.Factory, the ones built with the
    // screen's arguments through their assisted factories.
    private val viewModelProviders: Map<Class<*>, Provider<ViewModel>> = mapOf(
        SplashFragmentVM::class.java to Provider {
            // Each get() builds a new view model. Only what it receives from DoubleCheck fields,
            // such as interactors, stores and the configurator, is shared between instances.
            SplashFragmentVM(application, appPreferencesProvider.get(), authDataStoreProvider.get(), authInteractorProvider.get(),
                shopsInteractorProvider.get(), consumerInteractorProvider.get(), networkStatusTrackerProvider.get())
        },
        AuthenticationFragmentVM::class.java to Provider {
            // Along with the auth interactor, the authentication view model takes the shop chains
            // interactor.
            AuthenticationFragmentVM(application, configuratorProvider.get(), authInteractorProvider.get(),
                shopChainsInteractorProvider.get(), networkStatusTrackerProvider.get())
        },
        DeleteAccountFirstStepFragmentVM::class.java to Provider { DeleteAccountFirstStepFragmentVM(application, authInteractorProvider.get()) },
        CardFragmentVM::class.java to CardFragmentVM_Factory(applicationProvider, configuratorProvider, consumerInteractorProvider,
            authInteractorProvider, appBuildConfigProvider, appPreferencesProvider, currencyFormatterProvider).let { factory -> Provider { factory.get() } },
        UpdatePrivacyPolicyFragmentVM::class.java to Provider {
            // Built from the consumer interactor and the business data store.
            UpdatePrivacyPolicyFragmentVM(application, consumerInteractorProvider.get(), businessDataStoreProvider.get())
        },
        NoveltyOffersFragmentVM::class.java to Provider {
            // The novelty offers view model takes the warn schedule store, analytics and the
            // currency formatter besides its interactors.
            NoveltyOffersFragmentVM(application, offersInteractorProvider.get(), authInteractorProvider.get(), configuratorProvider.get(),
                cartInteractorProvider.get(), shopsInteractorProvider.get(), consumerInteractorProvider.get(), businessDataStoreProvider.get(),
                analyticsProvider.get(), warnScheduleDataStoreProvider.get(), currencyFormatterProvider.get())
        },
        OrderAcceptedFragmentVM::class.java to Provider {
            // The order-accepted and cart view models take the cart and shops interactors together
            // with analytics and the currency formatter.
            OrderAcceptedFragmentVM(application, configuratorProvider.get(), cartInteractorProvider.get(), shopsInteractorProvider.get(),
                ordersInteractorProvider.get(), businessDataStoreProvider.get(), analyticsProvider.get(), currencyFormatterProvider.get())
        },
        CartFragmentVM::class.java to Provider {
            CartFragmentVM(application, configuratorProvider.get(), cartInteractorProvider.get(), shopsInteractorProvider.get(),
                businessDataStoreProvider.get(), consumerInteractorProvider.get(), analyticsProvider.get(), currencyFormatterProvider.get())
        },
        ProfileFragmentVM::class.java to Provider {
            // The profile view model takes the consumer and shops interactors only.
            ProfileFragmentVM(application, consumerInteractorProvider.get(), shopsInteractorProvider.get())
        },
        RanksFragmentVM::class.java to Provider { RanksFragmentVM(application, consumerInteractorProvider.get()) },
        FaqFragmentVM::class.java to Provider {
            // The FAQ view model needs the business data store and analytics besides the consumer
            // interactor.
            FaqFragmentVM(application, consumerInteractorProvider.get(), businessDataStoreProvider.get(), analyticsProvider.get())
        },
        NotificationsHistoryFragmentVM::class.java to Provider {
            // The notifications history view model takes the history and shops interactors, the
            // configurator and the business data store.
            NotificationsHistoryFragmentVM(application, historyInteractorProvider.get(), configuratorProvider.get(),
                shopsInteractorProvider.get(), businessDataStoreProvider.get())
        },
        InviteFragmentVM::class.java to Provider {
            // The invite view model takes the auth and consumer interactors, the business data
            // store, the configurator and analytics.
            InviteFragmentVM(application, authInteractorProvider.get(), consumerInteractorProvider.get(), businessDataStoreProvider.get(),
                configuratorProvider.get(), analyticsProvider.get())
        },
        TransactionsHistoryFragmentVM::class.java to Provider {
            // The CardFragmentVM entry above builds its factory once, when the map is made. This
            // entry instead builds a new TransactionsHistoryFragmentVM_Factory on each get() and
            // calls it at once.
            TransactionsHistoryFragmentVM_Factory(applicationProvider, historyInteractorProvider, configuratorProvider,
                consumerInteractorProvider, appPreferencesProvider, currencyFormatterProvider).get()
        },
        SocialProjectsFragmentVM::class.java to Provider { SocialProjectsFragmentVM(application, socialProjectInteractorProvider.get()) },
        FeedbackFragmentVM::class.java to Provider<ViewModel> {
            // On each get(), this builds a new Validator_Factory from the configurator as well as
            // a new view model factory. The explicit Provider<ViewModel> type fixes the lambda's
            // result type.
            FeedbackFragmentVM_Factory(applicationProvider, Validator_Factory(configuratorProvider), configuratorProvider,
                consumerInteractorProvider, appBuildConfigProvider, threadsInteractorProvider, shopsInteractorProvider,
                businessDataStoreProvider, analyticsProvider).get()
        },
        CouponsFragmentVM::class.java to Provider {
            // Like the transactions entry, this builds a new factory on each get().
            CouponsFragmentVM_Factory(applicationProvider, couponsInteractorProvider, shopsInteractorProvider, configuratorProvider,
                currencyFormatterProvider).get()
        },
        PurchasesFragmentVM::class.java to Provider {
            // The purchases view model takes the orders, consumer and auth interactors with the
            // configurator and the currency formatter.
            PurchasesFragmentVM(application, configuratorProvider.get(), currencyFormatterProvider.get(), ordersInteractorProvider.get(),
                consumerInteractorProvider.get(), authInteractorProvider.get())
        },
        BookingsFragmentVM::class.java to Provider {
            // The bookings and book view models both take the booking and shops interactors; only
            // the book view model also takes the business data store.
            BookingsFragmentVM(application, configuratorProvider.get(), bookingInteractorProvider.get(), shopsInteractorProvider.get())
        },
        BookFragmentVM::class.java to Provider {
            BookFragmentVM(application, configuratorProvider.get(), shopsInteractorProvider.get(), bookingInteractorProvider.get(),
                businessDataStoreProvider.get())
        },
        EstablishmentsFragmentVM::class.java to Provider {
            // The establishments view model takes the consumer and shops interactors and the
            // configurator.
            EstablishmentsFragmentVM(application, consumerInteractorProvider.get(), shopsInteractorProvider.get(), configuratorProvider.get())
        }
    )
    /**
     * One factory over viewModelProviders only. A fragment given viewModelFactory can therefore
     * get the classes listed in that map, not the ones built from the screen's arguments.
     */
    private val statelessViewModelFactoryProvider = DoubleCheck.provider(Provider<ViewModelProvider.Factory> {
        StatelessViewModelFactory(viewModelProviders)
    })
    private val extraAssistedStatelessFactories: Map<Class<*>, ExtraAssistedStatelessViewModelFactory<*>> = mapOf(
        MainActivityVM::class.java to MainActivityVM_Factory_Impl(MainActivityVM_Factory(applicationProvider, configuratorProvider,
            cartInteractorProvider, shopsInteractorProvider, consumerInteractorProvider, currencyFormatterProvider)),
        SignInFragmentVM::class.java to SignInFragmentVM.Factory { bundle ->
            SignInFragmentVM(bundle ?: Bundle(), application, configuratorProvider.get(), authInteractorProvider.get(),
                analyticsProvider.get(), appBuildConfigProvider.get(), networkStatusTrackerProvider.get())
        },
        SignUpFragmentVM::class.java to SignUpFragmentVM.Factory { bundle ->
            SignUpFragmentVM(bundle ?: Bundle(), application, configuratorProvider.get(), consumerInteractorProvider.get(),
                authInteractorProvider.get(), shopsInteractorProvider.get(), analyticsProvider.get(), appBuildConfigProvider.get(),
                businessDataStoreProvider.get(), networkStatusTrackerProvider.get())
        },
        OrderingFragmentVM::class.java to object : OrderingFragmentVM.Factory {
            // Each entry in this map turns the screen's arguments Bundle into a new view model.
            // Most replace a null bundle with an empty Bundle; this one passes it on unchanged, so
            // OrderingFragmentVM can receive null.
            override fun create(bundle: Bundle?): ViewModel = OrderingFragmentVM(bundle, application, configuratorProvider.get(),
                cartInteractorProvider.get(), shopsInteractorProvider.get(), currencyFormatterProvider.get(), analyticsProvider.get(),
                businessDataStoreProvider.get())
        },
        SearchOffersFragmentVM::class.java to SearchOffersFragmentVM.Factory { bundle ->
            SearchOffersFragmentVM(bundle ?: Bundle(), application, offersInteractorProvider.get(), cartInteractorProvider.get(),
                shopsInteractorProvider.get(), authInteractorProvider.get())
        },
        SignUpByLoyaltyCardFragmentVM::class.java to object : SignUpByLoyaltyCardFragmentVM.Factory {
            // A null bundle becomes an empty Bundle before it reaches the constructor.
            override fun create(bundle: Bundle?): ViewModel = SignUpByLoyaltyCardFragmentVM(bundle ?: Bundle(), application,
                configuratorProvider.get(), consumerInteractorProvider.get(), authInteractorProvider.get(), analyticsProvider.get(),
                appBuildConfigProvider.get(), businessDataStoreProvider.get(), networkStatusTrackerProvider.get())
        },
        HomeFragmentVM::class.java to object : HomeFragmentVM.Factory {
            // The home view model takes the most dependencies in this component: several
            // interactors, the warn schedule and business stores, preferences, analytics and the
            // currency formatter.
            override fun create(bundle: Bundle?): ViewModel = HomeFragmentVM(bundle ?: Bundle(), application,
                couponsInteractorProvider.get(), newsFeedInteractorProvider.get(), promotionsInteractorProvider.get(),
                configuratorProvider.get(), cartInteractorProvider.get(), shopsInteractorProvider.get(), offersInteractorProvider.get(),
                consumerInteractorProvider.get(), authInteractorProvider.get(), socialProjectInteractorProvider.get(),
                warnScheduleDataStoreProvider.get(), analyticsProvider.get(), businessDataStoreProvider.get(),
                ordersInteractorProvider.get(), appPreferencesProvider.get(), currencyFormatterProvider.get())
        },
        AuthCitySelectorFragmentVM::class.java to object : AuthCitySelectorFragmentVM.Factory {
            // In this constructor the application comes before the bundle, the reverse of most
            // entries here.
            override fun create(bundle: Bundle?): ViewModel =
                AuthCitySelectorFragmentVM(application, bundle ?: Bundle(), configuratorProvider.get(), shopsInteractorProvider.get())
        },
        RubricsFragmentVM::class.java to RubricsFragmentVM_Factory_Impl(RubricsFragmentVM_Factory(applicationProvider, configuratorProvider,
            cartInteractorProvider, shopsInteractorProvider, offersInteractorProvider, consumerInteractorProvider, businessDataStoreProvider,
            authInteractorProvider, currencyFormatterProvider, warnScheduleDataStoreProvider)),
        OfferFragmentVM::class.java to OfferFragmentVM_Factory_Impl(OfferFragmentVM_Factory(applicationProvider, authInteractorProvider,
            cartInteractorProvider, shopsInteractorProvider, offersInteractorProvider, consumerInteractorProvider, businessDataStoreProvider,
            analyticsProvider, configuratorProvider, currencyFormatterProvider)),
        OtherFragmentVM::class.java to object : OtherFragmentVM.Factory {
            // The other view model takes the auth, consumer and shops interactors, the business
            // data store and the configurator.
            override fun create(bundle: Bundle?): ViewModel = OtherFragmentVM(bundle ?: Bundle(), application,
                authInteractorProvider.get(), consumerInteractorProvider.get(), shopsInteractorProvider.get(),
                businessDataStoreProvider.get(), configuratorProvider.get())
        },
        DeleteAccountSecondStepFragmentVM::class.java to object : DeleteAccountSecondStepFragmentVM.Factory {
            // The second step of account deletion takes the auth and consumer interactors.
            override fun create(bundle: Bundle?): ViewModel = DeleteAccountSecondStepFragmentVM(bundle ?: Bundle(), application,
                authInteractorProvider.get(), consumerInteractorProvider.get())
        },
        CitySelectorFragmentVM::class.java to object : CitySelectorFragmentVM.Factory {
            // The city selector view model takes the configurator, the shops and consumer
            // interactors and the business data store.
            override fun create(bundle: Bundle?): ViewModel = CitySelectorFragmentVM(bundle ?: Bundle(), application,
                configuratorProvider.get(), shopsInteractorProvider.get(), consumerInteractorProvider.get(), businessDataStoreProvider.get())
        },
        ShopChainSelectorFragmentVM::class.java to object : ShopChainSelectorFragmentVM.Factory {
            // Passes the bundle unchanged, so a null reaches the constructor. Besides the shops
            // interactor, it takes the business data store and the preferences.
            override fun create(bundle: Bundle?): ViewModel = ShopChainSelectorFragmentVM(bundle, application,
                configuratorProvider.get(), shopsInteractorProvider.get(), businessDataStoreProvider.get(), appPreferencesProvider.get())
        },
        SearchShopFragmentVM::class.java to object : SearchShopFragmentVM.Factory {
            // Passes a possibly null bundle straight through, like the shop chain selector entry.
            override fun create(bundle: Bundle?): ViewModel =
                SearchShopFragmentVM(bundle, application, configuratorProvider.get(), shopsInteractorProvider.get())
        },
        ShopFragmentVM::class.java to ShopFragmentVM_Factory_Impl(ShopFragmentVM_Factory(applicationProvider, shopsInteractorProvider,
            configuratorProvider, analyticsProvider, currencyFormatterProvider)),
        NewsFeedFragmentVM::class.java to object : NewsFeedFragmentVM.Factory {
            // The news feed and article view models both use the news feed interactor; only the
            // feed also takes the configurator and the shops interactor.
            override fun create(bundle: Bundle?): ViewModel = NewsFeedFragmentVM(bundle ?: Bundle(), application,
                configuratorProvider.get(), newsFeedInteractorProvider.get(), shopsInteractorProvider.get())
        },
        ArticleFragmentVM::class.java to object : ArticleFragmentVM.Factory {
            override fun create(bundle: Bundle?): ViewModel = ArticleFragmentVM(bundle ?: Bundle(), application, newsFeedInteractorProvider.get())
        },
        SocialProjectDetailFragmentVM::class.java to SocialProjectDetailFragmentVM_Factory_Impl(SocialProjectDetailFragmentVM_Factory(
            applicationProvider, authInteractorProvider, consumerInteractorProvider, socialProjectInteractorProvider, currencyFormatterProvider)),
        ThreadFragmentVM::class.java to ThreadFragmentVM_Factory_Impl(
            ThreadFragmentVM_Factory(applicationProvider, threadsInteractorProvider, configuratorProvider)),
        PromotionsFragmentVM::class.java to object : PromotionsFragmentVM.Factory {
            // The promotions view model takes the shops and promotions interactors, the
            // configurator and the business data store.
            override fun create(bundle: Bundle?): ViewModel = PromotionsFragmentVM(bundle ?: Bundle(), application,
                configuratorProvider.get(), shopsInteractorProvider.get(), promotionsInteractorProvider.get(), businessDataStoreProvider.get())
        },
        OverallPromotionsFragmentVM::class.java to object : OverallPromotionsFragmentVM.Factory {
            // The bundle parameter is ignored: the view model gets only the application and three
            // interactors.
            override fun create(bundle: Bundle?): ViewModel = OverallPromotionsFragmentVM(application, cityInteractorProvider.get(),
                shopChainsInteractorProvider.get(), shopsInteractorProvider.get())
        },
        CouponFragmentVM::class.java to CouponFragmentVM_Factory_Impl(CouponFragmentVM_Factory(applicationProvider,
            couponsInteractorProvider, consumerInteractorProvider, configuratorProvider, currencyFormatterProvider)),
        PromotionFragmentVM::class.java to PromotionFragmentVM_Factory_Impl(PromotionFragmentVM_Factory(applicationProvider,
            authInteractorProvider, cartInteractorProvider, configuratorProvider, shopsInteractorProvider, offersInteractorProvider,
            promotionsInteractorProvider, businessDataStoreProvider, analyticsProvider, currencyFormatterProvider)),
        OrderFragmentVM::class.java to OrderFragmentVM_Factory_Impl(OrderFragmentVM_Factory(applicationProvider, ordersInteractorProvider,
            configuratorProvider, businessDataStoreProvider, currencyFormatterProvider)),
        PreOrderFragmentVM::class.java to PreOrderFragmentVM_Factory_Impl(PreOrderFragmentVM_Factory(applicationProvider,
            ordersInteractorProvider, configuratorProvider, shopsInteractorProvider, currencyFormatterProvider)),
        OrderRateFragmentVM::class.java to object : OrderRateFragmentVM.Factory {
            // The order rate view model takes the orders and consumer interactors and the
            // configurator.
            override fun create(bundle: Bundle?): ViewModel = OrderRateFragmentVM(bundle ?: Bundle(), application, ordersInteractorProvider.get(),
                consumerInteractorProvider.get(), configuratorProvider.get())
        },
        BookingFragmentVM::class.java to object : BookingFragmentVM.Factory {
            // The booking view model takes the booking and shops interactors and the configurator.
            override fun create(bundle: Bundle?): ViewModel = BookingFragmentVM(bundle ?: Bundle(), application,
                bookingInteractorProvider.get(), configuratorProvider.get(), shopsInteractorProvider.get())
        },
        CitiesFilterFragmentVM::class.java to object : CitiesFilterFragmentVM.Factory {
            // The cities filter and shop map view models take the shops interactor; the map also
            // takes the configurator.
            override fun create(bundle: Bundle?): ViewModel = CitiesFilterFragmentVM(bundle ?: Bundle(), application, shopsInteractorProvider.get())
        },
        ShopMapFragmentVM::class.java to object : ShopMapFragmentVM.Factory {
            override fun create(bundle: Bundle?): ViewModel = ShopMapFragmentVM(bundle ?: Bundle(), application, shopsInteractorProvider.get(),
                configuratorProvider.get())
        },
        ChooseDeliveryAddressFragmentVM::class.java to ChooseDeliveryAddressFragmentVM_Factory_Impl(ChooseDeliveryAddressFragmentVM_Factory(
            applicationProvider, deliveryAddressServiceFactory, appPreferencesProvider, configuratorProvider)),
        AddressInformationFragmentVM::class.java to object : AddressInformationFragmentVM.Factory {
            // The address information view model takes the shops and cart interactors, the
            // configurator and analytics.
            override fun create(bundle: Bundle?): ViewModel = AddressInformationFragmentVM(bundle ?: Bundle(), application,
                shopsInteractorProvider.get(), configuratorProvider.get(), cartInteractorProvider.get(), analyticsProvider.get())
        },
        StoryFragmentVM::class.java to StoryFragmentVM_Factory_Impl(StoryFragmentVM_Factory(applicationProvider,
            consumerInteractorProvider, businessDataStoreProvider, configuratorProvider, analyticsProvider, currencyFormatterProvider))
    )
    /**
     * One ViewModelFactories over the plain map and the assisted map, with no stateful assisted
     * factories. MainActivity and every fragment injected with viewModelFactories receive this
     * same object.
     */
    private val viewModelFactoriesProvider = DoubleCheck.provider(Provider<ViewModelFactories> {
        ViewModelFactoriesImpl(viewModelProviders, emptyMap<Class<*>, ExtraAssistedStatefulViewModelFactory>(), extraAssistedStatelessFactories)
    })

    // Workers
    private val refreshTokenWorkerFactory = object : RefreshTokenWorker.Factory {
        // Each create() builds a new worker, but all of them share the singleton auth interactor.
        override fun create(context: Context, params: androidx.work.WorkerParameters) =
            RefreshTokenWorker(context, params, authInteractorProvider.get())
    }
    private val consumerSyncWorkerFactory = object : ConsumerSyncWorker.Factory {
        // Each create() builds a new worker, and all of them share the singleton consumer
        // interactor.
        override fun create(context: Context, params: androidx.work.WorkerParameters) =
            ConsumerSyncWorker(context, params, consumerInteractorProvider.get())
    }
    /**
     * Keyed by worker class. workerFactory() returns this one instance, so only these two worker
     * classes have a factory here.
     */
    private val listenableWorkerFactoryProvider = DoubleCheck.provider(Provider<WorkerFactory> {
        ListenableWorkerFactory(
            mapOf(
                RefreshTokenWorker::class.java to refreshTokenWorkerFactory,
                ConsumerSyncWorker::class.java to consumerSyncWorkerFactory
            )
        )
    })

    // dagger-android: the injector of every @Injectable activity and fragment, by class.
    private fun <T : Any> injectorOf(inject: (T) -> Unit): Provider<AndroidInjector.Factory<*>> =
        Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } } }

    /**
     * Keys are exact classes. Each lambda runs when an instance is injected, and only then calls
     * get(), so a singleton it needs is built on demand if it does not exist yet. An injector's
     * Factory ignores the instance given to create; the block receives the instance passed to
     * inject.
     */
    private val injectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        AuthActivity::class.java to injectorOf<AuthActivity> { it.androidInjector = dispatchingAndroidInjector() },
        PushMessagingService::class.java to injectorOf<PushMessagingService> { it.consumerInteractor = consumerInteractorProvider.get() },
        ConsumerReceiver::class.java to injectorOf<ConsumerReceiver> {},
        MainActivity::class.java to injectorOf<MainActivity> {
            // MainActivity gets its own dispatching injector over this same map, together with the
            // shared view model factories.
            it.androidInjector = dispatchingAndroidInjector()
            it.viewModelFactories = viewModelFactoriesProvider.get()
        },
        SplashFragment::class.java to injectorOf<SplashFragment> {
            // The splash fragment receives the stateless factory plus the preferences and the
            // configurator directly.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
            it.appPreferences = appPreferencesProvider.get()
            it.configurator = configuratorProvider.get()
        },
        OnboardingViewPagerFragment::class.java to injectorOf<OnboardingViewPagerFragment> {
            // The onboarding fragment has no view model factory; it receives analytics,
            // preferences and the configurator directly.
            it.analytics = analyticsProvider.get()
            it.appPreferences = appPreferencesProvider.get()
            it.configurator = configuratorProvider.get()
        },
        AuthenticationFragment::class.java to injectorOf<AuthenticationFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        SignInFragment::class.java to injectorOf<SignInFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SignUpFragment::class.java to injectorOf<SignUpFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        AuthCitySelectorFragment::class.java to injectorOf<AuthCitySelectorFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SearchOffersFragment::class.java to injectorOf<SearchOffersFragment> {
            // Each injection creates a new OffersAdapter, so every fragment instance has its own
            // adapter over shared singletons.
            it.viewModelFactories = viewModelFactoriesProvider.get()
            it.adapter = OffersAdapter(configuratorProvider.get(), consumerInteractorProvider.get(), shopsInteractorProvider.get(),
                businessDataStoreProvider.get(), currencyFormatterProvider.get())
            it.warnScheduleDataStore = warnScheduleDataStoreProvider.get()
            it.analytics = analyticsProvider.get()
        },
        HomeFragment::class.java to injectorOf<HomeFragment> {
            // Each injection of the home fragment also creates a new novelties adapter, built from
            // the same singletons as OffersAdapter.
            it.viewModelFactories = viewModelFactoriesProvider.get()
            it.appPreferences = appPreferencesProvider.get()
            it.homeOffersNoveltiesAdapter = HomeOffersNoveltiesAdapter(configuratorProvider.get(), consumerInteractorProvider.get(),
                shopsInteractorProvider.get(), businessDataStoreProvider.get(), currencyFormatterProvider.get())
        },
        CardFragment::class.java to injectorOf<CardFragment> {
            // The update manager factory is created and called on each injection; nothing here
            // caches the result.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
            it.appUpdateManager = AppModule_ProvideAppUpdateManagerFactory(appModule, contextProvider).get()
        },
        SignUpByLoyaltyCardFragment::class.java to injectorOf<SignUpByLoyaltyCardFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        DeleteAccountFirstStepFragment::class.java to injectorOf<DeleteAccountFirstStepFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        UpdatePrivacyPolicyFragment::class.java to injectorOf<UpdatePrivacyPolicyFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        RubricsFragment::class.java to injectorOf<RubricsFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        NoveltyOffersFragment::class.java to injectorOf<NoveltyOffersFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        OfferFragment::class.java to injectorOf<OfferFragment> {
            // The offer fragment takes the warn schedule store directly, besides the factories.
            it.viewModelFactories = viewModelFactoriesProvider.get()
            it.warnScheduleDataStore = warnScheduleDataStoreProvider.get()
        },
        OtherFragment::class.java to injectorOf<OtherFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SettingsFragment::class.java to injectorOf<SettingsFragment> { it.appPreferences = appPreferencesProvider.get() },
        ProfileFragment::class.java to injectorOf<ProfileFragment> {
            // The profile fragment takes the stateless factory and the shared network status
            // tracker.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
            it.networkStatusTracker = networkStatusTrackerProvider.get()
        },
        DeleteAccountSecondStepFragment::class.java to injectorOf<DeleteAccountSecondStepFragment> {
            // The second step of account deletion needs the assisted factories, because its view
            // model is built from arguments.
            it.viewModelFactories = viewModelFactoriesProvider.get()
        },
        FaqFragment::class.java to injectorOf<FaqFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        RanksFragment::class.java to injectorOf<RanksFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        AboutDeveloperFragment::class.java to injectorOf<AboutDeveloperFragment> {
            // The about-developer fragment takes a fresh build config, the configurator and
            // analytics, with no view model.
            it.appBuildConfig = appBuildConfigProvider.get()
            it.configurator = configuratorProvider.get()
            it.analytics = analyticsProvider.get()
        },
        NotificationsHistoryFragment::class.java to injectorOf<NotificationsHistoryFragment> {
            // The notifications history and transactions history fragments use the stateless
            // factory, matching their entries in viewModelProviders.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
        },
        InviteFragment::class.java to injectorOf<InviteFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        TransactionsHistoryFragment::class.java to injectorOf<TransactionsHistoryFragment> {
            // TransactionsHistoryFragmentVM is in viewModelProviders, so the stateless factory
            // covers it.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
        },
        CitySelectorFragment::class.java to injectorOf<CitySelectorFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        ShopChainSelectorFragment::class.java to injectorOf<ShopChainSelectorFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        ShopFragment::class.java to injectorOf<ShopFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SearchShopFragment::class.java to injectorOf<SearchShopFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SearchShopFragment::class.java to injectorOf<SearchShopFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        NewsFeedFragment::class.java to injectorOf<NewsFeedFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        ArticleFragment::class.java to injectorOf<ArticleFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        SocialProjectsFragment::class.java to injectorOf<SocialProjectsFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        SocialProjectDetailFragment::class.java to injectorOf<SocialProjectDetailFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        FeedbackFragment::class.java to injectorOf<FeedbackFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        ThreadFragment::class.java to injectorOf<ThreadFragment> { ThreadFragment_MembersInjector(viewModelFactoriesProvider).injectMembers(it) },
        PromotionsFragment::class.java to injectorOf<PromotionsFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        OverallPromotionsFragment::class.java to injectorOf<OverallPromotionsFragment> {
            // Besides the factories, the overall promotions fragment receives the promotions and
            // shop chains interactors directly.
            it.viewModelFactories = viewModelFactoriesProvider.get()
            it.promotionsInteractor = promotionsInteractorProvider.get()
            it.shopChainsInteractor = shopChainsInteractorProvider.get()
        },
        CouponsFragment::class.java to injectorOf<CouponsFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        CouponFragment::class.java to injectorOf<CouponFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        PromotionFragment::class.java to injectorOf<PromotionFragment> {
            // The promotion fragment gets a new OffersAdapter per injection, plus the warn
            // schedule store and analytics.
            it.viewModelFactories = viewModelFactoriesProvider.get()
            it.warnScheduleDataStore = warnScheduleDataStoreProvider.get()
            it.offersAdapter = OffersAdapter(configuratorProvider.get(), consumerInteractorProvider.get(), shopsInteractorProvider.get(),
                businessDataStoreProvider.get(), currencyFormatterProvider.get())
            it.analytics = analyticsProvider.get()
        },
        PurchasesFragment::class.java to injectorOf<PurchasesFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        OrderFragment::class.java to injectorOf<OrderFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        PreOrderFragment::class.java to injectorOf<PreOrderFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        OrderRateFragment::class.java to injectorOf<OrderRateFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        BookingsFragment::class.java to injectorOf<BookingsFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        BookFragment::class.java to injectorOf<BookFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        BookingFragment::class.java to injectorOf<BookingFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        EstablishmentsFragment::class.java to injectorOf<EstablishmentsFragment> {
            // The establishments fragment takes the stateless factory and the shared network
            // status tracker.
            it.viewModelFactory = statelessViewModelFactoryProvider.get()
            it.networkStatusTracker = networkStatusTrackerProvider.get()
        },
        CitiesFilterFragment::class.java to injectorOf<CitiesFilterFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        ShopMapFragment::class.java to injectorOf<ShopMapFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        ShopDialogFragment::class.java to injectorOf<ShopDialogFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        CartFragment::class.java to injectorOf<CartFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        OrderingFragment::class.java to injectorOf<OrderingFragment> { it.viewModelFactory = viewModelFactoriesProvider.get() },
        OrderAcceptedFragment::class.java to injectorOf<OrderAcceptedFragment> { it.viewModelFactory = statelessViewModelFactoryProvider.get() },
        ChooseDeliveryAddressFragment::class.java to injectorOf<ChooseDeliveryAddressFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        AddressInformationFragment::class.java to injectorOf<AddressInformationFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() },
        StoryFragment::class.java to injectorOf<StoryFragment> { it.viewModelFactories = viewModelFactoriesProvider.get() }
    )

    /**
     * Each call builds a new DispatchingAndroidInjector, so App, AuthActivity and MainActivity
     * each hold their own, all over injectorFactories. The string-keyed map is empty.
     */
    private fun dispatchingAndroidInjector(): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap())

    /**
     * Must run before App uses its androidInjector, since this is the only place it is set.
     */
    override fun inject(app: App) {
        app.androidInjector = dispatchingAndroidInjector()
    }

    /**
     * Returns the single ListenableWorkerFactory on every call.
     */
    override fun workerFactory(): WorkerFactory = listenableWorkerFactoryProvider.get()

    /**
     * The same EventsCenter that the interactors are given, so whatever they publish reaches this
     * consumer.
     */
    override fun eventsConsumer(): EventsConsumer<GeneralEvent> = eventsCenterProvider.get()

    /**
     * The same Configurator instance the rest of the graph receives.
     */
    override fun configurator(): Configurator = configuratorProvider.get()

    /**
     * Each create() builds a new component with its own singletons, so two components would not
     * share interactors or stores.
     */
    private class Factory : AppComponent.Factory {
        override fun create(application: Application): AppComponent = DaggerAppComponent(application)
    }

    /**
     * The way to build this component, since the constructor is private.
     */
    companion object {
        @JvmStatic
        fun factory(): AppComponent.Factory = Factory()
    }
}
