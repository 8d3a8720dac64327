/*
 * Renders the referral invite screen as a Compose Scaffold driven by InviteFragmentVM. Profile,
 * business info and the typed invite code come from LiveData, the invitee list comes from a paging
 * flow, and uiState drives a loading overlay and a failure dialog. The share text is built from
 * profile and business data and passed to InviteFriendsBlock. A typed or scanned code is held in
 * local state and reaches viewModel.inviteCodeInput only after a pause; the activate button reads
 * that view model value back. Dialogs and bottom sheets open when local booleans are set, and
 * their dismiss callbacks clear them.
 */
package ua.com.wl.presentation.screens.referral.invite.ui

import android.app.Dialog
import android.view.LayoutInflater
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.google.zxing.integration.android.IntentIntegrator
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.dlp.data.store.proto.hasRefsysLeaderCashBackReward
import ua.com.wl.dlp.databinding.DialogShowQrCodeBinding
import ua.com.wl.presentation.compose.common_view.InfoDialog
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.addLoadingNextPageItem
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.referral.invite.InviteFragment
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM
import ua.com.wl.presentation.screens.referral.invite.QrCodeScannerContract
import ua.com.wl.presentation.screens.referral.invite.ShareQrCodeModalBottomSheet
import ua.com.wl.presentation.screens.referral.invite.info.InviteInfoModalBottomSheet
import ua.com.wl.presentation.screens.shop_chain_selector.ui.shopChainSelectorFooter
import ua.com.wl.presentation.screens.shop_chain_selector.ui.shopChainSelectorHeader
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

/**
 * controller may be null, and then the toolbar back click does nothing; fragment is used only to
 * supply the activity for the scanner intent.
 */
@Composable
internal fun InviteScreen(
    viewModel: InviteFragmentVM,
    fragment: InviteFragment,
    isLogWithoutRegistration: Boolean,
    controller: NavController?
) {
    val context = LocalContext.current
    // showInfo and shareQrCode use rememberSaveable, so an open sheet survives a configuration
    // change; inviteCode and the failure dialog flags use plain remember and are reset.
    var showInfo by rememberSaveable { mutableStateOf(false) }
    val profileState by viewModel.profileLiveData.observeAsState()
    val businessInfo by viewModel.businessLiveData.observeAsState()
    val inviteCodeState by viewModel.inviteCodeInput.observeAsState()
    // The list updates as pages load; itemCount stays 0 until the first page arrives.
    val pagingRefsysConsumerDataItems = viewModel.pagingData.collectAsLazyPagingItems()
    var shareQrCode by rememberSaveable { mutableStateOf(false) }

    val name = profileState?.referralCode
    val phone = profileState?.phone
    val appName = context.getString(R.string.app_name)
    // The share text depends on whether a phone is known, and then on whether the referral reward
    // is 0. A null uRef (before businessInfo loads, or a non-numeric reward) picks the wording
    // without a reward.
    val activateCodeText = if (!phone.isNullOrBlank()) {
        // The reward string is parsed as a double and then truncated, so "25.9" gives 25 and the
        // reward wording, while "0.4" gives 0 and the wording without a reward.
        val uRef = businessInfo?.getReferralReward()?.toDoubleOrNull()?.toInt()
        if (uRef == null || uRef == 0) {
            // In the phone branch the phone number stands in where the other branch uses the
            // referral code and business name.
            context.getString(
                R.string.REFERAL_SHARE_TEXT,
                phone,
                appName
            )
        } else {
            context.getString(
                R.string.REFERAL_SHARE_AND_RECEIVE_REWARD_TEXT,
                phone,
                uRef,
                appName
            )
        }
    } else {
        val uRef = businessInfo?.getReferralReward()?.toDoubleOrNull()?.toInt()
        if (uRef == null || uRef == 0) {
            // Before the profile and business data load, the business name and referral code are
            // passed as empty strings rather than null.
            context.getString(
                R.string.OLD_REFERRAL_SHARE_TEXT_WITHOUT_REWARD,
                businessInfo?.getBusinessName() ?: "",
                name.orEmpty(),
                appName
            )
        } else {
            context.getString(
                R.string.OLD_REFERRAL_SHARE_TEXT_WITH_REWARD,
                businessInfo?.getBusinessName() ?: "",
                name.orEmpty(),
                uRef.toString(),
                appName
            )
        }
    }
    // Converts the view model's uiState flow to LiveData so it can be observed like the other
    // sources; it is null until the first emission, which matches none of the state checks below.
    val uiState by viewModel.uiState.asLiveData(viewModel.viewModelContext())
        .observeAsState()
    // Seeded once from inviteCodeState on first composition; later changes to the view model value
    // do not overwrite what the user types or scans.
    var inviteCode by remember { mutableStateOf(inviteCodeState.orEmpty()) }
    // A null result or empty contents, as when a scan is cancelled, leaves the current code
    // unchanged. Otherwise the scanned text replaces it and passes through the same delay as typed
    // text.
    val scanLauncher = rememberLauncherForActivityResult(
        contract = QrCodeScannerContract()
    ) { result ->
        if (!result?.contents.isNullOrEmpty())
            inviteCode = result!!.contents
    }
    var showFailureSendInviteCodeDialog by remember { mutableStateOf(false) }
    var messageFailureSendInviteCode by remember { mutableStateOf("") }

    // Runs whenever uiState changes. A Failure opens the dialog and stores its localized message;
    // any other state leaves an open dialog as it is.
    LaunchedEffect(uiState) {
        if (uiState is UiState.Failure<*>) {
            showFailureSendInviteCodeDialog = true
            messageFailureSendInviteCode = (uiState as UiState.Failure<*>).getErrorMessage(context)
        }
    }
    // Debounce the typed code before passing it to the view model
    LaunchedEffect(inviteCode) {
        // Each keystroke changes inviteCode, which cancels this effect during the delay, so only a
        // value held for 500 ms is written to the view model.
        delay(500)
        viewModel.inviteCodeInput.value = inviteCode
    }
    Scaffold(
        topBar = {
            toolbar(
                title = R.string.REFERAL_TITLE,
                onNavigationClick = { controller?.navigateUp() },
                actions = {
                    IconButton(onClick = {
                        showInfo = true
                    }) {
                        // The info icon only sets showInfo; the bottom sheet further down reacts
                        // to it.
                        Icon(
                            modifier = Modifier.size(dimensionResource(R.dimen.icon_x_middle)),
                            painter = painterResource(R.drawable.ic_info_white),
                            contentDescription = "IC_INFO",
                            tint = colorResource(R.color.color_white)
                        )
                    }
                }
            )
        },
        containerColor = colorResource(R.color.color_background_primary),
    ) { paddingValue ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue)
        ) {
            // Fixed order: animation, then share block, then the optional code input, then the
            // invitee list.
            LazyColumn {
                item {
                    InviteAnimationBlock(businessInfo?.hasRefsysLeaderCashBackReward())
                }
                item {
                    // The show-QR callback builds a classic Android Dialog outside Compose state.
                    // It inflates a data-bound layout, binds it to the view model and shows it,
                    // creating a new dialog on every click.
                    InviteFriendsBlock(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        businessInfo = businessInfo,
                        analytics = viewModel.analytics,
                        activateCodeText = activateCodeText,
                        phone = phone,
                        name = name,
                        isLogWithoutRegistration = isLogWithoutRegistration,
                        onButtonShareQrCode = { shareQrCode = true },
                        onButtonShowQrCode = {
                            val builder = Dialog(context, R.style.Theme_dialog_TransparentBackground)
                            val dialogShowQrCodeBinding: DialogShowQrCodeBinding = DataBindingUtil.inflate(
                                /* inflater = */ LayoutInflater.from(context),
                                /* layoutId = */ R.layout.dialog_show_qr_code,
                                /* parent = */ null,
                                /* attachToParent = */ false
                            )
                            dialogShowQrCodeBinding.setViewModel(viewModel)
                            builder.setContentView(dialogShowQrCodeBinding.root)
                            builder.show()
                        },
                        onLogin = {
                            showLoginWithoutRegistrationDialog(context) { viewModel.signOut() }
                        }
                    )
                }
                // The code input appears only for a user who has no referrer, no phone, and did
                // not log in without registration.
                if (profileState?.referrer.isNullOrBlank() && phone.isNullOrBlank() && !isLogWithoutRegistration) {
                    item {
                        // The button is enabled from the debounced view model value, not from the
                        // local text, so it turns on about 500 ms after typing stops. For example,
                        // " ABCD1234 " trims to 8 characters and enables it, while 7 or 9
                        // characters do not.
                        InputReferralCodeBlock(
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                            enabledButtonActivateCode = inviteCodeState?.trim()?.length == 8,
                            showBonusWasAwarded = businessInfo?.hasRefsysLeaderCashBackReward(),
                            onScanQrCode = { scanLauncher.launch(IntentIntegrator(fragment.activity)) },
                            onActivate = { viewModel.activateInviteCode() },
                            inviteCode = inviteCode,
                            onChangeInviteCode = { inviteCode = it }
                        )
                    }
                }
                // Header, rows, footer and the loading row are added only when at least one
                // invitee is loaded.
                if (pagingRefsysConsumerDataItems.itemCount != 0) {
                    shopChainSelectorHeader(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        titleRes = R.string.USER_REFERALS_HEADER_VIEW_TITLE,
                        normalTextSizeRes = R.dimen.text_size_x_large
                    )
                    // Rows are keyed by item id, so list positions stay stable as pages are
                    // appended.
                    items(
                        count = pagingRefsysConsumerDataItems.itemCount,
                        key = pagingRefsysConsumerDataItems.itemKey { it.id }
                    ) { index ->
                        consumerReferralsBlock(
                            pagingRefsysConsumerDataItems,
                            index
                        )
                    }
                    shopChainSelectorFooter(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    )
                    // The paging load state is passed in after the footer to show progress for the
                    // next page.
                    addLoadingNextPageItem(pagingRefsysConsumerDataItems.loadState)
                }
            }
            if (showInfo) {
                // isReferralUrl uses the same phone check that chooses the share text above.
                InviteInfoModalBottomSheet(
                    isReferralUrl = !phone.isNullOrBlank(),
                    businessDataStore = viewModel.businessDataStore,
                    onDismiss = {
                        showInfo = false
                    }
                )
            }
            if (shareQrCode) {
                // The URL, QR code URI and phone come straight from the profile and may be null
                // before it loads.
                ShareQrCodeModalBottomSheet(
                    uri = profileState?.referralUrl,
                    qrCodeUri = profileState?.qrCodeUri,
                    phone = phone,
                    onClose = {
                        shareQrCode = false
                    }
                )
            }
            // Drawn after the list inside the Box, so the half-transparent black layer and
            // centered spinner cover the whole content while a request runs.
            if (uiState is UiState.Loading<*>) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.Black.copy(alpha = 0.5f),
                            shape = RectangleShape
                        )
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center),
                        color = colorResource(R.color.color_branded)
                    )
                }
            }
            if (showFailureSendInviteCodeDialog) {
                // Closing the dialog only clears the flag; the stored message stays until the next
                // failure replaces it.
                InfoDialog(
                    description = messageFailureSendInviteCode,
                    title = stringResource(R.string.TRY_MORE_TITLE),
                    confirmText = stringResource(R.string.CLOSE),
                    onDismiss = { showFailureSendInviteCodeDialog = false }
                )
            }
        }
    }
}
