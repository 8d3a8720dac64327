package ua.com.wl

import com.google.firebase.FirebaseApp
import java.lang.reflect.Method
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle

/**
 * Robolectric with the app's own Application (App, from the manifest) in every test. Robolectric
 * keeps a library's static state from one test to the next, and App initialises WorkManager, which
 * may happen once per process: after each test WorkManager's instance is dropped, so the next
 * test's App starts it afresh. Robolectric runs no content providers, so the default FirebaseApp,
 * which Firebase's provider starts on a phone, is started before each test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = Lifecycle::class.java

    class Lifecycle : DefaultTestLifecycle() {
        /** On a phone Firebase's init provider starts the default FirebaseApp; Robolectric runs no providers. */
        override fun prepareTest(test: Any) {
            super.prepareTest(test)
            val app = RuntimeEnvironment.getApplication()
            if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        }

        override fun afterTest(method: Method) {
            val workManager = Class.forName("androidx.work.impl.WorkManagerImpl")
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
