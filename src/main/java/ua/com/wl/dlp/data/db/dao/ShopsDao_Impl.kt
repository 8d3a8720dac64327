/*
 * Stores shops, chains and the links between city, chain and shop. A shop is saved in two steps: a
 * bare row is inserted if its id is new, then the update adapter writes the whole shop, so an
 * existing row is changed in place and never deleted. Links are upserted so that their
 * current-shop and current-chain flags survive, and those flags are moved by updates that rewrite
 * every link row. Reads rebuild nested objects from prefixed column groups. All four observe
 * methods share observeOne, which runs a bound query again whenever the listed tables change.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.shop.ShopCategoryDto
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.converters.StringListConverter
import ua.com.wl.dlp.data.db.converters.shop.ShopServiceConverter
import ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order.ShopPreOrderDeliveryPriceConverter
import ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order.ShopPreOrderScheduleConverter
import ua.com.wl.dlp.data.db.converters.shop.reservation.ShopReservationWorkScheduleConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopFeatureVersion
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOptions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOptions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationConfiguration
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.utils.createGson

/**
 * Implements ShopsDao over UployalDatabase_Impl. Every column is written by ShopUpdateAdapter;
 * saving a new shop first inserts its bare row.
 */
class ShopsDao_Impl(
  private val __db: UployalDatabase_Impl
) : ShopsDao {

  /**
   * Built with this DAO and the database. Both saveShop and updateShop hand it the whole Shop.
   */
  private val __updateAdapterOfShop = ShopUpdateAdapter(this, __db)

  /**
   * OR IGNORE turns the insert into a no-op when the id already exists. is_current and
   * index_in_response get 0 here, and the call that follows in saveShop writes the full shop.
   */
  private val __preparedStmtOfInsertBareShop = __db.sharedStatement(
      "INSERT OR IGNORE INTO `shops` (`id`,`is_current`,`index_in_response`) VALUES (?,0,0)")

  public override suspend fun getShop(id: Long): Shop? =
      __db.queryOne("SELECT * FROM shops WHERE id = ? LIMIT 1", id) { convertShop(it) }

  /**
   * The order matters: the bare insert guarantees a row with this id exists before the adapter
   * writes to it.
   */
  public override suspend fun saveShop(shop: Shop) {
    __db.write {
      // The release in finally returns the statement even when the insert throws.
      val _stmt = __preparedStmtOfInsertBareShop.acquire()
      try {
        _stmt.bindLong(1, shop.id)
        _stmt.executeInsert()
      } finally {
        __preparedStmtOfInsertBareShop.release(_stmt)
      }
      // For a new id this fills the bare row. For a known id it overwrites the row, which stays in
      // place rather than being deleted and re-added as INSERT OR REPLACE would do.
      __updateAdapterOfShop.handle(shop)
    }
  }

  /**
   * Unlike saveShop, this inserts no bare row first.
   */
  public override suspend fun updateShop(shop: Shop): Int = __db.write { __updateAdapterOfShop.handle(shop) }

  /**
   * The subquery yields NULL for an unknown id or an unset column, and IFNULL turns both into 0,
   * so the outer SELECT always returns one row.
   */
  public override suspend fun isPreOrderAllowed(shopId: Long): Boolean =
      __db.queryOne("SELECT IFNULL((SELECT permission_is_pre_order_allowed FROM shops WHERE id = ?), 0)", shopId) {
        it.getInt(0) != 0
      } ?: false

  /**
   * ON CONFLICT(shopId) needs a unique index or key on shopId. A new link starts with
   * isCurrentShop 0 and isCurrentChain NULL. An existing link has only its city, chain and pending
   * state rewritten, so both flags keep their values.
   */
  private val __preparedStmtOfSaveShopChain = __db.sharedStatement(
      "INSERT INTO cities_chains_shops (shopId, cityId, chainId, isPendingShop, isCurrentShop, isCurrentChain) " +
      "VALUES (?, ?, ?, ?, 0, NULL) ON CONFLICT(shopId) DO UPDATE SET " +
      "cityId = excluded.cityId, chainId = excluded.chainId, isPendingShop = excluded.isPendingShop")

  /**
   * (shopId = ?) is 1 for the matching row and 0 for every other row, so one UPDATE clears and
   * sets at once. With rows 3, 7 and 9 and argument 7, only 7 stays current, and an unknown id
   * leaves no row current.
   */
  private val __preparedStmtOfSetCurrentShop = __db.sharedStatement(
      "UPDATE cities_chains_shops SET isCurrentShop = (shopId = ?)")

  /**
   * IS compares like = but yields 0 or 1 and never NULL, so every row ends with a definite flag.
   * For example, argument 4 marks the rows of chain 4 and clears the rest.
   */
  private val __preparedStmtOfSetCurrentChain = __db.sharedStatement(
      "UPDATE cities_chains_shops SET isCurrentChain = (chainId IS ?)")

  /**
   * REPLACE deletes a stored chain with the same id and writes all 15 columns from the argument,
   * so local_state and chain_id take the values of the passed object.
   */
  private val __preparedStmtOfSaveChain = __db.sharedStatement(
      "INSERT OR REPLACE INTO `chains` (`id`,`name`,`landing_link`,`contact_phone`,`contact_home_page_url`," +
      "`contact_facebook_page_url`,`contact_instagram_page_url`,`description`,`categories`,`has_inactive_shops`," +
      "`inactive_shops_count`,`partner_id`,`count_available_shops`,`chain_id`,`local_state`) " +
      "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")

  public override suspend fun saveShopChain(shopChain: ShopChain) {
    __db.executeShared(__preparedStmtOfSaveShopChain) {
      it.bindLong(1, shopChain.shopId)
      it.bindLong(2, shopChain.cityId)
      it.bindInteger(3, shopChain.chainId)
      it.bindFlag(4, shopChain.isPendingShop)
    }
  }

  public override suspend fun getShopChain(shopId: Long): ShopChain? =
      __db.queryOne("SELECT * FROM cities_chains_shops WHERE shopId = ? LIMIT 1", shopId) { convertShopChain(it) }

  public override suspend fun getChainShops(chainId: Long): List<ShopChain> =
      __db.queryList("SELECT * FROM cities_chains_shops WHERE chainId = ? ORDER BY shopId", chainId) { convertShopChain(it) }

  /**
   * The Booleans become 1 or 0 and fill the two placeholders of CURRENT_SHOP_CHAIN in order:
   * chainSelection first, pendingAllowed second.
   */
  public override suspend fun getCurrentShopChain(chainSelection: Boolean, pendingAllowed: Boolean): ShopChain? =
      __db.queryOne(CURRENT_SHOP_CHAIN, chainSelection.toLong(), pendingAllowed.toLong()) { convertShopChain(it) }

  /**
   * Watches only cities_chains_shops, the one table this query reads.
   */
  public override fun observeCurrentShopChain(chainSelection: Boolean, pendingAllowed: Boolean): Flow<ShopChain?> =
      observeOne(CURRENT_SHOP_CHAIN, arrayOf("cities_chains_shops"), chainSelection.toLong(), pendingAllowed.toLong()) {
        convertShopChain(it)
      }

  /**
   * Among the rows of the current chain, the current shop's row sorts first, since 1 comes before
   * 0. If there is no current shop, any row of that chain is returned.
   */
  public override suspend fun getCurrentChain(): ShopChain? =
      __db.queryOne("SELECT * FROM cities_chains_shops WHERE isCurrentChain = 1 ORDER BY isCurrentShop DESC LIMIT 1") {
        convertShopChain(it)
      }

  public override suspend fun setCurrentShop(shopId: Long): Int =
      __db.executeShared(__preparedStmtOfSetCurrentShop) { it.bindLong(1, shopId) }

  public override suspend fun setCurrentChain(chainId: Long?): Int =
      __db.executeShared(__preparedStmtOfSetCurrentChain) { it.bindInteger(1, chainId) }

  public override suspend fun saveChain(chain: Chain) {
    __db.executeShared(__preparedStmtOfSaveChain) {
      it.bindLong(1, chain.id)
      it.bindString(2, chain.name)
      it.bindText(3, chain.rawLandingLink)
      it.bindText(4, chain.contactsRaw?.phone)
      it.bindText(5, chain.contactsRaw?.homePageUrl)
      it.bindText(6, chain.contactsRaw?.facebookPageUrl)
      it.bindText(7, chain.contactsRaw?.instagramPageUrl)
      it.bindText(8, chain.description)
      // Categories go through bindJsonList into one column. convertChain parses that column with
      // Gson as a List<ShopCategoryDto>, so both sides must use the same format.
      it.bindJsonList(9, chain.categoryResponses)
      it.bindFlag(10, chain.hasInactiveShops)
      it.bindLong(11, chain.inactiveShopsCount.toLong())
      it.bindInteger(12, chain.partnerId)
      it.bindInteger(13, chain.countAvailableShops?.toLong())
      it.bindInteger(14, chain.chainId?.toLong())
      it.bindLong(15, chain.localState.toLong())
    }
  }

  public override suspend fun getChain(id: Long): Chain? =
      __db.queryOne("SELECT * FROM chains WHERE id = ? LIMIT 1", id) { convertChain(it) }

  /**
   * COUNT(*) always yields one row. 0 is only the fallback for a null result from queryOne.
   */
  public override suspend fun countChains(): Int =
      __db.queryOne("SELECT COUNT(*) FROM chains") { it.getInt(0) } ?: 0

  public override fun observeChain(id: Long): Flow<Chain?> =
      observeOne("SELECT * FROM chains WHERE id = ? LIMIT 1", arrayOf("chains"), id) { convertChain(it) }

  /**
   * The query joins links to chains, so both tables are watched: moving the current-chain flag and
   * editing the chain both cause a new emission.
   */
  public override fun observeCurrentChain(): Flow<Chain?> =
      observeOne("SELECT chains.* FROM chains INNER JOIN cities_chains_shops ON cities_chains_shops.chainId = chains.id " +
          "WHERE cities_chains_shops.isCurrentChain = 1 LIMIT 1", arrayOf("chains", "cities_chains_shops")) { convertChain(it) }

  /**
   * Watches both shops and links, so the result follows setCurrentShop as well as changes to the
   * shop row.
   */
  public override fun observeChainShop(chainId: Long): Flow<Shop?> =
      observeOne("SELECT shops.* FROM shops INNER JOIN cities_chains_shops ON cities_chains_shops.shopId = shops.id " +
          "WHERE cities_chains_shops.chainId = ? AND cities_chains_shops.isCurrentShop = 1 LIMIT 1",
          arrayOf("shops", "cities_chains_shops"), chainId) { convertShop(it) }

  /** A Room flow of the first row of [sql] (Long parameters), read again when [tables] change. */
  private fun <T> observeOne(sql: String, tables: Array<String>, vararg args: Long, read: (Cursor) -> T): Flow<T?> {
    // Each Flow gets one statement, bound once with the Long arguments at indexes 1 to args.size
    // and reused on every run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg -> _statement.bindLong(index + 1, arg) }
    return CoroutinesRoom.createFlow(__db, false, tables, object : Callable<T?> {
      public override fun call(): T? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // read receives the cursor placed on the first row. An empty result emits null.
          return if (_cursor.moveToFirst()) read(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      // The statement is returned to Room only when the Callable is finalized, since it must
      // outlive every run of the Flow.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flags are bound as 1 or 0, the values the SQL compares them with.
   */
  private fun Boolean.toLong(): Long = if (this) 1L else 0L

  /**
   * isCurrentChain is read through flag, while the other two flags use getInt. A link saved by
   * saveShopChain holds NULL in isCurrentChain until setCurrentChain runs.
   */
  private fun convertShopChain(cursor: Cursor): ShopChain = ShopChain(
      shopId = cursor.getLong(getColumnIndexOrThrow(cursor, "shopId")),
      cityId = cursor.getLong(getColumnIndexOrThrow(cursor, "cityId")),
      chainId = cursor.integer(getColumnIndexOrThrow(cursor, "chainId")),
      isPendingShop = cursor.getInt(getColumnIndexOrThrow(cursor, "isPendingShop")) != 0,
      isCurrentShop = cursor.getInt(getColumnIndexOrThrow(cursor, "isCurrentShop")) != 0,
      isCurrentChain = cursor.flag(getColumnIndexOrThrow(cursor, "isCurrentChain"))
  )

  private fun convertChain(cursor: Cursor): Chain {
    fun i(name: String) = getColumnIndexOrThrow(cursor, name)
    // contactsRaw is null only when all four of these contact columns are NULL.
    val contactColumns = listOf("contact_phone", "contact_home_page_url", "contact_facebook_page_url", "contact_instagram_page_url")
    return Chain(
        id = cursor.getLong(i("id")),
        name = cursor.getString(i("name")),
        rawLandingLink = cursor.text(i("landing_link")),
        contactsRaw = if (contactColumns.all { cursor.isNull(i(it)) }) null
            else Contacts(cursor.text(i("contact_phone")), cursor.text(i("contact_home_page_url")),
                cursor.text(i("contact_facebook_page_url")), cursor.text(i("contact_instagram_page_url"))),
        description = cursor.text(i("description")),
        categoryResponses = cursor.text(i("categories"))?.let {
          // The anonymous TypeToken keeps the element type at run time so that Gson builds
          // ShopCategoryDto items. A NULL column gives a null list.
          createGson().fromJson<List<ShopCategoryDto>>(it, object : TypeToken<List<ShopCategoryDto>>() {}.type)
        },
        hasInactiveShops = cursor.getInt(i("has_inactive_shops")) != 0,
        inactiveShopsCount = cursor.getInt(i("inactive_shops_count")),
        partnerId = cursor.integer(i("partner_id")),
        countAvailableShops = cursor.int(i("count_available_shops"))
    ).also {
      // chainId and localState are set on the built object rather than passed to the constructor.
      it.chainId = cursor.int(i("chain_id"))
      it.localState = cursor.getInt(i("local_state"))
    }
  }

  /**
   * Like Room's @Embedded, an embedded object is null only when all of its columns are NULL.
   */
  private fun convertShop(cursor: Cursor): Shop {
    fun i(name: String) = getColumnIndexOrThrow(cursor, name)
    fun allNull(vararg names: String) = names.all { cursor.isNull(i(it)) }
    // Builds the three column names of one place from the prefix. For example, "delivery" gives
    // permission_pre_order_payment_options_option_in_delivery_by_cash, _by_card and _online.
    fun paymentOption(place: String): ShopPreOrderPaymentOption? {
      val p = "permission_pre_order_payment_options_option_in_${place}_"
      return if (allNull(p + "by_cash", p + "by_card", p + "online")) null
      else ShopPreOrderPaymentOption(cursor.flag(i(p + "by_cash")), cursor.flag(i(p + "by_card")), cursor.flag(i(p + "online")))
    }
    // Uses the same naming scheme with expected_readiness and days_ahead, and returns null when
    // both are NULL.
    fun deliveryOption(place: String): ShopPreOrderDeliveryOption? {
      val p = "permission_pre_order_delivery_options_option_time_in_${place}_"
      return if (allNull(p + "expected_readiness", p + "days_ahead")) null
      else ShopPreOrderDeliveryOption(cursor.int(i(p + "expected_readiness")), cursor.int(i(p + "days_ahead")))
    }

    // The order place, delivery, takeaway must match the argument order of
    // ShopPreOrderPaymentOptions and ShopPreOrderDeliveryOptions below. Each wrapper is null only
    // when all three places are null.
    val _paymentOptions = listOf(paymentOption("place"), paymentOption("delivery"), paymentOption("takeaway"))
    val _deliveryOptions = listOf(deliveryOption("place"), deliveryOption("delivery"), deliveryOption("takeaway"))
    val _reservation = if (allNull("permission_reservation_configuration_min_guests_count",
            "permission_reservation_configuration_max_guests_count",
            "permission_reservation_configuration_min_reservation_time",
            "permission_reservation_configuration_fully_reserved")) null
        else ShopReservationConfiguration(
            cursor.int(i("permission_reservation_configuration_min_guests_count")),
            cursor.int(i("permission_reservation_configuration_max_guests_count")),
            cursor.int(i("permission_reservation_configuration_min_reservation_time")),
            cursor.flag(i("permission_reservation_configuration_fully_reserved")))
    val _featureVersion = cursor.text(i("permission_feature_version_pre_order"))?.let { ShopFeatureVersion(it) }
    // The permission columns are found by prefix in the cursor, so a new permission_ column joins
    // the null test without any change here. permissions is null only when every such column is
    // NULL.
    val _permissionColumns = (0 until cursor.columnCount).map { cursor.getColumnName(it) }.filter { it.startsWith("permission_") }
    val _permissions = if (allNull(*_permissionColumns.toTypedArray())) null else ShopPermissions(
        cashBack = cursor.int(i("permission_cash_back")),
        isBookingAllowed = cursor.flag(i("permission_is_booking_allowed")),
        isPreOrderAllowed = cursor.flag(i("permission_is_pre_order_allowed")),
        isDeliveryAllowed = cursor.flag(i("permission_is_delivery_allowed")),
        isTakeawayAllowed = cursor.flag(i("permission_is_takeaway_allowed")),
        isInPlaceAllowed = cursor.flag(i("permission_is_in_place_allowed")),
        isOnlinePaymentAvailable = cursor.flag(i("permission_is_online_payment_available")),
        preOrderPaymentOptions = if (_paymentOptions.all { it == null }) null
            else ShopPreOrderPaymentOptions(_paymentOptions[0], _paymentOptions[1], _paymentOptions[2]),
        preOrderDeliveryOptions = if (_deliveryOptions.all { it == null }) null
            else ShopPreOrderDeliveryOptions(_deliveryOptions[0], _deliveryOptions[1], _deliveryOptions[2]),
        preOrderDeliveryMinimalAmount = cursor.text(i("permission_pre_order_delivery_minimal_amount")),
        preOrderDeliveryPossiblePrices = ShopPreOrderDeliveryPriceConverter()
            .parseDeliveryPrices(cursor.text(i("permission_pre_order_delivery_possible_prices"))),
        preOrderAvailableWorkSchedule = ShopPreOrderScheduleConverter()
            .parseSchedules(cursor.text(i("permission_pre_order_available_work_schedule"))),
        reservationConfiguration = _reservation,
        reservationWorkSchedule = ShopReservationWorkScheduleConverter()
            .parseWorkSchedules(cursor.text(i("permission_reservation_work_schedule"))),
        rewardReceipt = cursor.flag(i("permission_reward_receipt")),
        rewardRegular = cursor.flag(i("permission_reward_regular")),
        happyHours = cursor.flag(i("permission_happy_hours")),
        featureVersion = _featureVersion
    )
    // The booking columns are listed by hand, unlike the permission and pre-order groups.
    val _bookingColumns = listOf("date", "time_from", "time_to", "reserve_one_table", "guests_count",
        "child_guests_count", "pre_order_flag", "smoking_place_flag", "comment").map { "booking_param_$it" }
    val _bookingParams = if (allNull(*_bookingColumns.toTypedArray())) null else BookingParams(
        cursor.text(i("booking_param_date")), cursor.text(i("booking_param_time_from")),
        cursor.text(i("booking_param_time_to")), cursor.flag(i("booking_param_reserve_one_table")),
        cursor.text(i("booking_param_guests_count")), cursor.text(i("booking_param_child_guests_count")),
        cursor.flag(i("booking_param_pre_order_flag")), cursor.flag(i("booking_param_smoking_place_flag")),
        cursor.text(i("booking_param_comment")))
    // Uses the same prefix scan as for permissions, this time over the pre_order_param_ columns.
    val _preOrderColumns = (0 until cursor.columnCount).map { cursor.getColumnName(it) }.filter { it.startsWith("pre_order_param_") }
    // The enum columns hold constant names. valueOf throws IllegalArgumentException for a stored
    // string that matches no constant.
    val _preOrderParams = if (allNull(*_preOrderColumns.toTypedArray())) null else ShopPreOrderParams(
        date = cursor.text(i("pre_order_param_date")),
        time = cursor.text(i("pre_order_param_time")),
        comment = cursor.text(i("pre_order_param_comment")),
        deliveryType = cursor.text(i("pre_order_param_delivery_type"))?.let { PreOrderDeliveryType.valueOf(it) },
        streetName = cursor.text(i("pre_order_param_street_name")),
        houseNumber = cursor.text(i("pre_order_param_house_number")),
        houseEntrance = cursor.text(i("pre_order_param_house_entrance")),
        intercomCode = cursor.text(i("pre_order_param_intercom_code")),
        floorNumber = cursor.text(i("pre_order_param_floor_number")),
        officeNumber = cursor.text(i("pre_order_param_office_number")),
        tableNumber = cursor.text(i("pre_order_param_table_number")),
        personsCount = cursor.text(i("pre_order_param_persons_count")),
        paymentMethod = cursor.text(i("pre_order_param_payment_method"))?.let { PreOrderPaymentMethod.valueOf(it) },
        useBonuses = cursor.flag(i("pre_order_param_use_bonuses")),
        bonusesAmount = cursor.text(i("pre_order_param_bonuses_amount")),
        paymentBanknote = cursor.text(i("pre_order_param_payment_banknote")),
        operatorCallback = cursor.text(i("pre_order_param_operator_callback"))?.let { PreOrderOperatorCallback.valueOf(it) },
        asap = cursor.flag(i("pre_order_param_asap"))
    )
    // location and contacts follow the same all-NULL rule, each over its own group of columns.
    return Shop(
        id = cursor.getLong(i("id")),
        name = cursor.text(i("name")),
        about = cursor.text(i("about")),
        address = cursor.text(i("address")),
        schedule = cursor.text(i("schedule")),
        isPending = cursor.flag(i("is_pending")),
        thumbLogoUrl = cursor.text(i("thumb_logo_url")),
        thumbPhotoUrl = cursor.text(i("thumb_photo_url")),
        thumbPhotoUrls = StringListConverter.stringToList(cursor.text(i("thumb_photo_urls"))),
        services = ShopServiceConverter().toShopServices(cursor.text(i("services"))),
        distance = cursor.real(i("distance")),
        isCurrent = cursor.getInt(i("is_current")) != 0,
        indexInResponse = cursor.getInt(i("index_in_response")),
        location = if (allNull("location_lat", "location_lng")) null
            else ShopLocation(cursor.text(i("location_lat")), cursor.text(i("location_lng"))),
        contacts = if (allNull("contact_phone", "contact_home_page_url", "contact_facebook_page_url", "contact_instagram_page_url")) null
            else Contacts(cursor.text(i("contact_phone")), cursor.text(i("contact_home_page_url")),
                cursor.text(i("contact_facebook_page_url")), cursor.text(i("contact_instagram_page_url"))),
        permissions = _permissions,
        bookingParams = _bookingParams,
        preOrderParams = _preOrderParams
    )
  }
}

/**
 * The first ? takes chainSelection and the second takes pendingAllowed. A 0 in the first makes "0
 * = 0" true and drops the chain filter, and a 1 in the second drops the pending filter. A link
 * with NULL isCurrentChain fails isCurrentChain = 1.
 */
private const val CURRENT_SHOP_CHAIN = "SELECT * FROM cities_chains_shops WHERE isCurrentShop = 1 " +
    "AND (? = 0 OR isCurrentChain = 1) AND (? = 1 OR isPendingShop = 0) LIMIT 1"
