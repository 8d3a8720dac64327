/*
 * Shows the order-accepted confirmation screen in Compose. It observes the shop, cart, offers and
 * UI-state LiveData from the view model and shows a spinner until shop, cart and offers all exist;
 * then it shows a scrolling area with a brand-tinted looping animation, a title, an order info
 * block and the cart list, with the change-order and done controls kept below it. Work outside the
 * UI runs in two LaunchedEffects, keyed on the UI state and on the offers, which hand the view
 * model, State holders, dialog state and an activity-result launcher to effect classes.
 * OrderInfoBlock turns the shop's pre-order params into display texts, and OrderInfoItem lays out
 * one icon, label and value row.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.activity.compose.BackHandler
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import io.uployal.brokenbro.R
import ua.com.wl.data.extensions.getEstimatedTimeText
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.common_view.InfoDialog
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.infoItemTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.coloredClickable
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.cart.Block
import ua.com.wl.presentation.screens.cart.CartListView

@Composable
fun Anim() {
    // The brand color is resolved once per composition; each dynamic property below converts it to
    // ARGB for a color filter on one layer, group and fill keypath of the animation.
    val colorBranded = colorResource(R.color.color_branded)
    // Tints the fill layers of the animation with the brand color
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 7", "Group 11", "Fill 1"
        ) { SimpleColorFilter(colorBranded.toArgb()) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 5", "Fill 1"
        ) { SimpleColorFilter(colorBranded.toArgb()) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 2", "Fill 1"
        ) { SimpleColorFilter(colorBranded.toArgb()) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 2", "Fill 1"
        ) { SimpleColorFilter(colorBranded.toArgb()) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 1", "Fill 1"
        ) { SimpleColorFilter(colorBranded.toArgb()) }
    )
    // Until the raw animation resource is parsed, composition.value is null, so the animation area
    // starts empty inside its circle.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ordering_created))

    // The 150dp circle holds a centered 110dp animation, leaving (150 - 110) / 2 = 20dp of
    // background ring on each side.
    Box(
        modifier = Modifier.padding(top = 24.dp).size(150.dp)
            .background(colorResource(R.color.color_background_stub), CircleShape)
    ) {
        LottieAnimation(
            composition = composition.value,
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.Crop,
            dynamicProperties = dynamicProperties,
            modifier = Modifier.size(110.dp).align(Alignment.Center)
        )
    }
}

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    // The 50dp size is chained after the caller's modifier, so a caller can position the indicator
    // but not resize it.
    CircularProgressIndicator(
        modifier = modifier.size(50.dp),
        color = colorResource(R.color.color_branded)
    )
}

/**
 * Composable screen displaying the order acceptance confirmation.
 *
 * This screen shows a success message, an animation, detailed order information,
 * and buttons to change the order or to confirm it.
 * It handles potential API errors and displays loading indicators.
 * It also manages the display of information dialogs.
 *
 * @param viewModel The view model for this screen, providing data and logic.
 * @param navController The navigation controller for app navigation.
 * @param navigable An interface for handling navigation actions within the app.
 */
@Composable
fun OrderAcceptedScreen(
    viewModel: OrderAcceptedFragmentVM,
    navController: NavController,
    navigable: Navigable?
) {
    val data by viewModel.shopLiveData.observeAsState()
    val cart by viewModel.cartLiveData.observeAsState()
    // Both the State holder and the delegated value are kept for offers and for the UI state,
    // because the effect and action classes take the holder itself rather than a snapshot.
    val offersState = viewModel.offersLiveData.observeAsState()
    val offers by offersState
    val fetchCartUiStateState = viewModel.uiState.observeAsState()
    val fetchCartUiState by fetchCartUiStateState
    val context2 = LocalContext.current
    // The cast yields null when the composition's context is not an Activity, and that nullable
    // value is what the callback, effect and done action receive.
    val context = context2 as? Activity
    // This flag, the headline and the message are saveable and survive recreation.
    val isShowAlertDialog = rememberSaveable { mutableStateOf(false) }
    val dialogHeadline = rememberSaveable { mutableStateOf("") }
    val dialogMessage = rememberSaveable { mutableStateOf("") }
    val errorMessage = stringResource(R.string.API_ERROR)

    // The launcher is registered once and is passed both to the UI-state effect and to the done
    // action; every result builds a new OrderAcceptedResultCallback and invokes it with that
    // result.
    val resultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            OrderAcceptedResultCallback(viewModel, context)(result)
        }
    val isSendingPreOrder = rememberSaveable { mutableStateOf(false) }

    // Keyed on the unwrapped UI state, so the effect restarts on every new state, while an effect
    // still running for the previous state is cancelled.
    LaunchedEffect(fetchCartUiState) {
        OrderAcceptedScreenUiStateEffect(
            viewModel, errorMessage, context2, fetchCartUiStateState, context, resultLauncher,
            dialogHeadline, dialogMessage, isShowAlertDialog
        ).perform()
    }

    // Restarts whenever the observed offers list changes, including its first arrival.
    LaunchedEffect(offers) {
        OrderAcceptedScreenNavigationEffect(navController, navigable, offersState).perform()
    }

    // An empty handler consumes the system back press, so back does nothing here; the only exit
    // shown in this file is the change-order text's navigateUp.
    BackHandler {
        // back press disabled
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // All three values must be non-null before content is built; otherwise only the centered
        // spinner shows, while the dialog below can still appear.
        if (data != null && cart != null && offers != null) {
            // A loading UI state does not disable the done button visually; it only makes its
            // click a no-op.
            val isEnabled = fetchCartUiState !is UiState.Loading
            val onChangeOrder = OrderAcceptedScreenSubmitPreOrder(viewModel, isSendingPreOrder)
            val onDone = OrderAcceptedSubmitAction(viewModel, isSendingPreOrder, fetchCartUiStateState, context, resultLauncher)
            // The first received shop and cart are kept for the whole screen
            val shop = remember { data!! }
            val cartStatus = remember { cart!! }
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // The weight gives the scrolling part only the height left after the bottom button
                // column, so the buttons stay visible however long the cart list is.
                Column(
                    modifier = Modifier.weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Anim()
                    Text(
                        text = stringResource(R.string.ORDER_ACCEPTED),
                        style = titleTextStyle(FontWeight.Bold),
                        modifier = Modifier.padding(16.dp)
                    )
                    OrderInfoBlock(shop, viewModel.configurator)

                    // Unlike shop, offers are read live here, so the list follows later emissions
                    // while the shop info stays frozen.
                    CartListView(
                        modifier = Modifier.padding(top = 8.dp),
                        shop = shop,
                        cart = offers.orEmpty(),
                        currencyFormatter = viewModel.currencyFormatter
                    )

                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // coloredClickable gets both the navigateUp lambda and the pre-order submit
                    // action, plus the primary background color.
                    Text(
                        text = stringResource(R.string.CHANGE_ORDER),
                        style = buttonTextStyle(FontWeight.Bold),
                        modifier = Modifier.padding(vertical = 16.dp).coloredClickable(
                            colorResource(R.color.color_background_primary),
                            { navController.navigateUp() },
                            onChangeOrder
                        )
                    )
                    // The button is always drawn enabled; the isEnabled check inside onClick
                    // decides whether onDone runs.
                    UnelevatedButton(
                        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp).fillMaxWidth(),
                        enabled = true,
                        text = stringResource(R.string.DONE),
                        onClick = {
                            if (isEnabled) onDone()
                        })
                }
            }
        } else {
            LoadingIndicator(Modifier.align(Alignment.Center))
        }

        // The dialog sits after the main content inside the Box, so it draws over the content or
        // the spinner whenever its saveable flag is set.
        if (isShowAlertDialog.value) {
            InfoDialog(
                title = dialogHeadline.value,
                description = dialogMessage.value,
                confirmText = stringResource(R.string.CLOSE),
                onDismiss = { isShowAlertDialog.value = false },
                onClick = { isShowAlertDialog.value = false }
            )
        }
    }
}

/**
 * Derives every text the info block needs from the shop's pre-order params; a null params object
 * falls through to the in-place icon, the ONLINE payment text, an empty time and the many-persons
 * template with 0.
 */
@Composable
fun OrderInfoBlock(data: Shop, configurator: Configurator) {
    val context = LocalContext.current
    val is12Hour = configurator.isTwelveHourFormat()
    // The persons row is shown unless the configuration explicitly sets this key to false.
    val showNumberOfPersons = configurator.getBoolean("DLP_SHOW_NUMBER_OF_PERSONS", true)
    val preOrderParams = data.preOrderParams
    val tableNumber = preOrderParams?.tableNumber
    // Any delivery type other than DELIVERY or TAKEAWAY, including null, maps to the table icon
    // and the IN_PLACE title.
    val (iconRes, titleRes) = when (preOrderParams?.deliveryType) {
        PreOrderDeliveryType.DELIVERY -> R.drawable.ic_order_delivery to R.string.DELIVERY
        PreOrderDeliveryType.TAKEAWAY -> R.drawable.ic_order_takeaway to R.string.TAKEAWAY
        else -> R.drawable.ic_order_table to R.string.IN_PLACE
    }
    // The trailing space separates the title from whatever getEstimatedTimeText appends after it.
    val timeTitle = context.getString(R.string.AUTOMATIC_TIME_TITLE) + " "
    // When asap is not true (false or null), the formatted pre-order date and time is used
    // instead, or an empty string if the params are missing.
    val timeText = if (preOrderParams?.asap == true) {
        data.getEstimatedTimeText(is12Hour, context, timeTitle)
    } else {
        data.preOrderParams?.formatDateTime(is12Hour) ?: ""
    }
    val paymentMethodText =
        when (preOrderParams?.paymentMethod) {
            PreOrderPaymentMethod.CASH -> R.string.CASH
            PreOrderPaymentMethod.CARD -> R.string.BY_CARD
            else -> R.string.ONLINE
        }
    val personsCount = preOrderParams?.personsCount?.toInt()
    // Picks a plural template by count: 1 uses the singular template, 3 uses the few template for
    // 2..4, and 0, 5, 11 or a null count use the many template, with null shown as 0.
    val personsText = when {
        personsCount == 1 -> stringResource(R.string.PERSONS_COUNT_SINGULAR_TEMPLATE, personsCount)
        personsCount != null && personsCount in 2..4 ->
            stringResource(R.string.PERSONS_COUNT_FEW_TEMPLATE, personsCount)
        else -> stringResource(
            R.string.PERSONS_COUNT_MANY_TEMPLATE,
            personsCount ?: 0
        )
    }
    val comment = preOrderParams?.comment

    // The content object is built with all derived values and invoked inside Block's content slot.
    Block(
        modifier = Modifier.fillMaxWidth(),
        content = {
            OrderInfoBlockContent(
                iconRes, titleRes, tableNumber, data, timeText, paymentMethodText,
                showNumberOfPersons, personsText, comment, preOrderParams
            ).run { invoke() }
        }
    )
}

@Composable
fun DeliveryInfoDetail(modifier: Modifier, data: Shop) {
    val preOrderParams = data.preOrderParams
    // A null params object or delivery type gives null, which is not in the list, so nothing is
    // drawn at all.
    if (preOrderParams?.deliveryType in listOf(
            PreOrderDeliveryType.DELIVERY,
            PreOrderDeliveryType.TAKEAWAY
        )
    ) {
        val appartmentText = stringResource(R.string.APARTMENT_NUMBER)
        val entranceText = stringResource(R.string.ENTRANCE)
        val floorText = stringResource(R.string.FLOOR)
        val intercomText = stringResource(R.string.INTERCOM)
        // Only non-null parts are appended, and every part after the street starts with a comma.
        // For example, street Main, house 5 and floor 3 give "Main, 5, <floor label> 3"; with no
        // street the text begins with ", ".
        val detailText = buildString {
            preOrderParams?.streetName?.let { append(it) }
            preOrderParams?.houseNumber?.let { append(", $it") }
            preOrderParams?.officeNumber?.let { append(", $appartmentText $it") }
            preOrderParams?.houseEntrance?.let { append(", $entranceText $it") }
            preOrderParams?.floorNumber?.let { append(", $floorText $it") }
            preOrderParams?.intercomCode?.let { append(", $intercomText $it") }
        }
        Column(
            modifier = modifier.fillMaxWidth().background(
                colorResource(R.color.color_background_card_thirty),
                RoundedCornerShape(10.dp)
            ).border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Top
        ) {
            // Delivery shows the built address text, while takeaway shows the shop id followed by
            // its address; detailText is built for both types but read only for delivery.
            when (preOrderParams?.deliveryType) {
                PreOrderDeliveryType.DELIVERY ->
                    Text(text = detailText, modifier = Modifier.fillMaxWidth().padding(8.dp),
                        style = bodyTextStyle())

                PreOrderDeliveryType.TAKEAWAY -> {
                    Text(
                        text = "${data.id}",
                        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, top = 8.dp),
                        style = bodyTextStyle()
                    )
                    // The address line is skipped when it is null, empty or whitespace only.
                    if (!data.address.isNullOrBlank()) {
                        Text(
                            text = data.address ?: "",
                            modifier = Modifier.fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp, top = 4.dp),
                            style = bodyTextStyle()
                        )
                    }
                    // Adds the bottom inset that the takeaway text lines leave out, since they pad
                    // only start, end and top.
                    Spacer(Modifier.height(8.dp))
                }

                else -> {
                    // no-op for other delivery types
                }
            }
        }
    }
}

@Composable
fun OrderInfoItem(
    modifier: Modifier = Modifier, // Default modifier
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically, // Default alignment
    @DrawableRes iconRes: Int,
    text: String,
    value: String? = null
) {
    // The row spans the full width so the weighted spacer can push the value to the far end.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = verticalAlignment
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.color_text_primary)
        )
        Text(
            text = text,
            style = infoItemTextStyle(),
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(Modifier.weight(1f))
        // With no value, the row shows only the icon and the label.
        if (value != null) {
            Text(
                text = value,
                style = infoItemTextStyle()
            )
        }
    }
}
