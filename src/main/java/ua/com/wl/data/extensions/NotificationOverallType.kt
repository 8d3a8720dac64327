/*
 * Lists seventeen overall notification categories, from charity and card events to thread messages
 * and bonus removal.
 */
package ua.com.wl.data.extensions

enum class NotificationOverallType {
    CHARITY,
    CARD,
    RANK,
    SHOP,
    OFFER,
    PROMO,
    COUPON,
    ARTICLE,
    BOOKING,
    PRE_ORDER,
    ORDER_RATE,
    TRANSACTIONS_HISTORY,
    FRIEND_INVITATION,
    CAMPAIGN_REF_SYS_BONUSES,
    THREAD_NEW_MESSAGE,
    THREAD_WAS_CLOSED,
    BONUSES_REMOVAL,
}
