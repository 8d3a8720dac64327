/*
 * Wraps BasicTextField as either a filtered text input or a read-only dropdown chooser, chosen by
 * whether items is null. The field holds no text of its own: value comes from the caller, and each
 * accepted edit or picked item goes back through onValueChange, so nothing changes on screen until
 * the caller recomposes with the new value. The only local state is expanded, which a tap on the
 * wrapping Box sets and the menu's dismiss or item click clears.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.utils.noRippleClickable

/**
 * Borderless single-line field showing value, or hint while value is empty. An edit reaches
 * onValueChange only when the whole new text matches regex. The keyboard's Done runs
 * keyboardActions and clears focus. While isError is set, supportingText shows below in red.
 * With items the field is read-only: a tap opens the items as a menu (and runs onClick), and the
 * chosen one goes to onValueChange.
 */
@Composable
fun InputData(
    value: String,
    enabled: Boolean,
    hint: String,
    isError: Boolean,
    regex: Regex,
    items: List<String>?,
    keyboardType: KeyboardType,
    textStyle: TextStyle,
    hintStyle: TextStyle,
    onClick: (() -> Unit)? = null,
    supportingText: String = "",
    keyboardActions: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the menu's open state across recompositions, but it starts over at false if
    // InputData leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = if (items != null) {
                // Taps are caught on the Box, not the text field, because in dropdown mode the
                // field is disabled and would not react. With enabled false the Box ignores taps
                // too, so the menu stays shut.
                Modifier.noRippleClickable(enabled = enabled) {
                    expanded = true
                    onClick?.invoke()
                }
            } else {
                Modifier
            }
        ) {
            BasicTextField(
                value = value,
                onValueChange = { newText ->
                    if (newText.matches(regex)) {
                        // A rejected edit is not forwarded, and since value is unchanged the field
                        // keeps its old text. matches needs the whole string to fit, so with
                        // Regex("\\d{0,4}") the text "123" passes while "12a" and "12345" are
                        // dropped. Clearing the field only works if the regex also accepts an
                        // empty string.
                        onValueChange?.invoke(newText)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled && items == null,
                readOnly = items != null,
                textStyle = textStyle,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardActions?.invoke()
                    focusManager.clearFocus()
                }),
                cursorBrush = SolidColor(colorResource(R.color.color_branded)),
                decorationBox = { innerTextField ->
                    Box {
                        // The hint is drawn under innerTextField in the same Box. It shows only
                        // while value is empty and goes away with the first accepted character.
                        if (value.isEmpty()) {
                            Text(text = hint, style = hintStyle)
                        }
                        innerTextField()
                    }
                }
            )
            // DropdownMenu is anchored to the Box it sits in, so the menu opens at the field.
            if (items != null) {
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // Each item uses the field's own textStyle. A pick closes the menu and then
                    // forwards the item, which skips the regex check.
                    items.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(text = item, style = textStyle) },
                            onClick = {
                                expanded = false
                                onValueChange?.invoke(item)
                            }
                        )
                    }
                }
            }
        }
        // The message needs both isError and a non-empty supportingText. With the default
        // supportingText nothing is shown, even while isError is true.
        if (isError && supportingText.isNotEmpty()) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(top = 4.dp),
                style = captionTextStyle().copy(color = colorResource(R.color.color_secondary_red))
            )
        }
    }
}
