/*
 * Wraps the shop work schedule warning check as a callback that launches it in the receiver scope.
 * The check runs only when the business info enables schedule warnings.
 */
package ua.com.wl.presentation.screens.home.ui

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.screens.home.HomeFragmentVM

/**
 * This function only returns a lambda. The flag and the shop are read each time the lambda runs,
 * not when it is created.
 */
internal fun CoroutineScope.checkShopWorkSchedule(
    businessInfo: State<BusinessInfoPrefs?>,
    context: Context,
    viewModel: HomeFragmentVM,
    shop: State<Shop?>
): () -> Unit {
    return {
        // A null business info counts as warnings disabled.
        if (businessInfo.value?.shopScheduleWarningEnabled == true) {
            launch {
                // Calls the overload with named parameters. The shop is read when the coroutine
                // starts and may be null.
                checkShopWorkSchedule(
                    context = context,
                    shop = shop.value,
                    warnScheduleDataStore = viewModel.warnScheduleDataStore
                )
            }
        }
    }
}
