/*
 * Stores the consumer's profile and rank rows and reads them back as Profile and Rank. Both
 * profile writes use bindProfile: the insert fills 16 columns, and the update binds the same 16
 * and then the id again at index 17 for its WHERE clause. Rank rows flatten RankPermissions into
 * nine permissions_ columns, and convertRank folds those back into one object or null.
 * observeProfile and observeRank rerun their LIMIT 1 query whenever their table changes.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * Implements ConsumerDao over UployalDatabase_Impl. The gender is stored by constant name, the
 * rank's selection criteria as JSON.
 */
class ConsumerDao_Impl(
  private val __db: UployalDatabase_Impl
) : ConsumerDao {

  /**
   * UPDATE OR ABORT undoes just this statement on a constraint conflict and reports an error.
   */
  private val __updateAdapterOfProfile = object : EntityDeletionOrUpdateAdapter<Profile>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `profile` SET `id` = ?,`number` = ?,`phone` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`birth_date` = ?,`gender` = ?,`city_id` = ?,`card_number` = ?,`money_balance` = ?,`bonuses_balance` = ?,`referral_code` = ?,`referral_url` = ?,`agreed_policy_version` = ?,`unread_notifications_count` = ? WHERE `id` = ?"

    // Index 17 is the WHERE id, so the SET list writes the id back with its own value.
    protected override fun bind(statement: SupportSQLiteStatement, value: Profile) {
      bindProfile(statement, value)
      statement.bindLong(17, value.id)
    }

    /** The 16 columns of the profile, in table order. */
    fun bindProfile(statement: SupportSQLiteStatement, value: Profile) {
      statement.bindLong(1, value.id)
      statement.bindText(2, value.number)
      statement.bindText(3, value.phone)
      statement.bindText(4, value.firstName)
      statement.bindText(5, value.lastName)
      statement.bindText(6, value.email)
      statement.bindText(7, value.birthDate)
      // Stored as the enum constant's name. convertProfile turns it back with Gender.valueOf,
      // which throws for a name no constant has, so renaming a constant breaks reading older rows.
      statement.bindText(8, value.gender?.name)
      statement.bindInteger(9, value.cityId)
      statement.bindText(10, value.cardNumber)
      statement.bindText(11, value.moneyBalance)
      statement.bindText(12, value.bonusesBalance)
      statement.bindText(13, value.referralCode)
      statement.bindText(14, value.referralUrl)
      // The property privacyPolicyVersion maps to the agreed_policy_version column.
      statement.bindText(15, value.privacyPolicyVersion)
      statement.bindInteger(16, value.unreadNotificationsCount?.toLong())
    }
  }

  /**
   * Insert that replaces the row with the same id. Its 16 columns are in the same order as the
   * update's SET list, so bindProfile serves both.
   */
  private val __insertionAdapterOfProfile = object : EntityInsertionAdapter<Profile>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `profile` (`id`,`number`,`phone`,`first_name`,`last_name`,`email`,`birth_date`,`gender`,`city_id`,`card_number`,`money_balance`,`bonuses_balance`,`referral_code`,`referral_url`,`agreed_policy_version`,`unread_notifications_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // bindProfile is reachable here because a private property keeps its object expression's
    // anonymous type, which exposes the member.
    protected override fun bind(statement: SupportSQLiteStatement, value: Profile) =
        __updateAdapterOfProfile.bindProfile(statement, value)
  }

  /**
   * Insert that replaces the rank row with the same id. The 21 values follow the column list, in
   * which permissions_is_pre_order_allowed comes last, after selection_criteria.
   */
  private val __insertionAdapterOfRank = object : EntityInsertionAdapter<Rank>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rank` (`id`,`rank_id`,`level`,`info`,`debt_in_percentages`,`commission_in_percentages`,`bonus_in_diamonds`,`accumulates_rank_bonus`,`accumulates_for_next_rank`,`has_next_rank`,`can_access_to_event`,`permissions_orders_limit`,`permissions_can_access_to_negative_balance`,`permissions_is_new`,`permissions_can_receive_referral_bonus`,`permissions_can_receive_rank_bonus`,`permissions_can_receive_referral_deposit`,`permissions_rank_deposit_threshold`,`permissions_reward_amount_in_bonuses`,`selection_criteria`,`permissions_is_pre_order_allowed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, value: Rank) {
      // The Int id widens to Long for binding; convertRank reads it back with getInt.
      statement.bindLong(1, value.id.toLong())
      statement.bindLong(2, value.rankId)
      statement.bindInteger(3, value.level?.toLong())
      statement.bindText(4, value.info)
      statement.bindInteger(5, value.debtInPercentages?.toLong())
      statement.bindInteger(6, value.commissionInPercentages?.toLong())
      statement.bindInteger(7, value.bonusInDiamonds?.toLong())
      statement.bindFlag(8, value.accumulatesRankBonus)
      statement.bindFlag(9, value.accumulatesForNextRank)
      statement.bindFlag(10, value.hasNextRank)
      statement.bindFlag(11, value.canAccessToEvent)
      // A null permissions object clears all nine permission columns.
      val _tmpPermissions: RankPermissions? = value.permissions
      statement.bindInteger(12, _tmpPermissions?.ordersLimit?.toLong())
      statement.bindFlag(13, _tmpPermissions?.canAccessToNegativeBalance)
      statement.bindFlag(14, _tmpPermissions?.isNew)
      statement.bindFlag(15, _tmpPermissions?.canReceiveReferralBonus)
      statement.bindFlag(16, _tmpPermissions?.canReceiveRankBonus)
      statement.bindFlag(17, _tmpPermissions?.canReceiveReferralDeposit)
      statement.bindInteger(18, _tmpPermissions?.rankDepositThreshold?.toLong())
      statement.bindInteger(19, _tmpPermissions?.rewardAmountInBonuses?.toLong())
      // The selection criteria are written as one JSON text value and read back through
      // cursor.json in convertRank.
      statement.bindJson(20, value.selectionCriteria)
      // Index 21 follows the column list order, not the order of the other permission fields.
      statement.bindFlag(21, _tmpPermissions?.isPreOrderAllowed)
    }
  }

  /**
   * Empties the whole rank table, whatever ids it holds.
   */
  private val __preparedStmtOfDeleteRank = __db.sharedStatement("DELETE FROM rank")

  /**
   * Reads only one row, in no set order, since the query has no ORDER BY.
   */
  public override suspend fun getProfile(): Profile? =
      __db.queryOne("SELECT * FROM profile LIMIT 1") { convertProfile(it) }

  /**
   * Returns the number of rows updated, which is 0 when no profile has this id.
   */
  public override suspend fun updateProfile(profile: Profile): Int =
      __db.write { __updateAdapterOfProfile.handle(profile) }

  /**
   * Returns the row id of the inserted or replacing row.
   */
  public override suspend fun insertProfile(profile: Profile): Long =
      __db.write { __insertionAdapterOfProfile.insertAndReturnId(profile) }

  /**
   * Emits null while the profile table is empty, and reruns on each change to it.
   */
  public override fun observeProfile(): Flow<Profile?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM profile LIMIT 1", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("profile"), object : Callable<Profile?> {
      public override fun call(): Profile? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) convertProfile(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      // The statement lives as long as the flow's callable and is released once that is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeRank(): Flow<Rank?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM rank LIMIT 1", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("rank"), object : Callable<Rank?> {
      public override fun call(): Rank? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) convertRank(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Shares convertRank with observeRank, so both decode permissions and criteria the same way.
   */
  public override suspend fun getRank(): Rank? = __db.queryOne("SELECT * FROM rank LIMIT 1") { convertRank(it) }

  public override suspend fun insertRank(rank: Rank): Long =
      __db.write { __insertionAdapterOfRank.insertAndReturnId(rank) }

  /**
   * There are no parameters to bind, so the binder is empty. Returns the rows deleted.
   */
  public override suspend fun deleteRank(): Int = __db.executeShared(__preparedStmtOfDeleteRank) {}

  /**
   * Each field is looked up by column name, so getColumnIndexOrThrow throws when a column is
   * missing from the row.
   */
  private fun convertProfile(cursor: Cursor): Profile = Profile(
      id = cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
      number = cursor.text(getColumnIndexOrThrow(cursor, "number")),
      phone = cursor.text(getColumnIndexOrThrow(cursor, "phone")),
      firstName = cursor.text(getColumnIndexOrThrow(cursor, "first_name")),
      lastName = cursor.text(getColumnIndexOrThrow(cursor, "last_name")),
      email = cursor.text(getColumnIndexOrThrow(cursor, "email")),
      birthDate = cursor.text(getColumnIndexOrThrow(cursor, "birth_date")),
      gender = cursor.text(getColumnIndexOrThrow(cursor, "gender"))?.let { Gender.valueOf(it) },
      cityId = cursor.integer(getColumnIndexOrThrow(cursor, "city_id")),
      cardNumber = cursor.text(getColumnIndexOrThrow(cursor, "card_number")),
      moneyBalance = cursor.text(getColumnIndexOrThrow(cursor, "money_balance")),
      bonusesBalance = cursor.text(getColumnIndexOrThrow(cursor, "bonuses_balance")),
      referralCode = cursor.text(getColumnIndexOrThrow(cursor, "referral_code")),
      referralUrl = cursor.text(getColumnIndexOrThrow(cursor, "referral_url")),
      privacyPolicyVersion = cursor.text(getColumnIndexOrThrow(cursor, "agreed_policy_version")),
      unreadNotificationsCount = cursor.integer(getColumnIndexOrThrow(cursor, "unread_notifications_count"))?.toInt()
  )

  /**
   * Rebuilds the rank, folding the nine permission columns into one RankPermissions.
   */
  private fun convertRank(cursor: Cursor): Rank {
    // Throws when a named column is absent from the cursor.
    fun i(name: String) = getColumnIndexOrThrow(cursor, name)
    // Like Room's @Embedded, the permissions are null only when all their columns are.
    val _permissionColumns = listOf("orders_limit", "can_access_to_negative_balance", "is_new",
        "can_receive_referral_bonus", "can_receive_rank_bonus", "can_receive_referral_deposit",
        "rank_deposit_threshold", "reward_amount_in_bonuses", "is_pre_order_allowed").map { i("permissions_$it") }
    // The list order must match the RankPermissions parameters, which are read by index 0 to 8.
    // Example: a row with only permissions_is_new set gives permissions with isNew and every other
    // field null. A row with all nine columns NULL gives null, so saving permissions whose fields
    // are all null reads back as null permissions.
    val _permissions = if (_permissionColumns.all { cursor.isNull(it) }) null else RankPermissions(
        cursor.int(_permissionColumns[0]), cursor.flag(_permissionColumns[1]), cursor.flag(_permissionColumns[2]),
        cursor.flag(_permissionColumns[3]), cursor.flag(_permissionColumns[4]), cursor.flag(_permissionColumns[5]),
        cursor.int(_permissionColumns[6]), cursor.int(_permissionColumns[7]), cursor.flag(_permissionColumns[8]))
    // Arguments are positional: id, rank_id, level, info, the two percentages, the diamond bonus,
    // four flags, then permissions and selection criteria.
    return Rank(
        cursor.getInt(i("id")),
        cursor.getLong(i("rank_id")),
        cursor.int(i("level")),
        cursor.text(i("info")),
        cursor.int(i("debt_in_percentages")),
        cursor.int(i("commission_in_percentages")),
        cursor.int(i("bonus_in_diamonds")),
        cursor.flag(i("accumulates_rank_bonus")),
        cursor.flag(i("accumulates_for_next_rank")),
        cursor.flag(i("has_next_rank")),
        cursor.flag(i("can_access_to_event")),
        _permissions,
        cursor.json<RankSelectionCriteria>(i("selection_criteria"))
    )
  }
}
