/*
 * A bottom sheet for giving bonuses to a social project. DonateModalBottomSheet turns the request
 * state from LiveData and the chosen amount from the flow into Compose state, works out whether
 * the amount is over the balance, and hands these with the callbacks to
 * DonateModalBottomSheetContent. BonusButton is a preset amount that writes through setDonateSum.
 * DonateSuccessfulDonation shows a recoloured Lottie animation, the donated sum and a close
 * button. donateInfo holds the amount, and the sheet passes both its collected value and the flow
 * itself.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.sizedTextStyle
import ua.com.wl.presentation.compose.text_style.weightedTextStyle
import ua.com.wl.presentation.screens.UiState

/**
 * The donate sheet: the chosen amount lives in [donateInfo]; the alert shows while it is more
 * than the balance, and the form gives way to the success view once the donation is taken.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DonateModalBottomSheet(
    donateInfo: MutableStateFlow<Long>,
    uiState: LiveData<UiState<*>>,
    bonusesQty: Long,
    onDismiss: () -> Unit,
    onClick: (Long) -> Unit,
) {
    // Generic types are erased, so this cast checks nothing at run time; it only lets the content
    // read a success payload as Long.
    @Suppress("UNCHECKED_CAST")
    val state = uiState.observeAsState(UiState.NONE) as State<UiState<Long>>
    val donateAmount = donateInfo.collectAsState()
    val isShowAlert = remember { mutableStateOf(false) }
    // This is recomputed on every composition from the latest amount, so the flag cannot fall out
    // of step. The test is strict: with a balance of 100, an amount of 100 gives false and 150
    // gives true.
    isShowAlert.value = donateAmount.value > bonusesQty
    // The typed text starts empty and survives recomposition. It is lost when the sheet leaves the
    // composition, because plain remember does not save it.
    val inputAmount = remember { mutableStateOf("") }

    // skipPartiallyExpanded opens the sheet fully, with no half-height stop. The scrim darkens the
    // screen behind it at half opacity.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = .5f)
    ) {
        DonateModalBottomSheetContent(
            context = LocalContext.current,
            uiState = state,
            onDismiss = onDismiss,
            bonusesBalance = bonusesQty,
            onClick = onClick,
            donateAmount = donateAmount,
            isShowAlert = isShowAlert,
            donationAmountFlow = donateInfo,
            inputAmount = inputAmount
        )
    }
}

/**
 * A preset amount; an amount above the balance can't be picked, the chosen one is outlined.
 */
@Composable
internal fun BonusButton(
    modifier: Modifier,
    bonusAmount: Long,
    bonusesBalance: Long,
    currentDonateBonuses: Long,
    setDonateSum: (Long) -> Unit,
) {
    // The outline is branded only while this preset equals the current amount, for example 50
    // against 50; any other amount gets the neutral border.
    val color = colorResource(if (currentDonateBonuses == bonusAmount) R.color.color_branded else R.color.color_thirty)
    // Tapping is enabled only for amounts not above the balance: with 100 bonuses, a 100 preset
    // can be picked and a 150 one cannot. Padding comes after clickable, so the whole padded area
    // inside the border responds.
    Text(
        text = stringResource(R.string.SOCIAL_PROJECT_BONUSES, bonusAmount.toString()),
        modifier = modifier
            .border(1.dp, color, RoundedCornerShape(10.dp))
            .clickable(enabled = bonusAmount <= bonusesBalance) { setDonateSum(bonusAmount) }
            .padding(12.dp),
        style = weightedTextStyle(),
        textAlign = TextAlign.Center
    )
}

/**
 * The thanks after a donation, with the success animation and a button that closes the sheet.
 */
@Composable
internal fun DonateSuccessfulDonation(donationSum: Long, onClick: () -> Unit) {
    val colorBranded = colorResource(id = R.color.color_branded)
    val colorDark = colorResource(id = R.color.color_anim_dark)
    // The composition loads asynchronously and stays null until it is ready; the animation draws
    // nothing in the meantime.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.successful_donation))
    // Recolours "Fill 1" of "Group 1" in the "Heart" and "Box" layers. remember keyed on each
    // colour rebuilds that callback only when the colour changes, as on a theme switch.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(LottieProperty.COLOR_FILTER, "Heart", "Group 1", "Fill 1",
            callback = remember(colorBranded) { dynamicProperty1ColorFilter(colorBranded) }),
        rememberLottieDynamicProperty(LottieProperty.COLOR_FILTER, "Box", "Group 1", "Fill 1",
            callback = remember(colorDark) { dynamicProperty10ColorFilter(colorDark) }),
    )
    // navigationBarsPadding keeps the close button clear of the system navigation bar.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimation(
            modifier = Modifier.size(160.dp),
            composition = composition,
            dynamicProperties = dynamicProperties,
        )
        Text(
            text = stringResource(R.string.DONATE_SOCIAL_PROJECT_SUCCESS_TITLE, donationSum.toString()),
            modifier = Modifier.padding(top = 16.dp),
            style = sizedTextStyle(textSize = R.dimen.text_size_20),
            textAlign = TextAlign.Center
        )
        // The button calls onClick directly, so what closing does is left to the caller.
        UnelevatedButton(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.CLOSE),
            onClick = onClick
        )
    }
}
