/*
 * Renders a single-line masked input on top of BasicTextField. It keeps a TextFieldValue whose
 * text comes from the caller's value and whose selection comes from the user's edits. The incoming
 * value is formatted against the parsed mask with autofill on, and that result is shown through an
 * InputMaskVisualTransformation remembered per mask. Each edit first stores the new
 * TextFieldValue. Only when the text itself changed does it reformat through the transformation's
 * mask, refresh the transformation's cached result and offset mapping, and pass the formatted
 * string to onValueChange.
 */
package ua.com.wl.presentation.compose.custom_view.masked_text_field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.dp

@Composable
 fun MaskedTextField(
     modifier: Modifier = Modifier,
     mask: String,
     textStyle: TextStyle,
     brush: Brush = SolidColor(Color.Black),
     keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
     focusRequester: FocusRequester,
     paddingValues: PaddingValues = PaddingValues(16.dp),
     onValueChange: (String) -> Unit,
     value: String,
) {
    // Recomputed only when value changes; it holds the displayed text, the extracted value from
    // formatting value against the parsed mask with autofill on.
    val lastSelection by remember(value) {

        (mutableStateOf(mask
            .parse()
            .formatResult(value, autofill = true)
            .extractedValue
            .value))
    }

    val visualTransformation = remember(mask) {
        InputMaskVisualTransformation(mask)
    }
    // Remembered without keys, so it survives value changes, and only its first selection depends
    // on lastSelection: text of length 5 puts the cursor at TextRange(5, 5), while empty text
    // gives TextRange.Zero.
    val textFieldValueState = remember {
        mutableStateOf(
            TextFieldValue(
                text = lastSelection,
                selection = if (lastSelection.isEmpty()) {
                    TextRange.Zero
                } else {
                    TextRange(lastSelection.length, lastSelection.length)
                }
            )
        )
    }
    // Takes the text from lastSelection but keeps the selection from the latest edit, so a new
    // value from outside does not move the cursor.
    val updatedTextFieldValue = textFieldValueState.value.copy(text = lastSelection)

    // Keep the stored field value in sync with the latest formatted text
    SideEffect {
        textFieldValueState.value = updatedTextFieldValue
    }
    // Reset to lastSelection whenever that changes, so each edit is compared with the text
    // currently shown rather than an older one.
    val lastTextValue = remember(lastSelection) { mutableStateOf( value =lastSelection) }


    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {


        val valueModifier = Modifier
            .fillMaxWidth(fraction = 1.0f)
            .padding(
                paddingValues
            ).focusRequester(focusRequester)


        // Keyed on lastTextValue, which becomes a new state object each time lastSelection
        // changes, so the lambda is rebuilt then.
        val onChange: (TextFieldValue) -> Unit =
            remember(
                lastTextValue, visualTransformation, onValueChange
            ) {
                { newTextFieldValueState: TextFieldValue ->
                    textFieldValueState.value = newTextFieldValueState
                    // Cursor or selection moves arrive with unchanged text; this flag keeps them
                    // from calling onValueChange.
                    val stringChangedFlag = lastTextValue.value != newTextFieldValueState.text
                    lastTextValue.value = newTextFieldValueState.text
                    if (stringChangedFlag) {

                        // When the transformation has already formatted this exact input, its
                        // cached formatted value is reused instead of formatting again.
                        val rawValue =
                            if (visualTransformation.result.input == newTextFieldValueState.text)
                                visualTransformation.result.formatted.value
                            else {
                                visualTransformation.let {
                                    // Formats with autofill off and replaces both the cached
                                    // result and the TransformedText, so the offset mapping
                                    // matches the new formatted text.
                                    it.result = it.mask.formatResult(newTextFieldValueState.text, false)
                                    it.transformedText = TransformedText(
                                        AnnotatedString(it.result.formatted.value),
                                        InputMaskVisualTransformation.InputMaskOffsetMapping(it.result)
                                    )
                                    it.result.formatted.value
                                }
                            }

                        // Passes the formatted string, not the text as typed.
                        onValueChange(rawValue)


                    }
                }
            }

        BasicTextField(
            modifier = valueModifier,
            value = updatedTextFieldValue,
            keyboardOptions = keyboardOptions,
            onValueChange = onChange,
            textStyle = textStyle,
            visualTransformation = visualTransformation,
            cursorBrush = brush,
        )

    }


}
