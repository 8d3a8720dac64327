/*
 * Adds a click handler that opens the order's shop screen through navigation, without any ripple
 * or press feedback.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse

@Suppress("ModifierComposed")
@Composable
internal fun Modifier.preOrderShopInfoClickable(
    enabled: Boolean,
    preOrder: PreOrderResponse,
    navController: NavController?
): Modifier {
    // With indication set to null there is no visual feedback, and the remembered interaction
    // source keeps one instance across recompositions. A click does nothing when the shop or its
    // id is null, or when no controller is given.
    return clickable(
        indication = null,
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        onClick = {
            preOrder.shop?.id?.let { shopId ->
                navController?.navigate(
                    PreOrderFragmentDirections.Shop(
                        shopId = shopId
                    )
                )
            }
        }
    )
}
