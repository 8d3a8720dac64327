/*
 * Rebuilds the navigation argument from a Bundle. A missing "nav_back_supported" key falls back to
 * true, the same as the constructor default.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopChainSelectorFragmentArgs(
    val navBackSupported: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): ShopChainSelectorFragmentArgs {
            bundle.setClassLoader(ShopChainSelectorFragmentArgs::class.java.classLoader)
            return ShopChainSelectorFragmentArgs(
                navBackSupported = if (bundle.containsKey("nav_back_supported")) bundle.getBoolean("nav_back_supported") else true
            )
        }
    }
}
