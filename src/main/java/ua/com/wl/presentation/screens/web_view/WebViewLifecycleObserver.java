/*
 * Ties a WebView to a lifecycle owner: once registered as an observer, it passes each lifecycle
 * event, with the held WebView, to one handler.
 */
package ua.com.wl.presentation.screens.web_view;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class WebViewLifecycleObserver implements LifecycleEventObserver {
    /**
     * The WebView given at construction; every event is forwarded with this same view.
     */
    public final WebView webView;

    public WebViewLifecycleObserver(WebView webView) {
        this.webView = webView;
    }

    // Forwards lifecycle events to the web view lifecycle handler.
    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        OnlinePaymentWebViewActivityKt$WebViewLifecycleHandler$1.onLifecycleEvent(webView, lifecycleOwner, event);
    }
}
