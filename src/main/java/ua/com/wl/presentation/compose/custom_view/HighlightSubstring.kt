/*
 * Builds an AnnotatedString that sets the first occurrence of substring in medium weight. The rest
 * of the string stays plain, and the whole string is plain when there is no match.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

@Composable
fun highlightSubstring(string: String, substring: String): AnnotatedString {
    val builder = AnnotatedString.Builder()

    // indexOf finds only the first match. For "coffee shop" and "shop", the start is 7 and the end
    // is 11.
    val startIndex = string.indexOf(substring)

    if (startIndex != -1) {
        val endIndex = startIndex + substring.length

        builder.append(string.substring(0, startIndex))

        builder.withStyle(
            style = SpanStyle(fontWeight = FontWeight.Medium)
        ) {
            append(substring)
        }

        builder.append(string.substring(endIndex))
    } else {
        builder.append(string)
    }

    return builder.toAnnotatedString()
}
