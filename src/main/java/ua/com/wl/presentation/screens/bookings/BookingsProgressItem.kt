/*
 * Shows a circular progress spinner in the branded color as a lazy list item, so it can only be
 * called inside a LazyItemScope.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import io.uployal.brokenbro.R

@Composable
fun LazyItemScope.BookingsProgressItem() {
    CircularProgressIndicator(color = colorResource(id = R.color.color_branded))
}
