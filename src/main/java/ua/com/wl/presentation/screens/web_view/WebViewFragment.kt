/*
 * Shows a web page inside the app. The fragment builds its view in code as a ComposeView whose
 * Scaffold holds the toolbar and an embedded WebView.
 */
package ua.com.wl.presentation.screens.web_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.compose.common_view.toolbar

/** The page of the "url" argument (a link of an article) in a web view under the article's toolbar. */
class WebViewFragment : BaseFragment(), Navigabless {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Read once, when the view is created and outside setContent, so recomposition does
            // not read the arguments again. A missing argument becomes an empty string.
            val url = requireArguments().getString("url").orEmpty()
            setContent {
                // The Scaffold's padding keeps the web view below the toolbar.
                Scaffold(topBar = { toolbar(title = R.string.ARTICLE, onNavigationClick = { findNavController().navigateUp() }) }) { padding ->
                    AndroidView(
                        modifier = Modifier.fillMaxSize().padding(padding),
                        factory = { context ->
                            WebView(context).apply {
                                // With a WebViewClient set, links followed in the page load in
                                // this WebView instead of an outside browser.
                                webViewClient = WebViewClient()
                                // The factory runs only when the view is first created, so
                                // recomposition does not reload the page.
                                loadUrl(url)
                            }
                        }
                    )
                }
            }
        }
}
