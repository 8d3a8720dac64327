/*
 * Builds the About Developer screen with Compose: a card shows the app logo, version and credit
 * text in its centre, and a message with a button at its bottom that opens a link.
 * AboutDeveloperScreen logs a show event, wraps the content in a Scaffold with a toolbar, and
 * places AppInfo and OrderApplication inside one Box. OrderApplication picks the link from
 * isInternationalProject. When the button is clicked, it logs an order event and then opens that
 * link in a custom tab.
 */
package ua.com.wl.presentation.screens.about_developer

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.text_style.primaryTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.utils.openInCustomTab

@Composable
fun AboutDeveloperScreen(
    appVersion: String,
    isInternationalProject: Boolean,
    analytics: Analytics,
    navController: NavController?,
) {
    // Keyed on Unit, the effect runs once when the screen enters composition, not on each
    // recomposition. The show event is therefore logged once per visit, and again only if the
    // screen leaves and re-enters composition.
    LaunchedEffect(Unit) { analytics.logAboutDeveloperShow() }

    Scaffold(
        topBar = {
            toolbar(R.string.ABOUT_DEVELOPER, { navController?.popBackStack() })
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        ) {
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.color_background_card_primary)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // Both children sit in the same Box and are placed only by their align modifiers,
                // so neither takes the other's size into account. On a short card the bottom block
                // can overlap the centred app info.
                Box(modifier = Modifier.fillMaxSize()) {

                    AppInfo(
                        modifier = Modifier.align(Alignment.Center),
                        appVersion = appVersion
                    )

                    OrderApplication(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        isInternationalProject = isInternationalProject,
                        analytics = analytics
                    )

                }
            }
        }
    }
}

@Composable
fun AppInfo(modifier: Modifier, appVersion: String) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description makes accessibility services treat the logo as decorative.
        Image(painter = painterResource(id = R.drawable.ic_logo_uployal), null)

        Text(
            text = stringResource(R.string.other_text_about_developer_version, appVersion),
            modifier = Modifier.padding(top = 32.dp),
            textAlign = TextAlign.Center,
            style = primaryTextStyle()
        )

        Text(
            text = stringResource(R.string.other_text_developer_by_uployal),
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            style = primaryTextStyle()
        )
    }
}

@Composable
fun OrderApplication(
    modifier: Modifier,
    isInternationalProject: Boolean,
    analytics: Analytics,
) {
    // The context is read here, during composition, because the onClick lambda is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // stringResource can only be called in composition, so the link is resolved and parsed here
    // rather than inside onClick. True selects the international link and false the Ukrainian one.
    val uri = Uri.parse(
        if (isInternationalProject)
            stringResource(R.string.other_text_about_developer_international_project_link)
        else
            stringResource(R.string.other_text_about_developer_ukrainian_project_link)
    )

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.ABOUT_DEVELOPER_MESSAGE),
            modifier = Modifier.padding(start = 53.dp, end = 53.dp),
            textAlign = TextAlign.Center,
            style = secondaryTextStyle()
        )

        Button(
            onClick = {
                analytics.logAboutDeveloperOrder()
                openInCustomTab(context, uri)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.color_text_primary)
            )
        ) {

        }
    }
}
