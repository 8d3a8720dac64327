/*
 * Shows a bottom sheet that asks the user to grant location access, with an illustration, a title,
 * an explanation and two buttons. The composable holds no state of its own: the caller decides
 * when it appears by composing it, and each user action goes straight to one of the three
 * callbacks.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * Neither button closes the sheet itself, so the caller must stop composing it in onGoToSettings,
 * onSkip or onDismiss. onDismiss fires only through ModalBottomSheet's dismiss request, such as a
 * swipe down, a tap on the scrim or the back action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationPermissionInfoModalBottomSheet(
    onGoToSettings: () -> Unit,
    onSkip: () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp
        ),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5F)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null contentDescription makes screen readers treat the 200 dp illustration as
            // decorative, so the texts below carry the meaning.
            Image(
                painter = painterResource(R.drawable.ic_searching_for_location),
                contentDescription = null,
                modifier = Modifier.size(200.dp)
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.HELP_US_FIND_YOU),
                style = textStyle(fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(R.string.GIVE_ACCESS_TO_YOUR_LOCATION),
                style = bodyTextStyle(),
                textAlign = TextAlign.Center
            )
            // The primary action uses UnelevatedButton's default colors and text style, and its
            // click goes directly to onGoToSettings.
            UnelevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = true,
                onClick = onGoToSettings,
                text = stringResource(id = R.string.GO_TO_SETTINGS)
            )
            // The secondary action overrides the container color and the text style so it looks
            // different from the settings button above it.
            UnelevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = true,
                onClick = onSkip,
                text = stringResource(id = R.string.SKIP),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.color_thirty)
                ),
                textStyle = textStyle(fontWeight = FontWeight.SemiBold)
            )
        }
    }
}
