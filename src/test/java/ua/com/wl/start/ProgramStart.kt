/*
 * Starts the stub backend, points the app component's host setting and places client at it, then
 * launches the manifest's launcher activity and steps the main looper in one-second rounds,
 * following any activity the shown one starts. After the rounds, printView walks the visible view
 * tree depth-first and hands each Compose root to printSemantics. The last shown activity's decor
 * view is then drawn into a PNG. Both replacements happen before the first activity is built.
 */
package ua.com.wl.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ua.com.wl.AppHarness
import ua.com.wl.AppTestRunner
import ua.com.wl.core.App
import ua.com.wl.stub.StubBackend
import ua.com.wl.stub.StubPlacesClient
import ua.com.wl.core.di.DaggerAppComponent
import javax.inject.Provider

/**
 * The start command (see README): starts the stub backend, points the app's DLP_HOST_URL at it,
 * lets Robolectric create App from the manifest and launch the launcher activity, then prints what
 * the screen holds and draws it to target/screen.png. Run alone:
 * `mvn -B -ntp test -Dtest=ProgramStart` (the ordinary test run leaves it out).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {

    @Test
    fun start() {
        val stub = StubBackend().start()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Both this setting and the places client provider are swapped before any activity exists,
        // so the launch gets the stub's url and a places client over the stub's state.
        app.appComponent.value.configurator().properties["DLP_HOST_URL"] = stub.url
        (app.appComponent.value as DaggerAppComponent).placesClientProvider = Provider { StubPlacesClient.create(stub.state) }
        println("Stub backend at ${stub.url}")

        // The !! fails the run at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        var shown: Activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // The number of rounds comes from the start.seconds system property, 5 when it is unset or
        // not a number: -Dstart.seconds=10 gives ten simulated seconds and two real seconds of
        // sleeping.
        repeat(Integer.getInteger("start.seconds", 5)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // This gives work on other threads real time, which the simulated clock does not move.
            Thread.sleep(200)
            // Compose content that came after the first frame gets measured and laid out, as Compose's test rule does.
            AppHarness.composeRoots(shown.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(Looper.getMainLooper()).idle()
            // An activity the shown one starts comes to the front, as on a phone.
            shadowOf(shown).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val nextClass = Class.forName(next.component!!.className) as Class<Activity>
                // At most one started intent is taken per round; the new activity is set up from
                // that intent, and later rounds and the printout follow it.
                shown = Robolectric.buildActivity(nextClass, next).setup().get()
            }
        }
        println("Activity: ${shown.javaClass.name}")
        printView(shown.window.decorView, "")

        val root = shown.window.decorView
        // Sizes are raised to 1 because Bitmap.createBitmap throws on a zero width or height, as a
        // decor view that was never laid out has.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("screen.png", "target/screen.png"))
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen drawn to ${png.absolutePath}")
        stub.stop()
    }

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Only ids with a non-zero top byte are looked up, as aapt gives resources (0x7f0a0012
        // ushr 24 is 0x7f). Ids from View.generateViewId stay below 0x01000000, and a failed
        // lookup gives no name.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewRootForTest) printSemantics(view.semanticsOwner.unmergedRootSemanticsNode, "$indent  ")
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }

    /**
     * A node with neither Text nor ContentDescription prints nothing and leaves its children at
     * its own indent. Text ["Sign in"] with description ["Back"] prints "[compose] Sign in /
     * Back".
     */
    private fun printSemantics(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val label = listOfNotNull(text, description).joinToString(" / ")
        if (label.isNotEmpty()) println("$indent[compose] $label")
        node.children.forEach { printSemantics(it, if (label.isNotEmpty()) "$indent  " else indent) }
    }
}
