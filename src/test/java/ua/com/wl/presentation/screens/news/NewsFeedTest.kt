package ua.com.wl.presentation.screens.news

import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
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
        val news = harness.stub.state.list("news")
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.contains(news[0].string("title")) && shown.contains(news[1].string("title")))

        click(activity, news[1].string("title")!!)
        harness.settle()
        val article = texts(activity)
        assertTrue(article.toString(), article.contains(news[1].string("title")))
        assertTrue(article.toString(), article.any { it.startsWith("Published 20.04.2025") })
        assertFalse(article.toString(), article.contains(news[0].string("title")))
    }
}
