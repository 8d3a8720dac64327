/*
 * Room entity for the address table that is also Parcelable, so it can be passed between Android
 * components. Every field has a default, so it can be built empty. Two extension helpers read it:
 * one tests whether it matches a shop's pre-order parameters, and the other joins its main parts
 * into one display line.
 */
package ua.com.wl.dlp.data.db.entities.shop

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams

@Entity(tableName = Address.TABLE_NAME)
@Parcelize
data class Address(
    @PrimaryKey
    @ColumnInfo
    val id: Int = 0,
    @ColumnInfo
    val streetName: String? = null,
    @ColumnInfo
    val houseNumber: String? = null,
    @ColumnInfo
    val houseEntrance: String? = null,
    @ColumnInfo
    val intercomCode: String? = null,
    @ColumnInfo
    val floorNumber: String? = null,
    @ColumnInfo
    val officeNumber: String? = null,
    @ColumnInfo
    val city: String? = null,
    @ColumnInfo
    val country: String? = null,
    @ColumnInfo
    val latitude: String? = null,
    @ColumnInfo
    val longitude: String? = null
) : Parcelable {

    companion object {
        const val TABLE_NAME = "address"
    }
}

/**
 * Null params give false. Only street, house, entrance, intercom, floor and office are compared,
 * so city, country and coordinates never affect the result, and null equals null.
 */
fun Address.matchesPreOrderParams(preOrderParams: ShopPreOrderParams?) =
    preOrderParams != null && streetName == preOrderParams.streetName &&
        houseNumber == preOrderParams.houseNumber &&
        houseEntrance == preOrderParams.houseEntrance &&
        intercomCode == preOrderParams.intercomCode &&
        floorNumber == preOrderParams.floorNumber &&
        officeNumber == preOrderParams.officeNumber

/**
 * Null or blank parts are dropped and the rest are joined in order with a comma and a space. For
 * example, street "Main", a blank house, city "Kyiv" and a null country give "Main, Kyiv".
 */
fun Address.formatAddress(): String? {
    // When no part is left, the list becomes null and the function returns null.
    val addressList = listOfNotNull(
        streetName.takeUnless { it.isNullOrBlank() },
        houseNumber.takeUnless { it.isNullOrBlank() },
        city.takeUnless { it.isNullOrBlank() },
        country.takeUnless { it.isNullOrBlank() }
    ).takeIf { it.isNotEmpty() }
    return addressList?.joinToString(", ")
}
