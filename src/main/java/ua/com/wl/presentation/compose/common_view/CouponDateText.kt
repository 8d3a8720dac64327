package ua.com.wl.presentation.compose.common_view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.uployal.brokenbro.R
import ua.com.wl.utils.DateTimeFormatter

/**
 * The line under a coupon card: the last day it is valid, or nothing for an open-ended coupon.
 */
@Composable
fun couponDateText(endDate: String?, useProhibitedLocale: Boolean): String =
    if (endDate.isNullOrEmpty()) ""
    else stringResource(R.string.COUPON_VALID_UNTIL, DateTimeFormatter.formatWithPattern("dd.MM.yyyy", endDate, useProhibitedLocale))
