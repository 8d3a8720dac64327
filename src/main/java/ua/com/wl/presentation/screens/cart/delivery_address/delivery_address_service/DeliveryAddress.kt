/*
 * A delivery address with coordinates; every field may be null, and Parcelize lets it travel
 * inside bundles.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryAddress(
    val streetName: String?,
    val houseNumber: String?,
    val city: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable
