package ua.com.wl.presentation.views.stub_utils

/**
 * The detail screen a failed load belongs to; it picks the not-found stub's picture and text.
 */
enum class Screen {
    SHOP,
    COUPON,
    ARTICLE,
    OFFER,
    PROMOTION,
    SOCIAL_PROJECT
}
