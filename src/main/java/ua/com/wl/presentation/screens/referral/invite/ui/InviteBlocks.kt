/*
 * Composable pieces of the invite-a-friend screen: a picture picked by the reward flag, the
 * consumer's own code with share and QR buttons, the field for a friend's code, and one row of the
 * invited-friends list. None of them keeps state. Values come in as parameters and actions leave
 * through callbacks, except sharing, which logs analytics and calls shareText itself. The share
 * block chooses its title and its QR action from the same phone test, so the two stay in step.
 */
package ua.com.wl.presentation.screens.referral.invite.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.other.ReferralSystemAnim
import ua.com.wl.presentation.screens.other.ReferralSystemAnimCashBack
import ua.com.wl.presentation.screens.referral.invite.getInviteTitle
import ua.com.wl.utils.shareText

/** The invitation's picture; the cash-back one when the business rewards the inviting consumer. */
@Composable
fun InviteAnimationBlock(hasCashBackReward: Boolean?) {
    // The padding comes before the size, so the picture is 160dp tall inside 16dp of space on each
    // side (192dp of height in all) and still spans the width left after the padding.
    val modifier = Modifier.fillMaxWidth().padding(16.dp).size(160.dp)
    // Only an explicit true picks the cash-back animation; false and null both fall to the plain
    // one.
    if (hasCashBackReward == true) ReferralSystemAnimCashBack(modifier) else ReferralSystemAnim(modifier)
}

/**
 * The title, the consumer's code ([name]) and the ways to pass it on: the share text, and the QR
 * code (the link's sheet where there is a [phone], else the code's dialog). Unregistered users get
 * the sign-in button instead.
 */
@Composable
fun InviteFriendsBlock(
    modifier: Modifier,
    businessInfo: BusinessInfoPrefs?,
    analytics: Analytics,
    activateCodeText: String,
    phone: String?,
    name: String?,
    isLogWithoutRegistration: Boolean,
    onButtonShareQrCode: () -> Unit,
    onButtonShowQrCode: () -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The title is told whether a non-blank phone exists, which is the same test the QR button
        // uses to choose between the link sheet and the code dialog.
        Text(getInviteTitle(context, businessInfo, !phone.isNullOrBlank()), style = titleTextStyle(FontWeight.Bold))
        // For a user signed in without registration, the block stops after the title and the
        // sign-in button: return@Column leaves the column's content, so the code, share and QR
        // buttons are not composed.
        if (isLogWithoutRegistration) {
            UnelevatedButton(Modifier.fillMaxWidth(), text = stringResource(R.string.SIGN_IN), onClick = onLogin)
            return@Column
        }
        // A null or blank name hides both the caption and the code, so no empty label appears.
        if (!name.isNullOrBlank()) {
            Text(stringResource(R.string.INVITE_YOUR_CODE), style = captionTextStyle())
            Text(name, style = titleTextStyle(FontWeight.Bold))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            UnelevatedButton(Modifier.weight(1f), text = stringResource(R.string.INVITE_SHARE),
                painter = painterResource(R.drawable.ic_share_btn)) {
                // Each tap is logged before the prepared activateCodeText is handed to shareText
                // with the current context.
                analytics.logInviteFriendsShare()
                shareText(context, activateCodeText)
            }
            UnelevatedButton(Modifier.weight(1f), text = stringResource(R.string.QR_CODE)) {
                analytics.logInviteFriendsQr()
                // For example, a phone of "  " counts as blank, so the tap calls
                // onButtonShowQrCode; a real number calls onButtonShareQrCode.
                if (!phone.isNullOrBlank()) onButtonShareQrCode() else onButtonShowQrCode()
            }
        }
    }
}

/** The field for a friend's code, its scan button and the activation, enabled by the caller. */
@Composable
fun InputReferralCodeBlock(
    modifier: Modifier,
    enabledButtonActivateCode: Boolean,
    showBonusWasAwarded: Boolean?,
    onScanQrCode: () -> Unit,
    onActivate: () -> Unit,
    inviteCode: String,
    onChangeInviteCode: (String) -> Unit
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The shown text is the caller's inviteCode, and edits go out through onChangeInviteCode;
        // this block keeps no copy of the text itself.
        InputTextField(
            title = stringResource(R.string.INVITE_FRIEND_CODE),
            hint = stringResource(R.string.INVITE_FRIEND_CODE),
            maxChar = 8,
            value = inviteCode,
            onValueChange = onChangeInviteCode
        )
        // A null flag hides the bonus note, the same as false.
        if (showBonusWasAwarded == true) {
            Text(stringResource(R.string.INVITE_FRIEND_CODE_BONUS), style = captionTextStyle())
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            UnelevatedButton(Modifier.weight(1f), text = stringResource(R.string.INVITE_SCAN_QR_CODE), onClick = onScanQrCode)
            // Whether Activate can be pressed is decided by the caller alone; this block does not
            // look at the code's length or content.
            UnelevatedButton(Modifier.weight(1f), enabled = enabledButtonActivateCode,
                text = stringResource(R.string.INVITE_ACTIVATE_CODE), onClick = onActivate)
        }
    }
}

/** One friend who came by the consumer's invitation: name or phone, and the reward. */
@Composable
fun consumerReferralsBlock(items: LazyPagingItems<ConsumerReferralsResponse>, index: Int) {
    // The item is null while its page is still a placeholder, and then nothing is drawn for this
    // index. Reading items[index] also tells Paging that this position is in view, which drives
    // loading further pages.
    val referral = items[index] ?: return
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name is used when present. The phone is used only when the name is null, and an
        // empty string when both are null.
        Text(referral.name ?: referral.phone.orEmpty(), Modifier.weight(1f), style = bodyTextStyle())
        // The reward appears on the right only when the response carries one.
        referral.reward?.let { Text(it, style = bodyTextStyle(FontWeight.Bold)) }
    }
}
