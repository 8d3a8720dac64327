/*
 * Provides two text-input composables built on BasicTextField with Material3 outlined decoration,
 * plus a character-counter row. InputText keeps its own TextFieldValue so that cursor and
 * selection persist across recompositions. It takes new text from the caller's string and reports
 * back only the text. InputTextField has no local state: it draws the caller's string directly,
 * adds an optional title with a required marker, and marks an error when the length passes
 * maxChar. That error flag drives the error border and cursor colors and the SupportingText
 * counter. Text longer than maxChar is still forwarded to onValueChange; the limit only changes
 * the visuals.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.placeholderTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/**
 * The caller owns the string and this function owns the selection, so the caller must feed each
 * reported text back through value. The default colors are resolved from resources on every call
 * that does not pass textFieldColors.
 */
@Composable
fun InputText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    enabled: Boolean = true,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    minLines: Int = 1,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = bodyTextStyle(),
    hintTextStyle: TextStyle = placeholderTextStyle(),
    textFieldColors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = colorResource(R.color.color_thirty),
        unfocusedBorderColor = colorResource(R.color.color_thirty),
        cursorColor = colorResource(R.color.color_branded),
        focusedContainerColor = colorResource(R.color.color_background_card_primary),
        unfocusedContainerColor = colorResource(R.color.color_background_card_primary),
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(12.dp),
) {
    // Read once per composition and used only as the cursor brush.
    val redColor = colorResource(R.color.color_branded)

    // Внутреннее состояние; изначально курсор стоит в конце текста.
    var internalValue by remember {
        // remember has no key, so value seeds this state only on the first composition. Every
        // later outside change reaches it through the LaunchedEffect below.
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        )
    }

    // Если внешнее значение поменялось — перезаписываем и ставим курсор в конец.
    LaunchedEffect(value) {
        // The equality check keeps the user's cursor when the change came from typing. For
        // example, internal text "abc" with the cursor at 1 becomes "axbc" with the cursor at 2.
        // The caller echoes "axbc", the texts match, and the cursor stays at 2. If the caller
        // sends "" instead, the texts differ and the state is reset to empty with the cursor at 0.
        if (value != internalValue.text) {
            internalValue = TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        }
    }

    // The internal state is updated before the text is forwarded. Selection-only changes, such as
    // moving the cursor, also call onValueChange with the same text.
    BasicTextField(
        value = internalValue,
        onValueChange = {
            internalValue = it
            onValueChange(it.text)
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(redColor),
        decorationBox = { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = internalValue.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                contentPadding = contentPadding,
                interactionSource = interactionSource,
                isError = false,
                container = {
                    OutlinedTextFieldDefaults.Container(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = textFieldColors,
                        shape = RoundedCornerShape(10.dp),
                        focusedBorderThickness = 1.dp,
                        unfocusedBorderThickness = 1.dp
                    )
                },
                placeholder = {
                    if (value.isEmpty()) {
                        // The placeholder visibility is decided by the caller's value, not by
                        // internalValue.
                        Text(text = hint, style = hintTextStyle)
                    }
                },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = textFieldColors,
            )
        }
    )
}

/**
 * The field shows exactly the value passed in. With onValueChange left null, keystrokes are
 * dropped and the text never changes. maxChar only controls the error state and the counter.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    title: String = "",
    showTitle: Boolean = true,
    isRequire: Boolean = false,
    titleStyle: TextStyle = titleTextStyle(FontWeight.Medium),
    textStyle: TextStyle = bodyTextStyle(),
    hint: String = "",
    hintTextStyle: TextStyle = placeholderTextStyle(),
    enabled: Boolean = true,
    singleLine: Boolean = true,
    focusedBorderColor: Color = colorResource(R.color.color_branded),
    unfocusedBorderColor: Color = colorResource(R.color.color_button_disable_grey),
    focusedContainerColor: Color = Color.Unspecified,
    unfocusedContainerColor: Color = Color.Unspecified,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    maxChar: Int = 255,
    maxLines: Int = 1,
    minLines: Int = 1,
    isScrollable: Boolean = true,
    supportingText: Boolean = true,
    value: String = "",
    onValueChange: ((String) -> Unit)? = null,
) {
    // isError is true only when supportingText is on and the length is above maxChar. With maxChar
    // 255, a 256-character value gives true and a 255-character value gives false. When
    // supportingText is off, the result is always false, so the border never switches to the error
    // colors.
    val isError = remember(value, maxChar, supportingText) {
        derivedStateOf {
            if (supportingText) {
                value.isNotEmpty() && value.length > maxChar
            } else {
                false
            }
        }
    }

    // These colors are rebuilt on every composition. The error border and cursor colors come from
    // color_secondary_red and apply while isError.value is true. The container colors default to
    // Color.Unspecified unless the caller passes them.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = focusedContainerColor,
        unfocusedContainerColor = unfocusedContainerColor,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        cursorColor = colorResource(R.color.color_branded),
        errorBorderColor = colorResource(R.color.color_secondary_red),
        errorCursorColor = colorResource(R.color.color_secondary_red),
    )

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // With showTitle false, the whole title row is skipped, including the required marker.
        if (showTitle) {
            Row(modifier = Modifier
                .padding(bottom = 4.dp)
            ) {
                Text(
                    text = title,
                    style = titleStyle
                )
                // The asterisk reuses titleStyle, so it matches the title's size and weight, but
                // its color is overridden with color_secondary_red.
                if (isRequire) {
                    Text(
                        text = "*",
                        modifier = Modifier.padding(
                            start = 2.dp,
                            top = 0.dp
                        ),
                        color = colorResource(R.color.color_secondary_red),
                        style = titleStyle
                    )
                }
            }
        }

        // The value is passed as a plain String, so the caller decides whether an edit sticks. The
        // null-safe invoke turns a missing callback into a no-op.
        BasicTextField(
            value = value,
            onValueChange = { newText ->
                onValueChange?.invoke(newText)
            },
            modifier = textFieldModifier
                .fillMaxWidth()
                .then(
                    if (isScrollable) {
                        Modifier.scrollable(rememberScrollableState { 0f }, orientation = Orientation.Vertical)
                    } else {
                        Modifier
                    }
                ),
            enabled = enabled,
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colorResource(R.color.color_branded)),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError.value,
                    placeholder = {
                        Text(
                            text = hint,
                            style = hintTextStyle
                        )
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    supportingText = if (supportingText) {
                        {
                         // The counter row is supplied only when supportingText is true; otherwise
                         // the decoration gets null and draws no supporting slot. It reads the
                         // same isError value that drives the container.
                         SupportingText(isError.value, value, maxChar)
                        }
                    } else null,
                    colors = colors,
                    contentPadding = contentPadding,
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = enabled,
                            isError = isError.value,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = RoundedCornerShape(10.dp),
                            focusedBorderThickness = 1.dp,
                            unfocusedBorderThickness = 1.dp
                        )
                    },
                )
            }
        )
    }
}

/**
 * Lays out one row: a weighted left area that holds an AnimatedVisibility toggled by isError, and
 * the counter on the right. The -16dp and +16dp offsets move the two parts outward at draw time
 * without changing how much space they take in the row.
 */
@Composable
fun SupportingText(isError: Boolean, value: String, maxChar: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this area all the width the counter leaves free, which pushes the
        // counter to the end.
        Row(
            modifier = Modifier
                .weight(1f)
                .offset(x = (-16).dp)
                .padding(end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AnimatedVisibility(
                visible = isError,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
            }
        }
        // The counter shows the current length over the limit. For example, value "hello" with
        // maxChar 255 shows "5/255". Its color switches from color_text_grey to
        // color_secondary_red while isError is true.
        val strCount = "${value.length}/${maxChar}"
        Text(
            text = strCount,
            modifier = Modifier
                .offset(x = 16.dp),
            style = captionTextStyle().copy(
                color = colorResource(if (isError) R.color.color_secondary_red else R.color.color_text_grey)
            ),
            textAlign = TextAlign.End
        )
    }
}
