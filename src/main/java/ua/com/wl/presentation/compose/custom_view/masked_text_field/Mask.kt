package ua.com.wl.presentation.compose.custom_view.masked_text_field

/*
 * Input masks in the notation of Country.mask: text in square brackets holds the slots the user
 * fills ('0' a digit, '9' an optional digit, 'A' a letter, '_' a letter or digit), text outside
 * them is fixed and added by the mask, e.g. "+38(0[00])[000]-[00]-[00]" turns "501234567" into
 * "+38(050)123-45-67". The extracted value is what went into the slots.
 */

/**
 * One position of a mask: a fixed character or a slot for one input character.
 */
sealed class MaskElement {
    data class Fixed(val char: Char) : MaskElement()
    data class Slot(val optional: Boolean, val accepts: (Char) -> Boolean) : MaskElement()
}

/**
 * Text with the value it carries, e.g. the formatted text of a mask result.
 */
data class MaskText(val value: String)

/**
 * A formatted input: the text it came from, the text shown (fixed characters included) and the
 * characters that filled the slots. inputToFormatted maps every index of input (and its length) to
 * the matching index in formatted; formattedToInput does the reverse.
 */
class MaskResult(
    val input: String,
    val formatted: MaskText,
    val extractedValue: MaskText,
    val complete: Boolean,
    internal val inputToFormatted: IntArray,
    internal val formattedToInput: IntArray
)

class Mask(val elements: List<MaskElement>) {

    /**
     * Runs text through the mask. Text holding a character that no slot takes (e.g. '+' or '(')
     * is read as already formatted: a character equal to the next fixed character is taken as that
     * character. Otherwise, and for plain typed text such as "385", every character fills the next
     * slot that accepts it, and characters no slot accepts are dropped. With autofill the fixed characters after the last input character,
     * up to the next slot, are added too (e.g. "" gives "+38(0").
     */
    fun formatResult(text: String, autofill: Boolean): MaskResult {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        val inputToFormatted = IntArray(text.length + 1)
        val isFormatted = text.any { char -> elements.none { it is MaskElement.Slot && it.accepts(char) } }
        var elementIndex = 0
        var inputIndex = 0
        while (inputIndex < text.length && elementIndex < elements.size) {
            val char = text[inputIndex]
            when (val element = elements[elementIndex]) {
                is MaskElement.Fixed -> {
                    formatted.append(element.char)
                    elementIndex++
                    if (isFormatted && char == element.char) {
                        inputIndex++
                        inputToFormatted[inputIndex] = formatted.length
                    }
                }
                is MaskElement.Slot -> {
                    if (element.accepts(char)) {
                        formatted.append(char)
                        extracted.append(char)
                        elementIndex++
                    } else if (element.optional) {
                        elementIndex++
                        continue
                    }
                    inputIndex++
                    inputToFormatted[inputIndex] = formatted.length
                }
            }
        }
        // Input left over when the mask is full is dropped.
        while (inputIndex < text.length) {
            inputIndex++
            inputToFormatted[inputIndex] = formatted.length
        }
        if (autofill) {
            while (elementIndex < elements.size) {
                val element = elements[elementIndex] as? MaskElement.Fixed ?: break
                formatted.append(element.char)
                elementIndex++
            }
        }
        val complete = elements.drop(elementIndex).none { it is MaskElement.Slot && !it.optional }
        val formattedToInput = IntArray(formatted.length + 1)
        var input = 0
        for (index in formattedToInput.indices) {
            while (input < text.length && inputToFormatted[input + 1] <= index) input++
            formattedToInput[index] = input
        }
        return MaskResult(
            input = text,
            formatted = MaskText(formatted.toString()),
            extractedValue = MaskText(extracted.toString()),
            complete = complete,
            inputToFormatted = inputToFormatted,
            formattedToInput = formattedToInput
        )
    }
}

/**
 * Parses a mask in the notation above; a bracket that is never closed makes the rest slots.
 */
fun String.parse(): Mask {
    val elements = mutableListOf<MaskElement>()
    var inSlots = false
    for (char in this) {
        when {
            char == '[' -> inSlots = true
            char == ']' -> inSlots = false
            inSlots -> elements += when (char) {
                '0' -> MaskElement.Slot(optional = false) { it.isDigit() }
                '9' -> MaskElement.Slot(optional = true) { it.isDigit() }
                'A' -> MaskElement.Slot(optional = false) { it.isLetter() }
                'a' -> MaskElement.Slot(optional = true) { it.isLetter() }
                '_' -> MaskElement.Slot(optional = false) { it.isLetterOrDigit() }
                '-' -> MaskElement.Slot(optional = true) { it.isLetterOrDigit() }
                else -> MaskElement.Fixed(char)
            }
            else -> elements += MaskElement.Fixed(char)
        }
    }
    return Mask(elements)
}
