package ua.com.wl

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.uployal.brokenbro.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import ua.com.wl.core.App
import ua.com.wl.core.di.DaggerAppComponent
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.StubBackend
import ua.com.wl.stub.StubPlacesClient
import ua.com.wl.stub.list
import ua.com.wl.stub.long
import ua.com.wl.stub.string
import javax.inject.Provider

/**
 * The screen tests' harness: the running App against the stub backend (DLP_HOST_URL points at it),
 * sign-in, the program's start through the launcher activity, loopers settled, and what Compose
 * shows found by text. Call [stop] after the test.
 */
class AppHarness {

    // The database is one instance a process (UployalDatabase.getInstance): each test's app opens its own.
    init {
        UployalDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Frames only as the clock moves: the main screen's shimmer and progress animations never end.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    val stub = StubBackend().start()
    val app = ApplicationProvider.getApplicationContext<App>()
    val component = app.appComponent.value as DaggerAppComponent
    val settings = component.configurator().properties.also { it["DLP_HOST_URL"] = stub.url }
    // Places' servers can't be reached: the address search asks the stub's stand-in.
    val places = StubPlacesClient.create(stub.state).also { component.placesClientProvider = Provider { it } }

    fun stop() = stub.stop()

    fun online() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The launcher activity, as the phone starts it. */
    fun launch(): AuthActivity {
        online()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get().also { settle() }
    }

    /** The intent of the activity [from] started, waiting for it; null when it started none. The system's permission requests are passed over. */
    fun started(from: Activity): Intent? {
        val shadow = shadowOf(from)
        waitFor {
            while (shadow.peekNextStartedActivity()?.action == "android.content.pm.action.REQUEST_PERMISSIONS") shadow.nextStartedActivity
            shadow.peekNextStartedActivity() != null
        }
        return shadow.nextStartedActivity
    }

    /** The activity that [from] started, brought to the front as on a phone. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = started(from) ?: error("${from.javaClass.simpleName} started no activity")
        check(next.component?.className == type.name) { "started ${next.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, next).setup().get().also { settle() }
    }

    /** Lets [seconds] pass on the main looper, giving the background work real time too, and lays out Compose. */
    fun settle(seconds: Int = 4) = repeat(seconds * 4) {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        activities.toList().forEach { activity -> windows(activity).flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pulls the screen's content down, as a thumb asks for a refresh. */
    fun pullDown(activity: Activity) {
        val view = activity.window.decorView
        val x = view.width / 2f
        var y = view.height / 3f
        val start = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(20) {
            y += 40f
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * (it + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Settles a second at a time, up to [seconds], until [condition] holds; whether it does. */
    fun waitFor(seconds: Int = 15, condition: () -> Boolean): Boolean {
        repeat(seconds) { if (condition()) return true; settle(1) }
        return condition()
    }

    /** The activities alive now, whose Compose content [settle] lays out. */
    private val activities = mutableListOf<Activity>().also { list ->
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { list += activity }
            override fun onActivityDestroyed(activity: Activity) { list -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    /** A consumer registered with the stub by SMS code; the stub's answer (its tokens). */
    fun register(phone: String = PHONE): String {
        post("api/mobile/v2.3/consumer/registration/check/", """{"mobile_phone":"$phone"}""")
        return post("api/mobile/v2/consumer/registration/",
            """{"city":1,"mobile_phone":"$phone","code":"${stub.state.smsCodes.getValue(phone)}"}""").also {
            // Agreed to the business's privacy policy, as the app's sign-up form sends it.
            stub.state.consumerByPhone(phone)!!.profile.add("agreed_policy_version", stub.state.seed.getAsJsonObject("business").get("privacy_policy_version"))
        }
    }

    /** A consumer registered with the stub and signed in on this phone; its access token. */
    fun signedIn(phone: String = PHONE): String {
        val answer = register(phone)
        val token = Regex("\"token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        component.authDataStoreProvider.get().apply {
            setAuthToken(token)
            setRefreshToken(Regex("\"refresh_token\":\"([^\"]+)\"").find(answer)!!.groupValues[1])
        }
        return token
    }

    /** The main screen of a consumer signed in on this phone (after [prepare] ran), as the program's start opens it. */
    fun signedInMain(phone: String = PHONE, prepare: () -> Unit = {}): MainActivity {
        signedIn(phone)
        prepare()
        return follow(launch(), MainActivity::class.java).also { chosenShop?.let { chosenShop = null; currentShop(it) } }
    }

    /** Selects the bottom navigation tab [itemId] (e.g. R.id.nav_item_other) as a tap would. */
    fun tab(main: MainActivity, itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = itemId
        settle()
    }

    /** Navigates the selected tab of [main] to a destination or by an action, as the app's code does. */
    fun navigate(main: MainActivity, id: Int, args: Bundle? = null) {
        main.navControllerLiveData!!.value!!.navigate(id, args)
        settle()
    }

    /** Navigates the selected tab of [main] with [directions], as the screen's link does. */
    fun open(main: MainActivity, directions: NavDirections) {
        main.navControllerLiveData!!.value!!.navigate(directions)
        settle()
    }

    /** The shop the next main screen chooses once it is up ([signedInMain]). */
    private var chosenShop: Long? = null

    /**
     * [shopId] chosen as the consumer's current shop in the shop selector, as the user picks it: its
     * city, its chain where the selector lists chains, then the shop. Before the main screen is up,
     * [signedInMain] chooses it once it is.
     */
    fun currentShop(shopId: Long) {
        val main = activities.filterIsInstance<MainActivity>().lastOrNull() ?: return run { chosenShop = shopId }
        val shop = stub.state.list("shops").first { it.long("id") == shopId }
        val city = shop.getAsJsonObject("city").string("name")!!
        navigate(main, R.id.action_global_select_shop)
        waitFor { stub.state.list("cities").any { it.string("name") in texts(main) } }
        stub.state.list("cities").map { it.string("name")!! }.first { it in texts(main) }.takeIf { it != city }?.let { shown ->
            click(main, shown)
            settle()
            click(main, city)
            settle()
        }
        val name = shop.string("name")!!
        waitFor(5) { name in texts(main) || main.getString(R.string.CHAINS) in texts(main) }
        if (name !in texts(main) && main.getString(R.string.CHAINS) in texts(main)) {
            click(main, shop.getAsJsonObject("chain").string("name")!!)
            settle()
        }
        // The selector lists another chain's shops: its search finds every shop of the city.
        if (name !in texts(main)) {
            click(main, main.getString(R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER))
            settle()
            type(main, name.substringAfter(' '))
            settle()
        }
        click(main, name)
        check(waitFor { main.navControllerLiveData!!.value!!.currentDestination?.id == R.id.homeFragment }) { texts(main).toString() }
    }

    /** The ordering screen of shop [shopId], signed in, with the menu's first offer put in the cart with its + ([count] times). */
    fun ordering(shopId: Long = 1L, count: Int = 1): MainActivity = signedInMain { currentShop(shopId) }.also { main ->
        tab(main, R.id.nav_item_offers)
        waitFor { "+" in texts(main) }
        repeat(count) {
            click(main, "+")
            settle(2)
        }
        navigate(main, R.id.action_global_cart)
        check(waitFor { main.getString(R.string.GO_TO_ORDERING) in texts(main) }) { texts(main).toString() }
        click(main, main.getString(R.string.GO_TO_ORDERING))
    }

    fun post(path: String, body: String, token: String? = null): String = (URL(stub.url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.reader().use { it.readText() }
    }

    companion object {
        const val PHONE = "+38(050)111-22-33"

        fun composeRoots(view: View): List<ViewRootForTest> = when {
            view is ViewRootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The windows of [activity]: its own, then its dialogs, sheets and popups. */
        fun windows(activity: Activity): List<View> = WindowManagerGlobal.getInstance().let { global ->
            listOf(activity.window.decorView) + global.viewRootNames.map { global.getRootView(it) }.filter { root ->
                root != activity.window.decorView && generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
            }
        }

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

        /** The semantics nodes that Compose shows in [activity] and its dialogs. */
        fun semantics(activity: Activity): List<SemanticsNode> =
            windows(activity).flatMap(::composeRoots).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

        fun SemanticsNode.text(): String = listOfNotNull(
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            config.getOrNull(SemanticsProperties.EditableText)?.text,
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        ).joinToString(" ")

        /** Every text and description Compose shows in [activity]. */
        fun texts(activity: Activity): List<String> = semantics(activity).map { it.text() }.filter { it.isNotEmpty() }

        /** The destinations of the tabs' hosts on screen in [main] (the layout's host holds no graph). */
        fun shownDestinations(main: MainActivity): List<Int> = main.supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().filter { it.isVisible }.mapNotNull { it.navController.currentDestination?.id }

        /** What [find] finds in [activity], letting up to 15 seconds pass until it shows (the screen loads in the background). */
        private fun <T> awaitShown(activity: Activity, find: () -> T?): T? {
            repeat(60) {
                find()?.let { return it }
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
                Thread.sleep(100)
                windows(activity).flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
            }
            return find()
        }

        /** Types [text] into the [index]-th text field that Compose shows in [activity]. */
        fun type(activity: Activity, text: String, index: Int = 0) {
            val field = awaitShown(activity) { semantics(activity).mapNotNull { it.config.getOrNull(SemanticsActions.SetText) }.getOrNull(index) }
            field?.action?.invoke(AnnotatedString(text)) ?: error("no text field $index in ${texts(activity)}")
        }

        /** Whether the node that shows [text] (a button, say) takes clicks. */
        fun isEnabled(activity: Activity, text: String): Boolean =
            generateSequence(semantics(activity).first { it.text() == text }) { it.parent }
                .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config.getOrNull(SemanticsProperties.Disabled) == null

        /** Touches the node that shows [text] at [fraction] of its width, as a finger does. */
        fun touch(activity: Activity, text: String, fraction: Float = 0.5f) {
            val node = semantics(activity).first { it.text().contains(text) }
            val bounds = node.boundsInRoot
            val x = bounds.left + bounds.width * fraction
            val y = bounds.top + bounds.height / 2
            val root = windows(activity).flatMap(::composeRoots).first { root ->
                nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { it.id == node.id }
            }.view
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
            }
        }

        /** Clicks the clickable node that shows [text] (its [index]-th, or else the first one holding it), or the one above it. */
        fun click(activity: Activity, text: String, index: Int = 0) {
            val target = awaitShown(activity) { semantics(activity).let { nodes -> nodes.filter { it.text() == text }.getOrNull(index) ?: nodes.firstOrNull { index == 0 && it.text().contains(text) } } }
                ?: error("no \"$text\" in ${texts(activity)}")
            generateSequence(target) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?.action?.invoke() ?: error("\"$text\" is not clickable")
        }
    }
}
