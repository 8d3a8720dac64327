/*
 * Shows a FAQ screen built from a list of entries stored as JSON in a raw resource, filtered by
 * what the current consumer and business support, with a contact block at the end. FaqScreen
 * collects three view-model flows and rebuilds the filtered list whenever any of them changes. It
 * then renders one ItemFaq per remaining entry. Each ItemFaq keeps its own expanded state and logs
 * a tag-specific analytics event on every tap. ContactUs only lays out the contact block and
 * passes its button click to a callback, which FaqScreen uses to log feedback and open the
 * feedback destination.
 */
package ua.com.wl.presentation.screens.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.gson.Gson

import io.uployal.brokenbro.R

import ua.com.wl.analytics.Analytics
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.text_style.contactUsTextStyle
import ua.com.wl.presentation.compose.text_style.faqDescriptionTextStyle
import ua.com.wl.presentation.compose.text_style.faqTitleTextStyle

/**
 * Entry point of the screen, which needs the view model for data and analytics; when navController
 * is null, the back arrow and the contact button still log but do not navigate.
 */
@Composable
fun FaqScreen(
    viewModel: FaqFragmentVM,
    navController: NavController?
) {
    val context = LocalContext.current
    // collectAsState(null) yields null until each flow first emits, and the code below reads null
    // as "feature not available", so optional entries appear only after data arrives.
    val profile = viewModel.consumerSettingsFlow.collectAsState(null).value
    val consumer = viewModel.consumerFlow.collectAsState(null).value
    val businessData = viewModel.businessDataFlow.collectAsState(null).value

    // Keyed on all three values, so every new emission from any flow re-reads and re-parses the
    // whole JSON resource before filtering again.
    val elements = remember(profile, consumer, businessData) {
        val gson = Gson()

        // use closes the reader once the full text has been read, even if reading throws.
        val assetsJsonStr = context.resources.openRawResource(R.raw.faq)
            .bufferedReader()
            .use { it.readText() }
        // Gson maps the JSON onto FaqList and only its faqList is kept; malformed JSON makes
        // fromJson throw during composition.
        val faqList = gson.fromJson(assetsJsonStr, FaqList::class.java)
            .faqList

        // A non-empty referral URL selects the URL variants of the referral entries; a null
        // profile or an empty URL selects the code variants.
        val isAutoGenRefCodeEnabled = profile?.referralUrl.isNullOrEmpty().not()
        // The reward string is parsed as a double and truncated, e.g. "25.7" gives 25, "0.5" gives
        // 0 (treated as no reward), and null or "abc" gives 0.
        val referralReward = businessData?.referralReward?.toDoubleOrNull()?.toInt() ?: 0
        // For any input exactly one of the four referral tags is true, e.g. a URL present with
        // reward "10" enables only REFERRAL_URL_WITH_REWARD; a tag absent from this map reads as
        // null and is filtered out like a false flag.
        val flags = mapOf(
            FaqTag.CASHBACK to true,
            FaqTag.GET_CASHBACK to true,
            FaqTag.BONUSES to true,
            FaqTag.USE_BONUSES to true,
            FaqTag.RATE_PURCHASE to true,
            FaqTag.REFERRAL_URL to (isAutoGenRefCodeEnabled && referralReward == 0),
            FaqTag.REFERRAL_URL_WITH_REWARD to (isAutoGenRefCodeEnabled && referralReward > 0),
            FaqTag.REFERRAL_CODE to (!isAutoGenRefCodeEnabled && referralReward == 0),
            FaqTag.REFERRAL_CODE_WITH_REWARD to (!isAutoGenRefCodeEnabled && referralReward > 0),
            FaqTag.COUPON to (businessData?.isCouponsEnabled ?: false),
            FaqTag.TABLE_RESERVATION to (businessData?.reservationsEnabled ?: false),
            FaqTag.CHARITY to (businessData?.socialProjectsEnabled ?: false),
            FaqTag.RANK to (consumer != null),
            FaqTag.RAISE_RANK to (consumer != null),
        )
        // Items without a tag are always shown, tagged ones only when their flag is set
        faqList.filter { faqItem ->
            faqItem.tag == null || flags[faqItem.tag] == true
        }
    }

    val analytics = viewModel.analytics
    // Keyed on Unit, so the show event is logged once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        analytics.logFaqShow()
    }

    Scaffold(
        topBar = {
            toolbar(
                title = R.string.FAQ,
                onNavigationClick = { navController?.navigateUp() }
            )
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { padding ->
        LazyColumn(
            Modifier.padding(padding),
            contentPadding = PaddingValues(
                top = 0.dp,
                bottom = 14.dp
            )
        ) {
            // With no key argument, items are identified by position, so an ItemFaq's saved
            // expanded state belongs to its index in elements rather than to a particular entry.
            items(elements.size) { index ->
                val item = elements[index]
                ItemFaq(item = item, analytics = analytics)
            }

            // The contact block is always the last row and is shown even when the filtered list is
            // empty.
            item {
                // The feedback event is logged before navigation is attempted, so it is recorded
                // even when navController is null.
                ContactUs {
                    analytics.logFaqFeedback()
                    navController?.navigate(R.id.feedback)
                }
            }
        }
    }
}

/**
 * Stateless block with an icon, an info text and a button; all behaviour comes from onClick.
 */
@Composable
fun ContactUs(onClick: () -> Unit) {
    // Padding comes before background, so the rounded background is drawn inside the 16dp side
    // margins and 14dp top gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 14.dp)
            .background(
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(10.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 32dp circle holding a centered 24dp icon leaves a 4dp ring of the primary background
        // around the icon.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(32.dp)
                .background(
                    color = colorResource(id = R.color.color_background_primary),
                    shape = CircleShape
                )
        ) {
            // contentDescription is null, so accessibility services skip the image.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                painter = painterResource(id = R.drawable.ic_chatting),
                contentDescription = null
            )
        }
        Text(
            text = stringResource(id = R.string.CONTACT_US_INFO),
            style = contactUsTextStyle(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = TextAlign.Center
        )
        // The click is passed straight to the caller's callback, with no state of its own.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            shape = RoundedCornerShape(10.dp),
            contentPadding = PaddingValues(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.color_background_card_primary),
                contentColor = colorResource(id = R.color.color_text_primary),
            )
        ) {
            // The button content is supplied by ComposableSingletonsFaqScreenKt1.INSTANCE, called
            // with the button's RowScope as receiver.
            ComposableSingletonsFaqScreenKt1.INSTANCE(this)
        }
    }
}

/**
 * One collapsible FAQ card: a tap toggles the description and logs an analytics event chosen by
 * the entry's tag.
 */
@Composable
fun ItemFaq(item: FaqItem, analytics: Analytics) {
    // rememberSaveable keeps the expanded state across configuration changes and when the row
    // scrolls out of the list and back.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Animates toward the new color each time expanded flips; the result drives both the card and
    // its inner column.
    val containerColor by animateColorAsState(
        if (expanded) {
            // When expanded, the card uses color_thirty at 60% alpha, a tint of the same color as
            // its border.
            colorResource(id = R.color.color_thirty).copy(alpha = 0.6f)
        } else {
            colorResource(id = R.color.color_background_card_primary)
        }, label = "color"
    )
    // The interaction source is remembered across recompositions; with indication set to null,
    // taps show no ripple.
    val source = remember { MutableInteractionSource() }
    Card(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 2.dp
            )
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                indication = null,
                interactionSource = source,
                onClick = {
                    expanded = expanded.not()
                    when (item.tag) {
                        // The toggle runs before logging, so the event fires on both expand and
                        // collapse; entries with a null tag fall into else and log nothing.
                        FaqTag.CASHBACK -> {
                            analytics.logFaqSelectedWhatCashback()
                        }

                        FaqTag.GET_CASHBACK -> {
                            analytics.logFaqSelectedHowCashback()
                        }

                        FaqTag.BONUSES -> {
                            analytics.logFaqSelectedWhatBonuses()
                        }

                        FaqTag.USE_BONUSES -> {
                            analytics.logFaqSelectedHowBonuses()
                        }

                        FaqTag.RATE_PURCHASE -> {
                            analytics.logFaqSelectedHowEvaluate()
                        }

                        // All four referral variants log the same invite event, since only one of
                        // them passes the filter at a time.
                        FaqTag.REFERRAL_URL,
                        FaqTag.REFERRAL_URL_WITH_REWARD,
                        FaqTag.REFERRAL_CODE,
                        FaqTag.REFERRAL_CODE_WITH_REWARD -> {
                            analytics.logFaqSelectedHowInvite()
                        }

                        FaqTag.COUPON -> {
                            analytics.logFaqSelectedHowCoupon()
                        }

                        FaqTag.TABLE_RESERVATION -> {
                            analytics.logFaqSelectedHowBook()
                        }

                        FaqTag.CHARITY -> {
                            analytics.logFaqSelectedHowSocial()
                        }

                        FaqTag.RANK -> {
                            analytics.logFaqSelectedWhatRank()
                        }

                        FaqTag.RAISE_RANK -> {
                            analytics.logFaqSelectedHowRank()
                        }
                        else -> {}
                    }
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Paints the same animated color as the card, so the content area changes color together
        // with the card.
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = containerColor,
                    shape = RectangleShape
                )
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width left after the icon, so long titles wrap
                // instead of pushing the chevron out.
                Text(
                    text = item.title,
                    style = faqTitleTextStyle(fontWeight = FontWeight.SemiBold),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    textAlign = TextAlign.Start
                )
                // The chevron points up while expanded and down while collapsed.
                Icon(
                    painter = painterResource(
                        id = when (expanded) {
                            true -> R.drawable.ic_chevron_up
                            false -> R.drawable.ic_chevron_down
                        }
                    ),
                    contentDescription = "arrow icon",
                    modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size_small)),
                    tint = colorResource(id = R.color.color_text_primary)
                )
            }
            // The description animates in and out, and it is not laid out while the card is
            // collapsed.
            AnimatedVisibility(visible = expanded) {
                Text(
                    text = item.description,
                    style = faqDescriptionTextStyle(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                )
            }
        }
    }
}
