/*
 * Click callback for a single coupon that navigates to the coupon screen, passing the coupon's id
 * as the only argument.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

class CouponClickAction(
    private val navController: NavController?
) : (CouponResponse) -> Unit {
    override fun invoke(coupon: CouponResponse) {
        // Nothing happens when no controller was supplied.
        navController?.navigate(
            HomeFragmentDirections.actionCoupon(coupon.id)
        )
    }
}
