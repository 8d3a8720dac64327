/*
 * Sets up the process at start. It applies the saved theme, builds the Dagger graph and hands the
 * graph's worker factory to WorkManager, injects itself, and starts consuming interactor events.
 * On Android 8.0 and later it also creates the default notification channel, and it schedules a
 * unique periodic token refresh. The graph is built on the first read of appComponent.value, which
 * happens while WorkManager is being configured, so every later step uses that same instance.
 */
package ua.com.wl.core

import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.uployal.brokenbro.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ua.com.wl.core.di.AppComponent
import ua.com.wl.core.di.DaggerAppComponent
import ua.com.wl.core.di.dagger.InjectorLifecycleDelegate
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.system.NotificationHelper
import ua.com.wl.data.workers.RefreshTokenWorker
import ua.com.wl.utils.mainDispatcher
import ua.com.wl.utils.theme_settings.AppTheme
import ua.com.wl.utils.theme_settings.ThemeManager

class App : MultiDexApplication(), HasAndroidInjector {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; this scope lives with the
     * process and is never cancelled here.
     */
    private val appScope = CoroutineScope(SupervisorJob() + mainDispatcher)

    /**
     * The component is built on the first access to value, and later reads return that same
     * component.
     */
    val appComponent: Lazy<AppComponent> = lazy { DaggerAppComponent.factory().create(this) }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate() {
        super.onCreate()

        val appPreferences = AppPreferences(this)
        // A missing key yields the SYSTEM default; the elvis covers a null coming back from the
        // platform call, so appTheme is never null.
        val appTheme = appPreferences.sharedPreferences.getString("app_theme", AppTheme.SYSTEM.theme)
            ?: AppTheme.SYSTEM.theme
        ThemeManager.applyTheme(this, appTheme)

        // WorkManager is initialized by hand so that workers are created through the graph's
        // factory; this must run before getInstance further down, and a second initialize call
        // throws.
        val workConfiguration = Configuration.Builder()
            .setWorkerFactory(appComponent.value.workerFactory())
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()
        WorkManager.initialize(this, workConfiguration)

        // This fills androidInjector, which androidInjector() returns, so it must run before any
        // activity asks to be injected.
        appComponent.value.inject(this)

        registerActivityLifecycleCallbacks(InjectorLifecycleDelegate())

        // The consumer runs in appScope on mainDispatcher and receives the application itself as
        // context for its handler.
        appScope.launch {
            appComponent.value.eventsConsumer().consume(InteractorsEventsHandler(this@App))
        }

        // Notification channels exist only from API 26, so earlier versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.fcm_channel_id_default)
            val channelName = getString(R.string.fcm_channel_name_default)
            NotificationHelper.noOp()
            val notificationChannel = NotificationHelper.createNotificationChannel(channelId, channelName).apply {
                NotificationHelper.setLockscreenPublic(this)
                NotificationHelper.enableVibration(this)
                // The pattern alternates off and on times in milliseconds: wait 100, vibrate 100,
                // wait 100, vibrate 100.
                vibrationPattern = longArrayOf(100, 100, 100, 100)
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).apply {
                            // setAllowedCapturePolicy exists only from API 29; older versions keep
                            // the default capture policy.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_SYSTEM)
                            }
                        }
                        .build()
                )
                NotificationHelper.enableLights(this)
                NotificationHelper.setLightColorGreen(this)
            }
            // Creating a channel whose id already exists makes no duplicate; the system updates
            // only some of its settings.
            NotificationManagerCompat.from(this).createNotificationChannel(notificationChannel)
        }

        val workConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The 23-hour period is well above WorkManager's 15-minute minimum, and the CONNECTED
        // constraint holds a run until a network is available.
        val refreshTokenWorkRequest = PeriodicWorkRequestBuilder<RefreshTokenWorker>(23, TimeUnit.HOURS)
            .setConstraints(workConstraints)
            .build()
        val workManager = WorkManager.getInstance(this)
        // The unique name is the worker's simple class name, and UPDATE keeps already enqueued
        // work and its timing while applying the new spec, so an app restart does not reset the
        // period.
        workManager.enqueueUniquePeriodicWork(
            RefreshTokenWorker::class.java.simpleName,
            ExistingPeriodicWorkPolicy.UPDATE,
            refreshTokenWorkRequest
        )
    }
}
