/*
 * Tests the kit's input views, partly through plain function calls and partly through composed UI
 * under Robolectric. The phone mask string is parsed into slots (the bracketed digits) and fixed
 * text. formatResult turns raw or formatted input into a formatted string, the extracted digits
 * and a completeness flag. The visual transformation must also map cursor offsets both ways. The
 * composed tests type into, or tap on, MaskedTextField, OtpInputField and RatingBar and check what
 * their callbacks report after waitForIdle.
 */
package ua.com.wl.presentation.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.compose.custom_view.OtpInputField
import ua.com.wl.presentation.compose.custom_view.RatingBar
import ua.com.wl.presentation.compose.custom_view.masked_text_field.InputMaskVisualTransformation
import ua.com.wl.presentation.compose.custom_view.masked_text_field.MaskedTextField
import ua.com.wl.presentation.compose.custom_view.masked_text_field.parse

/**
 * Rules of the kit's input views: the phone mask, the OTP field and the rating bar.
 */
@RunWith(AppTestRunner::class)
class KitInputRulesTest {

    val compose = createComposeRule()

    /**
     * The compose rule hosts its content in a plain ComponentActivity, which the app's manifest does
     * not declare: it is registered with the package manager before the rule starts it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                // This must come before base.evaluate(), which runs the compose rule and launches
                // its activity.
                shadowOf(context.packageManager)
                    .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * Fixed text "+38(0", then slots of 2, 3, 2 and 2 digits joined by ")", "-" and "-": nine
     * digit slots in all. "501234567" fills them to "+38(050)123-45-67".
     */
    private val ukraine = "+38(0[00])[000]-[00]-[00]"

    @Test
    fun phoneMaskFormatsTypedDigitsAndReadsBackFormattedNumbers() {
        val mask = ukraine.parse()
        val typed = mask.formatResult("501234567", autofill = false)
        assertEquals("+38(050)123-45-67", typed.formatted.value)
        assertEquals("501234567", typed.extractedValue.value)
        assertTrue(typed.complete)

        // A formatted number (as the screen keeps it) gives back the digits the user typed.
        assertEquals("501234567", mask.formatResult("+38(050)123-45-67", autofill = true).extractedValue.value)
        // Digits that equal fixed characters of the prefix still go into the slots.
        assertEquals("+38(038)", mask.formatResult("38", autofill = true).formatted.value)
        // Letters are dropped, extra digits past the mask too; autofill adds fixed text up to a slot.
        assertEquals("+38(012)3", mask.formatResult("1a2b3", autofill = false).formatted.value)
        // Thirteen digits: the first nine fill the slots and "8999" is dropped.
        assertEquals("+38(050)123-45-67", mask.formatResult("5012345678999", autofill = false).formatted.value)
        // Empty input with autofill gives the fixed text up to the first slot.
        assertEquals("+38(0", mask.formatResult("", autofill = true).formatted.value)
        // Four of the nine slots are filled, so the result is not complete.
        assertFalse(mask.formatResult("5012", autofill = false).complete)
    }

    @Test
    fun maskTransformationKeepsTheCursorAfterTheTypedDigit() {
        // Five digits fill the first two groups, and the transformation appends the "-" that comes
        // before the next slot.
        val transformed = InputMaskVisualTransformation(ukraine).filter(AnnotatedString("50123"))
        assertEquals("+38(050)123-", transformed.text.text)
        val mapping = transformed.offsetMapping
        // After "50" the cursor sits after "+38(050"; after the fifth digit, before the dash added by autofill.
        assertEquals(7, mapping.originalToTransformed(2))
        assertEquals(11, mapping.originalToTransformed(5))
        // Going back, offset 4 falls inside the fixed "+38(" and maps to 0. Offset 7 maps to 2,
        // and the end, 12, maps to 5.
        assertEquals(0, mapping.transformedToOriginal(4))
        assertEquals(2, mapping.transformedToOriginal(7))
        assertEquals(5, mapping.transformedToOriginal(12))
    }

    @Test
    fun maskedFieldReportsTheFormattedNumber() {
        var reported = ""
        compose.setContent {
            var value by remember { mutableStateOf("") }
            MaskedTextField(
                mask = ukraine,
                textStyle = TextStyle.Default,
                keyboardOptions = KeyboardOptions.Default,
                focusRequester = remember { FocusRequester() },
                onValueChange = { value = it; reported = it },
                value = value
            )
        }
        // Raw digits go in, and the callback must receive the formatted string rather than the
        // digits.
        compose.onNode(hasSetTextAction()).performTextInput("501234567")
        compose.waitForIdle()
        assertEquals("+38(050)123-45-67", reported)
    }

    @Test
    fun otpFieldTakesDigitsUpToItsLength() {
        var code = ""
        compose.setContent {
            var value by remember { mutableStateOf("") }
            OtpInputField(
                modifier = Modifier.testTag("otp"),
                value = value,
                digitNumber = 4,
                onValueChange = { value = it; code = it }
            )
        }
        val field = compose.onNodeWithTag("otp")
        // "12" is accepted; the later "x" is not a digit and leaves the code at "12".
        field.performTextInput("12")
        field.performTextInput("x")
        compose.waitForIdle()
        assertEquals("12", code)
        // Adding "345" would make five characters against a length of 4. The whole input is
        // refused rather than cut to "1234".
        field.performTextInput("345")
        compose.waitForIdle()
        assertEquals("12", code)
        // "34" fits the remaining two places.
        field.performTextInput("34")
        compose.waitForIdle()
        assertEquals("1234", code)
    }

    @Test
    fun ratingBarTakesTheRatingFromTheTapPosition() {
        var rating = 0
        compose.setContent {
            var value by remember { mutableStateOf(0) }
            RatingBar(
                modifier = Modifier.testTag("rating"),
                rating = value,
                onValueChange = { value = it; rating = it }
            )
        }
        val bar = compose.onNodeWithTag("rating")
        // A tap at half the width is expected to give 3, one pixel from the left edge 1, and one
        // pixel from the right edge 5.
        bar.performTouchInput { click(Offset(width * 0.5f, centerY)) }
        compose.waitForIdle()
        assertEquals(3, rating)
        bar.performTouchInput { click(Offset(1f, centerY)) }
        compose.waitForIdle()
        assertEquals(1, rating)
        bar.performTouchInput { click(Offset(width - 1f, centerY)) }
        compose.waitForIdle()
        assertEquals(5, rating)
    }
}
