/*
 * Renders an HTML string in Compose, either as a column of native image blocks or inside a
 * WebView. The string is first tidied and parsed with Jsoup, and the body's top-level elements
 * decide the path: only images, or images wrapped in text-free paragraphs, go to ImageBlock;
 * anything else goes to the WebView. On the WebView path the HTML is cleaned against a widened
 * relaxed safelist and wrapped in a styled page built from theme colours and the given padding.
 * After the page loads, a script wires image taps, and optionally pinch zoom, to onClickImage,
 * while link navigation is sent to openInCustomTab.
 */
package ua.com.wl.presentation.compose.custom_view

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import io.uployal.brokenbro.R

import kotlinx.coroutines.launch

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.utils.openInCustomTab

/**
 * Extends Jsoup's relaxed list with video, source and iframe, plus style and class on every tag;
 * media src and poster attributes keep only http and https URLs, so other schemes are dropped
 * during cleaning.
 */
private val htmlContentSafelist: Safelist = Safelist.relaxed()
    .addTags("video", "source", "iframe")
    .addAttributes(":all", "style", "class")
    .addAttributes("video", "src", "controls", "poster", "width", "height")
    .addAttributes("source", "src", "type")
    .addAttributes("iframe", "src", "width", "height", "allowfullscreen", "frameborder")
    .addProtocols("video", "src", "http", "https")
    .addProtocols("video", "poster", "http", "https")
    .addProtocols("source", "src", "http", "https")
    .addProtocols("iframe", "src", "http", "https")

/**
 * Only the WebView path calls this; the native image path reads src attributes from the
 * unsanitized parse.
 */
private fun sanitizeHtmlContent(html: String): String = Jsoup.clean(html, htmlContentSafelist)

/**
 * JavaScript is enabled for the injected image script and the ImageHandler bridge; LongMethod is
 * suppressed for the inline page and script templates.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
@Suppress("LongMethod")
fun HtmlView(
    modifier: Modifier,
    html: String,
    padding: HtmlPadding = HtmlPadding(),
    onlyClickImage: Boolean = false,
    onClickImage: ((String) -> Unit)? = null,
) {
    // Drops empty non-breaking-space paragraphs and turns protocol-relative sources into https
    // ones, so they pass the safelist's http/https check instead of being stripped.
    val htmlDescription = html
        .replace("<p>&nbsp;</p>", "")
        .replace("src=\"//", "src=\"https://")
    val document = Jsoup.parse(htmlDescription)
    // Only direct children of body are classified, so an image nested inside a div sends the whole
    // content to the WebView.
    val allTags = document.body().children()
    // The content is shown as native images only when the body holds nothing but images
    val listOnlyImage = allTags.all { tag ->
        when {
            // A bare img counts as image-only content.
            tag.tagName() == "img" -> true
            tag.tagName() == "p" -> {
                // all() is true for a paragraph with no children, so a paragraph holding only
                // whitespace also passes and adds no image.
                val hasOnlyImages = tag.children().all { it.tagName() == "img" }
                val hasText = tag.ownText().isNotBlank()
                hasOnlyImages && hasText.not()
            }

            else -> false
        }
    }.let {
        // Example: <p><img src="a"></p><img src="b"> gives ["a", "b"], while <p>Hi <img
        // src="a"></p> gives null because the paragraph has text.
        if (!it) {
            null
        } else {
            // getElementsByTag includes the element itself, so top-level img tags and images
            // inside paragraphs are both collected in document order.
            buildList {
                allTags.forEach { tag ->
                    val images = tag.getElementsByTag("img").toList()
                    addAll(images)
                }
            }.map {
                it.attr("src")
            }.ifEmpty {
                // An empty body makes all() true but yields no URLs, so it falls back to the
                // WebView rather than drawing nothing.
                null
            }
        }
    }
    // Scope for handing bridge calls from the WebView back into the composition's coroutine
    // context.
    val scope = rememberCoroutineScope()
    // The WebView factory runs only once per key, so the bridge reads the callback through this
    // state to reach the latest onClickImage after recomposition.
    val currentOnClickImage by rememberUpdatedState(onClickImage)
    if (listOnlyImage != null) {
        listOnlyImage.forEach {
            ImageBlock(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                imageUrl = it,
                shape = RoundedCornerShape(10.dp),
            ) {
                // This path calls onClickImage directly with the image URL; no script or bridge is
                // involved.
                onClickImage?.invoke(it)
            }
        }
        // Adds bottom space after the last image block.
        Spacer(modifier = Modifier.height(8.dp))
    } else {
        // AndroidView has no update block, so keying on the cleaned HTML recreates the WebView and
        // reruns the factory whenever the content changes. padding and onlyClickImage are read
        // only in the factory, so changing them alone does not rebuild the view.
        key(htmlDescription) {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                WebView(context).apply {
                    // Wrap-content height lets the view grow to fit the page instead of filling
                    // its parent.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    // The transparent background lets the Compose background show through,
                    // matching the transparent body in the page CSS.
                    setBackgroundColor(context.getColor(android.R.color.transparent))
                    settings.run {
                        // DOM storage is enabled alongside scripts; zoom is disabled here, so
                        // zooming only happens through the injected script.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        setSupportZoom(false)
                        builtInZoomControls = false
                        displayZoomControls = false
                    }

                    // Exposes onImageClick to page scripts as window.ImageHandler. Its calls are
                    // relaunched in the composition scope instead of running the callback on the
                    // thread the WebView uses for bridge calls.
                    addJavascriptInterface(object {
                        @JavascriptInterface
                        fun onImageClick(url: String) {
                            scope.launch {
                                currentOnClickImage?.invoke(url)
                            }
                        }
                    }, "ImageHandler")

                    // A default WebChromeClient is set next to the custom WebViewClient below.
                    webChromeClient = WebChromeClient()
                    webViewClient = object : WebViewClient() {
                        // The script is injected only after the page finishes loading, so
                        // querySelectorAll sees every img already in the document.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // With onlyClickImage, images only report taps. Otherwise each image
                            // also scales with the wheel (deltaY 100 lowers scale by 1) and with
                            // pinch. Each touchmove multiplies scale by the distance ratio, so a
                            // pinch from 100 to 150 px gives 1.5, always clamped between 1 and 4.
                            // Panning is divided by scale, and touchend animates back to scale 1
                            // over 0.5 s.
                            view?.evaluateJavascript(
                                if (onlyClickImage) {
                                    """
        (function() {
    var imgs = document.querySelectorAll('img');
    imgs.forEach(function(img) {
        img.addEventListener('click', function() {
            window.ImageHandler.onImageClick(img.src);
        });
    });
})();
                                    """.trimIndent()
                                } else {
                                    """
        (function() {
    var imgs = document.querySelectorAll('img');
    imgs.forEach(function(img) {
        img.style.transition = 'transform 0.1s ease';
        var scale = 1;
        var startDistance = 0;
        var startX = 0;
        var startY = 0;
        var originX = 0;
        var originY = 0;
        var initialTranslateX = 0;
        var initialTranslateY = 0;

        img.addEventListener('wheel', function(event) {
            event.preventDefault();
            scale += event.deltaY * -0.01;
            scale = Math.min(Math.max(1, scale), 4);
            img.style.transform = 'scale(' + scale + ')';
            img.style.zIndex = 10;
        });

        img.addEventListener('touchstart', function(event) {
            if (event.touches.length == 2) {
                event.preventDefault();
                var touch1 = event.touches[0];
                var touch2 = event.touches[1];
                startDistance = Math.hypot(touch2.pageX - touch1.pageX, touch2.pageY - touch1.pageY);
                startX = (touch1.pageX + touch2.pageX) / 2;
                startY = (touch1.pageY + touch2.pageY) / 2;
                
                // Calculate the origin point relative to the image
                var rect = img.getBoundingClientRect();
                originX = ((startX - rect.left) / rect.width) * 100;
                originY = ((startY - rect.top) / rect.height) * 100;
                img.style.transformOrigin = originX + '% ' + originY + '%';
                
                // Initialize translation values
                initialTranslateX = 0;
                initialTranslateY = 0;
            }
        });

        img.addEventListener('touchmove', function(event) {
            if (event.touches.length == 2) {
                event.preventDefault();
                var touch1 = event.touches[0];
                var touch2 = event.touches[1];
                var currentDistance = Math.hypot(touch2.pageX - touch1.pageX, touch2.pageY - touch1.pageY);
                scale *= currentDistance / startDistance;
                scale = Math.min(Math.max(1, scale), 4);
                
                var currentX = (touch1.pageX + touch2.pageX) / 2;
                var currentY = (touch1.pageY + touch2.pageY) / 2;
                var deltaX = (currentX - startX) / scale;
                var deltaY = (currentY - startY) / scale;
                
                // Apply both scale and translation
                img.style.transform = 'scale(' + scale + ') translate(' + deltaX + 'px, ' + deltaY + 'px)';
                img.style.zIndex = 10;
                startDistance = currentDistance;
                
                initialTranslateX = deltaX;
                initialTranslateY = deltaY;
            }
        });

        img.addEventListener('touchend', function(event) {
            if (event.touches.length < 2) {
                img.style.transition = 'transform 0.5s ease'; // Smooth transition
                img.style.transform = 'scale(1) translate(0, 0)';
                scale = 1;
                initialTranslateX = 0;
                initialTranslateY = 0;

                // Reset transition and zIndex after animation
                setTimeout(function() {
                    img.style.transition = 'transform 0.1s ease';
                    img.style.zIndex = '';
                }, 500);
            }
        });

        img.addEventListener('click', function() {
            window.ImageHandler.onImageClick(img.src);
        });
    });
})();
                                    """.trimIndent()
                                },
                                null,
                            )
                        }

                        // Every navigation that has a URL opens through openInCustomTab and
                        // returns true, so the WebView never leaves the loaded content. A null
                        // request returns false and WebView handles it.
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?,
                        ): Boolean {
                            return request?.url?.let { uri ->
                                openInCustomTab(context, uri)
                                true
                            } ?: false
                        }
                    }

                    // Padding values are written as CSS pixels in top, right, bottom, left order,
                    // for example 8, 16, 8, 16 gives "8px 16px 8px 16px".
                    val paddingStyle =
                        "${padding.top}px ${padding.right}px ${padding.bottom}px ${padding.left}px"
                    // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFF1A2B3C
                    // becomes "#1A2B3C".
                    val colorPrimary = String.format(
                        "#%06X",
                        0xFFFFFF and context.getColor(R.color.color_text_primary)
                    )
                    val colorAccent = String.format(
                        "#%06X",
                        0xFFFFFF and context.getColor(R.color.color_branded)
                    )
                    // The base URL is null, so only absolute sources load; this is why
                    // protocol-relative sources were rewritten. The viewport meta fixes the scale
                    // at 1, and the cleaned HTML is placed inside a body styled with the theme
                    // colours.
                    loadDataWithBaseURL(
                        null,
                        """
        <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                <style type="text/css">
                    body {
                        background-color: transparent;
                        color: $colorPrimary;
                        overflow-wrap: break-word;
                        padding: $paddingStyle;
                    }
                    table {
                        width: 100%;
                    }
                    td {
                        overflow-wrap: break-word;
                    }
                    img {
                        line-height: 0;
                        display: block;
                        border-radius: 10px;
                        width: 100%;
                        height: auto;
                        position: relative;
                    }
                    video {
                        width: 100%;
                        height: auto;
                        border-radius: 10px;
                    }
                    iframe {
                        width: 100%;
                        height: auto;
                        border-radius: 10px;
                        border: 0px solid transparent;
                    }
                    a:link { 
                        color: $colorAccent;
                        background-color: transparent;
                        text-decoration: underline; 
                    }
                </style>
            </head>
            <body>
                ${sanitizeHtmlContent(htmlDescription)}
            </body>
        </html>
    """.trimIndent(),
                        null,
                        "utf-8",
                        null,
                    )
                }
            }
        )
        }
    }
}
