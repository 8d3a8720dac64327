/*
 * A Material 3 Switch recoloured with the app's colour resources. It keeps no state, so it flips
 * only when the caller passes the new checked value back.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R

@Composable
fun ToggleSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Only the listed colours are overridden. The checked border, the icons and all disabled
    // colours keep their SwitchDefaults values.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.color_text_secondary),
            checkedTrackColor = colorResource(R.color.color_branded),
            uncheckedThumbColor = colorResource(R.color.color_text_grey),
            uncheckedTrackColor = colorResource(R.color.color_thirty),
            uncheckedBorderColor = colorResource(R.color.color_thirty)
        )
    )
}
