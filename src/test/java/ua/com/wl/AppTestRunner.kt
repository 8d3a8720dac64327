package ua.com.wl

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.google.firebase.FirebaseApp
import java.lang.reflect.Method
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycle

/**
 * Robolectric with the app's own Application (App, from the manifest) in every test. Robolectric
 * keeps a library's static state from one test to the next, and App initialises WorkManager, which
 * may happen once per process: after each test WorkManager's instance is dropped, so the next
 * test's App starts it afresh. An exception that a background thread leaves uncaught fails the test
 * (Crashlytics would otherwise end the whole JVM, as the phone ends the app). Robolectric runs no content providers, so the default FirebaseApp,
 * which Firebase's provider starts on a phone, is started before each test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = Lifecycle::class.java

    class Lifecycle : DefaultTestLifecycle() {
        /** An exception no thread caught: on a phone the app dies; here the test fails with it. */
        private var uncaught: Throwable? = null

        /** On a phone Firebase's init provider starts the default FirebaseApp; Robolectric runs no providers. */
        override fun prepareTest(test: Any) {
            super.prepareTest(test)
            uncaught = null
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught = uncaught ?: e }
            val app = RuntimeEnvironment.getApplication()
            // Robolectric binds a service to no binder unless told which: Firebase Sessions binds its own.
            @Suppress("UNCHECKED_CAST")
            val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
            val intent = Intent(app, sessions)
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, sessions), Robolectric.buildService(sessions, intent).create().get().onBind(intent)
            )
            if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
            resumeComposeFrames()
        }

        /**
         * Compose's UI dispatcher lives as long as the main thread, across tests. A frame it asked
         * for when the last test ended went with that test's looper and Choreographer, yet it waits
         * for it still and asks for no other: no recomposition would run again. It waits no more.
         */
        private fun resumeComposeFrames() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            for ((name, value) in listOf("scheduledFrameDispatch" to false, "scheduledTrampolineDispatch" to false)) {
                AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.set(dispatcher, value)
            }
            for (name in listOf("toRunOnFrame", "toRunTrampolined")) {
                (AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher) as MutableCollection<*>).clear()
            }
        }

        override fun afterTest(method: Method) {
            val workManager = Class.forName("androidx.work.impl.WorkManagerImpl")
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            uncaught?.let { throw AssertionError("uncaught in a background thread (the app would crash)", it) }
        }
    }
}
