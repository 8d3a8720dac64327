package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.RubricTitle

// Full-width thin separator used as a grid item.
val separatorItemLambda: @Composable LazyGridItemScope.() -> Unit = {
    Divider(
        modifier = Modifier.fillMaxWidth(1f),
        thickness = 1.dp,
        color = colorResource(id = R.color.color_separator_small)
    )
}

// "Services" section header used as a grid item.
val servicesTitleItemLambda: @Composable LazyGridItemScope.() -> Unit = {
    RubricTitle(
        Modifier.padding(vertical = 16.dp),
        R.drawable.ic_services,
        R.string.SERVICES
    )
}
