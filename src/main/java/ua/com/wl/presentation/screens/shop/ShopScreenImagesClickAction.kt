/*
 * Click action for the shop images: it opens the images dialog only when the image list is
 * non-empty, and it calls p on analytics on every click, even when the list is empty.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.MutableState
import ua.com.wl.analytics.Analytics

class ShopScreenImagesClickAction(
    private val analytics: Analytics,
    private val images: MutableState<out List<*>>,
    private val showImagesDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (images.value.isNotEmpty()) {
            showImagesDialog.value = true
        }
        analytics.p()
    }
}
