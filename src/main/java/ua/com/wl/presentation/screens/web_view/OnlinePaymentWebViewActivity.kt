/*
 * Opens a Compose screen for an online payment and reports back through the caller's result
 * launcher. launch packs a pre-order id, a payload and a pre-order version into Intent extras, and
 * onCreate reads them back under the same keys, so the key strings in both places must stay equal.
 * The file also holds a back-arrow icon composable tinted with the primary text colour.
 */
package ua.com.wl.presentation.screens.web_view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import io.uployal.brokenbro.R

// Back navigation icon
internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_nav_back),
        contentDescription = "backIcon",
        tint = colorResource(id = R.color.color_text_primary),
    )
}

class OnlinePaymentWebViewActivity : ComponentActivity() {

    companion object {
        fun launch(
            resultLauncher: ActivityResultLauncher<Intent>,
            activity: Activity,
            id: Long,
            payload: String?,
            preOrderVersion: String?,
        ) {
            val intent = Intent(activity, OnlinePaymentWebViewActivity::class.java)

            intent.putExtra("id", id)
            intent.putExtra("payload", payload)
            intent.putExtra("pre_order_version", preOrderVersion)

            resultLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing payload becomes an empty string, while a missing version stays null.
        val data = intent.getStringExtra("payload") ?: ""
        val preOrderVersion = intent.getStringExtra("pre_order_version")
        // Without an "id" extra the id reads as 0.
        val preOrderId = intent.getLongExtra("id", 0)

        setContent {
            OnlinePaymentWebViewScreen(preOrderId, preOrderVersion, data)
        }
    }
}
