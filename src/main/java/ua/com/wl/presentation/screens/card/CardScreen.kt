/*
 * Draws the card tab from CardFragmentVM's profile and business info, and optionally watches for
 * an app update. CardScreen renders the number, barcode and balance as the LiveData values arrive;
 * UpdateApp registers a lifecycle observer that asks UpdateManager on each resume and keeps any
 * available update in state, which opens a dialog that can start Play's flexible update flow.
 */
package ua.com.wl.presentation.screens.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.uployal.brokenbro.R
import ua.com.wl.dlp.core.update.UpdateManager
import ua.com.wl.presentation.compose.custom_view.Barcode
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/** The card tab: the card number, its code and the balance; the update prompt above them. */
@Composable
fun CardScreen(viewModel: CardFragmentVM, updateManager: UpdateManager?) {
    // Both stay null until their LiveData emit, so every use below falls back: an empty card
    // number, a null barcode format and balanceText's zero.
    val profile by viewModel.profileLive.observeAsState()
    val businessInfo by viewModel.businessInfoLive.observeAsState()
    val cardNumber = profile?.cardNumber.orEmpty()
    Scaffold(containerColor = colorResource(R.color.color_background_primary)) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = stringResource(R.string.CARD), style = titleTextStyle(FontWeight.Bold))
            // Without a card number the barcode is left out, while the labels and the empty number
            // text still show.
            if (cardNumber.isNotEmpty()) {
                // The format comes from Configurator, given the business's barcodeFormat, which is
                // null until business info loads.
                Barcode(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .padding(16.dp)
                        .size(220.dp),
                    barcodeFormat = viewModel.configurator.getBarcodeFormat(businessInfo?.barcodeFormat),
                    content = cardNumber,
                    width = 220.dp,
                    height = 220.dp
                )
            }
            Text(text = stringResource(R.string.YOUR_CARD_NUMBER), style = captionTextStyle())
            Text(text = cardNumber, style = titleTextStyle(FontWeight.Bold))
            Text(text = stringResource(R.string.BALANCE), style = captionTextStyle())
            Text(text = viewModel.balanceText(profile), style = bodyTextStyle(FontWeight.Bold))
        }
    }
    // Composed only when an UpdateManager was given; without it nothing checks for updates.
    updateManager?.let { UpdateApp(it) }
}

/**
 * Asks whether an available app update is wanted each time the screen resumes; the update runs
 * through Play's update flow.
 */
@Composable
fun UpdateApp(updateManager: UpdateManager) {
    // A non-null value is an update waiting for the user's answer and opens the dialog below.
    var updateInfo by remember { mutableStateOf<AppUpdateInfo?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a new observer and onDispose removes the
    // old one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs on every ON_RESUME, also right after addObserver when the owner is already
                // resumed; only an available update is stored, so a declined one is offered again
                // at the next resume.
                updateManager.checkAppUpdateAvailable { info ->
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) updateInfo = info
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Every way out clears updateInfo first; the update button then starts the flexible flow with
    // the stored info and UpdateManager's activity.
    updateInfo?.let { info ->
        AlertDialog(
            onDismissRequest = { updateInfo = null },
            text = { Text(stringResource(R.string.APP_UPDATE_AVAILABLE)) },
            confirmButton = {
                TextButton(onClick = {
                    updateInfo = null
                    updateManager.updateManager.startUpdateFlow(
                        info, updateManager.activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    )
                }) { Text(stringResource(R.string.APP_UPDATE)) }
            },
            dismissButton = { TextButton(onClick = { updateInfo = null }) { Text(stringResource(R.string.CLOSE)) } }
        )
    }
}
