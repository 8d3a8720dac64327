/*
 * Shows a warning dialog when the given shop's pre-order schedule status is Closed and the data
 * store says this shop should be warned. The shop is marked as warned in the data store before the
 * dialog is built.
 */
package ua.com.wl.presentation.screens.home.ui

import android.content.Context

import io.uployal.brokenbro.R

import kotlinx.coroutines.withContext

import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showMaterialDialog

suspend fun checkShopWorkSchedule(
    context: Context,
    shop: Shop?,
    warnScheduleDataStore: WarnScheduleDataStore
) {
    // A null shop makes the whole call do nothing.
    shop?.let {
        val status = it.getPreOrderWorkScheduleStatus()
        if (status is ShopPreOrderWorkScheduleStatus.Closed) {
            // The dialog is shown only when shouldWarn returns true for this shop id.
            val needWarnSchedule = warnScheduleDataStore.shouldWarn(it.id)
            if (needWarnSchedule) {
                // The mark is written on ioDispatcher, and this call suspends until it finishes,
                // so it is recorded before the dialog appears.
                withContext(ioDispatcher) {
                    warnScheduleDataStore.markWarned(it.id)
                }
                // The working days come from the Closed status, so they are appended on a new line
                // under the fixed warning text.
                val message = context.getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE) + "\n" + status.formatWorkingDays(context)
                showMaterialDialog(
                    context,
                    title = context.getString(R.string.ATTENTION),
                    message = message,
                    positiveText = context.getString(R.string.CLOSE),
                    negativeText = null,
                    positiveCallback = { dialog -> dialog.dismiss() }
                )
            }
        }
    }
}
