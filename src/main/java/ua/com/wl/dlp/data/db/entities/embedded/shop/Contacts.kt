package ua.com.wl.dlp.data.db.entities.embedded.shop

import androidx.room.ColumnInfo

/**
 * Stored under the "contact_" prefix of the shop row.
 */
data class Contacts(
    @ColumnInfo(name = "phone")
    val phone: String?,
    @ColumnInfo(name = "home_page_url")
    val homePageUrl: String?,
    @ColumnInfo(name = "facebook_page_url")
    val facebookPageUrl: String?,
    @ColumnInfo(name = "instagram_page_url")
    val instagramPageUrl: String?
)
