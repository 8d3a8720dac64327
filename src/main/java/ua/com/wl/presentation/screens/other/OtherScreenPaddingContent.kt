/*
 * Renders the Other screen's body from top to bottom: the profile block or a register entry, the
 * city picker, an optional referral block, two styled cards of grouped items, and a logout entry
 * for registered users. Clicks go to action objects (ProfileClickAction, InviteAction,
 * SignOutAction), or straight to the view model or the NavController. The shared
 * showDataCleaningModalBottomSheet flag ties the logout entry to the confirmation sheet. The entry
 * sets the flag, the sheet is composed while it is true, and dismissing clears it. Profile, city
 * and business info are read through .value during composition, so a change to any of them
 * recomposes the parts that read it.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.modal_bottom_sheet.DataCleaningModalBottomSheet

/**
 * Content of the Other screen, laid out inside the given padding.
 */
internal class OtherScreenPaddingContent(
    private val showDataCleaningModalBottomSheet: androidx.compose.runtime.MutableState<Boolean>,
    private val isLogWithoutRegistration: Boolean,
    private val viewModel: OtherFragmentVM,
    private val profile: State<Profile?>,
    private val navController: androidx.navigation.NavController?,
    private val context: android.content.Context,
    private val city: State<City?>,
    private val businessInfo: State<BusinessInfoPrefs?>
) {

    /**
     * Composes a Box that fills the space left by the given padding, with the scrolling column and
     * then the confirmation sheet as its children, in that order.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding)) {

            // The 56 dp bottom padding comes before verticalScroll in the modifier chain, so it
            // sits outside the scrolling area: it shortens the viewport rather than adding space
            // after the last item. rememberScrollState keeps the scroll position across
            // recompositions.
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 56.dp)
                .verticalScroll(rememberScrollState(), true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // Registered users get their profile block. profile.value may be null and is
                // passed on as it is, and the isLogWithoutRegistration handed to
                // ProfileClickAction is always false in this branch.
                if (!isLogWithoutRegistration) {
                    ProfileBlock(profile.value, ProfileClickAction(navController, isLogWithoutRegistration, context, viewModel))

                } else {

                    // Guest users get a Register entry in place of the profile block, and tapping
                    // it only calls viewModel.onRegister.
                    ItemOther(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.unit_dp_16),
                            top = dimensionResource(id = R.dimen.unit_dp_4),
                            end = dimensionResource(id = R.dimen.unit_dp_16),
                            bottom = dimensionResource(id = R.dimen.unit_dp_4)
                        ), iconId = R.drawable.ic_user_profile,
                        desc = stringResource(id = R.string.REGISTER), badge = false,
                    ) {
                        viewModel.onRegister()
                    }

                }

                // The city entry shows the selected city's name as its result, or the choose-city
                // prompt when city.value is null.
                ItemOther(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.unit_dp_16),
                        top = dimensionResource(id = R.dimen.unit_dp_4),
                        end = dimensionResource(id = R.dimen.unit_dp_16),
                        bottom = dimensionResource(id = R.dimen.unit_dp_4)
                    ), iconId = R.drawable.ic_map_pin,
                    desc = stringResource(id = R.string.CITY),
                    result = city.value?.let {
                        it.name
                    }
                        ?: run { stringResource(id = R.string.CHOOSE_CITY) },) {

                   // navController is nullable; when it is null, tapping the city entry does
                   // nothing.
                   navController?.navigate(R.id.cityFragment)
                }


                // The referral block appears only when the configurator returns true for this key,
                // with true passed as the fallback value.
                if (viewModel.configurator.getBoolean("DLP_SHOW_REFERRAL_SYSTEM", true)) {
                    InviteFriendsBlock(prefs = businessInfo.value, onClick = InviteAction(navController))
                }

                // Both cards use the same width, padding, background colour, 10 dp corner radius
                // and 1 dp border. Their item builders are created again on each recomposition and
                // invoked with the card's ColumnScope as this.
                Card(
                    modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        start = dimensionResource(id = R.dimen.unit_dp_16),
                        top = dimensionResource(id = R.dimen.unit_dp_4),
                        end = dimensionResource(id = R.dimen.unit_dp_16),
                        bottom = dimensionResource(id = R.dimen.unit_dp_4)
                    ),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.color_background_card_primary)),
                    shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp)),
                    border = BorderStroke(1.dp, colorResource(id = R.color.color_thirty))
                ) { NewsAndBookingsItems(viewModel, navController, businessInfo, isLogWithoutRegistration, context)(this) }

                // This second card holds the settings items, built and styled the same way as the
                // news and bookings card above.
                Card(
                    modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        start = dimensionResource(id = R.dimen.unit_dp_16),
                        top = dimensionResource(id = R.dimen.unit_dp_4),
                        end = dimensionResource(id = R.dimen.unit_dp_16),
                        bottom = dimensionResource(id = R.dimen.unit_dp_4)
                    ),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.color_background_card_primary)),
                    shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp)),
                    border = BorderStroke(1.dp, colorResource(id = R.color.color_thirty))
                ) { SettingsItems(navController, isLogWithoutRegistration, context, viewModel)(this) }

                // The logout entry exists only for registered users. As the last item in the
                // column, it takes a 16 dp bottom padding instead of 4 dp.
                if (!isLogWithoutRegistration) {
                    ItemOther(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.unit_dp_16),
                            top = dimensionResource(id = R.dimen.unit_dp_4),
                            end = dimensionResource(id = R.dimen.unit_dp_16),
                            bottom = dimensionResource(id = R.dimen.unit_dp_16)
                        ), iconId = R.drawable.ic_other_sign_out,
                        badge = false,
                        desc = stringResource(id = R.string.LOGOUT)) {
                            // Tapping only raises the flag, so signing out waits for confirmation
                            // in the sheet below.
                            showDataCleaningModalBottomSheet.value = true }

                }
            }

            // Reading it.value here subscribes this scope to the flag, so setting it from the
            // logout entry or from onDismiss shows or hides the sheet on the next recomposition.
            // The title adds a question mark to the localised warning text.
            showDataCleaningModalBottomSheet.let { it ->
                if (it.value) {
                    // Dismiss clears the flag. Confirm signs out (SignOutAction) and leaves the flag
                    // unchanged.
                    DataCleaningModalBottomSheet(
                        painter = painterResource(id = R.drawable.ic_log_out),
                        title = "${stringResource(id = R.string.LOGOUT_WARNING_TITLE)}?",
                        titleDismiss = stringResource(id = R.string.CANCEL_BUTTON_ALTERNATIVE),
                        titleDelete = stringResource(id = R.string.LOGOUT),
                        onDismiss = {
                            it.value = false
                        },
                        onDelete = SignOutAction(viewModel))
                }
            }
        }
    }

}
