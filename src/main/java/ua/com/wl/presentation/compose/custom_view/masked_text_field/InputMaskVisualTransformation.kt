package ua.com.wl.presentation.compose.custom_view.masked_text_field

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a field's text through the mask: the field holds what the user typed (the slot
 * characters), the screen shows it formatted, with fixed characters added up to the next slot.
 * The last result and its transformed text are kept, and reused while the text stays the same.
 */
class InputMaskVisualTransformation(format: String) : VisualTransformation {

    val mask: Mask = format.parse()

    var result: MaskResult = mask.formatResult("", autofill = true)

    var transformedText: TransformedText = transform(result)

    override fun filter(text: AnnotatedString): TransformedText {
        if (result.input != text.text) {
            result = mask.formatResult(text.text, autofill = true)
            transformedText = transform(result)
        }
        return transformedText
    }

    private fun transform(result: MaskResult) =
        TransformedText(AnnotatedString(result.formatted.value), InputMaskOffsetMapping(result))

    /**
     * Cursor positions between the typed text and the formatted text of one result.
     */
    class InputMaskOffsetMapping(private val result: MaskResult) : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int =
            result.inputToFormatted[offset.coerceIn(0, result.input.length)]

        override fun transformedToOriginal(offset: Int): Int =
            result.formattedToInput[offset.coerceIn(0, result.formatted.value.length)]
    }
}
