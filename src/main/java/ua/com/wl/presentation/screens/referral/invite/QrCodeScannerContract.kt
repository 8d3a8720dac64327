/*
 * Lets a zxing QR scan run through the Activity Result API. createIntent sets up the caller's
 * IntentIntegrator to use CapturePortraitActivity and to scan only QR codes, then builds the scan
 * intent from it. parseResult turns the returned result code and intent into an IntentResult.
 */
package ua.com.wl.presentation.screens.referral.invite

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity

class QrCodeScannerContract : ActivityResultContract<IntentIntegrator, IntentResult?>(){
    override fun createIntent(context: Context, input: IntentIntegrator): Intent {
        // These setters change the integrator that was passed in, so the settings stay on it after
        // the scan is launched.
        input.setCaptureActivity(CapturePortraitActivity::class.java)
        input.setDesiredBarcodeFormats(listOf(IntentIntegrator.QR_CODE))
        input.setPrompt("")
        input.setCameraId(0)
        input.setOrientationLocked(false)
        return input.createScanIntent()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): IntentResult? {
        return IntentIntegrator.parseActivityResult(resultCode, intent)
    }
}
