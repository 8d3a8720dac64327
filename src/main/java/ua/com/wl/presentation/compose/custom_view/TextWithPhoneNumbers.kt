package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import io.uployal.brokenbro.R

private const val PHONE_TAG = "PHONE"

/** Phone numbers in free text: an optional +, then digits with spaces, dashes or brackets. */
private val phoneRegex = Regex("""\+?\d[\d\s\-()]{5,}\d""")

/**
 * The text with each phone number in it underlined in the brand colour and tagged with the number.
 */
fun annotatePhoneNumbers(text: String, linkStyle: SpanStyle): AnnotatedString = buildAnnotatedString {
    var last = 0
    phoneRegex.findAll(text).forEach { match ->
        append(text.substring(last, match.range.first))
        pushStringAnnotation(PHONE_TAG, match.value)
        withStyle(linkStyle) { append(match.value) }
        pop()
        last = match.range.last + 1
    }
    append(text.substring(last))
}

/**
 * Shows text with its phone numbers as links; a tap on one passes that number to onPhoneClick.
 */
@Composable
fun TextWithPhoneNumbers(
    modifier: Modifier = Modifier,
    style: TextStyle,
    text: String,
    onPhoneClick: (String) -> Unit
) {
    val linkColor = colorResource(R.color.color_branded)
    val annotated = remember(text, linkColor) {
        annotatePhoneNumbers(text, SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
    }
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            annotated.getStringAnnotations(PHONE_TAG, offset, offset).firstOrNull()?.let { onPhoneClick(it.item) }
        }
    )
}
