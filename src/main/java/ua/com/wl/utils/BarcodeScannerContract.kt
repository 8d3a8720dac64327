/*
 * Lets an activity-result launcher run a barcode scan from a caller-prepared IntentIntegrator and
 * get back the parsed IntentResult. createIntent finishes the integrator's setup and builds the
 * scan intent, and parseResult passes the returned code and intent back to the same library.
 */
package ua.com.wl.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity

class BarcodeScannerContract : ActivityResultContract<IntentIntegrator, IntentResult>() {

    override fun createIntent(context: Context, input: IntentIntegrator): Intent {
        return input
            .setCaptureActivity(CapturePortraitActivity::class.java)
            .setPrompt("")
            .setDesiredBarcodeFormats(listOf(IntentIntegrator.QR_CODE, IntentIntegrator.CODE_128, IntentIntegrator.EAN_13))
            .setCameraId(0)
            .setOrientationLocked(false)
            .createScanIntent()

    }

    override fun parseResult(resultCode: Int, intent: Intent?): IntentResult {
        return IntentIntegrator.parseActivityResult(resultCode, intent)
    }
}
