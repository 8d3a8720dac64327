package ua.com.wl.core.di

import android.app.Application
import androidx.work.WorkerFactory
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import ua.com.wl.core.App
import ua.com.wl.core.di.modules.data.ApiModule
import ua.com.wl.core.di.modules.data.AppModule
import ua.com.wl.core.di.modules.data.AppOnlyModule
import ua.com.wl.core.di.modules.data.DataStoreModule
import ua.com.wl.core.di.modules.data.DatabaseModule
import ua.com.wl.core.di.modules.data.PreferencesModule
import ua.com.wl.core.di.modules.domain.InteractorsModule
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The application's object graph. No annotation processor runs: DaggerAppComponent is its
 * hand-written implementation.
 */
@Singleton
@Component(
    modules = [
        AppModule::class, AppOnlyModule::class, ApiModule::class, DataStoreModule::class,
        DatabaseModule::class, PreferencesModule::class, InteractorsModule::class
    ]
)
interface AppComponent {

    fun inject(app: App)

    /** Builds the app's workers with their dependencies; App hands it to WorkManager. */
    fun workerFactory(): WorkerFactory

    /** The events that the interactors publish. */
    fun eventsConsumer(): EventsConsumer<GeneralEvent>

    /** The app's settings, one instance; DLP_HOST_URL in it is the backend's base URL. */
    fun configurator(): Configurator

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
