/*
 * Supplies a shared composable lambda that shows the localized close label in medium weight with
 * padding, meant as the content of a button whose content slot has a RowScope receiver.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * The lambda is stored in an object property, so it is created once and every caller gets that
 * same instance.
 */
internal object ComposableSingletonsMessageFeedbackScreenKt {

    /**
     * Content of the close text button.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.CLOSE),
            Modifier.padding(start = 0.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
            style = textStyle(FontWeight.Medium),
        )
    }
}
