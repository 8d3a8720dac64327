package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.messageTextStyle

/**
 * Centred picture and message, the body of the stub screens below.
 */
@Composable
private fun StubMessage(modifier: Modifier, image: Int, message: String, action: (@Composable () -> Unit)? = null) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.size(200.dp))
        Text(
            text = message,
            modifier = Modifier.padding(top = 16.dp),
            style = messageTextStyle(),
            textAlign = TextAlign.Center
        )
        action?.invoke()
    }
}

@Composable
fun NoInternetConnection(modifier: Modifier = Modifier) {
    StubMessage(modifier.fillMaxSize(), R.drawable.ic_stub_error_network, stringResource(R.string.NO_CONNECTION_DESCRIPTION))
}

/**
 * Shown in place of a city search until the query is long enough to search.
 */
@Composable
fun SearchCityScreenInfoStub(modifier: Modifier = Modifier) {
    StubMessage(modifier.fillMaxSize(), R.drawable.ic_search, stringResource(R.string.SEARCH_CITY_INFO))
}

/**
 * Shown to a user who entered without registering, where the content needs an account; onLogin
 * leads to sign-in.
 */
@Composable
fun LoginWithoutRegistration(modifier: Modifier = Modifier, onLogin: () -> Unit) {
    StubMessage(modifier.fillMaxSize(), R.drawable.ic_stub_warning_unknown, stringResource(R.string.LOGIN_TO_PROCEED)) {
        UnelevatedButton(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.SIGN_IN),
            onClick = onLogin
        )
    }
}

/**
 * A list item that is still loading: a spinner centred in the item's space.
 */
@Composable
fun itemLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp), color = colorResource(R.color.color_branded))
    }
}
