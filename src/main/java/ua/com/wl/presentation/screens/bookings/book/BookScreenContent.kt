/*
 * Renders the booking form from state holders passed in by the caller. The form is a scrolling
 * column with an image slider and shop header, a booking details card, a comment field and a
 * confirm button. Two bottom sheets are layered above the column. Each sheet is shown only while
 * its MutableState flag is true, and its dismiss lambda sets that flag back to false. Typed text
 * is written straight into the shared comment state, while the confirm button's enabled state is
 * worked out from the shop's bookingParams. Requests to the view model go through
 * BookSubmitAction, BookAllDataSubmitAction and BookCancelAction instances.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.ShopBlock
import ua.com.wl.presentation.compose.custom_view.infiniteImagesSlider
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.modal_bottom_sheet.DataCleaningModalBottomSheet
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/**
 * Main content of [BookScreen].
 */

class BookScreenContent(
    private val configurator: Configurator,
    private val bookBottomSheetDialog: MutableState<Boolean>,
    private val showDataCleaningModalBottomSheet: MutableState<Boolean>,
    private val images: MutableState<List<String>>,
    private val chain: State<Chain?>,
    private val shop: State<Shop?>,
    private val comment: MutableState<String>,
    private val viewModel: BookFragmentVM
) {

    /**
     * Declared as an invoke operator, so an instance is called like a composable function. The
     * caller's padding is applied once to the outer Box, so both the form and the sheets sit
     * inside it.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The Box is needed so the sheets declared after the Column can draw over it instead of
        // being placed below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // rememberScrollState keeps the scroll position across recompositions, so re-reading
            // the states below does not jump the form back to the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 246dp header is 36dp taller than the 210dp slider. This leaves a band below
                // the slider where the bottom-aligned ShopBlock sits, and the block overlaps the
                // slider if it is taller than that band.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(246.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reads images.value during composition, so replacing the list in that state
                    // recomposes the slider with the new images.
                    infiniteImagesSlider(
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .height(210.dp),
                        Modifier.fillMaxSize(),
                        Modifier.fillMaxSize(),
                        true,
                        images = images.value
                    )

                    // Every field is read through safe calls, so while chain or shop is still null
                    // the block receives nulls rather than failing.
                    ShopBlock(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp),
                        chainName = chain.value?.name,
                        shopName = shop.value?.name,
                        address = shop.value?.address,
                        showChevron = false
                    )
                }
                Text(
                    text = stringResource(R.string.RESERVATION_FILL_DATA_TITLE),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                    style = titleTextStyle(fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Start,
                )

                // The card gets the same sheet flag that is checked below, linking taps on the
                // card to the booking sheet. Its shop may be null before loading.
                BookingData(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .noRippleClickable(bookBottomSheetDialog = bookBottomSheetDialog),
                    detailsShop = shop.value
                )


                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_comment),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(24.dp),
                        tint = colorResource(id = R.color.color_text_primary)
                    )
                    Text(
                        text = stringResource(id = R.string.ORDER_COMMENT),
                        style = titleTextStyle(fontWeight = FontWeight.Bold)
                    )
                }


                // The field shows comment.value and writes each edit back into that same state.
                // The change lambda is remembered without a key, so it keeps the comment instance
                // from the first composition. The 1000 character limit here matches the limit
                // checked before the confirm button is enabled.
                InputTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .imePadding(),
                    title = stringResource(id = R.string.COMMENT_FOR_ESTABLISHMENT),
                    singleLine = false,
                    enabled = true,
                    value = comment.value,
                    textStyle = bodyTextStyle(),
                    hint = stringResource(id = R.string.RESERVATION_COMMENT_PLACEHOLDER),
                    unfocusedContainerColor = colorResource(id = R.color.color_button_disable_grey),
                    maxChar = 1000,
                    maxLines = Int.MAX_VALUE,
                    onValueChange = remember { { newComment: String -> comment.value = newComment } }
                )

                Spacer(modifier = Modifier.weight(1f))

                // The enabled check reads shop.value.bookingParams, not the comment state above.
                val bookVM = shop.value?.bookingParams
                // All four conditions must hold. For example, guestsCount " 3 " trims to 3 and
                // passes, while "abc" or "0" fall back to 0 and disable the button. A
                // bookingParams comment of exactly 1000 characters is allowed, but 1001 is not.
                val buttonEnable = bookVM != null &&
                        bookVM.date != null &&
                        bookVM.timeFrom != null &&
                        (bookVM.guestsCount?.trim()?.toIntOrNull() ?: 0) > 0 &&
                        (bookVM.comment?.length ?: 0) <= 1000

                // A new BookSubmitAction wrapping the view model is built on each recomposition
                // and passed as the click handler.
                UnelevatedButton(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    enabled = buttonEnable,
                    text = stringResource(id = R.string.CONFIRM_RESERVE),
                    onClick = BookSubmitAction(viewModel)
                )
            }

            // This is declared after the Column in the same Box, so it is layered above the form.
            // It requires a loaded shop, so it is not shown while `shop.value` is
            // null.
            val loadedShop = shop.value
            // Both the flag and a non-null shop snapshot are needed. loadedShop is captured once,
            // so the sheet receives a non-null Shop even if shop.value changes during this
            // composition.
            if (bookBottomSheetDialog.value && loadedShop != null) {
                // The locale and clock format are read from the configurator on every
                // recomposition. The dismiss lambda is remembered per flag instance and only sets
                // the flag to false.
                BookBottomSheetDialog(
                    shop = loadedShop,
                    useProhibitedLocale = configurator.isUseRuLocale(),
                    is12HourFormat = configurator.isTwelveHourFormat(),
                    onClick = BookAllDataSubmitAction(viewModel, bookBottomSheetDialog),
                    onDismissRequest = remember(bookBottomSheetDialog) { { bookBottomSheetDialog.value = false } }
                )
            }

            // Confirmation sheet for clearing the reservation data. Dismiss only hides it, while
            // delete is handled by BookCancelAction, which receives both the view model and the
            // same flag.
            if (showDataCleaningModalBottomSheet.value) {
                DataCleaningModalBottomSheet(
                    painter = painterResource(id = R.drawable.ic_clear_book),
                    title = stringResource(id = R.string.REMOVE_RESERVATION_INFO_CONFIRM),
                    titleDismiss = stringResource(id = R.string.CANCEL_BUTTON_ALTERNATIVE),
                    titleDelete = stringResource(id = R.string.CLEAR),
                    onDismiss = remember(showDataCleaningModalBottomSheet) {
                        { showDataCleaningModalBottomSheet.value = false }
                    },
                    onDelete = BookCancelAction(viewModel, showDataCleaningModalBottomSheet)
                )
            }
        }
    }

}
