/*
 * Suspending effect that ignores the coroutine scope it receives and makes a single call to T on
 * the injected analytics object.
 */
package ua.com.wl.presentation.screens.shop

import kotlinx.coroutines.CoroutineScope
import ua.com.wl.analytics.Analytics

internal class ShopScreenAnalyticsEffect(
    private val analytics: Analytics
) : (suspend CoroutineScope.() -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        analytics.T()
    }
}
