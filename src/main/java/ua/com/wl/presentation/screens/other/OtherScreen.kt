/*
 * Builds the Compose UI for the other screen from a view model's LiveData and a set of reusable
 * blocks. OtherScreen observes the consumer data, business info and shops, then hands those State
 * objects, the context and the view model to helper builders that fill the Scaffold's top bar and
 * body. The blocks include a profile card whose avatar is a gender picture or the name's initials,
 * an invite-friends banner whose picture depends on a cash-back reward, and a generic clickable
 * row card with an optional badge. handleClickAction routes a tap either to a login prompt or to
 * the given navigation.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.data.store.proto.hasRefsysLeaderCashBackReward
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.initialsTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.referral.invite.getInviteTitle
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

@Composable
fun OtherScreen(
    viewModel: OtherFragmentVM,
    navController: NavController?
) {
    // The State objects themselves, not their values, are passed down, so the builders read them
    // and recompose when the LiveData emits. The value is null until the LiveData holds one.
    val consumerData = viewModel.consumerData.observeAsState()
    val businessInfo = viewModel.businessInfo.observeAsState()
    val shops = viewModel.shops.observeAsState()

    // Kept for the login dialog and for text built from resources further down.
    val context = LocalContext.current

    // rememberSaveable keeps this value across activity recreation when it can be saved, so an
    // open cleaning sheet is not lost on rotation.
    val showDataCleaningModalBottomSheet = rememberSaveable { DataCleaningStateInit() }
    val loginWithoutRegistration = viewModel.loginWithoutRegistration

    // The top-bar builder's result is passed as the topBar slot, and the body builder's result is
    // called with the Scaffold's contentPadding so the body is laid out below the bar.
    Scaffold(
        topBar = OtherScreenToolbarContent(consumerData, navController, loginWithoutRegistration, context, viewModel),
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { contentPadding ->
        OtherScreenPaddingContent(
            showDataCleaningModalBottomSheet, loginWithoutRegistration, viewModel, consumerData, navController,
            context, shops, businessInfo
        )(contentPadding)
    }
}

@Composable
fun AvatarBlock(profile: Profile?){
    // Initials: first letter of every word of the name
    val abbreviation = listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" ").takeIf { profile != null }?.split(' ')?.mapNotNull{
        // A null profile fails takeIf, so the name is null and an empty text is shown. Blank parts
        // from repeated spaces have no first character and are dropped. For example "Anna Maria"
        // and "Smith" join into "Anna Maria Smith", which gives "AMS".
        it.firstOrNull()?.toString()
    }?.joinToString("")
    // A null profile, or any gender other than FEMALE and MALE, falls to the branded circle with
    // the initials.
    when(profile?.gender){

        Gender.FEMALE -> Image(
            painter = painterResource(id = R.drawable.ic_avatar_female),
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        Gender.MALE -> Image(
            painter = painterResource(id = R.drawable.ic_avatar_male),
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        else -> {
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .background(
                        colorResource(id = R.color.color_branded),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ){
                Text(
                    text = abbreviation ?: "",
                    style = initialsTextStyle(fontWeight = FontWeight.SemiBold),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun InviteFriendsBlock(
    prefs: BusinessInfoPrefs?,
    onClick: () -> Unit
){
    // Needed because getInviteTitle builds its text from the context.
    val context = LocalContext.current
    // Modifiers apply in order, so the card colour, border and tap area all cover the same padded
    // bounds inside the 16dp horizontal and 4dp vertical margins.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .background(
                colorResource(R.color.color_background_card_primary),
                RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp))
            )
            .border(
                1.dp,
                colorResource(R.color.color_thirty),
                RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp))
            )
            .clickable { onClick.invoke() }
    ) {
        // Drawn first inside the Box so the Row sits on top of it. FillBounds stretches the
        // picture to the banner without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.ic_invite_friends_block_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the title all the width left after the fixed-size picture on the
            // right.
            Text(
                text = getInviteTitle(
                    context = context,
                    businessInfo = prefs,
                    isReferralUrl = false
                ),
                style = titleTextStyle(
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)

            )

            // Both pictures share one modifier, so the layout does not change between them. The
            // size is set before the padding, so the 108dp box leaves 108 - 8 - 16 = 84dp of width
            // for the picture.
            val animModifier = Modifier
                .size(108.dp)
                .padding(start = 8.dp, end = 16.dp)
            // Null prefs cannot be checked for the reward and get the plain picture.
            if (prefs != null && prefs.hasRefsysLeaderCashBackReward()) {
                ReferralSystemAnimCashBack(
                    modifier = animModifier
                )
            } else {
                ReferralSystemAnim(
                    modifier = animModifier
                )
            }
        }
    }

}

@Composable
fun ItemOther(
    modifier: Modifier = Modifier,
    stroke: BorderStroke = BorderStroke(1.dp, colorResource(id = R.color.color_thirty)),
    shape: Shape = RoundedCornerShape(
        dimensionResource(
            R.dimen.surface_corner_radius_10dp
        )
    ),
    @DrawableRes iconId: Int,
    desc: String,
    result: String = "",
    badge: Boolean = true,
    onClick: () -> Unit,
) {
    // The tap area covers the whole card, not just the icon or the text.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick.invoke() },
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_background_card_primary)),
        border = stroke

    ) {
        // A Box stacks its children, so the badge is drawn over the top-end corner of the row
        // instead of taking its own space.
        Box() {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = iconId), contentDescription = "preview",
                    modifier = Modifier
                        .width(width = 20.dp)
                        .height(height = 20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // weight(1f) makes the description fill the space between the icon and the card's
                // right padding, so long text wraps instead of pushing the card wider.
                Box(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = desc,
                        modifier = Modifier.fillMaxWidth(),
                        style = bodyTextStyle(
                            fontWeight = FontWeight.Medium,
                            textSize = R.dimen.text_size_16
                        )
                    )
                }
            }

            // The badge shows whenever badge is true, whatever result holds. Padding comes before
            // background, so the red fill starts 8dp in from the badge box's start and top edges.
            if (badge) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .align(Alignment.TopEnd)
                        .wrapContentSize()
                        .padding(start = 8.dp, top = 8.dp)
                        .background(colorResource(id = R.color.color_icons_extra_red))
                ) {
                    Text(
                        text = result,
                        modifier = Modifier
                            .padding(horizontal = 6.dp),
                        style = bodyTextStyle(
                            fontWeight = FontWeight.Medium,
                            textSize = R.dimen.text_size_12
                        )
                    )
                }


            }
        }
    }
}

// Users who entered without registration are asked to log in instead of running the action
fun handleClickAction(
    isLogWithoutRegistration: Boolean,
    context: Context,
    viewModel: OtherFragmentVM,
    navigateAction: () -> Unit
) {
    // In this case navigateAction never runs. The dialog's action calls the view model's
    // onClickAction instead.
    if (isLogWithoutRegistration) {
        showLoginWithoutRegistrationDialog(
            context = context,
            action = {
                viewModel.onClickAction()
            }
        )
    } else {
        navigateAction.invoke()
    }
}


@Composable
fun ProfileBlock(
    profile: Profile?,
    onNavigate: () -> Unit
){
    // Built as a BorderStroke only to reuse its width and brush in Modifier.border below.
    val border = BorderStroke(1.dp, colorResource(R.color.color_thirty))

    // The padding is applied before the border and clickable, so the border is drawn inside the
    // 16dp margins (4dp at the bottom) and taps on those margins are ignored.
    Card(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.unit_dp_16),
                top = dimensionResource(id = R.dimen.unit_dp_16),
                end = dimensionResource(id = R.dimen.unit_dp_16),
                bottom = dimensionResource(id = R.dimen.unit_dp_4)
            )
            .border(
                border.width,
                border.brush,
                RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.surface_corner_radius_10dp
                    )
                )
            )
            .clickable { onNavigate.invoke() },
    ) {
        // The card holds only the avatar. Any tap on it calls onNavigate.
        AvatarBlock(profile = profile)


    }
}

/** The referral block's picture. */
@Composable
fun ReferralSystemAnim(modifier: Modifier) =
    Image(painterResource(R.drawable.ic_referral_system), contentDescription = null, modifier = modifier)

/** The referral block's picture when the inviting consumer gets cash back. */
@Composable
fun ReferralSystemAnimCashBack(modifier: Modifier) =
    Image(painterResource(R.drawable.ic_referral_system_cash_back), contentDescription = null, modifier = modifier)
