package ua.com.wl.dlp.data.db.entities.consumer.profile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender

/**
 * The signed-in consumer's profile; balances stay the server's text.
 */
@Entity(tableName = Profile.TABLE_NAME)
data class Profile(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "number")
    val number: String? = null,
    @ColumnInfo(name = "phone")
    val phone: String? = null,
    @ColumnInfo(name = "first_name")
    val firstName: String? = null,
    @ColumnInfo(name = "last_name")
    val lastName: String? = null,
    @ColumnInfo(name = "email")
    val email: String? = null,
    @ColumnInfo(name = "birth_date")
    val birthDate: String? = null,
    @ColumnInfo(name = "gender")
    val gender: Gender? = null,
    @ColumnInfo(name = "city_id")
    val cityId: Long? = null,
    @ColumnInfo(name = "card_number")
    val cardNumber: String? = null,
    @ColumnInfo(name = "money_balance")
    val moneyBalance: String? = null,
    @ColumnInfo(name = "bonuses_balance")
    val bonusesBalance: String? = null,
    @ColumnInfo(name = "referral_code")
    val referralCode: String? = null,
    @ColumnInfo(name = "referral_url")
    val referralUrl: String? = null,
    @ColumnInfo(name = "agreed_policy_version")
    val privacyPolicyVersion: String? = null,
    @ColumnInfo(name = "unread_notifications_count")
    val unreadNotificationsCount: Int? = null,
    // Not in the profile table (its schema is the database's), so a stored profile has none of these.
    @Ignore
    val referrer: String? = null,
    @Ignore
    val qrCodeUri: String? = null,
    // The name of the city [cityId], which the profile screen shows beside the stored profile.
    @Ignore
    val city: String? = null,
) {
    companion object {
        const val TABLE_NAME = "profile"
    }
}
