/*
 * Renders the payment-type section of a shop pre-order. It shows a row of selectable payment
 * methods, a cash-amount field while cash is chosen, and a notice about online payment.
 * PaymentMethodBlock works out which methods to offer from the shop, the weight-offer flag and the
 * pre-order date, and reports taps upward through sendUiEvent. The highlighted choice comes back
 * only through shop.preOrderParams. Cash keeps the typed amount in local state, sends each edit as
 * PaymentBanknote and clears the field when a CANCEL event arrives.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.data.extensions.getPaymentMethods
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.InfoBlock
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.text_style.currencyTextStyle
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.screens.cart.Block
import ua.com.wl.presentation.screens.cart.BlockHeader
import ua.com.wl.presentation.screens.cart.PaymentMethodItem
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent
import ua.com.wl.utils.isToday

@Composable
fun PaymentMethodBlock(
  modifier: Modifier,
  shop: Shop,
  isWeightOffer: Boolean,
  checkPreOrderDate: Boolean,
  uiEvent: OrderingUiEvent?,
  currencySymbol: String,
  sendUiEvent: (OrderingUiEvent) -> Unit,
) {
  val preOrderParams = shop.preOrderParams

  // True only when a pre-order date exists and isToday() accepts it; a missing date counts as not
  // today. Keying remember on the date rebuilds the derived state whenever the date changes.
  val isCurrentPreOrderDate by remember(preOrderParams?.date) {
    derivedStateOf {
      preOrderParams?.date?.let { date ->
        date.isToday()
      } ?: false
    }
  }

  // Both the row highlight and the animated cash field read this value, so a tapped method appears
  // selected only after the caller writes it back into shop.preOrderParams.
  val currentPaymentMethod by rememberUpdatedState(
    newValue = preOrderParams?.paymentMethod
  )

  // ONLINE is dropped for weight offers. A null result from getPaymentMethods becomes an empty
  // list, so the row then renders no items.
  val possiblePaymentMethods = remember(shop, isWeightOffer, preOrderParams?.deliveryType) {
    (shop.getPaymentMethods(shop.preOrderParams?.deliveryType) ?: emptyList<PreOrderPaymentMethod>())
      .filterNot { paymentMethod ->
        isWeightOffer && paymentMethod == PreOrderPaymentMethod.ONLINE
      }
  }

  // Recomputed when any of the three keys change, because derivedStateOf captures them as plain
  // values.
  val paymentMethods by remember(
    isCurrentPreOrderDate,
    checkPreOrderDate,
    possiblePaymentMethods
  ) {
    derivedStateOf {
      // ONLINE is removed only when the date must be checked and is not today. For example,
      // checkPreOrderDate true, a date of tomorrow and possible methods [CASH, ONLINE] give
      // [CASH]. Otherwise the list passes through unchanged.
      if (
        !(checkPreOrderDate && !isCurrentPreOrderDate)
      )
        possiblePaymentMethods
      else {
        possiblePaymentMethods.filterNot { paymentMethod ->
          paymentMethod == PreOrderPaymentMethod.ONLINE
        }
      }
    }
  }

  val onlinePaymentInfoVisible by remember(
    isCurrentPreOrderDate,
    checkPreOrderDate,
    possiblePaymentMethods
  ) {
    derivedStateOf {
      checkPreOrderDate
          && !isCurrentPreOrderDate
          && possiblePaymentMethods.contains(PreOrderPaymentMethod.ONLINE)
    }
  }

  Block(
    modifier = modifier,
    content = {
      BlockHeader(
        modifier = Modifier.padding(
          start = 16.dp,
          top = 16.dp,
          end = 16.dp,
          bottom = 0.dp
        ),
        imageId = R.drawable.ic_card_payment,
        labelId = R.string.PAYMENT_TYPE
      )

      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(all = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Each method must be CASH, CARD or ONLINE, since Map.getValue throws for a key outside
        // the map.
        paymentMethods.forEach { paymentMethod ->
          PaymentMethodItem(
            labelId = mapOf(
              PreOrderPaymentMethod.CASH to R.string.CASH,
              PreOrderPaymentMethod.CARD to R.string.BY_CARD,
              PreOrderPaymentMethod.ONLINE to R.string.ONLINE
            ).getValue(paymentMethod),
            // clickable without ripple indication
            modifier = Modifier.composed {
              // Remembered inside composed so each item keeps its own interaction source across
              // recompositions.
              val interactionSource = remember { MutableInteractionSource() }

              then(
                clickable(
                  interactionSource = interactionSource,
                  indication = null,
                  enabled = true
                ) {
                  // Only reports the choice. The item's isSelected flag changes once the caller
                  // updates the shop's payment method.
                  sendUiEvent(
                    OrderingUiEvent.PaymentMethod(
                      method = paymentMethod
                    )
                  )
                }
              )
            },
            isSelected = paymentMethod == currentPaymentMethod,
          )
        }
      }

      AnimatedContent(
        targetState = currentPaymentMethod,
        label = "",
        transitionSpec = {
          ContentTransform(
            targetContentEnter = fadeIn(
              animationSpec = tween(durationMillis = 300),
              initialAlpha = 0.0f
            ),
            initialContentExit = fadeOut(
              animationSpec = tween(durationMillis = 300)
            ),
          )
        }
      ) { currentPaymentMethod ->
        if (currentPaymentMethod == PreOrderPaymentMethod.CASH)
          // Shown only while cash is selected. Switching away fades it out over 300 ms and drops
          // its local amount state, so returning to cash reseeds the field from the stored
          // banknote.
          Cash(
            modifier = Modifier.padding(
              start = 16.dp,
              top = 0.dp,
              end = 16.dp,
              bottom = 16.dp
            ),
            shop = shop,
            currencySymbol = currencySymbol,
            uiEvent = uiEvent,
            sendUiEvent = sendUiEvent
          )
      }

      AnimatedVisibility(
        visible = onlinePaymentInfoVisible
      ) {
        // Tells the user why ONLINE is missing from the row when the pre-order date is not today.
        InfoBlock(
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              start = 16.dp,
              top = 0.dp,
              end = 16.dp,
              bottom = 16.dp
            ),
          message = stringResource(id = R.string.ONLINE_PAYMANT_AVAYLABLE_FOR_TODAY_ONLY_MESSAGE)
        )
      }
    }
  )
}

/**
 * Cash-amount input whose text is held locally and mirrored to the caller on every edit.
 */
@Composable
private fun Cash(
  modifier: Modifier,
  shop: Shop,
  currencySymbol: String,
  uiEvent: OrderingUiEvent?,
  sendUiEvent: (OrderingUiEvent) -> Unit,
) {
  val color = colorResource(id = R.color.color_thirty)

  // remember has no key, so this is seeded only once from the stored banknote. Later changes to
  // shop do not overwrite what the user typed.
  var paymentBanknote by remember { mutableStateOf(shop.preOrderParams?.paymentBanknote ?: "") }

  // Runs again each time a different uiEvent arrives. Only CANCEL clears the field, and it sends
  // no event for that clearing.
  LaunchedEffect(uiEvent) {
    if (uiEvent is OrderingUiEvent.CANCEL) paymentBanknote = ""
  }

  // Each keystroke updates the local text first and then sends it through emptyToNull, so the
  // caller sees the same value the field shows.
  InputTextField(
    modifier = modifier.fillMaxWidth(),
    title = stringResource(id = R.string.CASH_AMOUNT),
    textStyle = inputTextStyle(),
    hint = stringResource(id = R.string.PROVIDE_CASH_AMOUNT),
    unfocusedBorderColor = color,
    focusedBorderColor = color,
    trailingIcon = {
      Text(
        text = currencySymbol,
        modifier = Modifier,
        style = currencyTextStyle()
      )
    },
    maxLines = 9,
    value = paymentBanknote,
    onValueChange = { newValue ->
      paymentBanknote = newValue

      sendUiEvent(
        OrderingUiEvent.PaymentBanknote(
          banknote = newValue.emptyToNull()
        )
      )
    }
  )
}
