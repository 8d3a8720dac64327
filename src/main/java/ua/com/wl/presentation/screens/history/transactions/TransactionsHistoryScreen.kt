/*
 * Shows a paged, pull-to-refresh history of bonus transactions. TransactionsHistoryScreen collects
 * the view model's paging flow and profile LiveData, then hands both to StateListScreen, whose
 * content is ListContent. ListContent puts the profile's account block first when a profile
 * exists. It then renders each paged entry as a date separator or a TransactionItem card, plus a
 * loading row while the next page loads. TransactionItem builds the time, title, signed amount,
 * icon and detail text from the operation type through lookup maps, with fixed fallbacks for
 * unmapped types. Tapping a donation or rank-reward card navigates to its detail destination.
 */
package ua.com.wl.presentation.screens.history.transactions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.composed

import io.uployal.brokenbro.R

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.AccountingTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum.*
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.compose.common_view.OnYourAccountBlock
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading
import ua.com.wl.presentation.compose.state_screen.loadingIndicator
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.bodyStyle
import ua.com.wl.presentation.compose.text_style.captionStyle
import ua.com.wl.presentation.compose.text_style.subtitleStyle
import ua.com.wl.presentation.compose.text_style.titleStyle
import ua.com.wl.presentation.screens.history.HistorySeparator
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * The suppression covers the unchecked cast of the typed paging items to LazyPagingItems<Any> when
 * they are passed to StateListScreen.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionsHistoryScreen(
    viewModel: TransactionsHistoryFragmentVM,
    navController: NavController?
) {
    // The list, the refresh flag and the refresh callback all share this one LazyPagingItems
    // instance, so a pull-to-refresh reloads the same data the list shows.
    val items = viewModel.pagingData.collectAsLazyPagingItems(ioDispatcher)
    // Profile stays null until the LiveData emits, and ListContent leaves out the account block
    // while it is null.
    val profile by viewModel.consumerLiveData.observeAsState()

    // Pull-to-refresh state
    val refreshing = items.loadState.isRefreshLoading()
    // Refreshing is read from the Paging refresh load state rather than kept as local state, so
    // the spinner stays up until the reload started by items.refresh() actually finishes.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { items.refresh() }
    )

    // The Scaffold padding is applied to the Box so the list starts below the toolbar. The back
    // action pops the back stack and does nothing when navController is null.
    Scaffold(
        topBar = {
            toolbar(R.string.BONUSES_HISTORY,
                onNavigationClick = { navController?.popBackStack() }
            )
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .pullRefresh(pullRefreshState)
        ) {
            // The same items are passed here erased to Any and are also captured typed by the
            // content lambda. The empty-state title and drawable go along with them, and
            // addInfoToEmptyState adds nothing.
            StateListScreen(
                stringResource(R.string.NO_BONUSES_TITLE),
                emptyScreenDrawable = R.drawable.ic_stub_empty_transactions_history,
                addInfoToEmptyState = {},
                pagingData = items as LazyPagingItems<Any>,
                content = {
                    ListContent(items, profile, viewModel, viewModel.currencyFormatter, viewModel.configurator, navController)
                }
            )

            // It is declared after the list inside the same Box, so it draws on top of the list,
            // centred at the top edge.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Lays out the scrolling list: an optional account header, one row per loaded paging index, and a
 * trailing loading row during appends. It uses the bottom content padding so the last card is not
 * flush with the screen edge.
 */
@Composable
private fun ListContent(
    items: LazyPagingItems<TransactionsHistoryListModel>,
    profile: Profile?,
    viewModel: TransactionsHistoryFragmentVM,
    currencyFormatter: CurrencyFormatter,
    configurator: Configurator,
    controller: NavController?
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is a list item rather than a fixed view, so it scrolls away with the
        // transactions.
        profile?.let {
            item {
                OnYourAccountBlock(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 4.dp
                    ),
                    profile = it,
                    appPreferences = viewModel.appPreferences,
                    currencyFormatter = currencyFormatter
                )
            }
        }

        // One slot is created per paging index. Indexing into LazyPagingItems reports access to
        // Paging, which triggers loading of further pages. Null placeholders, and ListItems
        // without a transaction, render nothing.
        items(items.itemCount) { i ->
            items[i]?.let { item ->
                when (item) {
                    is TransactionsHistoryListModel.SeparatorItem -> HistorySeparator(item.label)
                    is TransactionsHistoryListModel.ListItem -> item.transaction?.let { transaction ->
                        // Clickable without ripple indication
                        TransactionItem(modifier = Modifier.composed {
                            // Modifier.composed is used so that remember can keep one
                            // MutableInteractionSource per card. Passing null indication makes the
                            // card clickable with no ripple.
                            then(
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = true
                                ) {
                                    // The destination depends on the operation type. A DONATION
                                    // with a charity goes to SocialProjectDetail with the charity
                                    // id, and a RANK_REWARD with a rank goes to Ranks with the
                                    // rank id. Any other type, or a missing charity or rank, gives
                                    // null.
                                    val directions = when (transaction.details.operationType) {
                                        OperationTypeEnum.DONATION -> transaction.details.charity?.let {
                                            TransactionsHistoryFragmentDirections.SocialProjectDetail(
                                                it.id)
                                        }

                                        OperationTypeEnum.RANK_REWARD -> transaction.details.rank?.let {
                                            TransactionsHistoryFragmentDirections.Ranks(
                                                it.id)
                                        }

                                        else -> null
                                    }
                                    // The tap only navigates when both a destination and a
                                    // controller exist; otherwise it is silently ignored.
                                    directions?.let { controller?.navigate(it) }
                                }
                            )
                        },
                            item = transaction,
                            is12HourFormat = configurator.isTwelveHourFormat(),
                            currencyFormatter = currencyFormatter)
                    }

                    else -> {}
                }
            }
        }

        // This row is added after all paged items, so it shows at the bottom only while the next
        // page is being appended.
        if (items.loadState.isAppendLoading()) {
            item { loadingIndicator() }
        }
    }
}

/**
 * Displays transaction item.
 *
 * @param modifier A [Modifier.composed] modifier.
 * @param item A transaction response.
 * @param is12HourFormat Defines if time should be displayed in 12h format.
 * @param currencyFormatter A helper object that is used to format currency amount.
 */
@Composable
fun TransactionItem(
    modifier: Modifier,
    item: TransactionResponse,
    is12HourFormat: Boolean,
    currencyFormatter: CurrencyFormatter
) {
    // The time pattern follows the configurator flag. For example, 14:05 shows as "02:05 PM" with
    // the 12-hour pattern and "14:05" otherwise. The third argument is passed through unchanged.
    val moment = DateTimeFormatter.formatWithPattern(
        if (is12HourFormat) "hh:mm a" else "HH:mm",
        item.date,
        false
    )
    // Operation type icons map
    val operationIcons = mapOf(
            BALANCE_TRANSFER to R.drawable.ic_history_synchronization,
            BONUS_REMOVAL to R.drawable.ic_history_synchronization,
            REF_SYS_CAMPAIGN_REWARD to R.drawable.ic_history_consumer,
            RANK_REWARD to R.drawable.ic_history_rank,
            DONATION to R.drawable.ic_history_donat,
            SHOP_REWARD to R.drawable.ic_history_shop,
            BIRTHDAY_REWARD to R.drawable.ic_history_gift,
            SYSTEM_GIFT to R.drawable.ic_history_bonuses,
            PAYMENT to R.drawable.ic_history_bonuses,
            REF_SYS_SHOP_FOLLOWER_REWARD to R.drawable.ic_history_bonuses,
            CASH_BACK to R.drawable.ic_history_bonuses,
            CASH_CHANGE to R.drawable.ic_history_bonuses,
            NEWS_ITEM_VIEW to R.drawable.ic_history_article,
            OFFER_VIEW to R.drawable.ic_history_article,
            OFFER_SHARE to R.drawable.ic_history_article,
            NEWS_ITEM_SHARE to R.drawable.ic_history_article,
            CANCELLATION to R.drawable.ic_history_order,

            )

    // Event detail based on operation type
    val eventDetailMap = mapOf(
            DONATION to (item.details.charity?.let { it.name } ?: ""),
            SHOP_REWARD to (item.details.shop?.let { it.name } ?: ""),
            REF_SYS_SHOP_FOLLOWER_REWARD to (item.details.shop?.let { it.name } ?: ""),
            OFFER_VIEW to (item.details.offer?.let { it.name } ?: ""),
            OFFER_SHARE to (item.details.offer?.let { it.name } ?: ""),
            NEWS_ITEM_VIEW to (item.details.article?.let { it.title } ?: ""),
            NEWS_ITEM_SHARE to (item.details.article?.let { it.title } ?: ""),
        )

    // Operation type titles map
    val operationTypeTitles = buildMap {
            // These lookup maps are rebuilt on every recomposition of each card. RANK_REWARD is
            // left out because the title handles it separately with the rank name. A type missing
            // here falls back to the unknown-operation title.
            put(BALANCE_TRANSFER, R.string.BALANCE_TRANSFER)
            put(REF_SYS_CAMPAIGN_REWARD, R.string.TITLE_REFSYS_CAMPAIGN_BONUSES)
            put(DONATION, R.string.DONATION)
            put(REGISTRATION, R.string.REGISTRATION)
            put(PROVIDE_PERSONAL_FIRST_NAME, R.string.PROVIDE_PERSONAL_FIRST_NAME)
            put(PROVIDE_PERSONAL_PATRONYMIC, R.string.PROVIDE_PERSONAL_PATRONYMIC)
            put(PROVIDE_PERSONAL_FAMILY_NAME, R.string.PROVIDE_PERSONAL_LAST_NAME)
            put(PROVIDE_PERSONAL_EMAIL, R.string.PROVIDE_PERSONAL_EMAIL)
            put(PROVIDE_PERSONAL_PHONE, R.string.PROVIDE_PERSONAL_MOBILE_PHONE)
            put(PROVIDE_PERSONAL_ADDRESS, R.string.PROVIDE_PERSONAL_ADDRESS)
            put(PROVIDE_PERSONAL_BIRTH_DATE, R.string.PROVIDE_PERSONAL_BIRTH_DATE)
            put(PROVIDE_PERSONAL_IS_MARRIED, R.string.PROVIDE_PERSONAL_IS_MARRIED)
            put(PROVIDE_PERSONAL_GENDER, R.string.PROVIDE_PERSONAL_GENDER)
            put(REF_SYS_LEADER_REWARD, R.string.REFSYS_LEADER_REWARD)
            put(REF_SYS_LEADER_REGULAR_REWARD, R.string.REFSYS_LEADER_REGULAR_REWARD)
            put(REF_SYS_FOLLOWER_REWARD, R.string.REFSYS_FOLLOWER_REWARD)
            put(REF_SYS_SHOP_FOLLOWER_REWARD, R.string.REFSYS_SHOP_FOLLOWER_REWARD)
            // IN_SYSTEM and SYSTEM_GIFT deliberately share the same title string.
            put(IN_SYSTEM, R.string.SYSTEM_GIFT)
            put(SYSTEM_GIFT, R.string.SYSTEM_GIFT)
            put(OFFER_VIEW, R.string.OFFER_VIEW)
            put(OFFER_SHARE, R.string.OFFER_SHARE)
            put(NEWS_ITEM_VIEW, R.string.NEWS_ITEM_VIEW)
            put(NEWS_ITEM_SHARE, R.string.NEWS_ITEM_SHARE)
            put(REFILL, R.string.REFILL)
            put(PAYMENT, R.string.PAYMENT)
            put(CANCELLATION, R.string.CANCELLATION)
            put(CASH_BACK, R.string.CASH_BACK)
            put(SHOP_REWARD, R.string.SHOP_REWARD)
            put(BIRTHDAY_REWARD, R.string.BIRTHDAY_REWARD)
            // BUSINESS_REWARD is shown with the EXCLUSIVE_CASH_BACK text, so this key and its
            // string do not share a name.
            put(BUSINESS_REWARD, R.string.EXCLUSIVE_CASH_BACK)
            put(CASH_CHANGE, R.string.CASH_CHANGE)
            put(BONUS_REMOVAL, R.string.BONUS_REMOVAL)
        }

    // Title
    val title =
        when (item.details.operationType) {
            // The rank name fills the format argument. A missing rank passes an empty string, so
            // the title still renders without a name.
            RANK_REWARD -> stringResource(R.string.RANK_REWARD_HISTORY_MOMENT,
                item.details.rank?.let { it.name } ?: ""
            )

            else -> operationTypeTitles[item.details.operationType]?.let {
                // A hit in operationTypeTitles is resolved to its string. A type with no entry,
                // such as BONUS_REMOVAL's neighbours that are absent, falls through to the generic
                // unknown-operation string.
                stringResource(
                    it
                )
            } ?: stringResource(
                R.string.transactions_history_text_operation_unknown
            )
        }

    // Bonuses
    val bonuses = buildString {
        // The sign comes from the accounting type. An INCOME of 50 gives "+ 50" and an OUTCOME
        // gives "- 50". Any other value gives " 50", because the space is appended regardless.
        append(
            when (item.accountingType) {
                AccountingTypeEnum.INCOME -> "+"
                AccountingTypeEnum.OUTCOME -> "-"
                else -> ""
            }
        )
        append(" ")
        // The amount is appended as its default string form, with no currency formatting, unlike
        // the cash-change sum below.
        append(item.details.amount)
    }

    // Detail
    val detail = when (item.details.operationType) {
        // Types not handled by a branch use eventDetailMap first, then the free-text description,
        // then an empty string. Every eventDetailMap value is non-null, so a SHOP_REWARD whose
        // shop is null shows an empty detail rather than the description.
        PAYMENT, CANCELLATION -> {
            // A missing order still produces the label, with an empty order number passed to the
            // number format.
            val descriptionId = item.details.order?.let { it.number } ?: ""
            "${stringResource(R.string.ORDER)} ${
                stringResource(
                    R.string.ORDER_NUMBER,
                    descriptionId
                )
            }"
        }

        CASH_CHANGE -> {
            val descriptionId = item.details.order?.let { it.number } ?: ""
            // The sum is converted to Double for currency formatting. The detail joins the order
            // number with a description built from that formatted sum and the bonus amount.
            val value = currencyFormatter.formatAmount(item.details.sum.toDouble())
            "${stringResource(R.string.ORDER_NUMBER, descriptionId)} ${
                stringResource(R.string.CASH_CHANGE_HISTORY_MOMENT_DESCRIPTION_FORMAT,
                    value,
                    item.details.amount
                )
            }"
        }

        else -> eventDetailMap[item.details?.operationType] ?: item.details?.description ?: ""
    }

    // The passed-in modifier comes first in the chain, so the click handler wraps the outer
    // padding as well. This makes the 16dp and 4dp margins part of the tappable area.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The time line sits alone above the icon-title-amount row.
        Text(text = moment,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            textAlign = TextAlign.Start,
            style = captionStyle())

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Types absent from operationIcons, such as REGISTRATION or the personal-data rewards,
            // fall back to the consumer icon.
            Image(
                painter = painterResource(operationIcons[item.details.operationType]
                    ?: R.drawable.ic_history_consumer),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )

            // The 1f weight lets the title take the leftover width, which keeps the amount and
            // coin icon pinned to the end. Long titles wrap to two lines, then ellipsize.
            Text(text = title,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = titleStyle(FontWeight.Bold))
            // The signed amount is limited to one line, so a very long number is ellipsized
            // instead of pushing the coin icon out.
            Text(text = bonuses,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = subtitleStyle(FontWeight.Bold))

            // The coin icon is tinted with the primary text colour and carries no content
            // description, so screen readers skip it.
            Icon(
                painter = painterResource(id = R.drawable.ic_coins),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp),
                tint = colorResource(R.color.color_text_primary)
            )
        }

        // The detail is always laid out, even when it resolves to an empty string, so its 16dp
        // padding still adds space at the bottom of every card. It shows up to five lines.
        Text(
            text = detail,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = bodyStyle()
        )
    }
}
