package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.api.responses.shop.ShopCategoryDto
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts

/**
 * A chain of shops (a brand) in the current city.
 */
@Entity(tableName = Chain.TABLE_NAME)
data class Chain(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "landing_link")
    val rawLandingLink: String? = null,
    @Embedded(prefix = "contact_")
    val contactsRaw: Contacts? = null,
    @ColumnInfo(name = "description")
    val description: String? = null,
    @ColumnInfo(name = "categories")
    val categoryResponses: List<ShopCategoryDto>? = null,
    @ColumnInfo(name = "has_inactive_shops")
    val hasInactiveShops: Boolean = false,
    @ColumnInfo(name = "inactive_shops_count")
    val inactiveShopsCount: Int = 0,
    @ColumnInfo(name = "partner_id")
    val partnerId: Long? = null,
    @ColumnInfo(name = "count_available_shops")
    val countAvailableShops: Int? = null,
) {
    /** The position the chain had in the server's list; copy() leaves it out. */
    @ColumnInfo(name = "chain_id")
    var chainId: Int? = null

    /** Whether the user picked this chain (0 no, 1 yes); copy() leaves it out. */
    @ColumnInfo(name = "local_state")
    var localState: Int = 0

    companion object {
        const val TABLE_NAME = "chains"
    }
}
