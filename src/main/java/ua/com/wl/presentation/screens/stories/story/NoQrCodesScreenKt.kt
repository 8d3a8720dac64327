/*
 * Shows a full-screen notice for users without codes, stacking title, image, a rounded description
 * card, two info lines and a button vertically in the center. The barcode format only selects
 * between QR and barcode wording for the title and description; the info texts use the same
 * resources either way. The button logs an analytics event and then opens noQrCodeUrl through an
 * ACTION_VIEW intent built during composition.
 */
package ua.com.wl.presentation.screens.stories.story

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.infoTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle

@Composable
fun NoQrCodesScreen(barcodeFormat: Configurator.BarcodeFormat, noQrCodeUrl: String, analytics: Analytics) {
    // True only for the QR format; every other BarcodeFormat value falls to the barcode strings.
    val isQr = barcodeFormat == Configurator.BarcodeFormat.QR
    // Read here because it is passed as the format argument of the first info text below.
    val appName = stringResource(id = R.string.app_name)
    // The context is captured now because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // Uri.parse does not validate the string, so an empty or malformed noQrCodeUrl still yields an
    // intent; any error surfaces only when startActivity runs.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(noQrCodeUrl))
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title resource is chosen by isQr, e.g. QR gives STORY_NO_QR_CODES_DETAIL_TITLE, any
        // other format STORY_NO_BARCODES_DETAIL_TITLE.
        Text(
            text = stringResource(
                id = if (isQr) R.string.STORY_NO_QR_CODES_DETAIL_TITLE else R.string.STORY_NO_BARCODES_DETAIL_TITLE
            ),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = textStyle(FontWeight.Bold, R.dimen.text_size_24)
        )
        Image(
            painter = painterResource(id = R.drawable.ic_mobile_banking),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(340.dp)
        )
        // The background is drawn after the outer padding in the modifier chain, so the rounded
        // card is inset by 16dp from the screen edges.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_modal_primary),
                    shape = RoundedCornerShape(24.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same QR or barcode choice as the title, so both texts always match the selected
            // format.
            Text(
                text = stringResource(
                    id = if (isQr) R.string.STORY_NO_QR_CODES_DETAIL_DESCRIPTION else R.string.STORY_NO_BARCODES_DETAIL_DESCRIPTION
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = descriptionTextStyle()
            )
        }
        // appName fills the placeholder in this string; the key is the same for QR and barcode
        // formats.
        Text(
            text = stringResource(id = R.string.STORY_NO_QR_CODES_DETAIL_INFO, appName),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = infoTextStyle()
        )
        Text(
            text = stringResource(id = R.string.STORY_NO_QR_CODES_DETAIL_ADDITIONAL_INFO),
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = infoTextStyle()
        )
        // Logging comes first, so the click is counted even when launching the activity throws.
        Button(
            onClick = {
                analytics.logNoQrCodesButtonClick()
                try {
                    // Launches whatever activity handles the URL; any exception, such as no
                    // matching app, is caught and the click then has no visible effect.
                    context.startActivity(intent)
                } catch (e: Exception) {

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.color_text_primary)
            )
        ) {

        }
    }
}
