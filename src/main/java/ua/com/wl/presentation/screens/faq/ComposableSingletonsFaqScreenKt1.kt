/*
 * Holds one shared composable lambda for a row-scoped slot, showing the localized contact-us title
 * in semibold text.
 */
package ua.com.wl.presentation.screens.faq

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * Content of the "contact us" button on the FAQ screen.
 */
class ComposableSingletonsFaqScreenKt1 {
    companion object {
        /**
         * Typed as a RowScope extension, so it only fits slots that supply a row scope. The same
         * instance is reused on every call.
         */
        val INSTANCE: @Composable (RowScope.() -> Unit) =
            {
                Text(
                    text = stringResource(id = R.string.CONTACT_US_TITLE),
                    style = textStyle(FontWeight.SemiBold)
                )
            }
    }
}
