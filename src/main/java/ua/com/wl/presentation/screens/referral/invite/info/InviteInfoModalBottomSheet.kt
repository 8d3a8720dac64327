/*
 * Shows a modal bottom sheet that explains the referral programme, built from business settings
 * read from BusinessDataStore. The settings flow is collected as Compose state starting from null,
 * and nothing is drawn inside the sheet until a value arrives. Once a value is present, it decides
 * which blocks appear: the title from getInviteTitle, a second section when a leader cash-back
 * reward applies, follower and cash-back reward lines, and a warning when a reward is zero.
 * isReferralUrl switches several texts between two variants, and onDismiss is the only signal sent
 * back to the caller.
 */
package ua.com.wl.presentation.screens.referral.invite.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.hasRefsysLeaderCashBackReward
import ua.com.wl.presentation.compose.custom_view.InfoBlock
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.referral.invite.getInviteTitle

/**
 * The caller owns visibility. Dismissing the sheet only invokes onDismiss, so the caller has to
 * stop composing this function for the sheet to go away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteInfoModalBottomSheet(
    isReferralUrl: Boolean,
    businessDataStore: BusinessDataStore,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping at a half-height step first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    // This starts as null, so the first frames show an empty sheet. Each new emission from
    // businessInfoFlow recomposes the content.
    val businessInfoData by businessDataStore.businessInfoFlow().collectAsState(null)
    // The screen behind is dimmed with half-opaque black, and only the top corners are rounded,
    // where the sheet meets the scrim.
    val scrimColor = Color.Black.copy(alpha = 0.5f)
    val sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // The background comes from the color_modal_primary resource, so resource qualifiers such as
    // night mode can change it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = scrimColor,
        content = {
            businessInfoData?.let {
                // The column scrolls vertically so long texts stay reachable, and
                // navigationBarsPadding keeps the last lines above the system navigation bar.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState())
                ) {
                    // The image is decorative only; a null contentDescription keeps it out of
                    // accessibility announcements.
                    Image(
                        painter = painterResource(id = R.drawable.ic_info_detail),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 8.dp)
                            .size(200.dp)
                    )

                    // The flag is fixed to true here. With a leader cash-back reward, the title is
                    // always REFERAL_INFO_REWARDS_TITLE, whatever isReferralUrl the sheet got;
                    // without one, it is REFERAL_TITLE.
                    val title = getInviteTitle(context, it, true)
                    Text(
                        text = title,
                        style = titleTextStyle(FontWeight.Bold),
                        textAlign = TextAlign.Start
                    )

                    // This heading is shown whenever data is loaded, above the description that
                    // follows.
                    Text(
                        text = stringResource(id = R.string.INFO_INVITE_FRIEND_SUBTITLE),
                        modifier = Modifier.padding(top = 16.dp),
                        style = bodyTextStyle(FontWeight.Bold),
                        textAlign = TextAlign.Start
                    )

                    // The same isReferralUrl flag picks the description here, and it picks the
                    // steps text further down in the same way.
                    Text(
                        text = stringResource(
                            id = if (isReferralUrl) {
                                R.string.INFO_INVITE_FRIEND_DESCRIPTION
                            } else {
                                R.string.INFO_INVITE_FRIEND_DESCRIPTION_OLD_REF_SYS
                            }
                        ),
                        modifier = Modifier.padding(top = 8.dp),
                        style = bodyTextStyle(textSize = R.dimen.text_size_15),
                        textAlign = TextAlign.Start
                    )

                    // getInviteTitle uses this same check, so this section and the rewards title
                    // always appear together.
                    if (it.hasRefsysLeaderCashBackReward()) {
                        Text(
                            text = stringResource(id = R.string.INFO_INVITE_FRIEND_SECOND_SUBTITLE),
                            modifier = Modifier.padding(top = 16.dp),
                            style = bodyTextStyle(FontWeight.Bold),
                            textAlign = TextAlign.Start
                        )

                        Text(
                            text = stringResource(id = R.string.INFO_INVITE_FRIEND_SECOND_DESCRIPTION),
                            modifier = Modifier.padding(top = 8.dp),
                            style = bodyTextStyle(textSize = R.dimen.text_size_15),
                            textAlign = TextAlign.Start
                        )

                        Text(
                            text = stringResource(
                                id = if (isReferralUrl) {
                                    R.string.INFO_INVITE_FRIEND_STEPS
                                } else {
                                    R.string.INFO_INVITE_FRIEND_STEPS_OLD_REF_SYS
                                }
                            ),
                            modifier = Modifier.padding(top = 8.dp),
                            style = bodyTextStyle(textSize = R.dimen.text_size_15),
                            textAlign = TextAlign.Start
                        )
                    }

                    // Inside this block the data is non-null, so the follower reward line shows
                    // exactly when refsysUserReward is not zero: a value of 0 hides it and a value
                    // of 3 shows it.
                    if (businessInfoData==null || businessInfoData?.refsysUserReward != 0) {
                        Text(
                            text = stringResource(id = R.string.INFO_INVITE_FRIEND_TITLE_REFSYS_FOLLOWER_REWARD),
                            modifier = Modifier.padding(top = 16.dp),
                            style = bodyTextStyle(textSize = R.dimen.text_size_15),
                            textAlign = TextAlign.Start
                        )
                    }

                    // The value's toString() fills the string's format argument. An empty or null
                    // value hides this line.
                    if (businessInfoData?.refsysLeaderRegularCashBackRewardReferral?.isNotEmpty() == true) {
                        Text(
                            text = stringResource(
                                R.string.INFO_INVITE_FRIEND_REFSYS_LEADER_REGULAR_CASH_BACK_REWARD,
                                businessInfoData?.refsysLeaderRegularCashBackRewardReferral.toString()
                            ),
                            modifier = Modifier.padding(top = 8.dp),
                            style = bodyTextStyle(textSize = R.dimen.text_size_15),
                            textAlign = TextAlign.Start
                        )
                    }

                    val firstCashBack = businessInfoData?.refsysLeaderFirstCashBackRewardReferral
                    // At most one of the two cash-back lines appears. A non-empty regular value
                    // shows the regular line above. An empty regular value with a non-empty first
                    // value shows this line. A null regular value, or both values empty, shows
                    // neither line.
                    if (businessInfoData?.refsysLeaderRegularCashBackRewardReferral != null && businessInfoData!!.refsysLeaderRegularCashBackRewardReferral!!.isEmpty() && firstCashBack != null && firstCashBack.isNotEmpty()) {
                        Text(
                            text = stringResource(
                                R.string.INFO_INVITE_FRIEND_REFSYS_LEADER_FIRST_CASH_BACK_REWARD,
                                businessInfoData?.refsysLeaderFirstCashBackRewardReferral.toString()
                            ),
                            modifier = Modifier.padding(top = 8.dp),
                            style = bodyTextStyle(textSize = R.dimen.text_size_15),
                            textAlign = TextAlign.Start
                        )
                    }
                        // The warning appears only for referral URLs, and only when at least one
                        // of the two rewards is zero.
                        if ((businessInfoData==null || businessInfoData?.refsysUserReward == 0 || businessInfoData?.refsysInvitedFriendReward == 0) && isReferralUrl) {
                            // Each of the first two messages needs the other reward to be
                            // non-zero. With user 0 and friend 5 the user message shows. With
                            // user 5 and friend 0 the friend message shows. With both 0 the third
                            // message shows.
                            val messageId = if (businessInfoData != null && businessInfoData!!.refsysUserReward == 0 && businessInfoData!!.refsysInvitedFriendReward != 0) {
                                context.getString(R.string.INFO_INVITE_FRIEND_WARNING_USER_NOT_RECEIVE_REWARD)
                            } else if (businessInfoData != null && businessInfoData!!.refsysInvitedFriendReward == 0 && businessInfoData!!.refsysUserReward != 0) {
                                context.getString(R.string.INFO_INVITE_FRIEND_WARNING_INVITED_FRIEND_NOT_RECEIVE_REWARD)
                            } else {
                                context.getString(R.string.INFO_INVITE_FRIEND_WARNING_NOBODY_RECEIVE_REWARD)
                            }
                            // message receives the text already resolved by context.getString, and
                            // the block spans the full sheet width below the reward lines.
                            InfoBlock(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                message = messageId
                            )
                        }

                }
            }
        }
    )
}
