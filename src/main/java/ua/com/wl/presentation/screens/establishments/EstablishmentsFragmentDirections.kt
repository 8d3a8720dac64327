/*
 * Holds typed navigation directions from the establishments screen, and the private constructor
 * keeps the class itself from being instantiated. Filter and Shop each pair a fixed action id with
 * a one-entry Bundle that is rebuilt on every read of arguments and stores the id as a Long under
 * "city_id" or "shop_id".
 */
package ua.com.wl.presentation.screens.establishments

import android.os.Bundle

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class EstablishmentsFragmentDirections private constructor() {

    data class Filter(val cityId: Long) : NavDirections {

        override val actionId: Int
            get() = R.id.filter

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("city_id", this.cityId)
                return result
            }
    }

    data class Shop(val shopId: Long) : NavDirections {

        override val actionId: Int
            get() = R.id.shop

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shop_id", this.shopId)
                return result
            }
    }

    companion object
}
