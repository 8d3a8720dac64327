/*
 * Opens the news feed of a signed-in consumer by navigating to it, checks that the first two stub
 * news titles are shown, then opens the second as an article. The second test opens an article
 * with an image and taps just above its date with a raw down/up pair. It expects the image
 * destination, whose image argument equals the stub item's image.
 */
package ua.com.wl.presentation.screens.news

import android.os.SystemClock
import android.view.MotionEvent
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.semantics
import ua.com.wl.AppHarness.Companion.text
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.stub.list
import ua.com.wl.stub.string

/** The news feed and the article it opens, signed in, from the main screen. */
@RunWith(AppTestRunner::class)
class NewsFeedTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun theFeedListsTheStubsNewsAndOpensTheArticleOfOne() {
        val activity = harness.signedInMain()
        harness.navigate(activity, R.id.newsFeed)
        // Titles come from the stub's news list rather than literals, and the test needs at least
        // two items there.
        val news = harness.stub.state.list("news")
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.contains(news[0].string("title")) && shown.contains(news[1].string("title")))

        click(activity, news[1].string("title")!!)
        harness.settle()
        val article = texts(activity)
        assertTrue(article.toString(), article.contains(news[1].string("title")))
        // The publication line is matched by its start only, so whatever follows the date is not
        // compared.
        assertTrue(article.toString(), article.any { it.startsWith("Published 20.04.2025") })
        // The first item's title being gone shows the article replaced the feed on screen.
        assertFalse(article.toString(), article.contains(news[0].string("title")))
    }

    @Test
    fun anArticlesImageOpensOnTheWholeScreen() {
        val activity = harness.signedInMain()
        harness.navigate(activity, R.id.newsFeed)
        // Takes the first news item with an image; the stub must hold at least one.
        val item = harness.stub.state.list("news").first { it.string("image") != null }
        click(activity, item.string("title")!!)
        harness.settle()
        // The picture sits above the article's date: a finger taps it there.
        val date = semantics(activity).first { it.text().startsWith("Published") }.boundsInWindow
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, event time and point, 60 pixels above the date's top
        // edge, so they form one tap; each event is recycled after dispatch.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, date.center.x, date.top - 60f, 0).also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
        }
        harness.settle()
        val destination = activity.navControllerLiveData?.value?.currentDestination
        assertEquals(R.id.image, destination?.id)
        // The image argument of the current back-stack entry must equal the stub item's image
        // string.
        assertEquals(item.string("image"), activity.navControllerLiveData?.value?.currentBackStackEntry?.arguments?.getString("image"))
    }
}
