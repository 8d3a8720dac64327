/*
 * Renders a feedback form with three text inputs bound to the view model's name, email and message
 * flows, plus a send button that turns into a spinner while the UI state is Loading. The view
 * model's uiState flow is bridged to LiveData and observed as Compose state. Each new value
 * restarts an effect that receives the context, that state holder and a local sentState flag, and
 * a true flag brings up the FeedbackSent dialog. Edits go back to the view model through callbacks
 * built from it, and the send button's enabled flag is derived from the three collected States.
 * FeedbackSentAnim draws a looping Lottie animation on a 200 dp circle and recolours its named
 * layers with two theme colours.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

/**
 * Shows the content in a platform Dialog. The same onDismiss is passed as the dialog's
 * onDismissRequest, which covers back press and outside taps, and to the content itself, so every
 * dismissal path ends in one callback.
 */
@Composable
fun FeedbackSent(
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
       // The trailing () invokes whatever FeedbackSentContent returns, inside the dialog's content
       // lambda. Calling FeedbackSentContent(...) alone would only build that value without
       // running it.
       FeedbackSentContent(onDismissRequest = onDismiss)()
    }
}

/**
 * controller is nullable and is passed only to the dismiss callback of the sent dialog, so the
 * form draws and submits without it.
 */
@Composable
fun MessageFeedbackScreen(viewModel: FeedbackFragmentVM, controller: NavController?) {
    // asLiveData turns the uiState flow into LiveData that is collected in the context returned by
    // viewModelContext(), and observeAsState exposes it as a State. Its value is null until the
    // first emission, and the Loading check below treats that null as "not loading", so the send
    // button shows on the first frame.
    val uiState = viewModel.uiState.asLiveData(viewModel.viewModelContext()).observeAsState()
    // Read during composition because LocalContext is a composition local. The effect below runs
    // in a coroutine and gets it as a plain value.
    val context = LocalContext.current

    // collectAsState() is called with no initial value, so these flows are StateFlows and their
    // current text is available on the first frame. The State holders themselves, not their
    // values, are handed to the enabled check, so it reads the latest text whenever it is
    // evaluated.
    val name = viewModel.name.collectAsState()
    val email = viewModel.email.collectAsState()
    val message = viewModel.message.collectAsState()

    // The check reads the name, email and message States on every call. Reading them inside
    // derivedStateOf subscribes to all three, so remember needs no keys and the flag still updates
    // on each edit. Recomposition that depends on it happens only when the Boolean result flips.
    val isButtonEnabled by remember {
        derivedStateOf {
            IsButtonEnabledCheck(viewModel, name, email, message)()
        }
    }

    // Plain remember, so the flag survives recomposition but resets to false when the screen
    // leaves composition. False means no dialog. The effect and the dismiss callback both receive
    // the MutableState itself, so either one can write to it.
    val sentState = remember {
        mutableStateOf(false)
    }

    // Keyed on the current uiState value. When that value changes to one that is not equal to it,
    // the running coroutine is cancelled and a new one starts. Each distinct state, the initial
    // null included, is therefore handled once, and a repeated equal value does not restart the
    // effect.
    LaunchedEffect(uiState.value) {
        // Gets the State holder rather than a snapshot of its value, so code running later in the
        // coroutine reads the current state. The trailing () runs what the call returns inside the
        // coroutine.
        MessageFeedbackEffect(context, uiState, sentState)()
    }

    // safeDrawingPadding keeps the form clear of system bars, display cutouts and the IME. The
    // success dialog is declared in this Box after the Column, but as a Dialog it opens in its own
    // window, not layered over this layout.
    Box(modifier = Modifier.safeDrawingPadding(), Alignment.TopStart) {
        // Vertical scrolling keeps all three fields and the button reachable when the keyboard or
        // a short screen leaves less height than the form needs. Padding is applied before the
        // scroll modifier, so the 16 dp margin stays fixed and does not scroll with the content.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This field's text comes from the name State, and its edits go to
            // NameInputChanged(viewModel). Its title, hint and Phone keyboard come from the
            // phone-number resources. It is single-line with maxLines 1.
            InputTextField(
                modifier = Modifier.fillMaxWidth(1f),
                title = stringResource(id = R.string.PHONE_NUMBER),
                singleLine = true,
                textStyle = inputTextStyle(),
                hint = stringResource(R.string.PROVIDE_PHONE_NUMBER),
                keyboardType = KeyboardType.Phone,
                maxLines = 1,
                value = name.value,
                onValueChange = NameInputChanged(viewModel)
            )

            // Same pattern for email: it shows email.value, sends edits to
            // EmailInputChanged(viewModel), uses the Email keyboard and sits 16 dp below the field
            // above.
            InputTextField(
                modifier = Modifier.fillMaxWidth(1f).padding(top = 16.dp),
                title = stringResource(id = R.string.EMAIL),
                singleLine = true,
                textStyle = inputTextStyle(),
                hint = stringResource(R.string.PROVIDE_EMAIL),
                keyboardType = KeyboardType.Email,
                maxLines = 1,
                value = email.value,
                onValueChange = EmailInputChanged(viewModel)
            )

            // The only multi-line field here. singleLine is false and it is given minLines 3 and
            // maxLines 5, while the two fields above pass maxLines 1. Its value comes from the
            // message State and edits go to MessageInputChanged(viewModel).
            InputTextField(
                modifier = Modifier.fillMaxWidth(1f).padding(top = 16.dp),
                title = stringResource(id = R.string.COMMENT),
                singleLine = false,
                textStyle = inputTextStyle(),
                hint = stringResource(R.string.ADD_COMMENT),
                keyboardType = KeyboardType.Text,
                value = message.value,
                onValueChange = MessageInputChanged(viewModel),
                maxLines = 5,
                minLines = 3,
            )

            // A full-width slot that holds either the button or the spinner, so swapping them
            // keeps the form's layout below the inputs in place. The button fills the slot's
            // width, and the spinner is centred in it.
            Box(
                modifier = Modifier.fillMaxWidth(1f).padding(top = 24.dp),
                Alignment.TopStart
            ) {
                // Only the Loading state hides the button. Any other state, including null before
                // the first emission, shows it. While loading, the button is not composed at all,
                // so no second send can be started from here.
                if (uiState.value !is UiState.Loading) {
                    // Enabled only while the derived check is true. onClick is the value returned
                    // by SendFeedbackClick(viewModel), which is built again on every recomposition
                    // of this block.
                    UnelevatedButton(
                        modifier = Modifier.fillMaxWidth(1f),
                        enabled = isButtonEnabled,
                        text = stringResource(R.string.SEND),
                        onClick = SendFeedbackClick(viewModel)
                    )
                } else {
                    // A 50 dp spinner in the branded colour, centred in the slot the button
                    // otherwise fills.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center),
                        color = colorResource(R.color.color_branded)
                    )
                }
            }

        }

        // The dialog is in the tree only while sentState is true. Its dismiss callback is built
        // from controller and sentState, and that is the only shown route for closing it. If the
        // flag stayed true, the dialog would keep being composed.
        if (sentState.value) {
            FeedbackSent(
                onDismiss = DismissFeedbackSentDialog(
                    controller,
                    sentState
                )
            )
        }
    }
}

/**
 * Loads the raw Lottie resource and recolours named parts of it at runtime with two theme colours,
 * so the animation follows the app's colour resources instead of the colours baked into the file.
 */
@Composable
fun FeedbackSentAnim(modifier: Modifier) {
    // Colours are read here because colorResource is composable. The filter lambdas below capture
    // them and convert them to ARGB ints for PorterDuffColorFilter, which takes a platform colour
    // int.
    val colorBranded = colorResource(id = R.color.color_branded)
    val colorAnimDark = colorResource(id = R.color.color_anim_dark)
    // rememberLottieComposition loads asynchronously. composition is null until loading finishes,
    // and LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.feedback))

    // Each entry names a key path of layer, group and shape names inside the animation and
    // replaces that node's colour filter. SRC_ATOP paints the given colour only where the node
    // already has pixels, so shapes keep their outline and alpha but take the new hue. The entries
    // down to "Layer 2", "Group 2", "Fill 1" use the dark animation colour, and the rest use the
    // branded colour. Key paths match names exactly, so a name that is absent from the file
    // recolours nothing.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 10", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 11", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 13", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 13", "Group 2", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 13", "Group 3", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 13", "Group 4", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 13", "Group 5", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 3", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 4", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 4", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 5", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 6", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 6", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 7", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 7", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 8", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 9", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 10", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 11", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 12", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 13", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 14", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 15", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 16", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 7", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 4", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 2", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(colorAnimDark.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 14", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 13", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 12", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 11", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 8", "Group 12", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 2", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 5", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 5", "Group 6", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 21", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 3", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },


        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 6", "Group 3", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 4", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 4", "Group 3", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 2", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 2", "Group 3", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) },

        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            "Layer 9", "Group 19", "Fill 1"
        ) { PorterDuffColorFilter(colorBranded.toArgb(), PorterDuff.Mode.SRC_ATOP) }
    )


    // A 200 dp circle filled with the stub background colour. The caller's modifier comes first in
    // the chain, so this size and background are applied after whatever the caller passes.
    Box(
        modifier = modifier
            .size(200.dp)
            .background(
                colorResource(id = R.color.color_background_stub),
                shape = CircleShape
            ),
        Alignment.TopStart
    ) {
        // Loops forever. The 8 dp padding insets the animation from the circle's edge. Crop scales
        // it uniformly to cover the padded area rather than fitting it inside, so any overflow is
        // cut off instead of leaving empty bands.
        LottieAnimation(
            composition,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.dp),
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties,
            contentScale = ContentScale.Crop,
        )
    }
}
