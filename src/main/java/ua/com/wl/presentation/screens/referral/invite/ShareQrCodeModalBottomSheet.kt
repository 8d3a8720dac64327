/*
 * Shows a fully expanded modal sheet with a title, then the QR code image, the phone and the
 * referral link, each only when it is non-null. A share button appears together with the link. If
 * all three values are null, the sheet shows only the title.
 */
package ua.com.wl.presentation.screens.referral.invite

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.utils.shareText

/** The consumer's referral link: its QR code picture, the link and a button that shares it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareQrCodeModalBottomSheet(uri: String?, qrCodeUri: String?, phone: String?, onClose: () -> Unit) {
    // The context is captured during composition so the button's click lambda can pass it to
    // shareText.
    val context = LocalContext.current
    // skipPartiallyExpanded opens the sheet fully. Dismissing only calls onClose, so the caller
    // must remove the sheet from composition.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(R.color.color_modal_primary)
    ) {
        // navigationBarsPadding keeps the content clear of the system navigation bar.
        Column(
            Modifier.fillMaxWidth().padding(16.dp).navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(stringResource(R.string.QR_CODE), style = titleTextStyle(FontWeight.Bold))
            // Coil loads the image asynchronously from the URI into a fixed 240 dp square.
            qrCodeUri?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(240.dp)) }
            phone?.let { Text(it, style = bodyTextStyle()) }
            uri?.let { link ->
                Text(link, style = bodyTextStyle())
                // The button shares the same link string that is shown above it.
                UnelevatedButton(Modifier.fillMaxWidth(), text = stringResource(R.string.INVITE_SHARE)) { shareText(context, link) }
            }
        }
    }
}
