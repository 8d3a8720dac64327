/*
 * Shows a modal bottom sheet where the user picks one reason, from a string-array resource, for
 * ending a feedback thread and then confirms. The chosen reason lives in local state, and the
 * confirm button stays disabled until a reason is picked. On confirm, the localized prefix plus
 * the reason go to onClick. The caller reports the outcome back through uiState: a successful
 * MessageRejected side effect closes the sheet through onDismiss, and a failed one shows a short
 * toast. FeedbackOptionItem draws each reason as a rounded chip whose fill and border depend on
 * selection.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.headerTextStyle
import ua.com.wl.presentation.screens.UiState

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ThreadRejectModalBottomSheet(
    uiState             : UiState<*>?,
    onDismiss           : () -> Unit,
    onClick             : (String) -> Unit,
) {
    val context         = LocalContext.current
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping half-expanded.
    val sheetState      = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val configuration   = LocalConfiguration.current
    // Chips appear in the order of REJECT_REASONS; an empty array leaves nothing to select, so the
    // confirm button can never be enabled.
    val optionList      = context.resources.getStringArray(R.array.REJECT_REASONS)
    // Holds the tapped reason text, null until the first tap; selection compares strings, so
    // duplicate entries in the array would highlight together.
    var selectedItem    by remember { mutableStateOf<String?>(null) }

    // Resolved here in composable scope because stringResource cannot be called inside the click
    // lambda below.
    val subtitle = stringResource(R.string.REASON_FOR_ENDING_DIALOG)

    // Restarts whenever uiState changes, so each new state is examined once; anything other than a
    // MessageRejected side effect is ignored.
    LaunchedEffect(uiState) {
        when (uiState) {
            is UiState.SideEffectState<*, *> -> {
                when (val se = uiState.sideState) {
                    is MessageRejectUiState.MessageRejected -> {
                        if (se.isSuccess)
                            onDismiss()
                        else {
                            // On failure the sheet stays open with the selection kept, so the user
                            // can press the button again.
                            Toast.makeText(context, getErrorMessage(context, se.throwable), Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    ModalBottomSheet(
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        sheetState = sheetState,
        onDismissRequest = onDismiss,
        dragHandle = null
    ) {
        Image(
            painter = painterResource(R.drawable.ic_dialog),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp, bottom = 10.dp)
                .height(50.dp)
                .align(Alignment.CenterHorizontally)
        )

        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = stringResource(R.string.REJECT_SELECT_REASON_TITLE),
            textAlign = TextAlign.Center,
            style = headerTextStyle(
                fontWeight = FontWeight.Medium,
            )
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            optionList.forEach { item ->
                FeedbackOptionItem(
                    text = item,
                    isSelected = item == selectedItem,
                    modifier = Modifier.composed {
                        // composed gives each chip its own remembered interaction source, and
                        // indication = null removes the ripple, so the only tap feedback is the
                        // colour change in FeedbackOptionItem.
                        val interactionSource = remember { MutableInteractionSource() }
                        then(
                            clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = {
                                    selectedItem = item
                                }
                            )
                        )
                    }
                )
            }
        }

        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = "⚠️ " + stringResource(R.string.REQUEST_WILL_BE_CLOSED),
            style = captionTextStyle(),
        )

        UnelevatedButton(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.COMPLETE_TITLE),
            enabled = selectedItem != null,
            onClick = remember(onClick, subtitle) { {
                    // Guards against null even though the button is disabled without a selection.
                    selectedItem?.let { selectedItem ->
                        onClick("$subtitle $selectedItem")
                    }
                }
            },
        )
    }
}

/**
 * Draws one reason as a rounded chip; it keeps no state of its own, and any tap handling comes in
 * through the caller's modifier.
 */
@Composable
fun FeedbackOptionItem(modifier: Modifier, text: String, isSelected: Boolean) {

    val (bgColor, strokeColor) = when(isSelected) {
        // Selected chips get a 20% brand tint with a transparent border, and unselected chips get
        // a color_thirty border; the border stays 1dp in both cases, so the chip size does not
        // shift on selection.
        true -> colorResource(R.color.color_branded).copy(alpha = 0.2f) to colorResource(R.color.colorTransparent)
        false -> colorResource(R.color.color_modal_primary) to colorResource(R.color.color_thirty)
    }

    // The caller's modifier comes first, so the whole chip including its text padding is
    // clickable; the border is drawn after the background, so it sits on top of the fill.
    Box(
        modifier = modifier.background(color = bgColor, shape = RoundedCornerShape(8.dp)).border(
            width = 1.dp,
            color = strokeColor,
            shape = RoundedCornerShape(8.dp)
        ),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = text,
            style = bodyTextStyle(),
        )
    }
}
