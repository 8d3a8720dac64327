package ua.com.wl.presentation.screens.about_developer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

// Содержимое кнопки заказа приложения
internal val orderAppButtonContent: @Composable RowScope.() -> Unit = {

    Text(

        text = stringResource(id = R.string.ABOUT_DEVELOPER_ORDER_APP),

        style = textStyle(FontWeight.SemiBold)
    )
}
