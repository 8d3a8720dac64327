/*
 * Renders an OTP entry as a BasicTextField whose decorationBox draws one box per digit in place of
 * the field's usual text, so typing, pasting and deleting all act on a single string. acceptsOtp
 * filters every edit before it reaches the caller. The caller then feeds the accepted string back
 * as value, and that string decides both the digits shown and which box is outlined.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/**
 * Whether an OTP field of digitNumber cells takes this text: digits only, no more than the cells.
 */
fun acceptsOtp(text: String, digitNumber: Int): Boolean =
    text.length <= digitNumber && text.all { it.isDigit() }

/**
 * One cell per digit of the code; the cell for the next digit is outlined with the brand colour.
 * Edits that are not digits or go past digitNumber are dropped.
 */
@Composable
fun OtpInputField(
    modifier: Modifier = Modifier,
    value: String,
    digitNumber: Int,
    focusRequester: FocusRequester = FocusRequester(),
    onValueChange: (String) -> Unit
) {
    // Only edits that pass acceptsOtp are forwarded: with digitNumber 4, "12a" and "12345" are
    // dropped, while a shorter string left by a deletion passes. The default FocusRequester is a
    // new one on each call, so a caller that wants to move focus here passes its own and calls
    // requestFocus on it.
    BasicTextField(
        value = value,
        onValueChange = { if (acceptsOtp(it, digitNumber)) onValueChange(it) },
        modifier = modifier.focusRequester(focusRequester),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // current is true only for the box at index value.length, so with "12" and four
                // boxes the third is outlined. Once every digit is in, no box is outlined.
                repeat(digitNumber) { index ->
                    val current = index == value.length
                    Box(
                        modifier = Modifier
                            .size(width = 44.dp, height = 52.dp)
                            .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
                            .border(
                                width = 1.dp,
                                color = colorResource(if (current) R.color.color_branded else R.color.color_thirty),
                                shape = RoundedCornerShape(10.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull gives null for boxes past the entered text, and those boxes
                        // show an empty string.
                        Text(text = value.getOrNull(index)?.toString() ?: "", style = titleTextStyle())
                    }
                }
            }
        }
    )
}
