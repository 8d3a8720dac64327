package ua.com.wl.presentation.screens.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.dateTextStyle

/** The day header between history entries; a null label draws an empty header. */
@Composable
fun HistorySeparator(label: String?) {
    Text(
        text = label.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        style = dateTextStyle()
    )
}
