/*
 * Renders the checkout screen for the cart. It shows a spinner until the view model's shop,
 * offers, cart items and business data have all arrived, then hands them to OrderingBlocks.
 * Saveable local flags drive three overlays: an info alert, a cart-clearing sheet and a
 * delivery-address sheet. Their callbacks navigate through the NavController or the Navigable. On
 * order acceptance, the pre-order time is checked against the current time and the shop's lead
 * time, and delivery orders are also checked for item permissions and the minimal sum. Some
 * failures open the alert while others just return, and only a full pass navigates to the accepted
 * screen.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.debounce
import ua.com.wl.core.extensions.parseFloatOrZero
import ua.com.wl.data.extensions.getPreOrderMinutes
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariantType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.common_view.InfoDialog
import ua.com.wl.presentation.compose.modal_bottom_sheet.DataCleaningModalBottomSheet
import ua.com.wl.presentation.screens.cart.delivery_address.ChooseDeliveryAddressModalBottomSheet
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentDirections
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent
import ua.com.wl.utils.DatesComparison
import ua.com.wl.utils.DatesDiff
import ua.com.wl.utils.applyOperationAndFormat
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.getDatesDiff
import ua.com.wl.utils.nowPlusMinutes

@Composable
fun OrderingScreen(
    viewModel: OrderingFragmentVM,
    controller: NavController?,
    navigable: Navigable?
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; the cart-clearing callback then skips its intent
    // cleanup.
    val activity = context as? Activity
    // Taken from the current back stack entry; with a null controller the flag flow below is null
    // and the LaunchedEffect collects nothing.
    val stateHandle = controller?.currentBackStackEntry?.savedStateHandle
    // Defaults to false; another destination sets it to true to ask this screen to open the
    // address sheet.
    val isOpenDialogFlow = stateHandle?.getStateFlow("open_choose_address", false)
    val shop by viewModel.shop.observeAsState()
    val uiEvent by viewModel.uiEventsFlow.collectAsState(null)
    val offers by viewModel.offers.observeAsState()
    val businessData by viewModel.businessData.observeAsState()
    val cartItems by viewModel.cartItems.observeAsState()
    // Starts as an empty list, so until the first emission the address callbacks treat the user as
    // having no saved addresses.
    val addresses by viewModel.cartFlow.collectAsState(initial = listOf())

    // The overlay flags use rememberSaveable so they survive configuration changes, while the
    // alert texts below use plain remember.
    var showDataCleaningModalBottomSheet by rememberSaveable {
        mutableStateOf(false)
    }
    var showDialogAlertPreOrder by rememberSaveable {
        mutableStateOf(false)
    }
    var showDialogChooseDeliveryAddress by rememberSaveable {
        mutableStateOf(false)
    }
    var alertTitle by remember {
        mutableStateOf("")
    }
    var alertMessage by remember {
        mutableStateOf("")
    }
    var alertButton by remember {
        // Holds a string resource id that serves both as the button label and as the selector for
        // the dialog's click action.
        mutableIntStateOf(R.string.CLOSE)
    }
    // Открывает выбор адреса доставки по флагу "open_choose_address" из savedStateHandle
    LaunchedEffect(Unit) {
        // Debounce passes a value only after 230 ms without a newer one. A true flag opens the
        // sheet only when addresses exist.
        isOpenDialogFlow?.debounce(230)?.collect {
            if (it) showDialogChooseDeliveryAddress = addresses.isNotEmpty()
            // Clears the flag after each handled value so the same request is not acted on again.
            stateHandle?.set("open_choose_address", false)
        }
    }
    // Recomputed only when one of the four values changes. Any null keeps the spinner, so the !!
    // below are reached only with all four present.
    val isLoading by remember {
        derivedStateOf {
            shop == null || offers == null || cartItems == null || businessData == null
        }
    }
    Scaffold(
        topBar = { OrderingAppBar(controller) { showDataCleaningModalBottomSheet = true } },
        containerColor = colorResource(R.color.color_background_primary)
    ) { contentPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = colorResource(R.color.color_branded)
                )
            } else {
                OrderingBlocks(
                    shop = shop!!,
                    businessInfo = businessData!!.getBusinessInfo(),
                    cart = offers!!,
                    cartStatus = cartItems!!,
                    uiEvent = uiEvent,
                    configurator = viewModel.configurator,
                    currencyFormatter = viewModel.currencyFormatter,
                    onClickDeliveryAddress = {
                        if (addresses.isEmpty()) {
                            // With no saved addresses, the user goes straight to the add-address
                            // destination instead of an empty sheet.
                            controller?.navigate(OrderingFragmentDirections.chooseDeliveryAddress())
                        } else {
                            showDialogChooseDeliveryAddress = true
                        }
                    },
                    sendUiEvent = viewModel::sendUiEvent,
                    onOrderAccepted = {
                        fun showAlert(title: String, description: String, @StringRes btn: Int) {
                            alertTitle = title
                            alertMessage = description
                            alertButton = btn
                            showDialogAlertPreOrder = true
                        }
                        shop?.let {
                            // Lead time plus one minute; for example, a 30-minute lead gives 31,
                            // and realMin is the formatted time 31 minutes from now.
                            val preOrderMin = 1 + it.getPreOrderMinutes()
                            val shopDtFormat = "yyyy-MM-dd HH:mm"
                            var realMin: String = formatTime(preOrderMin.nowPlusMinutes())
                            // Without pre-order params the click does nothing.
                            val preOrder = it.preOrderParams ?: return@OrderingBlocks
                            // Время заказа не раньше времени предзаказа магазина
                            val time = preOrder.time!!
                            // Compares the time strings lexically, which keeps the later one when
                            // both share a zero-padded layout, e.g. "09:05" < "10:00".
                            if (realMin < time) {
                                realMin = time
                            }
                            preOrder.date?.let { date ->
                                val preOrderDt = "$date $realMin"
                                val nowDt =
                                    applyOperationAndFormat(shopDtFormat)
                                val compared = compareDates(shopDtFormat, preOrderDt, nowDt)
                                var diffComparedNowCurrent: DatesDiff? = null
                                // Argument order to getDatesDiff is swapped between the BEFORE
                                // branch and the EQUALS/AFTER branch; any other result leaves the
                                // diff null.
                                when (compared) {
                                    DatesComparison.BEFORE -> {
                                        diffComparedNowCurrent = getDatesDiff(preOrderDt, nowDt)
                                    }

                                    DatesComparison.EQUALS,
                                    DatesComparison.AFTER,
                                        -> {
                                        diffComparedNowCurrent = getDatesDiff(nowDt, preOrderDt)
                                    }

                                    else -> Unit
                                }
                                // An ERROR comparison or a missing diff ends the click silently,
                                // without an alert.
                                if (compared != DatesComparison.ERROR && diffComparedNowCurrent != null) {
                                    // When nowOrBefore holds for the result, the chosen time is
                                    // rejected outright.
                                    if (compared.nowOrBefore()) {
                                        showAlert(
                                            context.getString(R.string.ATTENTION),
                                            context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME),
                                            R.string.CLOSE
                                        )
                                        return@OrderingBlocks
                                    } else if (compared == DatesComparison.AFTER && diffComparedNowCurrent.minutes < preOrderMin) {
                                        showAlert(
                                            context.getString(R.string.ATTENTION),
                                            context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME),
                                            R.string.CLOSE
                                        )
                                        return@OrderingBlocks
                                    }
                                } else return@OrderingBlocks
                            } ?: return@OrderingBlocks
                            // Null or empty offers never reach navigation.
                            offers?.let { offers ->
                                if (offers.isEmpty()) return@OrderingBlocks
                                // Only delivery orders get the permission and minimal-sum checks;
                                // other delivery types go straight to navigation.
                                if (preOrder.deliveryType == PreOrderDeliveryType.DELIVERY) {
                                    // Only an explicit false blocks the order; items with null
                                    // permissions pass.
                                    if (offers.any { cartItem -> cartItem.permissions?.isDeliveryAllowed == false }) {
                                        showAlert(
                                            context.getString(R.string.ATTENTION),
                                            context.getString(R.string.ITEMS_NOT_AVAILABLE_FOR_DELIVERY),
                                            R.string.GO_TO_CART
                                        )
                                        return@OrderingBlocks
                                    }
                                    // Sums quantity times unit price. MOD variants use
                                    // discountPrice, FIXED_PRICE variants use price, and other
                                    // variant types add 0. For example, 2 × "50" plus 1 × "30.5"
                                    // gives 130.5.
                                    var amount: Float = 0f
                                    offers.forEach { offer ->
                                        val variant = offer.variant
                                        amount += offer.quantity *
                                                when (variant?.type) {
                                                    OfferVariantType.MOD -> variant?.discountPrice.parseFloatOrZero()
                                                    OfferVariantType.FIXED_PRICE -> variant?.price.parseFloatOrZero()
                                                    else -> 0f
                                                }
                                    }
                                    val permissions = it.permissions
                                    // The threshold comes from the shop's permissions. With the
                                    // example total of 130.5 and a minimum of "150", the alert
                                    // shows the formatted minimum and a go-to-menu button.
                                    if (amount < permissions?.preOrderDeliveryMinimalAmount.parseFloatOrZero()) {
                                        showAlert(
                                            context.getString(R.string.ATTENTION),
                                            buildString {
                                                append(
                                                    context.getString(
                                                        R.string.MIN_ORDER_SUM_DESCRIPTION,
                                                        permissions?.preOrderDeliveryMinimalAmount?.let { sum ->
                                                            viewModel.currencyFormatter.formatAmount(sum.toDouble())
                                                        }
                                                    )
                                                )
                                            },
                                            R.string.GO_TO_MENU
                                        )
                                        return@OrderingBlocks
                                    }
                                }
                            } ?: return@OrderingBlocks
                            // Reached only after every check above has passed.
                            controller?.navigate(R.id.orderAccepted)
                        }
                    }
                )
            }
            // Отображение алертов
            if (showDialogAlertPreOrder)
                InfoDialog(
                    title = alertTitle,
                    description = alertMessage,
                    confirmText = stringResource(alertButton),
                    onDismiss = { showDialogAlertPreOrder = false },
                    onClick = {
                        showDialogAlertPreOrder = false
                        when (alertButton) {
                            // GO_TO_CART pops back to the previous screen and GO_TO_MENU opens the
                            // offers item; CLOSE only hides the dialog.
                            R.string.GO_TO_CART -> controller?.popBackStack()
                            R.string.GO_TO_MENU -> navigable?.navigateTo(R.id.nav_item_offers, true)
                        }
                    }
                )

            // Очистка корзины
            if (showDataCleaningModalBottomSheet)
                // Deleting sends CANCEL to the view model and also drops the "data_string" extra
                // from the hosting activity's intent, when there is one.
                DataCleaningModalBottomSheet(
                    painter = painterResource(R.drawable.ic_clear_cart),
                    title = stringResource(R.string.REMOVE_CART_INFO_CONFIRM),
                    titleDismiss = stringResource(R.string.CANCEL_BUTTON_ALTERNATIVE),
                    titleDelete = stringResource(R.string.CLEAR),
                    onDismiss = { showDataCleaningModalBottomSheet = false },
                    onDelete = {
                        showDataCleaningModalBottomSheet = false
                        viewModel.sendUiEvent(OrderingUiEvent.CANCEL)
                        activity?.intent?.removeExtra("data_string")
                    }
                )

            // Выбор адреса при доставке
            if (showDialogChooseDeliveryAddress)
                // Adding a new address navigates without hiding the sheet, whereas editing logs
                // analytics and hides the sheet before navigating.
                ChooseDeliveryAddressModalBottomSheet(
                    preOrderParams = shop?.preOrderParams,
                    deliveryAddresses = addresses,
                    onAddNewDeliveryAddress = {
                        controller?.navigate(
                            OrderingFragmentDirections.chooseDeliveryAddress()
                        )
                    },
                    onEdit = { navigateAddressInfo, shouldCloseAfterNavigation ->
                        viewModel.analytics.logDeliveryAddressEdit()
                        showDialogChooseDeliveryAddress = false
                        controller?.navigate(
                            OrderingFragmentDirections.addressInformation(
                                navigateAddressInfo,
                                shouldCloseAfterNavigation
                            )
                        )
                    },
                    onDismiss = { showDialogChooseDeliveryAddress = false },
                    sendUiEvent = viewModel::sendUiEvent
                )
        }
    }
}
