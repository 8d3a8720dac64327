/*
 * Draws the body of the feedback-sent dialog as a rounded panel holding a centered message, the
 * FeedbackSentAnim and a close button aligned to the end. Tapping the button calls the dismiss
 * callback passed in at construction. Each time this composes, it also dims the dialog's window
 * behind the panel.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.bodyTextStyle

class FeedbackSentContent(private val onDismissRequest: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Assumes the content sits inside a Compose Dialog, whose root view's parent supplies the
        // window; anywhere else this cast throws ClassCastException.
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        // Half-strength dim (0.5 on a 0 to 1 scale) behind the dialog, set again on every
        // recomposition.
        dialogWindowProvider.window.setDimAmount(0.5f)

        // The full-width column with a 16dp rounded background forms the panel and stacks its
        // children from the top.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = colorResource(R.color.color_modal_primary),
                    shape = RoundedCornerShape(16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            //запрос отправлен
            Text(
                text = stringResource(R.string.SUCCESSFULL_MESSAGE),
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
                textAlign = TextAlign.Center,
                style = bodyTextStyle()
            )


            // Centered horizontally and inset 40dp from each side of the panel.
            FeedbackSentAnim(
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(horizontal = 40.dp)
            )

            //кнопка закрытия
            Button(
                onClick = onDismissRequest,
                modifier = Modifier.align(Alignment.End),
                content = ComposableSingletonsMessageFeedbackScreenKt.closeButtonLambda
            )
        }
    }

}
