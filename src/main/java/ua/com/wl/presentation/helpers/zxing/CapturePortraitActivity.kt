/*
 * Hosts a zxing barcode scanner view in a plain Activity and hands its lifecycle to a
 * CaptureManager. onCreate inflates the layout, builds the manager from the launching intent and
 * saved state, and starts decoding. Each later lifecycle, saved-state and permission callback is
 * forwarded to that same manager, which is null-checked because it is only created in onCreate.
 * Key presses go to the scanner view first.
 */
package ua.com.wl.presentation.helpers.zxing

import android.app.Activity
import android.content.pm.PackageManager.FEATURE_CAMERA_FLASH
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.isVisible
import app.listeners.ActionClickListener
import app.listeners.FlashOrClearClickListener
import com.journeyapps.barcodescanner.CaptureManager
import ua.com.wl.dlp.databinding.ActivityBarcodeScannerBinding

// Экран сканера штрих-кодов из библиотеки zxing
class CapturePortraitActivity : Activity() {

    lateinit var binding: ActivityBarcodeScannerBinding
    var captureManager: CaptureManager? = null
    var isPaused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initializeFromIntent applies the scan options carried by the launching intent and any
        // saved state, so it runs before decode is called.
        captureManager = CaptureManager(this, binding.barcodeScanner).apply {

            initializeFromIntent(intent, savedInstanceState)
        }

        // Decoding starts here, once the manager is configured; camera start and stop then follow
        // the onResume and onPause forwarding below.
        captureManager?.decode()



        // Кнопка флеш-режима видна только при наличии вспышки

        binding.ivFlash.run {

            isVisible = applicationContext.packageManager.hasSystemFeature(FEATURE_CAMERA_FLASH)

            setOnClickListener(FlashOrClearClickListener(this@CapturePortraitActivity, this, 0))
        }

        binding.btnCancelScanner.setOnClickListener(ActionClickListener(this, 0))
    }

    override fun onResume() {

        super.onResume()

        captureManager?.onResume()
    }

    override fun onPause() {

        super.onPause()

        captureManager?.onPause()
    }

    override fun onDestroy() {

        super.onDestroy()

        captureManager?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        captureManager?.onSaveInstanceState(outState)
    }

    /**
     * super is not called here; only the capture manager receives the permission result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        captureManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The default Activity key handling runs only when the scanner view does not consume the
        // key.
        return binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
