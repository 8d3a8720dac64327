/*
 * Shows a payment page in a full-screen WebView inside a Compose scaffold, and returns the
 * pre-order id to the calling activity when the user leaves. The start address is either a bundled
 * asset page, which is handed the payload through a JavaScript call once it loads, or the payload
 * itself used as a URL. The WebChromeClient writes progress and title into state, which drives the
 * top bar and a progress indicator. The WebView instance is also kept in state so the back
 * handler, the close routine and WebViewLifecycleHandler can reach it, and that handler ties the
 * view's timers and teardown to the hosting screen's lifecycle.
 */
package ua.com.wl.presentation.screens.web_view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.presentation.compose.text_style.getMCaption3RegularSubheadline

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnlinePaymentWebViewScreen(
    preOrderId: Long,
    preOrderVersion: String?,
    payload: String,
) {
    // The safe cast yields null when the context is not an Activity; closing then still tears down
    // the view but sets no result and finishes nothing.
    val activity = LocalContext.current as? Activity
    val progressColor = colorResource(id = R.color.color_branded)
    // The onPageFinished check compares against this exact string, so it must match the URL the
    // WebView reports for the asset page.
    val wpfLauncherUri = "file:///android_asset/wfp/way-for-pay.html"
    // Для V2 відкривається локальна сторінка оплати, інакше payload є URL для відкриття
    val uri = rememberSaveable(preOrderVersion) {
        // Keyed on preOrderVersion and saved across configuration changes. When the version equals
        // V2 the asset page is chosen; for any other value, including null, payload is loaded
        // directly as a URL.
        wpfLauncherUri.takeIf { preOrderVersion == PreOrderVersion.V2.version } ?: payload
    }

    // Page load percentage from 0 to 100, written by onProgressChanged and read by the indicator
    // below.
    val progress = remember { mutableIntStateOf(0) }
    val title = remember { mutableStateOf("") }
    // Null until the AndroidView factory runs. Setting it there recomposes this screen, which
    // rekeys WebViewLifecycleHandler with the real view.
    val webView = remember { mutableStateOf<WebView?>(null) }

    // Shared by the back handler and the toolbar arrow. It always reports RESULT_OK with the
    // pre-order id under the "id" extra, whatever state the page is in.
    fun closeWebView() {
        webView.value?.apply {
            stopLoading()
            pauseTimers()
            clearCache(true) // Видаляємо сервісні дані
            destroy() // Знищуємо сам об'єкт
        }
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("id", preOrderId))
        activity?.finish()
    }

    // Кнопка "Назад": перехід по історії WebView, інакше закриття екрана
    BackHandler {
        // A system back press first walks the page history, and only closes the screen when
        // nothing is left to go back to.
        if (webView.value?.canGoBack() == true) {
            webView.value?.goBack()
        } else {
            closeWebView()
        }
    }

    WebViewLifecycleHandler(
        webView = webView.value
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title.value,
                        style = getMCaption3RegularSubheadline(FontWeight.Medium)
                    )
                },
                modifier = Modifier.shadow(3.dp),
                navigationIcon = {
                    IconButton(
                        onClick = ::closeWebView,
                        content = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    )
                },
                expandedHeight = 56.dp,
                colors = TopAppBarDefaults
                    .topAppBarColors(
                        containerColor = colorResource(id = R.color.color_background_primary)
                    )
            )
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.Center
        ) {
            // The factory runs once per created view, so the settings, clients and cookie setup
            // below are applied a single time, while update loads uri into that view.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Publishes the instance so code outside the factory can control it.
                        webView.value = this

                        settings.javaScriptEnabled = true // Увімкнути JS
                        settings.domStorageEnabled = true // Локальне сховище
                        settings.loadWithOverviewMode = true // Масштабування
                        settings.useWideViewPort = true // Вмістити в екран
                        settings.setSupportZoom(true)
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false

                        settings.defaultTextEncodingName = "utf-8" // Щоб не було кракозябр
                        settings.loadsImagesAutomatically = true
                        settings.javaScriptCanOpenWindowsAutomatically = true

                        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                if (url == wpfLauncherUri) {
                                    if (preOrderVersion == PreOrderVersion.V2.version && view != null) {
                                        // The payload is spliced into the script text unquoted, so
                                        // it must already be a valid JavaScript expression, for
                                        // example a JSON object, for pay to receive it.
                                        view.evaluateJavascript("javascript:pay($payload)", null)
                                    }
                                }
                            }

                            // Every navigation with a URL is reloaded into this same WebView and
                            // reported as handled by returning true, so links never leave for an
                            // external browser. A request without a URL falls back to the default
                            // handling.
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // Отримуємо посилання, на яке намагаються перейти
                                val url = request?.url?.toString()

                                if (url == null) {
                                    return super.shouldOverrideUrlLoading(view, request)
                                }

                                view?.loadUrl(url)

                                return true
                            }
                        }

                        // Both callbacks write Compose state, which recomposes the indicator and
                        // the top bar title.
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                progress.intValue = newProgress
                            }

                            override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                                // A null title becomes an empty string, which leaves the bar
                                // blank.
                                title.value = receivedTitle ?: ""
                            }
                        }

                        // Налаштування куків
                        with(CookieManager.getInstance()) {
                            setAcceptCookie(true)
                            // this@apply is the WebView, because inside with the receiver is the
                            // CookieManager.
                            setAcceptThirdPartyCookies(this@apply, true)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxSize(),
                update = { view -> // Логіка при зміні веб-сторінки (параметрів)
                    view.loadUrl(uri)
                }
            )

            // Hidden at 0 before loading starts and at 100 once loading is done. For example, 45
            // fills the bar to 0.45 of its length, and the bar itself is 30 percent of the
            // available width.
            if (progress.intValue in 1..99) {
                LinearProgressIndicator(
                    progress = { progress.intValue / 100f },
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.3f)
                        .height(8.dp)
                        .align(Alignment.TopCenter),
                    color = progressColor,
                    trackColor = progressColor.copy(alpha = 0.1f),
                    strokeCap = StrokeCap.Round,
                    drawStopIndicator = {}
                )
            }
        }
    }
}

@Composable
fun WebViewLifecycleHandler(webView: WebView?) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Both keys restart the effect, so a new owner or a new WebView gets a fresh observer and
    // onDispose removes the old one.
    DisposableEffect(lifecycleOwner, webView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Resuming restarts the timers paused on ON_PAUSE; per the WebView API these
                // timers are process-wide and shared by every WebView.
                Lifecycle.Event.ON_RESUME -> {
                    webView?.resumeTimers()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    webView?.stopLoading()
                    webView?.pauseTimers()
                }

                // While webView is still null, every branch is a no-op through the safe calls, so
                // the observer has nothing to act on until the real view arrives.
                Lifecycle.Event.ON_DESTROY -> {
                    webView?.clearCache(true)
                    webView?.destroy()
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer stops lifecycle events from reaching a WebView that is no
            // longer the current key.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
