/*
 * Shows and edits the current shop's cart. CartScreen reads shop, offers, cart status and consumer
 * from CartFragmentVM, draws the empty state or the offer list with totals, and sends counter and
 * clear actions back with the shop's id; a local flag holds clearing behind a confirmation dialog.
 * Amounts on the screen go through one formatter call with isRemoveDotZero set.
 */
package ua.com.wl.presentation.screens.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.compose.custom_view.CounterButton
import ua.com.wl.presentation.compose.state_screen.state_list_screen.EmptyStateListScreen
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.priceTextStyle
import ua.com.wl.presentation.screens.offer.offerQuantityText

/**
 * The current shop's cart: its offers with +/- and prices, clearing it (after a confirmation), the
 * total, the balance and the way to ordering; the empty cart shows a message instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(viewModel: CartFragmentVM, navController: NavController) {
    val shop by viewModel.shopLiveData.observeAsState()
    // Starts from an empty list, so the first frame shows the empty state until the flow emits.
    val offers by viewModel.offersLiveData.collectAsState(initial = emptyList())
    val status by viewModel.cartLiveData.observeAsState()
    val profile by viewModel.consumerLiveData.observeAsState()
    // Set by the clear icon; the cart is cleared only from the dialog's confirm button.
    var isClearAsked by remember { mutableStateOf(false) }
    // Copied once so the lambdas below use a value already checked for null.
    val shopId = shop?.id
    val format = { amount: Double -> viewModel.currencyFormatter.formatAmount(amount, isRemoveDotZero = true) }
    Scaffold(
        containerColor = colorResource(R.color.color_background_primary),
        topBar = {
            TopAppBar(
                title = { CartScreenTitle() },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { CartScreenNavIcon() } },
                actions = {
                    val clear = stringResource(R.string.CLEAR)
                    if (offers.isNotEmpty()) {
                        // The clear action is offered only while the cart has offers, and its
                        // CLEAR string is the button's accessibility label.
                        IconButton(onClick = { isClearAsked = true }, Modifier.semantics { contentDescription = clear }) { CartScreenClearIcon() }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.color_background_primary))
            )
        }
    ) { padding ->
        if (offers.isEmpty() || shopId == null) {
            // An empty cart and an unknown shop both show the empty message; return@Scaffold skips
            // the list, the sums and the ordering button.
            EmptyStateListScreen(
                modifier = Modifier.padding(padding),
                message = stringResource(R.string.CART_IS_EMPTY),
                stub = painterResource(R.drawable.ic_cart)
            )
            return@Scaffold
        }
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // weight(1f) gives the list the height left over, keeping the sums and the button at
            // the bottom.
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keyed by offer id so rows keep their identity as counts change; ids must be
                // unique, as LazyColumn rejects duplicate keys.
                items(offers, key = { it.id }) { offer ->
                    CartOfferItem(offer, format(offer.cartPrice()), {
                        // Both counter actions go to the view model with the shop id; the trailing
                        // lambda is the decrease.
                        viewModel.incOfferPreOrderCounter(shopId, offer)
                    }) { viewModel.decOfferPreOrderCounter(shopId, offer) }
                }
            }
            // A missing profile or an unreadable money balance shows 0.
            CartSumRow(stringResource(R.string.BALANCE), format(profile?.moneyBalance?.toDoubleOrNull() ?: 0.0))
            // The cart status's total wins; until it arrives the screen sums price times quantity,
            // so 2 × "45.5" plus 1 × "10" shows 101.
            CartSumRow(stringResource(R.string.TOTAL), format(status?.totalPrice?.toDouble() ?: offers.sumOf { it.cartPrice() }))
            // Goes to ordering by destination id, with no arguments.
            Button(onClick = { navController.navigate(R.id.orderingFragment) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.GO_TO_ORDERING), style = buttonTextStyle())
            }
        }
    }
    // Outside the Scaffold, so it shows over either state; shopId must be known because clearCart
    // needs it, and confirming closes the dialog before clearing.
    if (isClearAsked && shopId != null) {
        AlertDialog(
            onDismissRequest = { isClearAsked = false },
            text = { Text(stringResource(R.string.REMOVE_CART_INFO_CONFIRM)) },
            confirmButton = {
                TextButton(onClick = {
                    isClearAsked = false
                    viewModel.clearCart(shopId)
                }) { Text(stringResource(R.string.CONFIRM)) }
            },
            dismissButton = { TextButton(onClick = { isClearAsked = false }) { Text(stringResource(R.string.CANCEL)) } }
        )
    }
}

/** What the offer costs in the cart: its price times its count (or weight). */
private fun Offer.cartPrice(): Double = (price?.toDoubleOrNull() ?: 0.0) * quantity

@Composable
private fun CartOfferItem(offer: Offer, price: String, onIncrease: () -> Unit, onDecrease: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(offer.name.orEmpty(), style = bodyTextStyle(FontWeight.Medium))
            Text(price, style = priceTextStyle())
        }
        // The count text comes from offerQuantityText; the flag passed is whether the quantity is
        // above zero.
        CounterButton(offerQuantityText(offer), offer.quantity > 0, onIncrease, onDecrease)
    }
}

/**
 * A label on the left and its amount in bold on the right.
 */
@Composable
private fun CartSumRow(title: String, amount: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(title, style = captionTextStyle())
        Text(amount, style = bodyTextStyle(FontWeight.Bold))
    }
}
