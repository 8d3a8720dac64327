/*
 * Builds a home-screen card, shown only when a boolean config flag is on, whose button either
 * navigates inside the app or opens a web page in a custom tab. The project constant read from
 * configuration decides both the URL and the click behaviour. One project gets a fixed URL
 * template, another gets a URL assembled from the device language and percent-encoded profile
 * fields, and the rest read the URL from configuration. The URL is computed on every composition,
 * before the visibility check.
 */
package ua.com.wl.presentation.screens.home.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import java.util.Locale
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.onClick
import ua.com.wl.utils.openInCustomTab

@Composable
fun InfoBlock(
  configurator: Configurator,
  profile: Profile?,
  navigable: Navigable?
) {
  val context = LocalContext.current

  // valueOf throws IllegalArgumentException when the stored name matches no constant, so the
  // property must hold an exact constant name.
  val projectName = Configurator.ProjectName.valueOf(
    configurator.getProperty("DLP_PROJECT_NAME", "UNKNOWN")
  )

  // Only the click handler's non-EDES branch reads this value.
  val urlInfo =
    when (projectName) {
      // A null card number is rendered as an empty value, so with no profile the
      // query ends in cardnumber=.
      Configurator.ProjectName.LVIV_CROISSANTS -> "https://loyalty.example/?organization=Sample%20Bakery&cardnumber=${profile?.cardNumber.orEmpty()}"
      Configurator.ProjectName.SUSHI_BANG -> {
        // The language is kept only when it is "en" or "uk", otherwise it is null. For example, a
        // "de" device gets no language path segment.
        val appLanguage =
          listOf("en", "uk").firstOrNull { it == Locale.getDefault().language }
        // Parameters are appended in a fixed order. Phone has no leading ampersand and each later
        // one starts with one. With language "uk", a phone, and cityId 5, the result is
        // restaurant.example/uk/?phone=…&city=5.
        buildString {
          append("https://restaurant.example/")
          if (!appLanguage.isNullOrBlank()) {
            append("$appLanguage/")
          }
          // The "?" is always added, so a null profile yields a URL ending in "/?".
          append("?")
          if (!profile?.phone.isNullOrBlank()) {
            // Only the phone is trimmed before encoding. Uri.encode turns a space into %20 and "+"
            // into %2B.
            append("phone=${Uri.encode(profile?.phone?.trim().orEmpty())}")
          }
          if (!profile?.firstName.isNullOrBlank()) {
            append("&firstname=${Uri.encode(profile?.firstName.orEmpty())}")
          }
          if (!profile?.lastName.isNullOrBlank()) {
            append("&lastname=${Uri.encode(profile?.lastName.orEmpty())}")
          }
          if (!profile?.cardNumber.isNullOrBlank()) {
            append("&cardnumber=${Uri.encode(profile?.cardNumber.orEmpty())}")
          }
          // The city is checked only against null and is interpolated without encoding.
          if (profile?.cityId != null) {
            append("&city=${profile?.cityId}")
          }
          if (!profile?.email.isNullOrBlank()) {
            append("&email=${Uri.encode(profile?.email.orEmpty())}")
          }
        }
      }
      else -> configurator.getProperty("DLP_INFO_BLOCK_URL", "")
    }

  // The flag defaults to false, so the card stays hidden unless configured.
  if (configurator.getBoolean("DLP_SHOW_INFO_BLOCK", false)) {
    Card(
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(start = 16.dp, top = 16.dp, end = 16.dp),
      shape = RoundedCornerShape(10),
      colors =
        CardDefaults.cardColors(
          containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
    ) {
      // The minimum intrinsic height lets the image's fillMaxHeight match the text column's height
      // instead of growing the row.
      Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // weight(1f) gives the column whatever width the image, at least 127dp, leaves over.
        Column(
          modifier =
            Modifier
              .weight(1f)
              .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = stringResource(R.string.home_info_block_title),
            modifier = Modifier.padding(bottom = 16.dp),
            style = titleTextStyle(FontWeight.SemiBold)
          )
          // This box acts as the button, at least 180dp wide, with rounded branded background.
          Box(
            modifier =
              Modifier
                .widthIn(min = 180.dp)
                .background(colorResource(id = R.color.color_branded), RoundedCornerShape(10.dp))
                .onClick {
                  // EDES skips the URL and goes to the offers destination. If navigable is null,
                  // the click does nothing.
                  when (projectName) {
                    Configurator.ProjectName.EDES ->
                      navigable?.navigateTo(R.id.nav_item_offers, false)
                    else ->
                      Uri.parse(urlInfo)?.let {
                        openInCustomTab(context, it)
                      }
                  }
                },
            contentAlignment = Alignment.Center
          ) {
            Text(
              text = stringResource(R.string.home_info_block_button),
              modifier = Modifier.padding(10.dp),
              textAlign = TextAlign.Center,
              style = buttonTextStyle(FontWeight.SemiBold)
            )
          }
        }
        // A null contentDescription marks the image as decorative for accessibility services.
        // FillHeight scales it to the row's height.
        Image(
          painter = painterResource(id = R.drawable.ic_home_info_block),
          contentDescription = null,
          modifier = Modifier
            .fillMaxHeight()
            .widthIn(min = 127.dp),
          contentScale = ContentScale.FillHeight
        )
      }
    }
  }
}
